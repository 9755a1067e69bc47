package com.synetec.omnidriver.api

/**
 * General driver failure; error holds a code, -1 when none is given.
 */
class OmniDriverException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("OmniDriverException error: $error, message: $message")
