/*
 * Unchecked exception signalling a printer failure.
 */
package com.synetec.omnidriver.api

/**
 * The error code defaults to -1, and the base message text includes both the code and the message.
 */
class PrinterException(override val message: String, val error: Int = -1) :
    RuntimeException("PrinterException: error $error, message: $message")
