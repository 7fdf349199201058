// Stand-in for the game's own /enchant <targets> <enchantment> [level] (op level 2), which the game registers before the
// mods' commands. Plain: the target is a player name, the enchantment an id path; it enchants that player's held stack.
package net.minecraft.server.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class EnchantCommand {
    private EnchantCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("enchant").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", StringArgumentType.word())
                        .then(class_2170.method_9244("enchantment", StringArgumentType.word())
                                .executes(context -> run(context, 1))
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
                                        .executes(context -> run(context, IntegerArgumentType.getInteger(context, "level")))))));
    }

    private static int run(CommandContext<class_2168> context, int level) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9207();
        String name = player.method_5477().getString();
        // Only the running player's own name matches, where the game takes an entity selector that
        // can name several players or entities.
        if (!StringArgumentType.getString(context, "targets").equals(name)) throw new CommandSyntaxException("No player was found");
        String id = StringArgumentType.getString(context, "enchantment");
        class_6880.class_6883<class_1887> enchantment = class_7923.ENCHANTMENT.method_10223(class_2960.method_60656(id))
                .orElseThrow(() -> new CommandSyntaxException("Can't find element 'minecraft:" + id + "' of type 'minecraft:enchantment'"));
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) throw new CommandSyntaxException(name + " is not holding any item");
        // There is no check for an acceptable item, a too-high level or conflicting enchantments,
        // all of which the game's command rejects.
        class_1890.method_57531(stack, builder -> builder.method_57547(enchantment, level));
        context.getSource().method_45068(class_2561.method_43469("commands.enchant.success.single",
                class_2561.method_43471("enchantment.minecraft." + id), name));
        return 1;
    }
}
