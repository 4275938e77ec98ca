/*
 * Exercises the home activity against Phone. The tests cover the live view before and after
 * joining the dash cam's Wi-Fi, disconnecting, and the UI-state stream when Wi-Fi drops after the
 * live view has ended twice. They also cover formatting a broken card, every drawer item, the
 * separate live-view screen, and the news banner with its adverts. Each test gets a new Phone in a
 * temporary folder, with location reported as a system feature. openHome builds and resumes the
 * activity and keeps its binding. openHomeConnected joins Wi-Fi first and waits until the camera
 * button is enabled.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.nextbase.driveguard.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.databinding.IncHomeContentsBinding;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel;

/**
 * The home screen as the scan opens it, on the stand-ins: the dash cam's state, its live view,
 * the drawer, and the news banner.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;
    /**
     * Kept so a test can pause and resume home while another screen is in front.
     */
    private ActivityController<HomeActivity_> controller;
    private HomeActivity home;
    private IncHomeContentsBinding contents;

    @Before
    public void startStandIns() throws Exception {
        phone = new Phone(folder.getRoot(), true);
        // a phone that joins Wi-Fi networks for the app
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
    }

    @After
    public void stopStandIns() throws Exception {
        // Drops the job manager first and then closes the phone, the reverse of the other tests'
        // teardown.
        Phone.dropJobManager();
        phone.close();
    }

    private void openHome() {
        // setup brings the activity to resumed; its data binding is read only after that.
        controller = Robolectric.buildActivity(HomeActivity_.class, HomeActivity_.intent(app).get()).setup();
        home = controller.get();
        contents = home.binding.contents;
    }

    private void openHomeConnected() throws Exception {
        Phone.joinDashCamWifi();
        openHome();
        // Tests start only once the camera button is enabled.
        Phone.waitFor(() -> contents.btnCamera.isEnabled());
    }

    /**
     * True when the live view's last child is a SurfaceView.
     */
    private static boolean showsSurface(ViewGroup liveView) {
        return liveView.getChildAt(liveView.getChildCount() - 1) instanceof SurfaceView;
    }

    /** The support dialog showing this message. */
    private AlertDialog prompt(int message) throws InterruptedException {
        String text = app.getString(message);
        // The one-element array lets the lambda hand out the matching dialog. The assignment sits
        // inside the predicate, and its != null test is always true because d has passed
        // instanceof, so it only records the dialog.
        AlertDialog[] shown = new AlertDialog[1];
        // Only a showing AlertDialog whose message equals the text counts, so dismissed dialogs
        // with the same text are skipped.
        Phone.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && text.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText()) && (shown[0] = (AlertDialog) d) != null));
        return shown[0];
    }

    @Test
    public void homeShowsTheDashCamOutOfReachThenRecordingWithItsLiveViewUntilDisconnected() throws Exception {
        openHome();
        // The not-connected text appears asynchronously; the button and label are checked after it
        // shows.
        TextView liveViewText = contents.liveView.findViewById(R.id.notConnectedText);
        Phone.waitFor(() -> app.getString(R.string.live_view_not_connected).contentEquals(liveViewText.getText()));
        assertFalse(contents.btnCamera.isEnabled());
        assertEquals(View.GONE, contents.recordingLabel.getVisibility());

        Phone.joinDashCamWifi();
        Phone.waitFor(() -> contents.btnCamera.isEnabled());
        assertEquals(View.VISIBLE, contents.recordingLabel.getVisibility());
        Phone.waitFor(() -> showsSurface(contents.liveView));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Connecting binds the process to a network. The disconnect item must unbind it at once,
        // since the next assert does not wait.
        assertNotNull(connectivity.getBoundNetworkForProcess());
        home.binding.navigation.getMenu().performIdentifierAction(R.id.disconnect, 0);
        assertNull(connectivity.getBoundNetworkForProcess());
    }

    @Test
    public void afterTheStateIsBuiltAgainTheWifiDropShowsOnce() throws Exception {
        openHomeConnected();
        // Synchronized because states are added by the subscription while the test thread reads
        // the size.
        List<Object> states = Collections.synchronizedList(new ArrayList<>());
        home.viewModel.getUiState(home).subscribe(states::add);
        // The first emission is the current state.
        Phone.waitFor(() -> states.size() == 1);
        // the live view ends twice: each time the state is built again
        home.viewModel.liveViewHasStopped();
        Phone.waitFor(() -> states.size() == 2);
        home.viewModel.liveViewHasStopped();
        Phone.waitFor(() -> states.size() == 3);
        Network wifi = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI);
        // Copies the callback list before calling each one, so a callback that unregisters during
        // onLost doesn't upset the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks())) {
            callback.onLost(wifi);
        }
        // Checked without waiting, so onLost must emit right away. There are exactly four states:
        // although the state was built three times, the drop adds a single NotConnected.
        assertEquals(4, states.size());
        assertEquals(HomeActivityViewModel.UiState.NotConnected.class, states.get(3).getClass());
    }

    @Test
    public void aBrokenCardIsFormattedWhenTheDriverAgrees() throws Exception {
        // The card error is set before home opens. The positive button must then clear it on the
        // DashCam.
        phone.dashCam.cardError = true;
        openHomeConnected();
        prompt(R.string.sd_card_error_format_now).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> !phone.dashCam.cardError);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        openHomeConnected();
        Menu menu = home.binding.navigation.getMenu();
        // Each row holds a menu item id, the activity class expected to start, and the
        // stop-recording prompt's text, or null where no prompt is expected.
        Object[][] screens = {
                {R.id.dashcam_settings, CameraSettingsActivity_.class, R.string.stop_recording_to_change_settings},
                {R.id.dashcam_update, CameraUpdaterActivity_.class, R.string.stop_recording_to_update_firmware},
                {R.id.connect, CameraSelectionActivity_.class, null},
                {R.id.insurance_data, InsuranceDataActivity_.class, null},
                {R.id.faqs, FaqActivity.class, null},
                {R.id.feedback, FeedbackActivity.class, null},
                {R.id.acceptable_usage_policy, AcceptableUsagePolicyActivity_.class, null},
                {R.id.acknowledgements, AcknowledgementsActivity_.class, null},
                {R.id.about, AboutActivity.class, null}};
        for (Object[] screen : screens) {
            menu.performIdentifierAction((Integer) screen[0], 0);
            if (screen[2] != null) {
                // the dash cam is recording: it stops first
                prompt((Integer) screen[2]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // getNextStartedActivity consumes the intent, so each pass of the loop checks only the
            // screen it opened.
            Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The branding item is checked only by the data of the intent it starts: the URI from its
        // string resource.
        menu.performIdentifierAction(R.id.branding_link, 0);
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Uri.parse(app.getString(R.string.branding_link)), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void theLiveViewOpensOnItsOwnScreen() throws Exception {
        openHomeConnected();
        contents.liveView.performClick();
        // Home is paused by hand while the next screen is in front.
        controller.pause();
        ActivityController<?> liveView = Phone.next();
        assertEquals(LiveViewActivity_.class, liveView.get().getClass());
        View recordingLabel = liveView.get().findViewById(R.id.recordingLabel);
        Phone.waitFor(() -> recordingLabel.getVisibility() == View.VISIBLE && showsSurface(liveView.get().findViewById(R.id.liveView)));
    }

    @Test
    public void theBannerSignsUpForNewsThenShowsTheAdvertsAndOpensOne() throws Exception {
        Instant now = Instant.now();
        // One advert spans now and one ended a day ago, so the banner should show the first alone.
        advert("current", now.minus(1, ChronoUnit.DAYS), now.plus(1, ChronoUnit.DAYS));
        advert("expired", now.minus(2, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS));
        openHome();
        ViewPager banner = contents.bannerArea;
        // Before any adverts are fetched, the banner has one child, and clicking it starts the
        // sign-up screen.
        Phone.waitFor(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.pause();
        ActivityController<?> signUp = Phone.next();
        assertEquals(NotificationSignUpActivity.class, signUp.get().getClass());
        signUp.get().findViewById(R.id.btnSignUp).performClick();
        // The token the sign-up stored in preferences; the news job must send exactly this one
        // token.
        String token = app.getSharedPreferences("CamViewerPrefs", 0).getString("deviceToken", null);

        // The news job runs first, then the advert job, which fetches the files advert wrote.
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "update_nextbase_news_notifications"));
        assertEquals(Collections.singleton(token), phone.replay.deviceTokens());
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "fetch_replay_adverts"));

        // back home, the banner shows the current advert alone, and opens it
        controller.resume();
        // Waits for a single page whose image is 48 pixels wide, the width advert writes, so the
        // fetched image has loaded and is not just placed.
        Phone.waitFor(() -> banner.getAdapter().getCount() == 1 && banner.getChildCount() == 1
                && ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 48);
        banner.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The opened intent's data is the advert's url, built from its name "current".
        assertEquals(Uri.parse("https://offers.example/current"), opened.getData());
    }

    private void advert(String name, Instant start, Instant end) throws Exception {
        // Each advert is a 48 × 10 PNG plus a JSON entry under replay/adverts, both named after
        // it.
        File adverts = new File(folder.getRoot(), "replay/adverts");
        adverts.mkdirs();
        ImageIO.write(new BufferedImage(48, 10, BufferedImage.TYPE_INT_RGB), "png", new File(adverts, name + ".png"));
        // %1$s reuses the name for the url and the image file. Instant's toString writes start and
        // end as ISO-8601 text.
        String json = String.format("{\"name\":\"%s\",\"size\":\"banner\",\"language\":\"en\",\"start\":\"%s\","
                + "\"end\":\"%s\",\"url\":\"https://offers.example/%1$s\",\"image\":\"%1$s.png\"}", name, start, end);
        Files.write(new File(adverts, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
