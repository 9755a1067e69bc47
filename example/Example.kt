/*
 * The one short example: an app's use of the library, against the stand-in device service.
 * Run: mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.synetec.omnidriver.example

import android.os.Looper
import com.synetec.omnidriver.OmniConnection
import com.synetec.omnidriver.OmniDriver
import com.synetec.omnidriver.aidl.printer.ECLevel
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.api.LightId
import com.synetec.omnidriver.api.OnPrintListener
import com.synetec.omnidriver.stubs.OmniDriverStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // The host's part: the terminal's device service answers the library's bind intent.
        val standIn = OmniDriverStandIn.register()

        // me returns the app's shared driver instance, and init starts binding to the device
        // service. Reading version before any connection exists throws OmniDriverException.
        val driver = OmniDriver.me(RuntimeEnvironment.getApplication())
        driver.init(object : OmniConnection {
            override fun onConnected() = println("connected")
            // error is one of the OmniDriver.ERROR_* codes. ERROR_BIND_FAIL means the bind was
            // refused, and ERROR_SERVICE_DIED means the service went away.
            override fun onDisconnected(error: Int) = println("disconnected: $error")
        })
        shadowOf(Looper.getMainLooper()).idle() // onConnected arrives on the main thread
        println("service version: ${driver.version}")

        val printer = driver.getPrinter()
        // Every printer call made before openDevice fails with PRINTER_NOT_OPENED.
        printer.openDevice()
        printer.addText("Coffee        3.50")
        printer.addText("Total         3.50")
        printer.addBarCode(2, 60, "4006381333931")
        printer.addQrCode(120, ECLevel.M, "receipt 0001")
        printer.startPrint(object : OnPrintListener {
            override fun onSuccess() = println("receipt printed: ${standIn.paper.log.size} lines on the stand-in's paper")
            override fun onFail(error: Int) = println("print failed: $error")
        })
        printer.closeDevice()

        val beeper = driver.getBeeper()
        beeper.openDevice()
        beeper.startBeep(200)
        println("beeped: ${standIn.beeper.beeps.last()}")
        beeper.closeDevice()

        val led = driver.getLed()
        led.openDevice()
        led.turnOn(LightId.GREEN)
        println("green light on: ${standIn.led.lights[LightId.GREEN.value]}")
        led.turnOff(LightId.GREEN)
        println("green light on: ${standIn.led.lights[LightId.GREEN.value]}")
        led.closeDevice()

        val reader = driver.getICCardReader()
        reader.openDevice()
        // The listener is kept until a card goes in. insertCard below calls onCardInsert at once
        // and clears the listener, so it fires only once.
        reader.searchCard(object : ICCardReader.OnSearchListener {
            override fun onCardInsert() = println("card inserted")
            override fun onFail(error: Int) = println("search failed: $error")
        })
        standIn.icCardReader.insertCard(byteArrayOf(0x3B, 0x80.toByte(), 0x01, 0x01)) // the person's part
        // powerUp returns the ATR, printed as 3B 80 01 01, and fills the wrapper with the
        // protocol, which is 1 for this ATR.
        println("ATR: ${reader.powerUp(IntWrapper()).toHex()}")
        val answer = reader.exchangeApdu(byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x02, 0x3F, 0x00))
        println("SELECT answer: ${answer.toHex()}")
        reader.powerDown()
        reader.closeDevice()

        // destroy unbinds the service. After it, reading version throws again until init connects
        // once more.
        driver.destroy()
    }

    /**
     * %02X prints a Byte unsigned, so 0x90.toByte(), which is -112, shows as 90 rather than a
     * sign-extended value.
     */
    private fun ByteArray.toHex() = joinToString(" ") { "%02X".format(it) }
}
