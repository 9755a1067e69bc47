/*
 * Unchecked magnetic card failure; error holds a code, -1 when none is given.
 */
package com.synetec.omnidriver.api

class MagCardException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("MagCardException: error $error, message: $message")
