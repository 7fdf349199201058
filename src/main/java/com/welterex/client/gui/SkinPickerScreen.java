/*
 * Screen for choosing an NPC's skin. It opens over a parent screen and returns to it. The Steve
 * and Alex buttons, the apply button by the name field and a finished upload each send one payload
 * for the NPC's UUID through send, which also closes the screen. An upload runs a native file
 * dialog on a background thread and reads the file there. The bytes then go to upload on the
 * client thread, which checks their size, hashes them, caches them and sends them. The panel on
 * the left is drawn by hand, with no background behind it.
 */
package com.welterex.client.gui;

import com.welterex.client.skin.KastSkinClientCache;
import com.welterex.network.WelteRexNetworking;
import com.welterex.network.payload.SetDefaultSkinPayload;
import com.welterex.network.payload.SetSkinUsernamePayload;
import com.welterex.network.payload.UploadSkinPayload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_8710;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Picks the NPC's skin: a default skin (which also sets the matching player model), a player name,
 * or an uploaded PNG. Each choice goes to the server and the screen returns to the editor.
 */
@Environment(EnvType.CLIENT)
public class SkinPickerScreen extends class_437 {
    /**
     * Width of the dark panel. The widgets all sit between x 8 and 176, for example 94 + 82 or 132
     * + 44.
     */
    private static final int PANEL_WIDTH = 184;
    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int RED = 0xFF5555;

    private final class_437 parent;
    private final UUID entityUuid;
    private class_342 nameField;
    /**
     * Only ever set to true, and not reset by re-initialising, so the error stays until a new
     * picker screen is opened.
     */
    private boolean uploadFailed;

    public SkinPickerScreen(class_437 parent, UUID entityUuid) {
        super(class_2561.method_43471("screen.welterex.skin"));
        this.parent = parent;
        this.entityUuid = entityUuid;
    }

    @Override
    protected void method_25426() {
        // A default skin sends the same string as both skin value and model type, so picking one
        // also switches the NPC to that player model.
        addButton(8, 30, 82, 18, class_2561.method_43470("Steve"), button -> send(new SetDefaultSkinPayload(entityUuid, "steve", "steve")));
        addButton(94, 30, 82, 18, class_2561.method_43470("Alex"), button -> send(new SetDefaultSkinPayload(entityUuid, "alex", "alex")));
        nameField = new class_342(field_22793, 8, 54, 120, 18, class_2561.method_43471("screen.welterex.skin_username"));
        // Player names are at most 16 characters.
        nameField.method_1880(16);
        nameField.method_47404(class_2561.method_43471("screen.welterex.skin_username"));
        method_37063(nameField);
        addButton(132, 54, 44, 18, class_2561.method_43471("screen.welterex.apply"), button -> {
            // Trimmed before the empty check, so a name of only spaces sends nothing. The server
            // trims the name again.
            String name = nameField.method_1882().trim();
            if (!name.isEmpty()) {
                send(new SetSkinUsernamePayload(entityUuid, name));
            }
        });
        addButton(8, 78, 168, 18, class_2561.method_43471("screen.welterex.upload_png"), button -> pickFile());
        // Placed 25 pixels above the bottom edge, so the button follows the window's height.
        addButton(8, field_22790 - 25, 168, 18, class_2561.method_43471("screen.welterex.back"), button -> method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel fill and outline are drawn first, then the title and any error, and super
        // draws the widgets on top of them.
        context.method_25294(0, 0, PANEL_WIDTH, field_22790, PANEL);
        context.method_49601(0, 0, PANEL_WIDTH, field_22790, 0xFFFFFFFF);
        context.method_27535(field_22793, field_22785, 8, 10, WHITE);
        if (uploadFailed) {
            context.method_27535(field_22793, class_2561.method_43471("screen.welterex.skin_invalid"), 8, 102, RED);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Left empty, so nothing is drawn behind the panel and the game world stays visible.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        // False, so the game keeps running while the picker is open.
        return false;
    }

    @Override
    public void method_25419() {
        // The client reference is null before the screen has been initialised, and closing then
        // does nothing.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * The file dialog blocks until it is answered, so it runs on its own thread, as in the mock-up
     * editors; the chosen file is handed back to the client thread.
     */
    private void pickFile() {
        Thread picker = new Thread(() -> {
            String path;
            try (MemoryStack stack = MemoryStack.stackPush()) {
                // The filter pattern is allocated on the LWJGL stack and lives only inside this
                // try block, which is why the dialog call is inside it too.
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*.png"));
                filters.flip();
                path = TinyFileDialogs.tinyfd_openFileDialog(text("screen.welterex.upload_png"),
                        class_310.method_1551().field_1697.getAbsolutePath() + File.separator, filters, text("screen.welterex.png_filter"), false);
            }
            if (path == null || path.isBlank()) {
                return;
            }
            byte[] png;
            try {
                png = Files.readAllBytes(Path.of(path));
            } catch (IOException e) {
                // A read error becomes an empty array, which upload turns into the error message.
                png = new byte[0];
            }
            byte[] bytes = png;
            // Queues upload on the client thread, so screen state and networking are not touched
            // from the picker thread.
            class_310.method_1551().execute(() -> upload(bytes));
        }, "WelteRex Skin Picker");
        // A daemon thread, so an unanswered dialog does not keep the game process alive when the
        // game exits.
        picker.setDaemon(true);
        picker.start();
    }

    /**
     * An empty, unreadable or too large file only shows an error. Otherwise the client keeps the
     * texture at once, so it need not ask the server for it back.
     */
    private void upload(byte[] png) {
        if (png.length == 0 || png.length > UploadSkinPayload.MAX_BYTES) {
            uploadFailed = true;
            return;
        }
        String hash = WelteRexNetworking.sha256(png);
        // Hashed with the same helper the server uses to verify uploads, so the server stores the
        // file only if the bytes arrive unchanged.
        KastSkinClientCache.acceptSkin(hash, png);
        send(new UploadSkinPayload(entityUuid, hash, png));
    }

    private void send(class_8710 payload) {
        // If the payload cannot be sent, nothing is sent, but the screen still closes.
        if (ClientPlayNetworking.canSend(payload.method_56479())) {
            ClientPlayNetworking.send(payload);
        }
        method_25419();
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, () -> false));
    }

    private static String text(String key) {
        return class_2561.method_43471(key).getString();
    }
}
