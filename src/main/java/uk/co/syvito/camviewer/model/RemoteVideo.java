/*
 * AutoValue generates the value subclass; create starts with no variations, and setVariations
 * returns a new value with the given map, keyed directly by the Variation enum, leaving this one
 * unchanged.
 */
package uk.co.syvito.camviewer.model;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import rx.Single;

/**
 * A video on the camera; whether it is locked and how long it runs are asked of the camera when
 * subscribed to.
 */
@AutoValue
public abstract class RemoteVideo implements Video {

    public static RemoteVideo create(String name, String path, long size, Date time, Single<Boolean> locked, Single<Float> duration) {
        return new AutoValue_RemoteVideo(name, path, size, time, locked, duration, Collections.emptyMap());
    }

    public abstract Map<Video.Variation, Video> getVariations();

    @Override
    public boolean isJpg() {
        return getName().toLowerCase(Locale.US).endsWith(".jpg");
    }

    @Override
    public boolean hasVariation(Video.Variation variation) {
        return getVariations().containsKey(variation);
    }

    @Override
    public Video getVariation(Video.Variation variation) {
        return getVariations().get(variation);
    }

    @Override
    public Video setVariations(Map<Video.Variation, Video> variations) {
        // The copy receives the same locked and duration Singles, not their results, so it asks
        // the camera on subscription just as this one does.
        return new AutoValue_RemoteVideo(getName(), getPath(), getSize(), getTime(), isLocked(), getDuration(), variations);
    }
}
