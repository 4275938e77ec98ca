package uk.co.syvito.camviewer.activity;

import java.io.Serializable;

/**
 * One second of a video's track: the GPS fix and the G-sensor's reading.
 */
public final class GpsData implements Serializable {
    /**
     * Every field is final, and the class is Serializable so a whole track can travel in an intent
     * extra inside Metadata.
     */
    private final int gpsStatus;
    private final double latitude;
    private final double longitude;
    private final double speed;
    private final double bearing;
    private final double gSensorX;
    private final double gSensorY;
    private final double gSensorZ;

    public GpsData(int gpsStatus, double latitude, double longitude, double speed, double bearing,
                   double gSensorX, double gSensorY, double gSensorZ) {
        this.gpsStatus = gpsStatus;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.gSensorX = gSensorX;
        this.gSensorY = gSensorY;
        this.gSensorZ = gSensorZ;
    }

    /**
     * 0 for a valid fix; anything else means there was none.
     */
    public int gpsStatus() {
        return gpsStatus;
    }

    /**
     * Decimal degrees, north positive.
     */
    public double latitude() {
        return latitude;
    }

    /**
     * Decimal degrees, east positive.
     */
    public double longitude() {
        return longitude;
    }

    /**
     * Miles per hour.
     */
    public double speed() {
        return speed;
    }

    /**
     * Degrees clockwise from north.
     */
    public double bearing() {
        return bearing;
    }

    /**
     * Acceleration along the camera's axes, in g.
     */
    public double gSensorX() {
        return gSensorX;
    }

    /**
     * Same unit and axes as gSensorX; gSensorZ likewise.
     */
    public double gSensorY() {
        return gSensorY;
    }

    public double gSensorZ() {
        return gSensorZ;
    }
}
