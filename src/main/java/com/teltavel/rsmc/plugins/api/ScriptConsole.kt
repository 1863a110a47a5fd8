package com.teltavel.rsmc.plugins.api

import org.apache.logging.log4j.Logger

/**
 * The `console` that scripts write to; every line goes to the logger.
 */
class ScriptConsole(private val logger: Logger) {
    fun log(message: Any?) = logger.info(message.toString())

    fun info(message: Any?) = logger.info(message.toString())

    fun warn(message: Any?) = logger.warn(message.toString())

    fun error(message: Any?) = logger.error(message.toString())
}
