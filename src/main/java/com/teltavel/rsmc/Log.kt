/*
 * Declares a single top-level log4j logger named "rsmc".
 */
package com.teltavel.rsmc

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

val LOGGER: Logger = LogManager.getLogger("rsmc")
