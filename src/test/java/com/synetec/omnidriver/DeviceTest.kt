package com.synetec.omnidriver

import android.os.Bundle
import android.os.Looper
import com.synetec.omnidriver.aidl.scanner.ScanResult
import com.synetec.omnidriver.aidl.scanner.ScannerType
import com.synetec.omnidriver.api.BeeperException
import com.synetec.omnidriver.api.CashBoxException
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst
import com.synetec.omnidriver.api.LedException
import com.synetec.omnidriver.api.LightId
import com.synetec.omnidriver.api.Scanner
import com.synetec.omnidriver.api.ScannerException
import com.synetec.omnidriver.stubs.BeeperStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class DeviceTest : OmniDriverHarness() {
    private val scans = mutableListOf<String>()
    private val scanListener = object : Scanner.OnScanListener {
        override fun onSuccess(result: ScanResult) { scans += "success ${result.type} ${String(result.data)}" }
        override fun onCancel() { scans += "cancel" }
        override fun onTimeout() { scans += "timeout" }
        override fun onFail(error: Int) { scans += "fail $error" }
    }

    @Before
    fun connectFirst() = connect()

    @Test
    fun scannerDeliversTheHeldCode() {
        val scanner = driver.getScanner()
        scanner.init(Bundle())
        standIn.scanner.holdCode(ScannerType.SCANNER_BACK_CAMERA, "6901234567892")
        scanner.startScan(Bundle(), scanListener)
        assertEquals(listOf("success ${ScannerType.SCANNER_BACK_CAMERA} 6901234567892"), scans)
        scanner.exit()
    }

    @Test
    fun beeperKeepsVolumeAndFrequencyAndBeeps() {
        val beeper = driver.getBeeper()
        beeper.openDevice()
        beeper.setBeepVolume(60)
        beeper.setBeepFrequency(3000)
        assertEquals(60, beeper.getBeepVolume())
        assertEquals(3000, beeper.getBeepFrequency())
        beeper.startBeep(200)
        // Each beep records its duration together with the volume and frequency set earlier.
        assertEquals(listOf(BeeperStandIn.Beep(200, 60, 3000)), standIn.beeper.beeps)
    }

    @Test
    fun cashBoxOpensAndSetsTheCtrlKey() {
        val cashBox = driver.getCashBox()
        cashBox.openBox()
        cashBox.setCtrlKeyEnabled(true)
        // openings counts the openBox calls.
        assertEquals(1, standIn.cashBox.openings)
        assertTrue(standIn.cashBox.ctrlKeyEnabled)
    }

    @Test
    fun ledTurnsALightOnAndOff() {
        val led = driver.getLed()
        led.openDevice()
        led.turnOn(LightId.GREEN)
        assertArrayEquals(booleanArrayOf(false, false, true, false), standIn.led.lights)
        led.turnOff(LightId.GREEN)
        assertArrayEquals(BooleanArray(4), standIn.led.lights)
    }

    @Test
    fun scanEndsByCancelOrTimeout() {
        val scanner = driver.getScanner()
        // Scanning requires init first; without it, startScan throws SCANNER_NOT_INITED.
        assertEquals(Error.SCANNER_NOT_INITED, assertThrows(ScannerException::class.java) { scanner.startScan(Bundle(), scanListener) }.error)
        scanner.init(Bundle())
        scanner.startScan(Bundle(), scanListener)
        // stopScan ends the running scan, and the listener hears onCancel.
        scanner.stopScan()
        scanner.startScan(Bundle().apply { putInt(KeyConst.SCANNER_TIMEOUT, 5000) }, scanListener)
        // idleFor runs main-looper tasks due within 5000 ms. That matches the SCANNER_TIMEOUT set
        // above, so onTimeout is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertEquals(listOf("cancel", "timeout"), scans)
    }

    @Test
    fun failuresCarryTheDevicesCode() {
        val scanner = driver.getScanner()
        val beeper = driver.getBeeper()
        val cashBox = driver.getCashBox()
        val led = driver.getLed()
        // Beeper and LED calls before openDevice throw their not-opened codes.
        assertEquals(Error.BEEPER_NOT_OPENED, assertThrows(BeeperException::class.java) { beeper.startBeep(100) }.error)
        assertEquals(Error.LED_NOT_OPENED, assertThrows(LedException::class.java) { led.turnOn(LightId.RED) }.error)

        // After the crash, every device fails with the same lost-service message, whatever call is
        // made.
        standIn.crash()
        val lost = "Remote service is lost or disconnected!"
        assertEquals(lost, assertThrows(ScannerException::class.java) { scanner.init(Bundle()) }.message)
        assertEquals(lost, assertThrows(BeeperException::class.java) { beeper.openDevice() }.message)
        assertEquals(lost, assertThrows(CashBoxException::class.java) { cashBox.openBox() }.message)
        assertEquals(lost, assertThrows(LedException::class.java) { led.openDevice() }.message)
    }
}
