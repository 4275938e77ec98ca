/*
 * Supplies a ValidatingNetworkCallback to Dagger by calling
 * CameraNetModule.provideBindingNetworkCallback with a Context and the set of CameraServiceBuilder
 * values. get() resolves both providers when it is called and passes their values through the
 * static helpers. Each get() therefore makes a fresh call into the module, and nothing is cached
 * here.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public final class CameraNetModule_ProvideBindingNetworkCallbackFactory
    implements Factory<ValidatingNetworkCallback> {
  private final CameraNetModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Set<CameraServiceBuilder>> serviceBuildersProvider;

  public CameraNetModule_ProvideBindingNetworkCallbackFactory(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceBuildersProvider = serviceBuildersProvider;
  }

  @Override
  public ValidatingNetworkCallback get() {
    return provideInstance(module, contextProvider, serviceBuildersProvider);
  }

  /**
   * Resolves the context before the builder set, then delegates. A provider that throws stops the
   * call before the module is reached.
   */
  public static ValidatingNetworkCallback provideInstance(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    return proxyProvideBindingNetworkCallback(
        module, contextProvider.get(), serviceBuildersProvider.get());
  }

  public static CameraNetModule_ProvideBindingNetworkCallbackFactory create(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    return new CameraNetModule_ProvideBindingNetworkCallbackFactory(
        module, contextProvider, serviceBuildersProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so
   * callers of get() never receive null.
   */
  public static ValidatingNetworkCallback proxyProvideBindingNetworkCallback(
      CameraNetModule instance, Context context, Set<CameraServiceBuilder> serviceBuilders) {
    return Preconditions.checkNotNull(
        instance.provideBindingNetworkCallback(context, serviceBuilders),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
