// Stand-in for Fabric API's CommandRegistrationCallback (v2): the server registers its commands through it.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.DynamicRegistryManager;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
            listeners.forEach(l -> l.register(dispatcher, registryAccess, environment)));

    void register(CommandDispatcher<class_2168> dispatcher, DynamicRegistryManager registryAccess, Environment environment);

    /**
     * Only INTEGRATED exists here, while Fabric's enum also has ALL and DEDICATED.
     */
    enum Environment {
        INTEGRATED
    }
}
