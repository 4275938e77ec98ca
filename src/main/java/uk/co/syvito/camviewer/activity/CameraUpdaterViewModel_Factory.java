package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

/**
 * Builds a new view model on every get(), taking a fresh value from each provider each time.
 */
public final class CameraUpdaterViewModel_Factory implements Factory<CameraUpdaterViewModel> {
  private final Provider<CamViewerPrefs_> prefsProvider;

  private final Provider<Observable<Optional<Camera>>> cameraObservableProvider;

  private final Provider<CameraService> cameraServiceProvider;

  private final Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider;

  public CameraUpdaterViewModel_Factory(Provider<CamViewerPrefs_> prefsProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    this.prefsProvider = prefsProvider;
    this.cameraObservableProvider = cameraObservableProvider;
    this.cameraServiceProvider = cameraServiceProvider;
    this.firmwareUpdateCacheProvider = firmwareUpdateCacheProvider;
  }

  @Override
  public CameraUpdaterViewModel get() {
    return provideInstance(prefsProvider, cameraObservableProvider, cameraServiceProvider, firmwareUpdateCacheProvider);
  }

  public static CameraUpdaterViewModel provideInstance(Provider<CamViewerPrefs_> prefsProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    return new CameraUpdaterViewModel(prefsProvider.get(), cameraObservableProvider.get(), cameraServiceProvider.get(), firmwareUpdateCacheProvider.get());
  }

  public static CameraUpdaterViewModel_Factory create(Provider<CamViewerPrefs_> prefsProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<CameraService> cameraServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    return new CameraUpdaterViewModel_Factory(prefsProvider, cameraObservableProvider, cameraServiceProvider, firmwareUpdateCacheProvider);
  }
}
