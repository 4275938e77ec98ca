/*
 * Sets up the application process. attachBaseContext builds the dependency graph and injects this
 * object. onCreate then plants logging trees, opens the database, registers a font, runs a file
 * migration, starts crash reporting and registers a Wi-Fi network callback. The injected
 * dispatching injectors are handed to activities, fragments, providers and receivers through the
 * four injector methods. The migration is guarded by a stored integer preference, so it repeats on
 * each start until it completes. Two helpers build the intent for choosing a camera network and
 * drop the current Wi-Fi connection, falling back to the system Wi-Fi settings when manual network
 * management is unsupported.
 */
package uk.co.syvito.camviewer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.squareup.leakcanary.LeakCanary;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasContentProviderInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.SystemService;

import timber.log.Timber;

import uk.co.syvito.camviewer.activity.CameraSelectionActivity_;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.dagger.AppComponent;
import uk.co.syvito.camviewer.dagger.DaggerAppComponent;
import uk.co.syvito.camviewer.db.DatabaseHelper;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.util.FileUtils;
import uk.co.syvito.camviewer.util.NetworkUtils;
import uk.co.syvito.camviewer.widget.FontCache;

@EApplication
public class CamViewer
        extends Application
        implements HasActivityInjector, HasBroadcastReceiverInjector, HasContentProviderInjector, HasSupportFragmentInjector {

    /**
     * Migration level this code expects; migrateFiles runs while the stored "lastFileMigration"
     * value is below it, so raising it makes upgraded installs run migrateFiles again.
     */
    private static final Integer CURRENT_FILE_MIGRATION_VERSION = 1;
    private static boolean SCREENSHOT_BUILD = false;

    /**
     * Kept after injection so getAppComponent can hand it out.
     */
    private AppComponent appComponent;

    @Inject Set<CameraServiceBuilder> cameraServiceBuilders;
    @Inject DatabaseHelper databaseHelper;
    @Inject UploadDao uploadDao;
    @Inject DispatchingAndroidInjector<Activity> dispatchingActivityInjector;
    @Inject DispatchingAndroidInjector<Fragment> dispatchingSupportFragmentInjector;
    @Inject DispatchingAndroidInjector<ContentProvider> dispatchingContentProviderInjector;
    @Inject DispatchingAndroidInjector<BroadcastReceiver> dispatchingBroadcastReceiverInjector;
    @Inject FontCache fontCache;
    @Inject ValidatingNetworkCallback bindingNetworkCallback;
    /**
     * These two are not set by the graph; CamViewer_ fills them in its onCreate before this
     * class's onCreate runs, so they are still null during attachBaseContext.
     */
    @SystemService ConnectivityManager connectivityManager;
    @SystemService WifiManager wifiManager;
    @Inject @Named("debugEnabled") boolean debugEnabled;
    @Inject RxSharedPreferences preferences;

    /**
     * Returns the app-specific external Downloads folder when the system provides one, otherwise a
     * Downloads folder under internal files; the Uri is returned even if creating the fallback
     * folder fails.
     */
    public static Uri documentsDirectory(Context applicationContext) {
        File dir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (dir == null) {
            dir = new File(applicationContext.getFilesDir(), "Downloads");

            if (!dir.exists()) {
                dir.mkdir();
            } else if (!dir.isDirectory()) {
                if (dir.delete()) {
                    dir.mkdir();
                }
            }
        }

        return Uri.fromFile(dir);
    }

    public static boolean isScreenshotBuild() {
        return SCREENSHOT_BUILD;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Built here rather than in onCreate because Android creates content providers after
        // attachBaseContext but before Application.onCreate, and they may already ask for their
        // injector.
        appComponent =
                DaggerAppComponent.builder()
                                  .context(this)
                                  .gdriveMiddlewareUrl(GoogleDriveMiddlewareService.URL)
                                  .replayMiddlewareUrl(ReplayMiddlewareService.URL)
                                  .build();
        appComponent.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug builds log to both logcat and crash reporting; other builds log only to crash
        // reporting.
        if (debugEnabled) {
            Timber.plant(new Timber.DebugTree());
            Timber.plant(new CrashReportingTree());
        } else {
            Timber.plant(new CrashReportingTree());
        }

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // Only the main app process gets past the check above, so the analyzer process skips the
        // database, migration and network registration below.
        LeakCanary.install(this);

        Timber.d("Created application");

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Make sure the database is initialised at this point.
        databaseHelper.getReadableDatabase();
        // Registers the asset font file in the shared cache under the key "eurostile".
        fontCache.addFont("eurostile", "eurostile.ttf");

        // Runs after the database is opened because it reads and rewrites Upload rows.
        migrateFiles();

        Fabric.with(this,
                    new Crashlytics.Builder()
                            .core(new CrashlyticsCore.Builder()
                                          .disabled(false)
                                          .build())
                            .build());

        // Only Wi-Fi transports reach the callback, which binds the process to a network whose
        // SSID passes its validator; it is not unregistered here, so it stays for the life of the
        // process.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                                                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                                            .build(),
                                                    bindingNetworkCallback);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingActivityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingSupportFragmentInjector;
    }

    @Override
    public AndroidInjector<ContentProvider> contentProviderInjector() {
        return dispatchingContentProviderInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return dispatchingBroadcastReceiverInjector;
    }

    /**
     * @deprecated This allows to grab instances from the app component.
     * You should try using field injection with `@Inject` wherever
     * possible through method injection (inject(Object)) in AppComponent
     * and building new relevant components from it.
     */
    @Deprecated
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns the in-app camera selection screen when manual network management is supported;
     * otherwise returns system Wi-Fi settings with FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when an activity is started from a non-activity context such as this application.
     */
    public Intent getCameraSelectionIntent() {
        if (NetworkUtils.supportsManualNetworkManagement(this))
            return CameraSelectionActivity_.intent(this).get();
        else
            return new Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * getBoundNetworkForProcess and bindProcessToNetwork exist only from API 23, hence the M
     * target.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void disconnectNetwork() {
        if (NetworkUtils.supportsManualNetworkManagement(this)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // No connection info means there is no network to forget.
            if (wifiInfo == null) {
                return;
            }

            int networkId = wifiInfo.getNetworkId();
            Timber.d("Going to remove network with ID: %d", networkId);

            // The saved configuration for the current network is removed before disconnecting, so
            // the device does not rejoin it from saved settings.
            wifiManager.removeNetwork(networkId);
            wifiManager.disconnect();

            // Clears any process binding left by the network callback, so traffic is no longer
            // routed to the dropped network.
            if (connectivityManager.getBoundNetworkForProcess() != null) {
                connectivityManager.bindProcessToNetwork(null);
            }
        } else {
            // Without manual management, the user is sent to Wi-Fi settings to disconnect by hand.
            startActivity(getCameraSelectionIntent());
        }
    }

    /**
     * Deletes the old Thumbnails folder, flattens the files under Videos into the documents root,
     * then shortens each Upload path so it matches the file's new place.
     */
    private void migrateFiles() {
        // The default of -1 means a fresh install also runs this once; it finds no folders,
        // changes nothing and records the version.
        Preference<Integer> lastMigration = preferences.getInteger("lastFileMigration", -1);

        if (lastMigration.get() < CURRENT_FILE_MIGRATION_VERSION) {
            Uri documentsDirectory = documentsDirectory(this);
            File thumbnailsDirectory = new File(documentsDirectory.getPath(), "Thumbnails");

            if (thumbnailsDirectory.exists() && thumbnailsDirectory.isDirectory()) {
                try {
                    // A failed delete is only logged; it neither stops the migration nor prevents
                    // the version from being stored.
                    FileUtils.delete(thumbnailsDirectory);
                } catch (IOException e) {
                    Timber.e(e);
                }
            }

            File videosDirectory = new File(documentsDirectory.getPath(), "Videos");
            boolean hasRenamed = true;

            if (videosDirectory.exists() && videosDirectory.isDirectory()) {
                // Videos is kept if any file fails to move, so no file is lost; a file whose name is
                // already taken in the documents directory stays where it is.
                for (File file : FileUtils.listFileTree(videosDirectory)) {
                    if (!file.isFile()) {
                        continue;
                    }

                    // Files are flattened by name only: Videos/a/clip.mp4 goes to the documents
                    // root as clip.mp4, so two files with the same name in different subfolders
                    // cannot both move.
                    File target = new File(documentsDirectory.getPath(), file.getName());
                    Timber.d("%s -> %s", file.getAbsolutePath(), target);

                    // The existence check comes first, so an existing file in the documents root
                    // is not replaced.
                    if (target.exists() || !file.renameTo(target)) {
                        hasRenamed = false;
                    }
                }

                if (hasRenamed) {
                    try {
                        FileUtils.delete(videosDirectory);
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                }
            }

            for (Upload upload : uploadDao.queryForAll()) {
                String oldLocalPath = upload.getLocalPath();
                // A file that was not moved keeps its path, as does a row that already holds its
                // file's full path, such as one queued after an earlier run.
                File oldFile = new File(oldLocalPath);
                if ((oldFile.isAbsolute() ? oldFile : new File(documentsDirectory.getPath(), oldLocalPath)).exists()) {
                    continue;
                }
                String[] parts = oldLocalPath.split("/");
                // Keeps the text after the last '/': "Videos/2017/clip.mp4" becomes "clip.mp4",
                // which is then resolved against the documents directory; a path with no '/' is
                // kept whole.
                String newLocalPath = parts[parts.length - 1];

                upload.setLocalPath(newLocalPath);
                // Each changed row is written back on its own.
                uploadDao.update(upload);
                Timber.d("%s -> %s", oldLocalPath, newLocalPath);
            }

            // Stored only when every file moved, so the next start moves the rest.
            if (hasRenamed) {
                lastMigration.set(CURRENT_FILE_MIGRATION_VERSION);
            }
        }
    }

    /**
     * A tree which logs important information for crash reporting.
     */
    private static class CrashReportingTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Verbose and debug messages are dropped, so only info level and above reach the crash
            // log.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            Crashlytics.log(priority, tag, message);

            if (t != null) {
                // The throwable is also reported on its own as a non-fatal exception, alongside
                // the log line.
                Crashlytics.logException(t);
            }
        }
    }
}
