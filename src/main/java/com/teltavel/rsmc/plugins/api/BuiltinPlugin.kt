package com.teltavel.rsmc.plugins.api

/**
 * Content set up in code. Implementers are found through the scan data, so each must name this
 * interface directly and have a no-arg constructor.
 */
interface BuiltinPlugin {
    fun setup()
}
