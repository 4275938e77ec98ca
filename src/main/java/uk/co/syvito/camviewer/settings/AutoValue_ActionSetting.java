/*
 * Writes and reads an ActionSetting through an Android Parcel: the setting as its enum name,
 * enabled as 1 or 0, then a flag int and, only when present, the confirmation text.
 */
package uk.co.syvito.camviewer.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of ActionSetting; createFromParcel reads the fields in the order that
 * writeToParcel writes them.
 */
final class AutoValue_ActionSetting extends $AutoValue_ActionSetting {
    public static final Parcelable.Creator<AutoValue_ActionSetting> CREATOR
            = new Parcelable.Creator<AutoValue_ActionSetting>() {
        @Override
        public AutoValue_ActionSetting createFromParcel(Parcel in) {
            // Setting.valueOf throws if the written name no longer matches a constant, so renaming
            // a Setting breaks reading older parcels.
            return new AutoValue_ActionSetting(
                    Setting.valueOf(in.readString()),
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_ActionSetting[] newArray(int size) {
            return new AutoValue_ActionSetting[size];
        }
    };

    AutoValue_ActionSetting(Setting getType, boolean isEnabled, String confirmationText) {
        super(getType, isEnabled, confirmationText);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType().name());
        dest.writeInt(isEnabled() ? 1 : 0);
        // The flag is inverted: 1 means null with nothing after it, 0 means the text follows; a
        // null text writes just 1, "Sure?" writes 0 and then the string.
        if (confirmationText() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(confirmationText());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
