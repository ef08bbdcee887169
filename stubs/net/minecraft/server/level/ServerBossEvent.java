// Stand-in for the game's boss bar: prints what each of its players sees when it is added, renamed or removed.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private Component name;

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public void setName(Component name) {
        this.name = name;
        players.forEach(player -> show(player, ""));
    }

    /**
     * Progress and visibility do nothing here; the game sends changes to every player of the bar.
     */
    public void setProgress(float progress) {
    }

    public void setVisible(boolean visible) {
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            show(player, "");
        }
    }

    public void removeAllPlayers() {
        players.forEach(player -> show(player, " removed"));
        players.clear();
    }

    private void show(ServerPlayer player, String mark) {
        System.out.println("[" + player.getScoreboardName() + " boss bar" + mark + "] " + name.getString());
    }
}
