/*
 * Gives each open mode an int code, 0, 8 or 16, distinct from its ordinal.
 */
package com.synetec.omnidriver.api

enum class OpenMode(val value: Int) {
    TYPEA(0),
    TYPEB(8),
    TYPEF(16)
}
