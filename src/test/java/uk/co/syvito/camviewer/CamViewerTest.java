package uk.co.syvito.camviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import com.nextbase.driveguard.R;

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

import uk.co.syvito.camviewer.activity.AcceptableUsagePolicyActivity_;
import uk.co.syvito.camviewer.activity.HomeActivity;
import uk.co.syvito.camviewer.activity.InsuranceDataActivity_;
import uk.co.syvito.camviewer.activity.InsuranceIntroFragment;
import uk.co.syvito.camviewer.activity.ScanActivity_;
import uk.co.syvito.camviewer.model.Upload;

/**
 * The app as Android starts it, the manifest's application and then its launcher activity: the
 * policy and the insurance introduction first, then the scan for the stand-in dash cam.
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
    public void thePolicyIsReadAndAcceptedAndTheInsuranceIntroductionShowsOnce() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CamViewer_);
        // The launch shows the policy dialog; its neutral button opens the policy to read instead
        // of accepting it.
        ActivityController<?> start = Phone.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The launcher activity is paused and stopped, as Android would do before starting the
        // next one, and is kept so that it can be restarted later.
        start.pause().stop();
        ActivityController<?> policyPage = Phone.next();
        assertEquals(AcceptableUsagePolicyActivity_.class, policyPage.get().getClass());
        WebView page = policyPage.get().findViewById(R.id.webView);
        assertEquals("file:///android_asset/acceptable_usage_policy.html", shadowOf(page).getLastLoadedUrl());
        policyPage.pause().stop().destroy();

        // back from the policy, it is asked again, and accepted
        start.restart().resume();
        // Restarting it shows the policy dialog again, since the policy was only read and not
        // accepted.
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.pause().stop();
        ActivityController<?> insurance = Phone.next();
        assertEquals(InsuranceDataActivity_.class, insurance.get().getClass());
        assertTrue(((FragmentActivity) insurance.get()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InsuranceIntroFragment));
        // Backing out of the insurance screen returns to the launcher activity, which goes on to
        // the scan.
        insurance.get().onBackPressed();
        insurance.pause().stop().destroy();
        start.restart().resume();
        assertEquals(ScanActivity_.class, Phone.next().get().getClass());

        // the next start goes straight to the scan
        Phone.launch();
        // A launch in the same application: the acceptance and the insurance step are kept, so
        // neither one shows again.
        assertEquals(ScanActivity_.class, Phone.next().get().getClass());
    }

    @Test
    public void theStartMovesTheOldVideosFolderUpAndKeepsAVideoWhoseNameIsTaken() throws Exception {
        CamViewer app = (CamViewer) RuntimeEnvironment.getApplication();
        File documents = new File(CamViewer.documentsDirectory(app).getPath());
        // The same file name sits in two folders under Videos, each file holding its folder's name
        // as content, so the test can tell which copy moved.
        for (String folder : new String[] {"a", "b"}) {
            new File(documents, "Videos/" + folder).mkdirs();
            Files.write(new File(documents, "Videos/" + folder + "/2016_0210_094212_008.MOV").toPath(), folder.getBytes());
        }
        // Removing the stored migration marker makes onCreate run the move again.
        app.getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE).edit().remove("lastFileMigration").commit();
        app.onCreate(); // an update's first start, with the older app's folders

        String moved = new String(Files.readAllBytes(new File(documents, "2016_0210_094212_008.MOV").toPath()));
        // The test doesn't fix which copy takes the documents folder; the other copy must stay
        // where it was, with its own bytes.
        String kept = moved.equals("a") ? "b" : "a";
        assertArrayEquals(kept.getBytes(), Files.readAllBytes(new File(documents, "Videos/" + kept + "/2016_0210_094212_008.MOV").toPath()));

        // the name stays taken, so the next start moves again, but a video queued since keeps its row
        String queued = new File(documents, "2016_0210_094212_008.MOV").getPath();
        // The row names the file now in the documents folder; after the next start its path must
        // be unchanged.
        app.uploadDao.create(new Upload(queued, 1, new Date(), new Date()));
        app.onCreate();
        assertEquals(queued, app.uploadDao.queryForAll().get(0).getLocalPath());
    }

    @Test
    public void joiningTheDashCamsWifiTakesTheScanToHomeWithTheModelShown() throws Exception {
        // Both first-run steps are marked done, so the launch goes straight to the scan.
        RuntimeEnvironment.getApplication().getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("usageTermsAccepted", true).putBoolean("insuranceDataCollected", true).apply();
        Phone.launch();
        assertEquals(ScanActivity_.class, Phone.next().get().getClass());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Phone.joinDashCamWifi();
        // The scan's answer to the network callback is waited for by running the looper until the
        // scan asks for another activity.
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeActivity home = (HomeActivity) Phone.next().get();
        Phone.waitFor(() -> home.binding.contents.btnCamera.isEnabled());
        assertEquals(R.drawable.ic_cam_300w, shadowOf(home.binding.contents.btnCamera.getDrawable()).getCreatedFromResId());
    }
}
