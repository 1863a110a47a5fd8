// Stand-in for the host: OverlayRegistry, the HUD parts in drawing order, each enabled or not.
package net.minecraftforge.client.gui;

import java.util.ArrayList;
import java.util.List;

public class OverlayRegistry {
    private static final List<OverlayEntry> ENTRIES = new ArrayList<>();

    /**
     * The display name is dropped here, while Forge keeps it on the entry for getDisplayName.
     */
    public static synchronized IIngameOverlay registerOverlayTop(String displayName, IIngameOverlay overlay) {
        ENTRIES.removeIf(e -> e.overlay == overlay);
        ENTRIES.add(new OverlayEntry(overlay));
        return overlay;
    }

    public static synchronized IIngameOverlay registerOverlayBelow(IIngameOverlay other, String displayName, IIngameOverlay overlay) {
        ENTRIES.removeIf(e -> e.overlay == overlay);
        int index = indexOf(other);
        ENTRIES.add(index < 0 ? ENTRIES.size() : index, new OverlayEntry(overlay));
        return overlay;
    }

    public static synchronized void enableOverlay(IIngameOverlay overlay, boolean enable) {
        int index = indexOf(overlay);
        if (index >= 0) ENTRIES.get(index).enabled = enable;
    }

    public static synchronized List<OverlayEntry> orderedEntries() {
        return List.copyOf(ENTRIES);
    }

    private static int indexOf(IIngameOverlay overlay) {
        for (int i = 0; i < ENTRIES.size(); i++) if (ENTRIES.get(i).overlay == overlay) return i;
        return -1;
    }

    public static class OverlayEntry {
        private final IIngameOverlay overlay;
        private boolean enabled = true;

        OverlayEntry(IIngameOverlay overlay) {
            this.overlay = overlay;
        }

        public IIngameOverlay getOverlay() {
            return overlay;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
