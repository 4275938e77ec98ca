package uk.co.syvito.camviewer.dagger;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.annimon.stream.Optional;

import java.util.Set;

import rx.Observable;

import uk.co.syvito.camviewer.CameraServiceBindingNetworkCallback;
import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.rx.CameraConnectionObservable;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.util.NetworkUtils;

/**
 * Supplies the network callback that binds the app to a camera's Wi-Fi, the stream of the camera
 * connected through it and the camera service of the current camera network.
 */
public class CameraNetModule {
    /**
     * The callback gets the same builder set that the connection stream and provideCameraService
     * use.
     */
    ValidatingNetworkCallback provideBindingNetworkCallback(Context context, Set<CameraServiceBuilder> serviceBuilders) {
        return new CameraServiceBindingNetworkCallback(context, serviceBuilders);
    }

    Observable<Optional<Camera>> provideCameraConnectionObservable(Set<CameraServiceBuilder> serviceBuilders,
                                                                   ValidatingNetworkCallback bindingNetworkCallback) {
        // Each call starts a new detection stream over these builders and this callback.
        return new CameraConnectionObservable(serviceBuilders, bindingNetworkCallback).detect();
    }

    /**
     * The service of the first builder that supports the Wi-Fi network in use, or null when the
     * phone is on no camera's network.
     */
    CameraService provideCameraService(Context context, Set<CameraServiceBuilder> serviceBuilders) {
        // The application context is used so the system service never holds a short-lived context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info or no SSID, the phone is on no camera's network, so there is no
        // service.
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }
        // Android can report the SSID in double quotes, so it is unquoted before the builders
        // match it.
        String ssid = NetworkUtils.unquoteSsid(wifiInfo.getSSID());
        // If more than one builder accepts the SSID, the set's iteration order decides which one
        // wins.
        for (CameraServiceBuilder serviceBuilder : serviceBuilders) {
            CameraService cameraService = serviceBuilder.buildServiceForSsid(ssid);
            if (cameraService != null) {
                return cameraService;
            }
        }
        return null;
    }
}
