// Stand-in for the game's boss bar base: its colours and overlays.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor { GREEN }

    public enum BossBarOverlay { PROGRESS }
}
