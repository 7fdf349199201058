// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack that a player picks up by touching it.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.ITEM_STACK);

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5808(x, y, z, 0, 0);
        setStack(stack);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(STACK, class_1799.field_8037);
    }

    public class_1799 getStack() {
        return field_6011.method_12789(STACK);
    }

    public void setStack(class_1799 stack) {
        field_6011.method_12778(STACK, stack);
    }

    /**
     * No age is kept, so a stack never despawns here, unlike Minecraft.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && getStack().method_7960()) method_31472();
    }

    /** Moves the stack into the player's inventory; gone when all of it fitted. */
    @Override
    public void method_5694(class_1657 player) {
        // There is no pickup delay or owner check here, unlike Minecraft.
        if (method_37908().field_9236 || isRemoved()) return;
        class_1799 rest = getStack().method_7972();
        if (!player.method_31548().insertStack(rest)) return;
        if (rest.method_7960()) method_31472();
        else setStack(rest);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        if (!getStack().method_7960()) nbt.method_10566("Item", getStack().method_57375(method_37908().method_30349()));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        setStack(class_1799.method_57359(method_37908().method_30349(), nbt.method_10562("Item")));
    }
}
