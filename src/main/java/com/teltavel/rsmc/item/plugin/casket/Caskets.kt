package com.teltavel.rsmc.item.plugin.casket

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager

/**
 * Name-keyed caskets, read from "caskets" data through Casket.Def. A casket item names its casket
 * in its "casket" tag.
 */
object Caskets : KeyValueDataManager<String, Casket>(
    "caskets",
    Casket.Def::class
)
