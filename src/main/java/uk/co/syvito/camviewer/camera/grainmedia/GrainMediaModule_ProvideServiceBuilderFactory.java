/*
 * Builds a CameraServiceBuilder for Dagger by feeding a Context and the debug and cache flags from
 * three providers into GrainMediaModule.provideServiceBuilder. The get, provideInstance and
 * proxyProvideServiceBuilder methods form one chain, and create wraps a module and its providers
 * in a new factory.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public final class GrainMediaModule_ProvideServiceBuilderFactory implements Factory<CameraServiceBuilder> {
  private final GrainMediaModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> debugProvider;

  private final Provider<Boolean> cacheEnabledProvider;

  public GrainMediaModule_ProvideServiceBuilderFactory(GrainMediaModule module,
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<Boolean> cacheEnabledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.debugProvider = debugProvider;
    this.cacheEnabledProvider = cacheEnabledProvider;
  }

  @Override
  public CameraServiceBuilder get() {
    return provideInstance(module, contextProvider, debugProvider, cacheEnabledProvider);
  }

  public static CameraServiceBuilder provideInstance(GrainMediaModule module,
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<Boolean> cacheEnabledProvider) {
    // Each call reads all three providers again and asks the module for a builder. The Boolean
    // values are unboxed at this call, so a null from debugProvider or cacheEnabledProvider throws
    // a NullPointerException.
    return proxyProvideServiceBuilder(module, contextProvider.get(), debugProvider.get(), cacheEnabledProvider.get());
  }

  public static GrainMediaModule_ProvideServiceBuilderFactory create(GrainMediaModule module,
      Provider<Context> contextProvider, Provider<Boolean> debugProvider,
      Provider<Boolean> cacheEnabledProvider) {
    return new GrainMediaModule_ProvideServiceBuilderFactory(module, contextProvider, debugProvider, cacheEnabledProvider);
  }

  public static CameraServiceBuilder proxyProvideServiceBuilder(GrainMediaModule instance,
      Context context, boolean debug, boolean cacheEnabled) {
    // A null builder from the module fails here with a NullPointerException instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.provideServiceBuilder(context, debug, cacheEnabled), "Cannot return null from a non-@Nullable @Provides method");
  }
}
