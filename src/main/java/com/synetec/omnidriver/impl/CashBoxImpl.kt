/*
 * Wraps a bound ICashBox binder as the public CashBox API. Each call goes through
 * invokeRemoteService, which checks that the binder is alive, runs the AIDL call, and turns both
 * failed results and thrown errors into CashBoxException.
 */
package com.synetec.omnidriver.impl

import android.os.IBinder
import com.synetec.omnidriver.aidl.cashbox.ICashBox
import com.synetec.omnidriver.api.CashBox
import com.synetec.omnidriver.api.CashBoxException
import com.synetec.omnidriver.log.Logger

internal class CashBoxImpl(remote: IBinder) : CashBox {
    private val cashBox = ICashBox.Stub.asInterface(remote)

    override fun openBox() {
        invokeRemoteService { cashBox ->
            val ret = cashBox.openBox()
            logger.debug("openBox ret: $ret")
            // A result that reports failure is thrown with its message and code, so callers see
            // only success as a normal return.
            if (ret.isFail) {
                throw CashBoxException(ret.message, ret.code)
            }
        }
    }

    override fun setCtrlKeyEnabled(enabled: Boolean) {
        invokeRemoteService { cashBox ->
            val ret = cashBox.setCtrlKeyEnabled(enabled)
            logger.debug("setCtrlKeyEnabled enabled: $enabled, ret: $ret")
            if (ret.isFail) {
                throw CashBoxException(ret.message, ret.code)
            }
        }
    }

    // Runs the block on the live remote service; any other failure is rethrown as CashBoxException.
    private fun <R> invokeRemoteService(block: (ICashBox) -> R): R {
        // This is checked on every call rather than once at construction, because the service can
        // die after binding.
        if (cashBox == null || !cashBox.asBinder().isBinderAlive) {
            throw CashBoxException("Remote service is lost or disconnected!")
        }
        return try {
            block(cashBox)
        } catch (e: Exception) {
            when (e) {
                is CashBoxException -> throw e
                else -> throw CashBoxException(e.message ?: "")
            }
        }
    }

    companion object {
        private val logger = Logger.getLogger(CashBox::class.java.simpleName)
    }
}
