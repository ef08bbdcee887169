/*
 * Generates every chunk in a square around a centre synchronously on the calling thread, and
 * offers a level save that discards progress callbacks. pregenerate walks the same (2r+1)^2 square
 * as the background manager, asks for each chunk at full status and counts the non-null results.
 * save passes an anonymous listener whose callbacks all do nothing.
 */
package com.tormelor.mod;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProgressListener;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class TormeLorPregenerator {
    private TormeLorPregenerator() {
    }

    /**
     * Blocks the caller until every chunk load returns. Radius 1 means 9 loads, and the return
     * value equals 9 only if none of them gives null.
     */
    public static int pregenerate(ServerLevel level, ChunkPos center, int radius) {
        int generated = 0;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int chunkX = center.x() + dx;
                int chunkZ = center.z() + dz;
                if (level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, true) != null) {
                    generated++;
                }
            }
        }
        return generated;
    }

    public static void save(ServerLevel level) {
        // Each callback is empty, so the save runs without reporting any progress anywhere.
        level.save(new ProgressListener() {
            @Override
            public void progressStart(Component component) {
            }

            @Override
            public void progressStage(Component component) {
            }

            @Override
            public void progressStagePercentage(int percentage) {
            }

            @Override
            public void stop() {
            }

            @Override
            public void progressStartNoAbort(Component title) {
            }
        }, false, false);
    }
}
