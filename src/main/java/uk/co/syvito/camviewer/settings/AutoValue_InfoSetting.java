/*
 * Writes and reads an InfoSetting through an Android Parcel: the setting's enum name, the current
 * value as a string, then a flag int and, only when present, the message.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of InfoSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
final class AutoValue_InfoSetting extends $AutoValue_InfoSetting {
    public static final Parcelable.Creator<AutoValue_InfoSetting> CREATOR
            = new Parcelable.Creator<AutoValue_InfoSetting>() {
        @Override
        public AutoValue_InfoSetting createFromParcel(Parcel in) {
            // Strings are read in the order writeToParcel writes them; swapping either side's
            // order would put values in the wrong fields.
            return new AutoValue_InfoSetting(
                    Setting.valueOf(in.readString()),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_InfoSetting[] newArray(int size) {
            return new AutoValue_InfoSetting[size];
        }
    };

    AutoValue_InfoSetting(Setting getType, String getCurrentValue, String message) {
        super(getType, getCurrentValue, message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        // Written unconditionally; Parcel.writeString accepts null and readString gives it back as
        // null.
        dest.writeString(getCurrentValue());
        // The flag is inverted: 1 means no message follows, 0 means the message string comes next.
        if (message() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(message());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
