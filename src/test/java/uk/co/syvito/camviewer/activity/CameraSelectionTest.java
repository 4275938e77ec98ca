/*
 * Sets up a phone with location on and three scan results, opens the camera selection with the
 * app's own intent, and goes through the scan, the choice, the password and the join. The test
 * ends with the activity finishing with RESULT_OK.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nextbase.driveguard.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import standin.DashCam;
import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;

/**
 * The camera selection, as the app opens it, on a phone whose Wi-Fi scan finds the stand-in dash
 * cam among other networks.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSelectionTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        phone = new Phone(folder.getRoot(), true);
        // Android returns Wi-Fi scan results only with location permission, so both the feature
        // and ACCESS_FINE_LOCATION are set.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Three networks, of which only the one named DashCam.SSID is the dash cam; the other two
        // have different names, and one of them is open.
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNetwork", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance(DashCam.SSID, "02:00:00:00:03:00", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("CoffeeShop", "02:00:00:00:00:02", "[ESS]", -70, 2462)));
    }

    @After
    public void stopStandIns() {
        phone.close();
    }

    @Test
    public void theScanListsTheDashCamAndTheChosenOneIsJoined() throws Exception {
        Activity selection = Robolectric.buildActivity(CameraSelectionActivity_.class,
                ((CamViewer) app).getCameraSelectionIntent()).setup().get();
        selection.findViewById(R.id.btnStartScanning).performClick();
        RecyclerView list = selection.findViewById(R.id.cameraList);
        // The list settles at one row: of the three networks only the dash cam is shown, labelled
        // with its model.
        Phone.waitFor(() -> list.getChildCount() == 1);
        assertEquals(app.getString(R.string.dash_cam_nbdvr300), ((TextView) list.getChildAt(0).findViewById(R.id.model)).getText().toString());

        list.getChildAt(0).performClick();
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog password = (MaterialDialog) ShadowDialog.getLatestDialog();
        password.getInputEditText().setText("12345678");
        // Confirming adds a network to the WifiManager and enables it, which the next wait looks
        // for.
        password.getActionButton(DialogAction.POSITIVE).performClick();

        WifiManager wifi = app.getSystemService(WifiManager.class);
        Phone.waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        // WifiConfiguration keeps SSIDs in double quotes, so the expected value is DashCam.SSID
        // wrapped in them.
        assertEquals("\"" + DashCam.SSID + "\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
        // Android joins it
        Phone.joinDashCamWifi();
        // Joining makes the activity finish, with a result code saying that a camera was joined.
        Phone.waitFor(selection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
    }
}
