/*
 * Carries an APDU result, an output length and the two status bytes, between processes as a
 * Parcelable, all zero by default.
 */
package com.synetec.omnidriver.aidl.iccard

import android.os.Parcel
import android.os.Parcelable

class ApduResponse(var lenOut: Int = 0, var sw1: Byte = 0, var sw2: Byte = 0) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads one Int and then two bytes, matching writeToParcel's order, and overwrites the fields
     * of an existing instance, which the parcel constructor relies on.
     */
    fun readFromParcel(parcel: Parcel) {
        lenOut = parcel.readInt()
        sw1 = parcel.readByte()
        sw2 = parcel.readByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lenOut)
        parcel.writeByte(sw1)
        parcel.writeByte(sw2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApduResponse> {
        override fun createFromParcel(parcel: Parcel): ApduResponse {
            return ApduResponse(parcel)
        }

        override fun newArray(size: Int): Array<ApduResponse?> {
            return arrayOfNulls(size)
        }
    }
}
