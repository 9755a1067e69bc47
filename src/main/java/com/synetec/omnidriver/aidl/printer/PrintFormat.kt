package com.synetec.omnidriver.aidl.printer

/**
 * @transformer.config
 *  group: "printer"
 *  namespaces:
 *    aidl: "com.synetec.omnidriver.aidl.printer"
 */
object PrintFormat {

    // 零点字形设置相关常量
    /**
     * 零点字形设置
     */
    const val FORMAT_ZEROSPECSET = 0x4000
    /**
     * 默认零点
     */
    const val VALUE_ZEROSPECSET_DEFAULTZERO = 0
    /**
     * 特殊零点
     */
    const val VALUE_ZEROSPECSET_SPECIALZERO = 1

    // 打印数据继续处理方式相关常量
    /**
     * 打印数据继续处理方式
     */
    const val FORMAT_MOREDATAPROC = 0x0800
    /**
     * 处理数据到换行位置
     */
    const val VALUE_MOREDATAPROC_PRNONELINE = 0x4800
    /**
     * 处理数据到输入结束
     */
    const val VALUE_MOREDATAPROC_PRNTOEND = 0x4801
}
