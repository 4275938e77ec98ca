/*
 * AutoValue generates the subclass holding the fields; build starts a video with no variations,
 * and setVariations returns a copy. Each lookup converts the enum with name() first, so Sd is
 * looked up as "Sd".
 */
package uk.co.syvito.camviewer.model;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Single;

/**
 * A video file on the phone. Its variations are keyed by the name of the Variation.
 */
@AutoValue
public abstract class LocalVideo implements Video {

    public static LocalVideo build(String name, String path, long size, Date time, boolean locked, Single<Float> duration) {
        return new AutoValue_LocalVideo(name, path, size, time, locked, duration, Collections.emptyMap());
    }

    /**
     * The locked state is a plain boolean here; isLocked wraps it in an already completed Single.
     */
    abstract boolean isLockedRaw();

    public abstract Map<String, LocalVideo> getVariations();

    @Override
    public Single<Boolean> isLocked() {
        return Single.just(isLockedRaw());
    }

    @Override
    public boolean isJpg() {
        // Lowercasing with Locale.US makes both "A.JPG" and "a.jpg" match, whatever the device
        // locale.
        return getName().toLowerCase(Locale.US).endsWith(".jpg");
    }

    @Override
    public boolean hasVariation(Video.Variation variation) {
        return getVariations().containsKey(variation.name());
    }

    @Override
    public Video getVariation(Video.Variation variation) {
        return getVariations().get(variation.name());
    }

    @Override
    public Video setVariations(Map<Video.Variation, Video> variations) {
        Map<String, LocalVideo> byName = new HashMap<>();
        for (Map.Entry<Video.Variation, Video> entry : variations.entrySet()) {
            // Each value must be a LocalVideo; any other Video throws ClassCastException here.
            byName.put(entry.getKey().name(), (LocalVideo) entry.getValue());
        }
        return new AutoValue_LocalVideo(getName(), getPath(), getSize(), getTime(), isLockedRaw(), getDuration(), byName);
    }
}
