/*
 * Unchecked IC card failure; error holds a code, -1 when none is given.
 */
package com.synetec.omnidriver.api

class ICCardException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("ICCardException: error $error, message: $message")
