/*
 * Carries a status code and a message through a Parcel, written and read in that order. Success is
 * judged from the code alone.
 */
package com.synetec.omnidriver.aidl.type

import android.os.Parcel
import android.os.Parcelable

class ResultWrapper(var code: Int = 0, var message: String = "") : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        code = parcel.readInt()
        // A null string from the Parcel becomes empty, which keeps message non-null.
        message = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    /**
     * Only code 0 counts as success. Any other value, negative included, is a failure, so
     * isSuccess and isFail are always opposite.
     */
    val isSuccess: Boolean
        get() = code == 0

    val isFail: Boolean
        get() = code != 0

    override fun toString(): String {
        return "{code: $code, message: $message}"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultWrapper> {
        override fun createFromParcel(parcel: Parcel): ResultWrapper {
            return ResultWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ResultWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
