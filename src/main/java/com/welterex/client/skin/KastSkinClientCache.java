/*
 * Caches client textures for NPC skins, given either as an uploaded image hash or as a player
 * name. textureFor returns a cached id or null. On a miss it starts a request: for hashes, a
 * RequestSkinPayload goes to the server, and the reply is expected through acceptSkin, which
 * decodes the PNG, registers it and caches the id. For names, an asynchronous profile skin lookup
 * fills the map when it completes. The request sets let each key be sent at most once while it
 * stays in the set, so callers keep getting null until a result lands.
 */
package com.welterex.client.skin;

import com.welterex.WelteRexMod;
import com.welterex.network.payload.RequestSkinPayload;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class KastSkinClientCache {
	/**
	 * Concurrent maps are used because the username lookup completes in an asynchronous callback.
	 */
	private static final Map<String, class_2960> UPLOADED_TEXTURES = new ConcurrentHashMap<>();
	private static final Map<String, class_2960> USERNAME_TEXTURES = new ConcurrentHashMap<>();
	private static final Set<String> REQUESTED_UPLOADS = ConcurrentHashMap.newKeySet();
	private static final Set<String> REQUESTED_USERNAMES = ConcurrentHashMap.newKeySet();

	private KastSkinClientCache() {
	}

	/**
	 * Returns null for an unknown type, a blank username, or a skin that is still pending, so
	 * callers must handle null.
	 */
	public static class_2960 textureFor(String skinType, String skinValue) {
		if ("upload".equals(skinType)) {
			String hash = normalizeHash(skinValue);
			class_2960 texture = UPLOADED_TEXTURES.get(hash);
			if (texture == null) {
				requestSkin(hash);
			}
			return texture;
		}
		if ("username".equals(skinType)) {
			String username = skinValue == null ? "" : skinValue.trim();
			if (username.isEmpty()) {
				return null;
			}
			// Names are matched case-insensitively, so "Steve" and "steve" share one entry and one
			// request.
			class_2960 texture = USERNAME_TEXTURES.get(username.toLowerCase(Locale.ROOT));
			if (texture == null) {
				requestUsername(username);
			}
			return texture;
		}
		return null;
	}

	public static void acceptSkin(String sha256, byte[] pngBytes) {
		String hash = normalizeHash(sha256);
		// Invalid hashes and empty data are dropped silently. A PNG that fails to decode is also
		// ignored, so no entry is cached.
		if (hash.isEmpty() || pngBytes == null || pngBytes.length == 0) {
			return;
		}

		try {
			class_1011 image = class_1011.method_49277(pngBytes);
			// The texture id is built from the hash, so identical images map to the same id.
			class_2960 id = WelteRexMod.id("skins/" + hash);
			class_310.method_1551().method_1531().method_4616(id, new class_1043(image));
			UPLOADED_TEXTURES.put(hash, id);
		} catch (IOException ignored) {
		}
	}

	public static void requestSkin(String sha256) {
		String hash = normalizeHash(sha256);
		// Set.add returns false for a hash that is already present, so repeated misses send at
		// most one request.
		if (hash.isEmpty() || !REQUESTED_UPLOADS.add(hash)) {
			return;
		}
		if (ClientPlayNetworking.canSend(RequestSkinPayload.ID)) {
			ClientPlayNetworking.send(new RequestSkinPayload(hash));
		}
	}

	private static void requestUsername(String username) {
		String key = username.toLowerCase(Locale.ROOT);
		if (!REQUESTED_USERNAMES.add(key)) {
			return;
		}

		// Profile keyed by the offline-mode UUID derived from the name
		UUID fallbackUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
		GameProfile profile = new GameProfile(fallbackUuid, username);
		// The callback runs when the lookup completes and caches a result only if one is present.
		class_310.method_1551().method_1582().method_52863(profile).thenAccept(optional -> optional.ifPresent(skinTextures ->
			USERNAME_TEXTURES.put(key, skinTextures.comp_1626())
		));
	}

	private static String normalizeHash(String sha256) {
		if (sha256 == null) {
			return "";
		}
		String hash = sha256.toLowerCase(Locale.ROOT);
		// Accepts exactly 64 hex characters after lowercasing; anything else, such as a
		// 63-character string, becomes "" and is ignored by every caller.
		return hash.matches("[a-f0-9]{64}") ? hash : "";
	}
}
