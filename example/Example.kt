/*
 * The one short example: an app's use of the library, against the stand-in device service.
 * Run: mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.synetec.omnidriver.example

import android.os.Looper
import com.synetec.omnidriver.OmniConnection
import com.synetec.omnidriver.OmniDriver
import com.synetec.omnidriver.stubs.OmniDriverStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // The host's part: the terminal's device service answers the library's bind intent.
        OmniDriverStandIn.register()

        val driver = OmniDriver.me(RuntimeEnvironment.getApplication())
        driver.init(object : OmniConnection {
            override fun onConnected() = println("connected")
            override fun onDisconnected(error: Int) = println("disconnected: $error")
        })
        shadowOf(Looper.getMainLooper()).idle() // onConnected arrives on the main thread
        println("service version: ${driver.version}")

        driver.destroy()
    }
}
