package com.teltavel.rsmc.util

/**
 * A value that a callee may replace, such as an amount that prayers modify in turn.
 */
class MutableRef<T>(var value: T)
