/*
 * Carries a card type code and a response byte array across a Parcel. writeToParcel and
 * readFromParcel must handle the int before the bytes. Both the Parcel constructor and CREATOR
 * fill the object through readFromParcel.
 */
package com.synetec.omnidriver.aidl.rfcard

import android.os.Parcel
import android.os.Parcelable

class ActivateCardResult(var cardType: Int = 0, var respData: ByteArray = byteArrayOf()) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        cardType = parcel.readInt()
        // A null array on the wire becomes an empty array, so respData is never null after a read.
        respData = parcel.createByteArray() ?: byteArrayOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardType)
        parcel.writeByteArray(respData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivateCardResult> {
        override fun createFromParcel(parcel: Parcel): ActivateCardResult {
            return ActivateCardResult(parcel)
        }

        override fun newArray(size: Int): Array<ActivateCardResult?> {
            return arrayOfNulls(size)
        }
    }
}
