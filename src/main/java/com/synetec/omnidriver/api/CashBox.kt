/*
 * Cash box calls for an app: open the box, and enable or disable its control key.
 */
package com.synetec.omnidriver.api

interface CashBox {
    fun openBox()

    fun setCtrlKeyEnabled(enabled: Boolean)
}
