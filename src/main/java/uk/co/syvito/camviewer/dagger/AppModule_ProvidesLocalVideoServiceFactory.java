/*
 * Dagger factory that binds the VideoService type to AppModule's LocalVideoService, built from the
 * Context its provider returns.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.service.VideoService;

public final class AppModule_ProvidesLocalVideoServiceFactory implements Factory<VideoService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; no service exists until get().
   */
  public AppModule_ProvidesLocalVideoServiceFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoService get() {
    return provideInstance(module, contextProvider);
  }

  public static VideoService provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // Each call gives the module a fresh Context lookup and gets back a new LocalVideoService,
    // because the module constructs one per call.
    return proxyProvidesLocalVideoService(module, contextProvider.get());
  }

  public static AppModule_ProvidesLocalVideoServiceFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesLocalVideoServiceFactory(module, contextProvider);
  }

  /**
   * The return type is the VideoService interface, so callers never see the implementation type; a
   * null result throws a NullPointerException.
   */
  public static VideoService proxyProvidesLocalVideoService(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesLocalVideoService(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
