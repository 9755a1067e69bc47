/*
 * Enum pairing two request mode constants with integer codes.
 */
package com.synetec.omnidriver.api

/**
 * value holds the raw integer code for each constant.
 */
enum class RequestMode(val value: Int) {
    IDLE(0x00),
    HALT(0x01);
}
