/*
 * Supplies a CameraService by passing a Context and the CameraServiceBuilder set to
 * CameraNetModule.provideCameraService. get() resolves both providers on each call and delegates
 * through the static helpers. No instance is held between calls.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public final class CameraNetModule_ProvideCameraServiceFactory implements Factory<CameraService> {
  private final CameraNetModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Set<CameraServiceBuilder>> serviceBuildersProvider;

  public CameraNetModule_ProvideCameraServiceFactory(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceBuildersProvider = serviceBuildersProvider;
  }

  @Override
  public CameraService get() {
    return provideInstance(module, contextProvider, serviceBuildersProvider);
  }

  /**
   * Context is resolved before the builder set, and both are fetched fresh every time this runs.
   */
  public static CameraService provideInstance(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    return proxyProvideCameraService(module, contextProvider.get(), serviceBuildersProvider.get());
  }

  public static CameraNetModule_ProvideCameraServiceFactory create(
      CameraNetModule module,
      Provider<Context> contextProvider,
      Provider<Set<CameraServiceBuilder>> serviceBuildersProvider) {
    return new CameraNetModule_ProvideCameraServiceFactory(
        module, contextProvider, serviceBuildersProvider);
  }

  /**
   * Returns the module's result as it is, with no null check. A null CameraService from the module
   * therefore reaches the caller of get(), whereas the other factories in this package use
   * Preconditions.checkNotNull.
   */
  public static CameraService proxyProvideCameraService(
      CameraNetModule instance, Context context, Set<CameraServiceBuilder> serviceBuilders) {
    return instance.provideCameraService(context, serviceBuilders);
  }
}
