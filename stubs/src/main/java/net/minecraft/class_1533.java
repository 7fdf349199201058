// Stand-in for Minecraft's ItemFrameEntity (intermediary class_1533): a hanging frame holding one item.
package net.minecraft;

public class class_1533 extends class_1297 {
    private static final class_2940<class_1799> ITEM = class_2945.method_12791(class_1533.class, class_2943.ITEM_STACK);

    public class_1533(class_1299<? extends class_1533> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(ITEM, class_1799.field_8037);
    }

    public class_1799 getHeldItemStack() {
        return field_6011.method_12789(ITEM);
    }

    public void setHeldItemStack(class_1799 stack) {
        field_6011.method_12778(ITEM, stack);
    }

    /** Hangs in place: no gravity, no movement. */
    @Override
    public void method_5773() {
        baseTick();
    }

    /** An empty frame takes one of the held items. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        // A frame already holding an item passes here, unlike Minecraft, where using it rotates
        // the item.
        if (!getHeldItemStack().method_7960() || held.method_7960()) return class_1269.field_5811;
        if (!method_37908().field_9236) {
            setHeldItemStack(held.method_46651(1));
            held.method_7939(held.method_7947() - 1);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        if (!getHeldItemStack().method_7960()) nbt.method_10566("Item", getHeldItemStack().method_57375(method_37908().method_30349()));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        setHeldItemStack(class_1799.method_57359(method_37908().method_30349(), nbt.method_10562("Item")));
    }
}
