/*
 * Integer codes naming six card types, numbered 1 through 6 with no zero value.
 */
package com.synetec.omnidriver.aidl.iccard

object CardDriver {
    const val AT1604CARD: Int = 1
    const val AT1608CARD: Int = 2
    const val AT24CXXCARD: Int = 3
    const val CPUCARD: Int = 4
    const val SIM4428CARD: Int = 5
    const val SIM4442CARD: Int = 6
}
