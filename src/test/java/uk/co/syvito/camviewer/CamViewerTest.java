package uk.co.syvito.camviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.co.syvito.camviewer.activity.HomeActivity;
import uk.co.syvito.camviewer.activity.InsuranceDataActivity_;
import uk.co.syvito.camviewer.activity.ScanActivity_;

/**
 * The app as Android starts it, the manifest's application and then its launcher activity, with
 * the phone on the stand-in dash cam's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class CamViewerTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        phone = new Phone(folder.getRoot(), true);
    }

    @After
    public void stopStandIns() {
        phone.close();
    }

    @Test
    public void thePolicyIsAcceptedFirstAndThenHomeShowsTheDashCamConnected() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CamViewer_);
        Phone.joinDashCamWifi();
        ActivityController<?> start = Phone.launch();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the insurance details are offered once; the user goes back from them to the start
        start.pause().stop();
        ActivityController<?> insurance = Phone.next();
        assertEquals(InsuranceDataActivity_.class, insurance.get().getClass());
        insurance.get().onBackPressed();
        insurance.pause().stop().destroy();
        start.restart().resume();

        // the scan finds the dash cam and opens the home screen
        ActivityController<?> scan = Phone.next();
        assertEquals(ScanActivity_.class, scan.get().getClass());
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeActivity home = (HomeActivity) Phone.next().get();
        Phone.waitFor(() -> home.binding.contents.btnCamera.isEnabled());
        assertEquals(View.VISIBLE, home.binding.contents.recordingLabel.getVisibility());
    }
}
