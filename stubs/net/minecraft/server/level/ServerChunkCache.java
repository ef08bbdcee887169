// Stand-in for the game's chunk source: keeps a chunk for each position asked for; a chunk holds nothing else.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ServerChunkCache {
    final Map<ChunkPos, Object> chunks = new LinkedHashMap<>();

    public Object getChunk(int x, int z, ChunkStatus status, boolean create) {
        return chunks.computeIfAbsent(new ChunkPos(x, z), pos -> new Object());
    }
}
