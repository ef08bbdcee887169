/*
 * Runs at most one chunk pregeneration at a time on a background daemon thread, while every chunk
 * load is handed to the server thread and awaited. The shared state lives in static atomics. start
 * claims ACTIVE, builds a square queue and launches the worker. pause, resume and clear flip
 * PAUSED or CANCELED and wake the worker through PAUSE_LOCK. The worker's run loop releases ACTIVE
 * when it exits. A player caller sees progress on a boss bar, and the final summary goes to that
 * player or, otherwise, back to the command source.
 */
package com.tormelor.mod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class TormeLorPregenerationManager {
    /**
     * Set to true only by start's compare-and-set and back to false only in run's finally block.
     * Because of this, a second start is refused until the worker has fully exited.
     */
    private static final AtomicBoolean ACTIVE = new AtomicBoolean(false);
    private static final AtomicBoolean PAUSED = new AtomicBoolean(false);
    private static final AtomicBoolean CANCELED = new AtomicBoolean(false);
    private static final AtomicInteger TOTAL_CHUNKS = new AtomicInteger(0);
    private static final AtomicInteger GENERATED_CHUNKS = new AtomicInteger(0);
    /**
     * Advanced only inside the server-thread task's finally block. A chunk whose load throws is
     * therefore skipped rather than retried, and it is not counted in GENERATED_CHUNKS.
     */
    private static final AtomicInteger CURRENT_INDEX = new AtomicInteger(0);
    private static final AtomicLong START_TIME = new AtomicLong(0);
    /**
     * This is a fixed size estimate, used only for the MB figures shown to users. At 81920 bytes
     * (80 KiB) per chunk, 1000 chunks are shown as about 78.1 MB.
     */
    private static final int APPROX_BYTES_PER_CHUNK = 81920; // aproximado em bytes
    /**
     * This is the monitor the worker waits on while paused. resume and clear must notify under
     * this same lock.
     */
    private static final Object PAUSE_LOCK = new Object();
    /**
     * Written by the command thread in start and clear, and by the worker and server thread in run
     * and sendFinish, so the field is volatile.
     */
    private static volatile ServerBossEvent BOSS_BAR;
    private static volatile ServerPlayer OWNER_PLAYER;

    private TormeLorPregenerationManager() {
    }

    public static boolean isRunning() {
        return ACTIVE.get();
    }

    public static void start(MinecraftServer server, ServerLevel level, ChunkPos center, int radius, CommandSourceStack source) {
        // The atomic claim keeps two concurrent start commands from both launching a worker.
        if (!ACTIVE.compareAndSet(false, true)) {
            source.sendFailure(Component.literal("TormeLor: já existe uma pregeneração em andamento."));
            return;
        }

        // Flags left over from a cancelled or paused earlier run are reset here, before the new
        // worker can read them.
        CANCELED.set(false);
        PAUSED.set(false);

        // The full queue is built before the thread starts, so its size can be reported at once
        // and the worker never changes it.
        List<ChunkPos> queue = buildQueue(center, radius);
        TOTAL_CHUNKS.set(queue.size());
        GENERATED_CHUNKS.set(0);
        CURRENT_INDEX.set(0);
        START_TIME.set(System.currentTimeMillis());

        source.sendSuccess(() -> Component.literal("TormeLor: iniciando pregeneração de " + queue.size() + " chunks."), false);
        // This is null for non-player sources; in that case no boss bar is created and messages go
        // through the command source.
        ServerPlayer player = getPlayer(source);
        OWNER_PLAYER = player;
        if (player != null) {
            setupBossBar(player);
        }
        Thread worker = new Thread(() -> run(server, level, queue, source, player), "TormeLor-Pregenerator");
        // As a daemon thread, the worker does not keep the JVM alive on shutdown.
        worker.setDaemon(true);
        worker.start();
    }

    private static ServerPlayer getPlayer(CommandSourceStack source) {
        try {
            return source.getPlayerOrException();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Fills the square row by row, with dx in the outer loop and dz in the inner loop, giving
     * (2r+1)^2 entries. For radius 2 around chunk 0,0 that is 25 chunks, from (-2,-2) through
     * (-2,2), then (-1,-2), and so on up to (2,2).
     */
    private static List<ChunkPos> buildQueue(ChunkPos center, int radius) {
        List<ChunkPos> queue = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                queue.add(new ChunkPos(center.x() + dx, center.z() + dz));
            }
        }
        return queue;
    }

    /**
     * Processes one chunk per iteration. It hands the load to the server thread and blocks on a
     * latch until that chunk is done, so the server never has more than one load from this job
     * queued. Cancel and pause are checked only between chunks.
     */
    private static void run(MinecraftServer server, ServerLevel level, List<ChunkPos> queue, CommandSourceStack source, ServerPlayer player) {
        try {
            while (CURRENT_INDEX.get() < queue.size()) {
                if (CANCELED.get()) {
                    sendFinish(source, player, "cancelada");
                    return;
                }

                if (PAUSED.get()) {
                    sendPaused(source, player);
                    synchronized (PAUSE_LOCK) {
                        // The loop re-checks the flags after every wake-up, so a spurious wake-up
                        // does not resume work. It also exits when clear sets CANCELED while the
                        // job is paused.
                        while (PAUSED.get() && !CANCELED.get()) {
                            PAUSE_LOCK.wait();
                        }
                    }
                    if (CANCELED.get()) {
                        sendFinish(source, player, "cancelada");
                        return;
                    }
                }

                ChunkPos pos = queue.get(CURRENT_INDEX.get());
                CountDownLatch latch = new CountDownLatch(1);
                // Chunk generation must run on the server thread. The latch lets this worker wait
                // for exactly this one task before it moves on.
                server.executeIfPossible(() -> {
                    try {
                        level.getChunkSource().getChunk(pos.x(), pos.z(), ChunkStatus.FULL, true);
                        GENERATED_CHUNKS.incrementAndGet();
                        sendProgress(player, source);
                    } finally {
                        CURRENT_INDEX.incrementAndGet();
                        latch.countDown();
                    }
                });

                latch.await();
                // A 20 ms pause after each chunk leaves the server thread room for normal ticking
                // between loads.
                Thread.sleep(20);
            }

            // The final save is queued on the server thread and not awaited, so the finish message
            // can arrive before the save completes.
            server.executeIfPossible(() -> server.saveAllChunks(true, false, true));
            sendFinish(source, player, "concluída");
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
            sendFinish(source, player, "interrompida");
        } finally {
            clearBar();
            ACTIVE.set(false);
        }
    }

    private static void setupBossBar(ServerPlayer player) {
        // Any bar left behind by an earlier job is detached from its players before it is
        // replaced.
        clearBar();
        BOSS_BAR = new ServerBossEvent(UUID.randomUUID(),
                Component.literal("TormeLor: inicializando..."),
                BossEvent.BossBarColor.GREEN,
                BossEvent.BossBarOverlay.PROGRESS);
        BOSS_BAR.setVisible(true);
        BOSS_BAR.addPlayer(player);
        BOSS_BAR.setProgress(0f);
    }

    private static void updateBossBar(int generated, int total) {
        if (BOSS_BAR == null) {
            return;
        }
        // Integer division truncates the percentage. For example, 10 of 25 chunks gives 40%, and
        // 50 of 66049 gives 0%. A total of 0 is shown as 100% to avoid dividing by zero.
        int percent = total == 0 ? 100 : Mth.clamp((generated * 100) / total, 0, 100);
        // With 10 chunks the figure is 10 x 81920 / 1048576 = 0.78, which is shown as 0.8 MB.
        double mb = generated * (double) APPROX_BYTES_PER_CHUNK / (1024 * 1024);
        BOSS_BAR.setProgress(percent / 100f);
        BOSS_BAR.setName(Component.literal(String.format("TormeLor: %d/%d chunks [%d%%] - %.1f MB", generated, total, percent, mb)));
    }

    private static void clearBar() {
        if (BOSS_BAR != null) {
            BOSS_BAR.removeAllPlayers();
            BOSS_BAR.setVisible(false);
            BOSS_BAR = null;
            OWNER_PLAYER = null;
        }
    }

    /**
     * The compare-and-set makes a repeated pause report failure instead of succeeding twice. The
     * worker only stops at its next chunk boundary.
     */
    public static void pause(CommandSourceStack source) {
        if (!ACTIVE.get()) {
            source.sendFailure(Component.literal("TormeLor: não há pregeneração ativa para pausar."));
            return;
        }
        if (PAUSED.compareAndSet(false, true)) {
            source.sendSuccess(() -> Component.literal("TormeLor: pregeneração pausada."), false);
        } else {
            source.sendFailure(Component.literal("TormeLor: já está pausada."));
        }
    }

    public static void resume(CommandSourceStack source) {
        if (!ACTIVE.get()) {
            source.sendFailure(Component.literal("TormeLor: não há pregeneração ativa para retomar."));
            return;
        }
        // The flag is cleared before notifying, so the woken worker's while-check sees false and
        // leaves its wait loop.
        if (PAUSED.compareAndSet(true, false)) {
            synchronized (PAUSE_LOCK) {
                PAUSE_LOCK.notifyAll();
            }
            source.sendSuccess(() -> Component.literal("TormeLor: pregeneração retomada."), false);
        } else {
            source.sendFailure(Component.literal("TormeLor: não está pausada."));
        }
    }

    /**
     * When no job is active, the command still clears any leftover bar. When a job is active, it
     * only signals cancellation and returns without waiting. The worker then sends the summary and
     * its finally block resets the bar and ACTIVE.
     */
    public static void clear(CommandSourceStack source) {
        if (!ACTIVE.get()) {
            source.sendSuccess(() -> Component.literal("TormeLor: não há nenhuma pregeneração ativa para limpar."), false);
            clearBar();
            return;
        }
        CANCELED.set(true);
        // Clearing PAUSED and notifying ensures that a worker parked in wait wakes up and sees
        // CANCELED.
        PAUSED.set(false);
        synchronized (PAUSE_LOCK) {
            PAUSE_LOCK.notifyAll();
        }
        source.sendSuccess(() -> Component.literal("TormeLor: pregeneração cancelada e barra limpa."), false);
    }

    public static void status(CommandSourceStack source) {
        if (!ACTIVE.get()) {
            source.sendSuccess(() -> Component.literal("TormeLor: nenhuma pregeneração ativa."), false);
            return;
        }
        int generated = GENERATED_CHUNKS.get();
        int total = TOTAL_CHUNKS.get();
        int percent = total == 0 ? 100 : Mth.clamp((generated * 100) / total, 0, 100);
        double mb = generated * (double) APPROX_BYTES_PER_CHUNK / (1024 * 1024);
        source.sendSuccess(() -> Component.literal(String.format("TormeLor: %d/%d chunks [%d%%] - %.1f MB gerados. Pausado: %b", generated, total, percent, mb, PAUSED.get())), false);
    }

    private static void sendProgress(ServerPlayer player, CommandSourceStack source) {
        int generated = GENERATED_CHUNKS.get();
        int total = TOTAL_CHUNKS.get();
        updateBossBar(generated, total);
    }

    /**
     * Passing true shows the text on the player's action bar instead of in chat.
     */
    private static void sendPaused(CommandSourceStack source, ServerPlayer player) {
        Component text = Component.literal("TormeLor: pausada. Use /tormelor resume para continuar.");
        if (player != null) {
            player.sendSystemMessage(text, true);
        } else {
            source.sendSuccess(() -> text, false);
        }
    }

    /**
     * Elapsed time runs from START_TIME, so 2500 ms is shown as 2.5 s. This method also clears the
     * bar, and run's finally block calls clearBar again; the null check makes that second call a
     * no-op.
     */
    private static void sendFinish(CommandSourceStack source, ServerPlayer player, String status) {
        long elapsed = System.currentTimeMillis() - START_TIME.get();
        double seconds = elapsed / 1000.0;
        double mb = GENERATED_CHUNKS.get() * (double) APPROX_BYTES_PER_CHUNK / (1024 * 1024);
        Component text = Component.literal(String.format("TormeLor: pregeneração %s. %d chunks, %.1f MB, em %.1f s.", status, GENERATED_CHUNKS.get(), mb, seconds));
        clearBar();
        if (player != null) {
            player.sendSystemMessage(text, false);
        } else {
            source.sendSuccess(() -> text, false);
        }
    }
}
