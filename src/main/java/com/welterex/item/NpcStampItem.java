/*
 * Copies an NPC's saved NBT for each player and later spawns a clone of it next to a clicked
 * block. copyNpcData must run first: it writes the NPC into a fresh compound and stores it in
 * COPIED_DATA under the player's UUID, replacing any earlier copy. Block use then looks up that
 * compound, creates a new entity, loads the data into it and places it. Feedback goes to the
 * player as colored overlay messages.
 */
package com.welterex.item;

import com.welterex.WelteRexMod;
import com.welterex.entity.WelteRexEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * Печать NPC (NPC Stamp)
 *
 * 1. Наведитесь на NPC и ПКМ → скопировать конфигурацию NPC.
 * 2. ПКМ по блоку → создать клона NPC в этой позиции.
 *
 * Данные копируются через сохранение/загрузку NBT.
 */
public class NpcStampItem extends class_1792 {

    /** Хранилище скопированных данных (UUID игрока → NBT с данными NPC) */
    private static final Map<UUID, class_2487> COPIED_DATA = new HashMap<>();

    public NpcStampItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 serverWorld))
            return class_1269.field_5812;

        var player = context.method_8036();
        if (player == null)
            return class_1269.field_5811;

        // A player who never copied gets null here, which leads to a failure result and a hint.
        // The compound stays in the map after use, so one copy can stamp many clones.
        class_2487 data = COPIED_DATA.get(player.method_5667());
        if (data == null) {
            player.method_7353(
                    class_2561.method_43470("§cСначала скопируйте NPC (ПКМ по NPC)").method_27692(class_124.field_1061),
                    true);
            return class_1269.field_5814;
        }

        class_2338 pos = context.method_8037();
        class_2350 side = context.method_8038();
        class_2338 spawnPos = side == class_2350.field_11036 ? pos.method_10084() : pos.method_10093(side);

        WelteRexEntity npc = WelteRexMod.NPC_ENTITY.method_5883(serverWorld,
                class_3730.field_16465);
        if (npc == null)
            return class_1269.field_5814;

        // Loading runs before positioning so the spawn coordinates and yaw set below replace
        // whatever position the copied data holds.
        npc.method_5749(data);

        // Adding 180 degrees turns the clone toward the player, so a player yaw of 30 gives 210.
        // The +0.5 offsets center it in the cell, so cell (10,65,5) becomes (10.5, 65, 5.5).
        float yaw = player.method_36454() + 180f;
        npc.method_5808(
                spawnPos.method_10263() + 0.5,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5,
                yaw, 0f);

        serverWorld.method_8649(npc);

        player.method_7353(
                class_2561.method_43470("§aКлон NPC создан!").method_27692(class_124.field_1060),
                true);

        return class_1269.field_5812;
    }

    /** Вызывается из взаимодействия с NPC (ПКМ по NPC) для копирования */
    public static void copyNpcData(class_1657 player, WelteRexEntity npc) {
        class_2487 data = new class_2487();
        npc.method_5652(data);
        COPIED_DATA.put(player.method_5667(), data);

        player.method_7353(
                class_2561.method_43470("§eNPC скопирован! Нажмите ПКМ по блоку для создания клона.")
                        .method_27692(class_124.field_1054),
                true);
    }
}
