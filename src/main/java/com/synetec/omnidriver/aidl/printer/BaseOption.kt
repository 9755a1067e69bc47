/*
 * Parcelable holder for a width, a height and a gray value; gray defaults to 3, while width and
 * height default to 0.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

class BaseOption(var width: Int = 0, var height: Int = 0, var gray: Int = 3) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads three Ints in write order, replacing every default, including gray's 3, with whatever
     * the parcel holds.
     */
    fun readFromParcel(parcel: Parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
        gray = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(gray)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseOption> {
        override fun createFromParcel(parcel: Parcel): BaseOption {
            return BaseOption(parcel)
        }

        override fun newArray(size: Int): Array<BaseOption?> {
            return arrayOfNulls(size)
        }
    }
}
