/*
 * Drives the mod end to end against the game classes: each test starts a fresh server, posts
 * ServerStartingEvent so the mod registers its command, and runs command strings through the
 * dispatcher as a player or as the console. Results are checked in two ways: the chunk positions
 * the level saved to world/chunks.txt, and the text the game classes print to standard output,
 * which goes into one shared buffer. Pregeneration goes on while the test thread continues, so
 * savedChunks first waits for the run to end and then for the server thread's queue to drain
 * before it reads the file.
 */
package com.tormelor.mod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

class TormeLorTest {
    /**
     * Shared capture of everything printed; loadMod points System.out at it once and startServer
     * empties it before each test, so seen only matches output from the current test.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    /**
     * The level save writes one "x z" line per generated chunk here; the file is deleted before
     * each test so chunks from an earlier test can't count.
     */
    private static final Path CHUNKS = Path.of("world", "chunks.txt");
    private MinecraftServer server;
    /**
     * Steve stands at block (100, -40), which floorDiv by 16 puts in chunk (6, -3), at permission
     * level 2.
     */
    private CommandSourceStack steve;

    /**
     * Runs once, because the mod's constructor adds a listener to the static game bus and
     * constructing it again would add another listener for every test.
     */
    @BeforeAll
    static void loadMod() {
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        new tormelor();
    }

    /**
     * Every test gets a new server whose dispatcher stays empty until the posted
     * ServerStartingEvent reaches the mod's listener; the file and the buffer are cleared first.
     */
    @BeforeEach
    void startServer() throws Exception {
        Files.deleteIfExists(CHUNKS);
        OUT.reset();
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        steve = new CommandSourceStack(server, new ServerPlayer("Steve", 100, -40), 2);
    }

    /**
     * Executes on the calling thread, not through the server's task queue; the first failure
     * throws CommandSyntaxException and the remaining commands are skipped.
     */
    private void run(CommandSourceStack source, String... commands) throws CommandSyntaxException {
        for (String command : commands) {
            server.getCommands().getDispatcher().execute(command, source);
        }
    }

    private static boolean seen(String text) {
        return OUT.toString(StandardCharsets.UTF_8).contains(text);
    }

    /**
     * Polls every 10 ms and fails the test after 60 seconds; the assertion sits in the loop body,
     * so it is checked only while the condition is still false.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
        }
    }

    /**
     * After the run ends, an empty task is queued on the single server thread and awaited, so any
     * work queued there earlier has run before the file is read.
     */
    private Set<String> savedChunks() throws Exception {
        waitUntil(() -> !TormeLorPregenerationManager.isRunning());
        CompletableFuture.runAsync(() -> { }, server::executeIfPossible).get();
        return Set.copyOf(Files.readAllLines(CHUNKS));
    }

    /**
     * Every chunk of the (2r+1)-by-(2r+1) square as "x z" strings, the format the level saves;
     * radius 2 around (6, -3) gives 25 chunks from (4, -5) to (8, -1).
     */
    private static Set<String> square(int centerX, int centerZ, int radius) {
        Set<String> chunks = new HashSet<>();
        for (int x = centerX - radius; x <= centerX + radius; x++) {
            for (int z = centerZ - radius; z <= centerZ + radius; z++) {
                chunks.add(x + " " + z);
            }
        }
        return chunks;
    }

    @Test
    void startAroundThePlayerSavesTheSquareUnderABossBar() throws Exception {
        // With no centre given the square centres on Steve's chunk (6, -3), so radius 2 gives 5 x
        // 5 = 25 chunks.
        run(steve, "tormelor start 2");
        assertEquals(square(6, -3, 2), savedChunks());
        assertTrue(seen("[Steve chat] TormeLor: pregeneração concluída. 25 chunks, 2.0 MB, em "));
        // Both lines must appear together, so the final bar text is shown and only then is the bar
        // removed.
        assertTrue(seen("[Steve boss bar] TormeLor: 25/25 chunks [100%] - 2.0 MB\n[Steve boss bar removed]"));
    }

    @Test
    void consoleStartsAroundTheGivenCentreOrTheOrigin() throws Exception {
        // A null player makes this the console at permission 4; its replies print as "[console]"
        // and it never gets a boss bar.
        CommandSourceStack console = new CommandSourceStack(server, null, 4);
        run(console, "tormelor start 1 10 10");
        assertEquals(square(10, 10, 1), savedChunks());
        // With only a radius the console centres on the origin; the chunks of the first run stay
        // in the level, so the file then holds both 9-chunk squares.
        run(console, "tormelor pregen 1");
        Set<String> both = square(0, 0, 1);
        both.addAll(square(10, 10, 1));
        assertEquals(both, savedChunks());
        assertTrue(seen("[console] TormeLor: pregeneração concluída. 9 chunks"));
        assertFalse(seen("boss bar"));
    }

    @Test
    void pauseHaltsGenerationUntilResumed() throws Exception {
        // Stopping straight after start pauses the run; radius 3 gives 7 x 7 = 49 chunks, hence
        // the N/49 in status.
        run(steve, "tormelor start 3", "tormelor stop");
        waitUntil(() -> seen("[Steve action bar] TormeLor: pausada. Use /tormelor resume para continuar."));
        // While paused the worker thread must still exist and be a daemon, so it can't keep the
        // JVM alive on its own.
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("TormeLor-Pregenerator") && t.isDaemon()));
        run(steve, "tormelor status");
        Thread.sleep(200);
        run(steve, "tormelor status");
        // The backreference requires the same status line twice in a row, so the count did not
        // move during the 200 ms between the two status calls.
        assertTrue(Pattern.compile("(\\[Steve chat] TormeLor: \\d+/49 .*Pausado: true\n)\\1").matcher(OUT.toString(StandardCharsets.UTF_8)).find());
        run(steve, "tormelor resume");
        assertEquals(square(6, -3, 3), savedChunks());
        assertTrue(seen("pregeneração retomada."));
    }

    @Test
    void clearCancelsTheRunAndRemovesTheBar() throws Exception {
        // Clear right after start cancels the radius-3 run; a second clear then finds nothing
        // active.
        run(steve, "tormelor start 3", "tormelor clear");
        waitUntil(() -> !TormeLorPregenerationManager.isRunning());
        assertTrue(seen("[Steve boss bar removed]"));
        assertTrue(seen("[Steve chat] TormeLor: pregeneração cancelada. "));
        assertTrue(seen("[Steve chat] TormeLor: pregeneração cancelada e barra limpa."));
        run(steve, "tormelor clear");
        assertTrue(seen("[Steve chat] TormeLor: não há nenhuma pregeneração ativa para limpar."));
    }

    @Test
    void refusals() throws Exception {
        // Refusals print as chat errors rather than throw, so every command here runs: stop and
        // resume with nothing active, start while running, double stop, double resume; the closing
        // clear ends the run.
        run(steve, "tormelor stop", "tormelor resume", "tormelor start 3", "tormelor start 1", "tormelor stop", "tormelor stop",
                "tormelor resume", "tormelor resume", "tormelor clear");
        for (String refusal : List.of("não há pregeneração ativa para pausar.", "não há pregeneração ativa para retomar.",
                "já existe uma pregeneração em andamento.", "já está pausada.", "não está pausada.")) {
            assertTrue(seen("[Steve chat error] TormeLor: " + refusal), refusal);
        }
        // These radii must throw CommandSyntaxException instead of printing a refusal.
        for (String command : List.of("tormelor start 0", "tormelor start 129")) {
            assertThrows(CommandSyntaxException.class, () -> run(steve, command));
        }
        // A player at permission level 0 must not be able to run clear.
        assertThrows(CommandSyntaxException.class, () -> run(new CommandSourceStack(server, new ServerPlayer("Alex", 0, 0), 0), "tormelor clear"));
        // Lets the cancelled run end so the next test doesn't start while it is still active.
        waitUntil(() -> !TormeLorPregenerationManager.isRunning());
    }

    @Test
    void pregeneratorGeneratesAndSavesTheSquare() throws Exception {
        // Calls the generator with no command: radius 1 around (-5, 7) returns 9, and the explicit
        // save writes those positions.
        assertEquals(9, TormeLorPregenerator.pregenerate(server.overworld(), new ChunkPos(-5, 7), 1));
        TormeLorPregenerator.save(server.overworld());
        assertEquals(square(-5, 7, 1), savedChunks());
    }

    @Test
    void clientRegistersTheConfigScreen() {
        ModContainer container = new ModContainer();
        new tormelorClient(container);
        // The factory registered by the client class must build a ConfigurationScreen bound to the
        // same container.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        assertSame(container, ((ConfigurationScreen) screen).mod);
    }
}
