// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and its components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    /** Count (0 = empty), then the stack's NBT form. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438((stack, buf) -> {
        // A nonempty stack goes over the wire as NBT here, unlike Minecraft, which writes the item
        // entry and a component patch.
        buf.method_10804(stack.method_7960() ? 0 : stack.count);
        if (!stack.method_7960()) buf.writeNbt((class_2487) stack.method_57375(DynamicRegistryManager.INSTANCE));
    }, buf -> buf.method_10816() == 0 ? field_8037 : method_57359(DynamicRegistryManager.INSTANCE, buf.readNbt()));

    private final class_1792 item;
    private int count;
    private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        components.putAll(defaults(item));
    }

    private static Map<ComponentType<?>, Object> defaults(class_1792 item) {
        // Only the equippable component counts as an item default here, unlike Minecraft, where
        // every item carries a full default component map.
        return item == null || item.equippable == null ? Map.of() : Map.of(class_9334.field_54196, item.equippable);
    }

    public class_1792 getItem() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.AIR || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public boolean method_31574(class_1792 item) {
        return getItem() == item;
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(ComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(ComponentType<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(ComponentType<? extends T> type) {
        return this == field_8037 ? null : (T) components.remove(type);
    }

    public Map<ComponentType<?>, Object> getComponents() {
        return components;
    }

    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : getItem().getName(this);
    }

    public class_1839 method_7976() {
        return getItem().getUseAction(this);
    }

    public int method_7935(class_1309 user) {
        return getItem().getMaxUseTime(this, user);
    }

    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** {id, count, components: only those that differ from the item's own ("!id" marks a removed one)}; empty: {}. */
    public NbtElement method_57375(DynamicRegistryManager registries) {
        class_2487 nbt = new class_2487();
        // An empty stack gives an empty compound here, unlike Minecraft, whose encoding throws for
        // an empty stack.
        if (method_7960()) return nbt;
        nbt.method_10582("id", item.toString());
        nbt.putInt("count", count);
        class_2487 changes = new class_2487();
        Map<ComponentType<?>, Object> defaults = defaults(item);
        components.forEach((type, value) -> {
            if (!value.equals(defaults.get(type))) changes.method_10566(type.toString(), type.write(value));
        });
        defaults.keySet().forEach(type -> {
            if (!components.containsKey(type)) changes.method_10566("!" + type, new class_2487());
        });
        if (!changes.method_10541().isEmpty()) nbt.method_10566("components", changes);
        return nbt;
    }

    public static class_1799 method_57359(DynamicRegistryManager registries, class_2487 nbt) {
        class_1792 item = nbt.method_10545("id") ? class_7923.field_41178.get(class_2960.parse(nbt.method_10558("id"))) : null;
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.getInt("count") : 1);
        class_2487 changes = nbt.method_10562("components");
        for (String key : changes.method_10541()) {
            ComponentType<?> type = ComponentType.BY_ID.get(key.startsWith("!") ? key.substring(1) : key);
            if (type == null) continue;
            Object value = key.startsWith("!") ? null : type.fromNbt.apply(changes.get(key));
            if (value == null) stack.components.remove(type);
            else stack.components.put(type, value);
        }
        return stack;
    }

    /** e.g. "minecraft:bow x1 {minecraft:custom_name="Longbow", minecraft:enchantments={minecraft:power=5}}". */
    @Override
    public String toString() {
        if (method_7960()) return "empty";
        // The item comes before the count and the components are listed here, unlike Minecraft,
        // whose form is just the count and then the item.
        StringBuilder sb = new StringBuilder(item + " x" + count);
        if (!components.isEmpty()) {
            sb.append(" {");
            components.forEach((type, value) -> sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(type).append('=')
                    .append(value instanceof class_2561 t ? '"' + t.getString() + '"' : value));
            sb.append('}');
        }
        return sb.toString();
    }
}
