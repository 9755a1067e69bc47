package com.synetec.omnidriver.aidl.printer

/**
 * @transformer.config
 *  group: "printer"
 *  namespaces:
 *    aidl: "com.synetec.omnidriver.aidl.printer"
 */
object Shape {
    // 绘图相关常量
    /**
     * 填充的矩形
     */
    const val RECT_FILL = 0
    /**
     * 边框矩形
     */
    const val RECT_STROKE = 1
    /**
     * 填充和边框的矩形
     */
    const val RECT_FILL_STROKE = 2
    /**
     * 填充的圆角矩形
     */
    const val ROUND_RECT_FILL = 3
    /**
     * 边框圆角矩形
     */
    const val ROUND_RECT_STROKE = 4
    /**
     * 填充和边框的圆角矩形
     */
    const val ROUND_RECT_FILL_STROKE = 5
    /**
     * 填充的圆形
     */
    const val CIRCLE_FILL = 7
    /**
     * 边框圆形
     */
    const val CIRCLE_STROKE = 8
    /**
     * 填充和边框的圆形
     */
    const val CIRCLE_FILL_STROKE = 9
    /**
     * 直线
     */
    const val LINE = 10
}
