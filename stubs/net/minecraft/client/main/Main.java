// Stand-in for the game's client and its integrated server: the start that the README describes.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.tormelor.mod.tormelor;
import com.tormelor.mod.tormelorClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public final class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        String name = args[0];
        new Minecraft(new Minecraft.User(name));

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        // Constructs the mod classes and posts client setup by hand, where the game's loader
        // discovers and builds them itself.
        new tormelor();
        new tormelorClient(container);
        modBus.register(tormelorClient.class);
        modBus.post(new FMLClientSetupEvent());
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        System.out.println("[" + name + " screen] " + screen.getClass().getSimpleName() + " opened");

        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        CommandSourceStack console = new CommandSourceStack(server, null, 4);
        CommandSourceStack chat = new CommandSourceStack(server, new ServerPlayer(name, Integer.parseInt(args[1]), Integer.parseInt(args[2])), Integer.parseInt(args[3]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads commands from standard input rather than a chat screen: a leading slash runs as
        // the player, anything else as the console, and stop saves and exits.
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            CommandSourceStack source = line.startsWith("/") ? chat : console;
            String command = line.startsWith("/") ? line.substring(1) : line;
            server.executeIfPossible(() -> {
                try {
                    server.getCommands().getDispatcher().execute(command, source);
                } catch (CommandSyntaxException ex) {
                    source.sendFailure(Component.literal(ex.getMessage()));
                }
            });
        }
        server.stopServer();
        System.exit(0);
    }
}
