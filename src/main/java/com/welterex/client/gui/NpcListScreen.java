/*
 * Shows a translucent left-hand panel for managing NPCs. It holds buttons for the menu and tooltip
 * editors, plus a resume button for each stored draft, two settings screens, a search field and a
 * paged list of every WelteRexEntity in the client world. Each init, and each rebuild after a
 * search edit, page change or hide toggle, recomputes the sorted and filtered list, clamps the
 * page and creates one row of buttons per NPC on that page. The search text and page live in
 * fields so they survive rebuilds, while all widgets are recreated. Render recomputes the same
 * list only for the page counter and the empty-list message.
 */
package com.welterex.client.gui;

import com.welterex.entity.WelteRexEntity;
import com.welterex.network.payload.SetNpcHiddenPayload;
import com.welterex.network.payload.TeleportToNpcPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Side panel listing every WelteRexEntity in the loaded client world, sorted by entity id, filtered
 * by the search text and split into pages that fit the window height.
 */
@Environment(EnvType.CLIENT)
public class NpcListScreen extends class_437 {
    private static final int PANEL_WIDTH = 268;
    /**
     * Row buttons are 18 pixels tall, so a 22-pixel step leaves a 4-pixel gap between rows.
     */
    private static final int ROW_HEIGHT = 22;

    /**
     * The panel fill carries an alpha byte of 0xA8, so the world stays partly visible behind it;
     * the text colours have no alpha byte.
     */
    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int MUTED = 0xC8C8C8;

    private class_342 searchField;
    private String search = "";
    /**
     * Zero-based index into the filtered list's pages; init clamps it whenever the list shrinks.
     */
    private int page;
    /**
     * Set during init and read by rowsPerPage, so it must be assigned before rowsPerPage is first
     * called in init.
     */
    private int firstRowY;

    public NpcListScreen() {
        super(class_2561.method_43471("screen.welterex.npc_list"));
    }

    @Override
    protected void method_25426() {
        // Buttons stack down from 68 in 22-pixel steps, and a draft button is only added when its
        // draft exists, so the search field and the list move up 22 pixels for each missing draft.
        int y = 68;
        this.addButton(8, y, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.create_menu"), button -> this.field_22787.method_1507(new NpcMenuEditorScreen(this, null)));
        y += 22;
        if (NpcMenuDraftStore.hasDraft()) {
            this.addButton(8, y, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.menu_draft"), button -> this.field_22787.method_1507(new NpcMenuEditorScreen(this, NpcMenuDraftStore.getDraft())));
            y += 22;
        }
        this.addButton(8, y, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.create_tooltip"), button -> this.field_22787.method_1507(new NpcTooltipEditorScreen(this, null)));
        y += 22;
        if (NpcTooltipDraftStore.hasDraft()) {
            this.addButton(8, y, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.tooltip_draft"), button -> this.field_22787.method_1507(new NpcTooltipEditorScreen(this, NpcTooltipDraftStore.getDraft())));
            y += 22;
        }
        this.searchField = new class_342(this.field_22793, 8, y, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.search"));
        this.searchField.method_47404(class_2561.method_43471("screen.welterex.search"));
        this.searchField.method_1852(this.search);
        // Any edit can change the page count, so the listener returns to the first page before
        // rebuilding.
        this.searchField.method_1863(value -> {
            this.search = value;
            this.page = 0;
            this.method_41843();
            // A rebuild clears focus, so focus goes back to the new field and typing can continue.
            this.method_25395(this.searchField);
        });
        this.method_37063(this.searchField);
        // Example with no drafts: the stack ends at 112, the search field sits there and the rows
        // start at 138; with both drafts they start at 182.
        this.firstRowY = y + 26;

        this.addButton(8, 24, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.preview_settings"), button -> this.field_22787.method_1507(new PreviewSettingsScreen(this)));
        this.addButton(8, 46, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.player_settings"), button -> this.field_22787.method_1507(new PlayerSettingsScreen(this)));
        List<WelteRexEntity> npcs = this.filteredNpcs();
        int rowsPerPage = this.rowsPerPage();
        // Ceiling division with a minimum of one page, e.g. 7 NPCs at 3 rows per page give (7 + 2)
        // / 3 = 3 pages, and an empty list still shows page 1/1.
        int pages = Math.max(1, (npcs.size() + rowsPerPage - 1) / rowsPerPage);
        // Pulls a stale page back into range, e.g. page 2 becomes page 0 when a search leaves only
        // one page.
        this.page = Math.max(0, Math.min(this.page, pages - 1));
        int start = this.page * rowsPerPage;
        int end = Math.min(npcs.size(), start + rowsPerPage);
        List<WelteRexEntity> all = this.sortedNpcs();
        for (int i = start; i < end; i++) {
            // Fallback names use the position in the full sorted list, as the search does, so they
            // keep their numbers on later pages and while a query narrows the list.
            this.addNpcRow(npcs.get(i), all.indexOf(npcs.get(i)), this.firstRowY + (i - start) * ROW_HEIGHT);
        }

        // The navigation bar sits 25 pixels above the bottom edge, inside the 34 pixels that
        // rowsPerPage keeps free.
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
        // The panel, title, page counter and empty message are drawn first, so the widgets drawn
        // by super.method_25394 appear on top of them.
        context.method_25294(0, 0, PANEL_WIDTH, this.field_22790, PANEL);
        context.method_49601(0, 0, PANEL_WIDTH, this.field_22790, -1);
        context.method_27535(this.field_22793, this.field_22785, 8, 8, WHITE);
        List<WelteRexEntity> npcs = this.filteredNpcs();
        int rowsPerPage = this.rowsPerPage();
        int pages = Math.max(1, (npcs.size() + rowsPerPage - 1) / rowsPerPage);
        context.method_27535(this.field_22793, class_2561.method_43470((this.page + 1) + "/" + pages), 144, this.field_22790 - 20, MUTED);
        if (npcs.isEmpty()) {
            context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.no_npcs"), 8, this.firstRowY + 2, MUTED);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Left empty so that no full-screen background is drawn and only the panel covers the world.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Lays out one row in four columns at x 8, 128, 182 and 224. Both the name button and the edit
     * button open the same NpcEditScreen for this NPC.
     */
    private void addNpcRow(WelteRexEntity npc, int index, int y) {
        this.addButton(8, y, 116, 18, class_2561.method_43470(displayName(npc, index)), button -> this.field_22787.method_1507(new NpcEditScreen(npc.method_5628(), npc.method_5667())));
        this.addButton(128, y, 50, 18, class_2561.method_43471(npc.isHiddenInWorld() ? "screen.welterex.show_world" : "screen.welterex.hide_world"), button -> {
            // The flag flips on the client entity first, so the rebuilt label reflects it even
            // when the hide payload cannot be sent.
            npc.setHiddenInWorld(!npc.isHiddenInWorld());
            if (ClientPlayNetworking.canSend(SetNpcHiddenPayload.ID)) {
                ClientPlayNetworking.send(new SetNpcHiddenPayload(npc.method_5667(), npc.isHiddenInWorld()));
            }
            this.method_41843();
        });
        this.addButton(182, y, 38, 18, class_2561.method_43471("screen.welterex.teleport_short"), button -> {
            if (ClientPlayNetworking.canSend(TeleportToNpcPayload.ID)) {
                ClientPlayNetworking.send(new TeleportToNpcPayload(npc.method_5667()));
            }
            // The screen closes whether or not the teleport request could be sent.
            this.method_25419();
        });
        this.addButton(224, y, 36, 18, class_2561.method_43471("screen.welterex.edit_short"), button -> this.field_22787.method_1507(new NpcEditScreen(npc.method_5628(), npc.method_5667())));
    }

    /**
     * Returns an empty list when there is no client or world, which the callers treat as "no
     * NPCs".
     */
    private List<WelteRexEntity> sortedNpcs() {
        List<WelteRexEntity> npcs = new ArrayList<>();
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return npcs;
        }
        for (class_1297 entity : this.field_22787.field_1687.method_18112()) {
            if (entity instanceof WelteRexEntity npc) {
                npcs.add(npc);
            }
        }
        // Sorting by entity id gives the same order on every call, so fallback numbers and page
        // contents stay put between frames and rebuilds.
        npcs.sort(Comparator.comparingInt(class_1297::method_5628));
        return npcs;
    }

    private List<WelteRexEntity> filteredNpcs() {
        List<WelteRexEntity> npcs = this.sortedNpcs();
        String query = this.search.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return npcs;
        }
        List<WelteRexEntity> filtered = new ArrayList<>();
        for (int i = 0; i < npcs.size(); i++) {
            // Matches against the same display names shown in the rows, using the index in the
            // full sorted list; "npc1" therefore matches NPC1 and also NPC10.
            String name = displayName(npcs.get(i), i).toLowerCase(Locale.ROOT);
            if (name.contains(query)) {
                filtered.add(npcs.get(i));
            }
        }
        return filtered;
    }

    private static String displayName(WelteRexEntity npc, int index) {
        String name = npc.getNpcName();
        // A blank name becomes a 1-based fallback, e.g. the third NPC by id shows as "NPC3".
        return name.isBlank() ? "NPC" + (index + 1) : name;
    }

    private int rowsPerPage() {
        // Keeps 34 pixels free for the bottom bar and never returns less than one. Example: a
        // height of 240 with the first row at 138 gives (240 - 138 - 34) / 22 = 3 rows.
        return Math.max(1, (this.field_22790 - this.firstRowY - 34) / ROW_HEIGHT);
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, () -> false));
    }
}
