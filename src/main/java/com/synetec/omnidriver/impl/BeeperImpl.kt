/*
 * Adapts a remote beeper service, reached through an AIDL binder, to the Beeper API. Every public
 * method runs its remote call inside invokeRemoteService, which first checks that the binder is
 * still alive. Each method logs the returned status and turns a failed status into a
 * BeeperException carrying the service's message and code. The getters pass an IntWrapper that the
 * service fills in, and they return its data only on success.
 */
package com.synetec.omnidriver.impl

import android.os.IBinder
import com.synetec.omnidriver.aidl.beeper.IBeeper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.Beeper
import com.synetec.omnidriver.api.BeeperException
import com.synetec.omnidriver.log.Logger

class BeeperImpl(remote: IBinder) : Beeper {

    companion object {
        private val logger: Logger = Logger.getLogger(Beeper::class.java.simpleName)
    }

    /**
     * Kept nullable because asInterface returns a nullable type; invokeRemoteService rejects null
     * before any call is made.
     */
    private val beeper: IBeeper? = IBeeper.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService {
            val ret = it.openDevice(mode)
            logger.debug("openDevice mode: $mode, ret: $ret")
            // The exception thrown here passes through invokeRemoteService's BeeperException
            // branch unchanged, so callers still see the service's code.
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService {
            val ret = it.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun setBeepVolume(volume: Int) {
        invokeRemoteService {
            val ret = it.setBeepVolume(volume)
            logger.debug("setBeepVolume volume: $volume, ret: $ret")
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun getBeepVolume(): Int {
        return invokeRemoteService {
            // This is an out-parameter: the service writes the value into data, and data is read
            // only after a successful status.
            val volume = IntWrapper()
            val ret = it.getBeepVolume(volume)
            logger.debug("getBeepVolume volume: ${volume.data}, ret: $ret")
            if (ret.isSuccess) {
                volume.data
            } else {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun setBeepFrequency(frequency: Int) {
        invokeRemoteService {
            val ret = it.setBeepFrequency(frequency)
            logger.debug("setBeepFrequency volume: $frequency, ret: $ret")
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun getBeepFrequency(): Int {
        return invokeRemoteService {
            val frequency = IntWrapper()
            val ret = it.getBeepFrequency(frequency)
            logger.debug("getBeepFrequency volume: ${frequency.data}, ret: $ret")
            if (ret.isSuccess) {
                frequency.data
            } else {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun startBeep(timeMs: Int) {
        invokeRemoteService {
            val ret = it.startBeep(timeMs)
            logger.debug("startBeep timeMs: $timeMs, ret: $ret")
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    override fun stopBeep() {
        invokeRemoteService {
            val ret = it.stopBeep()
            logger.debug("stopBeep ret: $ret")
            if (ret.isFail) {
                throw BeeperException(ret.message, ret.code)
            }
        }
    }

    /**
     * 调用远程服务接口
     */
    private fun <R> invokeRemoteService(block: (IBeeper) -> R): R {
        // The check runs on every call, so a lost or dead service fails at once with a
        // BeeperException and no transaction is attempted.
        if (beeper == null || !beeper.asBinder().isBinderAlive) {
            throw BeeperException("Remote service is lost or disconnected!")
        }
        try {
            return block(beeper)
        } catch (e: BeeperException) {
            // Rethrown as-is so that codes set inside block are not replaced by the generic
            // wrapping below.
            throw e
        } catch (e: Exception) {
            // Any other failure, such as an error from the binder transaction, becomes a
            // BeeperException with only its message, or an empty one if that is null.
            throw BeeperException(e.message ?: "")
        }
    }
}
