/*
 * Holds one lesson note as three ints (time, note, fret), read from JSON under Gson's serialized
 * names and passed between Android components as a Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LessonNote (
    @field:SerializedName("time") private var time : Int,
    @field:SerializedName("note") private var note : Int,
    @field:SerializedName("fret") private var fret : Int,

    ) : Parcelable {

    fun getTime() : Int = time
    fun getNote() : Int = note
    override fun describeContents(): Int = 0

    /**
     * Writes time, note, then fret, so the creator must read them back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(time)
            writeInt(note)
            writeInt(fret)
        }
    }



    companion object {
        @JvmField val CREATOR = ParcelableCreator(25)
    }


}
