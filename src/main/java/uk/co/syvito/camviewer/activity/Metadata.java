package uk.co.syvito.camviewer.activity;

import java.io.Serializable;
import java.util.List;

/**
 * A video's track, one entry a second, with the figures of its valid fixes: speeds in miles per
 * hour, distance in miles.
 */
public final class Metadata implements Serializable {
    /**
     * Speeds and distance cover the valid fixes only. gpsDataArray has one entry a second and is
     * kept as given, not copied.
     */
    private final double maxSpeed;
    private final double avgSpeed;
    private final double totalDistance;
    private final List<GpsData> gpsDataArray;

    public Metadata(double maxSpeed, double avgSpeed, double totalDistance, List<GpsData> gpsDataArray) {
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
        this.totalDistance = totalDistance;
        this.gpsDataArray = gpsDataArray;
    }

    public double maxSpeed() {
        return maxSpeed;
    }

    public double avgSpeed() {
        return avgSpeed;
    }

    public double totalDistance() {
        return totalDistance;
    }

    public List<GpsData> gpsDataArray() {
        return gpsDataArray;
    }
}
