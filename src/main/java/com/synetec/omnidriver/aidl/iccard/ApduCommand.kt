/*
 * Holds the seven header bytes of an APDU command, all zero by default, and carries them between
 * processes as an Android Parcelable.
 */
package com.synetec.omnidriver.aidl.iccard

import android.os.Parcel
import android.os.Parcelable

class ApduCommand(
    var cla: Byte = 0,
    var ins: Byte = 0,
    var p1: Byte = 0,
    var p2: Byte = 0,
    var lc: Byte = 0,
    var le: Byte = 0,
    var leFlag: Byte = 0
) : Parcelable {

    /**
     * Reads the bytes in the same order writeToParcel writes them, cla through leFlag; changing
     * either order alone would shift every field by one byte.
     */
    constructor(parcel: Parcel) : this() {
        cla = parcel.readByte()
        ins = parcel.readByte()
        p1 = parcel.readByte()
        p2 = parcel.readByte()
        lc = parcel.readByte()
        le = parcel.readByte()
        leFlag = parcel.readByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(cla)
        parcel.writeByte(ins)
        parcel.writeByte(p1)
        parcel.writeByte(p2)
        parcel.writeByte(lc)
        parcel.writeByte(le)
        parcel.writeByte(leFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR rebuilds each instance through the parcel constructor above.
     */
    companion object CREATOR : Parcelable.Creator<ApduCommand> {
        override fun createFromParcel(parcel: Parcel): ApduCommand {
            return ApduCommand(parcel)
        }

        override fun newArray(size: Int): Array<ApduCommand?> {
            return arrayOfNulls(size)
        }
    }
}
