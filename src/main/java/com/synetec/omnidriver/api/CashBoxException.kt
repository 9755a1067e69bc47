/*
 * Unchecked cash box failure; error holds a code, -1 when none is given.
 */
package com.synetec.omnidriver.api

class CashBoxException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("CashBoxException: error $error, message: $message")
