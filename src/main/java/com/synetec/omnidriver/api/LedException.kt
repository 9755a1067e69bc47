package com.synetec.omnidriver.api

/**
 * Unchecked LED failure; error holds a code, -1 when none is given.
 */
class LedException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("LedException: error $error, message: $message")
