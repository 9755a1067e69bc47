package com.synetec.omnidriver.aidl.printer

/**
 * 颜色对应值
 */
object Color {
    /**
     * 代表要画的线或者条码的颜色是黑色
     */
    const val COLOR_BLACK: Int = 0

    /**
     * 代表要画的线或者条码的颜色是白色
     */
    const val COLOR_WHITE: Int = 1
}
