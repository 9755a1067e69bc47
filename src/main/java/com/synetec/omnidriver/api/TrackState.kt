/*
 * Enum pairing each track state constant with its integer code in value.
 */
package com.synetec.omnidriver.api

enum class TrackState(val value: Int) {
    SUCCESS(0x00),
    NULL(0x01),
    ERROR_HEAD(0x02),
    ERROR_PAR(0x03),
    ERROR_TAIL(0x04),
    ERROR_LRC(0x05),
    ERROR_END(0x06),
    /**
     * JIS_SUCCESS uses 0x80, which is outside the 0x00 to 0x06 range of the other constants.
     */
    JIS_SUCCESS(0x80)
}
