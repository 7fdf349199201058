/*
 * A configurable figure whose appearance settings (skin, model, scale, name, pose flags, pose
 * text, hand use, look-at flag) live as keyed values in field_6011. Each is read by a getter and
 * written by a setter that normalizes its input. method_5693 supplies the defaults, and
 * method_5652 and method_5749 copy the same values to and from an nbt compound, going through
 * those setters. method_5688 dispatches a click by the held tool: it removes or copies the entity,
 * toggles look-at, or opens a screen through ServerPlayNetworking. Equipment and the bound
 * player's UUID sit in plain fields. method_5773 reapplies a fixed state after super and, while
 * look-at is on and a UUID is bound, turns toward that player.
 */
package com.welterex.entity;

import com.welterex.WelteRexMod;
import com.welterex.item.NpcStampItem;
import com.welterex.network.WelteRexNetworking;
import com.welterex.network.payload.OpenNpcScreenPayload;
import com.welterex.network.payload.OpenPresetNamePayload;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

public class WelteRexEntity extends class_1309 {
    /**
     * Each key gets its default in method_5693, one getter and one setter below, and an nbt name
     * in method_5652 and method_5749; a new key needs an entry in all four places.
     */
    private static final class_2940<String> SKIN_TYPE =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13326);
    private static final class_2940<String> SKIN_VALUE =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13326);
    private static final class_2940<String> MODEL_TYPE =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13326);
    private static final class_2940<Float> NPC_SCALE =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13320);
    private static final class_2940<String> NPC_NAME =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> SHOW_NAME =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SNEAKING =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SITTING =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> HURT =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> IDLE_ANIMATION =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<String> POSE_DATA =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> USE_LEFT_HAND =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> USE_RIGHT_HAND =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> SHOW_PROJECTILE =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> HIDDEN =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> LOOK_AT_PLAYER =
            class_2945.method_12791(WelteRexEntity.class, class_2943.field_13323);

    /**
     * SKIN_TYPE only ever holds one of the first three: setSkin keeps SKIN_USERNAME and
     * SKIN_UPLOAD as given and turns anything else into SKIN_DEFAULT. Under SKIN_DEFAULT, the
     * value is kept only when it is one of the two DEFAULT_SKIN names.
     */
    public static final String SKIN_DEFAULT = "default";
    public static final String SKIN_USERNAME = "username";
    public static final String SKIN_UPLOAD = "upload";
    public static final String DEFAULT_SKIN_STEVE = "steve";
    public static final String DEFAULT_SKIN_ALEX = "alex";
    public static final String MODEL_STEVE = "steve";
    public static final String MODEL_ALEX = "alex";
    /**
     * Bounds applied by setNpcScale. Every scale written through it, including one loaded from
     * nbt, lies in [0.05, 20].
     */
    public static final float MIN_NPC_SCALE = 0.05f;
    public static final float MAX_NPC_SCALE = 20.0f;

    /**
     * The constructor fills this for every slot, and it is replaced only through
     * setEquipmentStack, which never stores null; so method_6118 and method_5661 always get a
     * non-null stack.
     */
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /**
     * The NPC_ROTATOR click binds this to the clicking player. It is saved only when non-null, and
     * the turn in method_5773 needs both this and the LOOK_AT_PLAYER flag.
     */
    private UUID lookAtPlayerUuid = null;

    public WelteRexEntity(class_1299<? extends WelteRexEntity> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(true);
        this.method_5684(true);
        this.method_5803(true);
        this.field_5960 = true;
        // Seeding every slot with class_1799.field_8037 makes a fresh entity report empty stacks,
        // never missing entries.
        for (class_1304 slot : class_1304.values()) {
            this.equipment.put(slot, class_1799.field_8037);
        }
    }

    /**
     * Defaults are written directly, bypassing the setters. SKIN_VALUE starts as "", although
     * setSkin would replace that with DEFAULT_SKIN_STEVE under the default type.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(SKIN_TYPE, SKIN_DEFAULT);
        builder.method_56912(SKIN_VALUE, "");
        builder.method_56912(MODEL_TYPE, MODEL_STEVE);
        builder.method_56912(NPC_SCALE, 1.0f);
        builder.method_56912(NPC_NAME, "");
        builder.method_56912(SHOW_NAME, false);
        builder.method_56912(SNEAKING, false);
        builder.method_56912(SITTING, false);
        builder.method_56912(HURT, false);
        builder.method_56912(IDLE_ANIMATION, false);
        // The default is the all-zero encoding "head,0.00,0.00,0.00;body,0.00,0.00,0.00;..." over
        // six parts. setPoseData falls back to the same text on blank input.
        builder.method_56912(POSE_DATA, new NpcPose().encode());
        builder.method_56912(USE_LEFT_HAND, false);
        builder.method_56912(USE_RIGHT_HAND, false);
        builder.method_56912(SHOW_PROJECTILE, false);
        builder.method_56912(HIDDEN, false);
        builder.method_56912(LOOK_AT_PLAYER, false);
    }

    /**
     * After super, it forces field_6012 to 0, calls method_5875(true), passes zeros to
     * method_18800 and sets field_5960 and field_6007 again. Whatever super changed in these is
     * put back on every call.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        this.field_6012 = 0;
        this.method_5875(true);
        this.method_18800(0.0, 0.0, 0.0);
        this.field_5960 = true;
        this.field_6007 = true;

        // НПК смотрит за игроком если это включено
        if (isLookingAtPlayer() && lookAtPlayerUuid != null && !this.method_37908().field_9236) {
            class_1657 target = this.method_37908().method_18470(lookAtPlayerUuid);
            if (target != null && target.method_5805()) {
                double dx = target.method_23317() - this.method_23317();
                double dz = target.method_23321() - this.method_23321();
                // Yaw is atan2(dz, dx) in degrees minus 90. A target one block along +z (dx 0, dz
                // 1) gives 90 - 90 = 0; one along +x gives 0 - 90 = -90. The same value goes to
                // method_36456, method_5636 and method_5847.
                float targetYaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
                this.method_36456(targetYaw);
                this.method_5636(targetYaw);
                this.method_5847(targetYaw);

                double dy = target.method_23320() - this.method_23320();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Pitch is the negated elevation angle over the horizontal distance, taken from
                // method_23320 on both entities. A target 1 higher and 1 away gives -45, and a
                // lower target gives a positive value.
                float targetPitch = (float)(-(Math.atan2(dy, dist) * (180.0 / Math.PI)));
                this.method_36457(targetPitch);
            }
        }
    }

    /**
     * The held stack is checked against the tools in a fixed order (eraser, stamp, rotator,
     * presets, stick), so the first match wins. Each tool returns field_5812 on both sides but
     * acts only where field_9236 is false; any other item gets field_5811.
     */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (stack.method_31574(WelteRexMod.NPC_ERASER)) {
            if (!this.method_37908().field_9236) {
                player.method_7353(class_2561.method_43470("§cNPC удалён!"), true);
                this.method_31472();
            }
            return class_1269.field_5812;
        }

        if (stack.method_31574(WelteRexMod.NPC_STAMP)) {
            if (!this.method_37908().field_9236 && player instanceof class_3222) {
                NpcStampItem.copyNpcData(player, this);
            }
            return class_1269.field_5812;
        }

        // НПК ротатор - включает или выключает слежение за игроком
        if (stack.method_31574(WelteRexMod.NPC_ROTATOR)) {
            if (!this.method_37908().field_9236) {
                // Any player's click toggles the flag. Switching it on rebinds the UUID to the
                // clicker; switching it off clears both, even when a different player was bound.
                boolean currentlyLooking = this.isLookingAtPlayer();
                if (currentlyLooking) {
                    this.setLookingAtPlayer(false);
                    this.setLookAtPlayerUuid(null);
                    player.method_7353(class_2561.method_43470("§eNPC больше не следит за вами"), true);
                } else {
                    this.setLookingAtPlayer(true);
                    this.setLookAtPlayerUuid(player.method_5667());
                    player.method_7353(class_2561.method_43470("§aNPC теперь следит за вами"), true);
                }
            }
            return class_1269.field_5812;
        }

        // Пресеты
        if (stack.method_31574(WelteRexMod.NPC_PRESETS)) {
            // The payload carries this entity's method_5628 and method_5667 values, and syncNpcTo
            // then sends its current data to the same player.
            if (!this.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
                ServerPlayNetworking.send(serverPlayer, new OpenPresetNamePayload(
                    this.method_5628(), this.method_5667()));
                WelteRexNetworking.syncNpcTo(serverPlayer, this);
            }
            return class_1269.field_5812;
        }

        // Any item other than NPC_STICK ends here with field_5811 and leaves the entity unchanged.
        if (!stack.method_31574(WelteRexMod.NPC_STICK)) {
            return class_1269.field_5811;
        }

        // Same payload-then-sync order as the presets branch, but sending OpenNpcScreenPayload.
        if (!this.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, new OpenNpcScreenPayload(this.method_5628(), this.method_5667()));
            WelteRexNetworking.syncNpcTo(serverPlayer, this);
        }
        return class_1269.field_5812;
    }

    /**
     * This override and the ones down to method_5863 return fixed values, or have empty bodies, so
     * the super behaviour they replace never runs here; method_5863 is the only one of them
     * returning true.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void method_5768(class_3218 world) {
    }

    public boolean method_5643(class_1282 source) {
        return false;
    }

    public boolean method_33190() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5675() {
        return false;
    }

    public boolean method_30949(class_1297 other) {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5732() {
        return false;
    }

    public boolean method_5863() {
        return true;
    }

    /**
     * True only when SHOW_NAME is on and the name has non-whitespace text. Turning SHOW_NAME on
     * with an empty or blank name still yields false.
     */
    public boolean method_5733() {
        return this.shouldShowNpcName() && !this.getNpcName().isBlank();
    }

    /**
     * Takes super's result for the pose and passes the current NPC_SCALE into method_18383, so the
     * result follows the scale at call time.
     */
    @Override
    protected class_4048 method_55694(class_4050 pose) {
        return super.method_55694(pose).method_18383(this.getNpcScale());
    }

    /**
     * When NPC_SCALE is the key reported here, method_18382 runs. That is the same follow-up
     * setNpcScale makes after writing, so a scale change reported here is treated like one made
     * locally.
     */
    @Override
    public void method_5674(class_2940<?> data) {
        super.method_5674(data);
        if (NPC_SCALE.equals(data)) {
            this.method_18382();
        }
    }

    @Override
    public class_2561 method_5477() {
        String name = this.getNpcName();
        // Если имя задано — показываем дословно.
        // Иначе — имя из super.
        return name.isBlank() ? super.method_5477() : class_2561.method_43470(name);
    }

    /**
     * Empty bodies: calls that reach method_6087, method_5694 or method_5632 have no effect on
     * this entity.
     */
    protected void method_6087(class_1297 entity) {
    }

    public void method_5694(class_1657 player) {
    }

    public boolean method_30632(class_2338 pos, class_2680 state) {
        return false;
    }

    protected boolean method_61410() {
        return false;
    }

    protected void method_5632(double x, double y, double z) {
    }

    /**
     * Returns four slots in the listed order. List.of throws on null, which cannot come from
     * method_6118 because no stored entry is null.
     */
    public Iterable<class_1799> method_5661() {
        return List.of(this.method_6118(class_1304.field_6166),
                this.method_6118(class_1304.field_6172),
                this.method_6118(class_1304.field_6174),
                this.method_6118(class_1304.field_6169));
    }

    /**
     * getOrDefault keeps the result non-null even for a slot absent from the map.
     */
    public class_1799 method_6118(class_1304 slot) {
        return this.equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /**
     * Delegates so that stacks arriving through method_5673 are normalized exactly like those set
     * directly.
     */
    public void method_5673(class_1304 slot, class_1799 stack) {
        this.setEquipmentStack(slot, stack);
    }

    /**
     * A null slot is ignored. A null stack, or one for which method_7960 is true, is stored as
     * class_1799.field_8037; any other stack is stored as the result of its method_7972.
     */
    public void setEquipmentStack(class_1304 slot, class_1799 stack) {
        if (slot == null) {
            return;
        }
        this.equipment.put(slot, stack == null || stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
    }

    /**
     * Applies method_7972 on the way out, mirroring what setEquipmentStack does on the way in.
     */
    public class_1799 getEquipmentCopy(class_1304 slot) {
        return this.method_6118(slot).method_7972();
    }

    /**
     * Always class_1306.field_6183, regardless of the hand-use flags.
     */
    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    /**
     * Each value passes through its setter, so loaded data is normalized like a live edit: scale
     * clamped, name cut to 64 characters, unknown skin types reset, invalid model types set to
     * MODEL_STEVE. A missing key reaches its setter as whatever method_10558 or method_10577
     * return for it.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.setSkin(nbt.method_10558("SkinType"), nbt.method_10558("SkinValue"));
        this.setModelType(nbt.method_10558("ModelType"));
        // Scale is read only when method_10573 accepts it with type 99. Otherwise the current
        // scale stays, which is 1.0 on a fresh entity.
        if (nbt.method_10573("Scale", 99)) {
            this.setNpcScale(nbt.method_10583("Scale"));
        }
        this.setNpcName(nbt.method_10558("NpcName"));
        this.setShowNpcName(nbt.method_10577("ShowName"));
        this.setSneakingPose(nbt.method_10577("SneakingPose"));
        this.setSittingPose(nbt.method_10577("SittingPose"));
        this.setHurtEffect(nbt.method_10577("HurtEffect"));
        this.setIdleAnimation(nbt.method_10577("IdleAnimation"));
        this.setUsingLeftHand(nbt.method_10577("UseLeftHand"));
        this.setUsingRightHand(nbt.method_10577("UseRightHand"));
        this.setShowProjectile(nbt.method_10577("ShowProjectile"));
        this.setHiddenInWorld(nbt.method_10577("Hidden"));
        this.setLookingAtPlayer(nbt.method_10577("LookAtPlayer"));
        // Absent or malformed UUID text leaves nothing bound. The LookAtPlayer flag is read
        // independently, so it can be on with no UUID, and then method_5773 does no turning.
        if (nbt.method_10545("LookAtPlayerUuid")) {
            try {
                this.lookAtPlayerUuid = UUID.fromString(nbt.method_10558("LookAtPlayerUuid"));
            } catch (IllegalArgumentException e) {
                this.lookAtPlayerUuid = null;
            }
        } else {
            this.lookAtPlayerUuid = null;
        }
        // Blank pose text keeps the current pose rather than resetting it. Non-blank text is
        // stored unchecked and parsed only later by NpcPose.decode.
        String pose = nbt.method_10558("Pose");
        if (!pose.isBlank()) {
            this.setPoseData(pose);
        }

        // Only slots present under their method_5923 name with type 10 are replaced. A slot
        // missing from nbt keeps its current stack instead of being cleared.
        class_2487 equipmentNbt = nbt.method_10562("Equipment");
        for (class_1304 slot : class_1304.values()) {
            if (equipmentNbt.method_10573(slot.method_5923(), 10)) {
                this.setEquipmentStack(slot, class_1799.method_57359(
                        this.method_37908().method_30349(),
                        equipmentNbt.method_10562(slot.method_5923())));
            }
        }
    }

    /**
     * Key names here must stay identical to the ones method_5749 reads, or values are lost on
     * reload.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("SkinType", this.getSkinType());
        nbt.method_10582("SkinValue", this.getSkinValue());
        nbt.method_10582("ModelType", this.getModelType());
        nbt.method_10548("Scale", this.getNpcScale());
        nbt.method_10582("NpcName", this.getNpcName());
        nbt.method_10556("ShowName", this.shouldShowNpcName());
        nbt.method_10556("SneakingPose", this.isSneakingPose());
        nbt.method_10556("SittingPose", this.isSittingPose());
        nbt.method_10556("HurtEffect", this.isHurtEffect());
        nbt.method_10556("IdleAnimation", this.hasIdleAnimation());
        nbt.method_10556("UseLeftHand", this.isUsingLeftHand());
        nbt.method_10556("UseRightHand", this.isUsingRightHand());
        nbt.method_10556("ShowProjectile", this.shouldShowProjectile());
        nbt.method_10556("Hidden", this.isHiddenInWorld());
        nbt.method_10556("LookAtPlayer", this.isLookingAtPlayer());
        // Omitted when unbound, which method_5749 reads back as null.
        if (lookAtPlayerUuid != null) {
            nbt.method_10582("LookAtPlayerUuid", lookAtPlayerUuid.toString());
        }
        nbt.method_10582("Pose", this.getPoseData());

        class_2487 equipmentNbt = new class_2487();
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = this.method_6118(slot);
            // Empty slots are not written, so Equipment holds only filled slots.
            if (!stack.method_7960()) {
                equipmentNbt.method_10566(slot.method_5923(),
                        stack.method_57375(this.method_37908().method_30349()));
            }
        }
        nbt.method_10566("Equipment", equipmentNbt);
    }

    public String getSkinType() {
        return this.field_6011.method_12789(SKIN_TYPE);
    }

    public String getSkinValue() {
        return this.field_6011.method_12789(SKIN_VALUE);
    }

    /**
     * Examples: ("foo", "alex") stores ("default", "alex"), ("foo", "bar") stores ("default",
     * "steve"), and ("username", null) stores ("username", ""). A null type also falls into the
     * default branch.
     */
    public void setSkin(String type, String value) {
        if (!SKIN_USERNAME.equals(type) && !SKIN_UPLOAD.equals(type)) {
            type = SKIN_DEFAULT;
            value = isDefaultSkinValue(value) ? value : DEFAULT_SKIN_STEVE;
        }

        this.field_6011.method_12778(SKIN_TYPE, type);
        this.field_6011.method_12778(SKIN_VALUE, value == null ? "" : value);
    }

    /**
     * Exact, case-sensitive match: "Alex" is rejected.
     */
    public static boolean isDefaultSkinValue(String value) {
        return DEFAULT_SKIN_STEVE.equals(value) || DEFAULT_SKIN_ALEX.equals(value);
    }

    public String getModelType() {
        return this.field_6011.method_12789(MODEL_TYPE);
    }

    public boolean isSlimModel() {
        return MODEL_ALEX.equals(this.getModelType());
    }

    /**
     * NpcModelTypes.isValid decides, and anything it rejects is stored as MODEL_STEVE.
     */
    public void setModelType(String modelType) {
        if (NpcModelTypes.isValid(modelType)) {
            this.field_6011.method_12778(MODEL_TYPE, modelType);
        } else {
            this.field_6011.method_12778(MODEL_TYPE, MODEL_STEVE);
        }
    }

    public float getNpcScale() {
        return this.field_6011.method_12789(NPC_SCALE);
    }

    /**
     * Non-finite input becomes 1.0 before clamping to [MIN_NPC_SCALE, MAX_NPC_SCALE]: 30 stores
     * 20, 0 stores 0.05, and NaN or infinity store 1.0. method_18382 then runs, as method_5674
     * also does for this key.
     */
    public void setNpcScale(float scale) {
        if (!Float.isFinite(scale)) {
            scale = 1.0f;
        }
        float clampedScale = Math.max(MIN_NPC_SCALE, Math.min(MAX_NPC_SCALE, scale));
        this.field_6011.method_12778(NPC_SCALE, clampedScale);
        this.method_18382();
    }

    public String getNpcName() {
        return this.field_6011.method_12789(NPC_NAME);
    }

    /**
     * Null becomes "". A longer name keeps only its first 64 chars, so a 70-character name stores
     * characters 0 to 63.
     */
    public void setNpcName(String name) {
        if (name == null) {
            name = "";
        }
        this.field_6011.method_12778(NPC_NAME, name.length() > 64 ? name.substring(0, 64) : name);
    }

    public boolean shouldShowNpcName() {
        return this.field_6011.method_12789(SHOW_NAME);
    }

    public void setShowNpcName(boolean show) {
        this.field_6011.method_12778(SHOW_NAME, show);
    }

    public boolean isSneakingPose() {
        return this.field_6011.method_12789(SNEAKING);
    }

    public void setSneakingPose(boolean sneaking) {
        this.field_6011.method_12778(SNEAKING, sneaking);
    }

    public boolean isSittingPose() {
        return this.field_6011.method_12789(SITTING);
    }

    public void setSittingPose(boolean sitting) {
        this.field_6011.method_12778(SITTING, sitting);
    }

    public boolean isHurtEffect() {
        return this.field_6011.method_12789(HURT);
    }

    public void setHurtEffect(boolean hurt) {
        this.field_6011.method_12778(HURT, hurt);
    }

    public boolean hasIdleAnimation() {
        return this.field_6011.method_12789(IDLE_ANIMATION);
    }

    public void setIdleAnimation(boolean idleAnimation) {
        this.field_6011.method_12778(IDLE_ANIMATION, idleAnimation);
    }

    public boolean isUsingLeftHand() {
        return this.field_6011.method_12789(USE_LEFT_HAND);
    }

    public void setUsingLeftHand(boolean using) {
        this.field_6011.method_12778(USE_LEFT_HAND, using);
    }

    public boolean isUsingRightHand() {
        return this.field_6011.method_12789(USE_RIGHT_HAND);
    }

    public void setUsingRightHand(boolean using) {
        this.field_6011.method_12778(USE_RIGHT_HAND, using);
    }

    public boolean shouldShowProjectile() {
        return this.field_6011.method_12789(SHOW_PROJECTILE);
    }

    public void setShowProjectile(boolean show) {
        this.field_6011.method_12778(SHOW_PROJECTILE, show);
    }

    public boolean isHiddenInWorld() {
        return this.field_6011.method_12789(HIDDEN);
    }

    public void setHiddenInWorld(boolean hidden) {
        this.field_6011.method_12778(HIDDEN, hidden);
    }

    /**
     * method_6115, method_6058, method_6030 and method_6014 all derive from activeUseHand. A
     * hand-use flag counts only while its paired equipment slot holds a stack.
     */
    public boolean method_6115() {
        return this.activeUseHand() != null;
    }

    /**
     * Falls back to field_5808 when no hand is active, so callers always receive a hand.
     */
    public class_1268 method_6058() {
        class_1268 hand = this.activeUseHand();
        return hand == null ? class_1268.field_5808 : hand;
    }

    public class_1799 method_6030() {
        class_1268 hand = this.activeUseHand();
        return hand == null ? class_1799.field_8037 : this.method_5998(hand);
    }

    /**
     * An empty use stack gives 0; otherwise the result is method_7935 minus 20, floored at 0, so
     * 72000 gives 71980 and 15 gives 0. Added to method_6048's 20, it equals method_7935 whenever
     * that is at least 20.
     */
    public int method_6014() {
        class_1799 stack = this.method_6030();
        if (stack.method_7960()) {
            return 0;
        }
        return Math.max(0, stack.method_7935(this) - 20);
    }

    /**
     * 20 while a hand is active and 0 otherwise; this pairs with the subtraction in method_6014.
     */
    public int method_6048() {
        return this.method_6115() ? 20 : 0;
    }

    /**
     * With SHOW_PROJECTILE on, a stack passing isProjectileWeapon yields a new
     * class_1802.field_8107 stack in place of super's result. All other cases defer to super.
     */
    @Override
    public class_1799 method_18808(class_1799 stack) {
        return this.shouldShowProjectile() && isProjectileWeapon(stack)
                ? new class_1799(class_1802.field_8107)
                : super.method_18808(stack);
    }

    /**
     * USE_RIGHT_HAND with slot field_6173 is checked first, so with both flags on and both slots
     * filled, field_5808 wins. A flag whose paired slot is empty counts as off.
     */
    private class_1268 activeUseHand() {
        if (this.isUsingRightHand() && !this.method_6118(class_1304.field_6173).method_7960()) {
            return class_1268.field_5808;
        }
        if (this.isUsingLeftHand() && !this.method_6118(class_1304.field_6171).method_7960()) {
            return class_1268.field_5810;
        }
        return null;
    }

    /**
     * Empty stacks are rejected first, and then only class_1802.field_8102 matches.
     */
    public static boolean isProjectileWeapon(class_1799 stack) {
        return !stack.method_7960() && stack.method_31574(class_1802.field_8102);
    }

    public String getPoseData() {
        return this.field_6011.method_12789(POSE_DATA);
    }

    /**
     * Decodes a new NpcPose from the stored text on every call. Changing the returned object
     * alters nothing until it is passed to setNpcPose.
     */
    public NpcPose getNpcPose() {
        return NpcPose.decode(this.getPoseData());
    }

    public void setNpcPose(NpcPose pose) {
        this.setPoseData(pose.encode());
    }

    /**
     * Null or blank text is replaced by the all-zero encoding. Other text is stored as given,
     * without parsing, and NpcPose.decode later skips parts it cannot read.
     */
    public void setPoseData(String poseData) {
        this.field_6011.method_12778(POSE_DATA, poseData == null || poseData.isBlank() ? new NpcPose().encode() : poseData);
    }

    public boolean isLookingAtPlayer() {
        return this.field_6011.method_12789(LOOK_AT_PLAYER);
    }

    /**
     * Only the flag lives in field_6011. The bound UUID is the plain lookAtPlayerUuid field, which
     * must be set separately through setLookAtPlayerUuid.
     */
    public void setLookingAtPlayer(boolean looking) {
        this.field_6011.method_12778(LOOK_AT_PLAYER, looking);
    }

    public UUID getLookAtPlayerUuid() {
        return this.lookAtPlayerUuid;
    }

    public void setLookAtPlayerUuid(UUID uuid) {
        this.lookAtPlayerUuid = uuid;
    }
}
