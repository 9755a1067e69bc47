/*
 * Stand-in scanner, beeper, cash box and LEDs for the terminal's device service (see
 * OmniDriverStandIn). Holding a code before the scanner is the person's action, a plain method.
 */
package com.synetec.omnidriver.stubs

import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import com.synetec.omnidriver.aidl.beeper.IBeeper
import com.synetec.omnidriver.aidl.cashbox.ICashBox
import com.synetec.omnidriver.aidl.led.ILed
import com.synetec.omnidriver.aidl.scanner.IScanner
import com.synetec.omnidriver.aidl.scanner.OnScanListener
import com.synetec.omnidriver.aidl.scanner.ScanResult
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import com.synetec.omnidriver.api.KeyConst

class ScannerStandIn(private val host: OmniDriverStandIn) : IScanner.Stub() {
    private var inited = false
    private var held: ScanResult? = null
    private var scanning: OnScanListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { scanning?.also { scanning = null }?.onTimeout() }

    /** The configs set last. */
    var configs = Bundle()
        private set

    /**
     * Android's Binder.queryLocalInterface returns the object that the generated Stub constructor
     * attached when the descriptor matches. Returning null here makes asInterface build a Proxy
     * instead, so a caller in the same process still reaches this scanner through transact and
     * Parcels.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    /** The person's action: a code of this ScannerType with this text is held before the scanner. */
    fun holdCode(scannerType: Int, text: String) {
        held = ScanResult(scannerType, text.toByteArray())
        deliver()
    }

    private fun deliver() {
        val code = held ?: return
        scanning?.also { scanning = null; held = null; handler.removeCallbacks(timeout) }?.onSuccess(code)
    }

    private fun ifInited(action: () -> ResultWrapper) = whenOpened(inited, Error.SCANNER_NOT_INITED, action)

    override fun init(options: Bundle?) = ok().also { inited = true }
    override fun setConfig(configs: Bundle?) = ifInited { ok().also { this.configs = configs ?: Bundle() } }

    override fun startScan(options: Bundle?, listener: OnScanListener?) = ifInited {
        scanning = listener
        if (options?.containsKey(KeyConst.SCANNER_TIMEOUT) == true) {
            handler.postDelayed(timeout, options.getInt(KeyConst.SCANNER_TIMEOUT).toLong())
        }
        ok().also { deliver() }
    }

    override fun stopScan() = ifInited {
        handler.removeCallbacks(timeout)
        ok().also { scanning?.also { scanning = null }?.onCancel() }
    }

    override fun exit() = ifInited {
        handler.removeCallbacks(timeout)
        ok().also { scanning = null; inited = false }
    }
}

class BeeperStandIn(private val host: OmniDriverStandIn) : IBeeper.Stub() {
    data class Beep(val timeMs: Int, val volume: Int, val frequency: Int)

    private var opened = false
    private var volume = 100
    private var frequency = 2000

    /** Every beep started, in order. */
    val beeps = mutableListOf<Beep>()

    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    private fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.BEEPER_NOT_OPENED, action)

    override fun openDevice(mode: Int) = ok().also { opened = true }
    override fun closeDevice() = ifOpened { ok().also { opened = false } }
    override fun setBeepVolume(volume: Int) = ifOpened { checked(volume >= 0, Error.BEEPER_ERR_PARAM) { this.volume = volume } }
    override fun getBeepVolume(volume: IntWrapper) = ifOpened { ok().also { volume.data = this.volume } }
    override fun setBeepFrequency(frequency: Int) =
        ifOpened { checked(frequency >= 0, Error.BEEPER_ERR_PARAM) { this.frequency = frequency } }
    override fun getBeepFrequency(frequency: IntWrapper) = ifOpened { ok().also { frequency.data = this.frequency } }
    override fun startBeep(timeMs: Int) = ifOpened { checked(timeMs >= 0, Error.BEEPER_ERR_PARAM) { beeps += Beep(timeMs, volume, frequency) } }
    override fun stopBeep() = ifOpened { ok() }
}

class CashBoxStandIn(private val host: OmniDriverStandIn) : ICashBox.Stub() {
    var openings = 0
        private set
    var ctrlKeyEnabled = false
        private set

    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    override fun openBox() = ok().also { openings++ }
    override fun setCtrlKeyEnabled(enabled: Boolean) = ok().also { ctrlKeyEnabled = enabled }
}

class LedStandIn(private val host: OmniDriverStandIn) : ILed.Stub() {
    private var opened = false

    /** Each light's state, by LightId value. */
    val lights = BooleanArray(4)

    override fun queryLocalInterface(descriptor: String): IInterface? = null
    override fun isBinderAlive() = host.alive

    private fun ifOpened(action: () -> ResultWrapper) = whenOpened(opened, Error.LED_NOT_OPENED, action)
    private fun switch(lightId: Int, on: Boolean) =
        ifOpened { checked(lightId in lights.indices, Error.LED_ERR_PARAM) { lights[lightId] = on } }

    override fun openDevice(mode: Int) = ok().also { opened = true }
    override fun closeDevice() = ifOpened { ok().also { opened = false } }
    override fun turnOn(lightId: Int) = switch(lightId, true)
    override fun turnOff(lightId: Int) = switch(lightId, false)
}
