// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, equipment, body/head yaw and tickMovement.
package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6241;
    public final ElytraFlightController field_52447 = new ElytraFlightController(this);
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /** On a client copy: the server stacks last copied in, and the body/head yaw last applied. */
    private final Map<class_1304, class_1799> syncedEquipment = new EnumMap<>(class_1304.class);
    private float[] syncedYaws;
    private float health = 20;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133();
    }

    @Override
    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    @Override
    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public Iterable<class_1799> method_5661() {
        return List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172),
                method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    /**
     * These report that no item is ever in use, unlike Minecraft, where they follow the item being
     * used and its use time.
     */
    public boolean method_6115() {
        return false;
    }

    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    public class_1799 method_6030() {
        return class_1799.field_8037;
    }

    public int method_6014() {
        return 0;
    }

    public int method_6048() {
        return 0;
    }

    public class_1799 method_18808(class_1799 stack) {
        return class_1799.field_8037;
    }

    public boolean method_33190() {
        return true;
    }

    protected void method_6087(class_1297 entity) {
    }

    protected class_4048 method_55694(class_4050 pose) {
        return getType().dimensions;
    }

    @Override
    public class_4048 getDimensions(class_4050 pose) {
        return method_55694(pose);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (isInvulnerable() || isRemoved() || !method_33190()) return false;
        health -= amount;
        if (health <= 0) method_31472();
        return true;
    }

    @Override
    public void method_5773() {
        baseTick();
        method_6007();
    }

    public void method_6007() {
        move();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        class_2487 items = new class_2487();
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960()) items.method_10566(slot.method_5923(), stack.method_57375(method_37908().method_30349()));
        }
        nbt.method_10566("Equipment", items);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10573("Health", 99)) health = nbt.method_10583("Health");
        class_2487 items = nbt.method_10562("Equipment");
        for (class_1304 slot : class_1304.values()) {
            if (items.method_10573(slot.method_5923(), 10)) {
                method_5673(slot, class_1799.method_57359(method_37908().method_30349(), items.method_10562(slot.method_5923())));
            }
        }
    }

    /** Also body/head yaw (as angle bytes) and equipment (copies), each only when the server's changed since the last sync. */
    @Override
    void syncTo(class_1297 copy, boolean fresh) {
        super.syncTo(copy, fresh);
        class_1309 living = (class_1309) copy;
        float[] yaws = {angle(field_6283), angle(field_6241)};
        if (!java.util.Arrays.equals(yaws, living.syncedYaws)) {
            living.syncedYaws = yaws;
            living.method_5636(yaws[0]);
            living.method_5847(yaws[1]);
        }
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (living.syncedEquipment.get(slot) != stack) {
                living.syncedEquipment.put(slot, stack);
                living.method_5673(slot, stack.method_7972());
            }
        }
    }
}
