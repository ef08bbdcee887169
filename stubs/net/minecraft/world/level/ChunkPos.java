// Stand-in for the game's chunk position.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
