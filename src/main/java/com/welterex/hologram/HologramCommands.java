/*
 * Registers a "/holo" chat command set, with a "/hologram" alias, that lists, creates, copies,
 * deletes, teleports to and edits holograms, plus block and item listeners for a height mode. Each
 * handler looks the hologram up by id in the command's world through HologramManager, changes the
 * HologramData, calls updateHologram, then redraws the matching HologramChatMenu screen. Two
 * per-player maps keyed by UUID hold state between calls. EDIT_SESSIONS holds a pending chat edit
 * that handleChatInput consumes on the next message it receives. HEIGHT_SESSIONS holds the
 * hologram id that the interaction callbacks move up or down.
 */
package com.welterex.hologram;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class HologramCommands {
    /**
     * Placed in front of every message built by send, ahead of the translated text.
     */
    private static final String PREFIX = "⌁ ";
    /**
     * At most one pending chat edit per player. addLinePrompt and editLinePrompt put an entry,
     * replacing any earlier one; handleChatInput and deleteHologram remove it. It is a concurrent
     * map because command handlers and the chat hook may reach it from different calls.
     */
    private static final Map<UUID, EditSession> EDIT_SESSIONS = new ConcurrentHashMap<>();
    /**
     * Maps a player to the id of the hologram in height mode. enterHeightMode sets it;
     * listHolograms, editHologram and deleteHologram clear it, and so does adjustHeight when the
     * hologram is gone.
     */
    private static final Map<UUID, String> HEIGHT_SESSIONS = new ConcurrentHashMap<>();
    /**
     * Suggests ids from the source's world by case-insensitive prefix while keeping each id's own
     * case; typing "Sp" gives remaining "sp", which matches "Spawn_info".
     */
    private static final SuggestionProvider<class_2168> HOLOGRAM_IDS = (context, builder) -> {
        class_3218 world = context.getSource().method_9225();
        String remaining = builder.getRemainingLowerCase();
        for (String id : HologramManager.getInstance().getHologramIds(world)) {
            if (id.toLowerCase(Locale.ROOT).startsWith(remaining)) {
                builder.suggest(id);
            }
        }
        return builder.buildFuture();
    };

    private HologramCommands() {
    }

    /**
     * Command registration waits for the callback, but the three height listeners are attached at
     * once; each call adds another set of listeners, so this is meant to run once.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
        registerHeightControls();
    }

    /**
     * The requires check on the root node gates every subcommand. The argument bounds keep page at
     * 1 or more, index at 0 or more and delta between -100 and 100, so out-of-range input fails
     * while parsing, before any handler runs.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("holo")
                .requires(source -> source.method_9259(2))
                .executes(ctx -> listHolograms(ctx, 1))
                .then(class_2170.method_9247("list")
                        .executes(ctx -> listHolograms(ctx, 1))
                        .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                .executes(ctx -> listHolograms(ctx, IntegerArgumentType.getInteger(ctx, "page")))))
                .then(class_2170.method_9247("new")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .executes(ctx -> createHologram(ctx, null))
                                .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                                        .executes(ctx -> createHologram(ctx, StringArgumentType.getString(ctx, "text"))))))
                .then(class_2170.method_9247("copy")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(ctx -> copyHologram(ctx, null))
                                .then(class_2170.method_9244("new_id", StringArgumentType.word())
                                        .executes(ctx -> copyHologram(ctx, StringArgumentType.getString(ctx, "new_id"))))))
                .then(class_2170.method_9247("delete")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(HologramCommands::deleteHologram)))
                .then(class_2170.method_9247("confirmdelete")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(HologramCommands::confirmDeleteHologram)))
                .then(class_2170.method_9247("edit")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(ctx -> editHologram(ctx, 1))
                                .then(class_2170.method_9244("page", IntegerArgumentType.integer(1))
                                        .executes(ctx -> editHologram(ctx, IntegerArgumentType.getInteger(ctx, "page"))))))
                .then(class_2170.method_9247("tp")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(HologramCommands::teleportToHologram)))
                .then(class_2170.method_9247("addline")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(HologramCommands::addLinePrompt)
                                .then(class_2170.method_9244("text", StringArgumentType.greedyString())
                                        .executes(HologramCommands::addLineDirect))))
                .then(class_2170.method_9247("editline")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                                        .executes(HologramCommands::editLinePrompt))))
                .then(class_2170.method_9247("removeline")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                                        .executes(HologramCommands::removeLine))))
                .then(class_2170.method_9247("moveline")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                                        .then(class_2170.method_9247("up")
                                                .executes(ctx -> moveLine(ctx, true)))
                                        .then(class_2170.method_9247("down")
                                                .executes(ctx -> moveLine(ctx, false))))))
                .then(class_2170.method_9247("height")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .executes(HologramCommands::enterHeightMode)))
                .then(class_2170.method_9247("adjustheight")
                        .then(class_2170.method_9244("id", StringArgumentType.word())
                                .suggests(HOLOGRAM_IDS)
                                .then(class_2170.method_9244("delta", DoubleArgumentType.doubleArg(-100.0D, 100.0D))
                                        .executes(HologramCommands::adjustHeight)))));

        // The alias redirects to the "holo" node, so it must be registered after that node or
        // getChild finds nothing. Because it is a redirect, it repeats the same requires check,
        // and it needs its own command for "/hologram" alone, as a redirect node has none.
        dispatcher.register(class_2170.method_9247("hologram")
                .requires(source -> source.method_9259(2))
                .executes(ctx -> listHolograms(ctx, 1))
                .redirect(dispatcher.getRoot().getChild("holo")));
    }

    /**
     * Also leaves height mode, so opening the list ends block-click height adjustment.
     */
    private static int listHolograms(CommandContext<class_2168> ctx, int page) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        HEIGHT_SESSIONS.remove(player.method_5667());
        HologramChatMenu.sendHologramList(player, ctx.getSource().method_9225(), page);
        return 1;
    }

    /**
     * Refuses an id already used in this world and returns 0. Otherwise the hologram is centred on
     * the player's block: block x 10, z -3 gives 10.5 and -2.5, while y stays the block's integer
     * height.
     */
    private static int createHologram(CommandContext<class_2168> ctx, String text) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        if (HologramManager.getInstance().getHologram(id, world) != null) {
            send(player, "hologram.welterex.error.exists", id);
            return 0;
        }
        class_2338 block = player.method_24515();
        HologramData data = HologramManager.getInstance().createHologram(id, world, block.method_10263() + 0.5D, block.method_10264(), block.method_10260() + 0.5D);
        // Null or blank text falls back to a one-line default, and '|' in the text makes several
        // lines at once.
        addSplitLines(data, text == null || text.isBlank() ? "&fНовая голограмма" : text);
        // Runs after the lines are added so the update sees the full content.
        HologramManager.getInstance().updateHologram(world, data);
        send(player, "hologram.welterex.created", id);
        HologramChatMenu.sendEditor(player, data, 1);
        return 1;
    }

    /**
     * The copy is placed at the player's position, not at the source's, and gets the source's
     * lines in order; positions and other fields are not carried over.
     */
    private static int copyHologram(CommandContext<class_2168> ctx, String requestedNewId) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String sourceId = StringArgumentType.getString(ctx, "id");
        HologramData source = requireHologram(player, world, sourceId);
        if (source == null) {
            return 0;
        }

        // requestedNewId is null when new_id was omitted, and then a free "_copy" id is generated.
        String newId = requestedNewId == null || requestedNewId.isBlank() ? nextCopyId(world, sourceId) : requestedNewId;
        // Only a typed new_id can fail here, because nextCopyId already returns an id absent from
        // this world.
        if (HologramManager.getInstance().getHologram(newId, world) != null) {
            send(player, "hologram.welterex.error.exists", newId);
            return 0;
        }

        class_2338 block = player.method_24515();
        HologramData copy = HologramManager.getInstance().createHologram(newId, world, block.method_10263() + 0.5D, block.method_10264(), block.method_10260() + 0.5D);
        source.getLines().forEach(copy::addLine);
        HologramManager.getInstance().updateHologram(world, copy);
        send(player, "hologram.welterex.copied", sourceId, newId);
        HologramChatMenu.sendEditor(player, copy, 1);
        return 1;
    }

    /**
     * Only shows the confirmation prompt. It neither checks that the id exists nor deletes
     * anything.
     */
    private static int confirmDeleteHologram(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        HologramChatMenu.sendDeleteConfirm(ctx.getSource().method_9207(), StringArgumentType.getString(ctx, "id"));
        return 1;
    }

    /**
     * Both sessions are cleared before the delete and whatever its outcome, even if they pointed
     * at another hologram.
     */
    private static int deleteHologram(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HEIGHT_SESSIONS.remove(player.method_5667());
        EDIT_SESSIONS.remove(player.method_5667());
        // The manager's boolean decides between the success message plus list page 1 and the
        // not_found error.
        if (HologramManager.getInstance().deleteHologram(id, world)) {
            send(player, "hologram.welterex.deleted", id);
            HologramChatMenu.sendHologramList(player, world, 1);
            return 1;
        }
        send(player, "hologram.welterex.error.not_found", id);
        return 0;
    }

    /**
     * The page number passes straight through; handling a page past the end is left to sendEditor.
     */
    private static int editHologram(CommandContext<class_2168> ctx, int page) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HEIGHT_SESSIONS.remove(player.method_5667());
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        HologramChatMenu.sendEditor(player, data, page);
        return 1;
    }

    /**
     * Passes the hologram's stored x, y and z, an empty set, and the player's own method_36454 and
     * method_36455 values to method_48105.
     */
    private static int teleportToHologram(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        player.method_48105(world, data.getX(), data.getY(), data.getZ(), Set.of(), player.method_36454(), player.method_36455(), false);
        send(player, "hologram.welterex.teleported", id);
        return 1;
    }

    /**
     * Starts an ADD session with index -1 and no line, so the player's next chat message handled
     * by handleChatInput becomes new lines.
     */
    private static int addLinePrompt(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        EDIT_SESSIONS.put(player.method_5667(), new EditSession(id, -1, null, EditType.ADD));
        HologramChatMenu.sendAddLinePrompt(player, data);
        return 1;
    }

    /**
     * Returns 1 even when nothing was added, as with text "| |", and still reports the count, 0.
     */
    private static int addLineDirect(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        int added = addSplitLines(data, StringArgumentType.getString(ctx, "text"));
        HologramManager.getInstance().updateHologram(world, data);
        send(player, "hologram.welterex.lines_added", added);
        // Opens the page holding the last line; with no lines, size - 1 is -1, and pageForLine
        // turns that into page 1.
        HologramChatMenu.sendEditor(player, data, pageForLine(data.getLines().size() - 1));
        return 1;
    }

    /**
     * Indexes are 0-based. The current line text is stored in the session so handleChatInput can
     * later tell whether that line is still in place.
     */
    private static int editLinePrompt(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        int index = IntegerArgumentType.getInteger(ctx, "index");
        HologramData data = requireHologram(player, world, id);
        // When the hologram is missing, requireHologram has already sent not_found_world, so the
        // player gets that and line_not_found.
        if (data == null || index < 0 || index >= data.getLines().size()) {
            send(player, "hologram.welterex.error.line_not_found");
            return 0;
        }
        EDIT_SESSIONS.put(player.method_5667(), new EditSession(id, index, data.getLines().get(index), EditType.EDIT));
        HologramChatMenu.sendEditLinePrompt(player, data, index);
        return 1;
    }

    /**
     * Reopens the editor on the page of the line before the removed one. With 8 items per page,
     * removing index 8 gives pageForLine(7), which is page 1.
     */
    private static int removeLine(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        int index = IntegerArgumentType.getInteger(ctx, "index");
        HologramData data = requireHologram(player, world, id);
        if (data == null || index < 0 || index >= data.getLines().size()) {
            send(player, "hologram.welterex.error.line_not_found");
            return 0;
        }
        data.removeLine(index);
        HologramManager.getInstance().updateHologram(world, data);
        HologramChatMenu.sendEditor(player, data, pageForLine(Math.max(0, index - 1)));
        return 1;
    }

    /**
     * A missing hologram sends not_found_world; a bad index or a move past either end returns 0
     * without a message.
     */
    private static int moveLine(CommandContext<class_2168> ctx, boolean up) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        int index = IntegerArgumentType.getInteger(ctx, "index");
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        // "up" means toward index 0, so moving index 3 up swaps it with index 2.
        int target = up ? index - 1 : index + 1;
        // Moving the first line up or the last line down, or a line past the end, does nothing and
        // sends no message.
        if (index >= data.getLines().size() || target < 0 || target >= data.getLines().size()) {
            return 0;
        }
        data.swapLines(index, target);
        HologramManager.getInstance().updateHologram(world, data);
        HologramChatMenu.sendEditor(player, data, pageForLine(target));
        return 1;
    }

    /**
     * A player has at most one height-mode hologram; a new call replaces the old id. Any pending
     * chat edit stays in place.
     */
    private static int enterHeightMode(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        class_3218 world = ctx.getSource().method_9225();
        String id = StringArgumentType.getString(ctx, "id");
        HologramData data = requireHologram(player, world, id);
        if (data == null) {
            return 0;
        }
        HEIGHT_SESSIONS.put(player.method_5667(), id);
        HologramChatMenu.sendHeightMenu(player, data);
        return 1;
    }

    /**
     * Passes actionBarOnly as false so the height menu is sent again after each typed adjustment.
     */
    private static int adjustHeight(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        String id = StringArgumentType.getString(ctx, "id");
        double delta = DoubleArgumentType.getDouble(ctx, "delta");
        return adjustHeight(player, ctx.getSource().method_9225(), id, delta, false);
    }

    /**
     * Returns false only when the player has no pending edit; every other path returns true, and
     * the message counts as consumed. The session is removed first, so each prompt accepts exactly
     * one message, even a cancel or one for a hologram that no longer exists.
     */
    public static boolean handleChatInput(class_3222 player, String message) {
        EditSession session = EDIT_SESSIONS.remove(player.method_5667());
        if (session == null) {
            return false;
        }

        // The lookup uses the world obtained from the player now, not the world the prompt ran in,
        // so a hologram in another world is reported as no longer existing.
        class_3218 world = player.method_51469();
        HologramData data = HologramManager.getInstance().getHologram(session.hologramId(), world);
        if (data == null) {
            send(player, "hologram.welterex.error.no_longer_exists");
            return true;
        }

        // The cancel check uses the trimmed, lower-cased text, so " CANCEL " cancels. Either of
        // the two accepted words works.
        String trimmed = message.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (lower.equals("cancel") || lower.equals("отмена")) {
            send(player, "hologram.welterex.edit_cancelled");
            HologramChatMenu.sendEditor(player, data, 1);
            return true;
        }

        // ADD passes the raw message on, because addSplitLines trims each part itself. EDIT stores
        // the whole trimmed message as one line, '|' included.
        if (session.type() == EditType.ADD) {
            int added = addSplitLines(data, message);
            HologramManager.getInstance().updateHologram(world, data);
            send(player, "hologram.welterex.lines_added", added);
            HologramChatMenu.sendEditor(player, data, pageForLine(data.getLines().size() - 1));
        } else if (session.lineIndex() >= 0 && session.lineIndex() < data.getLines().size()
                && data.getLines().get(session.lineIndex()).equals(session.line())) {
            // Only the line the prompt was for is replaced; after it was removed or moved, the
            // stale edit is dropped.
            data.setLine(session.lineIndex(), trimmed);
            HologramManager.getInstance().updateHologram(world, data);
            send(player, "hologram.welterex.line_updated", session.lineIndex() + 1);
            HologramChatMenu.sendEditor(player, data, pageForLine(session.lineIndex()));
        }
        // Reached also when an EDIT was stale, in which case the message is swallowed with no
        // reply.
        return true;
    }

    /**
     * Only checks for a pending edit; unlike handleChatInput it does not remove it.
     */
    public static boolean hasEditSession(class_3222 player) {
        return EDIT_SESSIONS.containsKey(player.method_5667());
    }

    // In height mode, using a block or item lowers the hologram and attacking a block raises it;
    // sneaking switches from fine to coarse steps.
    private static void registerHeightControls() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only main-hand clicks in server-side worlds by players of the server player type are
            // handled. A player without a height session gets field_5811, and the interaction goes
            // on unchanged.
            if (world.method_8608() || hand != class_1268.field_5808 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            String id = HEIGHT_SESSIONS.get(serverPlayer.method_5667());
            if (id == null) {
                return class_1269.field_5811;
            }
            // Sneaking gives a coarse step of -1.0, otherwise a fine step of -0.01. The callback
            // returns field_5814 even when adjustHeight found no hologram.
            double delta = player.method_5715() ? -1.0D : -0.01D;
            adjustHeight(serverPlayer, (class_3218) world, id, delta, true);
            return class_1269.field_5814;
        });

        // Same filters and downward steps as the block listener.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.method_8608() || hand != class_1268.field_5808 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            String id = HEIGHT_SESSIONS.get(serverPlayer.method_5667());
            if (id == null) {
                return class_1269.field_5811;
            }
            double delta = player.method_5715() ? -1.0D : -0.01D;
            adjustHeight(serverPlayer, (class_3218) world, id, delta, true);
            return class_1269.field_5814;
        });

        // Unlike the use listeners, there is no hand check, and the steps are positive, +1.0 or
        // +0.01.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            String id = HEIGHT_SESSIONS.get(serverPlayer.method_5667());
            if (id == null) {
                return class_1269.field_5811;
            }
            double delta = player.method_5715() ? 1.0D : 0.01D;
            adjustHeight(serverPlayer, (class_3218) world, id, delta, true);
            return class_1269.field_5814;
        });
    }

    /**
     * Shared by the command and the three listeners. A missing hologram also ends height mode, so
     * later clicks act normally again.
     */
    private static int adjustHeight(class_3222 player, class_3218 world, String id, double delta, boolean actionBarOnly) {
        HologramData data = HologramManager.getInstance().getHologram(id, world);
        if (data == null) {
            HEIGHT_SESSIONS.remove(player.method_5667());
            send(player, "hologram.welterex.error.not_found", id);
            return 0;
        }
        // Y has no bounds and is not rounded, so many 0.01 steps can drift by tiny amounts that
        // the two-decimal display hides.
        data.setY(data.getY() + delta);
        HologramManager.getInstance().updateHologram(world, data);
        // Y is shown with two decimals and delta with a sign: y 64.5 and delta -0.01 give "64.49"
        // and "-0.01". The message is passed through method_7353 with true.
        player.method_7353(class_2561.method_43469("hologram.welterex.height_adjusted", id, String.format(Locale.ROOT, "%.2f", data.getY()), String.format(Locale.ROOT, "%+.2f", delta)), true);
        // When actionBarOnly is false, the height menu is sent as well.
        if (!actionBarOnly) {
            HologramChatMenu.sendHeightMenu(player, data);
        }
        return 1;
    }

    /**
     * Sends not_found_world and returns null when the id is absent, so callers only need to return
     * 0.
     */
    private static HologramData requireHologram(class_3222 player, class_3218 world, String id) {
        HologramData data = HologramManager.getInstance().getHologram(id, world);
        if (data == null) {
            send(player, "hologram.welterex.error.not_found_world", id);
        }
        return data;
    }

    // Splits the text on '|' and adds each non-empty trimmed part as a line; returns the number added.
    private static int addSplitLines(HologramData data, String text) {
        // Null yields 0 and adds nothing.
        if (text == null) {
            return 0;
        }
        int before = data.getLines().size();
        // The regex escapes '|' because split takes a pattern. Example: "a||b | " splits to "a",
        // "", "b ", " ", which trim and filter down to "a" and "b", so 2 lines are added.
        Arrays.stream(text.split("\\|"))
                .map(String::trim)
                .filter(line -> !line.isEmpty())
                .forEach(data::addLine);
        // The count is how much the line list grew, not how many parts were passed to addLine.
        return data.getLines().size() - before;
    }

    /**
     * Pages are 1-based: with 8 items per page, index 11 gives 11 / 8 + 1 = 2. Integer division
     * truncates toward zero, so -1 also gives page 1.
     */
    private static int pageForLine(int lineIndex) {
        return Math.max(1, lineIndex / HologramChatMenu.ITEMS_PER_PAGE + 1);
    }

    /**
     * For "spawn" this tries "spawn_copy", then "spawn_copy_2", "spawn_copy_3" and so on,
     * returning the first id absent from the world. There is never a "_1" suffix.
     */
    private static String nextCopyId(class_3218 world, String sourceId) {
        String base = sourceId + "_copy";
        if (HologramManager.getInstance().getHologram(base, world) == null) {
            return base;
        }
        int index = 2;
        while (HologramManager.getInstance().getHologram(base + "_" + index, world) != null) {
            index++;
        }
        return base + "_" + index;
    }

    /**
     * A literal PREFIX component with the translatable key and its args appended, sent through
     * method_64398.
     */
    private static void send(class_3222 player, String key, Object... args) {
        class_5250 message = class_2561.method_43470(PREFIX).method_10852(class_2561.method_43469(key, args));
        player.method_64398(message);
    }

    /**
     * For ADD, lineIndex is -1 and line is null. For EDIT, line is the text at lineIndex when the
     * prompt was made, checked again before replacing.
     */
    private record EditSession(String hologramId, int lineIndex, String line, EditType type) {
    }

    /**
     * Chooses how handleChatInput treats the next message: ADD appends split lines, EDIT replaces
     * one line.
     */
    private enum EditType {
        ADD,
        EDIT
    }
}
