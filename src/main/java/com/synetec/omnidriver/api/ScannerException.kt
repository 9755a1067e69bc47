package com.synetec.omnidriver.api

/**
 * Exception thrown when a Scanner operation fails.
 *
 * @property message A descriptive error message explaining the failure.
 * @property error The error code associated with this exception.
 */
class ScannerException(
    override val message: String,
    val error: Int = -1
) : RuntimeException("ScannerException: error $error, message: $message")
