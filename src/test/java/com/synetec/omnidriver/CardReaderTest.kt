package com.synetec.omnidriver

import android.os.Bundle
import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.CardType
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.ICCardException
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.api.KeyConst
import com.synetec.omnidriver.api.MagCardException
import com.synetec.omnidriver.api.MagCardReader
import com.synetec.omnidriver.api.RFCardException
import com.synetec.omnidriver.api.RFCardReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class CardReaderTest : OmniDriverHarness() {
    private val heard = mutableListOf<String>()
    /**
     * T0 is 0x80, so TD1 follows with no TA1 to TC1 before it. TD1 is therefore byte 2, 0x01, and
     * its low four bits give protocol 1.
     */
    private val atr = byteArrayOf(0x3B, 0x80.toByte(), 0x01, 0x01)
    private val uid = byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)
    /**
     * CLA 00, INS A4, P1 04, P2 00, Lc 2, then the data 3F 00.
     */
    private val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x02, 0x3F, 0x00)

    private val icListener = object : ICCardReader.OnSearchListener {
        override fun onCardInsert() { heard += "insert" }
        override fun onFail(error: Int) { heard += "fail $error" }
    }
    /**
     * One object serves both the search and the activate listener interfaces, and onFail is shared
     * between them.
     */
    private val rfListener = object : RFCardReader.OnSearchListener, RFCardReader.OnActivateListener {
        override fun onCardPass(cardType: CardType) { heard += "pass $cardType" }
        override fun onCardActivate(cardType: CardType, responseData: ByteArray) { heard += "activate $cardType ${responseData.toList()}" }
        override fun onFail(error: Int) { heard += "fail $error" }
    }

    @Before
    fun connectFirst() = connect()

    @Test
    fun icCardIsFoundPoweredAndAnswersApdus() {
        val reader = driver.getICCardReader()
        reader.openDevice()
        // The search starts before any card is present. onCardInsert only comes when insertCard
        // runs.
        reader.searchCard(icListener)
        standIn.icCardReader.insertCard(atr)
        assertEquals(listOf("insert"), heard)
        assertTrue(reader.isCardIn())

        val protocol = IntWrapper()
        assertArrayEquals(atr, reader.powerUp(protocol))
        assertEquals(1, protocol.data)
        assertArrayEquals(byteArrayOf(0x3F, 0x00, 0x90.toByte(), 0x00), reader.exchangeApdu(select))
        assertArrayEquals(byteArrayOf(0x6D, 0x00), reader.exchangeApdu(byteArrayOf(0x00, 0x12, 0x00, 0x00)))

        // sendApdu rebuilds the APDU from these fields plus the data. The answer 3F 00 90 00 gives
        // lenOut 2 and SW 90 00. sw1 is masked with 0xFF because byte 0x90 is negative when
        // signed.
        val command = ApduCommand(ins = 0xA4.toByte(), p1 = 0x04, lc = 2)
        val response = reader.sendApdu(command, byteArrayOf(0x3F, 0x00))
        assertEquals(listOf(2, 0x90, 0x00), listOf(response.lenOut, response.sw1.toInt() and 0xFF, response.sw2.toInt()))
        // receiveApdu returns the stored answer without its two status bytes.
        assertArrayEquals(byteArrayOf(0x3F, 0x00), reader.receiveApdu(command, response))
        reader.powerDown()
        reader.closeDevice()
    }

    @Test
    fun rfCardIsSearchedAndActivated() {
        val reader = driver.getRFCardReader()
        reader.openDevice()
        // The tap must come first: an RF search answers at once from whatever card is present, and
        // with none it reports RFCARD_CARDTIMEOUT.
        standIn.rfCardReader.tapCard(CardType.S50_CARD.value, uid)
        reader.searchCard(Bundle(), rfListener)
        reader.searchCardAndActivate(Bundle(), rfListener)
        assertEquals(listOf("pass S50_CARD", "activate S50_CARD ${uid.toList()}"), heard)
        // activate hands back the tapped UID as the response data.
        assertArrayEquals(uid, reader.activate(CardType.S50_CARD))
    }

    @Test
    fun magCardSwipeDeliversTracksAndCardNumber() {
        val reader = driver.getMagCardReader()
        reader.openDevice()
        val swiped = mutableListOf<Bundle>()
        reader.searchCard(Bundle(), object : MagCardReader.OnSearchListener {
            override fun onCardSwipe(tracks: Bundle) { swiped += tracks }
            override fun onFail(error: Int) { heard += "fail $error" }
        })
        // Track 2 splits at '=' into the card number, then the first four digits after it as the
        // expiry 2512, then the next three as the service code 101.
        standIn.magCardReader.swipeCard("", ";6221234567890123=25121010000?", "")

        val tracks = swiped.single()
        assertEquals(";6221234567890123=25121010000?", tracks.getString(KeyConst.MAGCARD_TRACK2))
        assertEquals("6221234567890123", tracks.getString(KeyConst.MAGCARD_CARD_NO))
        assertEquals("2512", tracks.getString(KeyConst.MAGCARD_EXPIRE_DATE))
        assertEquals("101", tracks.getString(KeyConst.MAGCARD_SERVICE_CODE))
        assertArrayEquals(intArrayOf(1, 0, 1), tracks.getIntArray(KeyConst.MAGCARD_TRACK_STATES))
    }

    @Test
    fun failuresCarryTheReadersCode() {
        val ic = driver.getICCardReader()
        val rf = driver.getRFCardReader()
        val mag = driver.getMagCardReader()
        // Each reader that is not opened throws its own not-opened code.
        assertEquals(Error.ICCARD_DEVICE_NOT_OPENED, assertThrows(ICCardException::class.java) { ic.isCardIn() }.error)
        assertEquals(Error.RFCARD_NOT_OPENED, assertThrows(RFCardException::class.java) { rf.isCardExist() }.error)
        assertEquals(Error.MAGCARD_DEVICE_NOT_OPENED, assertThrows(MagCardException::class.java) { mag.stopSearch() }.error)

        ic.openDevice()
        // The device is opened but holds no card, so the APDU fails with ICCARD_NOCARD.
        assertEquals(Error.ICCARD_NOCARD, assertThrows(ICCardException::class.java) { ic.exchangeApdu(select) }.error)

        rf.openDevice()
        // With nothing tapped, the search reports failure through onFail rather than by throwing.
        // After the tap, type code 0x42 comes back as CardType.PRO_CARD.
        rf.searchCard(Bundle(), rfListener)
        standIn.rfCardReader.tapCard(0x42, uid)
        rf.searchCard(Bundle(), rfListener)
        assertEquals(listOf("fail ${Error.RFCARD_CARDTIMEOUT}", "pass PRO_CARD"), heard)
    }
}
