/*
 * Edits multi-line tooltip text in a left-hand panel, draws it as a tooltip preview to the right,
 * and exports that preview as a PNG. Every edit in the inner TooltipTextArea goes through its
 * change listener into the screen's text field and NpcTooltipDraftStore, and tooltipLines turns
 * that text into formatted lines for drawTooltipPreview. Saving runs in order: openSaveDialog
 * picks a path on a background thread and queues pendingSavePath with a two-frame warmup.
 * method_25394 then draws only the export view until capturePendingExport reads the framebuffer
 * and hands it to NpcMenuEditorScreen.writeExportImage. Closing stores the draft unless an export
 * has succeeded.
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

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

@Environment(EnvType.CLIENT)
public class NpcTooltipEditorScreen extends class_437 {
    private static final int PANEL_WIDTH = 300;
    /**
     * Fills the entire screen behind the preview, but only in export frames; the normal view uses
     * the translucent panel colour instead.
     */
    private static final int EXPORT_KEY = 0xFF010203;
    /**
     * Used when the constructor gets a null or blank draft; its & codes go through
     * NpcMenuEditorScreen.parseFormatted like any typed text.
     */
    private static final String DEFAULT_TOOLTIP = """
            &fНезеритовый меч

            &7Когда в ведущей руке:
             &2Урон при атаке: 8
             &2Скорость атаки: 1.6
            &8minecraft:netherite_sword
            &814 компонентов""";

    private final class_437 parent;
    /**
     * Current editor contents, kept in step with the text area by its change listener;
     * method_25426 seeds each new text area from it.
     */
    private String text;
    private TooltipTextArea textArea;
    /**
     * Chooses in drawTooltipPreview between method_51434 with the whole line list and plain
     * per-line text; the toggle button's label key is picked from this value when method_25426
     * runs.
     */
    private boolean tooltipBackground = true;
    /**
     * Non-null means an export is queued; while it is set, method_25394 draws only the export view
     * until capturePendingExport clears it.
     */
    private Path pendingSavePath;
    /**
     * Export frames still to draw before capturing; openSaveDialog sets it to 2, so the capture
     * happens on the third export frame.
     */
    private int exportWarmupFrames;
    /**
     * Empty means no status line; a leading "!" marks an error and selects the 0xFF5555 colour in
     * method_25394.
     */
    private String status = "";
    private boolean saved;

    public NpcTooltipEditorScreen(class_437 parent, String draft) {
        super(class_2561.method_43471("screen.welterex.tooltip_editor"));
        this.parent = parent;
        this.text = draft == null || draft.isBlank() ? DEFAULT_TOOLTIP : draft;
    }

    @Override
    protected void method_25426() {
        // Height is the screen height minus 112, with a floor of 100 (a height of 480 gives 368);
        // the area starts at y 60, below the two 18-pixel buttons at y 14 and 36.
        this.textArea = new TooltipTextArea(8, 60, PANEL_WIDTH - 16, Math.max(100, this.field_22790 - 112), this.text);
        // Runs on every edit, including each separate deletion and insertion, so the screen text
        // and the stored draft never lag behind the widget.
        this.textArea.setChangedListener(value -> {
            this.text = value;
            NpcTooltipDraftStore.setDraft(this.text);
        });
        this.method_37063(this.textArea);
        this.addButton(8, 14, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.save_png"), button -> this.openSaveDialog());
        // The label key is read from tooltipBackground once, here; the selected supplier passed
        // last reads the live flag on each call.
        this.addButton(8, 36, PANEL_WIDTH - 16, 18, class_2561.method_43471(this.tooltipBackground ? "screen.welterex.tooltip_background_on" : "screen.welterex.tooltip_background_off"), button -> {
            this.tooltipBackground = !this.tooltipBackground;
            this.method_41843();
        }, () -> this.tooltipBackground);
        this.addButton(8, this.field_22790 - 25, PANEL_WIDTH - 16, 18, class_2561.method_43471("screen.welterex.back"), button -> this.method_25419());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.pendingSavePath != null) {
            // Show the export view for a few frames before capturing the framebuffer
            this.renderExportFrame(context);
            // With the warmup at 2, the first frame leaves 1, the second leaves 0, and the third
            // captures; all three show the export view.
            if (this.exportWarmupFrames > 0) {
                this.exportWarmupFrames--;
            } else {
                this.capturePendingExport(context);
            }
            // Returning here skips the panel, the widgets and the status, so the captured frame
            // holds only the fill and the tooltip.
            return;
        }

        context.method_25294(0, 0, PANEL_WIDTH, this.field_22790, 0xA8000000);
        context.method_49601(0, 0, PANEL_WIDTH, this.field_22790, 0xFFFFFFFF);
        context.method_27535(this.field_22793, this.field_22785, 8, 4, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
        if (!this.status.isBlank()) {
            // Drawn at height minus 42, between the text area's bottom at height minus 52 (when
            // the area is above its floor of 100) and the Back button at height minus 25.
            context.method_25303(this.field_22793, this.status, 8, this.field_22790 - 42, this.status.startsWith("!") ? 0xFF5555 : 0x55FF55);
        }
        this.renderTooltipPreview(context);
    }

    private void renderTooltipPreview(class_332 context) {
        // For a screen of 854 by 480: (854 - 300) / 2 - 110 = 167, so x = 467; 480 / 2 - 70 = 170,
        // so y = 170. The floors of 20 and 40 apply on small windows.
        int x = PANEL_WIDTH + Math.max(20, (this.field_22789 - PANEL_WIDTH) / 2 - 110);
        int y = Math.max(40, this.field_22790 / 2 - 70);
        this.drawTooltipPreview(context, x, y);
    }

    private void renderExportFrame(class_332 context) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, EXPORT_KEY);
        // For 854 by 480 this gives x = 277 and y = 160; no panel is drawn here, so x is measured
        // from the screen's left edge.
        int x = Math.max(20, this.field_22789 / 2 - 150);
        int y = Math.max(20, this.field_22790 / 2 - 80);
        this.drawTooltipPreview(context, x, y);
    }

    private void drawTooltipPreview(class_332 context, int x, int y) {
        if (this.tooltipBackground) {
            context.method_51434(this.field_22793, this.tooltipLines(), x, y);
            return;
        }

        int lineY = y - 4;
        for (class_2561 line : this.tooltipLines()) {
            context.method_27535(this.field_22793, line, x, lineY, 0xFFFFFF);
            lineY += 10;
        }
    }

    private void capturePendingExport(class_332 context) {
        // The path is cleared before capturing and writing, so the next frame returns to the
        // normal view however the write ends.
        Path out = this.pendingSavePath;
        this.pendingSavePath = null;
        context.method_51452();
        // method_51452 is called on the context before the image is read through
        // class_318.method_1663; the image is closed in the finally block on both success and
        // IOException.
        class_1011 screenshot = class_318.method_1663(class_310.method_1551().method_1522());
        try {
            NpcMenuEditorScreen.writeExportImage(screenshot, out);
            // Only the file name is shown, not the full path, and in the non-error colour because
            // it does not start with "!".
            this.status = out.getFileName().toString();
            // The draft is cleared only after a successful write. On IOException it is kept and
            // the status shows the exception's simple name. Setting saved stops closing from
            // storing the draft again; a later edit stores it through the change listener.
            this.saved = true;
            NpcTooltipDraftStore.clear();
        } catch (IOException e) {
            this.status = "! " + e.getClass().getSimpleName();
        } finally {
            screenshot.close();
        }
    }

    private List<class_2561> tooltipLines() {
        List<class_2561> lines = new ArrayList<>();
        // \R matches any line break, including \r\n, and the -1 limit keeps trailing empty
        // strings: "a\n\nb" gives three lines with a single space as the middle one, and text
        // ending in a break gets a final blank line.
        for (String line : this.text.split("\\R", -1)) {
            lines.add(line.isBlank() ? class_2561.method_43470(" ") : NpcMenuEditorScreen.parseFormatted(line));
        }
        return lines;
    }

    private void openSaveDialog() {
        // The save-file dialog call blocks until the user answers, so it runs on its own daemon
        // thread, not the caller's thread; being a daemon, the thread does not keep the JVM alive.
        Thread pickerThread = new Thread(() -> {
            String pathString;
            String defaultPath;
            try {
                // The default directory is "welterex-tooltip-png" under field_1697's path. If it
                // cannot be created, the dialog gets the bare file name.
                Path dir = class_310.method_1551().field_1697.toPath().resolve("welterex-tooltip-png");
                Files.createDirectories(dir);
                defaultPath = dir.resolve(defaultFileName()).toString();
            } catch (IOException e) {
                defaultPath = defaultFileName();
            }

            try (MemoryStack stack = MemoryStack.stackPush()) {
                // Holds a single filter pattern; flip sets the position to 0 and the limit to 1,
                // so the dialog reads exactly that one entry. The stack memory is released when
                // the try block ends, after the dialog has returned.
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*.png"));
                filters.flip();
                pathString = TinyFileDialogs.tinyfd_saveFileDialog(
                        class_2561.method_43471("screen.welterex.save_png").getString(),
                        defaultPath,
                        filters,
                        class_2561.method_43471("screen.welterex.png_filter").getString()
                );
            }

            // A null or blank result, as from a cancelled dialog, queues nothing and leaves the
            // screen unchanged.
            if (pathString == null || pathString.isBlank()) {
                return;
            }
            // The suffix check is case-sensitive: "shot" becomes "shot.png", and "shot.PNG"
            // becomes "shot.PNG.png".
            Path path = Path.of(pathString.endsWith(".png") ? pathString : pathString + ".png");
            // The picker thread does not write the fields itself; the assignment is handed to
            // execute on the class_310 instance, and method_25394 picks it up on a later frame.
            class_310.method_1551().execute(() -> {
                this.pendingSavePath = path;
                this.exportWarmupFrames = 2;
            });
        }, "WelteRex Tooltip PNG Picker");
        pickerThread.setDaemon(true);
        pickerThread.start();
    }

    private static String defaultFileName() {
        // Locale.ROOT keeps the formatted stamp independent of the default locale, giving names of
        // the form tooltip_<yyyy-MM-dd_HH.mm.ss>_2560x1440.png, where 2560x1440 is fixed text.
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss", Locale.ROOT).format(new Date());
        return "tooltip_" + stamp + "_2560x1440.png";
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        if (!this.saved) {
            NpcTooltipDraftStore.setDraft(this.text);
        }
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Buttons added through this overload give NewNpcButtonWidget a selected supplier that is
     * constantly false.
     */
    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        this.addButton(x, y, width, height, text, action, () -> false);
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action, BooleanSupplier selected) {
        this.method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, selected));
    }

    @Environment(EnvType.CLIENT)
    private final class TooltipTextArea extends class_4185 {
        private String value;
        private int cursor;
        private int selectionStart;
        private boolean dragging;
        /**
         * Stays a no-op until the screen replaces it, so edits made before setChangedListener are
         * not reported.
         */
        private Consumer<String> changedListener = value -> {
        };

        TooltipTextArea(int x, int y, int width, int height, String value) {
            super(x, y, width, height, class_2561.method_43473(), button -> {
            }, class_4185.field_40754);
            // The area starts with the cursor at the end of the text and no selection.
            this.value = value == null ? "" : value;
            this.cursor = this.value.length();
            this.selectionStart = this.cursor;
        }

        void setChangedListener(Consumer<String> listener) {
            this.changedListener = listener;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The bounds are half-open, so a click exactly on the right or bottom edge counts as
            // outside.
            boolean inside = mouseX >= this.method_46426() && mouseY >= this.method_46427()
                    && mouseX < this.method_46426() + this.method_25368() && mouseY < this.method_46427() + this.method_25364();
            this.method_25365(inside);
            if (inside) {
                // A click collapses any selection to the clicked offset and starts a drag;
                // method_25403 then moves only the cursor, so selectionStart stays as the anchor.
                this.cursor = this.offsetAt(mouseX, mouseY);
                this.selectionStart = this.cursor;
                this.dragging = true;
            }
            // Outside clicks are passed on to super.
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
            // The drag ends on any release, wherever the mouse is.
            this.dragging = false;
            return super.method_25406(mouseX, mouseY, button);
        }

        @Override
        public boolean method_25400(char chr, int modifiers) {
            // Typed line breaks are dropped here; new lines come only from the Enter keys or from
            // pasted text.
            if (this.method_25370() && chr != '\n' && chr != '\r') {
                this.insert(String.valueOf(chr));
                return true;
            }
            return false;
        }

        @Override
        public boolean method_25404(int keyCode, int scanCode, int modifiers) {
            if (!this.method_25370()) {
                return false;
            }

            // With method_25441 true, A selects everything, C copies, X copies then deletes, and V
            // inserts field_1774.method_1460() over the selection; other keys fall through to the
            // handling below.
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
                    // The copy runs before the delete, so the removed text reaches the clipboard;
                    // with no selection, both steps do nothing.
                    this.copySelection();
                    this.deleteSelection();
                    return true;
                }
                if (keyCode == GLFW.GLFW_KEY_V) {
                    this.insert(class_310.method_1551().field_1774.method_1460());
                    return true;
                }
            }

            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                this.insert("\n");
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                // An existing selection is removed instead of a single character. Otherwise the
                // character before the cursor goes: "ab" with the cursor at 2 becomes "a" with the
                // cursor at 1. At offset 0 nothing changes, but the key still counts as handled.
                if (!this.deleteSelection() && this.cursor > 0) {
                    this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor);
                    this.cursor--;
                    this.selectionStart = this.cursor;
                    this.changedListener.accept(this.value);
                }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DELETE) {
                if (!this.deleteSelection() && this.cursor < this.value.length()) {
                    // The cursor stays put because the removed character is after it;
                    // selectionStart already equals cursor here, because deleteSelection found no
                    // selection.
                    this.value = this.value.substring(0, this.cursor) + this.value.substring(this.cursor + 1);
                    this.changedListener.accept(this.value);
                }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_LEFT) {
                // method_25442 decides whether the anchor stays: when it does, the move extends
                // the selection; when not, the selection collapses onto the new cursor.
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
            // Unhandled keys return false so that other handlers can take them.
            return false;
        }

        private void insert(String text) {
            // Removes any selection first so the new text replaces it; when there was a selection,
            // the listener fires twice, once after the deletion and once after the insertion.
            this.deleteSelection();
            this.value = this.value.substring(0, this.cursor) + text + this.value.substring(this.cursor);
            this.cursor += text.length();
            this.selectionStart = this.cursor;
            this.changedListener.accept(this.value);
        }

        private boolean deleteSelection() {
            int start = Math.min(this.cursor, this.selectionStart);
            int end = Math.max(this.cursor, this.selectionStart);
            if (start == end) {
                return false;
            }
            this.value = this.value.substring(0, start) + this.value.substring(end);
            this.cursor = start;
            this.selectionStart = start;
            this.changedListener.accept(this.value);
            return true;
        }

        private void copySelection() {
            int start = Math.min(this.cursor, this.selectionStart);
            int end = Math.max(this.cursor, this.selectionStart);
            if (start != end) {
                class_310.method_1551().field_1774.method_1455(this.value.substring(start, end));
            }
        }

        private void moveCursor(int next, boolean selecting) {
            this.cursor = Math.max(0, Math.min(this.value.length(), next));
            if (!selecting) {
                this.selectionStart = this.cursor;
            }
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int border = this.method_25370() ? 0xFFFFFFFF : 0xFF777777;
            // Draws a 1-pixel frame: the full rectangle in the border colour (white when
            // method_25370 is true, grey otherwise), then a dark fill inset by one pixel.
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), border);
            context.method_25294(this.method_46426() + 1, this.method_46427() + 1, this.method_46426() + this.method_25368() - 1, this.method_46427() + this.method_25364() - 1, 0xFF101010);

            int y = this.method_46427() + 5;
            // offset is the index in value where the current line starts; each line adds its
            // length plus 1 for the '\n' that the split removed.
            int offset = 0;
            int selectionMin = Math.min(this.cursor, this.selectionStart);
            int selectionMax = Math.max(this.cursor, this.selectionStart);
            for (String line : this.lines()) {
                if (selectionMin != selectionMax) {
                    int lineStart = offset;
                    int lineEnd = offset + line.length();
                    int from = Math.max(selectionMin, lineStart);
                    int to = Math.min(selectionMax, lineEnd);
                    if (from < to) {
                        int sx = this.method_46426() + 4 + field_22793.method_1727(line.substring(0, from - lineStart));
                        int ex = this.method_46426() + 4 + field_22793.method_1727(line.substring(0, to - lineStart));
                        context.method_25294(sx, y - 1, ex, y + 10, 0xFF264F78);
                    }
                }
                context.method_25303(field_22793, line, this.method_46426() + 4, y, 0xFFFFFF);
                y += 11;
                offset += line.length() + 1;
                // A line is drawn only if the previous line's top was at least 10 pixels above the
                // bottom; once a line's top passes that point, the loop stops.
                if (y > this.method_46427() + this.method_25364() - 10) {
                    break;
                }
            }

            // The cursor blinks on a one-second cycle, shown while currentTimeMillis / 500 is
            // even: 500 ms on, then 500 ms off.
            if (this.method_25370() && System.currentTimeMillis() / 500L % 2L == 0L) {
                // The row is top + 5 + 11 per preceding line, clamped to 12 pixels above the
                // bottom, so a cursor on an undrawn line appears at the bottom; x is likewise
                // clamped to 6 pixels inside the right edge.
                int cursorY = Math.min(this.method_46427() + this.method_25364() - 12, this.method_46427() + 5 + this.lineIndex(this.cursor) * 11);
                String line = this.lineAt(this.cursor);
                int cursorX = Math.min(this.method_46426() + this.method_25368() - 6, this.method_46426() + 4 + field_22793.method_1727(line.substring(0, this.cursor - this.lineStart(this.cursor))));
                context.method_25294(cursorX, cursorY, cursorX + 1, cursorY + 9, 0xFFFFFFFF);
            }
        }

        private int offsetAt(double mouseX, double mouseY) {
            String[] lines = this.lines();
            // The row comes from the 11-pixel line pitch after the 5-pixel top margin, clamped so
            // that clicks above or below the text map to the first or last line.
            int lineIndex = Math.max(0, Math.min(lines.length - 1, (int) ((mouseY - this.method_46427() - 5.0D) / 11.0D)));
            int offset = 0;
            for (int i = 0; i < lineIndex; i++) {
                offset += lines[i].length() + 1;
            }
            String line = lines[lineIndex];
            int x = (int) mouseX - this.method_46426() - 4;
            // Takes the first index whose prefix width plus 3 exceeds x. If each character were 6
            // pixels wide, x = 10 fails for 0 (0 + 3) and 1 (6 + 3) but succeeds for 2 (12 + 3),
            // giving offset + 2; an x past the line's width gives the line's end.
            for (int i = 0; i <= line.length(); i++) {
                int w = field_22793.method_1727(line.substring(0, i));
                if (x < w + 3) {
                    return offset + i;
                }
            }
            return offset + line.length();
        }

        private int verticalOffset(int direction) {
            // Keeps the cursor's horizontal pixel position rather than its character count:
            // columnWidth is the width of the text from the line start to the cursor.
            int start = this.lineStart(this.cursor);
            int columnWidth = field_22793.method_1727(this.value.substring(start, this.cursor));
            // The target row is clamped, so Up on the first line or Down on the last line stays on
            // the same line.
            int targetLine = Math.max(0, Math.min(this.lines().length - 1, this.lineIndex(this.cursor) + direction));
            int offset = 0;
            String[] lines = this.lines();
            for (int i = 0; i < targetLine; i++) {
                offset += lines[i].length() + 1;
            }
            String line = lines[targetLine];
            // Takes the first index whose prefix is at least columnWidth wide, or the line end if
            // the target line is narrower; with equal-width characters, a cursor after "abc"
            // moving to the line "de" lands after "e".
            for (int i = 0; i <= line.length(); i++) {
                if (field_22793.method_1727(line.substring(0, i)) >= columnWidth) {
                    return offset + i;
                }
            }
            return offset + line.length();
        }

        private int lineIndex(int offset) {
            int line = 0;
            // Counts the '\n' characters before offset, which matches the index into lines(),
            // since that splits on the same character.
            for (int i = 0; i < Math.min(offset, this.value.length()); i++) {
                if (this.value.charAt(i) == '\n') {
                    line++;
                }
            }
            return line;
        }

        private String lineAt(int offset) {
            int start = this.lineStart(offset);
            return this.value.substring(start, this.lineEnd(offset));
        }

        private int lineStart(int offset) {
            // Offsets outside 0..value.length() are clamped first, so the scans never index out of
            // range.
            int start = Math.max(0, Math.min(offset, this.value.length()));
            while (start > 0 && this.value.charAt(start - 1) != '\n') {
                start--;
            }
            return start;
        }

        private int lineEnd(int offset) {
            int end = Math.max(0, Math.min(offset, this.value.length()));
            while (end < this.value.length() && this.value.charAt(end) != '\n') {
                end++;
            }
            return end;
        }

        private String[] lines() {
            // The -1 limit keeps trailing empty strings: "a\n" gives ["a", ""] and an empty value
            // gives [""]. The result therefore has at least one element, which offsetAt and
            // verticalOffset rely on when they clamp to length - 1.
            return this.value.split("\\n", -1);
        }
    }
}
