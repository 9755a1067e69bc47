/*
 * Holds one byte array and moves it through a Parcel. The Parcel constructor and CREATOR both
 * delegate to readFromParcel.
 */
package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

class BytesWrapper(var data: ByteArray = byteArrayOf()) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // createByteArray yields null when a null array was written, and that is mapped to an
        // empty array so data stays non-null.
        data = parcel.createByteArray() ?: byteArrayOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BytesWrapper> {
        override fun createFromParcel(parcel: Parcel): BytesWrapper {
            return BytesWrapper(parcel)
        }

        override fun newArray(size: Int): Array<BytesWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
