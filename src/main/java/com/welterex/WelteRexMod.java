/*
 * Sets up the NPC mod on both client and server. The static fields register the NPC entity type
 * and the five tool items in the game registries when the class initialises. onInitialize then
 * gives the entity its attributes and hooks up networking, commands and holograms. Every
 * identifier comes from id, so the entity, its registry key and each item share the MOD_ID
 * namespace.
 */
package com.welterex;

import com.welterex.command.KastCommands;
import com.welterex.entity.WelteRexEntity;
import com.welterex.hologram.HologramCommands;
import com.welterex.hologram.HologramManager;
import com.welterex.item.NpcEraserItem;
import com.welterex.item.NpcPresetsItem;
import com.welterex.item.NpcRotatorItem;
import com.welterex.item.NpcStampItem;
import com.welterex.item.NpcStickItem;
import com.welterex.network.WelteRexNetworking;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Main entrypoint. The entity type and the five tools are registered when this class loads, which
 * Fabric does just before onInitialize.
 */
public class WelteRexMod implements ModInitializer {
    /**
     * Also the name of the folder in the world save where WelteRexNetworking stores skins and
     * presets.
     */
    public static final String MOD_ID = "welterex";

    /**
     * Player-sized (0.6 x 1.8) and in the misc group, so nothing spawns it naturally.
     */
    public static final class_1299<WelteRexEntity> NPC_ENTITY = class_2378.method_10230(class_7923.field_41177, id("npc"),
            class_1299.class_1300.method_5903(WelteRexEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.8F)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, id("npc"))));

    /**
     * Each line registers one item under the id welterex:<path>, for example welterex:npc_stick,
     * built by the item's constructor from the shared settings.
     */
    public static final class_1792 NPC_STICK = item("npc_stick", NpcStickItem::new);
    public static final class_1792 NPC_ERASER = item("npc_eraser", NpcEraserItem::new);
    public static final class_1792 NPC_STAMP = item("npc_stamp", NpcStampItem::new);
    public static final class_1792 NPC_ROTATOR = item("npc_rotator", NpcRotatorItem::new);
    public static final class_1792 NPC_PRESETS = item("npc_presets", NpcPresetsItem::new);

    /**
     * For example, id("npc") gives welterex:npc.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Items are not stackable. The settings carry the item's registry key, as the game requires.
     */
    private static class_1792 item(String path, Function<class_1792.class_1793, class_1792> factory) {
        // The registry key is built from the same path as the registration below, so the key and
        // the registered id always agree.
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(class_5321.method_29179(class_7924.field_41197, id(path)))
                .method_7889(1);
        return class_2378.method_10230(class_7923.field_41178, id(path), factory.apply(settings));
    }

    @Override
    public void onInitialize() {
        // The NPC type needs a default attribute set before any NPC can be created, and this uses
        // the base living-entity set.
        FabricDefaultAttributeRegistry.register(NPC_ENTITY, class_1309.method_26827());
        // Payload types are registered here, before WelteRexClient adds its client receivers in
        // the client entrypoint.
        WelteRexNetworking.register();
        KastCommands.register();
        HologramCommands.register();
        HologramManager.init();
    }
}
