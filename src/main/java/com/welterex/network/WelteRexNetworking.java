/*
 * Server side of the mod's networking. register records every payload type with its codec and then
 * installs the receivers. Most receivers go through onNpc, which finds the target NPC by UUID in
 * the sender's world before a small handler edits it. Settings, skin requests and preset requests
 * have receivers of their own. Uploaded skins are stored as <hash>.png under welterex/skins and
 * sent back on request. Presets are one NBT compound in welterex/presets.dat, read again for each
 * request and rewritten whole on each save.
 */
package com.welterex.network;

import com.welterex.WelteRexMod;
import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;
import com.welterex.entity.WelteRexEntity;
import com.welterex.network.payload.DeleteNpcPayload;
import com.welterex.network.payload.NpcPresetEntry;
import com.welterex.network.payload.OpenNpcListPayload;
import com.welterex.network.payload.OpenNpcScreenPayload;
import com.welterex.network.payload.OpenPresetLibraryPayload;
import com.welterex.network.payload.OpenPresetNamePayload;
import com.welterex.network.payload.PresetListPayload;
import com.welterex.network.payload.RequestPresetListPayload;
import com.welterex.network.payload.RequestSkinPayload;
import com.welterex.network.payload.SaveNpcPresetPayload;
import com.welterex.network.payload.SetDefaultSkinPayload;
import com.welterex.network.payload.SetDisplayPayload;
import com.welterex.network.payload.SetEquipmentPayload;
import com.welterex.network.payload.SetModelTypePayload;
import com.welterex.network.payload.SetNpcHiddenPayload;
import com.welterex.network.payload.SetNpcPositionPayload;
import com.welterex.network.payload.SetNpcYawPayload;
import com.welterex.network.payload.SetPlayerSettingsPayload;
import com.welterex.network.payload.SetPreviewSettingsPayload;
import com.welterex.network.payload.SetProjectilePayload;
import com.welterex.network.payload.SetSkinUsernamePayload;
import com.welterex.network.payload.SetUseHandPayload;
import com.welterex.network.payload.SkinDataPayload;
import com.welterex.network.payload.SpawnNpcPresetPayload;
import com.welterex.network.payload.SyncNpcDataPayload;
import com.welterex.network.payload.TeleportToNpcPayload;
import com.welterex.network.payload.UpdatePosePayload;
import com.welterex.network.payload.UploadSkinPayload;
import com.welterex.player.PlayerPickupSettings;
import com.welterex.player.PreviewFreezeSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5218;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * Registers every payload and handles the client-to-server ones. Uploaded skins and presets live in
 * "welterex" inside the world's save folder, so they survive a restart.
 */
public final class WelteRexNetworking {
    /**
     * Equipment slots in the order payloads and presets carry the stacks: main hand, off hand,
     * feet, legs, chest, head.
     */
    public static final List<class_1304> SLOTS = List.of(class_1304.field_6173, class_1304.field_6171,
            class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169);

    private WelteRexNetworking() {
    }

    /**
     * All codecs are registered before any receiver is added, because Fabric needs a payload type
     * to be known before it accepts a receiver for it.
     */
    public static void register() {
        // Server-to-client types need only their codecs here. Their receivers are in
        // WelteRexClient.
        PayloadTypeRegistry.playS2C().register(OpenNpcListPayload.ID, OpenNpcListPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenNpcScreenPayload.ID, OpenNpcScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenPresetLibraryPayload.ID, OpenPresetLibraryPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenPresetNamePayload.ID, OpenPresetNamePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PresetListPayload.ID, PresetListPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SkinDataPayload.ID, SkinDataPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncNpcDataPayload.ID, SyncNpcDataPayload.CODEC);
        // Client-to-server types, each of which gets a receiver further down.
        PayloadTypeRegistry.playC2S().register(DeleteNpcPayload.ID, DeleteNpcPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestPresetListPayload.ID, RequestPresetListPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RequestSkinPayload.ID, RequestSkinPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SaveNpcPresetPayload.ID, SaveNpcPresetPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetDefaultSkinPayload.ID, SetDefaultSkinPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetDisplayPayload.ID, SetDisplayPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetEquipmentPayload.ID, SetEquipmentPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetModelTypePayload.ID, SetModelTypePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetNpcHiddenPayload.ID, SetNpcHiddenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetNpcPositionPayload.ID, SetNpcPositionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetNpcYawPayload.ID, SetNpcYawPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetPlayerSettingsPayload.ID, SetPlayerSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetPreviewSettingsPayload.ID, SetPreviewSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetProjectilePayload.ID, SetProjectilePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetSkinUsernamePayload.ID, SetSkinUsernamePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetUseHandPayload.ID, SetUseHandPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SpawnNpcPresetPayload.ID, SpawnNpcPresetPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TeleportToNpcPayload.ID, TeleportToNpcPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdatePosePayload.ID, UpdatePosePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UploadSkinPayload.ID, UploadSkinPayload.CODEC);

        // Removes the NPC from its world.
        onNpc(DeleteNpcPayload.ID, DeleteNpcPayload::entityUuid, (p, npc, ctx) -> npc.method_31472());
        // Every display field is overwritten from the payload, so the client must send the current
        // values of the fields it did not change as well.
        onNpc(SetDisplayPayload.ID, SetDisplayPayload::entityUuid, (p, npc, ctx) -> {
            npc.setNpcName(p.name());
            npc.setShowNpcName(p.showName());
            npc.setModelType(p.modelType());
            npc.setNpcScale(p.scale());
            npc.setSneakingPose(p.sneaking());
            npc.setSittingPose(p.sitting());
            npc.setHurtEffect(p.hurt());
            npc.setIdleAnimation(p.idleAnimation());
        });
        onNpc(SetModelTypePayload.ID, SetModelTypePayload::entityUuid, (p, npc, ctx) -> npc.setModelType(p.modelType()));
        onNpc(SetNpcHiddenPayload.ID, SetNpcHiddenPayload::entityUuid, (p, npc, ctx) -> npc.setHiddenInWorld(p.hidden()));
        onNpc(SetNpcPositionPayload.ID, SetNpcPositionPayload::entityUuid, (p, npc, ctx) -> {
            // A NaN or infinite coordinate would break the entity, so such a move is ignored.
            if (Double.isFinite(p.x()) && Double.isFinite(p.y()) && Double.isFinite(p.z())) {
                npc.method_23327(p.x(), p.y(), p.z());
            }
        });
        // Sets the entity yaw, the body yaw and the head yaw to the same value, so all three face
        // one way.
        onNpc(SetNpcYawPayload.ID, SetNpcYawPayload::entityUuid, (p, npc, ctx) -> {
            npc.method_36456(p.yaw());
            npc.method_5636(p.yaw());
            npc.method_5847(p.yaw());
        });
        // Mirrors the editor: a new hand item resets that hand's use flag, and the bow draw is
        // turned off once neither hand holds a bow.
        onNpc(SetEquipmentPayload.ID, SetEquipmentPayload::entityUuid, (p, npc, ctx) -> {
            npc.setEquipmentStack(p.slot(), p.stack());
            if (p.slot() == class_1304.field_6173) {
                npc.setUsingRightHand(false);
            } else if (p.slot() == class_1304.field_6171) {
                npc.setUsingLeftHand(false);
            }
            // Checked after the new stack is set, so the new stack counts. For example, a sword
            // replacing the bow in the main hand, with an empty off hand, turns the draw off.
            if (!WelteRexEntity.isProjectileWeapon(npc.method_6118(class_1304.field_6173))
                    && !WelteRexEntity.isProjectileWeapon(npc.method_6118(class_1304.field_6171))) {
                npc.setShowProjectile(false);
            }
        });
        onNpc(SetProjectilePayload.ID, SetProjectilePayload::entityUuid, (p, npc, ctx) -> npc.setShowProjectile(p.showProjectile()));
        // Only one hand is in use at a time: turning one on turns the other off.
        onNpc(SetUseHandPayload.ID, SetUseHandPayload::entityUuid, (p, npc, ctx) -> {
            // Turning a hand off leaves the other hand as it was.
            if (p.leftHand()) {
                npc.setUsingLeftHand(p.using());
                if (p.using()) {
                    npc.setUsingRightHand(false);
                }
            } else {
                npc.setUsingRightHand(p.using());
                if (p.using()) {
                    npc.setUsingLeftHand(false);
                }
            }
        });
        onNpc(UpdatePosePayload.ID, UpdatePosePayload::entityUuid, (p, npc, ctx) -> {
            // The pose is read, one part is changed and the pose is written back with setNpcPose.
            // The other parts keep their values.
            NpcPose pose = npc.getNpcPose();
            pose.set(NpcBodyPart.byId(p.part()), p.pitch(), p.yaw(), p.roll());
            npc.setNpcPose(pose);
        });
        // Moves the sender to the NPC's coordinates in the sender's own world, keeping the
        // sender's yaw and pitch. onNpc found the NPC in that same world.
        onNpc(TeleportToNpcPayload.ID, TeleportToNpcPayload::entityUuid, (p, npc, ctx) -> ctx.player().method_48105(ctx.player().method_51469(),
                npc.method_23317(), npc.method_23318(), npc.method_23321(), Set.of(), ctx.player().method_36454(), ctx.player().method_36455(), false));
        onNpc(SetDefaultSkinPayload.ID, SetDefaultSkinPayload::entityUuid, (p, npc, ctx) -> {
            npc.setSkin(WelteRexEntity.SKIN_DEFAULT, p.skinValue());
            npc.setModelType(p.modelType());
        });
        onNpc(SetSkinUsernamePayload.ID, SetSkinUsernamePayload::entityUuid, (p, npc, ctx) -> npc.setSkin(WelteRexEntity.SKIN_USERNAME, p.username().trim()));
        onNpc(UploadSkinPayload.ID, UploadSkinPayload::entityUuid, (p, npc, ctx) -> {
            // Lower-cased to match the lower-case output of sha256 and the file names that the
            // RequestSkin receiver builds.
            String hash = p.sha256().toLowerCase(Locale.ROOT);
            byte[] png = p.pngBytes();
            // The bytes must be within the size limit and hash to exactly the value sent.
            if (png.length == 0 || png.length > UploadSkinPayload.MAX_BYTES || !hash.equals(sha256(png))) {
                return;
            }
            try {
                // The hash passed the equality check above, so it is 64 lower-case hex characters
                // and names a file directly inside the skins folder.
                Path file = dataDir(ctx.server()).resolve("skins").resolve(hash + ".png");
                Files.createDirectories(file.getParent());
                Files.write(file, png);
                // The skin is set only after the write succeeds. On an IOException the NPC keeps
                // its previous skin.
                npc.setSkin(WelteRexEntity.SKIN_UPLOAD, hash);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        onNpc(SaveNpcPresetPayload.ID, SaveNpcPresetPayload::entityUuid, (p, npc, ctx) -> {
            String name = p.name().trim();
            if (name.isEmpty()) {
                return;
            }
            // The whole preset file is read, changed in memory and rewritten for every save.
            class_2487 presets = readPresets(ctx.server());
            // A preset with the same name is replaced.
            presets.method_10566(name, toNbt(npc, npc.method_37908()));
            try {
                Files.createDirectories(dataDir(ctx.server()));
                // Written in the compressed form that readPresets reads back.
                class_2507.method_30614(presets, presetFile(ctx.server()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // Stored under the sending player's UUID.
        ServerPlayNetworking.registerGlobalReceiver(SetPlayerSettingsPayload.ID, (p, ctx) ->
                PlayerPickupSettings.setPreventItemPickup(ctx.player().method_5667(), p.preventItemPickup()));
        // The setter takes no player, so any client's switch sets the same value whichever player
        // sent it.
        ServerPlayNetworking.registerGlobalReceiver(SetPreviewSettingsPayload.ID, (p, ctx) ->
                PreviewFreezeSettings.setFreezeMobsEnabled(p.freezeMobs()));
        ServerPlayNetworking.registerGlobalReceiver(RequestSkinPayload.ID, (p, ctx) -> {
            String hash = p.sha256().toLowerCase(Locale.ROOT);
            // Only a plain hex hash names a file, so the request cannot reach outside the folder.
            if (!hash.matches("[a-f0-9]{64}")) {
                return;
            }
            Path file = dataDir(ctx.server()).resolve("skins").resolve(hash + ".png");
            try {
                // A hash with no stored file is ignored, and the client gets no reply.
                if (Files.isRegularFile(file)) {
                    ServerPlayNetworking.send(ctx.player(), new SkinDataPayload(hash, Files.readAllBytes(file)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        ServerPlayNetworking.registerGlobalReceiver(RequestPresetListPayload.ID, (p, ctx) -> {
            class_2487 presets = readPresets(ctx.server());
            List<NpcPresetEntry> entries = new ArrayList<>();
            // Sorted by name, since the compound keeps no order.
            for (String name : new TreeSet<>(presets.method_10541())) {
                entries.add(fromNbt(name, presets.method_10562(name), ctx.player().method_51469()));
            }
            // targetPos is sent back unchanged along with the list for the library screen.
            ServerPlayNetworking.send(ctx.player(), new PresetListPayload(p.targetPos(), entries));
        });
        ServerPlayNetworking.registerGlobalReceiver(SpawnNpcPresetPayload.ID, (p, ctx) -> {
            class_2487 presets = readPresets(ctx.server());
            class_3218 world = ctx.player().method_51469();
            // A name that is not in the file spawns nothing.
            if (!presets.method_10545(p.name())) {
                return;
            }
            // Creation can return null, and then nothing spawns.
            WelteRexEntity npc = WelteRexMod.NPC_ENTITY.method_5883(world, class_3730.field_16465);
            if (npc == null) {
                return;
            }
            // Only the name, model, skin, pose and stacks come from the preset. Scale, display
            // flags and hand state keep the new entity's defaults.
            NpcPresetEntry entry = fromNbt(p.name(), presets.method_10562(p.name()), world);
            npc.setNpcName(entry.npcName());
            npc.setModelType(entry.modelType());
            npc.setSkin(entry.skinType(), entry.skinValue());
            npc.setPoseData(entry.poseData());
            List<class_1799> stacks = List.of(entry.mainHand(), entry.offHand(), entry.feet(), entry.legs(), entry.chest(), entry.head());
            for (int i = 0; i < SLOTS.size(); i++) {
                npc.setEquipmentStack(SLOTS.get(i), stacks.get(i));
            }
            // Centred on the block and turned to the player, as the stick places a new NPC.
            class_2338 pos = p.targetPos();
            // Example: with target block (10, 64, -3) and player yaw 30, the NPC stands at (10.5,
            // 64, -2.5) with yaw 210, facing back toward the player.
            npc.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, ctx.player().method_36454() + 180f, 0f);
            // Spawned in the sender's world, which need not be the world the preset was saved in.
            world.method_8649(npc);
        });
    }

    /**
     * Sends the NPC's full current state to that player's client copy (the editor and preset screens read it).
     */
    public static void syncNpcTo(class_3222 player, WelteRexEntity npc) {
        // The argument order must match SyncNpcDataPayload and WelteRexClient.apply. The six
        // stacks follow the order of SLOTS.
        ServerPlayNetworking.send(player, new SyncNpcDataPayload(npc.method_5667(), npc.getSkinType(), npc.getSkinValue(),
                npc.getModelType(), npc.getNpcScale(), npc.getNpcName(), npc.shouldShowNpcName(), npc.isSneakingPose(),
                npc.isSittingPose(), npc.isHurtEffect(), npc.hasIdleAnimation(), npc.isUsingLeftHand(), npc.isUsingRightHand(),
                npc.shouldShowProjectile(), npc.isHiddenInWorld(), npc.getPoseData(),
                npc.getEquipmentCopy(SLOTS.get(0)), npc.getEquipmentCopy(SLOTS.get(1)), npc.getEquipmentCopy(SLOTS.get(2)),
                npc.getEquipmentCopy(SLOTS.get(3)), npc.getEquipmentCopy(SLOTS.get(4)), npc.getEquipmentCopy(SLOTS.get(5))));
    }

    /**
     * Lower-case hex SHA-256, 64 characters.
     */
    public static String sha256(byte[] bytes) {
        try {
            // SHA-256 yields 32 bytes, each formatted as two hex digits, which gives the 64
            // characters that the RequestSkin check expects.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch should not be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    private interface NpcHandler<T> {
        void handle(T payload, WelteRexEntity npc, ServerPlayNetworking.Context context);
    }

    /**
     * The NPC is looked up by UUID in the sending player's world; without one nothing happens.
     */
    private static <T extends class_8710> void onNpc(class_8710.class_9154<T> id, Function<T, UUID> uuid, NpcHandler<T> handler) {
        ServerPlayNetworking.registerGlobalReceiver(id, (payload, context) -> {
            // If no entity has that UUID in the sender's world, or the entity is not an NPC, the
            // instanceof test fails and the handler is not called.
            if (context.player().method_51469().method_14190(uuid.apply(payload)) instanceof WelteRexEntity npc) {
                handler.handle(payload, npc, context);
            }
        });
    }

    private static Path dataDir(MinecraftServer server) {
        // Resolved from the save root of the running server, so each world keeps its own skins and
        // presets.
        return server.method_27050(class_5218.field_24188).resolve(WelteRexMod.MOD_ID);
    }

    private static Path presetFile(MinecraftServer server) {
        return dataDir(server).resolve("presets.dat");
    }

    /**
     * One compound keyed by preset name. A missing or unreadable file gives an empty one.
     */
    private static class_2487 readPresets(MinecraftServer server) {
        Path file = presetFile(server);
        try {
            // Checking for the file first means a world with no presets yet reads as empty without
            // printing an error.
            return Files.exists(file) ? class_2507.method_30613(file, class_2505.method_53898()) : new class_2487();
        } catch (IOException e) {
            e.printStackTrace();
            return new class_2487();
        }
    }

    /**
     * The preset keeps the NPC's name, model, skin, pose and its six stacks with their components.
     */
    private static class_2487 toNbt(WelteRexEntity npc, class_1937 world) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("NpcName", npc.getNpcName());
        nbt.method_10582("ModelType", npc.getModelType());
        nbt.method_10582("SkinType", npc.getSkinType());
        nbt.method_10582("SkinValue", npc.getSkinValue());
        nbt.method_10582("Pose", npc.getPoseData());
        for (class_1304 slot : SLOTS) {
            // Each stack is stored under its slot's name, for example mainhand, and fromNbt reads
            // back the same keys.
            nbt.method_10566(slot.method_5923(), npc.method_6118(slot).method_57375(world.method_30349()));
        }
        return nbt;
    }

    private static NpcPresetEntry fromNbt(String name, class_2487 nbt, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1304 slot : SLOTS) {
            // Uses the registries of the same world that toNbt used, so item components can be
            // decoded.
            stacks.add(class_1799.method_57359(world.method_30349(), nbt.method_10562(slot.method_5923())));
        }
        // The preset's key and the NPC's stored name are separate fields, so a preset named
        // "guard" can hold an NPC with any name.
        return new NpcPresetEntry(name, nbt.method_10558("NpcName"), nbt.method_10558("ModelType"), nbt.method_10558("SkinType"),
                nbt.method_10558("SkinValue"), nbt.method_10558("Pose"),
                stacks.get(0), stacks.get(1), stacks.get(2), stacks.get(3), stacks.get(4), stacks.get(5));
    }
}
