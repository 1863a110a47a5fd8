// Stand-in for the host: the parameters a drop roll sees (level, random, state, tool, entity...).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootContext {
    private final Random random;
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    LootContext(Random random, ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.random = random;
        this.level = level;
        this.params = params;
    }

    public Random m_78933_() { return random; }
    public Random getRandom() { return m_78933_(); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private Random random;

        public Builder(ServerLevel level) { this.level = level; }

        public Builder m_78977_(Random random) {
            this.random = random;
            return this;
        }

        public <T> Builder m_78972_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder m_78984_(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        /**
         * Unlike the game, parameters outside the set are not rejected here, and a missing random
         * falls back to the level's random before a new one, where the game makes a new Random.
         */
        public LootContext m_78975_(LootContextParamSet set) {
            for (LootContextParam<?> required : set.m_81394_()) {
                if (!params.containsKey(required)) throw new IllegalArgumentException("Missing required parameter " + required);
            }
            Random r = random != null ? random : level != null ? level.f_46441_ : new Random();
            return new LootContext(r, level, new HashMap<>(params));
        }
    }
}
