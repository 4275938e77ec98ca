/*
 * Maps a camera's model string to the drawable resource used as its icon. Several model strings
 * share one icon, and any model not listed yields 0.
 */
package uk.co.syvito.camviewer.util;

import com.nextbase.driveguard.R;

import uk.co.syvito.camviewer.model.Camera;

public class CameraDrawable {

    public static int getCameraDrawable(Camera camera) {

        // 0 is returned for unknown models, so callers must handle a result that is not a drawable
        // resource.
        int drawableID = 0;

        // A String switch compares with equals, so matching is case-sensitive and exact, and a
        // null model throws NullPointerException.
        switch (camera.getModel()) {

            // Both model strings fall through to the same icon.
            case "NBDVR412GWA":
            case "NBDVR412GW":
                drawableID = R.drawable.ic_cam_412gw;
                break;
            case "NBDVR512GWA":
            case "NBDVR512GW":
                drawableID = R.drawable.ic_cam_512gw;
                break;
            case "NBDVR612GWA":
                drawableID = R.drawable.ic_cam_612gw;
                break;
            case "RIDE":
                drawableID = R.drawable.ic_cam_ride;
                break;
            case "NBDVR300":
                drawableID = R.drawable.ic_cam_300w;
                break;
            // These three model strings each set the same icon separately, with the same effect as
            // falling through.
            case "NBDVR312GWA":
                drawableID = R.drawable.ic_cam_312gw;
                break;
            case "NBDVR312GWB":
                drawableID = R.drawable.ic_cam_312gw;
                break;
            case "NBDVR312GW":
                drawableID = R.drawable.ic_cam_312gw;
                break;
            case "NBDVRMIRGWA":
                drawableID = R.drawable.ic_cam_mirror;
                break;
            case "NBDVR380GWA":
            case "NBDVRDISGWA":
                drawableID = R.drawable.ic_cam_380gw;
                break;
            case "NBDVRDHDGWA":
                drawableID = R.drawable.ic_cam_duohd;
                break;
            // For example, "NBDVR412gw" in lower case matches no case and leaves 0.
            default:
                break;
        }
        return drawableID;
    }
}
