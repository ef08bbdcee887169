// Stand-in for the game's server: one server thread running queued tasks in order, and one level.
package net.minecraft.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void executeIfPossible(Runnable task) {
        executor.execute(task);
    }

    /**
     * Ignores suppressLog and forced and saves only the one level, where the game saves each
     * level.
     */
    public void saveAllChunks(boolean suppressLog, boolean flush, boolean forced) {
        overworld.save(null, flush, false);
    }

    public void stopServer() throws Exception {
        executor.submit(() -> saveAllChunks(false, true, true)).get();
    }
}
