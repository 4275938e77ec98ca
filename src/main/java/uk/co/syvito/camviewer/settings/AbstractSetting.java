package uk.co.syvito.camviewer.settings;

import android.os.Parcelable;

/**
 * A camera setting as the camera reported it; T is the kind of value it holds.
 */
public abstract class AbstractSetting<T> implements Parcelable {

    /**
     * The Parcelable forms write this by enum name and read it back with Setting.valueOf.
     */
    public abstract Setting getType();
}
