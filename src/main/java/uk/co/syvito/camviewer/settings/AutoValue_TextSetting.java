/*
 * Writes and reads a TextSetting through an Android Parcel: the setting's enum name, the current
 * value, then a flag int and, only when present, the message.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of TextSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
final class AutoValue_TextSetting extends $AutoValue_TextSetting {
    public static final Parcelable.Creator<AutoValue_TextSetting> CREATOR
            = new Parcelable.Creator<AutoValue_TextSetting>() {
        @Override
        public AutoValue_TextSetting createFromParcel(Parcel in) {
            // The fields are read in writeToParcel's order; the third argument is null when the
            // flag read is 1.
            return new AutoValue_TextSetting(
                    Setting.valueOf(in.readString()),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_TextSetting[] newArray(int size) {
            return new AutoValue_TextSetting[size];
        }
    };

    AutoValue_TextSetting(Setting type, String currentValue, String message) {
        super(type, currentValue, message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        dest.writeString(getCurrentValue());
        // The flag is inverted: 1 means the message is null and nothing follows, 0 means the
        // message string comes next.
        if (getMessage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
