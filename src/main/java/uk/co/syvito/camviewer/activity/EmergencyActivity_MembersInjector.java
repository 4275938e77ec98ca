package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;

public final class EmergencyActivity_MembersInjector {
  /**
   * Sets the field directly; it must stay visible within this package.
   */
  public static void injectCameraObservable(EmergencyActivity instance,
      Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }
}
