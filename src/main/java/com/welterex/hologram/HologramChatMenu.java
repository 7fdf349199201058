/*
 * Builds paginated, styled chat menus and sends each one to one player as several messages through
 * method_64398. The menus list holograms, edit one hologram's lines, nudge its height, confirm a
 * deletion and prompt for line text. Every interactive piece comes from button, which attaches a
 * command string and hover text, so each action is a '/holo ...' command and none is handled here.
 * The list and the editor share pageCount, clampPage and sendPages to turn a requested page into a
 * valid slice of ITEMS_PER_PAGE entries plus a navigation row. No state is kept between calls:
 * each menu is rebuilt from HologramManager or the passed HologramData and framed by blank
 * messages.
 */
package com.welterex.hologram;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Holds only static methods; the private constructor stops instances from being created.
 */
public final class HologramChatMenu {
    /**
     * Page size shared by the hologram list and the line editor. pageCount, the slice bounds and
     * sendPages all derive from it, so 25 items give 3 pages of 10, 10 and 5.
     */
    static final int ITEMS_PER_PAGE = 10;
    /**
     * Colour styles are built once by style from 0xRRGGBB ints. Call sites derive bold or
     * clickable variants from them with method_10982 and method_10958.
     */
    private static final class_2583 AQUA = style(0x55FFFF);
    private static final class_2583 BLUE = style(0x5D8BFF);
    private static final class_2583 GREEN = style(0x55FF55);
    private static final class_2583 RED = style(0xFF5555);
    private static final class_2583 GOLD = style(0xFFAA00);
    private static final class_2583 YELLOW = style(0xFFFF55);
    private static final class_2583 GRAY = style(0xAAAAAA);
    private static final class_2583 DARK_GRAY = style(0x555555);
    private static final class_2583 WHITE = style(0xFFFFFF);

    private HologramChatMenu() {
    }

    /**
     * Lists the given world's holograms sorted by id, ignoring case, and shows one page. The page
     * is clamped, so 0 or a negative number shows page 1 and a number past the end shows the last
     * page.
     */
    public static void sendHologramList(class_3222 player, class_3218 world, int page) {
        // Sorting a new ArrayList copy leaves the manager's collection order as it was. List.sort
        // is stable, so ids that are equal ignoring case keep the manager's relative order.
        List<HologramData> holograms = new ArrayList<>(HologramManager.getInstance().getHolograms(world));
        holograms.sort(Comparator.comparing(HologramData::getId, String.CASE_INSENSITIVE_ORDER));

        int totalPages = pageCount(holograms.size());
        int currentPage = clampPage(page, totalPages);
        // Example: with 25 holograms, page 3 gives start 20 and end min(30, 25) = 25, so the rows
        // show entries 21 to 25. With no holograms, start and end are both 0.
        int start = (currentPage - 1) * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, holograms.size());

        blank(player);
        // The header shows the title, then the path from the world's
        // method_27983().method_29177().method_12832(), then current/total pages.
        player.method_64398(class_2561.method_43470("\u2630 ").method_10862(AQUA.method_10982(true))
                .method_10852(t("hologram.welterex.list.title").method_27661().method_10862(WHITE.method_10982(true)))
                .method_10852(class_2561.method_43470("  " + world.method_27983().method_29177().method_12832()).method_10862(DARK_GRAY))
                .method_10852(class_2561.method_43470("  " + currentPage + "/" + totalPages).method_10862(DARK_GRAY)));

        // This create button uses field_11745 with the partial command '/holo new ', which ends in
        // a space. The row buttons instead use field_11750 with complete commands.
        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button("[+]", GREEN, "/holo new ", t("hologram.welterex.hover.create"), class_2558.class_2559.field_11745))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(t("hologram.welterex.list.new").method_27661().method_10862(GRAY)));

        // An empty world still gets the header and the create row. Since totalPages is 1,
        // sendPages adds no navigation row.
        if (holograms.isEmpty()) {
            player.method_64398(class_2561.method_43470("  ")
                    .method_10852(t("hologram.welterex.list.empty_before").method_27661().method_10862(GRAY))
                    .method_10852(button("[+]", GREEN, "/holo new ", t("hologram.welterex.hover.create_first"), class_2558.class_2559.field_11745))
                    .method_10852(t("hologram.welterex.list.empty_after").method_27661().method_10862(GRAY)));
        } else {
            for (int i = start; i < end; i++) {
                HologramData data = holograms.get(i);
                // The id text itself is the edit link. It carries '/holo edit <id> 1', so the
                // editor always opens on its first page. Its hover lists the line count and
                // coordinates, with Y shown to two decimals to match the 0.01 height steps.
                class_5250 idText = class_2561.method_43470(data.getId()).method_10862(AQUA.method_10958(new class_2558(class_2558.class_2559.field_11750, "/holo edit " + data.getId() + " 1"))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342, t("hologram.welterex.hover.open_editor").method_27661()
                                .method_10852(class_2561.method_43470("\n"))
                                .method_10852(t("hologram.welterex.hover.lines", data.getLines().size()).method_27661()
                                        .method_10852(class_2561.method_43470("\n")).method_10862(GRAY))
                                .method_10852(class_2561.method_43470(String.format("XYZ: %.1f %.2f %.1f", data.getX(), data.getY(), data.getZ()))
                                        .method_10862(GRAY)))));

                // Row numbers use i + 1 over the whole sorted list, so page 2 continues at 11. The
                // [x] button does not delete directly; it carries '/holo confirmdelete <id>'.
                player.method_64398(class_2561.method_43470("  ")
                        .method_10852(button("[x]", RED, "/holo confirmdelete " + data.getId(), t("hologram.welterex.hover.delete", data.getId()), class_2558.class_2559.field_11750))
                        .method_10852(class_2561.method_43470(" " + (i + 1) + ". ").method_10862(GRAY))
                        .method_10852(idText)
                        .method_10852(class_2561.method_43470("  "))
                        .method_10852(t("hologram.welterex.lines_count", data.getLines().size()).method_27661().method_10862(DARK_GRAY)));
            }
        }

        // The prefix ends in a space so sendPages can append the page number, giving e.g. '/holo
        // list 2'.
        sendPages(player, "/holo list ", currentPage, totalPages);
        blank(player);
    }

    /**
     * Shows one page of the hologram's lines in stored order, without sorting. It then adds the
     * add-line row, page navigation and the height, teleport and back buttons. Paging works as in
     * sendHologramList.
     */
    public static void sendEditor(class_3222 player, HologramData data, int page) {
        List<String> lines = data.getLines();
        int totalPages = pageCount(lines.size());
        int currentPage = clampPage(page, totalPages);
        int start = (currentPage - 1) * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, lines.size());

        blank(player);
        player.method_64398(class_2561.method_43470("\u270e ").method_10862(GOLD.method_10982(true))
                .method_10852(t("hologram.welterex.editor.title").method_27661().method_10862(WHITE.method_10982(true)))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(data.getId()).method_10862(AQUA.method_10982(true)))
                .method_10852(class_2561.method_43470("  " + currentPage + "/" + totalPages).method_10862(DARK_GRAY)));
        player.method_64398(class_2561.method_43470(String.format("  XYZ: %.1f %.2f %.1f", data.getX(), data.getY(), data.getZ()))
                .method_10862(GRAY));

        // An empty hologram gets an inline [+] here. The add-line row below is still sent, so two
        // add buttons appear.
        if (lines.isEmpty()) {
            player.method_64398(class_2561.method_43470("  ")
                    .method_10852(t("hologram.welterex.editor.empty_before").method_27661().method_10862(GRAY))
                    .method_10852(button("[+]", GREEN, "/holo addline " + data.getId(), t("hologram.welterex.hover.add_line"), class_2558.class_2559.field_11750)));
        } else {
            for (int i = start; i < end; i++) {
                // Passes the absolute index and the full line count. Move buttons are therefore
                // disabled only at the true first and last line, not at page edges.
                sendEditorLine(player, data, i, lines.get(i), lines.size());
            }
        }

        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button("[+]", GREEN, "/holo addline " + data.getId(), t("hologram.welterex.hover.add_line_example"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(t("hologram.welterex.editor.add_line").method_27661().method_10862(GRAY)));

        // The prefix '/holo edit <id> ' keeps paging inside the same hologram's editor.
        sendPages(player, "/holo edit " + data.getId() + " ", currentPage, totalPages);

        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button(t("hologram.welterex.button.height"), YELLOW, "/holo height " + data.getId(), t("hologram.welterex.hover.height"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470("  ").method_10862(DARK_GRAY))
                .method_10852(button(t("hologram.welterex.button.teleport"), BLUE, "/holo tp " + data.getId(), t("hologram.welterex.hover.teleport"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470("  ").method_10862(DARK_GRAY))
                .method_10852(button(t("hologram.welterex.button.back"), GRAY, "/holo list 1", t("hologram.welterex.hover.back_to_list"), class_2558.class_2559.field_11750)));
        blank(player);
    }

    /**
     * Builds one editor row: remove, move up, move down, the 1-based number, and a coloured
     * preview that carries the edit command. Commands carry the 0-based index while the label
     * shows index + 1, so the third line is labelled 3 but sends '/holo removeline <id> 2'.
     */
    private static void sendEditorLine(class_3222 player, HologramData data, int index, String rawLine, int totalLines) {
        String hologramId = data.getId();
        int lineNumber = index + 1;

        class_5250 line = class_2561.method_43470("  ")
                .method_10852(button("[x]", RED, "/holo removeline " + hologramId + " " + index, t("hologram.welterex.hover.remove_line", lineNumber), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470(" "));

        // The first line cannot move up, so its arrow is plain dark-gray text with no command.
        if (index > 0) {
            line.method_10852(button("\u21e7", GREEN, "/holo moveline " + hologramId + " " + index + " up", t("hologram.welterex.hover.move_up"), class_2558.class_2559.field_11750));
        } else {
            line.method_10852(class_2561.method_43470("\u21e7").method_10862(DARK_GRAY));
        }

        line.method_10852(class_2561.method_43470(" "));

        // The same rule applies downward: with 4 lines, index 3 fails 3 + 1 < 4 and gets the inert
        // arrow.
        if (index + 1 < totalLines) {
            line.method_10852(button("\u21e9", GREEN, "/holo moveline " + hologramId + " " + index + " down", t("hologram.welterex.hover.move_down"), class_2558.class_2559.field_11750));
        } else {
            line.method_10852(class_2561.method_43470("\u21e9").method_10862(DARK_GRAY));
        }

        line.method_10852(class_2561.method_43470(" " + lineNumber + ". ").method_10862(GRAY));
        // The preview is HologramEntity.colorize of the raw line, copied with method_27661 and
        // given a field_24360-based style. That style carries '/holo editline <id> <index>' and a
        // hover, so the line text itself acts as the edit button.
        class_5250 preview = HologramEntity.colorize(rawLine).method_27661()
                .method_10862(class_2583.field_24360.method_10958(new class_2558(class_2558.class_2559.field_11750, "/holo editline " + hologramId + " " + index))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342, t("hologram.welterex.hover.edit_line"))));
        line.method_10852(preview);
        player.method_64398(line);
    }

    /**
     * Shows the current Y and four buttons of -1.0, -0.01, +0.01 and +1.0, each sending '/holo
     * adjustheight <id> <delta>'. This method only renders; applying the delta is left to whatever
     * handles that command.
     */
    public static void sendHeightMenu(class_3222 player, HologramData data) {
        blank(player);
        player.method_64398(class_2561.method_43470("\u2195 ").method_10862(YELLOW.method_10982(true))
                .method_10852(t("hologram.welterex.height.title").method_27661().method_10862(WHITE.method_10982(true)))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(data.getId()).method_10862(AQUA.method_10982(true))));
        // String.format without a Locale uses the default locale, so the decimal separator shown
        // can differ from the '.' used in the button commands.
        player.method_64398(class_2561.method_43470(String.format("  Y: %.2f", data.getY())).method_10862(GRAY));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.height.help").method_27661().method_10862(DARK_GRAY)));
        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button("[-1.0]", RED, "/holo adjustheight " + data.getId() + " -1.0", t("hologram.welterex.hover.height_down_1"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[-0.01]", RED, "/holo adjustheight " + data.getId() + " -0.01", t("hologram.welterex.hover.height_down_small"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[+0.01]", GREEN, "/holo adjustheight " + data.getId() + " 0.01", t("hologram.welterex.hover.height_up_small"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("[+1.0]", GREEN, "/holo adjustheight " + data.getId() + " 1.0", t("hologram.welterex.hover.height_up_1"), class_2558.class_2559.field_11750)));
        // Done goes back to the editor at page 1, not to the page the player came from.
        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button(t("hologram.welterex.button.done"), GRAY, "/holo edit " + data.getId() + " 1", t("hologram.welterex.hover.back_to_editor"), class_2558.class_2559.field_11750)));
        blank(player);
    }

    /**
     * Takes only the id string, so no HologramData is needed to render it. Yes, in bold red,
     * carries '/holo delete <id>'; no goes back to list page 1.
     */
    public static void sendDeleteConfirm(class_3222 player, String id) {
        blank(player);
        player.method_64398(t("hologram.welterex.delete_confirm", id).method_27661().method_10862(WHITE));
        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button(t("hologram.welterex.button.yes"), RED.method_10982(true), "/holo delete " + id, t("hologram.welterex.hover.delete_forever"), class_2558.class_2559.field_11750))
                .method_10852(class_2561.method_43470("  "))
                .method_10852(button(t("hologram.welterex.button.no"), GRAY, "/holo list 1", t("hologram.welterex.hover.cancel"), class_2558.class_2559.field_11750)));
        blank(player);
    }

    /**
     * index must be a valid 0-based position in data.getLines(). Otherwise List.get throws
     * IndexOutOfBoundsException before anything is sent.
     */
    public static void sendEditLinePrompt(class_3222 player, HologramData data, int index) {
        String line = data.getLines().get(index);
        blank(player);
        player.method_64398(class_2561.method_43470("\u270e ").method_10862(GOLD)
                .method_10852(t("hologram.welterex.line.title", index + 1).method_27661().method_10862(WHITE))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(t("hologram.welterex.line.in").method_27661().method_10862(GRAY))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(data.getId()).method_10862(AQUA)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.line.current").method_27661().method_10862(GRAY))
                .method_10852(HologramEntity.colorize(line)));
        // This button's command string is the raw stored line, not the colorize result shown above
        // it, and it uses field_11745 rather than a '/holo' command.
        player.method_64398(class_2561.method_43470("  ")
                .method_10852(button(t("hologram.welterex.button.insert_current"), YELLOW, line, t("hologram.welterex.hover.insert_current"), class_2558.class_2559.field_11745)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.line.prompt").method_27661().method_10862(GRAY)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.colors.help").method_27661().method_10862(DARK_GRAY)));
        blank(player);
    }

    /**
     * The add-line prompt has no buttons. It shows only the title and the text keyed under
     * add.prompt, colors.help and cancel.help.
     */
    public static void sendAddLinePrompt(class_3222 player, HologramData data) {
        blank(player);
        player.method_64398(class_2561.method_43470("+ ").method_10862(GREEN)
                .method_10852(t("hologram.welterex.add.title").method_27661().method_10862(WHITE))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(class_2561.method_43470(data.getId()).method_10862(AQUA)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.add.prompt").method_27661().method_10862(GRAY)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.colors.help").method_27661().method_10862(DARK_GRAY)));
        player.method_64398(class_2561.method_43470("  ").method_10852(t("hologram.welterex.cancel.help").method_27661().method_10862(DARK_GRAY)));
        blank(player);
    }

    /**
     * Sends nothing when there is at most one page. Otherwise each arrow is clickable only when a
     * neighbour page exists. On page 1 of 3, the left arrow is inert gray and the right one sends
     * command + 2.
     */
    private static void sendPages(class_3222 player, String command, int currentPage, int totalPages) {
        if (totalPages <= 1) {
            return;
        }

        class_5250 row = class_2561.method_43470("  ");
        if (currentPage > 1) {
            row.method_10852(button("[\u2190]", GOLD, command + (currentPage - 1), t("hologram.welterex.hover.prev_page"), class_2558.class_2559.field_11750));
        } else {
            row.method_10852(class_2561.method_43470("[\u2190]").method_10862(DARK_GRAY));
        }

        row.method_10852(class_2561.method_43470(" " + currentPage + "/" + totalPages + " ").method_10862(GRAY));

        if (currentPage < totalPages) {
            row.method_10852(button("[\u2192]", GOLD, command + (currentPage + 1), t("hologram.welterex.hover.next_page"), class_2558.class_2559.field_11750));
        } else {
            row.method_10852(class_2561.method_43470("[\u2192]").method_10862(DARK_GRAY));
        }

        player.method_64398(row);
    }

    /**
     * Convenience overload that wraps a plain string label with class_2561.method_43470 before
     * delegating.
     */
    private static class_5250 button(String label, class_2583 style, String command, class_2561 hover, class_2558.class_2559 action) {
        return button(class_2561.method_43470(label), style, command, hover, action);
    }

    /**
     * Copies the label with method_27661 and applies the given style. The style is extended with a
     * class_2558 built from action and command and a class_2568 wrapping the hover text.
     */
    private static class_5250 button(class_2561 label, class_2583 style, String command, class_2561 hover, class_2558.class_2559 action) {
        return label.method_27661().method_10862(style.method_10958(new class_2558(action, command))
                .method_10949(new class_2568(class_2568.class_5247.field_24342, hover)));
    }

    /**
     * Passes a key and optional arguments to class_2561.method_43469. Callers usually follow it
     * with method_27661 before styling.
     */
    private static class_5250 t(String key, Object... args) {
        return class_2561.method_43469(key, args);
    }

    /**
     * Never returns less than 1, so an empty list still reports one page: 0 gives max(1, 0) = 1,
     * 10 gives 1 and 11 gives 2. The double division keeps ceil from receiving an already
     * truncated integer quotient.
     */
    private static int pageCount(int size) {
        return Math.max(1, (int) Math.ceil(size / (double) ITEMS_PER_PAGE));
    }

    /**
     * Bounds page to 1..totalPages, so clampPage(7, 3) = 3 and clampPage(-2, 3) = 1. It needs
     * totalPages to be at least 1, which pageCount guarantees.
     */
    private static int clampPage(int page, int totalPages) {
        return Math.max(1, Math.min(page, totalPages));
    }

    /**
     * Builds a colour-only style from a 0xRRGGBB int on top of class_2583.field_24360.
     */
    private static class_2583 style(int rgb) {
        return class_2583.field_24360.method_27703(class_5251.method_27717(rgb));
    }

    /**
     * Sends the class_2561.method_43473 result as a spacer; every menu calls this first and last.
     */
    private static void blank(class_3222 player) {
        player.method_64398(class_2561.method_43473());
    }
}
