// Stand-in for the game's level: its chunks, saved as the positions they stand at in world/chunks.txt.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.util.ProgressListener;

public class ServerLevel {
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /**
     * Ignores progress and flush and writes only chunk positions, one "x z" line each.
     */
    public void save(ProgressListener progress, boolean flush, boolean skipSave) {
        if (skipSave) {
            return;
        }
        try {
            Files.createDirectories(Path.of("world"));
            Files.write(Path.of("world", "chunks.txt"), chunkSource.chunks.keySet().stream().map(pos -> pos.x() + " " + pos.z()).toList());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
