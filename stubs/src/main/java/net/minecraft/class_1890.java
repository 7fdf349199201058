// Stand-in for Minecraft's EnchantmentHelper (intermediary class_1890): changes a stack's enchantments.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
    private class_1890() {
    }

    public static ItemEnchantmentsComponent method_57531(class_1799 stack, Consumer<ItemEnchantmentsComponent.Builder> applier) {
        // Always reads and writes the enchantments component, whereas vanilla uses the stored
        // enchantments component for enchanted books.
        ItemEnchantmentsComponent current = stack.method_57824(class_9334.ENCHANTMENTS);
        ItemEnchantmentsComponent.Builder builder = new ItemEnchantmentsComponent.Builder(current == null ? ItemEnchantmentsComponent.DEFAULT : current);
        applier.accept(builder);
        ItemEnchantmentsComponent result = builder.build();
        if (result.isEmpty()) {
            stack.method_57381(class_9334.ENCHANTMENTS);
        } else {
            stack.method_57379(class_9334.ENCHANTMENTS, result);
        }
        return result;
    }
}
