/*
 * Holds one Boolean that is written to and read from a Parcel as a single int.
 */
package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

class BooleanWrapper(var data: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // Any nonzero int reads as true, so both the 1 written by writeToParcel and any other
        // nonzero value give true. Only 0 gives false.
        data = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (data) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BooleanWrapper> {
        override fun createFromParcel(parcel: Parcel): BooleanWrapper {
            return BooleanWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BooleanWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
