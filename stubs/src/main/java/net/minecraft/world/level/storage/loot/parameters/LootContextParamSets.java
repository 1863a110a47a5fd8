// Stand-in for the host: the vanilla loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashSet;
import java.util.Arrays;

public class LootContextParamSets {
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(new HashSet<>(Arrays.asList(
        LootContextParams.f_81461_, LootContextParams.f_81460_, LootContextParams.f_81463_)));
}
