// Stand-in for the host: a game event, a name heard within a radius.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157816_ = new GameEvent("fluid_pickup", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }


}
