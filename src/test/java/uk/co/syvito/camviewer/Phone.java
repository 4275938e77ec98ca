package uk.co.syvito.camviewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import com.evernote.android.job.JobManager;

import rx.Observable;

import standin.DashCam;
import standin.GoogleDriveMiddlewareStandIn;
import standin.ReplayMiddlewareStandIn;
import standin.SampleCard;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;

/**
 * For the start and the tests: the stand-ins that the app talks to, on this machine (the replay
 * and Google Drive middleware at the addresses that the app's system properties give, the dash cam
 * on a sample card), and the phone's part: its Wi-Fi, and the activities that it starts.
 */
public final class Phone implements Closeable {
    public final ReplayMiddlewareStandIn replay;
    public final GoogleDriveMiddlewareStandIn drive;
    public final DashCam dashCam;

    /**
     * Starts both middleware stand-ins on subfolders of folder, and the dash cam too when asked,
     * with a sample card written there.
     */
    public Phone(File folder, boolean withDashCam) throws IOException {
        replay = ReplayMiddlewareStandIn.start(new File(folder, "replay"), ReplayMiddlewareService.URL.port(),
                GoogleDriveMiddlewareService.URL);
        drive = GoogleDriveMiddlewareStandIn.start(new File(folder, "drive"), GoogleDriveMiddlewareService.URL.port(), replay);
        if (withDashCam) {
            // The card is written before the dash cam starts on it.
            SampleCard.write(new File(folder, "card"));
            dashCam = DashCam.start(new File(folder, "card"));
        } else {
            dashCam = null;
        }
    }

    @Override
    public void close() {
        // Stopped in the reverse of the order they were started.
        if (dashCam != null) {
            dashCam.close();
        }
        drive.close();
        replay.close();
    }

    /**
     * The phone joins the dash cam's Wi-Fi: Android reports it as the Wi-Fi connection and tells
     * the app's network callbacks that the network is there.
     */
    public static void joinDashCamWifi() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID the app finds in the connection info.
        shadowOf(wifi).setSSID(DashCam.SSID);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Added and made the active network, for code that asks ConnectivityManager instead of
        // waiting for a callback.
        shadowOf(connectivity).addNetwork(network, info);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        // Iterates a copy, so a callback that registers or unregisters during onAvailable doesn't
        // disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            // Called on this thread, not posted to the main looper.
            callback.onAvailable(network);
        }
    }

    /**
     * Starts the launcher activity, as the phone's launcher does: Android's launch intent names the
     * manifest's first launcher entry (Robolectric's, the one first by class name).
     */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> entries = new ArrayList<>();
        // With no component set, the query lists every launcher entry, not only the one the intent
        // names.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(new Intent(launch).setComponent(null), 0)) {
            entries.add(entry.activityInfo.name);
        }
        // Manifest order decides which of the entries is started.
        for (ActivityInfo activity : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).activities) {
            if (entries.contains(activity.name)) {
                return start(launch.setComponent(new ComponentName(app, activity.name)));
            }
        }
        throw new ClassNotFoundException("no launcher entry");
    }

    /** Starts the activity that the app asks for, once what the main looper holds has run. */
    public static ActivityController<? extends Activity> next() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off Robolectric's queue. When nothing was asked for it is null, and
        // start throws.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
    }

    /**
     * Runs the main looper, where the app's results arrive, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 30 seconds.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps between checks so the app's background threads can move on.
            Thread.sleep(10);
        }
    }

    /** Drops the JobManager, if the app made one: it would outlive the test's application. */
    public static void dropJobManager() throws Exception {
        try {
            // JobManager.instance() throws IllegalStateException when none was created.
            MiddlewareJobs.drop(JobManager.instance());
        } catch (IllegalStateException none) {
            // the app made none
        }
    }

    /**
     * The last item, once the observable ends; results come on the main looper, which is idled
     * meanwhile.
     */
    public static <T> T last(Observable<T> observable) throws Throwable {
        List<T> items = new ArrayList<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        // An error ends the wait too, and is rethrown once the wait is over.
        observable.subscribe(items::add, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        waitFor(done::get);
        if (error.get() != null) {
            throw error.get();
        }
        // Null when the observable ended without any items.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
