/*
 * Sends a PNG skin for an entity together with its sha256 string, in the order UUID, hash, bytes.
 * MAX_BYTES bounds the byte array on read and is also used by SkinDataPayload, so both skin
 * payloads share the same limit.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UploadSkinPayload(UUID entityUuid, String sha256, byte[] pngBytes) implements class_8710 {
    /** 256 KiB hard cap on the PNG bytes. */
    public static final int MAX_BYTES = 256 * 1024;

    public static final class_8710.class_9154<UploadSkinPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("upload_skin"));
    public static final class_9139<class_9129, UploadSkinPayload> CODEC = class_9139.method_56438(UploadSkinPayload::write, UploadSkinPayload::read);

    private static void write(UploadSkinPayload payload, class_9129 buf) {
        buf.method_10797(payload.entityUuid);
        buf.method_10788(payload.sha256, 64);
        buf.method_10813(payload.pngBytes);
    }

    /**
     * Reading into locals makes the wire order explicit: the UUID, then the hash with its limit of
     * 64, then at most MAX_BYTES of PNG data.
     */
    private static UploadSkinPayload read(class_9129 buf) {
        UUID uuid = buf.method_10790();
        String sha = buf.method_10800(64);
        byte[] png = buf.method_10803(MAX_BYTES);
        return new UploadSkinPayload(uuid, sha, png);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
