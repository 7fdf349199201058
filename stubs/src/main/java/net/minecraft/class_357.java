// Stand-in for Minecraft's SliderWidget (intermediary class_357): a value 0..1 set by clicking, dragging or the arrow keys.
package net.minecraft;

public abstract class class_357 extends ClickableWidget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    // The handle is 8 px wide, so the track runs from x + 4 to x + width - 4.
    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (method_46426() + 4)) / (field_22758 - 8));
    }

    /** Clamps to 0..1; applyValue runs only when the value changed, updateMessage always. */
    public void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (old != field_22753) method_25344();
        method_25346();
    }

    /** Where to click for a value (the track starts 4 px in and is width - 8 long). */
    public double mouseXFor(double value) {
        return method_46426() + 4 + value * (field_22758 - 8);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 263 && keyCode != 262) return false;
        setValue(field_22753 + (keyCode == 263 ? -1.0 : 1.0) / (field_22758 - 8));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawGuiTexture(method_25370() ? "widget/slider_highlighted" : "widget/slider", method_46426(), method_46427());
        context.drawGuiTexture(hovered ? "widget/slider_handle_highlighted" : "widget/slider_handle",
                method_46426() + (int) (field_22753 * (field_22758 - 8)), method_46427());
        context.method_27534(class_310.method_1551().field_1772, message, method_46426() + field_22758 / 2,
                method_46427() + (field_22759 - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected String kind() {
        return "slider";
    }

    @Override
    public String describe() {
        return super.describe() + String.format(" value=%.3f", field_22753);
    }
}
