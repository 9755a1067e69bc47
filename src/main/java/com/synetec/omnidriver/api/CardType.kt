/*
 * Gives each card kind an int code; UNKNOWN_CARD's 0x88 differs from its ordinal.
 */
package com.synetec.omnidriver.api

enum class CardType(val value: Int) {
    S50_CARD(0),
    S70_CARD(1),
    PRO_CARD(2),
    S50_PRO_CARD(3),
    S70_PRO_CARD(4),
    TYPEB_CARD(5),
    VAS_CARD(6),
    FELICA_CARD(7),
    ULTRALIGHT(8),
    UNKNOWN_CARD(0x88),
}
