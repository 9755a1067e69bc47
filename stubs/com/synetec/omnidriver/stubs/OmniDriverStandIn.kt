/*
 * Stand-in for the terminal's device service, which runs on the terminal, drives its hardware and
 * is not part of this library. It lets the library's code run under Robolectric, the host here:
 * the service answers through real Binder transactions and Parcels, computes every answer from
 * what it is given and its own state, and offers plain methods for what a person does at the
 * terminal. Test sources only; never in the library jar.
 */
package com.synetec.omnidriver.stubs

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import com.synetec.omnidriver.aidl.IOmniDriver
import com.synetec.omnidriver.aidl.iccard.CardDriver
import com.synetec.omnidriver.aidl.type.ResultWrapper
import com.synetec.omnidriver.api.Error
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OmniDriverStandIn : Service() {

    /** False once the service has crashed: its binders stop being alive. */
    var alive = true
        private set

    /** The client's binder, kept from init until destroy. */
    var client: IBinder? = null
        private set

    /** The level set by the client's setLogLevel, -1 until it is set. */
    var logLevel = -1
        private set

    /** Devices this terminal lacks: their getters answer null. */
    val lacking = mutableSetOf<IBinder>()

    val paper = Paper()
    val printer = PrinterStandIn(this)
    val vectorPrinter = VectorPrinterStandIn(this)
    val canvasPrinter = CanvasPrinterStandIn(this)
    val icCardReader = ICCardReaderStandIn(this)
    val rfCardReader = RFCardReaderStandIn(this)
    val magCardReader = MagCardReaderStandIn(this)
    val scanner = ScannerStandIn(this)
    val beeper = BeeperStandIn(this)
    val cashBox = CashBoxStandIn(this)
    val led = LedStandIn(this)

    private val binder = object : IOmniDriver.Stub() {
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        override fun isBinderAlive() = alive

        /** A dead service's calls fail, as a dead binder's do. */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) =
            if (alive) super.onTransact(code, data, reply, flags) else throw DeadObjectException()

        override fun init(param: Bundle?, client: IBinder?) {
            this@OmniDriverStandIn.client = client
        }

        override fun destroy() {
            client = null
        }

        override fun getApiLevel() = API_LEVEL
        override fun getVersion() = VERSION

        override fun setLogLevel(level: Int) {
            logLevel = level
        }

        /** OmniDriver puts the printer kind under "type": 0 printer, 1 vector, 2 canvas. */
        override fun getPrinter(param: Bundle?): IBinder? =
            offer(listOf(printer, vectorPrinter, canvasPrinter).getOrNull(param?.getInt("type") ?: -1))
        /** Only the contact CPU card driver is fitted. */
        override fun getICCardReader(cardDriver: Int, param: Bundle?): IBinder? =
            offer(icCardReader.takeIf { cardDriver == CardDriver.CPUCARD })
        override fun getScanner(param: Bundle?): IBinder? = offer(scanner)
        override fun getBeeper(param: Bundle?): IBinder? = offer(beeper)
        override fun getCashBox(param: Bundle?): IBinder? = offer(cashBox)
        override fun getLed(param: Bundle?): IBinder? = offer(led)
        override fun getMagCardReader(param: Bundle?): IBinder? = offer(magCardReader)
        override fun getRFCardReader(param: Bundle?): IBinder? = offer(rfCardReader)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun offer(device: IBinder?) = device?.takeUnless { it in lacking }

    /**
     * Dies as a crashed service would: binders dead, and the bound connections told on the main
     * looper, later, that they are lost.
     */
    fun crash() {
        alive = false
        val connections = shadowOf(application).boundServiceConnections.toList()
        Handler(Looper.getMainLooper()).post { connections.forEach { it.onServiceDisconnected(COMPONENT) } }
    }

    companion object {
        const val ACTION = "synetec-omnidriver"
        const val PACKAGE = "com.synetec.omnidriver"
        const val VERSION = "stand-in 1.0"
        const val API_LEVEL = 2
        val COMPONENT = ComponentName(PACKAGE, OmniDriverStandIn::class.java.name)

        /** The system's part: a fresh stand-in answers the library's bind intent. */
        fun register(): OmniDriverStandIn {
            val service = Robolectric.setupService(OmniDriverStandIn::class.java)
            val intent = Intent(ACTION).setPackage(PACKAGE)
            shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, service.onBind(intent))
            return service
        }
    }
}

internal fun ok() = ResultWrapper(Error.NONE, "success")

/** Answers [notOpened] until the device is open, else what [action] answers. */
internal inline fun whenOpened(opened: Boolean, notOpened: Int, action: () -> ResultWrapper) =
    if (opened) action() else ResultWrapper(notOpened, "device not opened")

/** Answers [code] for a value the device can't take, else does [action] and answers success. */
internal inline fun checked(valid: Boolean, code: Int, action: () -> Unit): ResultWrapper =
    if (valid) ok().also { action() } else ResultWrapper(code, "invalid parameter")
