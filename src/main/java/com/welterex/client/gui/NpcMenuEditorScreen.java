/*
 * Builds a client-side container menu mock-up and exports it as a PNG. When the constructor gets a
 * null draft, the screen starts in setup mode, where the user picks a MenuType and, for chests, a
 * slot count. After that the editor shows a side panel with title, name, count and lore inputs
 * beside a rendered container. The user picks stacks from the player's inventory and clicks menu
 * slots to fill them. Edits are written to NpcMenuDraftStore so they survive closing, and a
 * successful export clears the store. Export runs in stages: a background file picker hands the
 * path to the client thread, render draws the container scaled on a key-coloured background for
 * two warm-up frames and captures on the third, then writeExportImage crops the capture and scales
 * it into a 2560x1440 transparent PNG.
 */
package com.welterex.client.gui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

@Environment(EnvType.CLIENT)
public class NpcMenuEditorScreen extends class_437 {
    /**
     * Size of the exported image. Both values also appear in the default file name.
     */
    private static final int EXPORT_WIDTH = 2560;
    private static final int EXPORT_HEIGHT = 1440;
    /**
     * ARGB colour with a partly transparent alpha byte, used to fill the side panel in setup and
     * editor mode.
     */
    private static final int PANEL = 0xA8000000;
    private static final int WHITE = 0xFFFFFF;
    private static final int MUTED = 0xC8C8C8;
    /**
     * Status colours: renderEditor uses GREEN for a saved file name and RED for messages that
     * start with "!".
     */
    private static final int GREEN = 0x55FF55;
    private static final int RED = 0xFF5555;
    /**
     * Side of a slot hit box in texture pixels. menuSlotAt and inventorySlotAt use it to decide
     * which slot the pointer is over.
     */
    private static final int SLOT = 18;
    /**
     * Chest slots per row. menuRows and menuSlotPos derive the chest grid from it, so 27 slots
     * give 3 rows.
     */
    private static final int MENU_COLUMNS = 9;
    private static final int CONTAINER_WIDTH = 176;
    // Background colour of the export frame; pixels of this colour are treated as transparent when cropping.
    private static final int EXPORT_KEY = 0xFF010203;
    /**
     * Chest background. renderContainerBackground draws its top part, rows*18+17 pixels tall, and
     * draws the inventory part from v=126 directly below it.
     */
    private static final class_2960 CHEST_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/generic_54.png");
    /**
     * Used only by readRgb, which calls it only where "rgb(" starts. Group 1 holds either six hex
     * digits or three comma-separated decimals of up to three digits, and the closing parenthesis
     * is optional. So "rgb(ff8800)" is read as hex and "rgb(10, 20, 30)" as decimals.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("(?i)(?:&?#|rgb\\s*\\()([0-9a-f]{6}|\\d{1,3}\\s*,\\s*\\d{1,3}\\s*,\\s*\\d{1,3})\\)?");

    /**
     * Screen shown again by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Replaced by a new MenuDraft whenever the type or slot count changes, because a draft's type
     * and slots are final.
     */
    private MenuDraft draft;
    /**
     * Chooses between initSetup/renderSetup and initEditor/renderEditor. The create button sets it
     * to false.
     */
    private boolean setupMode;
    private class_342 titleField;
    private class_342 displayNameField;
    private class_342 countField;
    private MultiLineTextBox loreBox;
    private MenuType selectedType = MenuType.CHEST;
    /**
     * Setup-time slot choice. Picking a type resets it to that type's defaultSlots.
     */
    private int selectedSlots = 54;
    /**
     * Index into draft.items, or -1 when no slot is selected. The text-field listeners ignore
     * input while it is -1.
     */
    private int selectedMenuSlot = -1;
    /**
     * Copy of an inventory stack the user has picked up. It is drawn under the pointer, placed
     * into a menu slot by a click, and dropped by Escape.
     */
    private class_1799 cursorStack = class_1799.field_8037;
    /**
     * Message drawn above the colour help line. A leading "!" marks a failed export.
     */
    private String status = "";
    private boolean saved;
    /**
     * Mirror of draft.exportInventory. switchType and cycleSlots copy it into each new draft, and
     * the create button copies it into the first one.
     */
    private boolean exportInventory = true;
    /**
     * When non-null, render draws only the export frame. It is set on the client thread by the
     * picker's callback and cleared when the capture is taken.
     */
    private Path pendingSavePath;
    // Frames to render the export layout before capturing it.
    private int exportWarmupFrames;

    /**
     * Starts in setup mode with a placeholder 54-slot chest draft when no stored draft is given.
     * Otherwise it opens the given draft straight in the editor.
     */
    public NpcMenuEditorScreen(class_437 parent, MenuDraft draft) {
        super(class_2561.method_43471("screen.welterex.menu_editor"));
        this.parent = parent;
        if (draft == null) {
            this.draft = new MenuDraft(MenuType.CHEST, 54);
            this.setupMode = true;
        } else {
            this.draft = draft;
            this.setupMode = false;
        }
        this.exportInventory = this.draft.exportInventory;
    }

    @Override
    protected void method_25426() {
        if (this.setupMode) {
            this.initSetup();
        } else {
            this.initEditor();
        }
    }

    /**
     * Lays out one button per MenuType in two columns 128 px apart and 22 px per row. With 16
     * types that is 8 rows, so the content below starts at 34 + 8*22 + 6 = 216.
     */
    private void initSetup() {
        int panelWidth = 268;
        int y = 34;
        MenuType[] types = MenuType.values();
        int typeRows = (types.length + 1) / 2;
        for (int i = 0; i < types.length; ++i) {
            MenuType type = types[i];
            int x = 8 + (i % 2) * 128;
            int rowY = y + (i / 2) * 22;
            // Choosing a type also resets the slot count and calls method_41843, so the chest size
            // buttons appear only while CHEST is chosen.
            this.addButton(x, rowY, 124, 18, class_2561.method_43471(type.key), button -> {
                this.selectedType = type;
                this.selectedSlots = type.defaultSlots;
                this.method_41843();
            }, () -> this.selectedType == type);
        }
        y += typeRows * 22 + 6;
        if (this.selectedType == MenuType.CHEST) {
            // The six chest sizes are placed three per row, so they take two 22-px rows at y and
            // y+22.
            int[] options = new int[]{9, 18, 27, 36, 45, 54};
            for (int i = 0; i < options.length; ++i) {
                int value = options[i];
                int x = 8 + (i % 3) * 84;
                int rowY = y + (i / 3) * 22;
                this.addButton(x, rowY, 80, 18, class_2561.method_43470(String.valueOf(value)), button -> {
                    this.selectedSlots = value;
                    this.method_41843();
                }, () -> this.selectedSlots == value);
            }
            // Skips past the two size rows, 44 px, plus a gap before the create button.
            y += 50;
        }
        // Creates the real draft from the chosen type and size and stores it at once, so closing
        // right after creation keeps it. It then leaves setup mode.
        this.addButton(8, y + 8, panelWidth - 16, 18, class_2561.method_43471("screen.welterex.create_menu"), button -> {
            this.draft = new MenuDraft(this.selectedType, this.selectedSlots);
            this.draft.exportInventory = this.exportInventory;
            this.setupMode = false;
            NpcMenuDraftStore.setDraft(this.draft);
            this.method_41843();
        });
        this.addButton(8, this.field_22790 - 25, panelWidth - 16, 18, class_2561.method_43471("screen.welterex.back"), button -> this.method_25419());
    }

    private void initEditor() {
        int left = 8;
        // Panel width is a third of the screen width, clamped to 248..282. A width of 960 gives
        // 282, and 600 gives 248. renderEditor and method_25402 repeat this formula, so the
        // container position matches in drawing and hit testing.
        int panelWidth = Math.min(282, Math.max(248, this.field_22789 / 3));
        this.titleField = new class_342(this.field_22793, left + 56, 28, panelWidth - 64, 18, class_2561.method_43471("screen.welterex.menu_title"));
        this.titleField.method_1880(96);
        this.titleField.method_1852(this.draft.title);
        // Each keystroke writes the title into the draft and stores the draft.
        this.titleField.method_1863(value -> {
            this.draft.title = value;
            this.touchDraft();
        });
        this.method_37063(this.titleField);
        int y = 58;
        // The label is the current type, and a click moves to the next type in enum order.
        this.addButton(left, y, 92, 18, class_2561.method_43471(this.draft.type.key), button -> this.cycleType());
        // Flips the export-with-inventory flag in both the draft and the mirror field. It then
        // calls method_41843 so the on/off label key is chosen again.
        this.addButton(left + 96, y, 68, 18, class_2561.method_43471(this.exportInventory ? "screen.welterex.export_inventory_on" : "screen.welterex.export_inventory_off"), button -> {
            this.draft.exportInventory = !this.draft.exportInventory;
            this.exportInventory = this.draft.exportInventory;
            this.touchDraft();
            this.method_41843();
        }, () -> this.draft.exportInventory);
        // The slot-count button exists only for chests. Other types keep their fixed slot table.
        if (this.draft.type == MenuType.CHEST) {
            this.addButton(left + 168, y, panelWidth - 176, 18, class_2561.method_43470(String.valueOf(this.draft.slots)), button -> this.cycleSlots());
        }
        y += 34;
        this.displayNameField = new class_342(this.field_22793, left, y + 13, panelWidth - 68, 18, class_2561.method_43471("screen.welterex.display_name"));
        this.displayNameField.method_1880(128);
        // With no selection, selectedStackData returns a fresh empty item, so the field starts
        // blank.
        this.displayNameField.method_1852(this.selectedStackData().displayName);
        this.displayNameField.method_1863(value -> {
            if (this.selectedMenuSlot >= 0) {
                this.draft.items.get(this.selectedMenuSlot).displayName = value;
                this.applySelectedItemText();
                this.touchDraft();
            }
        });
        this.method_37063(this.displayNameField);
        // Two characters at most, which matches the 1..99 clamp in setSelectedCount.
        this.countField = new class_342(this.field_22793, left + panelWidth - 62, y + 13, 46, 18, class_2561.method_43471("screen.welterex.item_count"));
        this.countField.method_1880(2);
        // Shows an empty text for an empty stack rather than its count.
        this.countField.method_1852(this.selectedStackData().stack.method_7960() ? "" : String.valueOf(this.selectedStackData().stack.method_7947()));
        this.countField.method_1863(value -> {
            if (this.selectedMenuSlot >= 0) {
                this.setSelectedCount(value);
                this.touchDraft();
            }
        });
        this.method_37063(this.countField);
        y += 38;
        // The lore box fills down to 95 px above the bottom edge, but is never shorter than 86 px.
        this.loreBox = new MultiLineTextBox(left, y + 13, panelWidth - 16, Math.max(86, this.field_22790 - y - 95), this.selectedStackData().lore);
        this.loreBox.setChangedListener(value -> {
            if (this.selectedMenuSlot >= 0) {
                this.draft.items.get(this.selectedMenuSlot).lore = value;
                this.applySelectedItemText();
                this.touchDraft();
            }
        });
        this.method_37063(this.loreBox);
        this.addButton(left, this.field_22790 - 48, panelWidth / 2 - 8, 18, class_2561.method_43471("screen.welterex.save_png"), button -> this.openSaveDialog());
        // Replaces the selected slot with an empty item and drops the selection. It then calls
        // method_41843 so the side fields reset.
        this.addButton(left + panelWidth / 2, this.field_22790 - 48, panelWidth / 2 - 8, 18, class_2561.method_43471("screen.welterex.clear_slot"), button -> {
            if (this.selectedMenuSlot >= 0) {
                this.draft.items.set(this.selectedMenuSlot, MenuItem.empty());
                this.selectedMenuSlot = -1;
                this.touchDraft();
                this.method_41843();
            }
        });
        this.addButton(left, this.field_22790 - 25, panelWidth - 16, 18, class_2561.method_43471("screen.welterex.back"), button -> this.method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.pendingSavePath != null) {
            this.renderExportFrame(context);
            if (this.exportWarmupFrames > 0) {
                --this.exportWarmupFrames;
                return;
            }
            this.capturePendingExport(context);
            return;
        }
        if (this.setupMode) {
            this.renderSetup(context);
        } else {
            this.renderEditor(context, mouseX, mouseY);
        }
        // The super call runs after the panel has been drawn. The cursor stack comes last, shifted
        // by 8 px so the 16-px item is centred on the pointer.
        super.method_25394(context, mouseX, mouseY, delta);
        if (!this.cursorStack.method_7960()) {
            context.method_51427(this.cursorStack, mouseX - 8, mouseY - 8);
        }
    }

    /**
     * Picks the largest whole-number scale that fits the container with 20 px of margin, clamped
     * to 1..12. For a 54-slot chest with inventory (176x222) on a 960x540 screen: min(920/176 =
     * 5.2, 500/222 = 2.25) gives scale 2, so the 352x444 image is drawn at (304, 48).
     */
    private void renderExportFrame(class_332 context) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, EXPORT_KEY);
        int contentWidth = this.containerWidth();
        int contentHeight = this.exportContainerHeight();
        float availableScale = Math.min((this.field_22789 - 40.0f) / contentWidth, (this.field_22790 - 40.0f) / contentHeight);
        float scale = Math.max(1.0f, Math.min((float)Math.floor(availableScale), 12.0f));
        int x = Math.round((this.field_22789 - contentWidth * scale) / 2.0f);
        int y = Math.round((this.field_22790 - contentHeight * scale) / 2.0f);
        // Not interactive, so no selection outline or tooltip ends up in the capture. The draft's
        // own flag decides whether the player inventory is drawn.
        this.renderContainer(context, x, y, scale, this.draft.exportInventory, false, -1, -1);
    }

    private void capturePendingExport(class_332 context) {
        // The path is cleared before the write, so the next frame returns to the normal UI even
        // when writing fails.
        Path out = this.pendingSavePath;
        this.pendingSavePath = null;
        context.method_51452();
        // Reads the current framebuffer, which at this point holds only the export frame drawn
        // above.
        class_1011 screenshot = class_318.method_1663(class_310.method_1551().method_1522());
        try {
            NpcMenuEditorScreen.writeExportImage(screenshot, out);
            this.status = out.getFileName().toString();
            // A successful save clears the stored draft. Setting saved stops closing from storing
            // the draft again until the next edit.
            this.saved = true;
            NpcMenuDraftStore.clear();
            return;
        }
        catch (IOException e) {
            // The exception's simple class name is shown with a "!" prefix, which renderEditor
            // draws in RED.
            this.status = "! " + e.getClass().getSimpleName();
            return;
        }
        finally {
            // Releases the captured image on both the success and the failure path.
            screenshot.close();
        }
    }

    /**
     * Draws the setup panel behind the buttons, with the heading and the labels for the type and
     * size sections.
     */
    private void renderSetup(class_332 context) {
        int panelWidth = 268;
        context.method_25294(0, 0, panelWidth, this.field_22790, PANEL);
        context.method_49601(0, 0, panelWidth, this.field_22790, -1);
        context.method_27535(this.field_22793, this.field_22785, 8, 10, WHITE);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.menu_type"), 8, 24, MUTED);
        if (this.selectedType == MenuType.CHEST) {
            // 10 px above the size buttons, which initSetup places at 34 + typeRows * 22 + 6.
            context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.menu_slots"), 8, 30 + (MenuType.values().length + 1) / 2 * 22, MUTED);
        }
    }

    /**
     * Draws the panel labels at fixed y values that line up with the widgets from initEditor. The
     * item labels turn white only while a slot is selected. The container is then drawn at scale
     * 1, with inventory and hit testing.
     */
    private void renderEditor(class_332 context, int mouseX, int mouseY) {
        int panelWidth = Math.min(282, Math.max(248, this.field_22789 / 3));
        context.method_25294(0, 0, panelWidth, this.field_22790, PANEL);
        context.method_49601(0, 0, panelWidth, this.field_22790, -1);
        context.method_27535(this.field_22793, this.field_22785, 8, 8, WHITE);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.menu_title"), 8, 33, MUTED);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.display_name"), 8, 88, this.selectedMenuSlot >= 0 ? WHITE : MUTED);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.item_count"), panelWidth - 62, 88, this.selectedMenuSlot >= 0 ? WHITE : MUTED);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.lore"), 8, 126, this.selectedMenuSlot >= 0 ? WHITE : MUTED);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.colors_help_short"), 8, this.field_22790 - 67, MUTED);
        if (!this.status.isBlank()) {
            context.method_27535(this.field_22793, class_2561.method_43470(this.status), 8, this.field_22790 - 82, this.status.startsWith("!") ? RED : GREEN);
        }
        if (this.selectedMenuSlot < 0) {
            context.method_27535(this.field_22793, class_2561.method_43471("screen.welterex.select_item_to_edit"), 8, 110, MUTED);
        }
        // menuLayout is also used by method_25402, so the drawn and the clicked slot positions
        // agree.
        int[] layout = this.menuLayout(panelWidth);
        this.renderContainer(context, layout[0], layout[1], 1.0f, true, true, mouseX, mouseY);
    }

    /**
     * Draws one container in its own texture-pixel space: push, translate to (x, y), scale, draw,
     * pop. Tooltips are drawn after the pop in screen space. Hit testing receives the same x, y
     * and scale so it can undo the transform.
     */
    private void renderContainer(class_332 context, int x, int y, float scale, boolean includeInventory, boolean interactive, int mouseX, int mouseY) {
        context.method_51448().method_22903();
        context.method_51448().method_46416((float)x, (float)y, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        this.renderContainerBackground(context, includeInventory);
        if (this.draft.type.drawTitle()) {
            context.method_51439(this.field_22793, NpcMenuEditorScreen.parseFormatted(this.draft.title), 8, 6, 0x404040, false);
        }
        if (includeInventory && this.draft.type.drawInventoryLabel()) {
            context.method_51439(this.field_22793, class_2561.method_43471("screen.welterex.player_inventory"), this.inventoryX(), this.inventoryLabelY(), 0x404040, false);
        }
        this.renderVanillaDetails(context);
        // Menu slots are looked up by menuSlotPos. An empty stack draws nothing, but the selection
        // outline still shows.
        for (int i = 0; i < this.draft.slots; ++i) {
            int[] slot = this.menuSlotPos(i);
            int sx = slot[0];
            int sy = slot[1];
            if (interactive && i == this.selectedMenuSlot) {
                context.method_49601(sx - 1, sy - 1, 20, 20, -855638017);
            }
            class_1799 stack = this.draft.items.get(i).stack;
            if (stack.method_7960()) continue;
            context.method_51427(stack, sx, sy);
            context.method_51431(this.field_22793, stack, sx, sy);
        }
        if (includeInventory) {
            List<class_1799> stacks = this.inventoryStacks();
            // Indices 0..26 are the three main inventory rows and 27..35 the hotbar, in the same
            // order inventoryStacks returns them.
            for (int i = 0; i < 36; ++i) {
                int[] pos = this.inventorySlotPos(i);
                if (i >= stacks.size() || stacks.get(i).method_7960()) continue;
                context.method_51427(stacks.get(i), pos[0], pos[1]);
                context.method_51431(this.field_22793, stacks.get(i), pos[0], pos[1]);
            }
        }
        context.method_51448().method_22909();
        if (interactive) {
            int slot = this.menuSlotAt(mouseX, mouseY, x, y, scale);
            if (slot >= 0) {
                class_1799 stack = this.draft.items.get(slot).stack;
                if (!stack.method_7960()) {
                    context.method_51446(this.field_22793, stack, mouseX, mouseY);
                }
            }
            // A tooltip for an inventory slot is checked only when the inventory is drawn.
            if (includeInventory && (slot = this.inventorySlotAt(mouseX, mouseY, x, y, scale)) >= 0) {
                List<class_1799> stacks = this.inventoryStacks();
                if (slot < stacks.size() && !stacks.get(slot).method_7960()) {
                    context.method_51446(this.field_22793, stacks.get(slot), mouseX, mouseY);
                }
            }
        }
    }

    /**
     * Chest: the top part is rows*18+17 pixels of the texture. With inventory, the 96-px inventory
     * strip from v=126 is drawn directly under it, so 3 rows give a 71-px top and a strip starting
     * at y=71. Other types draw their full height or only topHeight.
     */
    private void renderContainerBackground(class_332 context, boolean includeInventory) {
        if (this.draft.type == MenuType.CHEST) {
            int rows = this.menuRows();
            int topHeight = rows * 18 + 17;
            if (includeInventory) {
                context.method_25290(class_1921::method_62277, CHEST_TEXTURE, 0, 0, 0.0f, 0.0f, 176, topHeight, 256, 256);
                context.method_25290(class_1921::method_62277, CHEST_TEXTURE, 0, topHeight, 0.0f, 126.0f, 176, 96, 256, 256);
            } else {
                context.method_25290(class_1921::method_62277, CHEST_TEXTURE, 0, 0, 0.0f, 0.0f, 176, topHeight, 256, 256);
            }
            return;
        }
        int height = includeInventory ? this.draft.type.height : this.draft.type.topHeight;
        context.method_25290(class_1921::method_62277, this.draft.type.texture, 0, 0, 0.0f, 0.0f, this.draft.type.width, height, 256, 256);
        // The anvil gets its label and a framed box drawn over the texture.
        if (this.draft.type == MenuType.ANVIL) {
            context.method_51439(this.field_22793, class_2561.method_43471("screen.welterex.anvil_name"), 60, 6, 0x404040, false);
            context.method_25294(58, 16, 169, 35, -3750202);
            context.method_25294(60, 18, 166, 31, -12568019);
            context.method_49601(59, 17, 108, 16, -1);
        }
    }

    /**
     * Only ENCHANTING gets extra shapes, drawn at four fixed positions. Other types draw nothing
     * here.
     */
    private void renderVanillaDetails(class_332 context) {
        if (this.draft.type == MenuType.ENCHANTING) {
            this.drawEnchantGlyph(context, 63, 17);
            this.drawEnchantGlyph(context, 63, 38);
            this.drawEnchantGlyph(context, 63, 59);
            this.drawEnchantGlyph(context, 143, 38);
        }
    }

    /**
     * Stacks 2-px bars that widen by 4 px per step downward, from 2 to 18 px, then draws one more
     * bar across the fourth step.
     */
    private void drawEnchantGlyph(class_332 context, int x, int y) {
        context.method_25294(x + 8, y, x + 10, y + 2, -2400);
        context.method_25294(x + 6, y + 2, x + 12, y + 4, -11141291);
        context.method_25294(x + 4, y + 4, x + 14, y + 6, -14496683);
        context.method_25294(x + 2, y + 6, x + 16, y + 8, -16733628);
        context.method_25294(x, y + 8, x + 18, y + 10, -16742349);
        context.method_25294(x + 4, y + 5, x + 14, y + 6, -4653188);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int menuSlot;
        List<class_1799> inventory;
        if (!this.setupMode) {
            int panelWidth = Math.min(282, Math.max(248, this.field_22789 / 3));
            int[] layout = this.menuLayout(panelWidth);
            menuSlot = this.menuSlotAt((int)mouseX, (int)mouseY, layout[0], layout[1], 1.0f);
            if (menuSlot >= 0) {
                if (button == 1) {
                    this.draft.items.set(menuSlot, MenuItem.empty());
                    if (this.selectedMenuSlot == menuSlot) {
                        this.selectedMenuSlot = -1;
                    }
                    this.touchDraft();
                    this.method_41843();
                    return true;
                }
                if (!this.cursorStack.method_7960()) {
                    // A placed item starts with blank name and lore strings. The stack keeps its
                    // own components until the name or lore is edited, when applyText sets or
                    // removes them.
                    this.draft.items.set(menuSlot, new MenuItem(this.cursorStack.method_7972(), "", ""));
                    this.cursorStack = class_1799.field_8037;
                    this.touchDraft();
                }
                // Clicking an empty slot with nothing carried clears the selection.
                this.selectedMenuSlot = this.draft.items.get(menuSlot).stack.method_7960() ? -1 : menuSlot;
                this.method_41843();
                return true;
            }
            int inventorySlot = this.inventorySlotAt((int)mouseX, (int)mouseY, layout[0], layout[1], 1.0f);
            if (inventorySlot >= 0 && inventorySlot < (inventory = this.inventoryStacks()).size() && !inventory.get(inventorySlot).method_7960()) {
                this.cursorStack = inventory.get(inventorySlot).method_7972();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape first drops a held cursor stack. Only a press with an empty cursor
        // reaches the default handling.
        if (!this.cursorStack.method_7960() && keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.cursorStack = class_1799.field_8037;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Overridden with an empty body, so the inherited behaviour of method_25420 does not run for
     * this screen.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Overridden to return false instead of the inherited result.
     */
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        if (!this.setupMode && !this.saved) {
            NpcMenuDraftStore.setDraft(this.draft);
        }
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Same type does nothing. Otherwise the draft is rebuilt with the new type's slot count (54
     * for a chest), keeping items up to the smaller count. Chest 54 → HOPPER keeps the first 5
     * items. The selection is cleared because old indices may not exist.
     */
    private void switchType(MenuType type) {
        if (this.draft.type == type) {
            return;
        }
        int slots = type == MenuType.CHEST ? 54 : type.defaultSlots;
        this.draft = this.draft.resized(type, slots);
        this.draft.exportInventory = this.exportInventory;
        this.selectedMenuSlot = -1;
        NpcMenuDraftStore.setDraft(this.draft);
        this.method_41843();
    }

    /**
     * Steps to the next enum constant and wraps, so BEACON goes back to CHEST.
     */
    private void cycleType() {
        MenuType[] values = MenuType.values();
        int next = 0;
        for (int i = 0; i < values.length; ++i) {
            if (values[i] != this.draft.type) continue;
            next = (i + 1) % values.length;
            break;
        }
        this.switchType(values[next]);
    }

    /**
     * Cycles 9 → 18 → … → 54 → 9. A count not in the list jumps to 54. The selection is clamped to
     * the new last index: slot 40 selected while cycling 54 → 9 leaves slot 8 selected.
     */
    private void cycleSlots() {
        int[] options = new int[]{9, 18, 27, 36, 45, 54};
        int next = 54;
        for (int i = 0; i < options.length; ++i) {
            if (options[i] != this.draft.slots) continue;
            next = options[(i + 1) % options.length];
            break;
        }
        this.draft = this.draft.resized(MenuType.CHEST, next);
        this.draft.exportInventory = this.exportInventory;
        this.selectedMenuSlot = Math.min(this.selectedMenuSlot, next - 1);
        NpcMenuDraftStore.setDraft(this.draft);
        this.method_41843();
    }

    /**
     * Parses the trimmed text and clamps it to 1..99, so "0" gives 1. Empty or non-numeric text
     * throws NumberFormatException, which is caught, leaving the count unchanged. An empty stack
     * is never given a count.
     */
    private void setSelectedCount(String value) {
        MenuItem item = this.selectedStackData();
        if (item.stack.method_7960()) {
            return;
        }
        try {
            int count = Math.max(1, Math.min(99, Integer.parseInt(value.trim())));
            item.stack.method_7939(count);
        }
        catch (NumberFormatException e) {
        }
    }

    /**
     * Rewrites the stack's name and lore only when the selected slot holds an item.
     */
    private void applySelectedItemText() {
        if (this.selectedMenuSlot < 0) {
            return;
        }
        MenuItem item = this.draft.items.get(this.selectedMenuSlot);
        if (item.stack.method_7960()) {
            return;
        }
        this.applyText(item);
    }

    private void touchDraft() {
        // An edit after a successful export makes the menu a draft again, stored as before.
        this.saved = false;
        NpcMenuDraftStore.setDraft(this.draft);
    }

    /**
     * Out-of-range or unselected returns a new empty item not held by the draft, so changes made
     * to it are not kept.
     */
    private MenuItem selectedStackData() {
        if (this.selectedMenuSlot >= 0 && this.selectedMenuSlot < this.draft.items.size()) {
            return this.draft.items.get(this.selectedMenuSlot);
        }
        return MenuItem.empty();
    }

    /**
     * A blank name removes the field_49631 component, and any other name is set from
     * parseFormatted. Lore is split on any line break, with -1 keeping trailing empty lines, so
     * "a\n\nb" gives three lines. A blank line becomes a single non-italic space. Empty lore gives
     * no lines and removes field_49632.
     */
    private void applyText(MenuItem item) {
        if (item.displayName.isBlank()) {
            item.stack.method_57381(class_9334.field_49631);
        } else {
            item.stack.method_57379(class_9334.field_49631, NpcMenuEditorScreen.parseFormatted(item.displayName));
        }
        ArrayList<class_2561> lore = new ArrayList<class_2561>();
        // The isEmpty check is needed because splitting "" would still yield one empty line.
        if (!item.lore.isEmpty()) {
            for (String line : item.lore.split("\\R", -1)) {
                lore.add(line.isBlank() ? class_2561.method_43470(" ").method_10862(class_2583.field_24360.method_10978(false)) : NpcMenuEditorScreen.parseFormatted(line));
            }
        }
        if (lore.isEmpty()) {
            item.stack.method_57381(class_9334.field_49632);
        } else {
            item.stack.method_57379(class_9334.field_49632, new class_9290(lore));
        }
    }

    /**
     * The native save dialog blocks until closed, so it runs on a daemon thread and does not hold
     * up rendering or exit. The default points into a "welterex-menu-png" folder under class_310's
     * field_1697; if creating that folder fails, only the file name is offered.
     */
    private void openSaveDialog() {
        Thread pickerThread = new Thread(() -> {
            String defaultPath;
            try {
                Path dir = class_310.method_1551().field_1697.toPath().resolve("welterex-menu-png");
                Files.createDirectories(dir);
                defaultPath = dir.resolve(NpcMenuEditorScreen.defaultFileName()).toString();
            }
            catch (IOException e) {
                defaultPath = NpcMenuEditorScreen.defaultFileName();
            }
            String pathString = null;
            // The filter string lives on the MemoryStack, so the dialog call must stay inside this
            // try block.
            try (MemoryStack stack = MemoryStack.stackPush();){
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*.png"));
                filters.flip();
                pathString = TinyFileDialogs.tinyfd_saveFileDialog(NpcMenuEditorScreen.text("screen.welterex.save_png"), defaultPath, filters, NpcMenuEditorScreen.text("screen.welterex.png_filter"));
            }
            // Cancelling gives null or blank, and nothing is scheduled.
            if (pathString == null || pathString.isBlank()) {
                return;
            }
            // ".png" is appended only when the exact lower-case suffix is missing, so "a.PNG"
            // becomes "a.PNG.png".
            Path path = Path.of(pathString.endsWith(".png") ? pathString : pathString + ".png");
            // The path and warm-up count are set through the client's executor, so the fields
            // render reads are written on the client thread.
            class_310.method_1551().execute(() -> {
                this.pendingSavePath = path;
                this.exportWarmupFrames = 2;
            });
        }, "WelteRex Menu PNG Picker");
        pickerThread.setDaemon(true);
        pickerThread.start();
    }

    /**
     * Produces "menu_<yyyy-MM-dd_HH.mm.ss>_2560x1440.png". Locale.ROOT keeps the digits ASCII
     * regardless of the user's locale.
     */
    private static String defaultFileName() {
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.ROOT).format(new Date());
        return "menu_" + stamp + "_" + EXPORT_WIDTH + "x" + EXPORT_HEIGHT + ".png";
    }

    // Crops the captured frame to the non-background area and scales it into a fixed-size transparent image.
    static void writeExportImage(class_1011 source, Path out) throws IOException {
        if (out.getParent() != null) {
            Files.createDirectories(out.getParent());
        }
        // The bounding box starts inverted, with min at the image size and max at -1. Each pixel
        // that differs from EXPORT_KEY widens it.
        int minX = source.method_4307();
        int minY = source.method_4323();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < source.method_4323(); ++y) {
            for (int x = 0; x < source.method_4307(); ++x) {
                if (source.method_61940(x, y) == EXPORT_KEY) continue;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
        }
        // If no pixel differs from the key, max stays at -1 and the export fails instead of
        // writing an empty image.
        if (maxX < minX || maxY < minY) {
            throw new IOException("Empty export frame");
        }
        int cropWidth = maxX - minX + 1;
        int cropHeight = maxY - minY + 1;
        // Fits the crop into 2480x1360, leaving 40 px of margin on each axis, and may enlarge or
        // shrink it. A 352x444 crop gives min(7.05, 3.06) = 3.06, drawn as 1078x1360 at (741, 40).
        float scale = Math.min(2480.0f / (float)cropWidth, 1360.0f / (float)cropHeight);
        int drawWidth = Math.max(1, Math.round((float)cropWidth * scale));
        int drawHeight = Math.max(1, Math.round((float)cropHeight * scale));
        int drawX = (EXPORT_WIDTH - drawWidth) / 2;
        int drawY = (EXPORT_HEIGHT - drawHeight) / 2;
        class_1011 image = new class_1011(EXPORT_WIDTH, EXPORT_HEIGHT, false);
        try {
            // Cleared to 0 first, so pixels not written below stay zero.
            image.method_4326(0, 0, EXPORT_WIDTH, EXPORT_HEIGHT, 0);
            for (int y = 0; y < drawHeight; ++y) {
                // Nearest-neighbour sampling: each target pixel divides by scale to find its
                // source, clamped to the last crop row or column against rounding.
                int sy = minY + Math.min(cropHeight - 1, (int)((float)y / scale));
                for (int x = 0; x < drawWidth; ++x) {
                    int sx = minX + Math.min(cropWidth - 1, (int)((float)x / scale));
                    int color = source.method_61940(sx, sy);
                    // Key-coloured pixels inside the crop are skipped, so gaps around the texture
                    // stay transparent.
                    if (color == EXPORT_KEY) continue;
                    image.method_61941(drawX + x, drawY + y, color);
                }
            }
            image.method_4314(out);
        }
        finally {
            image.close();
        }
    }

    /**
     * Centres the container in the space right of the panel, with 14-px gaps. availableWidth is at
     * least container+20, so x is never closer than 10 px past that gap. y is centred but never
     * above 24. For width 960 with a 282 panel and a 6-row chest, x = 296 + (650-176)/2 = 533.
     */
    private int[] menuLayout(int panelWidth) {
        int totalHeight = this.containerHeight();
        int availableLeft = panelWidth + 14;
        int containerWidth = this.containerWidth();
        int availableWidth = Math.max(containerWidth + 20, this.field_22789 - availableLeft - 14);
        int x = availableLeft + Math.max(0, (availableWidth - containerWidth) / 2);
        int y = Math.max(24, (this.field_22790 - totalHeight) / 2);
        return new int[]{x, y, 0};
    }

    /**
     * Undoes the translate and scale of renderContainer to get texture pixels. It returns the
     * first slot whose 18x18 box contains the point, or -1.
     */
    private int menuSlotAt(int mouseX, int mouseY, int x, int y, float scale) {
        int localX = (int)((float)(mouseX - x) / scale);
        int localY = (int)((float)(mouseY - y) / scale);
        for (int i = 0; i < this.draft.slots; ++i) {
            int[] slot = this.menuSlotPos(i);
            if (localX < slot[0] || localY < slot[1] || localX >= slot[0] + SLOT || localY >= slot[1] + SLOT) continue;
            return i;
        }
        return -1;
    }

    /**
     * Same test over the 36 inventory positions from inventorySlotPos.
     */
    private int inventorySlotAt(int mouseX, int mouseY, int x, int y, float scale) {
        int localX = (int)((float)(mouseX - x) / scale);
        int localY = (int)((float)(mouseY - y) / scale);
        for (int i = 0; i < 36; ++i) {
            int[] pos = this.inventorySlotPos(i);
            if (localX < pos[0] || localY < pos[1] || localX >= pos[0] + SLOT || localY >= pos[1] + SLOT) continue;
            return i;
        }
        return -1;
    }

    /**
     * HOPPER is always one row. Otherwise it is ceil(slots/9) with a minimum of 1, so 45 slots
     * give 5 and 9 give 1.
     */
    private int menuRows() {
        return this.draft.type == MenuType.HOPPER ? 1 : Math.max(1, (this.draft.slots + MENU_COLUMNS - 1) / MENU_COLUMNS);
    }

    /**
     * Chest slots form a 9-wide grid from (8, 18) with an 18-px pitch, so index 10 is at (26, 36).
     * Other types read their fixed table.
     */
    private int[] menuSlotPos(int index) {
        if (this.draft.type == MenuType.CHEST) {
            return new int[]{8 + index % MENU_COLUMNS * SLOT, 18 + index / MENU_COLUMNS * SLOT};
        }
        return this.draft.type.slot(index);
    }

    /**
     * For a chest the label sits 3 px below the top part: 6 rows give 128.
     */
    private int inventoryLabelY() {
        return this.draft.type == MenuType.CHEST ? this.menuRows() * 18 + 20 : this.draft.type.inventoryLabelY;
    }

    /**
     * A chest's full height is 114 + rows*18, so 6 rows give 222, the same as CHEST's table
     * height.
     */
    private int containerHeight() {
        return this.draft.type == MenuType.CHEST ? 114 + this.menuRows() * 18 : this.draft.type.height;
    }

    private int containerWidth() {
        return this.draft.type == MenuType.CHEST ? CONTAINER_WIDTH : this.draft.type.width;
    }

    /**
     * Without inventory a chest is just its top part, rows*18+17, which matches what
     * renderContainerBackground draws in that case.
     */
    private int exportContainerHeight() {
        if (this.draft.exportInventory) {
            return this.containerHeight();
        }
        return this.draft.type == MenuType.CHEST ? this.menuRows() * 18 + 17 : this.draft.type.topHeight;
    }

    /**
     * Indices 0..26 fill three rows of nine, and 27..35 the hotbar row. For a 6-row chest the main
     * rows start at y=139 and the hotbar at y=197. BEACON shifts the grid to x=36.
     */
    private int[] inventorySlotPos(int index) {
        if (index < 27) {
            int y = this.draft.type == MenuType.CHEST ? this.menuRows() * 18 + 31 : this.draft.type.inventoryY;
            return new int[]{this.inventoryX() + index % 9 * 18, y + index / 9 * 18};
        }
        int y = this.draft.type == MenuType.CHEST ? this.menuRows() * 18 + 89 : this.draft.type.hotbarY;
        return new int[]{this.inventoryX() + (index - 27) * 18, y};
    }

    private int inventoryX() {
        return this.draft.type == MenuType.BEACON ? 36 : 8;
    }

    /**
     * Lists copies of the player's main slots from index 9 on, at most 27, then hotbar slots 0..8.
     * It is padded with empty stacks to 36 entries, so every drawn slot index has an entry even
     * with no player.
     */
    private List<class_1799> inventoryStacks() {
        ArrayList<class_1799> stacks = new ArrayList<class_1799>();
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            class_1799 stack;
            for (int i = 9; i < this.field_22787.field_1724.method_31548().method_5439() && stacks.size() < 27; ++i) {
                stack = this.field_22787.field_1724.method_31548().method_5438(i);
                stacks.add(stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
            }
            for (int i = 0; i < 9; ++i) {
                stack = this.field_22787.field_1724.method_31548().method_5438(i);
                stacks.add(stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
            }
        }
        while (stacks.size() < 36) {
            stacks.add(class_1799.field_8037);
        }
        return stacks;
    }

    /**
     * Buttons without a selected state pass a supplier that is always false.
     */
    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        this.addButton(x, y, width, height, text, action, () -> false);
    }

    /**
     * The supplier is handed to NewNpcButtonWidget, so a button's selected state follows current
     * fields without rebuilding.
     */
    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action, BooleanSupplier selected) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, selected));
    }

    /**
     * Collects plain characters and flushes them as a styled segment whenever the style changes.
     * The base style has italic off. An &-code found by class_124.method_544 changes the style:
     * field_1070 restores the base, codes where method_543 is true replace the style with base
     * plus that code, and others are added to the current style. &#RRGGBB, #RRGGBB and rgb(...)
     * apply a colour through method_36139. Anything unrecognised stays as literal text, so
     * "&#ff8800A" gives "A" coloured 0xff8800, while "&#zz" stays as typed.
     */
    static class_2561 parseFormatted(String input) {
        class_5250 result = class_2561.method_43473();
        class_2583 style = class_2583.field_24360.method_10978(false);
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < input.length(); ++i) {
            HexMatch hex;
            HexMatch rgb;
            char c = input.charAt(i);
            if (c == '&' && i + 1 < input.length()) {
                char code = Character.toLowerCase(input.charAt(i + 1));
                if (code == '#' && (hex = NpcMenuEditorScreen.readHex(input, i)) != null) {
                    NpcMenuEditorScreen.append(result, plain, style);
                    style = style.method_36139(hex.rgb);
                    // The index is set one before the match end because the loop's ++i moves past
                    // it.
                    i = hex.end - 1;
                    continue;
                }
                class_124 formatting = class_124.method_544(code);
                if (formatting != null) {
                    NpcMenuEditorScreen.append(result, plain, style);
                    style = formatting == class_124.field_1070 ? class_2583.field_24360.method_10978(false) : (formatting.method_543() ? class_2583.field_24360.method_10978(false).method_10977(formatting) : style.method_27706(formatting));
                    // Skips the code character after '&'.
                    ++i;
                    continue;
                }
            }
            if (c == '#' && (hex = NpcMenuEditorScreen.readHex(input, i)) != null) {
                NpcMenuEditorScreen.append(result, plain, style);
                style = style.method_36139(hex.rgb);
                i = hex.end - 1;
                continue;
            }
            // Reached for every other character and for an "rgb(" whose values fail to parse. Both
            // are appended as text.
            if (!NpcMenuEditorScreen.startsWithIgnoreCase(input, i, "rgb(") || (rgb = NpcMenuEditorScreen.readRgb(input, i)) == null) {
                plain.append(c);
                continue;
            }
            NpcMenuEditorScreen.append(result, plain, style);
            style = style.method_36139(rgb.rgb);
            i = rgb.end - 1;
        }
        NpcMenuEditorScreen.append(result, plain, style);
        return result;
    }

    /**
     * Empty buffers add nothing, so a run of codes does not create empty segments.
     */
    private static void append(class_5250 result, StringBuilder plain, class_2583 style) {
        if (!plain.isEmpty()) {
            result.method_10852(class_2561.method_43470(plain.toString()).method_10862(style));
            plain.setLength(0);
        }
    }

    /**
     * Reads exactly six hex digits after "&#" (offset 2) or "#" (offset 1) and returns the index
     * just past them. "#12345" at the end of the input gives null and stays literal. "#1234567"
     * uses the first six digits and leaves "7" as text.
     */
    private static HexMatch readHex(String input, int start) {
        int offset = input.charAt(start) == '&' ? 2 : 1;
        if (start + offset + 6 > input.length()) {
            return null;
        }
        String hex = input.substring(start + offset, start + offset + 6);
        if (!hex.matches("(?i)[0-9a-f]{6}")) {
            return null;
        }
        return new HexMatch(Integer.parseInt(hex, 16), start + offset + 6);
    }

    /**
     * lookingAt matches from the "rgb(" position only, and the match end is turned back into an
     * index into the whole input. Three comma-separated parts are clamped decimals; otherwise the
     * group is hex. "rgb(255, 0, 300)" gives 0xFF00FF.
     */
    private static HexMatch readRgb(String input, int start) {
        Matcher matcher = HEX_PATTERN.matcher(input.substring(start));
        if (!matcher.lookingAt()) {
            return null;
        }
        String value = matcher.group(1);
        String[] parts = value.split(",");
        int rgb = parts.length == 3 ? NpcMenuEditorScreen.clampColor(parts[0]) << 16 | NpcMenuEditorScreen.clampColor(parts[1]) << 8 | NpcMenuEditorScreen.clampColor(parts[2]) : Integer.parseInt(value, 16);
        return new HexMatch(rgb, start + matcher.end());
    }

    /**
     * Decimals have up to three digits, so the largest input, 999, clamps to 255.
     */
    private static int clampColor(String value) {
        return Math.max(0, Math.min(255, Integer.parseInt(value.trim())));
    }

    /**
     * regionMatches returns false rather than throwing when fewer characters remain than the
     * prefix needs.
     */
    private static boolean startsWithIgnoreCase(String value, int start, String prefix) {
        return value.regionMatches(true, start, prefix, 0, prefix.length());
    }

    /**
     * Resolves a translation key to a plain string for the native dialog, which takes no styled
     * text.
     */
    private static String text(String key) {
        return class_2561.method_43471(key).getString();
    }

    /**
     * Returns one of three fixed strings. Any row other than 0 or 1 gets the third.
     */
    private static String randomRunes(int row) {
        String string = switch (row) {
            case 0 -> "\u1511\u0296\u14f5 \u14b7\u30ea \u14ed\u14b7";
            case 1 -> "\u14b2\u1511\u22a3\u254e\u14f5 \u14b7\u30ea\u14f5";
            default -> "\u14ed\u2351\u1511\u2237!\u00a1 \u0296\u14b7\u14b7";
        };
        return string;
    }

    /**
     * Varargs helper that returns its argument array as the slot table.
     */
    private static int[][] slots(int[] ... slots) {
        return slots;
    }

    /**
     * Places count slots 18 px apart on one row. row(44, 20, 5) gives x = 44, 62, 80, 98, 116.
     */
    private static int[][] row(int x, int y, int count) {
        int[][] slots = new int[count][2];
        for (int i = 0; i < count; ++i) {
            slots[i] = new int[]{x + i * 18, y};
        }
        return slots;
    }

    /**
     * Row-major grid with an 18-px pitch. In grid(62, 17, 3, 3), index 4 is at (80, 35).
     */
    private static int[][] grid(int x, int y, int columns, int rows) {
        int[][] slots = new int[columns * rows][2];
        for (int i = 0; i < slots.length; ++i) {
            slots[i] = new int[]{x + i % columns * 18, y + i / columns * 18};
        }
        return slots;
    }

    /**
     * Joins two tables. The inner position arrays are shared, not copied.
     */
    private static int[][] concat(int[][] first, int[][] second) {
        int[][] slots = new int[first.length + second.length][2];
        System.arraycopy(first, 0, slots, 0, first.length);
        System.arraycopy(second, 0, slots, first.length, second.length);
        return slots;
    }

    @Environment(value=EnvType.CLIENT)
    public static enum MenuType {
        CHEST("screen.welterex.menu_chest", CHEST_TEXTURE, 176, 222, 125, 0, 0, 0, 54, new int[0][]),
        HOPPER("screen.welterex.menu_hopper", class_2960.method_60655("minecraft", "textures/gui/container/hopper.png"), 176, 133, 43, 39, 51, 109, 5, NpcMenuEditorScreen.row(44, 20, 5)),
        DISPENSER("screen.welterex.menu_dispenser", class_2960.method_60655("minecraft", "textures/gui/container/dispenser.png"), 176, 166, 71, 73, 84, 142, 9, NpcMenuEditorScreen.grid(62, 17, 3, 3)),
        FURNACE("screen.welterex.menu_furnace", class_2960.method_60655("minecraft", "textures/gui/container/furnace.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{56, 17}, new int[]{56, 53}, new int[]{116, 35})),
        BLAST_FURNACE("screen.welterex.menu_blast_furnace", class_2960.method_60655("minecraft", "textures/gui/container/blast_furnace.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{56, 17}, new int[]{56, 53}, new int[]{116, 35})),
        SMOKER("screen.welterex.menu_smoker", class_2960.method_60655("minecraft", "textures/gui/container/smoker.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{56, 17}, new int[]{56, 53}, new int[]{116, 35})),
        BREWING("screen.welterex.menu_brewing", class_2960.method_60655("minecraft", "textures/gui/container/brewing_stand.png"), 176, 166, 71, 73, 84, 142, 5, NpcMenuEditorScreen.slots(new int[]{79, 17}, new int[]{56, 51}, new int[]{79, 58}, new int[]{102, 51}, new int[]{17, 17})),
        CRAFTING("screen.welterex.menu_crafting", class_2960.method_60655("minecraft", "textures/gui/container/crafting_table.png"), 176, 166, 71, 73, 84, 142, 10, NpcMenuEditorScreen.concat(NpcMenuEditorScreen.grid(30, 17, 3, 3), NpcMenuEditorScreen.slots(new int[][]{{124, 35}}))),
        ANVIL("screen.welterex.menu_anvil", class_2960.method_60655("minecraft", "textures/gui/container/anvil.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{27, 47}, new int[]{76, 47}, new int[]{134, 47})),
        SMITHING("screen.welterex.menu_smithing", class_2960.method_60655("minecraft", "textures/gui/container/smithing.png"), 176, 166, 71, 73, 84, 142, 4, NpcMenuEditorScreen.slots(new int[]{8, 48}, new int[]{26, 48}, new int[]{44, 48}, new int[]{98, 48})),
        GRINDSTONE("screen.welterex.menu_grindstone", class_2960.method_60655("minecraft", "textures/gui/container/grindstone.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{49, 19}, new int[]{49, 40}, new int[]{129, 34})),
        STONECUTTER("screen.welterex.menu_stonecutter", class_2960.method_60655("minecraft", "textures/gui/container/stonecutter.png"), 176, 166, 71, 73, 84, 142, 2, NpcMenuEditorScreen.slots(new int[]{20, 33}, new int[]{143, 33})),
        LOOM("screen.welterex.menu_loom", class_2960.method_60655("minecraft", "textures/gui/container/loom.png"), 176, 166, 71, 73, 84, 142, 4, NpcMenuEditorScreen.slots(new int[]{13, 26}, new int[]{33, 26}, new int[]{23, 45}, new int[]{143, 57})),
        CARTOGRAPHY("screen.welterex.menu_cartography", class_2960.method_60655("minecraft", "textures/gui/container/cartography_table.png"), 176, 166, 71, 73, 84, 142, 3, NpcMenuEditorScreen.slots(new int[]{15, 15}, new int[]{15, 52}, new int[]{145, 39})),
        ENCHANTING("screen.welterex.menu_enchanting", class_2960.method_60655("minecraft", "textures/gui/container/enchanting_table.png"), 176, 166, 71, 73, 84, 142, 2, NpcMenuEditorScreen.slots(new int[]{15, 47}, new int[]{35, 47})),
        BEACON("screen.welterex.menu_beacon", class_2960.method_60655("minecraft", "textures/gui/container/beacon.png"), 230, 219, 136, 126, 137, 195, 1, NpcMenuEditorScreen.slots(new int[][]{{136, 110}}));

        private final String key;
        private final class_2960 texture;
        private final int width;
        private final int height;
        private final int topHeight;
        private final int inventoryLabelY;
        private final int inventoryY;
        private final int hotbarY;
        private final int defaultSlots;
        private final int[][] slots;

        private MenuType(String key, class_2960 texture, int width, int height, int topHeight, int inventoryLabelY, int inventoryY, int hotbarY, int defaultSlots, int[][] slots) {
            this.key = key;
            this.texture = texture;
            this.width = width;
            this.height = height;
            this.topHeight = topHeight;
            this.inventoryLabelY = inventoryLabelY;
            this.inventoryY = inventoryY;
            this.hotbarY = hotbarY;
            this.defaultSlots = defaultSlots;
            this.slots = slots;
        }

        /**
         * An index outside the table falls back to (8, 18).
         */
        int[] slot(int index) {
            return index >= 0 && index < this.slots.length ? this.slots[index] : new int[]{8, 18};
        }

        /**
         * Only CHEST, HOPPER and DISPENSER draw the draft title.
         */
        boolean drawTitle() {
            return this == CHEST || this == HOPPER || this == DISPENSER;
        }

        /**
         * The same three types draw the player inventory label.
         */
        boolean drawInventoryLabel() {
            return this == CHEST || this == HOPPER || this == DISPENSER;
        }
    }

    @Environment(value=EnvType.CLIENT)
    public static final class MenuDraft {
        private final MenuType type;
        private final int slots;
        private final List<MenuItem> items;
        private String title = "&fMenu";
        private boolean exportInventory = true;

        MenuDraft(MenuType type, int slots) {
            this.type = type;
            this.slots = slots;
            this.items = new ArrayList<MenuItem>();
            for (int i = 0; i < slots; ++i) {
                this.items.add(MenuItem.empty());
            }
        }

        /**
         * Keeps title, flag and item copies for the indices both sizes share. The rest stay empty,
         * so chest 54 → 9 drops items 9..53.
         */
        MenuDraft resized(MenuType type, int slots) {
            MenuDraft next = new MenuDraft(type, slots);
            next.title = this.title;
            next.exportInventory = this.exportInventory;
            int limit = Math.min(this.items.size(), next.items.size());
            for (int i = 0; i < limit; ++i) {
                next.items.set(i, this.items.get(i).copy());
            }
            return next;
        }
    }

    @Environment(value=EnvType.CLIENT)
    private static final class MenuItem {
        private final class_1799 stack;
        private String displayName;
        private String lore;

        private MenuItem(class_1799 stack, String displayName, String lore) {
            this.stack = stack;
            this.displayName = displayName;
            this.lore = lore;
        }

        static MenuItem empty() {
            return new MenuItem(class_1799.field_8037, "", "");
        }

        /**
         * Copies the stack so the old and new drafts never share one. An empty stack keeps the
         * shared empty instance.
         */
        MenuItem copy() {
            return new MenuItem(this.stack.method_7960() ? class_1799.field_8037 : this.stack.method_7972(), this.displayName, this.lore);
        }
    }

    @Environment(value=EnvType.CLIENT)
    private static final class HexMatch {
        private final int rgb;
        private final int end;

        private HexMatch(int rgb, int end) {
            this.rgb = rgb;
            this.end = end;
        }
    }

    @Environment(value=EnvType.CLIENT)
    private final class MultiLineTextBox
    extends class_4185 {
        private String value;
        private int cursor;
        private int selectionStart;
        private boolean dragging;
        private Runnable changedListener = () -> {};

        MultiLineTextBox(int x, int y, int width, int height, String value) {
            super(x, y, width, height, class_2561.method_43473(), button -> {}, class_4185.field_40754);
            this.value = value == null ? "" : value;
            this.cursor = this.value.length();
            this.selectionStart = this.cursor;
        }

        /**
         * The wrapper reads value when it runs, so the listener always receives the text after the
         * edit.
         */
        void setChangedListener(Consumer<String> listener) {
            this.changedListener = () -> listener.accept(this.value);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            boolean inside = mouseX >= (double)this.method_46426() && mouseY >= (double)this.method_46427() && mouseX < (double)(this.method_46426() + this.method_25368()) && mouseY < (double)(this.method_46427() + this.method_25364());
            this.method_25365(inside);
            if (inside) {
                this.cursor = this.offsetAt(mouseX, mouseY);
                this.selectionStart = this.cursor;
                this.dragging = true;
            }
            return inside || super.method_25402(mouseX, mouseY, button);
        }

        @Override
        public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
            if (this.dragging && this.method_25370()) {
                this.cursor = this.offsetAt(mouseX, mouseY);
                return true;
            }
            return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        }

        @Override
        public boolean method_25406(double mouseX, double mouseY, int button) {
            this.dragging = false;
            return super.method_25406(mouseX, mouseY, button);
        }

        public boolean method_25400(char chr, int modifiers) {
            // Line breaks from character input are rejected because Enter is handled in
            // method_25404. Other characters replace any selection.
            if (!this.method_25370() || chr == '\n' || chr == '\r') {
                return false;
            }
            this.insert(String.valueOf(chr));
            return true;
        }

        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            if (!this.method_25370()) {
                return false;
            }
            // When class_437.method_25441 is true, A selects all, C copies, X cuts and V pastes.
            if (class_437.method_25441()) {
                if (keyCode == GLFW.GLFW_KEY_A) {
                    this.selectionStart = 0;
                    this.cursor = this.value.length();
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_C) {
                    this.copySelection();
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_X) {
                    this.copySelection();
                    this.deleteSelection();
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_V) {
                    // Pasted text is inserted unfiltered, so line breaks in the clipboard become
                    // new lines.
                    this.insert(class_310.method_1551().field_1774.method_1460());
                    return true;
                }
            }
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                this.insert("\n");
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                // An active selection is deleted first. Only without one does Backspace remove the
                // character before the caret.
                if (!this.deleteSelection() && this.cursor > 0) {
                    this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor);
                    this.selectionStart = --this.cursor;
                    this.changedListener.run();
                }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DELETE) {
                // Same for Delete, which removes the character after the caret.
                if (!this.deleteSelection() && this.cursor < this.value.length()) {
                    this.value = this.value.substring(0, this.cursor) + this.value.substring(this.cursor + 1);
                    this.changedListener.run();
                }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_LEFT) {
                // class_437.method_25442 decides whether movement keeps the anchor, which extends
                // the selection, or collapses it.
                this.moveCursor(Math.max(0, this.cursor - 1), class_437.method_25442());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) {
                this.moveCursor(Math.min(this.value.length(), this.cursor + 1), class_437.method_25442());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_UP) {
                this.moveCursor(this.verticalOffset(-1), class_437.method_25442());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DOWN) {
                this.moveCursor(this.verticalOffset(1), class_437.method_25442());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_HOME) {
                this.moveCursor(this.lineStart(this.cursor), class_437.method_25442());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_END) {
                this.moveCursor(this.lineEnd(this.cursor), class_437.method_25442());
                return true;
            }
            // Other keys are left unhandled, so the caller may act on them.
            return false;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int border = this.method_25370() ? -1 : 0xFF777777;
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), border);
            context.method_25294(this.method_46426() + 1, this.method_46427() + 1, this.method_46426() + this.method_25368() - 1, this.method_46427() + this.method_25364() - 1, 0xFF101010);
            int y = this.method_46427() + 5;
            int offset = 0;
            int selectionMin = Math.min(this.cursor, this.selectionStart);
            int selectionMax = Math.max(this.cursor, this.selectionStart);
            for (String line : this.lines()) {
                if (selectionMin != selectionMax) {
                    int lineStart = offset;
                    int lineEnd = offset + line.length();
                    // Clips the selection to this line. The '\n' counted in offset is never
                    // highlighted.
                    int from = Math.max(selectionMin, lineStart);
                    int to = Math.min(selectionMax, lineEnd);
                    if (from < to) {
                        int sx = this.method_46426() + 4 + NpcMenuEditorScreen.this.field_22793.method_1727(line.substring(0, from - lineStart));
                        int ex = this.method_46426() + 4 + NpcMenuEditorScreen.this.field_22793.method_1727(line.substring(0, to - lineStart));
                        context.method_25294(sx, y - 1, ex, y + 10, -14266504);
                    }
                }
                context.method_25303(NpcMenuEditorScreen.this.field_22793, line, this.method_46426() + 4, y, WHITE);
                y += 11;
                offset += line.length() + 1;
                if (y > this.method_46427() + this.method_25364() - 10) break;
            }
            // The caret blinks with a 500 ms period. Its position is clamped to the box's bottom
            // and right edges, so it stays visible past the last drawn line.
            if (this.method_25370() && System.currentTimeMillis() / 500L % 2L == 0L) {
                int cursorY = Math.min(this.method_46427() + this.method_25364() - 12, this.method_46427() + 5 + this.lineIndex(this.cursor) * 11);
                String line = this.lineAt(this.cursor);
                int cursorX = Math.min(this.method_46426() + this.method_25368() - 6, this.method_46426() + 4 + NpcMenuEditorScreen.this.field_22793.method_1727(line.substring(0, this.cursor - this.lineStart(this.cursor))));
                context.method_25294(cursorX, cursorY, cursorX + 1, cursorY + 9, -1);
            }
        }

        /**
         * Replaces any selection, inserts at the caret, collapses the selection after the new
         * text, then notifies.
         */
        private void insert(String text) {
            this.deleteSelection();
            this.value = this.value.substring(0, this.cursor) + text + this.value.substring(this.cursor);
            this.selectionStart = this.cursor += text.length();
            this.changedListener.run();
        }

        /**
         * Returns whether anything was removed, so Backspace and Delete can fall back to a single
         * character.
         */
        private boolean deleteSelection() {
            int start = Math.min(this.cursor, this.selectionStart);
            int end = Math.max(this.cursor, this.selectionStart);
            if (start == end) {
                return false;
            }
            this.value = this.value.substring(0, start) + this.value.substring(end);
            this.selectionStart = this.cursor = start;
            this.changedListener.run();
            return true;
        }

        private void copySelection() {
            int start = Math.min(this.cursor, this.selectionStart);
            int end = Math.max(this.cursor, this.selectionStart);
            if (start != end) {
                class_310.method_1551().field_1774.method_1455(this.value.substring(start, end));
            }
        }

        /**
         * Clamps to the text. Without selecting, the anchor follows the caret and the selection
         * collapses.
         */
        private void moveCursor(int next, boolean selecting) {
            this.cursor = Math.max(0, Math.min(this.value.length(), next));
            if (!selecting) {
                this.selectionStart = this.cursor;
            }
        }

        /**
         * The line comes from y with 11-px rows and a 5-px top pad, clamped to existing lines. The
         * column is the first i whose prefix is wider than x-3. With prefix widths 0, 6, 12, a
         * click at x=8 gives i=1, just after the first character.
         */
        private int offsetAt(double mouseX, double mouseY) {
            String[] lines = this.lines();
            int lineIndex = Math.max(0, Math.min(lines.length - 1, (int)((mouseY - (double)this.method_46427() - 5.0) / 11.0)));
            int offset = 0;
            for (int i = 0; i < lineIndex; ++i) {
                offset += lines[i].length() + 1;
            }
            String line = lines[lineIndex];
            int x = (int)mouseX - this.method_46426() - 4;
            for (int i = 0; i <= line.length(); ++i) {
                int w = NpcMenuEditorScreen.this.field_22793.method_1727(line.substring(0, i));
                if (x >= w + 3) continue;
                return offset + i;
            }
            return offset + line.length();
        }

        /**
         * Keeps the caret's pixel column: on the target line it takes the first position whose
         * prefix is at least as wide. The line index is clamped, so Up on the first line stays on
         * it.
         */
        private int verticalOffset(int direction) {
            int start = this.lineStart(this.cursor);
            int columnWidth = NpcMenuEditorScreen.this.field_22793.method_1727(this.value.substring(start, this.cursor));
            int targetLine = Math.max(0, Math.min(this.lines().length - 1, this.lineIndex(this.cursor) + direction));
            int offset = 0;
            String[] lines = this.lines();
            for (int i = 0; i < targetLine; ++i) {
                offset += lines[i].length() + 1;
            }
            String line = lines[targetLine];
            for (int i = 0; i <= line.length(); ++i) {
                if (NpcMenuEditorScreen.this.field_22793.method_1727(line.substring(0, i)) < columnWidth) continue;
                return offset + i;
            }
            return offset + line.length();
        }

        /**
         * Counts '\n' characters before the offset, which gives the zero-based line.
         */
        private int lineIndex(int offset) {
            int line = 0;
            for (int i = 0; i < Math.min(offset, this.value.length()); ++i) {
                if (this.value.charAt(i) != '\n') continue;
                ++line;
            }
            return line;
        }

        private String lineAt(int offset) {
            int start = this.lineStart(offset);
            return this.value.substring(start, this.lineEnd(offset));
        }

        /**
         * Walks back to the character after the previous '\n', or to 0.
         */
        private int lineStart(int offset) {
            int start = Math.max(0, Math.min(offset, this.value.length()));
            while (start > 0 && this.value.charAt(start - 1) != '\n') {
                --start;
            }
            return start;
        }

        /**
         * Walks forward to the next '\n' or to the end of the text.
         */
        private int lineEnd(int offset) {
            int end = Math.max(0, Math.min(offset, this.value.length()));
            while (end < this.value.length() && this.value.charAt(end) != '\n') {
                ++end;
            }
            return end;
        }

        /**
         * The -1 limit keeps a trailing empty line, so text ending in '\n' offers a last line for
         * the caret and clicks, and "" gives one empty line.
         */
        private String[] lines() {
            return this.value.split("\\n", -1);
        }
    }
}
