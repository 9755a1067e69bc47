/*
 * Stand-in card readers for the terminal's device service (see OmniDriverStandIn). A person's
 * actions (insert, tap or swipe a card) are plain methods; cards answer APDUs from their own bytes.
 */
package com.synetec.omnidriver.stubs

import android.os.Bundle
import android.os.IInterface
import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.iccard.ApduResponse
import com.synetec.omnidriver.aidl.iccard.ICpuCardReader
import com.synetec.omnidriver.aidl.iccard.OnSearchListener
import com.synetec.omnidriver.aidl.magcard.IMagCardReader
import com.synetec.omnidriver.aidl.rfcard.ActivateCardResult
import com.synetec.omnidriver.aidl.rfcard.IRFCardReader
import com.synetec.omnidriver.aidl.rfcard.OnActivateListener
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.BytesWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst
import com.synetec.omnidriver.api.TrackState

/**
 * A card's answer to an APDU: SELECT (INS A4) gets its data field back, then SW 90 00; an
 * instruction it doesn't know gets 6D 00, and fewer than four bytes 67 00.
 */
internal fun answerApdu(apdu: ByteArray): ByteArray = when {
    apdu.size < 4 -> byteArrayOf(0x67, 0x00)
    apdu[1] == 0xA4.toByte() -> dataField(apdu) + byteArrayOf(0x90.toByte(), 0x00)
    else -> byteArrayOf(0x6D, 0x00)
}

private fun dataField(apdu: ByteArray) =
    if (apdu.size <= 5) byteArrayOf() else apdu.copyOfRange(5, minOf(5 + (apdu[4].toInt() and 0xFF), apdu.size))

/** The protocol an ATR names: T of TD1 when T0 says TD1 follows, else T=0. */
private fun protocolOf(atr: ByteArray): Int {
    val t0 = atr.getOrNull(1)?.toInt() ?: return 0
    if (t0 and 0x80 == 0) return 0
    return (atr.getOrNull(2 + Integer.bitCount(t0 and 0x70))?.toInt() ?: 0) and 0x0F
}

class ICCardReaderStandIn(private val host: OmniDriverStandIn) : ICpuCardReader.Stub() {
    private var opened = false
    private var atr: ByteArray? = null
    private var powered = false
    private var voltage = 0
    private var powerMode = 0
    private var insertions = 0
    private var searching: OnSearchListener? = null
    private var lastAnswer = byteArrayOf(0x6F, 0x00)

    /**
     * Returns null for every descriptor. Android's Binder instead gives back the interface the
     * generated Stub attached when the descriptor matches. As a result, asInterface yields a Proxy
     * for this object, and every call is parceled through transact and onTransact.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    /**
     * Follows host.alive. Android's Binder always answers true for a local object.
     */
    override fun isBinderAlive() = host.alive

    /** The person's action: a card with this ATR goes into the slot. */
    fun insertCard(atr: ByteArray) {
        this.atr = atr
        insertions++
        tellSearch()
    }

    /** The person's action: the card comes out. */
    fun removeCard() {
        atr = null
        powered = false
    }

    private fun tellSearch() {
        if (atr != null) searching?.also { searching = null }?.onCardInsert()
    }

    private fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.ICCARD_DEVICE_NOT_OPENED, action)
    private fun withCard(action: (ByteArray) -> ResultWrapper) =
        ifOpened { atr?.let(action) ?: ResultWrapper(Error.ICCARD_NOCARD, "no card") }

    override fun openDevice(dwSlotType: Int) = ok().also { opened = true }
    override fun closeDevice() = ifOpened { ok().also { opened = false; searching = null } }
    override fun searchCard(listener: OnSearchListener?) = ifOpened { ok().also { searching = listener; tellSearch() } }
    override fun searchCardWithOption(searchOption: Bundle?, listener: OnSearchListener?) = searchCard(listener)
    override fun stopSearch() = ifOpened { ok().also { searching = null } }
    override fun isCardIn(retIn: BooleanWrapper) = ifOpened { ok().also { retIn.data = atr != null } }

    override fun initModule(vol: Int, freq: Int) =
        ifOpened { checked(vol in 0..2 && freq in 0..6, Error.ICCARD_PARAM) { voltage = vol; powerMode = freq } }

    override fun powerUp(retATR: BytesWrapper, retProtocol: IntWrapper) = withCard { atr ->
        powered = true
        retATR.data = atr
        retProtocol.data = protocolOf(atr)
        ok()
    }

    override fun powerDown() = ifOpened { ok().also { powered = false } }
    override fun exchangeApdu(sendBuff: ByteArray, retReceiveBuff: BytesWrapper) =
        withCard { ok().also { retReceiveBuff.data = answerApdu(sendBuff) } }

    /** Sends the command; its status words come back at once, its data through receiveApdu. */
    override fun sendApdu(cmd: ApduCommand, sendBuff: ByteArray, resp: ApduResponse) = withCard {
        val header = byteArrayOf(cmd.cla, cmd.ins, cmd.p1, cmd.p2)
        val body = if (sendBuff.isEmpty()) byteArrayOf() else byteArrayOf(cmd.lc) + sendBuff
        lastAnswer = answerApdu(header + body + if (cmd.leFlag.toInt() != 0) byteArrayOf(cmd.le) else byteArrayOf())
        ok().also { fill(resp) }
    }

    override fun receiveApdu(cmd: ApduCommand, resp: ApduResponse, receiveBuff: BytesWrapper) =
        withCard { ok().also { fill(resp); receiveBuff.data = lastAnswer.copyOf(lastAnswer.size - 2) } }

    private fun fill(resp: ApduResponse) {
        resp.lenOut = lastAnswer.size - 2
        resp.sw1 = lastAnswer[lastAnswer.size - 2]
        resp.sw2 = lastAnswer.last()
    }

    /** Answers the reader's state: card in, powered, voltage, power mode. */
    override fun ioctl(ioctlCode: Int, inBuff: ByteArray?, outBuff: BytesWrapper) = ifOpened {
        ok().also { outBuff.data = listOf(if (atr != null) 1 else 0, if (powered) 1 else 0, voltage, powerMode).map { it.toByte() }.toByteArray() }
    }

    /** One token per card inserted. */
    override fun getTokenId(tokenId: IntWrapper) = ifOpened { ok().also { tokenId.data = insertions } }
}

class RFCardReaderStandIn(private val host: OmniDriverStandIn) : IRFCardReader.Stub() {
    private var opened = false
    private var card: ActivateCardResult? = null
    private var taps = 0

    /**
     * As in the IC reader: null here in place of the attached interface, and liveness taken from
     * host.alive rather than always true.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    /** The person's action: a card of this type code with this UID is held to the reader. */
    fun tapCard(cardType: Int, uid: ByteArray) {
        card = ActivateCardResult(cardType, uid)
        taps++
    }

    private fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.RFCARD_NOT_OPENED, action)
    private fun withCard(action: (ActivateCardResult) -> ResultWrapper) =
        ifOpened { card?.let(action) ?: ResultWrapper(Error.RFCARD_CARDTIMEOUT, "no card") }

    override fun openDevice(mode: Int) = ok().also { opened = true }
    override fun closeDevice() = ifOpened { ok().also { opened = false } }
    override fun getTokenId(tokenId: IntWrapper) = ifOpened { ok().also { tokenId.data = taps } }

    override fun searchCard(option: Bundle?, listener: com.synetec.omnidriver.aidl.rfcard.OnSearchListener?) =
        ifOpened { ok().also { card?.let { listener?.onCardPass(it.cardType) } ?: listener?.onFail(Error.RFCARD_CARDTIMEOUT) } }

    override fun searchCardAndActivate(option: Bundle?, listener: OnActivateListener?) =
        ifOpened { ok().also { card?.let { listener?.onCardActivate(it) } ?: listener?.onFail(Error.RFCARD_CARDTIMEOUT) } }

    override fun stopSearch() = ifOpened { ok() }
    override fun isCardExist(isExist: BooleanWrapper) = ifOpened { ok().also { isExist.data = card != null } }

    override fun activate(cardType: Int, result: ActivateCardResult) = withCard { card ->
        result.cardType = card.cardType
        result.respData = card.respData
        ok()
    }

    override fun deactivate() = withCard { ok() }
    override fun exchangeApdu(apdu: ByteArray, response: BytesWrapper) = withCard { ok().also { response.data = answerApdu(apdu) } }
    override fun halt() = withCard { ok() }
}

class MagCardReaderStandIn(private val host: OmniDriverStandIn) : IMagCardReader.Stub() {
    private var opened = false
    private var searching: com.synetec.omnidriver.aidl.magcard.OnSearchListener? = null

    /**
     * Same as the other readers: no local interface, and liveness from host.alive.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    /** The person's action: a card with these tracks is swiped; a search in progress reads it. */
    fun swipeCard(track1: String, track2: String, track3: String) {
        searching?.also { searching = null }?.onCardSwipe(tracksOf(track1, track2, track3))
    }

    private fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.MAGCARD_DEVICE_NOT_OPENED, action)

    override fun openDevice(mode: Int) = ok().also { opened = true }
    override fun closeDevice() = ifOpened { ok().also { opened = false; searching = null } }
    override fun searchCard(option: Bundle?, listener: com.synetec.omnidriver.aidl.magcard.OnSearchListener?) =
        ifOpened { ok().also { searching = listener } }
    override fun stopSearch() = ifOpened { ok().also { searching = null } }

    /** The tracks, and from track 2 (PAN=YYMM then the service code) the card's number, expiry and service code. */
    private fun tracksOf(track1: String, track2: String, track3: String) = Bundle().apply {
        putString(KeyConst.MAGCARD_TRACK1, track1)
        putString(KeyConst.MAGCARD_TRACK2, track2)
        putString(KeyConst.MAGCARD_TRACK3, track3)
        val data = track2.trim(';', '?')
        val separator = data.indexOf('=')
        if (separator > 0) {
            putString(KeyConst.MAGCARD_CARD_NO, data.substring(0, separator))
            putString(KeyConst.MAGCARD_EXPIRE_DATE, data.drop(separator + 1).take(4))
            putString(KeyConst.MAGCARD_SERVICE_CODE, data.drop(separator + 5).take(3))
        }
        putIntArray(KeyConst.MAGCARD_TRACK_STATES, listOf(track1, track2, track3)
            .map { if (it.isEmpty()) TrackState.NULL.value else TrackState.SUCCESS.value }.toIntArray())
    }
}
