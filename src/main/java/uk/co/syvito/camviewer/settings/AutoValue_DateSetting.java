/*
 * Writes and reads a DateSetting through an Android Parcel as the setting's enum name followed by
 * its Date.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable form of DateSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
final class AutoValue_DateSetting extends $AutoValue_DateSetting {
    public static final Parcelable.Creator<AutoValue_DateSetting> CREATOR
            = new Parcelable.Creator<AutoValue_DateSetting>() {
        @Override
        public AutoValue_DateSetting createFromParcel(Parcel in) {
            // The cast to Date relies on writeToParcel having written a Date in this position.
            return new AutoValue_DateSetting(
                    Setting.valueOf(in.readString()),
                    (Date) in.readSerializable()
            );
        }

        @Override
        public AutoValue_DateSetting[] newArray(int size) {
            return new AutoValue_DateSetting[size];
        }
    };

    AutoValue_DateSetting(Setting type, Date currentValue) {
        super(type, currentValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        // The Date goes through Java serialization, which is why createFromParcel reads it with
        // readSerializable.
        dest.writeSerializable(getCurrentValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
