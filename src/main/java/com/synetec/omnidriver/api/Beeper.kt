/*
 * Declares beeper control: open, set int volume and frequency, then beep for timeMs milliseconds.
 */
package com.synetec.omnidriver.api

interface Beeper {
    fun openDevice(mode: Int = 0)

    fun closeDevice()

    fun setBeepVolume(volume: Int)

    fun getBeepVolume(): Int

    fun setBeepFrequency(frequency: Int)

    fun getBeepFrequency(): Int

    fun startBeep(timeMs: Int)

    fun stopBeep()
}
