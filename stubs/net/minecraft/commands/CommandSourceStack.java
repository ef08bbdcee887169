// Stand-in for the game's command source: the server console (no player) or a player typing in chat.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Always the overworld here, whereas the game gives the source's own level.
     */
    public ServerLevel getLevel() {
        return server.overworld();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * allowLogging is ignored; the game also broadcasts such messages to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        show("", message.get());
    }

    public void sendFailure(Component message) {
        show(" error", message);
    }

    private void show(String mark, Component message) {
        String who = player == null ? "console" : player.getScoreboardName() + " chat";
        System.out.println("[" + who + mark + "] " + message.getString());
    }
}
