/*
 * Writes and reads a BooleanSetting through an Android Parcel as two values, the setting's enum
 * name and its value as an int.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of BooleanSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
final class AutoValue_BooleanSetting extends $AutoValue_BooleanSetting {
    public static final Parcelable.Creator<AutoValue_BooleanSetting> CREATOR
            = new Parcelable.Creator<AutoValue_BooleanSetting>() {
        @Override
        public AutoValue_BooleanSetting createFromParcel(Parcel in) {
            // Only the exact int 1 reads back as true; any other int gives false.
            return new AutoValue_BooleanSetting(
                    Setting.valueOf(in.readString()),
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_BooleanSetting[] newArray(int size) {
            return new AutoValue_BooleanSetting[size];
        }
    };

    AutoValue_BooleanSetting(Setting type, boolean currentValue) {
        super(type, currentValue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        // Written as 1 for true and 0 for false, the form createFromParcel expects.
        dest.writeInt(getCurrentValue() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
