/*
 * Static setters that fill CameraSelectionActivity's three dependency fields: the dash cam stream
 * it waits on, the network callback whose SSID changes confirm a join, and the builders that
 * filter scan results. They must run before scanning or a pick uses those fields.
 */
package uk.co.syvito.camviewer.activity;

import com.annimon.stream.Optional;

import java.util.Set;

import rx.Observable;

import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public final class CameraSelectionActivity_MembersInjector {
  public static void injectCameraObservable(CameraSelectionActivity instance, Observable<Optional<Camera>> cameraObservable) {
    instance.cameraObservable = cameraObservable;
  }

  public static void injectBindingNetworkCallback(CameraSelectionActivity instance, ValidatingNetworkCallback bindingNetworkCallback) {
    instance.bindingNetworkCallback = bindingNetworkCallback;
  }

  public static void injectCameraServiceBuilders(CameraSelectionActivity instance, Set<CameraServiceBuilder> cameraServiceBuilders) {
    instance.cameraServiceBuilders = cameraServiceBuilders;
  }
}
