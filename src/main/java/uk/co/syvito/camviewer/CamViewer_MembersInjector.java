/*
 * Static setters that each write one injected field of a CamViewer; because they sit in the same
 * package, they can assign its package-private fields directly. They do no checks, so a null
 * argument is stored as given, and the last call for a field wins. The connectivity and Wi-Fi
 * manager fields have no setter here, since CamViewer_ fills them.
 */
package uk.co.syvito.camviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.app.Fragment;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.android.DispatchingAndroidInjector;

import java.util.Set;

import uk.co.syvito.camviewer.db.DatabaseHelper;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.widget.FontCache;

public final class CamViewer_MembersInjector {
    public static void injectDatabaseHelper(CamViewer instance, DatabaseHelper databaseHelper) {
        instance.databaseHelper = databaseHelper;
    }

    public static void injectUploadDao(CamViewer instance, UploadDao uploadDao) {
        instance.uploadDao = uploadDao;
    }

    public static void injectDispatchingActivityInjector(
            CamViewer instance,
            DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    public static void injectDispatchingSupportFragmentInjector(
            CamViewer instance,
            DispatchingAndroidInjector<Fragment> dispatchingSupportFragmentInjector) {
        instance.dispatchingSupportFragmentInjector = dispatchingSupportFragmentInjector;
    }

    public static void injectDispatchingContentProviderInjector(
            CamViewer instance,
            DispatchingAndroidInjector<ContentProvider> dispatchingContentProviderInjector) {
        instance.dispatchingContentProviderInjector = dispatchingContentProviderInjector;
    }

    public static void injectDispatchingBroadcastReceiverInjector(
            CamViewer instance,
            DispatchingAndroidInjector<BroadcastReceiver> dispatchingBroadcastReceiverInjector) {
        instance.dispatchingBroadcastReceiverInjector = dispatchingBroadcastReceiverInjector;
    }

    /**
     * The set is stored as given, not copied.
     */
    public static void injectCameraServiceBuilders(CamViewer instance,
            Set<CameraServiceBuilder> cameraServiceBuilders) {
        instance.cameraServiceBuilders = cameraServiceBuilders;
    }

    public static void injectFontCache(CamViewer instance, FontCache fontCache) {
        instance.fontCache = fontCache;
    }

    /**
     * Typed as the base callback, so any subclass, such as CameraServiceBindingNetworkCallback,
     * can be stored and later registered in onCreate.
     */
    public static void injectBindingNetworkCallback(CamViewer instance,
            ValidatingNetworkCallback bindingNetworkCallback) {
        instance.bindingNetworkCallback = bindingNetworkCallback;
    }

    /**
     * A plain boolean that onCreate reads once to choose which logging trees to plant.
     */
    public static void injectDebugEnabled(CamViewer instance, boolean debugEnabled) {
        instance.debugEnabled = debugEnabled;
    }

    public static void injectPreferences(CamViewer instance, RxSharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
