package com.teltavel.rsmc.entity.mob

/**
 * Degrees to radians.
 */
fun Float.getRad(): Float = this * (Math.PI.toFloat() / 180f)
