// Stand-in for Minecraft's Screen (intermediary class_437): widgets, focus and input routed to children as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements Element, Drawable {
    /** Held modifier keys, set by the console for the key or click it sends. */
    public static boolean controlDown;
    public static boolean shiftDown;

    public final class_2561 field_22785;
    public class_310 field_22787;
    public TextRenderer field_22793;
    public int field_22789;
    public int field_22790;
    private final List<Element> children = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private Element focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /**
     * Returns the static flag rather than polling the keyboard for a held Control key as the
     * game's Screen does.
     */
    public static boolean method_25441() {
        return controlDown;
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    /** Called by setScreen: sets the size and builds the widgets afresh. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected final void method_41843() {
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    protected <T extends Element & Drawable> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected <T extends Drawable> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    public List<Element> children() {
        return children;
    }

    public Element getFocused() {
        return focused;
    }

    public void method_25395(Element element) {
        if (focused != null && focused != element) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    protected void method_48265(Element element) {
        method_25395(element);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x80000000);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (Drawable drawable : List.copyOf(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Element child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.method_25406(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (Element child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY)) return child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        return false;
    }

    /** Escape closes the screen; other keys go to the focused element. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, with no check of whether the screen allows closing on Escape,
        // and Tab or arrow keys never move focus between children as they do in the game.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
