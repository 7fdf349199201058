// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), 4 armor slots (36 feet .. 39 head), offhand (40).
package net.minecraft;

import java.util.Arrays;

public class PlayerInventory {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public PlayerInventory() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack == null || stack.method_7960() ? class_1799.field_8037 : stack;
    }

    /** The inventory slot holding what is worn or held in that equipment slot. */
    public int slotOf(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> selectedSlot;
            case field_6171 -> OFF_HAND_SLOT;
            default -> 36 + slot.ordinal() - 2;
        };
    }

    public class_1799 getEquipped(class_1304 slot) {
        return stacks[slotOf(slot)];
    }

    public void equip(class_1304 slot, class_1799 stack) {
        setStack(slotOf(slot), stack);
    }

    public class_1799 getMainHandStack() {
        return stacks[selectedSlot];
    }

    /** Moves as much of the stack as fits into the main slots (filling like stacks first); false if nothing moved. */
    public boolean insertStack(class_1799 stack) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            // Minecraft first tries to stack into the selected slot and the offhand slot before
            // scanning the main slots. This stub only scans slots 0-35 in order.
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 here = stacks[i];
                if (pass == 0 ? !here.method_7960() && class_1799.areItemsAndComponentsEqual(here, stack) : here.method_7960()) {
                    int room = stack.getItem().getMaxCount() - here.method_7947();
                    int moved = Math.min(room, stack.method_7947());
                    if (moved > 0) {
                        if (here.method_7960()) {
                            stacks[i] = stack.method_46651(moved);
                        } else {
                            here.method_7939(here.method_7947() + moved);
                        }
                        stack.method_7939(stack.method_7947() - moved);
                    }
                }
            }
        }
        return stack.method_7947() != before;
    }
}
