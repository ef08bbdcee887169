// Stand-in for the game's player on the server: a name and the block it stands on.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;

public class ServerPlayer {
    private final String name;
    private final int blockX;
    private final int blockZ;

    public ServerPlayer(String name, int blockX, int blockZ) {
        this.name = name;
        this.blockX = blockX;
        this.blockZ = blockZ;
    }

    public String getScoreboardName() {
        return name;
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(Math.floorDiv(blockX, 16), Math.floorDiv(blockZ, 16));
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + name + (overlay ? " action bar] " : " chat] ") + message.getString());
    }
}
