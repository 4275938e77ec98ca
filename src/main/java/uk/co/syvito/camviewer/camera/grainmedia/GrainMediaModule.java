/*
 * Builds camera services for SSIDs whose detected model is supported, keeping at most one service
 * alive in the module's two fields, guarded by the module's monitor. A request for a new SSID
 * first releases the service bound to any other SSID, then makes one. A request for the same SSID
 * gets the existing instance.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

import uk.co.syvito.camviewer.SupportedModels;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;

/**
 * Supplies the builder of the camera services for the models in getSupportedModels. The camera
 * service is kept here, one for the camera whose network is in use, so every builder shares it.
 */
public class GrainMediaModule {

    private String serviceSsid;

    private GrainMediaCameraService service;

    /**
     * The context and cache flag are used only when a service is made; an existing service keeps
     * the flag it was made with.
     */
    CameraServiceBuilder provideServiceBuilder(Context context, boolean debug, boolean cacheEnabled) {
        return new CameraServiceBuilder() {
            @Override
            public CameraService buildServiceForSsid(String ssid) {
                if (!supportsSsid(ssid)) {
                    return null;
                }
                synchronized (GrainMediaModule.this) {
                    // The lock is held across release and creation, so two callers can't each make
                    // a service. For SSIDs A then B, the call for B releases A's service and
                    // returns a new one for B.
                    releaseIfUnused(ssid);
                    if (service == null) {
                        service = new GrainMediaCameraService(context);
                        service.setCacheEnabled(cacheEnabled);
                        serviceSsid = ssid;
                    }
                    return service;
                }
            }

            @Override
            public boolean supportsSsid(String ssid) {
                final Camera camera = SupportedModels.detectFromSSID(ssid);
                return camera != null && getSupportedModels().contains(camera.getModel());
            }

            @Override
            public void releaseIfUnused(String ssid) {
                synchronized (GrainMediaModule.this) {
                    // TextUtils.equals accepts null, so a null SSID releases any service.
                    if (service != null && !TextUtils.equals(ssid, serviceSsid)) {
                        service.release();
                        service = null;
                        serviceSsid = null;
                    }
                }
            }
        };
    }

    Set<String> getSupportedModels() {
        // One model only: an SSID whose detected camera has any other model, or no camera at all,
        // gets no service.
        return Collections.singleton("NBDVR300");
    }
}
