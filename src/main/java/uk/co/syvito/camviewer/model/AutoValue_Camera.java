/*
 * Adds Parcel support to the Camera value class: writeToParcel writes the model, title, feature
 * set and two minimum versions, and CREATOR rebuilds an equal value by passing the same five reads
 * to the constructor.
 */
package uk.co.syvito.camviewer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of Camera. createFromParcel must read fields in exactly the order writeToParcel
 * writes them.
 */
final class AutoValue_Camera extends $AutoValue_Camera {
    /**
     * Android looks up this public static field by the name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<AutoValue_Camera> CREATOR
            = new Parcelable.Creator<AutoValue_Camera>() {
        @Override
        public AutoValue_Camera createFromParcel(Parcel in) {
            return new AutoValue_Camera(
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readFloat(),
                    in.readFloat()
            );
        }

        @Override
        public AutoValue_Camera[] newArray(int size) {
            return new AutoValue_Camera[size];
        }
    };

    AutoValue_Camera(String getModel, String getTitle, int getFeatureSet, float settingsMinimumVersion, float updaterMinimumVersion) {
        super(getModel, getTitle, getFeatureSet, settingsMinimumVersion, updaterMinimumVersion);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null model or title comes back as null.
        dest.writeString(getModel());
        dest.writeString(getTitle());
        dest.writeInt(getFeatureSet());
        dest.writeFloat(settingsMinimumVersion());
        dest.writeFloat(updaterMinimumVersion());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

}
