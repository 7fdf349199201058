/*
 * Client-side editor screen for one NPC entity, split into display, pose and inventory tabs that
 * share one side panel and a live preview of the entity. Each edit changes the local entity at
 * once, so the preview updates, and then sends a payload keyed by the entity UUID; most sends
 * first check ClientPlayNetworking.canSend. Screen state lives in fields such as the active tab,
 * selected body part, open dropdown, scroll offsets and the selected equipment slot. Changing that
 * state calls method_41843, which rebuilds every widget from the fields, so button closures only
 * hold values from the last build. Pose edits also record encoded pose strings on undo and redo
 * stacks.
 */
package com.welterex.client.gui;

import com.welterex.client.render.KastMobModelCatalog;
import com.welterex.client.render.WelteRexRenderer;
import com.welterex.entity.WelteRexEntity;
import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;
import com.welterex.network.payload.DeleteNpcPayload;
import com.welterex.network.payload.SetDefaultSkinPayload;
import com.welterex.network.payload.SetDisplayPayload;
import com.welterex.network.payload.SetEquipmentPayload;
import com.welterex.network.payload.SetModelTypePayload;
import com.welterex.network.payload.SetNpcPositionPayload;
import com.welterex.network.payload.SetNpcYawPayload;
import com.welterex.network.payload.SetProjectilePayload;
import com.welterex.network.payload.SetUseHandPayload;
import com.welterex.network.payload.UpdatePosePayload;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10192;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Widgets are laid out by absolute pixel positions inside a left panel whose width depends on the
 * tab. The entity is looked up again on each action instead of being cached, so every action
 * tolerates a null NPC.
 */
@Environment(EnvType.CLIENT)
public class NpcEditScreen extends class_437 {
    /**
     * Panel width on the display tab; the other tabs stretch between this and POSE_PANEL_WIDTH.
     */
    private static final int PANEL_WIDTH = 184;
    private static final int POSE_PANEL_WIDTH = 230;
    /**
     * Height of the tab strip across the top. The panel and most rows are placed below it.
     */
    private static final int TABS_HEIGHT = 12;
    /**
     * Fill color drawn inside the panel outline behind the widgets.
     */
    private static final int PANEL = 0x9F000000;
    private static final class_2960 TRASH = class_2960.method_60655("welterex", "textures/gui/button/trash.png");
    private static final class_2960 RIGHT_HAND_ICON = class_2960.method_60655("minecraft", "textures/item/wooden_sword.png");
    private static final class_2960 LEFT_HAND_ICON = class_2960.method_60655("minecraft", "textures/gui/sprites/container/slot/shield.png");
    private static final class_2960 HEAD_ICON = class_2960.method_60655("minecraft", "textures/gui/sprites/container/slot/helmet.png");
    private static final class_2960 CHEST_ICON = class_2960.method_60655("minecraft", "textures/gui/sprites/container/slot/chestplate.png");
    private static final class_2960 LEGS_ICON = class_2960.method_60655("minecraft", "textures/gui/sprites/container/slot/leggings.png");
    private static final class_2960 FEET_ICON = class_2960.method_60655("minecraft", "textures/gui/sprites/container/slot/boots.png");
    private static final int WHITE = 0xFFFFFF;
    /**
     * Text color for secondary text such as the dropdown page counter and the inventory hint.
     */
    private static final int MUTED = 0xC8C8C8;
    /**
     * RED, GREEN and BLUE color the pitch, yaw and roll number fields in that order, matching the
     * three pose slider rows.
     */
    private static final int RED = 0xFF5555;
    private static final int GREEN = 0x55FF55;
    private static final int BLUE = 0x7777FF;
    /**
     * Cap on the undo stack. Once it is exceeded, the oldest snapshots are dropped from the far
     * end.
     */
    private static final int MAX_POSE_HISTORY = 80;

    /**
     * Network id used only to find the entity in the client world on each lookup.
     */
    private final int entityId;
    private final UUID entityUuid;
    private Tab tab = Tab.DISPLAY;
    private NpcBodyPart selectedPart = NpcBodyPart.BODY;
    private boolean typeDropdownOpen;
    /**
     * Index of the first model type shown in the open dropdown; it is clamped again whenever the
     * dropdown is built.
     */
    private int typeDropdownScroll;
    /**
     * nameField and scaleField hold the display tab's widgets so listeners can read their text.
     * They keep the last display-tab widgets while another tab is shown.
     */
    private class_342 nameField;
    private class_342 scaleField;
    /**
     * Degrees the preview is turned about its vertical axis. It is screen-only state and is never
     * sent.
     */
    private float previewRotation;
    /**
     * Null means no slot is chosen and the inventory picker is hidden. Clicking a slot again sets
     * it back to null.
     */
    private class_1304 selectedEquipmentSlot;
    /**
     * Scroll offset of the inventory picker, counted in rows of six stacks.
     */
    private int inventoryScroll;
    private boolean mirrorPoseEditing;
    /**
     * Both stacks hold encoded NpcPose strings with the newest on top (push and peek use the
     * head). A new edit clears the redo stack.
     */
    private final Deque<String> poseUndoStack = new ArrayDeque<>();
    private final Deque<String> poseRedoStack = new ArrayDeque<>();

    public NpcEditScreen(int entityId, UUID entityUuid) {
        super(class_2561.method_43471("screen.welterex.npc_editor"));
        this.entityId = entityId;
        this.entityUuid = entityUuid;
    }

    /**
     * Builds the tab strip, the current tab's widgets, the footer and the preview slider, in that
     * order. Each rebuild runs it again, so layout always follows the fields.
     */
    @Override
    protected void method_25426() {
        addTabs();
        if (tab == Tab.DISPLAY) {
            initDisplay();
        } else if (tab == Tab.POSE) {
            initPose();
        } else {
            initInventory();
        }
        addFooter();
        addPreviewRotationSlider();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderPreview(context);
        int panelWidth = activePanelWidth();
        context.method_49601(0, TABS_HEIGHT, panelWidth, field_22790 - TABS_HEIGHT, 0xFFFFFFFF);
        context.method_25294(1, TABS_HEIGHT + 1, panelWidth - 1, field_22790 - 1, PANEL);
        renderTabLabel(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (tab == Tab.POSE && keyCode == GLFW.GLFW_KEY_Z && method_25441()) {
            if (method_25442()) {
                redoPose();
            } else {
                undoPose();
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Splits the panel width among the three tabs in proportion to the rendered width of each
     * label. For example, with labels 30, 20 and 40 pixels wide and a panel of 184, display gets
     * 184*30/90 = 61 and pose 184*20/90 = 40. Inventory takes the remaining 83, so integer
     * rounding never leaves a gap. The max(1, …) guards the division when all labels are empty.
     */
    private void addTabs() {
        String display = text("screen.welterex.display_tab");
        String pose = text("screen.welterex.pose_tab");
        String inventory = text("screen.welterex.inventory_tab");
        int panelWidth = activePanelWidth();
        int fullTextWidth = Math.max(1, field_22793.method_1727(display + pose + inventory));
        int displayWidth = panelWidth * field_22793.method_1727(display) / fullTextWidth;
        int poseWidth = panelWidth * field_22793.method_1727(pose) / fullTextWidth;
        int inventoryWidth = panelWidth - displayWidth - poseWidth;
        addTabButton(0, displayWidth, class_2561.method_43470(display), Tab.DISPLAY);
        addTabButton(displayWidth, poseWidth, class_2561.method_43470(pose), Tab.POSE);
        addTabButton(displayWidth + poseWidth, inventoryWidth, class_2561.method_43470(inventory), Tab.INVENTORY);
    }

    /**
     * Lays out the display tab from top to bottom, with a running y that grows by each row's
     * height. The dropdown rows shift everything below them when open.
     */
    private void initDisplay() {
        WelteRexEntity npc = getNpc();
        int y = TABS_HEIGHT + 9;
        nameField = new class_342(field_22793, 35, y, 80, 18, class_2561.method_43471("screen.welterex.name"));
        nameField.method_1880(64);
        nameField.method_1852(npc == null ? "" : npc.getNpcName());
        // Each keystroke stores the name and sends the display payload without a rebuild, so the
        // field being typed in is not replaced.
        nameField.method_1863(value -> sendDisplay(false));
        method_37063(nameField);
        addLabel(4, y + 4, "screen.welterex.name");

        // The selected supplier reads the entity live, while the label text is fixed at build
        // time. sendDisplay(true) rebuilds, so the label catches up after each click.
        addButton(126, y, 54, 18, toggleText("screen.welterex.show", npc != null && npc.shouldShowNpcName()), button -> {
            if (npc != null) {
                npc.setShowNpcName(!npc.shouldShowNpcName());
                sendDisplay(true);
            }
        }, () -> npc != null && npc.shouldShowNpcName());
        y += 21;

        addLabel(4, y + 5, "screen.welterex.skin");
        // Opens the skin picker with this screen passed along, so the picker can return here.
        addButton(34, y, 70, 18, class_2561.method_43471("screen.welterex.change"), button -> class_310.method_1551().method_1507(new SkinPickerScreen(this, entityUuid)));
        addButton(108, y, 70, 18, class_2561.method_43471("screen.welterex.remove"), button -> {
            WelteRexEntity entity = getNpc();
            if (entity != null) {
                // Resets the skin locally to "default" with an empty value, then reports the
                // entity's resulting skin value and model type.
                entity.setSkin("default", "");
                ClientPlayNetworking.send(new SetDefaultSkinPayload(entityUuid, entity.getSkinValue(), entity.getModelType()));
            }
        });
        y += 21;

        addLabel(4, y + 5, "screen.welterex.type");
        // A missing NPC shows as "steve", which modelTypeKey maps to the plain player label.
        String modelType = npc != null ? npc.getModelType() : "steve";
        String typeKey = modelTypeKey(modelType);
        addButton(35, y, 142, 18, class_2561.method_43470(text(typeKey) + (typeDropdownOpen ? " ^" : " v")), button -> {
            typeDropdownOpen = !typeDropdownOpen;
            // On opening, the list scrolls so the current type is the first row; the clamp below
            // pulls it back when it is near the end.
            if (typeDropdownOpen) {
                typeDropdownScroll = selectedTypeIndex(modelType);
            }
            method_41843();
        });
        y += 21;

        // At this point y is TABS_HEIGHT + 9 + 3 * 21 = 84. The scroll handler repeats that
        // constant, so both places compute the same row count.
        if (typeDropdownOpen) {
            List<TypeOption> options = typeOptions();
            // Rows fill the height left after reserving 94 pixels for the rows below, with at
            // least 3 and at most the number of options. For example, a height of 300 gives (300 -
            // 84 - 94) / 18 = 6 rows; with 20 options, maxScroll is 14.
            int visibleRows = Math.max(3, Math.min(options.size(), (field_22790 - y - 94) / 18));
            int maxScroll = Math.max(0, options.size() - visibleRows);
            typeDropdownScroll = Math.max(0, Math.min(typeDropdownScroll, maxScroll));
            int end = Math.min(options.size(), typeDropdownScroll + visibleRows);
            for (int i = typeDropdownScroll; i < end; i++) {
                TypeOption option = options.get(i);
                addTypeButton(35, y, 142, option.textKey, option.icon, option.modelType);
                y += 18;
            }
            if (maxScroll > 0) {
                // The counter shows the first visible index as a page, such as "1/15" when the
                // list is scrolled to the top with maxScroll 14.
                int page = Math.min(maxScroll + 1, typeDropdownScroll + 1);
                int pageY = y + 4;
                method_37060((context, mouseX, mouseY, delta) -> context.method_27535(field_22793, class_2561.method_43470(page + "/" + (maxScroll + 1)), 142, pageY, MUTED));
                y += 14;
            }
            y += 3;
        }

        // addToggle passes the negation of the value captured at build time. This stays correct
        // only because each handler here rebuilds through sendDisplay(true).
        addToggle(6, y, 54, "screen.welterex.hurt", npc != null && npc.isHurtEffect(), value -> {
            WelteRexEntity entity = getNpc();
            if (entity != null) {
                entity.setHurtEffect(value);
                sendDisplay(true);
            }
        });
        addToggle(66, y, 78, "screen.welterex.idle_animation", npc != null && npc.hasIdleAnimation(), value -> {
            WelteRexEntity entity = getNpc();
            if (entity != null) {
                entity.setIdleAnimation(value);
                sendDisplay(true);
            }
        });
        y += 24;

        addLabel(4, y + 6, "screen.welterex.scale");
        // The text field shows scale as a whole percent, so 1.5 appears as "150".
        float currentScale = npc == null ? 1.0F : npc.getNpcScale();
        scaleField = new class_342(field_22793, activePanelWidth() - 36, y, 30, 18, class_2561.method_43471("screen.welterex.scale"));
        scaleField.method_1880(5);
        scaleField.method_1852(String.valueOf(Math.round(currentScale * 100.0F)));
        scaleField.method_1863(value -> updateScaleFromField());
        method_37063(scaleField);
        // The slider is given the scale clamped to 0..1, so a scale above 1 starts the slider at
        // its upper end while the field still shows the real percent.
        float sliderScale = Math.min(1.0F, Math.max(0.0F, currentScale));
        // Moving the slider goes through applyScale, which also rewrites the percent field.
        method_37063(new ScalePercentSlider(40, y, activePanelWidth() - 82, 20, sliderScale, value -> applyScale(value, true)));
        y += 26;

        addLabel(4, y, "screen.welterex.rotation");
        y += 11;
        // Yaw changes are applied to the entity's yaw and its two other yaw fields (field_6283,
        // field_6241) together, so the whole model turns at once in the preview.
        method_37063(new DegreeSlider(5, y, activePanelWidth() - 10, "", npc == null ? 0.0F : npc.method_36454(), value -> {
            WelteRexEntity entity = getNpc();
            if (entity != null) {
                entity.method_36456(value);
                entity.field_6283 = value;
                entity.field_6241 = value;
            }
            if (ClientPlayNetworking.canSend(SetNpcYawPayload.ID)) {
                ClientPlayNetworking.send(new SetNpcYawPayload(entityUuid, value));
            }
        }));
        y += 22;

        addLabel(4, y, "screen.welterex.position");
        y += 11;
        // Each row updates one axis. Passing null for the other two keeps their current
        // coordinates.
        addPositionRow(y, "X", npc == null ? 0.0F : (float) npc.method_23317(), newPos -> sendPosition(newPos, null, null));
        y += 22;
        addPositionRow(y, "Y", npc == null ? 0.0F : (float) npc.method_23318(), newPos -> sendPosition(null, newPos, null));
        y += 22;
        addPositionRow(y, "Z", npc == null ? 0.0F : (float) npc.method_23321(), newPos -> sendPosition(null, null, newPos));
    }

    /**
     * Builds one coordinate row: a slider limited to 16 blocks on either side of the value at
     * build time, and a text field with two decimals. For example, a center of 100.5 gives a
     * slider range of 84.5 to 116.5. Typed values are not limited to that range. The slider range
     * re-centers only when the screen rebuilds.
     */
    private void addPositionRow(int y, String axis, float center, Consumer<Float> onChange) {
        int panel = activePanelWidth();
        int fieldWidth = 56;
        int sliderWidth = panel - fieldWidth - 14;
        float min = center - 16.0F;
        float max = center + 16.0F;
        class_342 field = new class_342(field_22793, panel - fieldWidth - 6, y + 1, fieldWidth, 18, class_2561.method_43470(axis));
        field.method_1880(12);
        field.method_1852(String.format(Locale.ROOT, "%.2f", center));
        method_37063(field);

        // The slider writes its value into the text field before reporting it, so the field always
        // shows the slider's position.
        RangeSlider slider = new RangeSlider(5, y, sliderWidth, 20, axis, min, max, center, 2, value -> {
            field.method_1852(String.format(Locale.ROOT, "%.2f", value));
            onChange.accept(value);
        });
        method_37063(slider);

        // Commas are accepted as decimal separators, so "12,5" parses as 12.5. Text that does not
        // parse, such as "-" mid-typing, is ignored and keeps the last position.
        field.method_1863(text -> {
            try {
                float parsed = Float.parseFloat(text.replace(',', '.').trim());
                onChange.accept(parsed);
            } catch (NumberFormatException ignored) {
            }
        });
    }

    /**
     * Fills any null axis from the entity's current position. It moves the entity locally, copying
     * the same coordinates into its other two stored position triples so all of them agree, and
     * then sends the full position. Nothing happens when the NPC is missing.
     */
    private void sendPosition(Float x, Float y, Float z) {
        WelteRexEntity npc = getNpc();
        if (npc == null) return;
        double nx = x == null ? npc.method_23317() : x;
        double ny = y == null ? npc.method_23318() : y;
        double nz = z == null ? npc.method_23321() : z;
        npc.method_23327(nx, ny, nz);
        npc.field_6014 = nx; npc.field_6036 = ny; npc.field_5969 = nz;
        npc.field_6038 = nx; npc.field_5971 = ny; npc.field_5989 = nz;
        if (ClientPlayNetworking.canSend(SetNpcPositionPayload.ID)) {
            ClientPlayNetworking.send(new SetNpcPositionPayload(entityUuid, nx, ny, nz));
        }
    }

    /**
     * Scale is clamped to 0.05..20 before being stored. Only slider changes rewrite the percent
     * field, so typing in the field is not overwritten from within its own listener. No rebuild
     * follows.
     */
    private void applyScale(float scale, boolean fromSlider) {
        WelteRexEntity entity = getNpc();
        if (entity == null) {
            return;
        }
        float clamped = Math.max(0.05F, Math.min(20.0F, scale));
        entity.setNpcScale(clamped);
        if (fromSlider && scaleField != null) {
            scaleField.method_1852(String.valueOf(Math.round(clamped * 100.0F)));
        }
        sendDisplay(false);
    }

    /**
     * Lays out six body-part buttons in a two-column grid, then undo, redo and mirror buttons,
     * then the three rotation rows for the selected part. For example, a panel of 184 gives
     * buttons (184 - 12) / 2 = 86 wide at x = 4 and x = 94.
     */
    private void initPose() {
        NpcBodyPart[] order = {NpcBodyPart.HEAD, NpcBodyPart.BODY, NpcBodyPart.LEFT_ARM, NpcBodyPart.RIGHT_ARM, NpcBodyPart.LEFT_LEG, NpcBodyPart.RIGHT_LEG};
        int buttonWidth = (activePanelWidth() - 12) / 2;
        for (int i = 0; i < order.length; i++) {
            NpcBodyPart part = order[i];
            int x = 4 + (i % 2) * (buttonWidth + 4);
            int y = TABS_HEIGHT + 10 + (i / 2) * 22;
            addButton(x, y, buttonWidth, 18, class_2561.method_43470(part.displayName()), button -> {
                selectedPart = part;
                method_41843();
            }, () -> selectedPart == part);
        }

        WelteRexEntity npc = getNpc();
        // With no NPC, a fresh NpcPose supplies the starting slider values.
        NpcPose pose = npc == null ? new NpcPose() : npc.getNpcPose();
        NpcPose.Rotation rotation = pose.get(selectedPart);
        addButton(72, 84, 50, 18, class_2561.method_43471("screen.welterex.undo"), button -> undoPose());
        addButton(126, 84, 50, 18, class_2561.method_43471("screen.welterex.redo"), button -> redoPose());
        // The mirror button fills the space from x = 180 to 4 pixels before the panel edge.
        addButton(180, 84, activePanelWidth() - 184, 18, class_2561.method_43471("screen.welterex.mirror"), button -> {
            mirrorPoseEditing = !mirrorPoseEditing;
            method_41843();
        }, () -> mirrorPoseEditing);
        addPoseRows(108, rotation);
    }

    /**
     * One row each for pitch, yaw and roll, 32 pixels apart. Each passes only its own axis, and
     * updatePose keeps the other two.
     */
    private void addPoseRows(int y, NpcPose.Rotation rotation) {
        addValueSlider(y, "screen.welterex.rotation", rotation.pitch(), RED, value -> updatePose(value, null, null));
        addValueSlider(y + 32, "", rotation.yaw(), GREEN, value -> updatePose(null, value, null));
        addValueSlider(y + 64, "", rotation.roll(), BLUE, value -> updatePose(null, null, value));
    }

    /**
     * Builds hand rows, then the four armor slots, then the item picker when a slot is selected.
     * Each hand row grows by 22 pixels when a projectile toggle is added, pushing everything below
     * down.
     */
    private void initInventory() {
        WelteRexEntity npc = getNpc();
        class_1799 rightHand = npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6173);
        class_1799 leftHand = npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6171);

        int y = TABS_HEIGHT + 10;
        addLabel(6, y + 6, "screen.welterex.right_hand");
        addEquipmentSlot(84, y, class_1304.field_6173, rightHand);
        // The use-hand toggle appears only for a non-empty item whose use action is not
        // class_1839.field_8952.
        if (canUseHandItem(rightHand)) {
            addUseHandButton(108, y, false, npc != null && npc.isUsingRightHand());
        }
        if (WelteRexEntity.isProjectileWeapon(rightHand)) {
            addProjectileButton(108, y + 22, npc != null && npc.shouldShowProjectile());
            y += 22;
        }

        y += 24;
        addLabel(6, y + 6, "screen.welterex.left_hand");
        addEquipmentSlot(84, y, class_1304.field_6171, leftHand);
        if (canUseHandItem(leftHand)) {
            addUseHandButton(108, y, true, npc != null && npc.isUsingLeftHand());
        }
        if (WelteRexEntity.isProjectileWeapon(leftHand)) {
            addProjectileButton(108, y + 22, npc != null && npc.shouldShowProjectile());
            y += 22;
        }

        y += 30;
        addLabel(6, y + 6, "screen.welterex.armor");
        addEquipmentSlot(72, y, class_1304.field_6169, npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6169));
        addEquipmentSlot(94, y, class_1304.field_6174, npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6174));
        addEquipmentSlot(116, y, class_1304.field_6172, npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6172));
        addEquipmentSlot(138, y, class_1304.field_6166, npc == null ? class_1799.field_8037 : npc.method_6118(class_1304.field_6166));

        // The picker starts 40 pixels below the armor row.
        if (selectedEquipmentSlot != null) {
            addInventorySelector(y + 40);
        }
    }

    /**
     * The trash icon deletes the NPC and closes. The wide button closes the screen, as edits were
     * already sent as they happened.
     */
    private void addFooter() {
        method_37063(new NewNpcIconButtonWidget(3, field_22790 - 22, 20, 20, TRASH, 20, 40, button -> deleteNpc()));
        addButton(24, field_22790 - 22, activePanelWidth() - 27, 20, class_2561.method_43471("screen.welterex.finalize"), button -> method_25419());
    }

    /**
     * Builds a colored number field with one decimal and a degree slider for one rotation axis.
     * Moving the slider rewrites the field. A typed number reaches the consumer only if
     * Float.parseFloat accepts it, so commas are not accepted here, unlike the position rows. A
     * blank key skips the label, so only the first of the three rows gets one.
     */
    private void addValueSlider(int y, String labelKey, float value, int color, Consumer<Float> consumer) {
        if (!labelKey.isBlank()) {
            addLabel(78, y - 11, labelKey);
        }
        class_342 field = new class_342(field_22793, 5, y + 1, 30, 18, class_2561.method_43473());
        field.method_1852(String.format(Locale.ROOT, "%.1f", value));
        field.method_1868(color);
        field.method_1858(true);
        field.method_1863(text -> {
            try {
                consumer.accept(Float.parseFloat(text));
            } catch (NumberFormatException ignored) {
            }
        });
        method_37063(field);
        method_37063(new DegreeSlider(39, y, activePanelWidth() - 44, "", value, sliderValue -> {
            field.method_1852(String.format(Locale.ROOT, "%.1f", sliderValue));
            consumer.accept(sliderValue);
        }));
    }

    /**
     * The toggle shows a check or cross for value and always sends !value. It depends on a rebuild
     * after each change to refresh value.
     */
    private void addToggle(int x, int y, int width, String key, boolean value, Consumer<Boolean> consumer) {
        addButton(x, y, width, 18, toggleText(key, value), button -> consumer.accept(!value), () -> value);
    }

    private void addLabel(int x, int y, String key) {
        method_37060((context, mouseX, mouseY, delta) -> context.method_27535(field_22793, class_2561.method_43471(key), x, y, WHITE));
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action) {
        addButton(x, y, width, height, text, action, () -> false);
    }

    private void addButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 action, BooleanSupplier selected) {
        method_37063(new NewNpcButtonWidget(x, y, width, height, text, action, selected));
    }

    /**
     * The button has empty text; the label and item icon are drawn separately over it, with the
     * label shifted right to leave room for the icon.
     */
    private void addTypeButton(int x, int y, int width, String textKey, class_1799 icon, String modelType) {
        addButton(x, y, width, 18, class_2561.method_43473(), button -> setType(modelType));
        method_37060((context, mouseX, mouseY, delta) -> {
            context.method_27535(field_22793, class_2561.method_43471(textKey), x + 24, y + 5, WHITE);
            context.method_51427(icon, x + 4, y + 1);
        });
    }

    private void contextlessSlot(int x, int y) {
        addButton(x, y, 36, 36, class_2561.method_43473(), button -> {
        });
    }

    /**
     * Clicking the same slot again closes the picker; clicking another switches to it. Either way
     * the picker scroll resets to the top.
     */
    private void addEquipmentSlot(int x, int y, class_1304 slot, class_1799 stack) {
        method_37063(new NpcEquipmentSlotWidget(x, y, 20, 20, stack, emptySlotIcon(slot), button -> {
            selectedEquipmentSlot = selectedEquipmentSlot == slot ? null : slot;
            inventoryScroll = 0;
            method_41843();
        }, () -> selectedEquipmentSlot == slot));
    }

    /**
     * Shows matching stacks in a grid six columns wide, with as many rows as fit above a 50-pixel
     * bottom margin. For example, at height 300 with y = 116, there are (300 - 116 - 50) / 20 = 6
     * rows. Seventeen stacks need 3 rows, so maxScroll is 0. Mouse scrolling raises
     * inventoryScroll without an upper limit, and the clamp here corrects it on each rebuild.
     */
    private void addInventorySelector(int y) {
        List<class_1799> stacks = selectableInventoryStacks();
        int columns = 6;
        int rows = Math.max(1, (field_22790 - y - 50) / 20);
        int maxScroll = Math.max(0, ((stacks.size() + columns - 1) / columns) - rows);
        inventoryScroll = Math.max(0, Math.min(inventoryScroll, maxScroll));
        int start = inventoryScroll * columns;
        for (int i = 0; i < rows * columns && start + i < stacks.size(); i++) {
            class_1799 stack = stacks.get(start + i);
            int x = 6 + (i % columns) * 20;
            int slotY = y + (i / columns) * 20;
            method_37063(new NpcEquipmentSlotWidget(x, slotY, 20, 20, stack, button -> applyEquipment(stack), () -> false));
        }
        addButton(132, y, activePanelWidth() - 138, 20, class_2561.method_43471("screen.welterex.clear_slot"), button -> applyEquipment(class_1799.field_8037));
    }

    /**
     * The empty stack is always first, so the picker always offers an empty entry even without a
     * player. Matching stacks are copied with a count of 1, so the picker never holds the player's
     * own stacks.
     */
    private List<class_1799> selectableInventoryStacks() {
        List<class_1799> stacks = new ArrayList<>();
        stacks.add(class_1799.field_8037);
        if (field_22787 == null || field_22787.field_1724 == null) {
            return stacks;
        }
        for (int i = 0; i < field_22787.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = field_22787.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960() && acceptsSlot(stack, selectedEquipmentSlot)) {
                stacks.add(stack.method_46651(1));
            }
        }
        return stacks;
    }

    /**
     * Hands, the head slot, a null slot and empty stacks accept anything. Every other slot needs
     * the stack's class_9334.field_54196 component to name exactly that slot, so a stack without
     * that component is refused.
     */
    private static boolean acceptsSlot(class_1799 stack, class_1304 slot) {
        if (slot == null || slot == class_1304.field_6173 || slot == class_1304.field_6171 || stack.method_7960()) {
            return true;
        }
        if (slot == class_1304.field_6169) {
            return true;
        }
        class_10192 equippable = stack.method_57824(class_9334.field_54196);
        return equippable != null && equippable.comp_3174() == slot;
    }

    /**
     * Copies a single item into the selected slot. Putting something in a hand resets that hand's
     * use flag. The projectile flag is cleared once neither hand holds a projectile weapon. The
     * server gets the same single-count stack. Closing the picker and rebuilding refreshes the
     * hand rows and projectile toggles.
     */
    private void applyEquipment(class_1799 stack) {
        if (selectedEquipmentSlot == null) {
            return;
        }
        class_1799 equipped = stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1);
        WelteRexEntity npc = getNpc();
        if (npc != null) {
            npc.setEquipmentStack(selectedEquipmentSlot, equipped);
            if (selectedEquipmentSlot == class_1304.field_6173) {
                npc.setUsingRightHand(false);
            } else if (selectedEquipmentSlot == class_1304.field_6171) {
                npc.setUsingLeftHand(false);
            }
            if (!WelteRexEntity.isProjectileWeapon(npc.method_6118(class_1304.field_6173))
                    && !WelteRexEntity.isProjectileWeapon(npc.method_6118(class_1304.field_6171))) {
                npc.setShowProjectile(false);
            }
        }
        if (ClientPlayNetworking.canSend(SetEquipmentPayload.ID)) {
            ClientPlayNetworking.send(new SetEquipmentPayload(entityUuid, selectedEquipmentSlot, equipped));
        }
        selectedEquipmentSlot = null;
        method_41843();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (tab == Tab.DISPLAY && typeDropdownOpen) {
            List<TypeOption> options = typeOptions();
            int visibleRows = Math.max(3, Math.min(options.size(), (field_22790 - 84 - 94) / 18));
            int maxScroll = Math.max(0, options.size() - visibleRows);
            // Math.signum turns any wheel amount into one step, and scrolling up (positive) moves
            // toward the first option.
            typeDropdownScroll = Math.max(0, Math.min(maxScroll, typeDropdownScroll - (int) Math.signum(verticalAmount)));
            method_41843();
            return true;
        }
        if (tab == Tab.INVENTORY && selectedEquipmentSlot != null) {
            inventoryScroll = Math.max(0, inventoryScroll - (int) Math.signum(verticalAmount));
            method_41843();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Sets the model type locally and on the server, closes the dropdown and rebuilds so the type
     * button shows the new label.
     */
    private void setType(String modelType) {
        WelteRexEntity npc = getNpc();
        if (npc != null) {
            npc.setModelType(modelType);
        }
        if (ClientPlayNetworking.canSend(SetModelTypePayload.ID)) {
            ClientPlayNetworking.send(new SetModelTypePayload(entityUuid, modelType));
        }
        typeDropdownOpen = false;
        method_41843();
    }

    /**
     * Copies the name field into the entity first, so every display payload carries the current
     * typed name. It then sends all display fields taken from the entity, not from the widgets.
     * Pass rebuild as true only when button labels must change; text-field listeners pass false.
     */
    private void sendDisplay(boolean rebuild) {
        WelteRexEntity npc = getNpc();
        if (npc == null) {
            return;
        }
        if (nameField != null) {
            npc.setNpcName(nameField.method_1882());
        }
        if (ClientPlayNetworking.canSend(SetDisplayPayload.ID)) {
            ClientPlayNetworking.send(new SetDisplayPayload(entityUuid, npc.getNpcName(), npc.shouldShowNpcName(), npc.getModelType(),
                    npc.getNpcScale(), npc.isSneakingPose(), npc.isSittingPose(), npc.isHurtEffect(), npc.hasIdleAnimation()));
        }
        if (rebuild) {
            method_41843();
        }
    }

    /**
     * Reads the field as a percent, ignoring "%" and accepting a comma. For example, "150%"
     * becomes a scale of 1.5 and "2,5" becomes 0.025, which is clamped up to 0.05. Empty or
     * unparseable text leaves the scale as is.
     */
    private void updateScaleFromField() {
        WelteRexEntity npc = getNpc();
        if (npc == null || scaleField == null) {
            return;
        }
        String text = scaleField.method_1882().replace(',', '.').replace("%", "").trim();
        if (text.isEmpty()) {
            return;
        }
        try {
            float percent = Float.parseFloat(text);
            float scale = Math.max(0.05F, Math.min(20.0F, percent / 100.0F));
            npc.setNpcScale(scale);
            sendDisplay(false);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Keeps the two axes passed as null from the selected part's current rotation, stores the
     * pose, and sends only that part. In mirror mode it copies the result to the opposite limb
     * with yaw and roll negated and sends that part too. For example, a left arm at (30, 10, -5)
     * makes the right arm (30, -10, 5). The snapshot taken before any change is pushed for undo
     * only if the encoded pose actually changed.
     */
    private void updatePose(Float pitch, Float yaw, Float roll) {
        WelteRexEntity npc = getNpc();
        NpcPose pose = npc == null ? new NpcPose() : npc.getNpcPose();
        String before = pose.encode();
        NpcPose.Rotation current = pose.get(selectedPart);
        pose.set(selectedPart,
                pitch == null ? current.pitch() : pitch,
                yaw == null ? current.yaw() : yaw,
                roll == null ? current.roll() : roll);
        if (npc != null) {
            npc.setNpcPose(pose);
        }
        NpcPose.Rotation updated = pose.get(selectedPart);
        if (ClientPlayNetworking.canSend(UpdatePosePayload.ID)) {
            ClientPlayNetworking.send(new UpdatePosePayload(entityUuid, selectedPart.id(), updated.pitch(), updated.yaw(), updated.roll()));
        }
        NpcBodyPart mirroredPart = mirroredPart(selectedPart);
        if (mirrorPoseEditing && mirroredPart != null) {
            pose.set(mirroredPart, updated.pitch(), -updated.yaw(), -updated.roll());
            if (npc != null) {
                npc.setNpcPose(pose);
            }
            NpcPose.Rotation mirrored = pose.get(mirroredPart);
            if (ClientPlayNetworking.canSend(UpdatePosePayload.ID)) {
                ClientPlayNetworking.send(new UpdatePosePayload(entityUuid, mirroredPart.id(), mirrored.pitch(), mirrored.yaw(), mirrored.roll()));
            }
        }
        if (!pose.encode().equals(before)) {
            pushPoseUndoSnapshot(before);
        }
    }

    /**
     * Swaps left and right limbs. Head and body give null, so mirror mode has no effect on them.
     */
    private NpcBodyPart mirroredPart(NpcBodyPart part) {
        return switch (part) {
            case LEFT_ARM -> NpcBodyPart.RIGHT_ARM;
            case RIGHT_ARM -> NpcBodyPart.LEFT_ARM;
            case LEFT_LEG -> NpcBodyPart.RIGHT_LEG;
            case RIGHT_LEG -> NpcBodyPart.LEFT_LEG;
            default -> null;
        };
    }

    /**
     * Skips a snapshot equal to the top of the stack, so repeated identical values do not fill the
     * history. Any new edit empties the redo stack, as the redo branch no longer follows from the
     * current pose.
     */
    private void pushPoseUndoSnapshot(String snapshot) {
        if (snapshot.equals(poseUndoStack.peek())) {
            return;
        }
        poseUndoStack.push(snapshot);
        while (poseUndoStack.size() > MAX_POSE_HISTORY) {
            poseUndoStack.removeLast();
        }
        poseRedoStack.clear();
    }

    private String currentPoseSnapshot() {
        WelteRexEntity npc = getNpc();
        return (npc == null ? new NpcPose() : npc.getNpcPose()).encode();
    }

    /**
     * Pops until it finds a snapshot that differs from the current pose and discards equal ones on
     * the way, so undo never appears to do nothing while history remains. The current pose is
     * pushed to redo before the older one is applied.
     */
    private void undoPose() {
        String current = currentPoseSnapshot();
        while (!poseUndoStack.isEmpty()) {
            String previous = poseUndoStack.pop();
            if (!previous.equals(current)) {
                poseRedoStack.push(current);
                applyPoseSnapshot(previous);
                return;
            }
        }
    }

    /**
     * Mirrors undoPose: skips redo entries equal to the current pose and pushes the current pose
     * back onto the undo stack before applying the next one.
     */
    private void redoPose() {
        String current = currentPoseSnapshot();
        while (!poseRedoStack.isEmpty()) {
            String next = poseRedoStack.pop();
            if (!next.equals(current)) {
                poseUndoStack.push(current);
                applyPoseSnapshot(next);
                return;
            }
        }
    }

    /**
     * Decodes the snapshot, applies it locally and sends every body part rather than only the
     * selected one, because a snapshot can differ in any part, including a mirrored limb. It
     * rebuilds so the sliders show the restored values.
     */
    private void applyPoseSnapshot(String snapshot) {
        NpcPose pose = NpcPose.decode(snapshot);
        WelteRexEntity npc = getNpc();
        if (npc != null) {
            npc.setNpcPose(pose);
        }
        if (ClientPlayNetworking.canSend(UpdatePosePayload.ID)) {
            for (NpcBodyPart part : NpcBodyPart.values()) {
                NpcPose.Rotation rotation = pose.get(part);
                ClientPlayNetworking.send(new UpdatePosePayload(entityUuid, part.id(), rotation.pitch(), rotation.yaw(), rotation.roll()));
            }
        }
        method_41843();
    }

    /**
     * The delete payload is sent only when the channel is open, but the screen closes in either
     * case.
     */
    private void deleteNpc() {
        if (ClientPlayNetworking.canSend(DeleteNpcPayload.ID)) {
            ClientPlayNetworking.send(new DeleteNpcPayload(entityUuid));
        }
        method_25419();
    }

    /**
     * Leaving a tab closes and resets the type dropdown. The selected equipment slot and pose
     * history are kept.
     */
    private void switchTab(Tab next) {
        tab = next;
        typeDropdownOpen = false;
        typeDropdownScroll = 0;
        method_41843();
    }

    /**
     * Draws the selected part's name above the pose buttons and a hint on the inventory tab. The
     * display tab gets no extra label.
     */
    private void renderTabLabel(class_332 context) {
        if (tab == Tab.POSE) {
            context.method_27535(field_22793, class_2561.method_43470(selectedPart.displayName()), 4, TABS_HEIGHT + 74, WHITE);
        } else if (tab == Tab.INVENTORY) {
            context.method_27535(field_22793, class_2561.method_43471("screen.welterex.inventory_hint"), 4, TABS_HEIGHT + 88, MUTED);
        }
    }

    private void addTabButton(int x, int width, class_2561 label, Tab targetTab) {
        method_37063(new NewNpcTabButtonWidget(x, 0, width, TABS_HEIGHT, label, button -> switchTab(targetTab), () -> tab == targetTab));
    }

    /**
     * Draws the entity centered in the area right of the panel, 82 pixels below the middle of the
     * screen. It is skipped when that area is 120 pixels wide or less, or when there is no NPC.
     * For example, a width of 640 with a panel of 184 centers it at x = 184 + 456 / 2 = 412. The
     * drawing call runs inside WelteRexRenderer.renderWithUnitScale.
     */
    private void renderPreview(class_332 context) {
        WelteRexEntity npc = getNpc();
        int panelWidth = activePanelWidth();
        if (npc == null || field_22789 <= panelWidth + 120) {
            return;
        }
        int centerX = panelWidth + (field_22789 - panelWidth) / 2;
        int centerY = field_22790 / 2 + 82;
        // A half turn about Z followed by previewRotation degrees about Y.
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI).rotateY((float) Math.toRadians(previewRotation));
        WelteRexRenderer.renderWithUnitScale(() -> class_490.method_48472(context, centerX, centerY, 120.0F, new Vector3f(), rotation, null, npc));
    }

    /**
     * Uses the same width test and center as renderPreview, so the slider exists exactly when the
     * preview can be drawn, and sits 92 pixels below the preview's center.
     */
    private void addPreviewRotationSlider() {
        int panelWidth = activePanelWidth();
        if (field_22789 <= panelWidth + 120) {
            return;
        }
        int centerX = panelWidth + (field_22789 - panelWidth) / 2;
        int centerY = field_22790 / 2 + 82;
        method_37063(new DegreeSlider(centerX - 90, centerY + 92, 180, "", previewRotation, value -> previewRotation = value));
    }

    /**
     * The display tab is fixed at 184. Other tabs use the screen width minus 40, kept within
     * 184..230. For example, a width of 200 gives 184 and a width of 400 gives 230.
     */
    private int activePanelWidth() {
        return tab == Tab.DISPLAY ? PANEL_WIDTH : Math.min(POSE_PANEL_WIDTH, Math.max(PANEL_WIDTH, field_22789 - 40));
    }

    /**
     * The button stretches from x to 6 pixels before the panel edge. It sends the negation of the
     * flag captured at build time; setUsingHand rebuilds, which refreshes that flag.
     */
    private void addUseHandButton(int x, int y, boolean leftHand, boolean using) {
        String key = leftHand ? "screen.welterex.use_left_hand" : "screen.welterex.use_right_hand";
        addButton(x, y, activePanelWidth() - x - 6, 20, toggleText(key, using), button -> setUsingHand(leftHand, !using), () -> using);
    }

    private void addProjectileButton(int x, int y, boolean showingProjectile) {
        addButton(x, y, activePanelWidth() - x - 6, 20, toggleText("screen.welterex.draw_bow", showingProjectile), button -> setShowProjectile(!showingProjectile), () -> showingProjectile);
    }

    private void setShowProjectile(boolean showProjectile) {
        WelteRexEntity npc = getNpc();
        if (npc != null) {
            npc.setShowProjectile(showProjectile);
        }
        if (ClientPlayNetworking.canSend(SetProjectilePayload.ID)) {
            ClientPlayNetworking.send(new SetProjectilePayload(entityUuid, showProjectile));
        }
        method_41843();
    }

    /**
     * Turning one hand on turns the other off locally, so at most one hand is marked as using. The
     * payload carries only the chosen hand and its new flag.
     */
    private void setUsingHand(boolean leftHand, boolean using) {
        WelteRexEntity npc = getNpc();
        if (npc != null) {
            if (leftHand) {
                npc.setUsingLeftHand(using);
                if (using) {
                    npc.setUsingRightHand(false);
                }
            } else {
                npc.setUsingRightHand(using);
                if (using) {
                    npc.setUsingLeftHand(false);
                }
            }
        }
        if (ClientPlayNetworking.canSend(SetUseHandPayload.ID)) {
            ClientPlayNetworking.send(new SetUseHandPayload(entityUuid, leftHand, using));
        }
        method_41843();
    }

    private static boolean canUseHandItem(class_1799 stack) {
        return !stack.method_7960() && stack.method_7976() != class_1839.field_8952;
    }

    /**
     * Picks the outline icon shown when a slot is empty. Slots other than the two hands and four
     * armor slots get null.
     */
    private static class_2960 emptySlotIcon(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> RIGHT_HAND_ICON;
            case field_6171 -> LEFT_HAND_ICON;
            case field_6169 -> HEAD_ICON;
            case field_6174 -> CHEST_ICON;
            case field_6172 -> LEGS_ICON;
            case field_6166 -> FEET_ICON;
            default -> null;
        };
    }

    /**
     * "alex" maps to the slim player label. Any id found in the catalog uses its own key.
     * Everything else, including "steve" and unknown ids, falls back to the plain player label.
     */
    private static String modelTypeKey(String modelType) {
        if ("alex".equals(modelType)) {
            return "screen.welterex.slim_player";
        }
        KastMobModelCatalog.MobSpec spec = KastMobModelCatalog.byId(modelType);
        return spec == null ? "screen.welterex.player" : spec.translationKey();
    }

    /**
     * Builds a new list on each call: the two player models first, then every catalog mob in
     * catalog order. Indexes from selectedTypeIndex and the scroll offsets depend on this order.
     */
    private static List<TypeOption> typeOptions() {
        List<TypeOption> options = new ArrayList<>();
        options.add(new TypeOption("screen.welterex.player", class_1802.field_8575.method_7854(), "steve"));
        options.add(new TypeOption("screen.welterex.slim_player", class_1802.field_8575.method_7854(), "alex"));
        for (KastMobModelCatalog.MobSpec spec : KastMobModelCatalog.MOBS) {
            options.add(new TypeOption(spec.translationKey(), spec.icon(), spec.modelType()));
        }
        return options;
    }

    /**
     * An unknown type gives index 0, so the dropdown opens at the top.
     */
    private static int selectedTypeIndex(String modelType) {
        List<TypeOption> options = typeOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).modelType.equals(modelType)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Looked up by network id on each call; the result is null when there is no world or the id no
     * longer refers to a WelteRexEntity, and every caller handles that case. The UUID, not this id,
     * identifies the NPC in payloads.
     */
    WelteRexEntity getNpc() {
        if (field_22787 == null || field_22787.field_1687 == null) {
            return null;
        }
        class_1297 entity = field_22787.field_1687.method_8469(entityId);
        return entity instanceof WelteRexEntity npc ? npc : null;
    }

    /**
     * Prefixes the translated label with a check mark when value is true and a cross otherwise.
     */
    private static class_2561 toggleText(String key, boolean value) {
        return class_2561.method_43470((value ? "\u2714 " : "\u2718 ") + text(key));
    }

    /**
     * Resolves a translation key to its plain string, as addTabs needs to measure text widths.
     */
    private static String text(String key) {
        return class_2561.method_43471(key).getString();
    }

    @Environment(EnvType.CLIENT)
    private enum Tab {
        DISPLAY,
        POSE,
        INVENTORY
    }

    @Environment(EnvType.CLIENT)
    private record TypeOption(String textKey, class_1799 icon, String modelType) {
    }
}
