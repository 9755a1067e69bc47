/*
 * Describes how a QR code is drawn as a Parcelable for Binder transport: its position, color,
 * target height, error-correction level, rotation and text encoding. writeToParcel sends six ints
 * and then the encoding string. The Parcel constructor, driven by CREATOR, starts from the
 * defaults and has readFromParcel restore the fields in the same order.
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
class QrCodeStyle(
    /**
     * 条码绘制坐标x
     */
    var pointX: Int = 0,
    /**
     * 条码绘制坐标y
     */
    var pointY: Int = 0,
    /**
     * 二维码颜色
     */
    var color: Int = 0,
    /**
     * 二维码期望高度
     */
    var expectedHeight: Int = 0,
    /**
     * 二维码纠错等级
     */
    var ecLevel: Int = 0,
    /**
     * 二维码旋转角度
     */
    var rotation: Int = 0,
    /**
     * 二维码编码格式，默认UTF-8
     */
    var encoding: String = "UTF-8",
) : Parcelable {
    /**
     * Calling this() first gives every field its default value before readFromParcel overwrites
     * it.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pointX)
        parcel.writeInt(pointY)
        parcel.writeInt(color)
        parcel.writeInt(expectedHeight)
        parcel.writeInt(ecLevel)
        parcel.writeInt(rotation)
        parcel.writeString(encoding)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(parcel: Parcel) {
        pointX = parcel.readInt()
        pointY = parcel.readInt()
        color = parcel.readInt()
        expectedHeight = parcel.readInt()
        ecLevel = parcel.readInt()
        rotation = parcel.readInt()
        // If the parcel holds a null string, encoding becomes "" here, not the "UTF-8" that the
        // constructor default supplies.
        encoding = parcel.readString()?:""
    }

    companion object CREATOR : Parcelable.Creator<QrCodeStyle> {
        override fun createFromParcel(parcel: Parcel): QrCodeStyle {
            return QrCodeStyle(parcel)
        }

        override fun newArray(size: Int): Array<QrCodeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
