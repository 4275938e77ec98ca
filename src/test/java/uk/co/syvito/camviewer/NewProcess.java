package uk.co.syvito.camviewer;

import android.support.v4.content.FileProvider;

import java.util.HashMap;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts the app of each test in the same JVM, where a library's static fields keep
 * what the tests before left, which a new process starts without: FileProvider's cache of the
 * app's folders (another temporary folder in each test) is emptied before the app starts. Listed
 * in META-INF/services.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Replaced before each test's application starts, so nothing built on an earlier test's
        // folder is found.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }
}
