// Stand-in for Minecraft's EquippableComponent (intermediary class_10192): the slot an item is worn in.
package net.minecraft;

public record class_10192(class_1304 comp_3174) {
    @Override
    public String toString() {
        return comp_3174.method_5923();
    }
}
