package com.synetec.omnidriver.api

import android.os.Bundle

import com.synetec.omnidriver.aidl.scanner.ScanResult

/**
 * Interface for a barcode scanner device.
 */
interface Scanner {

    /**
     * Initializes the scanner with the specified options.
     */
    fun init(options: Bundle)

    /**
     * Applies configuration settings to the scanner.
     */
    fun setConfig(configs: Bundle)

    /**
     * Starts a barcode scanning operation.
     *
     * The result is delivered via the provided [OnScanListener] callback.
     */
    fun startScan(options:Bundle, listener: OnScanListener)

    /**
     * Stops any ongoing scanning operation.
     */
    fun stopScan()

    /**
     * Releases all resources associated with this scanner instance.
     */
    fun exit()

    /**
     * Callback interface to receive scan operation results.
     */
    interface OnScanListener {
        /** Called when a barcode is successfully scanned. */
        fun onSuccess(result: ScanResult)

        /** Called when scanning operation is canceled. */
        fun onCancel()

        /** Called when no barcode is scanned within the timeout period. */
        fun onTimeout()

        /** Called when an error occurs during scanning. */
        fun onFail(error: Int)
    }
}
