/*
 * Builds the app-wide objects that the graph hands out: two fixed flags, one Gson with the app's
 * and the replay middleware's type adapters, a preferences wrapper, several caches and the phone's
 * video service. Most of them are made from the application Context. The generated
 * AppModule_Provides…Factory classes call these methods and throw on a null result, so none of the
 * object-returning methods may return null. The Gson built here is the one that is passed on to
 * the firmware update cache and the adverts cache.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import uk.co.syvito.camviewer.api.replay.util.ReplayGsonTypeAdapterFactory;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.service.LocalVideoService;
import uk.co.syvito.camviewer.service.VideoService;
import uk.co.syvito.camviewer.service.adverts.AdvertsCache;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;
import uk.co.syvito.camviewer.util.gson.GlobalGsonTypeAdapterFactory;
import uk.co.syvito.camviewer.widget.FontCache;

/**
 * Supplies the app-wide objects: flags, Gson, preferences, caches and the phone's video service.
 */
public class AppModule {
    /**
     * Always returns false, because nothing here reads a build setting; turning debug on means
     * editing this return.
     */
    boolean providesDebugEnabledFlag() {
        return false;
    }

    /**
     * Always returns true and has no build switch, like the debug flag.
     */
    boolean providesCacheEnabledFlag() {
        return true;
    }

    /**
     * Reads the app's own value types and those sent to the replay middleware (the insurance data
     * of an upload).
     */
    Gson providesGson() {
        // Both adapter factories go on one builder, so a single Gson instance reads types from
        // either set.
        return new GsonBuilder()
                .registerTypeAdapterFactory(GlobalGsonTypeAdapterFactory.create())
                .registerTypeAdapterFactory(ReplayGsonTypeAdapterFactory.create())
                .create();
    }

    /**
     * The firmware cache gets the same Gson that providesGson builds, so it can read the app's
     * value types.
     */
    FirmwareUpdateCache providesFirmwareUpdateCache(Context context, Gson gson) {
        return new FirmwareUpdateCache(context, gson);
    }

    LocalBroadcastManager providesLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    CamViewerPrefs_ providesCamViewerPrefs(Context context) {
        return new CamViewerPrefs_(context);
    }

    FontCache providesFontCache(Context context) {
        return new FontCache(context);
    }

    /**
     * The same file as CamViewerPrefs_, whose values (the insurance data) are read through it too.
     */
    RxSharedPreferences providesPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return RxSharedPreferences.create(context.getSharedPreferences("CamViewerPrefs", Context.MODE_PRIVATE));
    }

    AdvertsCache providesAdvertsCache(Context context, RxSharedPreferences preferences, Gson gson) {
        return new AdvertsCache(context, preferences, gson);
    }

    /**
     * The graph's VideoService is the phone-storage implementation, and a new one is built on each
     * call.
     */
    VideoService providesLocalVideoService(Context context) {
        return new LocalVideoService(context);
    }

    Resources providesResources(Context context) {
        // Resources come from the same Context that the other providers receive.
        return context.getResources();
    }
}
