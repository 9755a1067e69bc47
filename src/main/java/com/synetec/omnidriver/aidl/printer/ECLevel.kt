package com.synetec.omnidriver.aidl.printer

/**
 * 生成二维码图片时的纠错等级
 */
object ECLevel {
    /**
     * 纠错等级7%，作用效果：最弱的纠错级别，强识别能力
     */
    const val L: Int = 0

    /**
     * 纠错等级15%，作用效果：较弱的纠错级别，有限的识别能力
     */
    const val M: Int = 1

    /**
     * 纠错等级25%，作用效果：较强的纠错级别，中等识别能力
     */
    const val Q: Int = 2

    /**
     * 纠错等级50%，作用效果：最强的纠错级别，弱识别能力
     */
    const val H: Int = 3
}
