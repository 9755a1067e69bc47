/*
 * Int constants that select a scanner, with values 0, 1 and 2.
 */
package com.synetec.omnidriver.aidl.scanner

object ScannerType {
    const val SCANNER_FRONT_CAMERA = 0x00
    const val SCANNER_BACK_CAMERA = 0x01
    const val SCANNER_PROFESSIONAL = 0x02
}
