/*
 * Drives the help and information screens under Robolectric and checks what each one shows and
 * which intents or jobs its buttons send. Each test gets a fresh Phone over a temporary folder
 * before it runs, and that Phone is torn down after. open builds a screen through its full
 * start-up. started returns the next activity the app asked to start, waiting until there is one.
 * The feedback and about tests also set up state first, either a dash cam connection or a
 * registered device token, so that the screen has something to show or remove.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.nextbase.driveguard.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;

/**
 * The drawer's screens that inform and help: FAQ, feedback, about, acknowledgements, each opened
 * with the intent that the drawer sends.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Gives each test its own root folder for the Phone helper; JUnit deletes it after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        // Built before every test and closed after it, so no test sees another test's Phone state.
        phone = new Phone(folder.getRoot(), true);
    }

    @After
    public void stopStandIns() throws Exception {
        // Both steps run after every test, whether it passed or failed.
        Phone.dropJobManager();
        phone.close();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, post-create, resume and visible, so views are laid out and
        // listeners bound before the test touches them; the explicit intent names the screen class
        // itself.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private Intent started() throws InterruptedException {
        // A screen may start the next activity only after some work, hence the wait;
        // getNextStartedActivity then removes that intent, so successive calls return the started
        // intents in order.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theFaqListsTheQuestionsAndOpensAnAnswer() throws Exception {
        RecyclerView list = open(FaqActivity.class).findViewById(R.id.faqList);
        // The list fills after the screen opens, so wait for a first row before reading it.
        Phone.waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("How do I connect the app to my dash cam?", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Answers start collapsed, and clicking the row must make the content visible.
        assertEquals(View.GONE, first.findViewById(R.id.content).getVisibility());
        first.performClick();
        Phone.waitFor(() -> list.getChildAt(0).findViewById(R.id.content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackShowsTheDashCamHomeConnectedAndThePhonesDetailsAndCallsEmailsOrChats() throws Exception {
        // Connecting home to the dash cam and waiting for its camera button to enable is what
        // gives the feedback screen the camera's model and firmware to list.
        Phone.joinDashCamWifi();
        HomeActivity home = open(HomeActivity_.class);
        Phone.waitFor(() -> home.binding.contents.btnCamera.isEnabled());
        Activity feedback = open(FeedbackActivity.class);
        ViewGroup info = feedback.findViewById(R.id.infoLayout);
        StringBuilder rows = new StringBuilder();
        // Each row of infoLayout holds a label at child 0 and a value at child 1; the loop
        // rebuilds them as "label: value" lines, the same text the email body must carry.
        for (int i = 0; i < info.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) info.getChildAt(i);
            rows.append(((TextView) row.getChildAt(0)).getText()).append(": ").append(((TextView) row.getChildAt(1)).getText()).append('\n');
        }
        // startsWith, because the Android version row goes on with the runtime's version number,
        // and further rows may follow it.
        assertTrue(rows.toString(), rows.toString().startsWith("Dash cam: Dash Cam 300\nFirmware version: NBDVR300-R2.3\nAsked for help before: No\nApp version: 1.0 (1362)\nAndroid version: Android"));

        feedback.findViewById(R.id.btnCall).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // A dial intent with a tel: URI of support_phone opens the dialer rather than placing the
        // call.
        assertEquals(Uri.fromParts("tel", app.getString(R.string.support_phone), null), call.getData());

        feedback.findViewById(R.id.btnEmail).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the
        // address and body are read from the inner intent.
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromParts("mailto", app.getString(R.string.support_email), null), email.getData());
        assertEquals(rows.toString(), email.getStringExtra(Intent.EXTRA_TEXT));

        feedback.findViewById(R.id.btnChat).performClick();
        Uri chat = started().getData();
        // The chat link's param value is itself a query string keyed by row labels; prefixing
        // "chat:/?" makes it a hierarchical URI that getQueryParameter can read "App version"
        // from.
        assertEquals("1.0 (1362)", Uri.parse("chat:/?" + chat.getQueryParameter("param")).getQueryParameter("App version"));
    }

    @Test
    public void aboutShowsTheVersionAndSwitchesNewsOff() throws Exception {
        // Registers token t1 with the replay server's notifications endpoint first, so switching
        // news off has a registration to remove.
        new OkHttpClient().newCall(new Request.Builder().url(phone.replay.url().newBuilder().addPathSegment("notifications").build())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"deviceToken\":\"t1\"}")).build()).execute().close();
        // The app reads the token and the news switch from these preferences, so the file name and
        // keys must match its own; apply() updates the in-memory values at once.
        app.getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE).edit()
                .putString("deviceToken", "t1").putBoolean("nextbaseNewsEnabled", true).apply();

        // Precondition: exactly one token is registered before the screen opens.
        assertEquals(1, phone.replay.deviceTokens().size());
        Activity about = open(AboutActivity.class);
        assertEquals("Version 1.0 (1362)", ((TextView) about.findViewById(R.id.appVersionLabel)).getText().toString());
        about.findViewById(R.id.disableNextbaseNews).performClick();
        // The click only schedules the job; runScheduled runs it now and returns its result, after
        // which the server must hold no tokens.
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "update_nextbase_news_notifications"));
        assertTrue(phone.replay.deviceTokens().isEmpty());
    }

    @Test
    public void theAcknowledgementsShowTheirPage() throws Exception {
        WebView page = open(AcknowledgementsActivity_.class).findViewById(R.id.webView);
        // The WebView shadow records the last URL given to it instead of rendering a page, so the
        // check is on that URL.
        assertEquals("file:///android_asset/acknowledgements.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset makes a missing page fail the test with an IOException; the stream is
        // only closed.
        app.getAssets().open("acknowledgements.html").close();
    }
}
