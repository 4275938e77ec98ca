/*
 * Describes a replay advert with an id, text fields, a start and end date and two URL strings, and
 * can travel between Android components as a Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same order: UUID, four strings, two dates, two strings. The UUID and
 * dates go through Java serialization, and the strings as plain parcel strings.
 */
package uk.co.syvito.camviewer.api.replay.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date
import java.util.UUID

data class ReplayAdvert(val id: UUID,
                        val name: String,
                        private val description: String?,
                        private val size: String,
                        private val language: String,
                        val start: Date,
                        val end: Date,
                        val url: String,
                        val imageUrl: String
                        ) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ReplayAdvert> {
        override fun createFromParcel(parcel: Parcel): ReplayAdvert {
            // Fields are read in exactly the order writeToParcel wrote them; a change to one side
            // must be mirrored in the other.
            return ReplayAdvert(parcel.readSerializable() as UUID,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString()

                    )
        }

        /**
         * Lets the Parcelable framework create typed arrays of this class.
         */
        override fun newArray(size: Int): Array<ReplayAdvert?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(size)
        parcel.writeString(language)
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeString(url)
        parcel.writeString(imageUrl)
    }

}
