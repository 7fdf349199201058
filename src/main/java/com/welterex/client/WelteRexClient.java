/*
 * Client entrypoint that registers the NPC renderer and one receiver for each server-to-client
 * payload. Each open payload replaces the current screen with a new list, editor, preset library
 * or naming screen. A preset list is passed only to a library that is still open. Skin bytes go
 * into the client skin cache. A sync payload is copied field by field through apply onto each
 * loaded NPC with the matching UUID.
 */
package com.welterex.client;

import com.welterex.WelteRexMod;
import com.welterex.client.gui.NpcEditScreen;
import com.welterex.client.gui.NpcListScreen;
import com.welterex.client.gui.NpcPresetLibraryScreen;
import com.welterex.client.gui.NpcPresetNameScreen;
import com.welterex.client.render.WelteRexRenderer;
import com.welterex.client.skin.KastSkinClientCache;
import com.welterex.entity.WelteRexEntity;
import com.welterex.network.WelteRexNetworking;
import com.welterex.network.payload.OpenNpcListPayload;
import com.welterex.network.payload.OpenNpcScreenPayload;
import com.welterex.network.payload.OpenPresetLibraryPayload;
import com.welterex.network.payload.OpenPresetNamePayload;
import com.welterex.network.payload.PresetListPayload;
import com.welterex.network.payload.SkinDataPayload;
import com.welterex.network.payload.SyncNpcDataPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1799;

/**
 * Client entrypoint: the NPC renderer and the receivers for the server's payloads.
 */
@Environment(EnvType.CLIENT)
public class WelteRexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(WelteRexMod.NPC_ENTITY, WelteRexRenderer::new);

        // Fabric runs these receivers on the client thread, so they can switch screens and change
        // entities directly.
        ClientPlayNetworking.registerGlobalReceiver(OpenNpcListPayload.ID, (p, context) -> context.client().method_1507(new NpcListScreen()));
        ClientPlayNetworking.registerGlobalReceiver(OpenNpcScreenPayload.ID, (p, context) ->
                context.client().method_1507(new NpcEditScreen(p.entityId(), p.entityUuid())));
        ClientPlayNetworking.registerGlobalReceiver(OpenPresetLibraryPayload.ID, (p, context) ->
                context.client().method_1507(new NpcPresetLibraryScreen(p.targetPos())));
        ClientPlayNetworking.registerGlobalReceiver(OpenPresetNamePayload.ID, (p, context) ->
                context.client().method_1507(new NpcPresetNameScreen(p.entityId(), p.entityUuid())));
        // A list that arrives after the library was closed is dropped.
        ClientPlayNetworking.registerGlobalReceiver(PresetListPayload.ID, (p, context) -> {
            if (context.client().field_1755 instanceof NpcPresetLibraryScreen screen) {
                screen.acceptPresets(p.targetPos(), p.presets());
            }
        });
        // Skins are cached by hash, the same key SkinPickerScreen uses when it caches its own
        // upload.
        ClientPlayNetworking.registerGlobalReceiver(SkinDataPayload.ID, (p, context) -> KastSkinClientCache.acceptSkin(p.sha256(), p.pngBytes()));
        ClientPlayNetworking.registerGlobalReceiver(SyncNpcDataPayload.ID, (p, context) -> {
            // With no world loaded there are no entities to update, so the sync is dropped.
            if (context.client().field_1687 == null) {
                return;
            }
            // The loop does not stop at the first match, so every loaded NPC with that UUID gets
            // the data.
            for (class_1297 entity : context.client().field_1687.method_18112()) {
                if (entity instanceof WelteRexEntity npc && npc.method_5667().equals(p.entityUuid())) {
                    apply(p, npc);
                }
            }
        });
    }

    /**
     * Writes back every field that WelteRexNetworking.syncNpcTo sends, so a field added there
     * needs a matching line here.
     */
    private static void apply(SyncNpcDataPayload p, WelteRexEntity npc) {
        npc.setSkin(p.skinType(), p.skinValue());
        npc.setModelType(p.modelType());
        npc.setNpcScale(p.scale());
        npc.setNpcName(p.name());
        npc.setShowNpcName(p.showName());
        npc.setSneakingPose(p.sneaking());
        npc.setSittingPose(p.sitting());
        npc.setHurtEffect(p.hurt());
        npc.setIdleAnimation(p.idleAnimation());
        npc.setUsingLeftHand(p.useLeftHand());
        npc.setUsingRightHand(p.useRightHand());
        npc.setShowProjectile(p.showProjectile());
        npc.setHiddenInWorld(p.hidden());
        npc.setPoseData(p.poseData());
        // The six stacks are listed in the order of WelteRexNetworking.SLOTS (main hand, off hand,
        // feet, legs, chest, head), and index i pairs each stack with its slot. Reordering either
        // list would put items in the wrong slots.
        List<class_1799> stacks = List.of(p.mainHand(), p.offHand(), p.feet(), p.legs(), p.chest(), p.head());
        for (int i = 0; i < stacks.size(); i++) {
            npc.setEquipmentStack(WelteRexNetworking.SLOTS.get(i), stacks.get(i));
        }
    }
}
