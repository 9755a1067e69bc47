/*
 * Carries the position, size and rotation of an image across a Binder call as a Parcelable.
 * writeToParcel flattens five ints in a fixed order. The Parcel constructor, reached through
 * CREATOR, starts from the defaults and lets readFromParcel overwrite every field in that same
 * order.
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
class ImageStyle(
    /**
     * x方向的输出起点坐标
     */
    var pointX: Int = 0,

    /**
     * y方向的输出起点坐标
     */
    var pointY: Int = 0,

    /**
     * 图片宽度
     */
    var width: Int = -1,

    /**
     * 图片高度
     */
    var height: Int = -1,

    /**
     * 图片旋转角度
     */
    var rotation: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * The field order here is the wire format: pointX, pointY, width, height, rotation.
     * readFromParcel must read them back in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pointX)
        parcel.writeInt(pointY)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(rotation)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(parcel: Parcel) {
        pointX = parcel.readInt()
        pointY = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        rotation = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<ImageStyle> {
        override fun createFromParcel(parcel: Parcel): ImageStyle {
            return ImageStyle(parcel)
        }

        override fun newArray(size: Int): Array<ImageStyle?> {
            return arrayOfNulls(size)
        }
    }
}
