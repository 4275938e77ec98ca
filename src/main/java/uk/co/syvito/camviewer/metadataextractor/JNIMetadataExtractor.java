package uk.co.syvito.camviewer.metadataextractor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the GPS and G-sensor track that the dash cam writes into its video files.
 * <p>
 * The track is plain ASCII NMEA 0183 text inside the file, at any offset (the camera puts it in a
 * top-level {@code free} box of the MP4/MOV file, which players skip), one sample for each second
 * of video, in order, each line ended by CR LF:
 * <pre>
 * $GPRMC,hhmmss.ss,A,ddmm.mmmm,N,dddmm.mmmm,E,knots,course,ddmmyy,,,A*hh
 * $PGSEN,x,y,z*hh
 * </pre>
 * The first is the standard RMC sentence ($GNRMC too): status A (valid) or V (no fix), latitude
 * and longitude in degrees and minutes with their hemispheres, speed over ground in knots and
 * course in degrees. The second, optional, follows its RMC sentence: the G-sensor's acceleration
 * along the camera's x, y and z axes, in g. {@code *hh} is the NMEA checksum, the XOR of the
 * characters between '$' and '*' as two hexadecimal digits; a sentence without it, or with a
 * wrong one, is skipped.
 * <p>
 * The result is JSON: {@code {"gpsData":[{"gpsStatus":0,"latitude":51.5,"longitude":-0.12,
 * "speedKnots":21.5,"bearing":84.4,"gSensor":[0.02,-0.01,0.98]}, ...]}}, with gpsStatus 0 for a
 * valid fix and 1 for none, latitude and longitude in signed decimal degrees and gSensor only for
 * a sample that has it.
 */
public class JNIMetadataExtractor {

    /** A sentence is at most 82 characters long, '$' and line end included. */
    private static final int MAX_SENTENCE = 82;

    /**
     * The track of the video file at this path, or null when the file can't be read.
     */
    public String extractMetadata(String path) {
        // Samples stay in file order. A file without a track gives {"gpsData":[]}, not null.
        JsonArray samples = new JsonArray();
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            byte[] sentence = new byte[MAX_SENTENCE];
            // -1 means outside a sentence, and bytes are skipped until the next '$'.
            int length = -1;
            for (int b = in.read(); b != -1; b = in.read()) {
                // A '$' always starts over, dropping any unfinished sentence.
                if (b == '$') {
                    length = 0;
                    sentence[length++] = (byte) b;
                } else if (length < 0) {
                    continue;
                } else if (b == '\r' || b == '\n') {
                    // CR and LF each end a sentence. The LF after a CR finds length -1 and is
                    // skipped.
                    read(new String(sentence, 0, length, StandardCharsets.US_ASCII), samples);
                    length = -1;
                } else if (b < 0x20 || b > 0x7e || length == MAX_SENTENCE) {
                    length = -1;
                } else {
                    sentence[length++] = (byte) b;
                }
            }
        } catch (IOException e) {
            // A read error discards everything read so far.
            return null;
        }
        JsonObject metadata = new JsonObject();
        metadata.add("gpsData", samples);
        return metadata.toString();
    }

    private static void read(String sentence, JsonArray samples) {
        int star = sentence.lastIndexOf('*');
        // The checksum must be exactly the last two characters.
        if (star < 0 || star + 3 != sentence.length()) {
            return;
        }
        int checksum = 0;
        // e.g. for "$AB*03", 'A' ^ 'B' is 0x41 ^ 0x42 = 0x03.
        for (int i = 1; i < star; i++) {
            checksum ^= sentence.charAt(i);
        }
        // %02X pads to two digits and case is ignored, so "0a" matches 0x0A.
        if (!String.format("%02X", checksum).equalsIgnoreCase(sentence.substring(star + 1))) {
            return;
        }
        // -1 keeps trailing empty fields, so a blank field never shifts the indexes below.
        String[] fields = sentence.substring(0, star).split(",", -1);
        try {
            // At least 10 fields, up to the date, must be present before any is read.
            if ((fields[0].equals("$GPRMC") || fields[0].equals("$GNRMC")) && fields.length >= 10) {
                JsonObject sample = new JsonObject();
                boolean valid = fields[2].equals("A");
                sample.addProperty("gpsStatus", valid ? 0 : 1);
                // Without a fix, position, speed and bearing are all 0.
                sample.addProperty("latitude", valid ? degrees(fields[3], fields[4].equals("S")) : 0);
                sample.addProperty("longitude", valid ? degrees(fields[5], fields[6].equals("W")) : 0);
                sample.addProperty("speedKnots", valid ? Double.parseDouble(fields[7]) : 0);
                // An empty course gives 0, but an empty position or speed throws and drops the
                // sentence.
                sample.addProperty("bearing", valid && !fields[8].isEmpty() ? Double.parseDouble(fields[8]) : 0);
                samples.add(sample);
            } else if (fields[0].equals("$PGSEN") && fields.length == 4 && samples.size() > 0) {
                JsonObject last = samples.get(samples.size() - 1).getAsJsonObject();
                // Only the first G-sensor sentence after an RMC sentence is kept.
                if (!last.has("gSensor")) {
                    JsonArray gSensor = new JsonArray();
                    for (int i = 1; i < 4; i++) {
                        gSensor.add(Double.parseDouble(fields[i]));
                    }
                    last.add("gSensor", gSensor);
                }
            }
        } catch (NumberFormatException e) {
            // a sentence with a field that is no number is left out
        }
    }

    /**
     * ddmm.mmmm (or dddmm.mmmm) as decimal degrees; e.g. 5130.0600 is 51.501.
     */
    private static double degrees(String value, boolean negative) {
        double raw = Double.parseDouble(value);
        // The whole degrees are the digits before the last two integer digits; the rest is
        // minutes.
        double degrees = Math.floor(raw / 100);
        double result = degrees + (raw - degrees * 100) / 60;
        return negative ? -result : result;
    }
}
