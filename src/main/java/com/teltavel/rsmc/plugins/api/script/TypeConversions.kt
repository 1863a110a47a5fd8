/*
 * Extension properties that loosely read script values as Kotlin types, giving null instead of
 * throwing when the type doesn't fit.
 */
package com.teltavel.rsmc.plugins.api.script

/**
 * Any other Number is narrowed, so a Double of 3.9 gives 3.
 */
val Any?.polyInt get() = this as? Int ?: (this as? Number)?.toInt()

val Any?.polyLong get() = this as? Long ?: (this as? Number)?.toLong()

val Any?.polyFloat get() = this as? Float ?: (this as? Number)?.toFloat()

val Any?.polyDouble get() = this as? Double ?: (this as? Number)?.toDouble()

val Any?.polyBoolean get() = this as? Boolean

val Any?.polyString get() = this as? String

/**
 * Only checks that the value is a Map; key and value types are not verified.
 */
@Suppress("UNCHECKED_CAST")
val Any?.polyMap get() = this as? Map<String, Any>
