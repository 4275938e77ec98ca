/*
 * Static setters that put the camera service and the camera observable straight into the fields
 * that CameraSettingsActivity reads in onStart.
 */
package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;

public final class CameraSettingsActivity_MembersInjector {
  public static void injectCameraService(CameraSettingsActivity instance, CameraService cameraService) {
    instance.cameraService = cameraService;
  }
  public static void injectCameraObservable(CameraSettingsActivity instance, Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }
}
