package com.synetec.omnidriver.api

/**
 * Passed to a printer's startPrint or continuePrint to receive the print outcome.
 */
interface OnPrintListener {
    fun onSuccess()

    fun onFail(error: Int)
}
