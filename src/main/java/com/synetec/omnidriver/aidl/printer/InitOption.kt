/*
 * Bundles the font file, text layout, print density and paper-handling switches into one
 * Parcelable so they can cross process boundaries. writeToParcel emits nine values in a fixed
 * order. The Parcel constructor, via CREATOR, builds a default instance and then replaces each
 * field through readFromParcel, which reads them in that same order.
 */
package com.synetec.omnidriver.aidl.printer

import android.os.Parcel
import android.os.Parcelable

/**
 * @transformer.config
 *  group: "printer"
 *  namespaces:
 *    aidl: "com.synetec.omnidriver.aidl.printer"
 */
class InitOption(
    /**
     * typeface文件路径
     */
    var typefacePath: String = "",
    /**
     * typeface字库文件名，包含扩展名；示例：xxx.ttf
     */
    var typefaceName:String = "",
    /**
     * 文字方向
     */
    var textDirection: Int = 0,
    /**
     * 字间距
     */
    var letterSpace: Float = 0f,
    /**
     * 行间距
     */
    var lineSpace: Int = 0,

    /**
     * 打印浓度
     */
    var printGray: Int = 3,
    /**
     * 打印结束自动走纸到切刀位置
     */
    var autoCutPaper: Boolean = false,
    /**
     * 开启自动换行，默认false
     */
    var autoWrapText: Boolean = false,
    /**
     * 开启连续打印模式(section间无缝隙)
     */
    var enableContinuePrint: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typefacePath)
        parcel.writeString(typefaceName)
        parcel.writeInt(textDirection)
        parcel.writeFloat(letterSpace)
        parcel.writeInt(lineSpace)
        parcel.writeInt(printGray)
        // Each flag is packed as one byte, 1 for true and 0 for false, after the string, float and
        // int fields.
        parcel.writeByte(if (autoCutPaper) 1 else 0)
        parcel.writeByte(if (autoWrapText) 1 else 0)
        parcel.writeByte(if (enableContinuePrint) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(parcel: Parcel) {
        // A null string in the parcel becomes "" rather than null, so both typeface fields stay
        // non-null.
        typefacePath = parcel.readString()?:""
        typefaceName = parcel.readString()?:""
        textDirection = parcel.readInt()
        letterSpace = parcel.readFloat()
        lineSpace = parcel.readInt()
        printGray = parcel.readInt()
        // Any nonzero byte reads as true, so a byte of 2 would also turn the flag on; only 0 gives
        // false.
        autoCutPaper = parcel.readByte() != 0.toByte()
        autoWrapText = parcel.readByte() != 0.toByte()
        enableContinuePrint = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<InitOption> {
        override fun createFromParcel(parcel: Parcel): InitOption {
            return InitOption(parcel)
        }

        override fun newArray(size: Int): Array<InitOption?> {
            return arrayOfNulls(size)
        }
    }
}
