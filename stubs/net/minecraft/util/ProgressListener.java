// Stand-in for the game's listener of a long task such as saving.
package net.minecraft.util;

import net.minecraft.network.chat.Component;

public interface ProgressListener {
    void progressStartNoAbort(Component title);

    void progressStart(Component title);

    void progressStage(Component stage);

    void progressStagePercentage(int percentage);

    void stop();
}
