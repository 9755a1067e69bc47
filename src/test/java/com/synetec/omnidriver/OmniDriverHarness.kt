/*
 * Base for the driver tests. Subclasses call connect to init the driver and idle the main looper
 * so that onConnected is delivered. connection records each callback as text in events for the
 * assertions.
 */
package com.synetec.omnidriver

import android.app.Application
import android.os.Looper
import com.synetec.omnidriver.stubs.OmniDriverStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A fresh stand-in behind the bind intent for each test, and OmniDriver's one instance reset
 * around it, since Robolectric reuses class loaders between tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class OmniDriverHarness {
    protected lateinit var app: Application
    protected lateinit var standIn: OmniDriverStandIn
    protected val events = mutableListOf<String>()
    protected val connection = object : OmniConnection {
        override fun onConnected() { events += "connected" }
        override fun onDisconnected(error: Int) { events += "disconnected $error" }
    }
    /**
     * A getter, so each use calls me again and gets the instance created after the last reset.
     */
    protected val driver get() = OmniDriver.me(app)

    @Before
    fun registerStandIn() {
        resetOmniDriver()
        app = RuntimeEnvironment.getApplication()
        standIn = OmniDriverStandIn.register()
    }

    @After
    fun leaveDestroyed() {
        // destroy runs before the reset so that the old instance unbinds its connection.
        driver.destroy()
        resetOmniDriver()
    }

    protected fun connect() {
        driver.init(connection)
        idle()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The field is static, which is why null is passed as the target. Clearing it by reflection
     * makes me build a new driver.
     */
    private fun resetOmniDriver() =
        OmniDriver::class.java.getDeclaredField("omniDriver").apply { isAccessible = true }.set(null, null)
}
