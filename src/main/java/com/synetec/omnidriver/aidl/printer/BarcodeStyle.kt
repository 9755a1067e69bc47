/*
 * Bundles a barcode's position, size, format code and rotation as a Parcelable so it can cross
 * process boundaries.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * format defaults to BarcodeFormat.CODE_128. The other fields default to 0.
 */
class BarcodeStyle(
    var pointX: Int = 0,
    var pointY: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var format: Int = BarcodeFormat.CODE_128,
    var rotation: Int = 0
) : Parcelable {

    /**
     * Starts from the defaults and then overwrites every field from the parcel, so the CODE_128
     * default never survives unmarshalling.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads six Ints in the order writeToParcel writes them; reordering either method alone would
     * misplace values, for example putting the format code into height.
     */
    fun readFromParcel(parcel: Parcel) {
        pointX = parcel.readInt()
        pointY = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        format = parcel.readInt()
        rotation = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pointX)
        parcel.writeInt(pointY)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(format)
        parcel.writeInt(rotation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BarcodeStyle> {
        override fun createFromParcel(parcel: Parcel): BarcodeStyle {
            return BarcodeStyle(parcel)
        }

        override fun newArray(size: Int): Array<BarcodeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
