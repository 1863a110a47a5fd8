/*
 * Retypes a nullable-valued map; any null values stay inside it.
 */
package com.teltavel.rsmc.scripts.wrapped

@Suppress("UNCHECKED_CAST")
fun getArgs(map: Map<String, Any?>): Map<String, Any> = map as Map<String, Any>
