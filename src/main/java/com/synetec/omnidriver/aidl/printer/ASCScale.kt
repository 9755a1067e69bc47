/*
 * Integer codes for ASCII character scale factors; the values run from 0x1 to 0xA, skipping 0x3.
 */
package com.synetec.omnidriver.aidl.printer

/**
 * 定义ASCII字符的放大比例
 */
object ASCScale {
    const val SC1x1: Int = 0x1
    const val SC2x1: Int = 0x2
    const val SC1x2: Int = 0x4
    const val SC2x2: Int = 0x5
    const val SC1x3: Int = 0x6
    const val SC2x3: Int = 0x7
    const val SC3x1: Int = 0x8
    const val SC3x2: Int = 0x9
    const val SC3x3: Int = 0xA
}
