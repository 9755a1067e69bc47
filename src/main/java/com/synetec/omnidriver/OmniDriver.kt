/*
 * Keeps one shared client per process for a hardware driver service reached over Binder, handing
 * out printer, card reader, scanner, beeper, cash box, LED and scanner objects. Callers get the
 * instance from me(), call init() with an OmniConnection, and wait for onConnected or
 * onDisconnected, which the ServiceConnection callbacks or bind failures deliver. Every getter and
 * version call goes through invokeService, which rejects calls while omniService is null or its
 * binder is dead. Each device handle is an Impl wrapped in a dynamic proxy that checks the API
 * level on every call. destroy() tells the service to shut down, unbinds it and drops the
 * connection listener.
 */
package com.synetec.omnidriver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.synetec.omnidriver.aidl.IOmniDriver
import com.synetec.omnidriver.aidl.iccard.CardDriver
import com.synetec.omnidriver.api.Beeper
import com.synetec.omnidriver.api.CanvasPrinter
import com.synetec.omnidriver.api.CashBox
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.api.Led
import com.synetec.omnidriver.api.MagCardReader
import com.synetec.omnidriver.api.OmniDriverException
import com.synetec.omnidriver.api.Printer
import com.synetec.omnidriver.api.RFCardReader
import com.synetec.omnidriver.api.Scanner
import com.synetec.omnidriver.api.VectorPrinter
import com.synetec.omnidriver.impl.BeeperImpl
import com.synetec.omnidriver.impl.CanvasPrinterImpl
import com.synetec.omnidriver.impl.CashBoxImpl
import com.synetec.omnidriver.impl.ICCardReaderImpl
import com.synetec.omnidriver.impl.LedImpl
import com.synetec.omnidriver.impl.MagCardReaderImpl
import com.synetec.omnidriver.impl.PrinterImpl
import com.synetec.omnidriver.impl.RFCardReaderImpl
import com.synetec.omnidriver.impl.ScannerImpl
import com.synetec.omnidriver.impl.VectorPrinterImpl
import com.synetec.omnidriver.log.Logger
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * The constructor is private, so me() in the companion object is the only way to build an
 * instance.
 */
class OmniDriver private constructor(private val context: Context) {

    /**
     * Set only in onServiceConnected and cleared on disconnect, on a remote failure and in
     * unbindRemoteService; invokeService reads it to decide whether calls may proceed.
     */
    private var omniService: IOmniDriver? = null
    private var omniConnection: OmniConnection? = null
    /**
     * Holds the Binder passed to the service's init so it stays referenced for as long as this
     * client lives.
     */
    private var clientBinder: Binder? = null
    /**
     * Stays 0 until a connection reads the service's apiLevel, so before that every proxied call
     * logs the upgrade warning.
     */
    private var omniApiLevel: Int = 0
    /**
     * Tracks whether bindService succeeded, separately from omniService, so unbinding still
     * happens after the service has died and omniService is null.
     */
    private var serviceBound = false

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logger.debug("[onServiceConnected] name: $name, service: $service")
            try {
                omniService = IOmniDriver.Stub.asInterface(service)
                // The service's init must run before apiLevel is read and before the listener is
                // told it is connected.
                omniService?.init(Bundle(), Binder().also { clientBinder = it })
                omniApiLevel = omniService?.apiLevel ?: 0
                omniConnection?.onConnected()
            } catch (e: RemoteException) {
                e.printStackTrace()
                omniService = null
                // serviceBound stays true here, so a later destroy() still unbinds.
                omniConnection?.onDisconnected(ERROR_REMOTE_EXCEPTION)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logger.error("[onServiceDisconnected] name: $name")
            omniService = null
            // serviceBound is left set, so destroy() still unbinds after a crash; invokeService
            // rejects calls until the service reconnects.
            omniConnection?.onDisconnected(ERROR_SERVICE_DIED)
        }
    }

    /**
     * Replaces any earlier listener. If the service is already connected, onConnected fires at
     * once on the caller's thread instead of binding again.
     */
    fun init(connection: OmniConnection) {
        synchronized(this) {
            logger.debug("init context: $context")
            omniConnection = connection
            if (omniService == null) {
                bindRemoteService()
            } else {
                omniConnection?.onConnected()
            }
        }
    }

    /**
     * After this, getters throw until init() binds again. Callbacks that arrive later find no
     * listener.
     */
    fun destroy() {
        synchronized(this) {
            logger.debug("destroy ...")
            unbindRemoteService()
            omniConnection = null
        }
    }

    val version: String
        get() {
            logger.debug("getVersion")
            return invokeService { it.version }
        }

    fun setLogLevel(level: Int) {
        logger.debug("setLogLevel level: $level")
        invokeService { it.setLogLevel(level) }
    }

    /**
     * The caller's Bundle is changed: "type" is set to 0 in it before it is passed on. The vector
     * and canvas getters below set 1 and 2 on the same remote getPrinter call.
     */
    fun getPrinter(param: Bundle = Bundle()): Printer {
        logger.debug("getPrinter")
        return invokeService {
            param.putInt("type", 0)
            // A null from the service becomes the shared UNSUPPORTED_EXCEPTION, which
            // invokeService then rewraps as an OmniDriverException with that message.
            val printer = it.getPrinter(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(PrinterImpl(printer), Printer::class.java)
        }
    }

    fun getVectorPrinter(param: Bundle = Bundle()): VectorPrinter {
        logger.debug("getVectorPrinter")
        return invokeService {
            param.putInt("type", 1)
            val printer = it.getPrinter(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(VectorPrinterImpl(printer), VectorPrinter::class.java)
        }
    }

    fun getCanvasPrinter(param: Bundle = Bundle()): CanvasPrinter {
        logger.debug("getCanvasPrinter")
        return invokeService {
            param.putInt("type", 2)
            val printer = it.getPrinter(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(CanvasPrinterImpl(printer), CanvasPrinter::class.java)
        }
    }

    fun getICCardReader(param: Bundle = Bundle()): ICCardReader {
        logger.debug("getICCardReader")
        return invokeService {
            // Always asks for the CPUCARD driver. Only the Bundle varies per call.
            val reader = it.getICCardReader(CardDriver.CPUCARD, param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(ICCardReaderImpl(reader), ICCardReader::class.java)
        }
    }

    fun getScanner(param: Bundle = Bundle()): Scanner {
        logger.debug("getScanner")
        return invokeService {
            val scanner = it.getScanner(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(ScannerImpl(scanner), Scanner::class.java)
        }
    }

    fun getBeeper(param: Bundle = Bundle()): Beeper {
        logger.debug("getBeeper")
        return invokeService {
            val beeper = it.getBeeper(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(BeeperImpl(beeper), Beeper::class.java)
        }
    }

    fun getCashBox(param: Bundle = Bundle()): CashBox {
        logger.debug("getCashBox")
        return invokeService {
            val cashBox = it.getCashBox(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(CashBoxImpl(cashBox), CashBox::class.java)
        }
    }

    fun getLed(param: Bundle = Bundle()): Led {
        logger.debug("getLed")
        return invokeService {
            val led = it.getLed(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(LedImpl(led), Led::class.java)
        }
    }

    fun getMagCardReader(param: Bundle = Bundle()): MagCardReader {
        logger.debug("getMagCardReader")
        return invokeService {
            val reader = it.getMagCardReader(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(MagCardReaderImpl(reader), MagCardReader::class.java)
        }
    }

    fun getRFCardReader(param: Bundle = Bundle()): RFCardReader {
        logger.debug("getRFCardReader")
        return invokeService {
            val reader = it.getRFCardReader(param) ?: throw UNSUPPORTED_EXCEPTION
            createProxy(RFCardReaderImpl(reader), RFCardReader::class.java)
        }
    }

    private fun bindRemoteService() {
        logger.debug("bindRemoteService ...")
        val serviceIntent = Intent().apply {
            action = OMNIDRIVER_SERVICE_NAME
            setPackage(OMNIDRIVER_SERVICE_PACKAGE_NAME)
        }
        // BIND_AUTO_CREATE starts the service if needed. A false result means no callback will
        // follow, so failure is reported right here.
        val isOk = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        if (isOk) serviceBound = true
        logger.debug("bind OmniDriver service ${ if (isOk) "success!" else "fail!" }")
        if (!isOk) {
            omniConnection?.onDisconnected(ERROR_BIND_FAIL)
        }
    }

    private fun unbindRemoteService() {
        logger.debug("unbindRemoteService ...")
        // Does nothing when not bound. The service's destroy() is called before unbinding; a
        // service that has died still gets unbound.
        if (serviceBound) {
            try {
                omniService?.destroy()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            context.unbindService(serviceConnection)
            logger.debug("unbind OmniDriver service successful!")
            omniService = null
            serviceBound = false
        }
    }

    /**
     * Any Exception from block, including a RemoteException or UNSUPPORTED_EXCEPTION, comes out as
     * an OmniDriverException carrying only the message, or an empty one if there is none.
     */
    private fun <R> invokeService(block: (IOmniDriver) -> R): R {
        // Checking isBinderAlive catches a dead service process before onServiceDisconnected has
        // cleared omniService.
        if (omniService == null || omniService?.asBinder()?.isBinderAlive != true) {
            logger.fatal("OmniDriver has not been initialized or the OmniDriver service is dead!")
            throw OmniDriverException("OmniDriver has not been initialized or the OmniDriver service is dead!")
        }
        return try {
            block.invoke(omniService!!)
        } catch (e: Exception) {
            throw OmniDriverException(e.message?:"")
        }
    }

    // Wraps the target so that exceptions thrown by it surface unwrapped and an outdated service is reported.
    private fun <T : Any> createProxy(target: T, clazz: Class<T>): T {
        // The proxy implements only clazz, so callers cannot cast it back to the Impl type.
        val cl: ClassLoader = target.javaClass.classLoader
        val proxy = Proxy.newProxyInstance(cl, arrayOf(clazz)) { _, method, args ->
            if (API_LEVEL > omniApiLevel) {
                logger.warn("omnidriver-api apiLevel is higher than OmniDriver service, please upgrade the OmniDriver service!")
            }
            try {
                method?.invoke(target, *(args ?: arrayOf()))
            } catch (e: InvocationTargetException) {
                // Reflection wraps whatever the Impl throws, and rethrowing the cause lets callers
                // see the original exception. Calls made through the proxy do not pass through
                // invokeService, so they are not rewrapped.
                throw e.cause!!
            }
        }
        @Suppress("UNCHECKED_CAST")
        return proxy as T
    }

    companion object {
        private val logger: Logger by lazy {
            Logger.getLogger(OmniDriver::class.java.simpleName)
        }
        /**
         * The API level this client expects; compared with omniApiLevel on every proxied call.
         */
        private const val API_LEVEL: Int = 2
        private const val OMNIDRIVER_SERVICE_NAME = "synetec-omnidriver"
        private const val OMNIDRIVER_SERVICE_PACKAGE_NAME = "com.synetec.omnidriver"
        /**
         * A single shared instance, so its stack trace shows where it was first created rather
         * than where it is thrown.
         */
        internal val UNSUPPORTED_EXCEPTION = RuntimeException("This feature is not supported by the service.")

        /**
         * Codes passed to OmniConnection.onDisconnected: bindService returned false, the service
         * disconnected, or the service's init or apiLevel call threw a RemoteException.
         */
        const val ERROR_BIND_FAIL = 1
        const val ERROR_SERVICE_DIED = 2
        const val ERROR_REMOTE_EXCEPTION = 3
        @Volatile
        private var omniDriver: OmniDriver? = null

        @JvmStatic
        fun me(context: Context): OmniDriver {
            // Double-checked locking on the @Volatile field creates exactly one instance. Only the
            // first context is kept, and later contexts passed here are ignored.
            return omniDriver ?: synchronized(this) {
                omniDriver ?: OmniDriver(context).also {
                    omniDriver = it
                }
            }
        }
    }
}
