// Stand-in for the host: the vanilla advancement triggers the mod fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.FilledBucketTrigger;

public class CriteriaTriggers {
    public static final FilledBucketTrigger f_10576_ = new FilledBucketTrigger();
}
