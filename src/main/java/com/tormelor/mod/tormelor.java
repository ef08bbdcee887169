/*
 * Registers TormeLorCommand with the server each time a ServerStartingEvent is posted, by
 * subscribing from the mod's constructor to NeoForge's game event bus.
 */
package com.tormelor.mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@Mod("tormelor")
public class tormelor {
    public static final Logger LOGGER = LoggerFactory.getLogger("tormelor");

    public tormelor() {
        NeoForge.EVENT_BUS.addListener(ServerStartingEvent.class, event -> TormeLorCommand.register(event.getServer()));
    }
}
