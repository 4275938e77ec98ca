package uk.co.syvito.camviewer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evernote.android.job.Job;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.nextbase.driveguard.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uk.co.syvito.camviewer.activity.NotificationSignUpActivity;
import uk.co.syvito.camviewer.activity.NotificationSignUpActivity_MembersInjector;
import uk.co.syvito.camviewer.model.Advert;
import uk.co.syvito.camviewer.service.adverts.AdvertsCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReplayJobsTest.App.class)
public class ReplayJobsTest {

    /** Injects the sign-up screen as the app component does. */
    public static class App extends Application implements HasActivityInjector {
        MiddlewareJobs jobs;
        RxSharedPreferences preferences;

        @Override
        public AndroidInjector<Activity> activityInjector() {
            return activity -> {
                NotificationSignUpActivity_MembersInjector.injectJobManager((NotificationSignUpActivity) activity, jobs.jobManager);
                NotificationSignUpActivity_MembersInjector.injectRxSharedPreferences((NotificationSignUpActivity) activity, preferences);
            };
        }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private App app;
    private MiddlewareJobs jobs;

    @Before
    public void startMiddleware() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        app.preferences = RxSharedPreferences.create(app.getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE));
        jobs = app.jobs = new MiddlewareJobs(folder.getRoot());
    }

    @After
    public void stopMiddleware() throws Exception {
        jobs.close();
    }

    @Test
    public void advertsJobStoresTheCurrentAdvertsAndDropsAnExpiredOne() throws Exception {
        Instant now = Instant.now();
        advert("current", now.minus(1, ChronoUnit.DAYS), now.plus(1, ChronoUnit.DAYS));
        advert("expired", now.minus(2, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS));
        AdvertsCache cache = new AdvertsCache(app, app.preferences, new Gson());
        jobs.jobs.put("fetch_replay_adverts", () -> new FetchReplayAdvertsJob(jobs.service, app.preferences, cache));

        jobs.jobManager.schedule(FetchReplayAdvertsJob.Companion.buildSingleJobRequest());
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("fetch_replay_adverts"));

        List<Advert> adverts = cache.activeAdverts().toBlocking().first();
        assertEquals(1, adverts.size());
        assertEquals("current", adverts.get(0).getName());
        assertEquals("https://offers.example/current", adverts.get(0).getUri().toString());
    }

    @Test
    public void signingUpRegistersTheTokenAndSwitchingNewsOffRemovesIt() {
        jobs.jobs.put("update_nextbase_news_notifications",
                () -> new UpdateNotificationsJob(jobs.service, app.preferences, jobs.jobManager));

        Robolectric.setupActivity(NotificationSignUpActivity.class).findViewById(R.id.btnSignUp).performClick();
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("update_nextbase_news_notifications"));
        String token = app.preferences.getString("deviceToken").get();
        assertEquals(Collections.singleton(token), jobs.middleware.deviceTokens());

        app.preferences.getBoolean("nextbaseNewsEnabled").set(false);
        jobs.jobManager.schedule(UpdateNotificationsJob.Companion.buildJobRequest());
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("update_nextbase_news_notifications"));
        assertTrue(jobs.middleware.deviceTokens().isEmpty());
    }

    private void advert(String name, Instant start, Instant end) throws Exception {
        File adverts = new File(folder.getRoot(), "adverts");
        adverts.mkdirs();
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", new File(adverts, name + ".png"));
        String json = String.format("{\"name\":\"%s\",\"size\":\"banner\",\"language\":\"en\",\"start\":\"%s\","
                + "\"end\":\"%s\",\"url\":\"https://offers.example/%1$s\",\"image\":\"%1$s.png\"}", name, start, end);
        Files.write(new File(adverts, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
