/*
 * Pairs KEY_A and KEY_B with int codes 0 and 1, matching their ordinals.
 */
package com.synetec.omnidriver.api

enum class KeyType(val value: Int) {
    KEY_A(0),
    KEY_B(1)
}
