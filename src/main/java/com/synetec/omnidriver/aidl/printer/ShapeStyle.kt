/*
 * Holds the geometry and paint settings for one drawn shape and moves them across processes as a
 * Parcelable: start and end points, size, shape kind, stroke width and style, and color. The shape
 * field takes a code from the Shape constants and defaults to RECT_FILL_STROKE, which is 2.
 * writeToParcel and readFromParcel share one fixed order of ten values. CREATOR hands Parcel input
 * to the constructor that calls readFromParcel.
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
class ShapeStyle(
    /**
     * x方向的输出起点坐标
     */
    var pointX: Int = 0,

    /**
     * y方向的输出起点坐标
     */
    var pointY: Int = 0,

    /**
     * x方向的终点坐标
     */
    var endX: Int = 0,

    /**
     * y方向的终点坐标
     */
    var endY: Int = 0,

    /**
     * 宽
     */
    var width: Int = 0,
    /**
     * 高
     */
    var height: Int = 0,
    /**
     * 形状
     * <br>
     * <br>
     * 参照：com.synetec.omnidriver.aidl.printer.Shape.kt
     */
    var shape: Int = Shape.RECT_FILL_STROKE,
    /**
     * 线条的宽度
     */
    var strokeWidth: Float = 0f,
    /**
     * 边框样式
     */
    var strokeStyle: Int = 0,
    /**
     * 填充和线条的颜色
     */
    var color: Int = 0,
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pointX)
        parcel.writeInt(pointY)
        parcel.writeInt(endX)
        parcel.writeInt(endY)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(shape)
        // strokeWidth is the only Float, so it must be read back with readFloat at this same
        // position, between shape and strokeStyle.
        parcel.writeFloat(strokeWidth)
        parcel.writeInt(strokeStyle)
        parcel.writeInt(color)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun readFromParcel(parcel: Parcel) {
        pointX = parcel.readInt()
        pointY = parcel.readInt()
        endX = parcel.readInt()
        endY = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        shape = parcel.readInt()
        strokeWidth = parcel.readFloat()
        strokeStyle = parcel.readInt()
        color = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<ShapeStyle> {
        override fun createFromParcel(parcel: Parcel): ShapeStyle {
            return ShapeStyle(parcel)
        }

        override fun newArray(size: Int): Array<ShapeStyle?> {
            return arrayOfNulls(size)
        }
    }

}
