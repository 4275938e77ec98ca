/*
 * Assigns the camera stream to ScanActivity's cameraObservable field, which startScanningForCamera
 * subscribes to on every resume.
 */
package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;

public final class ScanActivity_MembersInjector {


  public static void injectCameraObservable(ScanActivity instance, Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }
}
