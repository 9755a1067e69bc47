/*
 * Lets a possibly null Bitmap travel as a Parcelable by nesting it with writeParcelable and
 * reading it back with readParcelable. A null bitmap is written as a null parcelable and reads
 * back as null.
 */
package com.synetec.omnidriver.aidl.type

import android.graphics.Bitmap
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class BitmapWrapper(var data: Bitmap? = null) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // From API 33 the typed readParcelable overload is used, and older releases fall back to
        // the deprecated untyped one. Both use Bitmap's class loader.
        data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(Bitmap::class.java.classLoader, Bitmap::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(Bitmap::class.java.classLoader)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BitmapWrapper> {
        override fun createFromParcel(parcel: Parcel): BitmapWrapper {
            return BitmapWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BitmapWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
