// Stand-in for the host: a biome's generation settings; its Builder collects placed features by generation step.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    public static class Builder {
        protected final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

        public Builder m_204201_(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
            while (features.size() <= step.ordinal()) features.add(new ArrayList<>());
            features.get(step.ordinal()).add(feature);
            return this;
        }
    }
}
