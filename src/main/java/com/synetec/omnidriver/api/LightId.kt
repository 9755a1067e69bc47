/*
 * Gives each LED colour an int code, 0 to 3, matching declaration order.
 */
package com.synetec.omnidriver.api

enum class LightId(val value: Int) {
    YELLOW(0),
    BLUE(1),
    GREEN(2),
    RED(3)
}
