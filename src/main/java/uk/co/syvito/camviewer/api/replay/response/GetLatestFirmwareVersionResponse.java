package uk.co.syvito.camviewer.api.replay.response;

import java.util.Date;

/**
 * The latest firmware for one camera model. hash is the Base64 MD5 of the file, size its length in
 * bytes.
 */
public class GetLatestFirmwareVersionResponse {

    private String model;

    private String downloadUrl;

    private String hash;

    /**
     * A float, so a version written 1.10 reads the same as 1.1.
     */
    private float latestVersion;

    private Date releaseDate;

    /**
     * In bytes; an int holds sizes up to about 2 GB.
     */
    private int size;

    public String getModel() {
        return model;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getHash() {
        return hash;
    }

    public float getLatestVersion() {
        return latestVersion;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public int getSize() {
        return size;
    }
}
