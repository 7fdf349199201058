/*
 * Carries skin PNG bytes keyed by a sha256 string, with no entity UUID. write and read keep the
 * order string, then bytes, and the string limit of 64 appears on both sides.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SkinDataPayload(String sha256, byte[] pngBytes) implements class_8710 {
    public static final class_8710.class_9154<SkinDataPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("skin_data"));
    public static final class_9139<class_9129, SkinDataPayload> CODEC = class_9139.method_56438(SkinDataPayload::write, SkinDataPayload::read);

    private static void write(SkinDataPayload payload, class_9129 buf) {
        buf.method_10788(payload.sha256, 64);
        buf.method_10813(payload.pngBytes);
    }

    private static SkinDataPayload read(class_9129 buf) {
        // The byte array is bounded by UploadSkinPayload.MAX_BYTES (262144), so both skin payloads
        // share one size limit, and changing it there changes it here.
        return new SkinDataPayload(buf.method_10800(64), buf.method_10803(UploadSkinPayload.MAX_BYTES));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
