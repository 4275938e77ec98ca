/*
 * An immutable holder of one flag, recording, reachable only through create because the
 * constructor is private.
 */
package uk.co.syvito.camviewer.model;

/**
 * What the camera reports about itself while connected.
 */
public final class CameraStatus {

    private final boolean recording;

    private CameraStatus(boolean recording) {
        this.recording = recording;
    }

    public static CameraStatus create(boolean recording) {
        return new CameraStatus(recording);
    }

    public boolean isRecording() {
        return recording;
    }
}
