// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the stack components the stand-in keeps.
// Text is stored as its styled runs ({text:"", extra:[{text, color, bold...}]}); click and hover events are not kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9334 {
    public static final ComponentType<class_2561> field_49631 = new ComponentType<>("custom_name", class_9334::textToNbt, class_9334::textFromNbt);
    public static final ComponentType<class_9290> field_49632 = new ComponentType<>("lore",
            lore -> list(lore.lines().stream().map(class_9334::textToNbt).toList()),
            nbt -> new class_9290(elements(nbt).stream().map(class_9334::textFromNbt).toList()));
    public static final ComponentType<class_10192> field_54196 = new ComponentType<>("equippable", e -> {
        // Only the slot is kept; the game's equippable component also carries a sound, a model and
        // other fields.
        class_2487 c = new class_2487();
        c.method_10582("slot", e.comp_3174().method_5923());
        return c;
    }, nbt -> {
        String slot = ((class_2487) nbt).method_10558("slot");
        for (class_1304 s : class_1304.values()) if (s.method_5923().equals(slot)) return new class_10192(s);
        return null;
    });
    public static final ComponentType<ItemEnchantmentsComponent> ENCHANTMENTS = new ComponentType<>("enchantments", ench -> {
        class_2487 c = new class_2487();
        ench.getLevels().forEach((e, level) -> c.putInt(ItemEnchantmentsComponent.idOf(e), level));
        return c;
    }, nbt -> {
        class_2487 c = (class_2487) nbt;
        ItemEnchantmentsComponent.Builder b = new ItemEnchantmentsComponent.Builder(ItemEnchantmentsComponent.DEFAULT);
        for (String id : c.method_10541()) {
            class_7923.ENCHANTMENT.method_10223(class_2960.parse(id)).ifPresent(e -> b.method_57547(e, c.getInt(id)));
        }
        return b.build();
    });
    public static final ComponentType<List<class_1799>> CHARGED_PROJECTILES = new ComponentType<>("charged_projectiles",
            stacks -> list(stacks.stream().map(s -> s.method_57375(DynamicRegistryManager.INSTANCE)).toList()),
            nbt -> elements(nbt).stream().map(e -> class_1799.method_57359(DynamicRegistryManager.INSTANCE, (class_2487) e)).toList());

    private class_9334() {
    }

    private static NbtList list(List<NbtElement> elements) {
        NbtList list = new NbtList();
        elements.forEach(list::add);
        return list;
    }

    private static List<NbtElement> elements(NbtElement nbt) {
        List<NbtElement> out = new ArrayList<>();
        if (nbt instanceof NbtList l) for (int i = 0; i < l.size(); i++) out.add(l.get(i));
        return out;
    }

    /**
     * Always writes an empty root with one run per styled segment; the game's codec keeps the
     * text's own tree, translations included.
     */
    static NbtElement textToNbt(class_2561 text) {
        NbtList runs = new NbtList();
        text.visitRuns((style, s) -> {
            class_2487 run = new class_2487();
            run.method_10582("text", s);
            // Color is stored as an int here; the game's text codec writes it as a name or a hex
            // string.
            if (style.getColor() != null) run.putInt("color", style.getColor().rgb());
            boolean[] flags = {style.isBold(), style.isItalic(), style.isUnderlined(), style.isStrikethrough(), style.isObfuscated()};
            for (int i = 0; i < flags.length; i++) if (flags[i]) run.method_10556(DECORATIONS[i].name, true);
            runs.add(run);
        });
        class_2487 c = new class_2487();
        c.method_10582("text", "");
        c.method_10566("extra", runs);
        return c;
    }

    private static final class_124[] DECORATIONS = {class_124.BOLD, class_124.ITALIC, class_124.UNDERLINE, class_124.STRIKETHROUGH,
            class_124.OBFUSCATED};

    static class_2561 textFromNbt(NbtElement nbt) {
        class_2487 c = (class_2487) nbt;
        class_5250 text = class_2561.method_43470(c.method_10558("text"));
        for (NbtElement e : elements(c.getList("extra", 10))) {
            class_2487 run = (class_2487) e;
            class_2583 style = class_2583.field_24360;
            if (run.method_10545("color")) style = style.method_36139(run.getInt("color"));
            for (int i = 0; i < DECORATIONS.length; i++) if (run.method_10577(DECORATIONS[i].name)) style = style.method_27706(DECORATIONS[i]);
            text.method_10852(class_2561.method_43470(run.method_10558("text")).method_10862(style));
        }
        return text;
    }
}
