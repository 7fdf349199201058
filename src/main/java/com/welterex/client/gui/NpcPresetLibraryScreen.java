/*
 * Lets the player pick a saved NPC preset from a two-column grid and spawn it at a target block
 * position. The first init that can send asks the server once for the preset list, and
 * acceptPresets later stores the reply and rebuilds, so the grid starts empty. Each rebuild
 * filters by the search text, clamps the page, and adds for every visible preset a spinning model
 * preview, a name label and a Create button. Create sends a spawn request and closes the screen.
 * Preview entities are built once per preset name and kept in previewCache for later frames.
 */
package com.welterex.client.gui;

import com.welterex.WelteRexMod;
import com.welterex.client.render.WelteRexRenderer;
import com.welterex.entity.WelteRexEntity;
import com.welterex.network.payload.NpcPresetEntry;
import com.welterex.network.payload.RequestPresetListPayload;
import com.welterex.network.payload.SpawnNpcPresetPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class NpcPresetLibraryScreen extends class_437 {
    private static final int PANEL_WIDTH = 292;
    /**
     * Eight items fill two columns of four rows each.
     */
    private static final int ITEMS_PER_PAGE = 8;

    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int MUTED = 0xC8C8C8;

    /**
     * Not final, because acceptPresets replaces it with the position that arrives with the list.
     */
    private class_2338 targetPos;
    private class_342 searchField;
    /**
     * Starts empty, so the "no presets" message shows until acceptPresets delivers a list.
     */
    private List<NpcPresetEntry> presets = List.of();
    private String search = "";
    private int page;
    /**
     * Set only when the request is actually sent, so rebuilds and resizes never resend it; if the
     * channel cannot send yet, a later init tries again.
     */
    private boolean requested;
    /**
     * Keyed by preset name and filled lazily the first time each preset is drawn.
     */
    private final Map<String, WelteRexEntity> previewCache = new HashMap<>();

    public NpcPresetLibraryScreen(class_2338 targetPos) {
        super(class_2561.method_43471("screen.welterex.presets"));
        this.targetPos = targetPos;
    }

    public void acceptPresets(class_2338 targetPos, List<NpcPresetEntry> presets) {
        this.targetPos = targetPos;
        // Stores a copy, so later changes to the caller's list do not reach this screen.
        this.presets = List.copyOf(presets);
        this.method_41843();
    }

    @Override
    protected void method_25426() {
        if (!this.requested && ClientPlayNetworking.canSend(RequestPresetListPayload.ID)) {
            this.requested = true;
            ClientPlayNetworking.send(new RequestPresetListPayload(this.targetPos));
        }

        // Unlike the NPC list, the field is created once and re-added on every rebuild, so the
        // same widget keeps its text and cursor.
        if (this.searchField == null) {
            this.searchField = new class_342(this.field_22793, 8, 24, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.search"));
            this.searchField.method_47404(class_2561.method_43471("screen.welterex.search"));
            this.searchField.method_1852(this.search);
            this.searchField.method_1863(value -> {
                this.search = value;
                this.page = 0;
                this.method_41843();
                // The rebuild drops focus, so it is handed back to the same field to keep typing
                // going.
                this.method_25395(this.searchField);
            });
        }
        this.method_37063(this.searchField);

        List<NpcPresetEntry> visible = this.filteredPresets();
        // For example, 17 presets give (17 + 7) / 8 = 3 pages; an empty list still counts as one
        // page.
        int pages = Math.max(1, (visible.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
        this.page = Math.max(0, Math.min(this.page, pages - 1));
        int start = this.page * ITEMS_PER_PAGE;
        int end = Math.min(visible.size(), start + ITEMS_PER_PAGE);

        for (int i = start; i < end; i++) {
            int indexOnPage = i - start;
            // Even positions on the page go in the left column and odd ones in the right. Example:
            // position 5 is column 1, row 2, so it lands at x = 150, y = 155.
            int col = indexOnPage % 2;
            int row = indexOnPage / 2;
            int xOffset = 8 + col * 142;
            int yOffset = 45 + row * 55;
            this.addPresetGridItem(visible.get(i), xOffset, yOffset);
        }

        int bottom = this.field_22790 - 25;
        this.addButton(8, bottom, 64, 18, class_2561.method_43471("screen.welterex.prev"), button -> {
            this.page = Math.max(0, this.page - 1);
            this.method_41843();
        });
        this.addButton(76, bottom, 64, 18, class_2561.method_43471("screen.welterex.next"), button -> {
            this.page = Math.min(pages - 1, this.page + 1);
            this.method_41843();
        });
        this.addButton(PANEL_WIDTH - 72, bottom, 64, 18, class_2561.method_43471("screen.welterex.close"), button -> this.method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, PANEL_WIDTH, this.field_22790, PANEL);
        context.method_49601(0, 0, PANEL_WIDTH, this.field_22790, -1);
        context.method_27535(this.field_22793, this.field_22785, 8, 8, WHITE);

        List<NpcPresetEntry> visible = this.filteredPresets();
        int pages = Math.max(1, (visible.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
        context.method_27535(this.field_22793, class_2561.method_43470((this.page + 1) + "/" + pages), 144, this.field_22790 - 20, MUTED);
        if (visible.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.no_presets"), 8, 52, MUTED);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void addPresetGridItem(NpcPresetEntry entry, int x, int y) {
        // Preview area
        this.method_37060((context, mouseX, mouseY, delta) -> this.renderPresetPreview(context, entry, x + 24, y + 38));

        // Label
        this.method_37060((context, mouseX, mouseY, delta) -> {
            String name = entry.name();
            // Names wider than the 86-pixel button are cut to 83 pixels and given a ".." suffix,
            // so the label stays within the column.
            if (this.field_22793.method_1727(name) > 86) {
                name = this.field_22793.method_27523(name, 83) + "..";
            }
            context.method_25303(this.field_22793, name, x + 48, y + 4, WHITE);
        });

        // Create Button
        this.addButton(x + 48, y + 18, 86, 16, class_2561.method_43471("screen.welterex.create"), button -> this.spawn(entry));
    }

    private void spawn(NpcPresetEntry entry) {
        if (ClientPlayNetworking.canSend(SpawnNpcPresetPayload.ID)) {
            ClientPlayNetworking.send(new SpawnNpcPresetPayload(entry.name(), this.targetPos));
        }
        // The screen closes even when the spawn request could not be sent.
        this.method_25419();
    }

    private List<NpcPresetEntry> filteredPresets() {
        String query = this.search.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            // An empty query returns the stored list itself rather than a copy.
            return this.presets;
        }
        List<NpcPresetEntry> filtered = new ArrayList<>();
        for (NpcPresetEntry entry : this.presets) {
            // A preset matches when either its preset name or its NPC name contains the query,
            // ignoring case.
            if (entry.name().toLowerCase(Locale.ROOT).contains(query) || entry.npcName().toLowerCase(Locale.ROOT).contains(query)) {
                filtered.add(entry);
            }
        }
        return filtered;
    }

    private void renderPresetPreview(class_332 context, NpcPresetEntry entry, int x, int y) {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) return;
        // The entity is built against the client world and copies name, model, skin, pose and all
        // six equipment slots from the entry; here it is only passed to the renderer.
        WelteRexEntity preview = this.previewCache.computeIfAbsent(entry.name(), key -> {
            WelteRexEntity entity = new WelteRexEntity(WelteRexMod.NPC_ENTITY, this.field_22787.field_1687);
            entity.setNpcName(entry.npcName());
            entity.setModelType(entry.modelType());
            entity.setSkin(entry.skinType(), entry.skinValue());
            entity.setPoseData(entry.poseData());
            entity.setEquipmentStack(class_1304.field_6173, entry.mainHand());
            entity.setEquipmentStack(class_1304.field_6171, entry.offHand());
            entity.setEquipmentStack(class_1304.field_6166, entry.feet());
            entity.setEquipmentStack(class_1304.field_6172, entry.legs());
            entity.setEquipmentStack(class_1304.field_6174, entry.chest());
            entity.setEquipmentStack(class_1304.field_6169, entry.head());
            return entity;
        });
        // Slowly spin the preview over time
        float time = class_156.method_658() / 1000.0F;
        // The Z half-turn and the 180-degree Y turn give the same base pose as
        // NpcPresetNameScreen's preview. The added time * 45 degrees spins it at 45 degrees per
        // second, one full turn every 8 seconds.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateY((float) Math.toRadians(180.0F + time * 45.0F));
        
        WelteRexRenderer.renderWithUnitScale(() -> class_490.method_48472(
            context, x, y, 25.0F,
            new Vector3f(0.0F, 0.0F, 0.0F), rotation, null, preview
        ));
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, () -> false));
    }
}
