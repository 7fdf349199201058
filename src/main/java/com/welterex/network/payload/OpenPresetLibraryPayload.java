/*
 * Wraps one block position of type class_2338 under the "open_preset_library" id. Write and read
 * move that position and nothing else.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenPresetLibraryPayload(class_2338 targetPos) implements class_8710 {

    public static final class_8710.class_9154<OpenPresetLibraryPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("open_preset_library"));
    public static final class_9139<class_9129, OpenPresetLibraryPayload> CODEC = class_9139.method_56438(
        OpenPresetLibraryPayload::write,
        OpenPresetLibraryPayload::read
    );

    /**
     * RequestPresetListPayload and PresetListPayload carry a targetPos of the same type. They use
     * the same pair of position calls as this payload.
     */
    private static void write(OpenPresetLibraryPayload payload, class_9129 buf) {
        buf.method_10807(payload.targetPos);
    }

    private static OpenPresetLibraryPayload read(class_9129 buf) {
        return new OpenPresetLibraryPayload(buf.method_10811());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
