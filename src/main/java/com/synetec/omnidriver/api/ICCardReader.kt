/*
 * Declares a contact card reader. searchCard, with or without an option Bundle, reports through
 * OnSearchListener. powerUp returns bytes and takes an IntWrapper for the protocol. APDUs go
 * through exchangeApdu, the sendApdu and receiveApdu pair, or raw ioctl commands.
 */
package com.synetec.omnidriver.api

import android.os.Bundle
import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.iccard.ApduResponse
import com.synetec.omnidriver.aidl.type.IntWrapper

interface ICCardReader {
    /**
     * Callback for searchCard: onCardInsert when a card is found, onFail with an int code
     * otherwise.
     */
    interface OnSearchListener {
        fun onCardInsert()

        fun onFail(error: Int)
    }

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun getTokenId(): Int

    fun searchCard(listener: OnSearchListener)

    fun searchCard(option: Bundle, listener: OnSearchListener)

    fun stopSearch()

    fun isCardIn(): Boolean

    fun initModule(vol: Int, mode: Int)

    fun powerUp(protocol: IntWrapper): ByteArray

    fun powerDown()

    fun exchangeApdu(apdu: ByteArray): ByteArray

    fun sendApdu(cmd: ApduCommand, data: ByteArray): ApduResponse

    fun receiveApdu(cmd: ApduCommand, response: ApduResponse): ByteArray

    fun ioctl(cmd: Int, data: ByteArray): ByteArray
}
