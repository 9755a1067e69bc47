/*
 * Integer codes selecting a card power-up mode, numbered 0 through 6.
 */
package com.synetec.omnidriver.aidl.iccard

object PowerMode {
    /**
     * 缺省模式
     */
    const val DEFAULT: Int = 0
    /**
     * EMV shares the value 0 with DEFAULT, so the two cannot be told apart once passed as an Int.
     */
    const val EMV: Int = 0

    /**
     * PSAM卡卡专用38400bps模式
     */
    const val BPS_38400: Int = 1

    /**
     * 19200bps速率模式
     */
    const val BPS_19200: Int = 2

    /**
     * 工作速率,将所选卡片速率增加一倍，如果降低了速率可能会产生错误;
     */
    const val ISO: Int = 3

    /**
     * 非ISO指令，仅用于MCU CPU卡4428, 4442 卡,不能用于cpu卡;
     */
    const val SHB: Int = 4

    /**
     * 送CR80F之类设备用，和emv相比，ATR中F值不同
     */
    const val BPS_57600: Int = 5

    /**
     * 仅用于TCR300
     */
    const val TCR: Int = 6
}
