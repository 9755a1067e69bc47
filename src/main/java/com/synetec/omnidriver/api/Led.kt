/*
 * Declares opening and closing an LED device and switching single lights by LightId.
 */
package com.synetec.omnidriver.api

interface Led {
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun turnOn(lightId: LightId)

    fun turnOff(lightId: LightId)
}
