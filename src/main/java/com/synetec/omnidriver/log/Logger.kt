/*
 * Provides tagged loggers that format messages and pass them to one shared output handler.
 * getLogger returns one cached instance per tag name. Every level method funnels into output,
 * which drops messages below the global level, builds a "<tag> message" line and hands it to the
 * handler with a fixed head as the log tag. The level and the handler are process-wide and apply
 * to all loggers at once, including ones already created.
 */
package com.synetec.omnidriver.log

import android.text.TextUtils
import android.util.Log

class Logger private constructor(tagName: String) {

    private val tagName: String

    init {
        // An empty name falls back to a default tag, but the cache still keys the instance by the
        // empty string it was requested with.
        this.tagName = if (TextUtils.isEmpty(tagName)) "[Logger]" else tagName
    }

    fun detail(message: String, vararg args: Any) {
        output(LEVEL_VERBOSE, tagName, null, message, *args)
    }

    fun detail(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_VERBOSE, tagName, tr, message, *args)
    }

    fun debug(message: String, vararg args: Any) {
        output(LEVEL_DEBUG, tagName, null, message, *args)
    }

    fun debug(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_DEBUG, tagName, tr, message, *args)
    }

    fun info(message: String, vararg args: Any) {
        output(LEVEL_INFO, tagName, null, message, *args)
    }

    fun info(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_INFO, tagName, tr, message, *args)
    }

    fun warn(message: String, vararg args: Any) {
        output(LEVEL_WARN, tagName, null, message, *args)
    }

    fun warn(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_WARN, tagName, tr, message, *args)
    }

    fun error(message: String, vararg args: Any) {
        output(LEVEL_ERROR, tagName, null, message, *args)
    }

    fun error(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_ERROR, tagName, tr, message, *args)
    }

    fun fatal(message: String, vararg args: Any) {
        output(LEVEL_FATAL, tagName, null, message, *args)
    }

    fun fatal(tr: Throwable, message: String, vararg args: Any) {
        output(LEVEL_FATAL, tagName, tr, message, *args)
    }

    companion object {

        fun getLogger(tagName: String): Logger {
            // Locking the map makes concurrent first requests for the same tag share one instance
            // instead of creating two.
            synchronized(CACHED_LOGGER) {
                if (!CACHED_LOGGER.containsKey(tagName)) {
                    val logger = Logger(tagName)
                    CACHED_LOGGER[tagName] = logger
                    return logger
                } else {
                    return CACHED_LOGGER[tagName]!!
                }
            }
        }

        fun getLogger(clazz: Class<*>): Logger {
            return getLogger(clazz.simpleName)
        }

        fun setLoggerHandler(handler: LoggerHandler) {
            sLoggerHandler = handler
        }

        /**
         * Negative levels are ignored. LEVEL_CLOSE is above every real level, so setting it
         * silences all output.
         */
        fun setLogLevel(level: Int) {
            if (level >= 0) {
                sLogLevel = level
            }
        }

        private fun output(level: Int, tag: String, tr: Throwable?, message: String, vararg args: Any) {
            // For example, with sLogLevel at LEVEL_WARN (3), a debug call (1) is dropped before
            // any formatting, and an error call (4) is written.
            if (level >= sLogLevel) {
                val log = buildMessage(tag, message, *args)
                sLoggerHandler.onOutput(level, HEAD, log, tr)
            }
        }

        /**
         * Runs String.format only when args are given, so a message with a literal percent sign
         * logged without arguments is written as is. For example, tag Scanner, message "ret %d"
         * and argument 7 give "<Scanner> ret 7".
         */
        private fun buildMessage(tag: String, message: String, vararg args: Any): String {
            val sb = StringBuilder().append('<').append(tag).append("> ")
            if (args.size == 0) {
                sb.append(message)
            } else {
                sb.append(String.format(message, *args))
            }
            return sb.toString()
        }

        private const val HEAD = "[omnidriver-api]"
        const val LEVEL_VERBOSE = 0
        const val LEVEL_DEBUG = 1
        const val LEVEL_INFO = 2
        const val LEVEL_WARN = 3
        const val LEVEL_ERROR = 4
        const val LEVEL_FATAL = 5
        const val LEVEL_CLOSE = 10

        /**
         * Shared by all loggers and read and written without locking. The default lets every level
         * through.
         */
        private var sLogLevel = LEVEL_VERBOSE

        private val CACHED_LOGGER = linkedMapOf<String, Logger>()

        /**
         * The default handler writes to Android Log with the matching priority, sending FATAL to
         * Log.wtf. Any other level value, including LEVEL_CLOSE, writes nothing.
         */
        private var sLoggerHandler: LoggerHandler = object : LoggerHandler {
            override fun onOutput(level: Int, tag: String, message: String, tr: Throwable?) {
                if (tr == null) {
                    when (level) {
                        LEVEL_VERBOSE -> Log.v(tag, message)
                        LEVEL_DEBUG -> Log.d(tag, message)
                        LEVEL_INFO -> Log.i(tag, message)
                        LEVEL_WARN -> Log.w(tag, message)
                        LEVEL_ERROR -> Log.e(tag, message)
                        LEVEL_FATAL -> Log.wtf(tag, message)
                    }
                } else {
                    when (level) {
                        LEVEL_VERBOSE -> Log.v(tag, message, tr)
                        LEVEL_DEBUG -> Log.d(tag, message, tr)
                        LEVEL_INFO -> Log.i(tag, message, tr)
                        LEVEL_WARN -> Log.w(tag, message, tr)
                        LEVEL_ERROR -> Log.e(tag, message, tr)
                        LEVEL_FATAL -> Log.wtf(tag, message, tr)
                    }
                }
            }
        }
    }

    /**
     * Installed through setLoggerHandler to replace the Android output. It receives the level, the
     * fixed head as tag, the message already built with its tag prefix, and the throwable or null.
     */
    interface LoggerHandler {
        fun onOutput(level: Int, tag: String, message: String, tr: Throwable?)
    }
}
