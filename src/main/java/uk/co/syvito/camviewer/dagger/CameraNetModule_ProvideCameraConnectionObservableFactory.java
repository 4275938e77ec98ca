/*
 * Supplies an Observable<Optional<Camera>> by calling
 * CameraNetModule.provideCameraConnectionObservable with the CameraServiceBuilder set and a
 * ValidatingNetworkCallback. The callback comes from its own provider, so this binding depends on
 * whatever binding builds the callback. Each get() asks both providers again and calls the module
 * anew, and no instance is held between calls.
 */
package uk.co.syvito.camviewer.dagger;

import com.annimon.stream.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public final class CameraNetModule_ProvideCameraConnectionObservableFactory
    implements Factory<Observable<Optional<Camera>>> {
  private final CameraNetModule module;

  private final Provider<Set<CameraServiceBuilder>> serviceBuildersProvider;

  /**
   * Queried once per get(). This factory keeps no reference to the callback it receives.
   */
  private final Provider<ValidatingNetworkCallback> bindingNetworkCallbackProvider;

  public CameraNetModule_ProvideCameraConnectionObservableFactory(
      CameraNetModule module,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider,
      Provider<ValidatingNetworkCallback> bindingNetworkCallbackProvider) {
    this.module = module;
    this.serviceBuildersProvider = serviceBuildersProvider;
    this.bindingNetworkCallbackProvider = bindingNetworkCallbackProvider;
  }

  @Override
  public Observable<Optional<Camera>> get() {
    return provideInstance(module, serviceBuildersProvider, bindingNetworkCallbackProvider);
  }

  /**
   * Gets the builder set before the callback, then delegates to the null-checking helper.
   */
  public static Observable<Optional<Camera>> provideInstance(
      CameraNetModule module,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider,
      Provider<ValidatingNetworkCallback> bindingNetworkCallbackProvider) {
    return proxyProvideCameraConnectionObservable(
        module, serviceBuildersProvider.get(), bindingNetworkCallbackProvider.get());
  }

  /**
   * Stores the providers without calling them, so nothing is resolved until get() runs.
   */
  public static CameraNetModule_ProvideCameraConnectionObservableFactory create(
      CameraNetModule module,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider,
      Provider<ValidatingNetworkCallback> bindingNetworkCallbackProvider) {
    return new CameraNetModule_ProvideCameraConnectionObservableFactory(
        module, serviceBuildersProvider, bindingNetworkCallbackProvider);
  }

  /**
   * A null Observable from the module is rejected with NullPointerException carrying the message
   * below, so it never reaches subscribers.
   */
  public static Observable<Optional<Camera>> proxyProvideCameraConnectionObservable(
      CameraNetModule instance,
      Set<CameraServiceBuilder> serviceBuilders,
      ValidatingNetworkCallback bindingNetworkCallback) {
    return Preconditions.checkNotNull(
        instance.provideCameraConnectionObservable(serviceBuilders, bindingNetworkCallback),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
