package com.teltavel.rsmc.plugins.api

/**
 * An item held by a data manager, told when it is added to or removed from it.
 */
interface PluginObject {
    fun onAdded() {}

    fun onRemoved() {}
}
