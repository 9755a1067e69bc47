/*
 * Three fixed Int codes for stroke styles: line, dot and dash.
 */
package com.synetec.omnidriver.aidl.printer

object StrokeStyle {
    const val LINE = 0
    const val DOT = 1
    const val DASH = 2
}
