/*
 * Carries a full text style between processes as an Android Parcelable: typeface, size, spacing,
 * color, decoration flags, scale, position, size box, alignment and rotation. writeToParcel writes
 * the seventeen fields in a fixed order, two strings first, then Ints, Floats and one byte per
 * Boolean. readFromParcel reads them back in the same order, so both methods must change together.
 * The Parcel constructor and CREATOR start from the defaults and let readFromParcel overwrite
 * every field.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

class TextStyle(
    var typefaceName: String = "",
    var typefacePath: String = "",
    var fontSize: Int = 24,
    var letterSpace: Float = 0f,
    var textColor: Int = 0,
    var isStrikeThrough: Boolean = false,
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var isUnderline: Boolean = false,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var pointX: Int = 0,
    var pointY: Int = 0,
    var width: Int = -1,
    var height: Int = -1,
    var align: Int = 0,
    var rotation: Int = 0,
) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * The reads must follow writeToParcel exactly; for example, swapping scaleX and pointX on one
     * side would turn a Float's bits into an Int, with no error raised.
     */
    fun readFromParcel(parcel: Parcel) {
        // A null string in the parcel becomes an empty string, so these fields are never null
        // after a read.
        typefaceName = parcel.readString().orEmpty()
        typefacePath = parcel.readString().orEmpty()
        fontSize = parcel.readInt()
        letterSpace = parcel.readFloat()
        textColor = parcel.readInt()
        // Any nonzero byte counts as true.
        isStrikeThrough = parcel.readByte().toInt() != 0
        isBold = parcel.readByte().toInt() != 0
        isItalic = parcel.readByte().toInt() != 0
        isUnderline = parcel.readByte().toInt() != 0
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        pointX = parcel.readInt()
        pointY = parcel.readInt()
        // Width and height default to -1 and are passed through unchanged.
        width = parcel.readInt()
        height = parcel.readInt()
        align = parcel.readInt()
        rotation = parcel.readInt()
    }

    override fun describeContents(): Int = 0

    /**
     * Each Boolean is written as one byte, 1 for true and 0 for false, and readFromParcel reads it
     * back the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typefaceName)
        parcel.writeString(typefacePath)
        parcel.writeInt(fontSize)
        parcel.writeFloat(letterSpace)
        parcel.writeInt(textColor)
        parcel.writeByte((if (isStrikeThrough) 1 else 0).toByte())
        parcel.writeByte((if (isBold) 1 else 0).toByte())
        parcel.writeByte((if (isItalic) 1 else 0).toByte())
        parcel.writeByte((if (isUnderline) 1 else 0).toByte())
        parcel.writeFloat(scaleX)
        parcel.writeFloat(scaleY)
        parcel.writeInt(pointX)
        parcel.writeInt(pointY)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(align)
        parcel.writeInt(rotation)
    }

    /**
     * The companion is named CREATOR so that Parcelable unmarshalling finds it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<TextStyle> {
        override fun createFromParcel(parcel: Parcel): TextStyle = TextStyle(parcel)
        override fun newArray(size: Int): Array<TextStyle?> = arrayOfNulls(size)
    }
}
