/*
 * Adapts a bound IMagCardReader binder to the MagCardReader API, wrapping each remote call in the
 * same liveness check and exception mapping. searchCard is the one asynchronous path: it hands the
 * service a callback stub that logs swipes and errors and forwards them to the caller's listener.
 * stopSearch is a separate call on the service. Results that report failure become
 * MagCardException with the service's code.
 */
package com.synetec.omnidriver.impl

import android.os.Bundle
import android.os.IBinder
import com.synetec.omnidriver.aidl.magcard.IMagCardReader
import com.synetec.omnidriver.aidl.magcard.OnSearchListener
import com.synetec.omnidriver.api.MagCardException
import com.synetec.omnidriver.api.MagCardReader
import com.synetec.omnidriver.log.Logger

internal class MagCardReaderImpl(remote: IBinder) : MagCardReader {
    private val magCardReader = IMagCardReader.Stub.asInterface(remote)

    override fun openDevice(mode: Int) {
        invokeRemoteService { magCardReader ->
            val ret = magCardReader.openDevice(mode)
            logger.debug("openDevice mode: $mode, ret: $ret")
            if (ret.isFail) {
                throw MagCardException(ret.message, ret.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService { magCardReader ->
            val ret = magCardReader.closeDevice()
            logger.debug("closeDevice ret: $ret")
            if (ret.isFail) {
                throw MagCardException(ret.message, ret.code)
            }
        }
    }

    override fun searchCard(option: Bundle, listener: MagCardReader.OnSearchListener) {
        // A fresh OnSearchListener.Stub is made for each search, so only the stub crosses the
        // binder, never the caller's listener itself.
        invokeRemoteService { magCardReader ->
            val ret = magCardReader.searchCard(option, object : OnSearchListener.Stub() {
                // Callbacks run on whatever thread the service uses to call the stub, outside
                // invokeRemoteService, so an exception thrown by the listener is not mapped to
                // MagCardException.
                override fun onCardSwipe(tracks: Bundle) {
                    // Only the key names are logged, not the track data itself.
                    logger.debug("=> [onCardSwipe(tracks: ${tracks.keySet()})]")
                    listener.onCardSwipe(tracks)
                }

                override fun onFail(error: Int) {
                    logger.debug("=> [onFail(error: $error)]")
                    listener.onFail(error)
                }
            })
            // The result is checked right after registering the stub; card data, if any, arrives
            // later through onCardSwipe.
            logger.debug("searchCard option: $option, ret: $ret")
            if (ret.isFail) {
                throw MagCardException(ret.message, ret.code)
            }
        }
    }

    override fun stopSearch() {
        invokeRemoteService { magCardReader ->
            val ret = magCardReader.stopSearch()
            logger.debug("stopSearch ret: $ret")
            if (ret.isFail) {
                throw MagCardException(ret.message, ret.code)
            }
        }
    }

    // Runs the block on the live remote service; any other failure is rethrown as MagCardException.
    private fun <R> invokeRemoteService(block: (IMagCardReader) -> R): R {
        if (magCardReader == null || !magCardReader.asBinder().isBinderAlive) {
            throw MagCardException("Remote service is lost or disconnected!")
        }
        return try {
            block(magCardReader)
        } catch (e: Exception) {
            when (e) {
                is MagCardException -> throw e
                else -> throw MagCardException(e.message ?: "")
            }
        }
    }

    companion object {
        private val logger = Logger.getLogger(MagCardReader::class.java.simpleName)
    }
}
