/*
 * Registers the "/tormelor" command tree, which requires permission level 2, and hands each
 * subcommand to the pregeneration manager. "start" and "pregen" are built by the same helper, so
 * they accept identical arguments: a radius from 1 to 128 and an optional chunk centre. When no
 * centre is given, the caller's current chunk is used, or chunk 0,0 when the source is not a
 * player. Every handler returns 1 and leaves all feedback messages to the manager, so the command
 * layer holds no state of its own.
 */
package com.tormelor.mod;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public final class TormeLorCommand {
    private TormeLorCommand() {
    }

    /**
     * Must be called with a live server, because it registers directly on that server's
     * dispatcher; the whole tree is built fresh on each call.
     */
    public static void register(MinecraftServer server) {
        server.getCommands().getDispatcher().register(createRoot());
    }

    /**
     * The permission check sits on the root literal, so it guards every subcommand at once,
     * including stop, resume, clear and status.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> createRoot() {
        return Commands.literal("tormelor")
                .requires(source -> source.hasPermission(2))
                .then(createStartBranch("start"))
                .then(createStartBranch("pregen"))
                .then(Commands.literal("stop")
                        .executes(TormeLorCommand::stop))
                .then(Commands.literal("resume")
                        .executes(TormeLorCommand::resume))
                .then(Commands.literal("clear")
                        .executes(TormeLorCommand::clear))
                .then(Commands.literal("status")
                        .executes(TormeLorCommand::status));
    }

    /**
     * Called once per alias, so both literals get separate but identical subtrees. The radius
     * bound of 128 caps the job at 257 x 257 = 66049 chunks. Giving chunkX without chunkZ has no
     * executor, so Brigadier rejects it as incomplete.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> createStartBranch(String name) {
        return Commands.literal(name)
                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 128))
                        .executes(context -> execute(context, null))
                        .then(Commands.argument("chunkX", IntegerArgumentType.integer())
                                .then(Commands.argument("chunkZ", IntegerArgumentType.integer())
                                        .executes(context -> execute(context, new ChunkPos(
                                                IntegerArgumentType.getInteger(context, "chunkX"),
                                                IntegerArgumentType.getInteger(context, "chunkZ")))))));
    }

    /**
     * A single entry point serves both the radius-only form and the radius-with-coordinates form;
     * the lambda passes null for the centre when no coordinates were parsed.
     */
    private static int execute(CommandContext<CommandSourceStack> context, ChunkPos explicitCenter) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.getLevel();
        // The coordinates are chunk coordinates, not block coordinates, so "start 2 10 -3" centres
        // a 5 x 5 square on chunk 10,-3.
        ChunkPos center = explicitCenter != null ? explicitCenter : determineCenter(source);
        int radius = IntegerArgumentType.getInteger(context, "radius");

        TormeLorPregenerationManager.start(source.getServer(), level, center, radius, source);
        return 1;
    }

    private static int stop(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TormeLorPregenerationManager.pause(source);
        return 1;
    }

    private static int resume(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TormeLorPregenerationManager.resume(source);
        return 1;
    }

    private static int clear(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TormeLorPregenerationManager.clear(source);
        return 1;
    }

    private static int status(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        TormeLorPregenerationManager.status(source);
        return 1;
    }

    /**
     * The returned position is rebuilt from the player's chunk x and z at the moment the command
     * runs; later movement does not shift the job.
     */
    private static ChunkPos determineCenter(CommandSourceStack source) {
        try {
            ServerPlayer player = source.getPlayerOrException();
            ChunkPos playerChunk = player.chunkPosition();
            return new ChunkPos(playerChunk.x(), playerChunk.z());
        } catch (CommandSyntaxException ex) {
            // Console and command-block sources have no player, so they fall back to the
            // world-origin chunk.
            return new ChunkPos(0, 0);
        }
    }
}
