package com.synetec.omnidriver.aidl.iccard

/**
 * MODE_DEFAULT and MODE_5V are both 0, so only the reset type separates them.
 */
object Voltage {
    /**
     * 以下为热复位用
     */
    const val MODE_DEFAULT: Int = 0 // 缺省

    /**
     * 下面为冷复位用
     */
    const val MODE_5V: Int = 0 // 输出5V

    const val MODE_3V: Int = 1 // 输出3V
    const val MODE_18V: Int = 2 // 输出1.8V
}
