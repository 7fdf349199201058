/*
 * Carries one block position under the "request_preset_list" id, using the same position write and
 * read as OpenPresetLibraryPayload. PresetListPayload has a field of the same name and type.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: 保存済みNPCプリセットのリストをリクエスト。
 */
public record RequestPresetListPayload(class_2338 targetPos) implements class_8710 {

    public static final class_8710.class_9154<RequestPresetListPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("request_preset_list"));
    public static final class_9139<class_9129, RequestPresetListPayload> CODEC = class_9139.method_56438(
        RequestPresetListPayload::write,
        RequestPresetListPayload::read
    );

    /**
     * The position is the whole body. Adding a field means extending write and read at the same
     * point in both.
     */
    private static void write(RequestPresetListPayload payload, class_9129 buf) {
        buf.method_10807(payload.targetPos);
    }

    private static RequestPresetListPayload read(class_9129 buf) {
        return new RequestPresetListPayload(buf.method_10811());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
