/*
 * Makes FirmwareUpdate Parcelable. writeToParcel writes the fields in a fixed order and CREATOR
 * reads them back in that same order, so the two must always be changed together.
 */
package uk.co.syvito.camviewer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_FirmwareUpdate extends $AutoValue_FirmwareUpdate {
    public static final Parcelable.Creator<AutoValue_FirmwareUpdate> CREATOR
            = new Parcelable.Creator<AutoValue_FirmwareUpdate>() {
        @Override
        public AutoValue_FirmwareUpdate createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so these reads follow the write order.
            // A flag of 0 means a serialized date follows, and any other value means null with
            // nothing further read for the date.
            return new AutoValue_FirmwareUpdate(
                    in.readString(),
                    in.readString(),
                    in.readFloat(),
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readInt()
            );
        }

        @Override
        public AutoValue_FirmwareUpdate[] newArray(int size) {
            return new AutoValue_FirmwareUpdate[size];
        }
    };

    AutoValue_FirmwareUpdate(String downloadUrl, String hash, float version, Date releaseDate, int size) {
        super(downloadUrl, hash, version, releaseDate, size);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDownloadUrl());
        dest.writeString(getHash());
        dest.writeFloat(getVersion());
        // A null date is written as the flag 1 with no payload, so size follows directly;
        // otherwise the flag 0 is written, followed by the Date as a Serializable.
        if (getReleaseDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getReleaseDate());
        }
        dest.writeInt(getSize());
    }


    /*
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
