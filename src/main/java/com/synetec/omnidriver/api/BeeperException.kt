/*
 * Unchecked beeper failure; error holds a code, -1 when none is given.
 */
package com.synetec.omnidriver.api

class BeeperException(
    override val message: String,
    val error: Int = -1,
) : RuntimeException("BeeperException: error $error, message: $message")
