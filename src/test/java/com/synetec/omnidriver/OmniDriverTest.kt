package com.synetec.omnidriver

import com.synetec.omnidriver.api.OmniDriverException
import com.synetec.omnidriver.stubs.OmniDriverStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OmniDriverTest : OmniDriverHarness() {

    @Test
    fun connectsReadsTheServiceAndDestroys() {
        connect()
        assertEquals(listOf("connected"), events)
        assertNotNull(standIn.client)
        assertEquals(OmniDriverStandIn.VERSION, driver.version)
        // The level is forwarded to the service, which stores it.
        driver.setLogLevel(3)
        assertEquals(3, standIn.logLevel)

        driver.destroy()
        assertNull(standIn.client)
        // destroy unbinds exactly one connection.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertThrows(OmniDriverException::class.java) { driver.version }
    }

    @Test
    fun reportsEachWayTheServiceCanBeMissing() {
        // Before init there is no service, so version throws.
        assertThrows(OmniDriverException::class.java) { driver.version }

        // Robolectric refuses binds for this action, so init reports ERROR_BIND_FAIL. It does so
        // without idling, during the init call itself.
        shadowOf(app).declareActionUnbindable(OmniDriverStandIn.ACTION)
        driver.init(connection)
        assertEquals(listOf("disconnected ${OmniDriver.ERROR_BIND_FAIL}"), events)
    }

    @Test
    fun aDeadServiceIsReportedAndTheNextInitBindsAgain() {
        connect()
        standIn.crash()
        // The loss is only reported once the main looper runs.
        idle()
        assertEquals("disconnected ${OmniDriver.ERROR_SERVICE_DIED}", events.last())
        assertThrows(OmniDriverException::class.java) { driver.version }

        val restarted = OmniDriverStandIn.register()
        connect()
        assertEquals("connected", events.last())
        assertNotNull(restarted.client)
        assertEquals(OmniDriverStandIn.VERSION, driver.version)
    }

    @Test
    fun destroyUnbindsAServiceThatDied() {
        connect()
        standIn.crash()
        idle()
        driver.destroy()
        // destroy still unbinds a connection whose service has died.
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())

        OmniDriverStandIn.register()
        connect()
        standIn.crash() // the loss is not told yet, so the service's destroy fails
        driver.destroy()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun aDeviceTheServiceLacksIsNotSupported() {
        connect()
        standIn.lacking += standIn.cashBox
        val e = assertThrows(OmniDriverException::class.java) { driver.getCashBox() }
        assertTrue(e.message, e.message.contains("not supported"))
    }
}
