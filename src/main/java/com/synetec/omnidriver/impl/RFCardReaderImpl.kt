/*
 * Adapts the RFCardReader API onto a remote IRFCardReader binder service. Every public method runs
 * its remote call through invokeRemoteService, which first checks that the binder is still alive
 * and reports any other exception as RFCardException. Each remote call returns a result with
 * isFail/isSuccess, message and code. A failed result becomes an RFCardException carrying that
 * message and code. Values come back in wrapper objects that the service fills in. The two search
 * methods wrap the caller's listener in AIDL stubs, which turn integer card types into CardType
 * before forwarding.
 */
package com.synetec.omnidriver.impl

import android.os.Bundle
import android.os.IBinder

import com.synetec.omnidriver.aidl.rfcard.ActivateCardResult
import com.synetec.omnidriver.aidl.rfcard.IRFCardReader
import com.synetec.omnidriver.aidl.type.BooleanWrapper
import com.synetec.omnidriver.aidl.type.BytesWrapper
import com.synetec.omnidriver.aidl.type.IntWrapper
import com.synetec.omnidriver.api.CardType
import com.synetec.omnidriver.api.OpenMode
import com.synetec.omnidriver.api.RFCardException
import com.synetec.omnidriver.api.RFCardReader
import com.synetec.omnidriver.log.Logger

/**
 * Implementation of RFCardReader.
 */
class RFCardReaderImpl(remote: IBinder) : RFCardReader {

    companion object {
        private val logger = Logger.getLogger(RFCardReader::class.java.simpleName)

        /**
         * Codes 0x00 through 0x08 each map to their own CardType. Any other code falls back to
         * PRO_CARD, so for example 0x09 or -1 both arrive at listeners as PRO_CARD.
         */
        private fun ofCardType(cardType: Int): CardType {
            return when (cardType) {
                0x00 -> CardType.S50_CARD
                0x01 -> CardType.S70_CARD
                0x02 -> CardType.PRO_CARD
                0x03 -> CardType.S50_PRO_CARD
                0x04 -> CardType.S70_PRO_CARD
                0x05 -> CardType.TYPEB_CARD
                0x06 -> CardType.VAS_CARD
                0x07 -> CardType.FELICA_CARD
                0x08 -> CardType.ULTRALIGHT
                else -> CardType.PRO_CARD
            }
        }
    }

    /**
     * Kept nullable and not checked here, so a null or dead binder does not fail construction; it
     * fails on the first call instead, inside invokeRemoteService.
     */
    private val rfCardReader: IRFCardReader? = IRFCardReader.Stub.asInterface(remote)

    override fun openDevice(openMode: OpenMode) {
        // The service takes the mode's integer value, not the enum.
        invokeRemoteService { reader ->
            val result = reader.openDevice(openMode.value).also {
                logger.debug("openDevice mode: $openMode, ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    override fun closeDevice() {
        invokeRemoteService { reader ->
            val result = reader.closeDevice().also {
                logger.debug("closeDevice ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    /**
     * Callers only see a token id the service reported alongside a success result; otherwise they
     * get the service's error.
     */
    override fun getTokenId(): Int {
        return invokeRemoteService { reader ->
            val tokenId = IntWrapper()
            // The service writes the id into the IntWrapper passed in. Its data is read only after
            // a success result.
            val result = reader.getTokenId(tokenId).also {
                logger.debug("getTokenId tokenId: ${tokenId.data}, ret: $it")
            }
            if (result.isSuccess) {
                // Returns from the lambda only, handing the value to invokeRemoteService as its
                // result R.
                return@invokeRemoteService tokenId.data
            }
            throw RFCardException(result.message, result.code)
        }
    }

    override fun searchCard(option: Bundle, listener: RFCardReader.OnSearchListener) {
        // The call returns as soon as the service accepts the search request. The search outcome
        // arrives later through the stub's onCardPass or onFail.
        invokeRemoteService { reader ->
            val result = reader.searchCard(option, object : com.synetec.omnidriver.aidl.rfcard.OnSearchListener.Stub() {
                // The raw code is converted twice, once for the log and once for the listener;
                // both go through ofCardType, so unknown codes reach the listener as PRO_CARD.
                override fun onCardPass(cardType: Int) {
                    logger.debug("=> [onCardPass(cardType: ${ofCardType(cardType)})]")
                    listener.onCardPass(ofCardType(cardType))
                }

                override fun onFail(error: Int) {
                    logger.debug("=> [onFail(error: $error)]")
                    listener.onFail(error)
                }
            }).also {
                logger.debug("searchCard option: $option, ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    override fun searchCardAndActivate(option: Bundle, listener: RFCardReader.OnActivateListener) {
        // Works like searchCard, but the card is also activated. The listener receives the mapped
        // card type together with the activation response bytes.
        invokeRemoteService { reader ->
            val result = reader.searchCardAndActivate(option, object : com.synetec.omnidriver.aidl.rfcard.OnActivateListener.Stub() {
                override fun onCardActivate(activateResult: ActivateCardResult) {
                    logger.debug("=> [onCardActivate(cardType: ${ofCardType(activateResult.cardType)})]")
                    listener.onCardActivate(ofCardType(activateResult.cardType), activateResult.respData)
                }

                override fun onFail(error: Int) {
                    logger.debug("=> [onFail(error: $error)]")
                    listener.onFail(error)
                }
            }).also {
                logger.debug("searchCardAndActivate option: $option, ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    override fun stopSearch() {
        invokeRemoteService { reader ->
            val result = reader.stopSearch().also {
                logger.debug("stopSearch ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    override fun isCardExist(): Boolean {
        // The BooleanWrapper is filled by the service. A failed query throws instead of returning
        // false, so false always means the service reported no card.
        return invokeRemoteService { reader ->
            val isExist = BooleanWrapper()
            val result = reader.isCardExist(isExist).also {
                logger.debug("isCardExist isExist: ${isExist.data}, ret: $it")
            }
            if (result.isSuccess) {
                return@invokeRemoteService isExist.data
            }
            throw RFCardException(result.message, result.code)
        }
    }

    /**
     * Only respData from the filled ActivateCardResult is returned; the cardType field the service
     * may set is logged but dropped.
     */
    override fun activate(cardType: CardType): ByteArray {
        return invokeRemoteService { reader ->
            val activateResult = ActivateCardResult()
            val result = reader.activate(cardType.value, activateResult).also {
                logger.debug("activate cardType: $cardType, activateResult: $activateResult, ret: $it")
            }
            if (result.isSuccess) {
                return@invokeRemoteService activateResult.respData
            }
            throw RFCardException(result.message, result.code)
        }
    }

    override fun deactivate() {
        invokeRemoteService { reader ->
            val result = reader.deactivate().also {
                logger.debug("deactivate ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    override fun exchangeApdu(apdu: ByteArray): ByteArray {
        return invokeRemoteService { reader ->
            val response = BytesWrapper()
            // Only the result is logged, not the APDU or response bytes.
            val result = reader.exchangeApdu(apdu, response).also {
                logger.debug("exchangeApdu ret: $it")
            }
            if (result.isSuccess) {
                return@invokeRemoteService response.data
            }
            throw RFCardException(result.message, result.code)
        }
    }

    override fun halt() {
        invokeRemoteService { reader ->
            val result = reader.halt().also {
                logger.debug("halt ret: $it")
            }
            if (result.isFail) {
                throw RFCardException(result.message, result.code)
            }
        }
    }

    /**
     * The liveness check and the call are not atomic, so the binder can still die during block.
     * That exception is then caught by the general branch below.
     */
    private fun <R> invokeRemoteService(block: (IRFCardReader) -> R): R {
        if (rfCardReader == null || !rfCardReader.asBinder().isBinderAlive) {
            throw RFCardException("Remote service is lost or disconnected!")
        }
        return try {
            block(rfCardReader)
        } catch (e: RFCardException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a RemoteException from the binder call, is rewrapped
            // with its message only. An empty string is used when the message is null.
            throw RFCardException(e.message ?: "")
        }
    }
}
