package com.synetec.omnidriver

/**
 * Handed to OmniDriver.init by the app; told when the device service is ready or lost
 * (OmniDriver.ERROR_* codes).
 */
interface OmniConnection {
    fun onConnected()

    fun onDisconnected(error: Int)
}
