// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304): the hands and the four armor slots.
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand"), field_6171("offhand"), field_6166("feet"), field_6172("legs"), field_6174("chest"), field_6169("head");

    public static final class_9139<class_9129, class_1304> field_54088 = class_9139.method_56438(
            (slot, buf) -> buf.method_10804(slot.ordinal()), buf -> values()[buf.method_10816()]);

    private final String name;

    class_1304(String name) {
        this.name = name;
    }

    public String method_5923() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
