package com.synetec.omnidriver.aidl.printer

/**
 * Codes run 0 to 16 in declaration order. BarcodeStyle.format defaults to 4, which is CODE_128, so
 * renumbering here changes that default.
 */
object BarcodeFormat {
    const val AZTEC: Int = 0

    /** CODABAR 1D */
    const val CODABAR: Int = 1

    /** Code 39 1D */
    const val CODE_39: Int = 2

    /** Code 93 1D */
    const val CODE_93: Int = 3

    /** Code 128 1D */
    const val CODE_128: Int = 4

    /** Data Matrix 2D */
    const val DATA_MATRIX: Int = 5

    /** EAN-8 1D */
    const val EAN_8: Int = 6

    /** EAN-13 1D */
    const val EAN_13: Int = 7

    /** ITF (Interleaved Two of Five) 1D */
    const val ITF: Int = 8

    /** PDF-417 2D */
    const val PDF_417: Int = 9

    /** RSS 14 */
    const val RSS_14: Int = 10

    /** RSS EXPANDED */
    const val RSS_EXPANDED: Int = 11

    /** UPC-A 1D */
    const val UPC_A: Int = 12

    /** UPC-E 1D */
    const val UPC_E: Int = 13

    /** UPC/EAN extension */
    const val UPC_EAN_EXTENSION: Int = 14

    /** QR Code */
    const val QR_CODE: Int = 15

    /** MAXICODE */
    const val MAXICODE: Int = 16
}
