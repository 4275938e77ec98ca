/*
 * Builds VideoListActivityViewModel objects for Dagger from four stored providers. get creates the
 * view model with its no-argument constructor. It then resolves each provider and assigns the
 * result to the matching package-private field through VideoListActivityViewModel_MembersInjector.
 * So all four fields are set before the object is returned, and before any caller can run init.
 * The static provideInstance takes the providers as arguments, and create builds a factory without
 * resolving anything.
 */
package uk.co.syvito.camviewer.viewmodel;

import android.content.res.Resources;

import com.annimon.stream.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

public final class VideoListActivityViewModel_Factory implements Factory<VideoListActivityViewModel> {
  private final Provider<Observable<Optional<Camera>>> cameraObservableProvider;

  private final Provider<CameraService> cameraServiceProvider;

  private final Provider<VideoService> localVideoServiceProvider;

  private final Provider<Resources> resourcesProvider;

  public VideoListActivityViewModel_Factory(
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<VideoService> localVideoServiceProvider,
      Provider<Resources> resourcesProvider) {
    this.cameraObservableProvider = cameraObservableProvider;
    this.cameraServiceProvider = cameraServiceProvider;
    this.localVideoServiceProvider = localVideoServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Providers are resolved again on every call, so their scoping decides whether view models share
   * instances.
   */
  @Override
  public VideoListActivityViewModel get() {
    return provideInstance(
        cameraObservableProvider,
        cameraServiceProvider,
        localVideoServiceProvider,
        resourcesProvider);
  }

  public static VideoListActivityViewModel provideInstance(
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<VideoService> localVideoServiceProvider,
      Provider<Resources> resourcesProvider) {
    // The constructor sets none of the dependencies, so the view model is incomplete until the
    // four injections below finish.
    VideoListActivityViewModel instance = new VideoListActivityViewModel();
    // cameraObservable must be set before init, because init subscribes to it first.
    VideoListActivityViewModel_MembersInjector.injectCameraObservable(
        instance, cameraObservableProvider.get());
    VideoListActivityViewModel_MembersInjector.injectCameraService(
        instance, cameraServiceProvider.get());
    VideoListActivityViewModel_MembersInjector.injectLocalVideoService(
        instance, localVideoServiceProvider.get());
    // In the view model, only downloadFiles uses resources, which it passes to the download
    // handler.
    VideoListActivityViewModel_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  public static VideoListActivityViewModel_Factory create(
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<VideoService> localVideoServiceProvider,
      Provider<Resources> resourcesProvider) {
    return new VideoListActivityViewModel_Factory(
        cameraObservableProvider,
        cameraServiceProvider,
        localVideoServiceProvider,
        resourcesProvider);
  }
}
