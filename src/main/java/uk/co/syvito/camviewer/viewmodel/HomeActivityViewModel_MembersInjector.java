/*
 * Sets the package-private cameraService field of a HomeActivityViewModel, replacing any earlier
 * value.
 */
package uk.co.syvito.camviewer.viewmodel;

import uk.co.syvito.camviewer.service.CameraService;

public final class HomeActivityViewModel_MembersInjector {
  public static void injectCameraService(HomeActivityViewModel instance,
      CameraService cameraService) {
    instance.cameraService = cameraService;
  }
}
