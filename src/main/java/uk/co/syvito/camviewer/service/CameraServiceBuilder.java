package uk.co.syvito.camviewer.service;

import android.support.annotation.Nullable;

/**
 * Builds the camera service for the Wi-Fi network of a camera that it supports.
 */
public interface CameraServiceBuilder {

    /**
     * The service for the camera behind this SSID, or null when this builder doesn't support it.
     */
    @Nullable
    CameraService buildServiceForSsid(String ssid);

    /**
     * Whether this builder handles the camera behind this SSID.
     */
    boolean supportsSsid(String ssid);

    /**
     * Releases the service built before, unless it is the one for this SSID, the network that is
     * about to be used.
     */
    void releaseIfUnused(@Nullable String ssid);
}
