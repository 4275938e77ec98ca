/*
 * Sets the view model's injected members by assigning its fields directly, one static method per
 * member, so those fields cannot be private. None of the methods checks the value it is given.
 */
package uk.co.syvito.camviewer.viewmodel;

import android.content.res.Resources;

import com.annimon.stream.Optional;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

public final class VideoListActivityViewModel_MembersInjector {
  /**
   * The camera comes as a stream of Optional values, so no camera is an empty Optional rather than
   * a null.
   */
  public static void injectCameraObservable(VideoListActivityViewModel instance,
      Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }

  /**
   * Null when no dash cam is connected.
   */
  public static void injectCameraService(VideoListActivityViewModel instance,
      CameraService cameraService) {
    instance.cameraService = cameraService;
  }

  public static void injectLocalVideoService(VideoListActivityViewModel instance,
      VideoService localVideoService) {
    instance.localVideoService = localVideoService;
  }

  public static void injectResources(VideoListActivityViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
