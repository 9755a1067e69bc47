/*
 * Integer codes for ASCII font dot sizes, numbered 1 through 6 with no zero.
 */
package com.synetec.omnidriver.aidl.printer

/**
 * 定义ASCII字符的大小
 */
object ASCSize {
     const val DOT5x7: Int = 1
     const val DOT7x7: Int = 2
     const val DOT16x8: Int = 3
     const val DOT24x12: Int = 4
     const val DOT24x8: Int = 5
     const val DOT32x12: Int = 6
}
