package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

import uk.co.syvito.camviewer.service.CameraService;

/**
 * Also injects PlayerLandscapeActivity_, a subclass.
 */
public final class PlayerActivity_MembersInjector {
  /**
   * The service of the connected dash cam; null when there is none.
   */
  public static void injectCameraService(PlayerActivity instance, CameraService cameraService) {
    // Assigns the field directly, so it must be visible within the package.
    instance.cameraService = cameraService;
  }

  /**
   * The factory PlayerActivity uses to obtain its view models.
   */
  public static void injectViewModelFactory(PlayerActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
