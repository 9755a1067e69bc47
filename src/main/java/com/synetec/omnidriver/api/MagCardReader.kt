/*
 * Declares a swipe reader whose searchCard passes track data as a Bundle, or an int error, to
 * OnSearchListener.
 */
package com.synetec.omnidriver.api

import android.os.Bundle

interface MagCardReader {
    interface OnSearchListener {
        fun onCardSwipe(tracks: Bundle)

        fun onFail(error: Int)
    }

    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun searchCard(option: Bundle, listener: OnSearchListener)

    fun stopSearch()
}
