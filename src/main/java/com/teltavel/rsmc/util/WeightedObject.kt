package com.teltavel.rsmc.util

/**
 * An object that can be selected from a weighted selection, with its [weight] and a [tail] value.
 * The boolean constructor maps true to a [tail] of 1 and false to 0.
 */
class WeightedObject<T>(
    val item: T,
    val weight: Float,
    val tail: Float
) {

    /**
     * Default contribute is true, giving a tail of 1.0F.
     */
    constructor(item: T, weight: Float, contribute: Boolean = true) : this(item, weight, if (contribute) 1.0F else 0.0F)

}
