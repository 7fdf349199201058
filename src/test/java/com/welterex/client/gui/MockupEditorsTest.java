/*
 * Checks the menu and tooltip mock-up editors in two ways: whole game runs through GameRun, and
 * direct calls to NpcMenuEditorScreen.parseFormatted and writeExportImage in the test JVM. In the
 * game runs, screens cuts the screen dumps into a list and assertExport measures the exported
 * PNGs. runs prints parsed text in the same {#RRGGBB bold}text{} form the dumps use, so both kinds
 * of check compare one notation. Each export checked is a 2560x1440 PNG whose content is fitted
 * into the 2480x1360 box inside a 40-pixel border and centred, with transparency elsewhere.
 */
package com.welterex.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welterex.GameRun;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.imageio.ImageIO;
import net.minecraft.class_1011;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu mock-up editor and the tooltip mock-up editor, from the NPC list as a player uses them; then their rules. */
class MockupEditorsTest {
    /**
     * Background colour that frame paints over every test image. writeExportImage is expected to
     * crop away pixels of this colour and leave them transparent, even inside the crop.
     */
    private static final int KEY = 0xFF010203;

    @Test
    void menuEditorBuildsKeepsAndExportsMenus(@TempDir Path tmp) throws Exception {
        // Exports go to a known folder so the pick lines and the later reads agree on the paths.
        Path out = Files.createDirectories(tmp.resolve("out"));
        // The mouse positions follow from the chest's origin. With the 27-slot chest at 480,156,
        // slot 0 is at 488,174 and slot 9, one row down, at 488,192, so 492,178 and 492,196 land
        // in them. The 54-slot chest at 480,129 moves both its rows and the hotbar up by 27. In
        // count field 5, backspace clears "5" and "12" gives "12x". The title already holds
        // "Menu", so " &8Shop" makes "Menu " white and "Shop" #555555.
        String printed = GameRun.run(tmp.resolve("w"),
                "give welterex:npc_stick", "give minecraft:diamond 5", "give minecraft:stone 3", "use",
                // NPC list: Create menu; setup: 27 slots, Create menu. The 27-slot chest sits at 480,156.
                "click 0", "click 18", "click 22",
                "mouse 510 303", "mouse 492 178", // diamond from the hotbar into slot 0 (selects it)
                "type 4 &6&lShiny #55ffffGem", "click 5", "key backspace", "type 5 12",
                "type 6 &7First line", "key enter", "key enter", "type 6 rgb(255,0,0)Red",
                "mouse 528 303", "mouse 492 196", // stone into slot 9
                "type 0  &8Shop", "click 2", "click 2", "mouse 492 178", "screen",
                "close", "click 1", "screen", // the menu draft reopened
                "pick " + out.resolve("chest"), "click 7", "screen", "close", "screen",
                // A second menu: a 54-slot chest (at 480,129), cut to 9 and grown to 18 slots, then a hopper without inventory.
                "click 0", "click 22", "mouse 510 330", "mouse 492 151", "click 5", "key backspace", "type 5 0", "mouse 528 330", "mouse 492 169",
                "type 0 !", "click 3", "click 3", "screen", "click 2", "click 1", "screen",
                "pick " + out.resolve("hopper.png"), "click 6", "screen", "type 0 ?", "close", "screen");
        // Dumps in order: 0 editing, 1 draft reopened, 2 after export, 3 list after closing, 4
        // resized 54-slot menu, 5 hopper, 6 after its export, 7 list after an edit past the
        // export.
        List<String> screens = screens(printed);

        String edited = screens.get(0);
        assertTrue(edited.contains("[draw] item \"12x {#FFAA00 bold}Shiny {}{#55FFFF bold}Gem{}\" at 488,174"), edited);
        assertTrue(edited.contains("[draw] item \"3x Stone\" at 488,192"), edited);
        assertTrue(edited.contains("[draw] text \"{#FFFFFF}Menu {}{#555555}Shop{}\" at 488,162"), edited);
        assertTrue(edited.contains("[draw] tooltip \"{#AAAAAA}First line{}\"") && edited.contains("[draw] tooltip \" \"")
                && edited.contains("[draw] tooltip \"{#FF0000}Red{}\""), edited);
        assertTrue(edited.contains("\"Inventory: on\""), edited);

        String reopened = screens.get(1);
        assertTrue(reopened.contains("[widget] 3 button (NewNpcButtonWidget) \"27\""), reopened);
        assertTrue(reopened.contains("[draw] item \"12x {#FFAA00 bold}Shiny {}{#55FFFF bold}Gem{}\" at 488,174"), reopened);
        assertTrue(reopened.contains("[draw] item \"3x Stone\" at 488,192"), reopened);

        // The export was picked as "chest" with no extension; the status names chest.png, the file
        // assertExport reads.
        assertTrue(screens.get(2).contains("[draw] text \"chest.png\" at 8,398 #0055FF55"), screens.get(2));
        assertTrue(screens.get(3).startsWith("[screen] NpcListScreen") && !screens.get(3).contains("Menu draft"), screens.get(3));
        // 176x167 (three rows and the inventory) fitted into 2480x1360.
        assertExport(out.resolve("chest.png"), 563, 40, 1995, 1399);

        String resized = screens.get(4);
        assertTrue(resized.contains("[widget] 3 button (NewNpcButtonWidget) \"18\""), resized);
        // Count field 5 was cleared and set to 0, yet the diamond is drawn as 1x.
        assertTrue(resized.contains("[draw] item \"1x Diamond\" at 488,183"), resized);
        // Splitting with limit -1 keeps a trailing empty part, so the part count minus one is
        // exactly the number of "x Stone" labels.
        assertEquals(1, resized.split("x Stone\"", -1).length - 1, "slot 9 was dropped at 9 slots: " + resized);

        String hopper = screens.get(5);
        assertTrue(hopper.contains("[widget] 1 button (NewNpcButtonWidget) \"Hopper\"") && hopper.contains("\"Inventory: off\""), hopper);
        // Hopper slot 0 is drawn at 524,193, and the title is "Menu" plus the typed "!".
        assertTrue(hopper.contains("[draw] item \"1x Diamond\" at 524,193"), hopper);
        assertTrue(hopper.contains("[draw] text \"{#FFFFFF}Menu!{}\" at 488,179"), hopper);
        assertTrue(screens.get(6).contains("[draw] text \"hopper.png\""), screens.get(6));
        // An edit after the export is a draft again.
        assertTrue(screens.get(7).contains("\"Menu draft\""), screens.get(7));
        // Only the hopper's 176x43 top: 2480x606.
        assertExport(out.resolve("hopper.png"), 40, 417, 2519, 1022);
    }

    @Test
    void tooltipEditorPreviewsKeepsAndExportsText(@TempDir Path tmp) throws Exception {
        Path out = Files.createDirectories(tmp.resolve("out"));
        // ctrl+a and backspace clear the field so typing starts from empty text, and the two
        // enters leave a blank line between the name and the damage line. Dumps: 0 edited, 1
        // background off, 2 reopened from the list, 3 after export, 4 list after emptying, 5 a new
        // tooltip.
        String printed = GameRun.run(tmp.resolve("w"), "give welterex:npc_stick", "use",
                "click 1", "type 0 x", "key a ctrl", "key backspace",
                "type 0 &6&lGolden Sword", "key enter", "key enter", "type 0 &7Damage: &c+7",
                "screen", "click 2", "screen", "close", "click 2", "screen",
                "click 2", "pick " + out.resolve("tip"), "click 1", "screen",
                "type 0 x", "key a ctrl", "key backspace", "close", "screen", "click 1", "screen");
        List<String> screens = screens(printed);

        assertTrue(screens.get(0).contains("[draw] tooltip \"{#FFAA00 bold}Golden Sword{}\"")
                && screens.get(0).contains("[draw] tooltip \"{#AAAAAA}Damage: {}{#FF5555}+7{}\""), screens.get(0));
        String plain = screens.get(1);
        assertTrue(plain.contains("\"Background: off\"") && !plain.contains("[draw] tooltip"), plain);
        // With the background off, the same runs are drawn as plain text and not as a tooltip.
        assertTrue(plain.contains("[draw] text \"{#AAAAAA}Damage: {}{#FF5555}+7{}\" at 467,186"), plain);
        // Reopened, the draft's field shows the source with its & codes, not the styled runs.
        assertTrue(screens.get(2).contains("[draw] text \"&7Damage: &c+7\""), screens.get(2));
        assertTrue(screens.get(3).contains("[draw] text \"tip.png\""), screens.get(3));
        // Exported without background: only the text's colours on transparency.
        BufferedImage image = ImageIO.read(out.resolve("tip.png").toFile());
        assertEquals(2560, image.getWidth());
        assertEquals(1440, image.getHeight());
        Set<Integer> colours = new TreeSet<>();
        // Samples every second pixel each way, 1280x720 points; the assertion needs only the set
        // of colours, and any background pixel would add a value to it.
        for (int y = 0; y < 1440; y += 2) {
            for (int x = 0; x < 2560; x += 2) {
                colours.add(image.getRGB(x, y));
            }
        }
        // 0 is fully transparent; the other three are the gold name, the grey "Damage: " and the
        // red "+7", the same runs as dump 0.
        assertEquals(Set.of(0, 0xFFFFAA00, 0xFFAAAAAA, 0xFFFF5555), colours);
        // Emptied, the text is no draft; a new tooltip starts from the example.
        assertFalse(screens.get(4).contains("Tooltip draft"), screens.get(4));
        assertTrue(screens.get(5).contains("Незеритовый меч"), screens.get(5));
    }

    @Test
    void colourCodesOfNamesLoreAndTooltips() {
        // Rules these cases fix: a bare #RRGGBB changes the colour and keeps bold, while an &
        // colour code drops it; &r resets; codes ignore case; rgb() clamps 300 to FF and takes six
        // hex digits or spaced decimals; &z, a five-digit #, two-value rgb and a lone & stay as
        // text.
        assertEquals("{#FFAA00 bold}Shiny {}{#55FFFF bold}Gem{}", runs("&6&lShiny #55ffffGem"));
        assertEquals("{bold}B{}{#55FF55}G{}", runs("&lB&aG"), "a colour code starts over from the base style");
        assertEquals("{#FF5555 bold}x{}y", runs("&c&lx&ry"));
        assertEquals("{#55FF55}up{}", runs("&Aup"));
        assertEquals("{#FF0010}a{}{#AABBCC}b{}{#0A141E}c{}", runs("rgb(300,0,16)aRGB(aabbcc)brgb(10, 20, 30)c"));
        assertEquals("{#123456}x{}", runs("&#123456x"));
        assertEquals("&z #12345 rgb(1,2) &", runs("&z #12345 rgb(1,2) &"));
        assertEquals("", runs(""));
    }

    @Test
    void exportCropsToTheFrameAndScalesIntoTheImage(@TempDir Path tmp) throws Exception {
        // A wide 10x5 block with a key-coloured hole: fitted to 2480 wide (scale 248), centred, hole transparent.
        class_1011 frame = frame(100, 50);
        // The block covers x 20–29 and y 10–14, so the crop is 10x5. The scale is min(2480/10,
        // 1360/5) = 248, giving 2480x1240, centred at x 40–2519 and y 100–1339. KEY pixel 21,11 is
        // crop pixel 1,1, which fills x 288–535 and y 348–595, so 340,400 lies in it.
        fill(frame, 20, 10, 10, 5, 0xFF336699);
        frame.method_61941(21, 11, KEY);
        // The nested a/b path expects writeExportImage to create the missing folders.
        Path wide = tmp.resolve("a/b/wide.png");
        NpcMenuEditorScreen.writeExportImage(frame, wide);
        BufferedImage image = ImageIO.read(wide.toFile());
        assertEquals(2560, image.getWidth());
        assertEquals(1440, image.getHeight());
        assertEquals(0xFF336699, image.getRGB(40, 100));
        assertEquals(0xFF336699, image.getRGB(2519, 1339));
        assertEquals(0, image.getRGB(39, 100));
        assertEquals(0, image.getRGB(40, 99));
        assertEquals(0, image.getRGB(2520, 1339));
        assertEquals(0, image.getRGB(40, 1340));
        assertEquals(0, image.getRGB(40 + 300, 100 + 300), "the key colour inside the crop");
        // A tall 10x40 block: fitted to 1360 high (scale 34), 340 wide.
        class_1011 tall = frame(100, 50);
        // The crop is 10x40, so the scale is min(248, 1360/40 = 34) = 34. That gives 340x1360,
        // centred at x 1110–1449 and y 40–1399.
        fill(tall, 50, 5, 10, 40, 0xFF00FF00);
        NpcMenuEditorScreen.writeExportImage(tall, tmp.resolve("tall.png"));
        image = ImageIO.read(tmp.resolve("tall.png").toFile());
        assertEquals(0xFF00FF00, image.getRGB(1110, 40));
        assertEquals(0xFF00FF00, image.getRGB(1449, 1399));
        assertEquals(0, image.getRGB(1109, 40));
        assertEquals(0, image.getRGB(1450, 1399));
        // Nothing but the key colour: no image.
        assertThrows(IOException.class, () -> NpcMenuEditorScreen.writeExportImage(frame(8, 8), tmp.resolve("empty.png")));
        assertFalse(Files.exists(tmp.resolve("empty.png")));
    }

    /**
     * Finds the bounding box of every pixel whose alpha is not zero. For the chest, 176x167 scales
     * by 1360/167 to about 1433x1360, centred to x 563–1995 and y 40–1399. The hopper's 176x43
     * scales by 2480/176 to 2480x606, so y runs 417–1022.
     */
    private static void assertExport(Path png, int left, int top, int right, int bottom) throws IOException {
        BufferedImage image = ImageIO.read(png.toFile());
        assertEquals(2560, image.getWidth());
        assertEquals(1440, image.getHeight());
        int minX = 9999, minY = 9999, maxX = -1, maxY = -1;
        for (int y = 0; y < 1440; y++) {
            for (int x = 0; x < 2560; x++) {
                // getRGB returns ARGB, so the unsigned shift by 24 leaves only the alpha byte.
                if (image.getRGB(x, y) >>> 24 == 0) continue;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
        }
        assertEquals(List.of(left, top, right, bottom), List.of(minX, minY, maxX, maxY), png + " opaque area");
    }

    /** What each `screen` line printed, in order. */
    private static List<String> screens(String printed) {
        // Keeps chunks whose command is exactly "screen" and strips its seven characters, "screen"
        // and the newline.
        return Arrays.stream(printed.split("\n> ")).filter(s -> s.startsWith("screen\n")).map(s -> s.substring(7)).toList();
    }

    /** The styled runs of parsed text, as the console shows them: {#RRGGBB bold}text{}. */
    private static String runs(String input) {
        StringBuilder b = new StringBuilder();
        NpcMenuEditorScreen.parseFormatted(input).visitRuns((style, text) -> {
            // The style becomes the hex colour, then " bold" and " italic", trimmed. An unstyled
            // run is appended bare, so text with no codes comes back unchanged.
            String d = ((style.getColor() == null ? "" : style.getColor().hex()) + (style.isBold() ? " bold" : "")
                    + (style.isItalic() ? " italic" : "")).strip();
            b.append(d.isEmpty() ? text : "{" + d + "}" + text + "{}");
        });
        return b.toString();
    }

    /**
     * Builds a width by height test image covered in KEY, so only what fill adds counts as
     * content.
     */
    private static class_1011 frame(int width, int height) {
        class_1011 image = new class_1011(width, height, false);
        image.method_4326(0, 0, width, height, KEY);
        return image;
    }

    private static void fill(class_1011 image, int x, int y, int width, int height, int argb) {
        image.method_4326(x, y, width, height, argb);
    }
}
