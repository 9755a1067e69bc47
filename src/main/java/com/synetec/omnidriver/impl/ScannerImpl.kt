/*
 * Adapts a remote scanner service, reached through a binder, to the Scanner API. Each public call
 * runs inside invokeRemoteService, which checks that the binder is alive, calls the stub, logs the
 * returned result and turns a failed result or any thrown exception into ScannerException.
 * startScan wraps the caller's listener in a binder stub so that callbacks from the remote side
 * reach it.
 */
package com.synetec.omnidriver.impl

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.scanner.IScanner
import com.synetec.omnidriver.aidl.scanner.OnScanListener
import com.synetec.omnidriver.aidl.scanner.ScanResult
import com.synetec.omnidriver.api.Scanner
import com.synetec.omnidriver.api.ScannerException
import com.synetec.omnidriver.log.Logger

class ScannerImpl(remote: IBinder) : Scanner {

    /**
     * Checked for null and for a live binder before each use in invokeRemoteService.
     */
    private val iScanner = IScanner.Stub.asInterface(remote)

    override fun init(options: Bundle) {
        invokeRemoteService {
            val ret = it.init(options)
            logger.debug("init options: $options, ret: $ret")
            // A failed result carries its own message and code into the exception, which
            // invokeRemoteService rethrows unchanged.
            if (ret.isFail) {
                throw ScannerException(ret.message, ret.code)
            }
        }
    }

    override fun setConfig(configs: Bundle) {
        invokeRemoteService {
            val ret = it.setConfig(configs)
            logger.debug("setConfig configs: $configs, ret: $ret")
            if (ret.isFail) {
                throw ScannerException(ret.message, ret.code)
            }
        }
    }

    override fun startScan(options: Bundle, listener: Scanner.OnScanListener) {
        invokeRemoteService {
            // The anonymous stub forwards each of the four remote callbacks to the caller's
            // listener method of the same name.
            val ret = it.startScan(options, object : OnScanListener.Stub() {
                override fun onSuccess(result: ScanResult?) = listener.onSuccess(result!!)
                override fun onCancel() = listener.onCancel()
                override fun onTimeout() = listener.onTimeout()
                override fun onFail(error: Int) = listener.onFail(error)
            })
            logger.debug("startScan options: $options, ret: $ret")
            if (ret.isFail) {
                throw ScannerException(ret.message, ret.code)
            }
        }
    }

    override fun stopScan() {
        invokeRemoteService {
            val ret = it.stopScan()
            logger.debug("stopScan ret: $ret")
            if (ret.isFail) {
                throw ScannerException(ret.message, ret.code)
            }
        }
    }

    override fun exit() {
        invokeRemoteService {
            val ret = it.exit()
            logger.debug("exit ret: $ret")
            if (ret.isFail) {
                throw ScannerException(ret.message, ret.code)
            }
        }
    }

    /**
     * Runs block against the stub only while the binder is alive. ScannerException passes through
     * as is, so result codes survive. Any other exception, such as RemoteException, is rewrapped
     * with its message only (empty when it has none), so the original type and cause are not kept.
     */
    private fun <R> invokeRemoteService(block: (IScanner) -> R): R {
        if (iScanner != null && iScanner.asBinder().isBinderAlive) {
            try {
                return block(iScanner)
            } catch (e: ScannerException) {
                throw e
            } catch (e: Exception) {
                throw ScannerException(e.message ?: "")
            }
        } else {
            throw ScannerException("Remote service is lost or disconnected!")
        }
    }

    companion object {

        /**
         * Tagged with the Scanner interface name, so every ScannerImpl instance shares one cached
         * logger.
         */
        internal val logger = Logger.getLogger(Scanner::class.java.simpleName)
    }

}
