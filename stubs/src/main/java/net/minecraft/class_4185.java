// Stand-in for Minecraft's ButtonWidget (intermediary class_4185): a labelled button that runs its action when pressed.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends ClickableWidget {
    protected static final NarrationSupplier field_40754 = Supplier::get;
    protected final class_4241 onPress;

    /**
     * The narration argument is dropped; the game's button keeps it to build what the narrator
     * reads.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, NarrationSupplier narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawGuiTexture(!active ? "widget/button_disabled" : hovered || method_25370() ? "widget/button_highlighted" : "widget/button",
                method_46426(), method_46427());
        context.method_27534(class_310.method_1551().field_1772, message, method_46426() + field_22758 / 2,
                method_46427() + (field_22759 - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    /** Enter, keypad Enter or Space press a focused button. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!active || !visible || keyCode != 257 && keyCode != 335 && keyCode != 32) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    protected String kind() {
        return "button";
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface NarrationSupplier {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
