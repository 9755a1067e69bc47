/*
 * Checks that Logger drops messages below the set level and hands the rest to the handler with a
 * fixed prefix and the tag in angle brackets.
 */
package com.synetec.omnidriver

import com.synetec.omnidriver.log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggerTest {
    private val lines = mutableListOf<String>()

    /**
     * The level is set on Logger itself, so each test puts it back to verbose.
     */
    @After
    fun restoreLevel() = Logger.setLogLevel(Logger.LEVEL_VERBOSE)

    @Test
    fun filtersByLevelAndFormatsForTheHandler() {
        Logger.setLoggerHandler(object : Logger.LoggerHandler {
            override fun onOutput(level: Int, tag: String, message: String, tr: Throwable?) {
                lines += "$level $tag $message"
            }
        })
        Logger.setLogLevel(Logger.LEVEL_WARN)
        val logger = Logger.getLogger("Scanner")
        logger.info("dropped")
        logger.warn("ret: %d", 3)
        // No arguments are given, so the message is not formatted and "100% %s" stays as written.
        logger.error("100% %s kept")
        assertEquals(listOf("3 [omnidriver-api] <Scanner> ret: 3", "4 [omnidriver-api] <Scanner> 100% %s kept"), lines)
    }
}
