// Stand-in for the game's chunk generation stages.
package net.minecraft.world.level.chunk.status;

public enum ChunkStatus { FULL }
