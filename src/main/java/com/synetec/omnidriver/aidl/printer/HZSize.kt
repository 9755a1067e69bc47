package com.synetec.omnidriver.aidl.printer

/**
 * 定义汉字大小
 */
object HZSize {
    /**
     * Codes start at 1, so 0 names no size here.
     */
    const val DOT16x16: Int = 0x1

    /** Font Chinese24x24 */
    const val DOT24x24: Int = 0x2

    /** Font Chinese24x16 */
    const val DOT24x16: Int = 0x3

    /** Font Chinese32x24 */
    const val DOT32x24: Int = 0x4
}
