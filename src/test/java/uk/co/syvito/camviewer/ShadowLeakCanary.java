package uk.co.syvito.camviewer;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LeakCanary records its installation in a static field, which a new process starts without, but
 * Robolectric keeps a library's static fields from one test to the next: the app's second start in
 * a run would fail. The app starts in the tests with the leak watcher off, as in a release build
 * (robolectric.properties names this shadow).
 */
@Implements(value = LeakCanary.class, isInAndroidSdk = false)
public class ShadowLeakCanary {
    @Implementation
    protected static RefWatcher install(Application application) {
        // The disabled watcher sets no static field, so every test's start can call install.
        return RefWatcher.DISABLED;
    }
}
