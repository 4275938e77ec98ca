/*
 * Ties Wi-Fi network binding to the camera service builders. A network is accepted when its SSID
 * is non-empty and at least one builder supports it, so an empty builder set accepts nothing, and
 * every SSID change is passed to each builder so unused services can be released.
 */
package uk.co.syvito.camviewer;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

import uk.co.syvito.camviewer.service.CameraServiceBuilder;

public class CameraServiceBindingNetworkCallback extends ValidatingNetworkCallback {
    private final Set<CameraServiceBuilder> cameraServiceBuilders;

    public CameraServiceBindingNetworkCallback(Context context, Set<CameraServiceBuilder> cameraServiceBuilders) {
        super(context,
                  ssid -> {
                      for (CameraServiceBuilder serviceBuilder : cameraServiceBuilders) {
                          if (!TextUtils.isEmpty(ssid) && serviceBuilder.supportsSsid(ssid)) {
                              return true;
                          }
                      }

                      return false;
                  });
        this.cameraServiceBuilders = cameraServiceBuilders;
    }

    @Override
    protected void ssidWillChange(String ssid) {
        for (CameraServiceBuilder serviceBuilder : cameraServiceBuilders) {
            // Called with the new SSID on connection and with null when the network is lost or
            // about to be lost.
            serviceBuilder.releaseIfUnused(ssid);
        }
    }
}
