/*
 * Tests NPC skins in two ways. Scripted games drive the console through GameRun.run and read back
 * its [nbt], [screen], [draw] and [render] lines. In-process tests register the mod's networking
 * and call the skin handlers directly, counting packets in PacketQueue's static queues. Those
 * queues and the payload registry live for the whole JVM, so each in-process test registers at
 * most once and clears the queues it counts. Within one test, reusing the same world directory for
 * a second run acts as a restart.
 */
package com.welterex.client.skin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.welterex.GameRun;
import com.welterex.WelteRexMod;
import com.welterex.entity.WelteRexEntity;
import com.welterex.network.WelteRexNetworking;
import com.welterex.network.payload.RequestSkinPayload;
import com.welterex.network.payload.UploadSkinPayload;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.PacketQueue;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** NPC skins (uploaded PNG, player name, Steve and Alex), and the rules they rest on. */
class SkinTest {
    /**
     * Places an NPC on the block at 0 63 0, opens the editor of entity 2 and then its skin picker,
     * written as one newline-separated string.
     */
    private static final String OPEN_PICKER = "give welterex:npc_stick\nuseon 0 63 0 up\ninteract 2\nclick 5";

    @TempDir
    Path dir;

    /** A PNG of the given size: one colour, or noise (which does not compress). */
    static byte[] png(int size, int argb, boolean noise) throws Exception {
        // Random(1) makes the noise the same on every call, so the oversize PNG has the same bytes
        // and hash wherever it is built.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Random random = new Random(1);
        // Noise defeats PNG compression: 300 × 300 ARGB pixels are about 360,000 raw bytes, well
        // above the 256 KiB (262,144) limit checked below.
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, noise ? random.nextInt() : argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<String> render(String printed) {
        // Keeps only the texture line of each frame, so the list holds one entry per render
        // command.
        return GameRun.lines(printed, "[render] texture");
    }

    @Test
    void uploadedSkinIsKeptSetAndDrawnAfterARestart() throws Exception {
        // The SHA-256 of these bytes is both the stored file name and the NPC's SkinValue.
        byte[] skin = png(64, 0xFFC80A0A, false);
        byte[] big = png(300, 0, true);
        assertTrue(big.length > UploadSkinPayload.MAX_BYTES);
        Files.write(dir.resolve("skin.png"), skin);
        Files.write(dir.resolve("big.png"), big);
        String hash = WelteRexNetworking.sha256(skin);
        Path world = dir.resolve("w");

        // The oversize pick comes first, so the first nbt dump shows the rejected upload and the
        // second shows the accepted one.
        String out = GameRun.run(world, OPEN_PICKER,
                "pick " + dir.resolve("big.png"), "click 4", "screen", "tick", "nbt 2",
                "pick " + dir.resolve("skin.png"), "click 4", "screen", "tick", "nbt 2", "render");
        // Too large: an error on the picker, the NPC keeps its skin.
        assertTrue(out.contains("[draw] text \"The file is empty or larger than 256 KiB.\""), out);
        List<String> nbt = GameRun.lines(out, "[nbt]");
        // After the rejection the skin is still the default with an empty value.
        assertTrue(nbt.get(0).contains("SkinType:\"default\",SkinValue:\"\""), nbt.get(0));
        // The upload: back to the editor, the server keeps the bytes under their hash and sets the skin.
        assertTrue(GameRun.lines(out, "[screen]").get(1).contains("NpcEditScreen"), out);
        assertTrue(nbt.get(1).contains("SkinType:\"upload\",SkinValue:\"" + hash + "\""), nbt.get(1));
        assertArrayEquals(skin, Files.readAllBytes(world.resolve("welterex/skins/" + hash + ".png")));
        assertEquals(List.of("[render] texture welterex:skins/" + hash + " (entity_cutout_no_cull)"), render(out));

        // A new game on the same world: the first frame asks the server, the answer registers the texture.
        out = GameRun.run(world, "tick", "render", "tick", "render");
        assertEquals(List.of("[render] texture minecraft:textures/entity/player/wide/steve.png (entity_cutout_no_cull)",
                "[render] texture welterex:skins/" + hash + " (entity_cutout_no_cull)"), render(out));
    }

    @Test
    void playerNameSkinIsKeptAndAskedOncePerName() throws Exception {
        // Offline, "jeb_" gets the slim default and "Jeb_" the wide one; names differing in case share one answer.
        String out = GameRun.run(dir.resolve("w"), "give welterex:npc_stick", "useon 0 63 0 up", "useon 3 63 0 up",
                "interact 2", "click 5", "type 2 jeb_", "click 3", "screen",
                "interact 3", "click 5", "type 2  Jeb_ ", "click 3", "tick", "nbt 2", "nbt 3", "render");
        assertTrue(GameRun.lines(out, "[screen]").get(0).contains("NpcEditScreen"), out);
        List<String> nbt = GameRun.lines(out, "[nbt]");
        assertTrue(nbt.get(0).contains("SkinType:\"username\",SkinValue:\"jeb_\""), nbt.get(0));
        assertTrue(nbt.get(1).contains("SkinType:\"username\",SkinValue:\"Jeb_\""), nbt.get(1));
        String alex = "[render] texture minecraft:textures/entity/player/slim/alex.png (entity_cutout_no_cull)";
        // Both NPCs draw the same slim default, because the lookup ignores case and the first
        // answer is reused.
        assertEquals(List.of(alex, alex), render(out));
    }

    @Test
    void steveAndAlexSetSkinAndModel() throws Exception {
        // Click 1 picks Alex and click 0 picks Steve; each choice sets the skin value and the
        // model type together.
        String out = GameRun.run(dir.resolve("w"), OPEN_PICKER, "click 1", "tick", "nbt 2", "render",
                "interact 2", "click 5", "click 0", "tick", "nbt 2", "render");
        List<String> nbt = GameRun.lines(out, "[nbt]");
        assertTrue(nbt.get(0).contains("SkinType:\"default\",SkinValue:\"alex\",ModelType:\"alex\""), nbt.get(0));
        assertTrue(nbt.get(1).contains("SkinType:\"default\",SkinValue:\"steve\",ModelType:\"steve\""), nbt.get(1));
        assertEquals(List.of("[render] texture minecraft:textures/entity/player/slim/alex.png (entity_cutout_no_cull)",
                "[render] texture minecraft:textures/entity/player/wide/steve.png (entity_cutout_no_cull)"), render(out));
    }

    // In-process: the mod's networking registered with the stand-in's Fabric API, packets counted in its queues.

    private static void registerNetworking() {
        // The codec lookup guards against registering twice, whichever in-process test runs first.
        if (PayloadTypeRegistry.playC2S().codec(RequestSkinPayload.ID) == null) WelteRexNetworking.register();
    }

    private static Queue<?> queue(String name) throws Exception {
        // The queues are private static fields, reached by reflection.
        var field = PacketQueue.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Queue<?>) field.get(null);
    }

    @Test
    void clientCacheNormalisesHashesAsksOnceAndSkipsUndecodableBytes() throws Exception {
        registerNetworking();
        // A client is created so that the texture manager can be checked after the PNG arrives.
        class_310 client = new class_310(dir.toFile());
        Queue<?> toServer = queue("TO_SERVER");
        // Earlier tests may have left packets in this shared queue.
        toServer.clear();
        String hash = WelteRexNetworking.sha256(new byte[]{1, 2, 3});
        String upper = hash.toUpperCase(Locale.ROOT);

        // Both lookups return null while the skin is unknown. Only the first one sends a request,
        // since the upper-case and lower-case forms count as the same hash.
        assertNull(KastSkinClientCache.textureFor("upload", upper));
        assertNull(KastSkinClientCache.textureFor("upload", hash));
        assertEquals(1, toServer.size(), "one request per hash, whatever its case");
        // Bytes that are no image register nothing, and the hash is not asked for again.
        KastSkinClientCache.acceptSkin(hash, "not a png".getBytes());
        assertNull(KastSkinClientCache.textureFor("upload", hash));
        assertEquals(1, toServer.size());
        // The PNG arrives under the upper-case hash: registered under the lower-case one.
        KastSkinClientCache.acceptSkin(upper, png(64, 0xFF00FF00, false));
        class_2960 id = WelteRexMod.id("skins/" + hash);
        assertEquals(id, KastSkinClientCache.textureFor("upload", upper));
        assertTrue(client.method_1531().getTexture(id) != null);
        // Not a hash: nothing asked, nothing found.
        assertNull(KastSkinClientCache.textureFor("upload", "../" + hash.substring(3)));
        assertNull(KastSkinClientCache.textureFor("upload", hash + "0"));
        assertEquals(1, toServer.size());
        toServer.clear();
    }

    @Test
    void serverTakesOnlyAnUploadWithinTheLimitAndWithItsOwnHash() throws Exception {
        registerNetworking();
        MinecraftServer server = new MinecraftServer(dir);
        class_3218 world = new class_3218(server, class_1937.OVERWORLD);
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Player"));
        // The NPC is spawned into the in-process world so the upload handler can find it by UUID.
        WelteRexEntity npc = WelteRexMod.NPC_ENTITY.method_5883(world, class_3730.COMMAND);
        world.method_8649(npc);
        @SuppressWarnings("unchecked")
        var upload = (ServerPlayNetworking.PlayPayloadHandler<UploadSkinPayload>) PacketQueue.SERVER_RECEIVERS.get(UploadSkinPayload.ID);
        var context = new ServerPlayNetworking.Context() {
            public class_3222 player() {
                return player;
            }

            public MinecraftServer server() {
                return server;
            }
        };
        byte[] skin = png(64, 0xFF0000FF, false);
        byte[] big = png(300, 0, true);
        Path skins = dir.resolve("welterex/skins");

        // Three uploads that must all be refused: bytes that do not match their hash, oversize
        // bytes with their true hash, and empty bytes with their true hash.
        upload.receive(new UploadSkinPayload(npc.method_5667(), WelteRexNetworking.sha256(big), skin), context);
        upload.receive(new UploadSkinPayload(npc.method_5667(), WelteRexNetworking.sha256(big), big), context);
        upload.receive(new UploadSkinPayload(npc.method_5667(), WelteRexNetworking.sha256(new byte[0]), new byte[0]), context);
        assertEquals("default", npc.getSkinType());
        // A refused upload writes nothing, so the skins directory is never created.
        assertFalse(Files.exists(skins));

        String hash = WelteRexNetworking.sha256(skin);
        // An upper-case hash is accepted and stored in lower case.
        upload.receive(new UploadSkinPayload(npc.method_5667(), hash.toUpperCase(Locale.ROOT), skin), context);
        assertEquals("upload", npc.getSkinType());
        assertEquals(hash, npc.getSkinValue());
        assertArrayEquals(skin, Files.readAllBytes(skins.resolve(hash + ".png")));

        // Asked for by hash: answered only for a stored one.
        @SuppressWarnings("unchecked")
        var request = (ServerPlayNetworking.PlayPayloadHandler<RequestSkinPayload>) PacketQueue.SERVER_RECEIVERS.get(RequestSkinPayload.ID);
        Queue<?> toClient = queue("TO_CLIENT");
        toClient.clear();
        request.receive(new RequestSkinPayload(WelteRexNetworking.sha256(big)), context);
        // An unknown hash and a path-like string both get no reply.
        request.receive(new RequestSkinPayload("../../entities"), context);
        assertEquals(0, toClient.size());
        // The upper-case form of a stored hash is answered with one packet.
        request.receive(new RequestSkinPayload(hash.toUpperCase(Locale.ROOT)), context);
        assertEquals(1, toClient.size());
        toClient.clear();
    }
}
