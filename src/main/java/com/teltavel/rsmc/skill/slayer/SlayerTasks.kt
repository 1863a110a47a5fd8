/*
 * Registers slayer task definitions under the "slayerTasks" data key.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager

object SlayerTasks : KeyValueDataManager<String, SlayerTask>("slayerTasks", SlayerTask.Def::class)
