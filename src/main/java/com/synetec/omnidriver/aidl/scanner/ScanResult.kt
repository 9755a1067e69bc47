/*
 * Moves a scanner result, an int type and raw bytes, through a Parcel. The read path mirrors the
 * write path field by field, so any added field must be written and read at the same position.
 */
package com.synetec.omnidriver.aidl.scanner

import android.os.Parcel
import android.os.Parcelable

class ScanResult(var type: Int = -1, var data: ByteArray = byteArrayOf()) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        type = parcel.readInt()
        // Null bytes from the Parcel are replaced by an empty array.
        data = parcel.createByteArray() ?: byteArrayOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeByteArray(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        override fun createFromParcel(parcel: Parcel): ScanResult {
            return ScanResult(parcel)
        }

        override fun newArray(size: Int): Array<ScanResult?> {
            return arrayOfNulls(size)
        }
    }
}
