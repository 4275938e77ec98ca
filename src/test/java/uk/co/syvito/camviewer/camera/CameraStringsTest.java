/*
 * Resolves three string ids against the running application's resources. The first two use R from
 * this package, which needs no import, and the third uses the app package's R, so both generated R
 * classes must map to the same merged resources.
 */
package uk.co.syvito.camviewer.camera;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraStringsTest {

    @Test
    public void checkedInIdsResolveToTheirStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Belgium", context.getString(R.string.country_belgium));
        assertEquals("Wi-Fi SSID", context.getString(R.string.wifi_ssid));
        assertEquals("High", context.getString(uk.co.syvito.camviewer.R.string.setting_g_sensor_high));
    }
}
