// Stand-in for Minecraft's ItemEnchantmentsComponent: enchantment -> level on a stack.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemEnchantmentsComponent {
    public static final ItemEnchantmentsComponent DEFAULT = new ItemEnchantmentsComponent(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    ItemEnchantmentsComponent(Map<class_6880<class_1887>, Integer> levels) {
        // Keeps insertion order, so iteration and toString follow it, while Minecraft's component
        // uses an unordered map.
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    public Map<class_6880<class_1887>, Integer> getLevels() {
        return levels;
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    static String idOf(class_6880<class_1887> entry) {
        return entry.method_40230().map(key -> key.method_29177().toString()).orElse("?");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantmentsComponent other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        levels.forEach((entry, level) -> sb.append(sb.length() > 1 ? ", " : "").append(idOf(entry)).append('=').append(level));
        return sb.append('}').toString();
    }

    public static final class Builder {
        private final Map<class_6880<class_1887>, Integer> levels;

        public Builder(ItemEnchantmentsComponent from) {
            this.levels = new LinkedHashMap<>(from.levels);
        }

        public void method_57547(class_6880<class_1887> enchantment, int level) {
            if (level <= 0) {
                levels.remove(enchantment);
            } else {
                // Levels are stored as given, where Minecraft's builder caps them at 255.
                levels.put(enchantment, level);
            }
        }

        public ItemEnchantmentsComponent build() {
            return new ItemEnchantmentsComponent(levels);
        }
    }
}
