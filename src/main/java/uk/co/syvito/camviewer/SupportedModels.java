/*
 * Maps camera identifiers to Camera entries from a fixed table, either by a title found inside a
 * Wi-Fi SSID or by a model code, and pulls a numeric revision out of a firmware string. Both
 * lookups scan the table in order and return the first match, or null when nothing matches.
 */
package uk.co.syvito.camviewer;

import android.text.TextUtils;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Camera;

public class SupportedModels {
    private static final Camera[] SUPPORTED_MODELS = {
            Camera.build("RIDE", "RIDE", 24, -1, -1),
            Camera.build("NBDVR312GW", "312GW", 27, -1, -1),
            Camera.build("NBDVR312GWA", "312GW", 27, 5.8f, 6.4f),
            Camera.build("NBDVR312GWB", "312GW", 27, 3.6f, 4.0f),
            Camera.build("NBDVR412GW", "412GW", 27, -1, -1),
            Camera.build("NBDVR412GWA", "412GW", 27, 11.1f, 11.7f),
            Camera.build("NBDVR512GW", "512GW", 27, -1, -1),
            Camera.build("NBDVR512GWA", "512GW", 27, 11.3f, 14.6f),
            Camera.build("NBDVR612GWA", "612GW", 27, 1.3f, 3.7f),
            Camera.build("NBDVRMIRGWA", "MIRROR", 27, 3.9f, 5.8f),
            Camera.build("NBDVR380GWA", "380GWA", 13, 3f, 11.4f),
            Camera.build("NBDVRDHDGWA", "DUO-HD", 25, 4.3f, 7.2f),
            Camera.build("NBDVR300", "300W", 9, 1.5f, 2.2f)
    };

    public static Camera detectFromSSID(String ssid) {
        // First match wins: an SSID containing "312GW" always returns the NBDVR312GW entry, never
        // the A or B variants that share its title. ssid must be non-null.
        for (Camera camera : SUPPORTED_MODELS) {
            if (ssid.contains(camera.getTitle())) {
                return camera;
            }
        }

        Timber.e("Unknown ssid: %s", ssid);

        return null;
    }

    public static Camera detect(String model) {
        if (model == null) {
            Timber.d("Model null will yield to null");

            return null;
        }

        // Everything from the first '-' is dropped: "NBDVR312GWA-xyz" matches NBDVR312GWA,
        // compared ignoring case.
        int index = model.indexOf('-');

        if (index != -1) {
            model = model.substring(0, index);
        }

        for (Camera camera : SUPPORTED_MODELS) {
            if (model.equalsIgnoreCase(camera.getModel())) {
                return camera;
            }
        }

        Timber.e("Unknown model: %s", model);

        return null;
    }

    public static float parseVersion(String modelVersion) throws NumberFormatException {
        if (TextUtils.isEmpty(modelVersion)) {
            Timber.e("Received empty model string.");

            return -1f;
        }

        // strip away the "-FSO" tag, if present
        modelVersion = modelVersion.replace("-FSO", "");

        final String prefix = "-R";

        // Example: "NBDVR312GWA-R1.5_x-FSO" loses "-FSO", finds "-R", cuts at the next '_' and
        // parses "1.5"; with no '_', the revision runs to the end of the string.
        int indexOfRevision = modelVersion.indexOf(prefix);

        if (indexOfRevision == -1) {
            return -1f;
        }

        int endPos = modelVersion.indexOf('_', indexOfRevision);

        if (endPos == -1) {
            endPos = modelVersion.length();
        }

        String parsed = modelVersion.substring(indexOfRevision + prefix.length(), endPos);

        // keep only digits and dots
        parsed = parsed.replaceAll("[^\\d.]", "");

        try {
            // Text still unparsable after filtering, such as "-Rabc" leaving an empty string or
            // "-R1.2.3", ends up here and falls through to the fixed fallback.
            return Float.parseFloat(parsed);
        } catch (NumberFormatException e) {
            Timber.e(e);
        }

        // Fall back to a guessed version when parsing fails
        return 6.1f;
    }
}
