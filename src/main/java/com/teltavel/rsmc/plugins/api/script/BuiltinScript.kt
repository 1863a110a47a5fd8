/*
 * Declares a marker annotation for classes, kept at runtime so reflection can find it.
 */
package com.teltavel.rsmc.plugins.api.script

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BuiltinScript
