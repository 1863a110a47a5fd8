/*
 * Anything that can be registered and looked up by its name.
 */
package com.teltavel.rsmc.util

interface NamedObject {
    val name: String
}
