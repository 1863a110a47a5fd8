// Stand-in for the host: the level's game rules (only those the mod reads).
package net.minecraft.world.level;

public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory", false);

    // Nothing sets a rule, so each keeps its default.
    public boolean getBoolean(Key<BooleanValue> key) { return key.defaultValue; }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() { return id; }
    }

    public static class BooleanValue {
    }
}
