/*
 * Exposes a bound ILed binder as the Led API. Each method makes a guarded remote call, logs the
 * result, and throws LedException when the service reports failure. LightId values cross the
 * binder as their value field.
 */
package com.synetec.omnidriver.impl

import android.os.IBinder
import com.synetec.omnidriver.aidl.led.ILed
import com.synetec.omnidriver.api.Led
import com.synetec.omnidriver.api.LedException
import com.synetec.omnidriver.api.LightId
import com.synetec.omnidriver.log.Logger

internal class LedImpl(remote: IBinder) : Led {
    private val led = ILed.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService { led ->
            val ret = led.openDevice(mode)
            logger.debug("openDevice mode: $mode, ret: $ret")
            if (ret.isFail) {
                throw LedException(ret.message, ret.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService { led ->
            val ret = led.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) {
                throw LedException(ret.message, ret.code)
            }
        }
    }

    override fun turnOn(lightId: LightId) {
        invokeRemoteService { led ->
            val ret = led.turnOn(lightId.value)
            logger.debug("turnOn lightId: $lightId, ret: $ret")
            // Failure results keep the service's code in the exception, but errors thrown by the
            // call itself, handled below, lose it.
            if (ret.isFail) {
                throw LedException(ret.message, ret.code)
            }
        }
    }

    override fun turnOff(lightId: LightId) {
        invokeRemoteService { led ->
            val ret = led.turnOff(lightId.value)
            logger.debug("turnOff lightId: $lightId, ret: $ret")
            if (ret.isFail) {
                throw LedException(ret.message, ret.code)
            }
        }
    }

    // Runs the block on the live remote service; any other failure is rethrown as LedException.
    private fun <R> invokeRemoteService(block: (ILed) -> R): R {
        if (led == null || !led.asBinder().isBinderAlive) {
            throw LedException("Remote service is lost or disconnected!")
        }
        return try {
            block(led)
        } catch (e: Exception) {
            // A LedException from the block is rethrown as it is, so its code survives. Anything
            // else, such as a binder error, becomes a LedException with no code, and with an empty
            // message when the original had none.
            when (e) {
                is LedException -> throw e
                else -> throw LedException(e.message ?: "")
            }
        }
    }

    companion object {
        private val logger = Logger.getLogger(Led::class.java.simpleName)
    }
}
