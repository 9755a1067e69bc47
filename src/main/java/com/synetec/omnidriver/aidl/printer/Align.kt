package com.synetec.omnidriver.aidl.printer

/**
 * 位图打印时在页面的对齐方式
 */
object Align {
    /**
     * 页面左对齐
     */
    const val LEFT: Int = 0

    /**
     * 页面居中
     */
    const val CENTER: Int = 1

    /**
     * 页面右对齐
     */
    const val RIGHT: Int = 2
}
