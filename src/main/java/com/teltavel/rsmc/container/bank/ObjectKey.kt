package com.teltavel.rsmc.container.bank

/**
 * An object found again by its key, which is saved in NBT and sent in packets. The key is the
 * object's class name, the same on client and server.
 */
interface ObjectKey {
    val key: String
        get() = javaClass.simpleName
}
