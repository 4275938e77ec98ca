package uk.co.syvito.camviewer.activity;

import uk.co.syvito.camviewer.service.CameraService;

/**
 * Writes the field directly, so the field must not be private.
 */
public final class LiveViewActivity_MembersInjector {
  /**
   * The service of the connected dash cam; null when there is none.
   */
  public static void injectCameraService(LiveViewActivity instance, CameraService cameraService) {
    instance.cameraService = cameraService;
  }
}
