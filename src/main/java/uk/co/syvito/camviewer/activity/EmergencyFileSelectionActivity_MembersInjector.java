package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

/**
 * Sets each field directly; the fields must stay visible within this package.
 */
public final class EmergencyFileSelectionActivity_MembersInjector {
  public static void injectCameraObservable(EmergencyFileSelectionActivity instance,
      Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }

  /**
   * The camera service may be null when no camera is connected.
   */
  public static void injectCameraService(EmergencyFileSelectionActivity instance,
      CameraService cameraService) {
    instance.cameraService = cameraService;
  }

  public static void injectLocalVideoService(EmergencyFileSelectionActivity instance,
      VideoService localVideoService) {
    instance.localVideoService = localVideoService;
  }
}
