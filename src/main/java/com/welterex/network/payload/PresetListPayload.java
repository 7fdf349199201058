/*
 * Sends a block position plus a list of NpcPresetEntry values under the "preset_list" id. Write
 * puts the position, a count and then each entry via NpcPresetEntry.write, and read takes them
 * back in the same order. Both directions clamp the entry count to MAX_PRESETS.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * サーバー → クライアント: プリセットライブラリUIを構築するための保存済みプリセットリストを送信。
 * 送受信ともに最大 MAX_PRESETS 件に制限される。
 */
public record PresetListPayload(class_2338 targetPos, List<NpcPresetEntry> presets) implements class_8710 {

    public static final class_8710.class_9154<PresetListPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("preset_list"));
    public static final class_9139<class_9129, PresetListPayload> CODEC = class_9139.method_56438(
        PresetListPayload::write,
        PresetListPayload::read
    );

    private static final int MAX_PRESETS = 512;

    private static void write(PresetListPayload payload, class_9129 buf) {
        buf.method_10807(payload.targetPos);
        // The count written is the clamped size, and the loop stops at the same bound, so the
        // count always matches the entries that follow. For example, 600 presets give a count of
        // 512 and only the first 512 entries. An empty list gives 0 and no entries.
        buf.method_10804(Math.min(payload.presets.size(), MAX_PRESETS));
        for (int i = 0; i < payload.presets.size() && i < MAX_PRESETS; i++) {
            NpcPresetEntry.write(payload.presets.get(i), buf);
        }
    }

    private static PresetListPayload read(class_9129 buf) {
        var targetPos = buf.method_10811();
        // Clamping before sizing the ArrayList keeps its initial capacity at 512 or less, whatever
        // count is received.
        int size = Math.min(buf.method_10816(), MAX_PRESETS);
        List<NpcPresetEntry> presets = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            presets.add(NpcPresetEntry.read(buf));
        }
        return new PresetListPayload(targetPos, presets);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
