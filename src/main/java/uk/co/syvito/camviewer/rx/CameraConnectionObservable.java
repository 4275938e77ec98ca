/*
 * Turns each Wi-Fi SSID change into a camera detection. The SSID is offered to the injected
 * service builders, and the first one that returns a service runs its detection. Network failures
 * become an absent camera.
 */
package uk.co.syvito.camviewer.rx;

import com.annimon.stream.Optional;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Set;

import rx.Observable;

import timber.log.Timber;

import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.service.CameraServiceException;

public class CameraConnectionObservable {

  private final Set<CameraServiceBuilder> serviceBuilders;
  private ValidatingNetworkCallback bindingNetworkCallback;

  public CameraConnectionObservable(Set<CameraServiceBuilder> serviceBuilders, ValidatingNetworkCallback bindingNetworkCallback) {
    this.serviceBuilders = serviceBuilders;
    this.bindingNetworkCallback = bindingNetworkCallback;
  }

  public Observable<Optional<Camera>> detect() {
    return bindingNetworkCallback.ssidChanges()
        .doOnNext(ssid -> Timber.d("unquoted ssid: %s", ssid))
        .flatMap(ssid -> {
          if (ssid.isPresent()) {
            // Set iteration order decides which builder wins when several accept the same SSID.
            for (CameraServiceBuilder serviceBuilder : serviceBuilders) {
              CameraService cameraService = serviceBuilder.buildServiceForSsid(ssid.get());
              if (cameraService != null) {
                // flatMap does not cancel an earlier detection when the SSID changes again, so its
                // result can still arrive after a newer one.
                return cameraService.detect().onErrorResumeNext(this::buildEmptyErrorObservable);
              }
            }
          }
          // Reached for an absent SSID or when no builder accepts it.
          return Observable.just(Optional.empty());
        });
  }

  private Observable<? extends Optional<Camera>> buildEmptyErrorObservable(Throwable throwable) {
    Timber.e(throwable);
    // ConnectException and NoRouteToHostException are SocketException subclasses, so all of these
    // socket failures map to an empty result.
    if (throwable instanceof NoRouteToHostException
            || throwable instanceof ConnectException
            || throwable instanceof SocketException
            || throwable instanceof SocketTimeoutException) {
      Timber.d("Network unavailable, returning NULL for camera");
      return Observable.just(Optional.empty());
    }

    // Only a CameraServiceException reaches subscribers as an error; every other throwable falls
    // through to an empty result.
    if (throwable instanceof CameraServiceException) {
      Timber.e(throwable, "Can not connect to camera service.");
      return Observable.error(null);
    }

    return Observable.just(Optional.empty());
  }
}
