// Stand-in for Minecraft's ArmorStandEntity (intermediary class_1531): a living entity with marker and small flags.
package net.minecraft;

public class class_1531 extends class_1309 {
    /**
     * Marker and small are two separate boolean entries here, unlike Minecraft, which packs them
     * as bits of one flags byte.
     */
    private static final class_2940<Boolean> MARKER = class_2945.method_12791(class_1531.class, class_2943.field_13323);
    private static final class_2940<Boolean> SMALL = class_2945.method_12791(class_1531.class, class_2943.field_13323);

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(MARKER, false).method_56912(SMALL, false);
    }

    private void method_6902(boolean marker) {
        field_6011.method_12778(MARKER, marker);
    }

    private void method_6922(boolean small) {
        field_6011.method_12778(SMALL, small);
    }

    public boolean isMarker() {
        return field_6011.method_12789(MARKER);
    }

    public boolean isSmall() {
        return field_6011.method_12789(SMALL);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Marker", isMarker());
        nbt.method_10556("Small", isSmall());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_6902(nbt.method_10577("Marker"));
        method_6922(nbt.method_10577("Small"));
    }
}
