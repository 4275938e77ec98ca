package uk.co.syvito.camviewer.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import rx.Single;

/**
 * A recorded file, on the camera or on the phone. Lower-resolution and rear-camera copies of the
 * same recording are held as its variations.
 */
public interface Video extends Serializable {

    /**
     * LocalVideo stores variations by these names, so renaming a constant changes its keys.
     */
    enum Variation {
        Sd,
        Rear
    }

    String getName();

    String getPath();

    long getSize();

    Date getTime();

    /**
     * A Single because the camera is asked, while a phone file answers at once.
     */
    Single<Boolean> isLocked();

    /**
     * Duration in seconds.
     */
    Single<Float> getDuration();

    boolean isJpg();

    boolean hasVariation(Variation variation);

    Video getVariation(Variation variation);

    /**
     * Returns a copy of this video that holds the given variations instead of its own.
     */
    Video setVariations(Map<Variation, Video> variations);
}
