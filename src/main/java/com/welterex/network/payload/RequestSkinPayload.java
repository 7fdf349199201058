/*
 * Carries a single string, named sha256, under the "request_skin" id. It is capped at 64
 * characters on both encode and decode.
 */
package com.welterex.network.payload;

import com.welterex.WelteRexMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * クライアント → サーバー: SHA-256で指定したスキンのリクエスト。
 */
public record RequestSkinPayload(String sha256) implements class_8710 {

    public static final class_8710.class_9154<RequestSkinPayload> ID = new class_8710.class_9154<>(WelteRexMod.id("request_skin"));
    public static final class_9139<class_9129, RequestSkinPayload> CODEC = class_9139.method_56438(
        RequestSkinPayload::write,
        RequestSkinPayload::read
    );

    /**
     * The 64 here must equal the one in read. Otherwise a string accepted on one side could exceed
     * the limit applied on the other.
     */
    private static void write(RequestSkinPayload payload, class_9129 buf) {
        buf.method_10788(payload.sha256, 64);
    }

    private static RequestSkinPayload read(class_9129 buf) {
        return new RequestSkinPayload(buf.method_10800(64));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
