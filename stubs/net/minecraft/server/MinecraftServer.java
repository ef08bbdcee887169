// Stand-in for the game's server: one server thread running queued tasks in order, and one level.
package net.minecraft.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel();
    private Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> thread = new Thread(task, "Server thread"));

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void executeIfPossible(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    public boolean saveAllChunks(boolean suppressLog, boolean flush, boolean forced) {
        overworld.save(null, flush, false);
        return true;
    }

    public void stopServer() throws Exception {
        executor.submit(() -> saveAllChunks(false, true, true)).get();
    }
}
