/*
 * Carries text-format settings between processes as an Android Parcelable. writeToParcel writes
 * the fields in a fixed order, each Boolean as one byte of 1 or 0. readFromParcel reads them back
 * in that same order. CREATOR and the Parcel constructor build a default instance and then
 * overwrite every field from the parcel.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

class TextFormat(
    var fontSize: Int = 24,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var isBold: Boolean = false,
    var autoWordWrap: Boolean = true,
    var isItalic: Boolean = false,
    var isUnderline: Boolean = false,
    var isStrikeThrough: Boolean = false,
    var isAntiColor: Boolean = false,
) : Parcelable {

    /**
     * Defaults are built first, then readFromParcel replaces all nine fields.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * The read order must match writeToParcel field for field; moving or adding one field on only
     * one side makes every later field read the wrong bytes.
     */
    fun readFromParcel(parcel: Parcel) {
        fontSize = parcel.readInt()
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        // Any nonzero byte counts as true, not just 1.
        isBold = parcel.readByte().toInt() != 0
        autoWordWrap = parcel.readByte().toInt() != 0
        isItalic = parcel.readByte().toInt() != 0
        isUnderline = parcel.readByte().toInt() != 0
        isStrikeThrough = parcel.readByte().toInt() != 0
        isAntiColor = parcel.readByte().toInt() != 0
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fontSize)
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeByte((if (isBold) 1 else 0).toByte())
        parcel.writeByte((if (autoWordWrap) 1 else 0).toByte())
        parcel.writeByte((if (isItalic) 1 else 0).toByte())
        parcel.writeByte((if (isUnderline) 1 else 0).toByte())
        parcel.writeByte((if (isStrikeThrough) 1 else 0).toByte())
        parcel.writeByte((if (isAntiColor) 1 else 0).toByte())
    }

    /**
     * The companion is named CREATOR so that Parcelable unmarshalling finds it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<TextFormat> {
        override fun createFromParcel(parcel: Parcel): TextFormat = TextFormat(parcel)
        override fun newArray(size: Int): Array<TextFormat?> = arrayOfNulls(size)
    }
}
