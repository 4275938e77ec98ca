package uk.co.syvito.camviewer.dagger;

import java.util.Locale;

public class CameraModuleHelper {

    /**
     * The name of the string resource that holds the model's title: "dash_cam_" and the model in
     * lower case.
     */
    public static String getTitleResourceName(String model) {
        // Locale.US keeps the name the same on phones whose locale lowercases letters differently,
        // as Turkish does with I. For example, "XY1" gives "dash_cam_xy1".
        return "dash_cam_" + model.toLowerCase(Locale.US);
    }
}
