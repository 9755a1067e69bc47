/*
 * Holds one String for Parcel transfer. The Parcel constructor and CREATOR both fill it through
 * readFromParcel, which can also refill an existing instance.
 */
package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

class StringWrapper(var data: String = "") : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // readString returns null when a null was written, and that is turned into an empty string
        // here.
        data = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringWrapper> {
        override fun createFromParcel(parcel: Parcel): StringWrapper {
            return StringWrapper(parcel)
        }

        override fun newArray(size: Int): Array<StringWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
