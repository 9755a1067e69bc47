/*
 * Adapts a remote IC card reader service, reached through an IBinder, to the local ICCardReader
 * API. Every operation runs inside invokeRemoteService, which refuses to call a missing or dead
 * binder and turns any other exception into ICCardException. Each remote call returns a result
 * object. On failure, its message and code become an ICCardException. On success, outputs are read
 * from wrapper objects that the remote call fills in. Search callbacks are wrapped in
 * OnSearchListener stubs that log each event and forward it to the caller's listener.
 */
package com.synetec.omnidriver.impl

import android.os.Bundle
import android.os.IBinder

import com.synetec.omnidriver.aidl.iccard.ApduCommand
import com.synetec.omnidriver.aidl.iccard.ApduResponse
import com.synetec.omnidriver.aidl.iccard.ICpuCardReader
import com.synetec.omnidriver.aidl.iccard.OnSearchListener
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.BytesWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.ICCardException
import com.synetec.omnidriver.api.ICCardReader
import com.synetec.omnidriver.log.Logger

class ICCardReaderImpl : ICCardReader {

  /**
   * Set once in the constructor and never reassigned; declared nullable so invokeRemoteService
   * checks it before every call.
   */
  private val iCpuCardReader: ICpuCardReader?

  constructor(remote: IBinder) {
    iCpuCardReader = ICpuCardReader.Stub.asInterface(remote)
  }

  override fun openDevice(mode: Int) {
    invokeRemoteService {
      val ret = it.openDevice(mode)
      logger.debug("openDevice mode: $mode, ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun closeDevice() {
    invokeRemoteService {
      val ret = it.closeDevice()
      logger.debug("closeDevice ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun getTokenId(): Int {
    return invokeRemoteService {
      // The remote call writes the token into this wrapper, and its data is read only when the
      // result reports success.
      val tokenId = IntWrapper()
      val ret = it.getTokenId(tokenId)
      logger.debug("getTokenId tokenId: ${tokenId.data}, ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService tokenId.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  override fun searchCard(listener: ICCardReader.OnSearchListener) {
    invokeRemoteService {
      // A fresh stub is created on each search, and the remote side invokes it. Incoming binder
      // calls run on a binder thread, so the caller's listener is not called on the thread that
      // started the search.
      val ret = it.searchCard(object : OnSearchListener.Stub() {
        override fun onCardInsert() {
          logger.debug("=> [onCardInsert]")
          listener.onCardInsert()
        }

        override fun onFail(error: Int) {
          logger.debug("=> [onFail(error: $error)]")
          listener.onFail(error)
        }
      })
      logger.debug("searchCard ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun searchCard(option: Bundle, listener: ICCardReader.OnSearchListener) {
    invokeRemoteService {
      // Same forwarding as the plain search, but the option bundle is passed through unchanged to
      // searchCardWithOption.
      val ret = it.searchCardWithOption(option, object : OnSearchListener.Stub() {
        override fun onCardInsert() {
          logger.debug("=> [onCardInsert]")
          listener.onCardInsert()
        }

        override fun onFail(error: Int) {
          logger.debug("=> [onFail(error: $error)]")
          listener.onFail(error)
        }
      })
      logger.debug("searchCard option: $option, ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun stopSearch() {
    invokeRemoteService {
      val ret = it.stopSearch()
      logger.debug("stopSearch ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun isCardIn(): Boolean {
    return invokeRemoteService {
      // A BooleanWrapper is filled remotely; if the call fails, no boolean is returned and the
      // exception is thrown instead.
      val isCardIn = BooleanWrapper()
      val ret = it.isCardIn(isCardIn)
      logger.debug("isCardIn ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService isCardIn.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  override fun initModule(vol: Int, mode: Int) {
    invokeRemoteService {
      val ret = it.initModule(vol, mode)
      logger.debug("initModule vol: $vol, mode: $mode, ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  /**
   * The protocol wrapper is handed to the remote call as given, and the answer-to-reset bytes come
   * back through a separate BytesWrapper.
   */
  override fun powerUp(protocol: IntWrapper): ByteArray {
    return invokeRemoteService {
      val atr = BytesWrapper()
      val ret = it.powerUp(atr, protocol)
      logger.debug("powerUp ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService atr.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  override fun powerDown() {
    invokeRemoteService {
      val ret = it.powerDown()
      logger.debug("powerDown ret: $ret")
      if (ret.isFail)
        throw ICCardException(ret.message, ret.code)
    }
  }

  override fun exchangeApdu(apdu: ByteArray): ByteArray {
    return invokeRemoteService {
      val response = BytesWrapper()
      val ret = it.exchangeApdu(apdu, response)
      logger.debug("exchangeApdu ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService response.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  override fun sendApdu(cmd: ApduCommand, data: ByteArray): ApduResponse {
    return invokeRemoteService {
      // The caller gets back this same object, as filled by the remote call.
      val response = ApduResponse()
      val ret = it.sendApdu(cmd, data, response)
      logger.debug("sendApdu ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService response
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  /**
   * Unlike sendApdu, the caller supplies the response object, and the result is the byte buffer
   * the remote call fills.
   */
  override fun receiveApdu(cmd: ApduCommand, response: ApduResponse): ByteArray {
    return invokeRemoteService {
      val buffer = BytesWrapper()
      val ret = it.receiveApdu(cmd, response, buffer)
      logger.debug("receiveApdu ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService buffer.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  override fun ioctl(cmd: Int, data: ByteArray): ByteArray {
    return invokeRemoteService {
      val out = BytesWrapper()
      val ret = it.ioctl(cmd, data, out)
      logger.debug("ioctl cmd: $cmd, ret: $ret")
      if (ret.isSuccess) {
        return@invokeRemoteService out.data
      }
      throw ICCardException(ret.message, ret.code)
    }
  }

  // Runs the block against the remote reader; any non-card failure is rethrown as ICCardException.
  private fun <R> invokeRemoteService(block: (ICpuCardReader) -> R): R {
    // If the remote process has died, isBinderAlive is false and the call fails here without
    // touching the proxy.
    if (iCpuCardReader == null || !iCpuCardReader.asBinder().isBinderAlive)
      throw ICCardException("Remote service is lost or disconnected!")
    return try {
      block(iCpuCardReader)
    } catch (e: ICCardException) {
      throw e
    } catch (e: Exception) {
      // Covers remote-call exceptions, such as a binder that dies after the check above. These
      // keep only their message, and a null message becomes an empty string.
      throw ICCardException(e.message ?: "")
    }
  }

  companion object {
    /**
     * Shared by all instances and named after the interface rather than this class.
     */
    internal val logger = Logger.getLogger(ICCardReader::class.java.simpleName)
  }
}
