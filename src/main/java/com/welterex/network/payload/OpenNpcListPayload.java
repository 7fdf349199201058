/*
 * Defines a payload with no fields, identified only by its "open_npc_list" id.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * NPCリスト画面を開くためのペイロード（データなし）。
 */
public record OpenNpcListPayload() implements class_8710 {

    public static final class_8710.class_9154<OpenNpcListPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("open_npc_list"));
    /**
     * The encoder writes no bytes and the decoder reads none, returning a fresh empty record each
     * time.
     */
    public static final class_9139<class_9129, OpenNpcListPayload> CODEC = class_9139.method_56438(
        (payload, buf) -> {},
        buf -> new OpenNpcListPayload()
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
