// Stand-in for Minecraft's DrawContext (intermediary class_332): fills blend real pixels into the image (textures as plain grey,
// each text character as a solid glyph cell in its colour); text, items, tooltips and entities are also recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.joml.Vector3f;

public class class_332 {
    /** One recorded draw: kind is text, texture, item, tooltip or entity; x and y are screen positions. */
    public record Drawn(String kind, class_2561 text, int x, int y, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    public final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
    private final class_4587 matrices = new class_4587();
    private final class_1011 target;

    public class_332(class_1011 target) {
        this.target = target;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_51452() {
    }

    private Vector3f at(float x, float y) {
        return matrices.peek().transformPosition(new Vector3f(x, y, 0));
    }

    public void record(String kind, class_2561 text, int x, int y, int color) {
        Vector3f p = at(x, y);
        drawn.add(new Drawn(kind, text, Math.round(p.x), Math.round(p.y), color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int left = Math.max(0, Math.round(Math.min(a.x, b.x))), right = Math.min(target.method_4307(), Math.round(Math.max(a.x, b.x)));
        int top = Math.max(0, Math.round(Math.min(a.y, b.y))), bottom = Math.min(target.method_4323(), Math.round(Math.max(a.y, b.y)));
        int alpha = color >>> 24;
        if (alpha == 0) return;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) target.method_61941(x, y, blend(color, target.method_61940(x, y), alpha));
        }
    }

    // Source-over blending, as the game's default blend function.
    private static int blend(int src, int dst, int a) {
        if (a == 255) return src;
        int rgb = 0;
        for (int shift = 0; shift < 24; shift += 8)
            rgb |= ((src >> shift & 255) * a + (dst >> shift & 255) * (255 - a)) / 255 << shift;
        return (a + (dst >>> 24) * (255 - a) / 255) << 24 | rgb;
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int method_51439(TextRenderer renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, color);
        glyphs(text, x, y, color);
        return x + renderer.getWidth(text);
    }

    // No font pixels: each character but a space fills a 5x7 cell of its 6 px advance, in its run's colour or the given
    // one, with the given alpha (nearly transparent alpha counts as opaque, as the game's text renderer does).
    private void glyphs(class_2561 text, int x, int y, int color) {
        int alpha = (color & 0xFC000000) == 0 ? 0xFF000000 : color & 0xFF000000;
        int[] left = {x};
        text.visitRuns((style, s) -> {
            int argb = alpha | (style.getColor() == null ? color : style.getColor().rgb()) & 0xFFFFFF;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '\u00a7' && i + 1 < s.length()) i++;
                else {
                    if (!Character.isWhitespace(s.charAt(i))) method_25294(left[0], y, left[0] + 5, y + 7, argb);
                    left[0] += TextRenderer.CHAR_WIDTH;
                }
            }
        });
    }

    public int method_27535(TextRenderer renderer, class_2561 text, int x, int y, int color) {
        return method_51439(renderer, text, x, y, color, true);
    }

    public int method_25303(TextRenderer renderer, String text, int x, int y, int color) {
        return method_27535(renderer, class_2561.method_43470(text), x, y, color);
    }

    public void method_27534(TextRenderer renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.getWidth(text) / 2, y, color);
    }

    public void method_25300(TextRenderer renderer, String text, int centerX, int y, int color) {
        method_27534(renderer, class_2561.method_43470(text), centerX, y, color);
    }

    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        // No texture pixels here: the rectangle gets the GUI container grey, so exports of a drawn container are not empty.
        method_25294(x, y, x + width, y + height, 0xFFC6C6C6);
        drawGuiTexture(texture + " " + width + "x" + height + " from " + (int) u + "," + (int) v, x, y);
    }

    /** Records a texture or sprite by name (the stand-in has no texture pixels). */
    public void drawGuiTexture(String name, int x, int y) {
        record("texture", class_2561.method_43470(name), x, y, -1);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) record("item", class_2561.method_43470(stack.method_7947() + "x ").method_10852(stack.method_7964()), x, y, -1);
    }

    public void method_51431(TextRenderer renderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            method_25303(renderer, count, x + 17 - renderer.method_1727(count), y + 9, 0xFFFFFF);
        }
    }

    public void method_51446(TextRenderer renderer, class_1799 stack, int x, int y) {
        List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore != null) lines.addAll(lore.lines());
        method_51434(renderer, lines, x, y);
    }

    /** A tooltip box beside the mouse, kept on screen, its background filled and its lines recorded. */
    public void method_51434(TextRenderer renderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (class_2561 line : lines) width = Math.max(width, renderer.getWidth(line));
        int height = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        int left = x + 12, top = y - 12;
        if (left + width > target.method_4307() - 4) left = Math.max(4, x - 16 - width);
        top = Math.max(4, Math.min(top, target.method_4323() - height - 4));
        method_25294(left - 3, top - 4, left + width + 3, top + height + 4, 0xF0100010);
        method_49601(left - 3, top - 3, width + 6, height + 6, 0x505000FF);
        int lineY = top;
        for (int i = 0; i < lines.size(); i++) {
            record("tooltip", lines.get(i), left, lineY, 0xFFFFFFFF);
            glyphs(lines.get(i), left, lineY, 0xFFFFFFFF);
            lineY += i == 0 ? 12 : 10;
        }
    }
}
