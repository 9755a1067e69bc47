package com.synetec.omnidriver.api

/**
 * Passed to CanvasPrinter.startPrint to receive the print outcome.
 */
interface OnPrintListener {
    fun onSuccess()

    fun onFail(error: Int)
}
