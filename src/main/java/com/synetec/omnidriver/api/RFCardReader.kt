package com.synetec.omnidriver.api

import android.os.Bundle

/**
 * openDevice defaults to OpenMode.TYPEA. searchCard and searchCardAndActivate report through their
 * listeners rather than return values, and stopSearch stops that search task. activate,
 * exchangeApdu and isCardExist return their results directly.
 */
interface RFCardReader {

    /**
     * Open device with specified open mode.
     * @param openMode The open mode. Default is [OpenMode.TYPEA].
     */
    fun openDevice(openMode: OpenMode = OpenMode.TYPEA)

    /**
     * Close the device.
     */
    fun closeDevice()

    /**
     * Gets the RF token ID.
     */
    fun getTokenId(): Int

    /**
     * Searches for cards.
     *
     * **Available results for [OnSearchListener]**
     * -[OnSearchListener.onFail] for failures.
     * -[OnSearchListener.onCardPass] when a card is passed successfully.
     * @param option Search options.
     * @param listener Searching task listener.
     */
    fun searchCard(option: Bundle, listener: OnSearchListener)

    /**
     * Searches for a card and activates it.
     *
     * **Available results for [OnActivateListener]**
     * -[OnActivateListener.onFail] for failures.
     * -[OnActivateListener.onCardActivate] when a card is activated successfully.
     * @param option Search options.
     * @param listener Activating task listener.
     */
    fun searchCardAndActivate(option: Bundle, listener: OnActivateListener)

    /**
     * Stop the search card task.
     */
    fun stopSearch()

    /**
     * Checks if a card is present.
     *
     * Will return true if a card is present, false otherwise.
     */
    fun isCardExist(): Boolean

    /**
     * Activates a card.
     * @param cardType The type of card to activate.
     */
    fun activate(cardType: CardType): ByteArray

    /**
     * Deactivates a card.
     */
    fun deactivate()

    /**
     * Exchanges APDU commands with the card.
     *
     * Will send the APDU command to the card and return the response.
     * @param apdu The APDU command to send.
     */
    fun exchangeApdu(apdu: ByteArray): ByteArray

    /**
     * Halts the card.
     */
    fun halt()

    /**
     * Result of searchCardAndActivate: either onFail with an error code, or onCardActivate with
     * the card type and response bytes.
     */
    interface OnActivateListener {
        fun onFail(error: Int)
        fun onCardActivate(cardType: CardType, responseData: ByteArray)
    }

    /**
     * Result of searchCard; onCardPass gives only the card type, which activate accepts to obtain
     * response bytes.
     */
    interface OnSearchListener {
        fun onFail(error: Int)
        fun onCardPass(cardType: CardType)
    }
}
