/*
 * Groups the banking strategies, actions and modes into three KeyValueSingleton registries, each
 * looked up by its key string. Kotlin builds the object once, on first access.
 */
package com.teltavel.rsmc.container.bank

import com.teltavel.rsmc.container.bank.action.BankingAction
import com.teltavel.rsmc.container.bank.action.EquipAction
import com.teltavel.rsmc.container.bank.action.LooseAction
import com.teltavel.rsmc.container.bank.action.PouchAction
import com.teltavel.rsmc.container.bank.note.BankingMode
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.container.bank.strategy.BankingStrategy
import com.teltavel.rsmc.container.bank.strategy.DepositStrategy
import com.teltavel.rsmc.container.bank.strategy.DumpStrategy
import com.teltavel.rsmc.container.bank.strategy.MergeStrategy

object Banking {
    /**
     * A lookup such as strategies[key] throws for any key not registered in these lists.
     */
    val strategies = KeyValueSingleton<BankingStrategy>(
        DepositStrategy,
        MergeStrategy,
        DumpStrategy
    )
    
    val actions = KeyValueSingleton<BankingAction>(
        PouchAction,
        LooseAction,
        EquipAction
    )
    
    val modes = KeyValueSingleton<BankingMode>(
        ItemMode,
        NoteMode
    )
}
