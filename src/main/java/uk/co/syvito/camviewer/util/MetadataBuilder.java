/*
 * from parses the extractor JSON once into a list of GpsData, converting speeds from knots to
 * miles per hour and setting missing g-sensor values to 0; build then makes a single pass over
 * that list. Only samples with gpsStatus 0 count towards the speeds and the distance, and the
 * distance is summed between consecutive counted fixes, stepping over invalid samples. The
 * Metadata that is returned holds every sample, valid or not, in an unmodifiable view.
 */
package uk.co.syvito.camviewer.util;

import com.annimon.stream.Optional;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.syvito.camviewer.activity.GpsData;
import uk.co.syvito.camviewer.activity.Metadata;

/**
 * Builds a video's Metadata from the JSON of JNIMetadataExtractor: its track with the speeds in
 * miles per hour, and the maximum and average speed and the distance of its valid fixes.
 */
public class MetadataBuilder {

    private static final double MILES_PER_HOUR_PER_KNOT = 1.150779448;
    /**
     * Mean Earth radius in miles, so distance gives its result in miles.
     */
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final List<GpsData> gpsData;

    private MetadataBuilder(List<GpsData> gpsData) {
        this.gpsData = gpsData;
    }

    public static MetadataBuilder from(String json) {
        List<GpsData> gpsData = new ArrayList<>();
        // Fails with an exception when the JSON is not an object or holds no gpsData array.
        JsonArray samples = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("gpsData");
        for (JsonElement element : samples) {
            JsonObject sample = element.getAsJsonObject();
            // The g-sensor array is optional for each sample; when present, its first three
            // entries are read in order.
            JsonArray gSensor = sample.has("gSensor") ? sample.getAsJsonArray("gSensor") : null;
            // The speed is stored in miles per hour, e.g. 10 knots becomes about 11.51.
            gpsData.add(new GpsData(
                    sample.get("gpsStatus").getAsInt(),
                    sample.get("latitude").getAsDouble(),
                    sample.get("longitude").getAsDouble(),
                    sample.get("speedKnots").getAsDouble() * MILES_PER_HOUR_PER_KNOT,
                    sample.get("bearing").getAsDouble(),
                    gSensor == null ? 0 : gSensor.get(0).getAsDouble(),
                    gSensor == null ? 0 : gSensor.get(1).getAsDouble(),
                    gSensor == null ? 0 : gSensor.get(2).getAsDouble()));
        }
        return new MetadataBuilder(gpsData);
    }

    /**
     * Empty when the track has no valid fix.
     */
    public Optional<Metadata> build() {
        double maxSpeed = 0;
        double speedSum = 0;
        int fixes = 0;
        double distance = 0;
        GpsData previous = null;
        for (GpsData data : gpsData) {
            // A gpsStatus other than 0 leaves the sample out of every total, but it stays in the
            // track.
            if (data.gpsStatus() != 0) {
                continue;
            }
            maxSpeed = Math.max(maxSpeed, data.speed());
            speedSum += data.speed();
            fixes++;
            if (previous != null) {
                // If fix B is invalid between A and C, the distance is measured straight from A to
                // C.
                distance += distance(previous, data);
            }
            previous = data;
        }
        // Signals a track with no valid fix and keeps the average from dividing by zero.
        if (fixes == 0) {
            return Optional.empty();
        }
        // The average is over valid fixes only; speeds 10 and 20 with an invalid 50 give a maximum
        // of 20 and an average of 15.
        return Optional.of(new Metadata(maxSpeed, speedSum / fixes, distance, Collections.unmodifiableList(gpsData)));
    }

    /**
     * Great-circle distance in miles (haversine).
     */
    private static double distance(GpsData from, GpsData to) {
        double lat1 = Math.toRadians(from.latitude());
        double lat2 = Math.toRadians(to.latitude());
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLon = Math.sin(Math.toRadians(to.longitude() - from.longitude()) / 2);
        double a = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon;
        // Two fixes on the equator 1 degree of longitude apart give about 69.1 miles.
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }
}
