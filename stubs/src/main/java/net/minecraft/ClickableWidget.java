// Stand-in for Minecraft's ClickableWidget: a box on screen with a message that can be clicked, dragged and focused.
package net.minecraft;

public abstract class ClickableWidget implements Drawable, Element {
    protected int field_22758;
    protected int field_22759;
    private int x;
    private int y;
    protected class_2561 message;
    public boolean active = true;
    public boolean visible = true;
    protected boolean hovered;
    private boolean focused;

    public ClickableWidget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        hovered = inside(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && inside(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound plays before onClick, unlike Minecraft, which plays the button-press
        // sound first.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Returns true for the left button without any release callback, where Minecraft's widget
        // calls onRelease first.
        return button == 0;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0) return false;
        onDrag(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    /**
     * Gets no deltaX and deltaY, unlike Minecraft's onDrag, so method_25403 drops them.
     */
    protected void onDrag(double mouseX, double mouseY) {
    }

    protected String kind() {
        return "widget";
    }

    /** One line for the console: kind (and the mod's class), label, position, size, state. */
    public String describe() {
        String cls = getClass().getSimpleName();
        return kind() + (cls.isEmpty() || cls.startsWith("class_") ? "" : " (" + cls + ")") + " \"" + message.getString() + "\" at "
                + x + "," + y + " " + field_22758 + "x" + field_22759 + (focused ? " focused" : "") + (active ? "" : " inactive");
    }
}
