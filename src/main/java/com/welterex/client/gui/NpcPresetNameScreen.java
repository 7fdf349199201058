/*
 * Asks for a preset name for one NPC, shown beside a large, fixed-angle preview of that NPC, and
 * sends a save request. The NPC is looked up in the client world by entity id during init and on
 * every frame, while the save payload carries its UUID. The Save button and the Enter keys both
 * call save, which sends only a non-blank trimmed name and closes the screen in every case; Cancel
 * closes without sending.
 */
package com.welterex.client.gui;

import com.welterex.entity.WelteRexEntity;
import com.welterex.network.payload.SaveNpcPresetPayload;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class NpcPresetNameScreen extends class_437 {
    private static final int PANEL_WIDTH = 220;

    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int MUTED = 0xC8C8C8;

    private final int entityId;
    private final UUID entityUuid;
    private class_342 nameField;

    public NpcPresetNameScreen(int entityId, UUID entityUuid) {
        super(class_2561.method_43471("screen.welterex.save_preset"));
        this.entityId = entityId;
        this.entityUuid = entityUuid;
    }

    @Override
    protected void method_25426() {
        this.nameField = new class_342(this.field_22793, 8, 36, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.preset_name"));
        // Caps the preset name at 64 characters.
        this.nameField.method_1880(64);
        WelteRexEntity npc = this.getNpc();
        // Pre-fills the NPC's own name; a missing NPC or a blank name leaves the field empty.
        this.nameField.method_1852(npc == null || npc.getNpcName().isBlank() ? "" : npc.getNpcName());
        this.nameField.method_47404(class_2561.method_43471("screen.welterex.preset_name"));
        this.method_37063(this.nameField);
        // Focusing the field at once lets the player type and press Enter without clicking first.
        this.method_48265(this.nameField);
        this.addButton(8, 62, 96, 18, class_2561.method_43471("screen.welterex.save"), button -> this.save());
        this.addButton(108, 62, 104, 18, class_2561.method_43471("screen.welterex.cancel"), button -> this.method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, PANEL_WIDTH, this.field_22790, PANEL);
        context.method_49601(0, 0, PANEL_WIDTH, this.field_22790, -1);
        context.method_27535(this.field_22793, this.field_22785, 8, 10, WHITE);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.enter_to_save"), 8, 88, MUTED);
        this.renderPreview(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Both the main and the keypad Enter key save, and returning true stops the key from being
        // handled again by super.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            this.save();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void save() {
        // The null check covers a save before init has created the field.
        String name = this.nameField == null ? "" : this.nameField.method_1882().trim();
        if (!name.isBlank() && ClientPlayNetworking.canSend(SaveNpcPresetPayload.ID)) {
            ClientPlayNetworking.send(new SaveNpcPresetPayload(this.entityUuid, name));
        }
        this.method_25419();
    }

    private void renderPreview(class_332 context) {
        WelteRexEntity npc = this.getNpc();
        if (npc == null) {
            return;
        }

        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateY((float) Math.toRadians(180.0D));
        // Anchored at x 110, the middle of the 220-pixel panel, at scale 70. The y value is capped
        // at 210 but kept 20 pixels above the bottom, e.g. a height of 200 gives 180.
        class_490.method_48472(context, 110, Math.min(this.field_22790 - 20, 210), 70.0F, new Vector3f(0.0F, 0.0F, 0.0F), rotation, null, npc);
    }

    /**
     * Returns null when there is no world, no entity with this id, or an entity of another type;
     * callers then skip the preview or the pre-fill.
     */
    private WelteRexEntity getNpc() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return null;
        }

        var entity = this.field_22787.field_1687.method_8469(this.entityId);
        return entity instanceof WelteRexEntity npc ? npc : null;
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, () -> false));
    }
}
