/*
 * Writes and reads a LovSetting through an Android Parcel: the setting's enum name, the current
 * value, then the list of allowed values.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable form of LovSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
@SuppressWarnings("unchecked")
final class AutoValue_LovSetting extends $AutoValue_LovSetting {
    public static final Parcelable.Creator<AutoValue_LovSetting> CREATOR
            = new Parcelable.Creator<AutoValue_LovSetting>() {
        @Override
        public AutoValue_LovSetting createFromParcel(Parcel in) {
            // readArrayList uses this class's loader and gives an ArrayList, which is cast
            // unchecked to List<String>; this holds only while writeToParcel writes strings there.
            return new AutoValue_LovSetting(
                    Setting.valueOf(in.readString()),
                    in.readString(),
                    (List<String>) in.readArrayList(AutoValue_LovSetting.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_LovSetting[] newArray(int size) {
            return new AutoValue_LovSetting[size];
        }
    };

    AutoValue_LovSetting(Setting type, String currentValue, List<String> allowedValues) {
        super(type, currentValue, allowedValues);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        dest.writeString(getCurrentValue());
        // writeList writes the list's size and then each element with its type, which
        // readArrayList reads back into a new list.
        dest.writeList(getAllowedValues());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
