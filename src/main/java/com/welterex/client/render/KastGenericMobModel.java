/*
 * Builds a posable model over a part tree for a mob type key, optionally driving a matching
 * vanilla entity model with a filled render state before adding pose rotations. The constructors
 * pick the vanilla model class and render-state class from two type-to-class-name switches and
 * create both by reflection, passing the same root to the model. Each setPoseData call runs
 * method_63514, forces every part visible, fills the state with fixed or tick-driven values by
 * field name and calls the vanilla model's method_2819. It then decodes the pose string and adds
 * each of six body-group rotations to the parts named in that group's list. Reflection failures
 * are swallowed: a missing model class skips the vanilla step, a missing state class falls back to
 * a plain class_10017, and absent or mistyped state fields are skipped. setBreezeVisibility
 * toggles four named parts and has to run after setPoseData, which would otherwise show them
 * again.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_10042;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4050;
import net.minecraft.class_5603;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_7094;

@Environment(EnvType.CLIENT)
public class KastGenericMobModel extends class_3879 {
    /**
     * Part names that receive the HEAD rotation; each is looked up by name in this model's tree,
     * and names the current model lacks are skipped, so one list serves every mob type.
     */
    private static final String[] HEAD_PARTS = { "head", "real_head", "head_parts", "center_head", "left_head", "right_head", "skull", "beak", "nose", "jaw" };
    /**
     * Names for the BODY rotation, including tail pieces and numbered segments (part0 to part11,
     * rod0 to rod11), so every segment present gets the same BODY rotation added.
     */
    private static final String[] BODY_PARTS = {
        "bone", "body", "torso", "upper_body", "lower_body", "body0", "body1", "waist", "shell", "base", "neck",
        "body_front", "body_back", "tail", "tail0", "tail1", "tail2", "tail3", "tail_base", "tail_tip", "tail_fin",
        "middle_body", "abdomen", "cube", "top_fin", "bottom_fin", "top_front_fin", "top_back_fin",
        "part0", "part1", "part2", "part3", "part4", "part5", "part6", "part7", "part8", "part9", "part10", "part11",
        "rod0", "rod1", "rod2", "rod3", "rod4", "rod5", "rod6", "rod7", "rod8", "rod9", "rod10", "rod11"
    };
    /**
     * Names for the LEFT_ARM rotation; besides arms this covers left wings, fins, flippers, ears
     * and front legs, plus the unsided front_legs and middle_legs, which therefore follow the
     * left-arm value only.
     */
    private static final String[] LEFT_ARM_PARTS = {
        "left_arm", "left_hand", "left_wing", "left_fin", "left_flipper", "left_front_leg", "front_left_leg",
        "left_front_foot", "left_middle_front_leg", "front_legs", "middle_legs", "left_ear", "left_wing_base",
        "left_wing_tip"
    };
    /**
     * Right-side counterpart of the left-arm list for RIGHT_ARM, without the unsided leg names.
     */
    private static final String[] RIGHT_ARM_PARTS = {
        "right_arm", "right_hand", "right_wing", "right_fin", "right_flipper", "right_front_leg", "front_right_leg",
        "right_front_foot", "right_middle_front_leg", "right_ear", "right_wing_base", "right_wing_tip"
    };
    /**
     * Names for the LEFT_LEG rotation; hind legs, the unsided back_legs and tentacle0 to tentacle3
     * all follow this one value.
     */
    private static final String[] LEFT_LEG_PARTS = {
        "left_leg", "left_hind_leg", "hind_left_leg", "left_back_leg", "back_left_leg", "left_hind_foot",
        "left_middle_hind_leg", "back_legs", "tentacle0", "tentacle1", "tentacle2", "tentacle3"
    };
    /**
     * Names for the RIGHT_LEG rotation with tentacle4 to tentacle7, so an eight-tentacle model
     * splits its tentacles evenly between the two leg values.
     */
    private static final String[] RIGHT_LEG_PARTS = {
        "right_leg", "right_hind_leg", "hind_right_leg", "right_back_leg", "back_right_leg", "right_hind_foot",
        "right_middle_hind_leg", "tentacle4", "tentacle5", "tentacle6", "tentacle7"
    };

    /**
     * Type key kept for setupState on every call, where it picks the aquatic flag and which
     * animation-state fields run.
     */
    private final String modelType;
    /**
     * Null when the reflective construction failed; setPoseData then skips method_2819 and passes
     * false for addToCurrentPose, which changes how apply treats parts with an all-zero default
     * transform.
     */
    private final class_583<class_10017> vanillaModel;
    /**
     * Never null, because instantiateState falls back to a bare class_10017; the same instance is
     * refilled on every setPoseData call.
     */
    private final class_10017 vanillaState;

    /**
     * Resolves the vanilla model class from the type; an unknown type gets the PigEntityModel
     * name.
     */
    public KastGenericMobModel(String modelType, class_630 root) {
        this(modelType, root, modelClassName(modelType));
    }

    /**
     * Lets a caller force a model class while the state class still comes from modelType, e.g. any
     * class name with type "bat" still gets BatEntityRenderState.
     */
    public KastGenericMobModel(String modelType, class_630 root, String modelClassName) {
        super(root, class_1921::method_23578);
        this.modelType = modelType;
        // The same root handed to super goes to the reflected model's constructor; the unchecked
        // cast lets method_2819 take the shared class_10017 state.
        this.vanillaModel = (class_583<class_10017>) instantiate(modelClassName, root);
        this.vanillaState = instantiateState(stateClassName(modelType));
    }

    /**
     * Overload for standing poses; sitting is always false.
     */
    public void setPoseData(String poseData, boolean idleAnimation, float age) {
        setPoseData(poseData, idleAnimation, age, false);
    }

    public void setPoseData(String poseData, boolean idleAnimation, float age, boolean sitting) {
        this.method_63514();
        // Runs on every call, so visibility set earlier by setBreezeVisibility is undone here;
        // call that method after this one.
        forceAllPartsVisible();
        boolean hasVanillaAnimation = this.vanillaModel != null;
        if (this.vanillaModel != null) {
            // ticks is the age only when idle animation is wanted; with it off every time-driven
            // state value is computed at 0, e.g. stretch becomes 0.3 and flapAngle 0.
            setupState(this.vanillaState, idleAnimation ? age : 0.0F, idleAnimation, this.modelType, sitting);
            // The vanilla animation runs before the pose so the rotations below are added to
            // whatever angles it left.
            this.vanillaModel.method_2819(this.vanillaState);
        }

        NpcPose pose = NpcPose.decode(poseData);
        // Shared by all six apply calls so each part object is rotated at most once per call; the
        // first group in the order below that reaches a part wins.
        Set<class_630> applied = new HashSet<>();
        apply(HEAD_PARTS, pose.get(NpcBodyPart.HEAD), applied, hasVanillaAnimation);
        apply(BODY_PARTS, pose.get(NpcBodyPart.BODY), applied, hasVanillaAnimation);
        apply(LEFT_ARM_PARTS, pose.get(NpcBodyPart.LEFT_ARM), applied, hasVanillaAnimation);
        apply(RIGHT_ARM_PARTS, pose.get(NpcBodyPart.RIGHT_ARM), applied, hasVanillaAnimation);
        apply(LEFT_LEG_PARTS, pose.get(NpcBodyPart.LEFT_LEG), applied, hasVanillaAnimation);
        apply(RIGHT_LEG_PARTS, pose.get(NpcBodyPart.RIGHT_LEG), applied, hasVanillaAnimation);
    }

    /**
     * Hides all four breeze parts first so switching modes never leaves a part from the previous
     * mode shown; MAIN then shows head and rods, WIND only wind_body, EYES head and eyes.
     */
    public void setBreezeVisibility(BreezeVisibility visibility) {
        setVisible("head", false);
        setVisible("eyes", false);
        setVisible("rods", false);
        setVisible("wind_body", false);
        switch (visibility) {
            case MAIN -> {
                setVisible("head", true);
                setVisible("rods", true);
            }
            case WIND -> setVisible("wind_body", true);
            case EYES -> {
                setVisible("head", true);
                setVisible("eyes", true);
            }
        }
    }

    /**
     * Looks each name up with method_62104; an all-zero rotation returns at once, leaving an
     * unposed group at its animated or default angles.
     */
    private void apply(String[] names, NpcPose.Rotation rotation, Set<class_630> applied, boolean addToCurrentPose) {
        if (isZero(rotation)) {
            return;
        }
        for (String name : names) {
            Optional<class_630> part = this.method_62104(name);
            part.ifPresent(modelPart -> {
                // add returns false for a part already handled by this or an earlier group, which
                // keeps one rotation from being added twice.
                if (applied.add(modelPart)) {
                    // Adds on top of the current angles when a vanilla animation ran or the part
                    // has a non-zero default transform; only a part whose default values are all
                    // 0, on a model without a vanilla animation, goes to KastMobModelPoser.apply
                    // instead.
                    if (addToCurrentPose || !hasOnlyZeroDefaultTransform(modelPart)) {
                        add(modelPart, rotation);
                    } else {
                        KastMobModelPoser.apply(modelPart, rotation);
                    }
                }
            });
        }
    }

    /**
     * Converts degrees to radians and adds them to the current angles, e.g. pitch 90 adds about
     * 1.5708 to field_3654; yaw goes to field_3675 and roll to field_3674.
     */
    private static void add(class_630 part, NpcPose.Rotation r) {
        part.field_3654 += (float) Math.toRadians(r.pitch());
        part.field_3675 += (float) Math.toRadians(r.yaw());
        part.field_3674 += (float) Math.toRadians(r.roll());
    }

    /**
     * Exact float comparison, so any non-zero component, even 0.001 degrees, counts as a pose.
     */
    private static boolean isZero(NpcPose.Rotation r) {
        return r.pitch() == 0.0F && r.yaw() == 0.0F && r.roll() == 0.0F;
    }

    /**
     * True only when comp_3000, comp_3001 and comp_3002 of the part's method_41921 result are all
     * exactly 0.
     */
    private static boolean hasOnlyZeroDefaultTransform(class_630 part) {
        class_5603 defaultTransform = part.method_41921();
        return defaultTransform.comp_3000() == 0.0F && defaultTransform.comp_3001() == 0.0F && defaultTransform.comp_3002() == 0.0F;
    }

    private void forceAllPartsVisible() {
        // Walks every part returned by method_32088 on the method_63512 root, not only the named
        // ones.
        this.method_63512().method_32088().forEach(part -> {
            // Same flag pair setVisible writes for true, so parts hidden by an earlier
            // setBreezeVisibility show again.
            part.field_3665 = true;
            part.field_38456 = false;
            // field_37938 to field_37940 are put back to 1 on every call, so a value written in an
            // earlier call does not carry over.
            part.field_37938 = 1.0F;
            part.field_37939 = 1.0F;
            part.field_37940 = 1.0F;
        });
    }

    /**
     * Needs a public constructor taking one class_630; a missing class, a missing constructor or a
     * constructor that throws all end in ReflectiveOperationException and a null result.
     */
    private static class_583<?> instantiate(String className, class_630 root) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> ctor = clazz.getConstructor(class_630.class);
            return (class_583<?>) ctor.newInstance(root);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Needs a public no-argument constructor; on any reflective failure a plain class_10017 is
     * returned, so callers always get a state to fill.
     */
    private static class_10017 instantiateState(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> ctor = clazz.getConstructor();
            return (class_10017) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            return new class_10017();
        }
    }

    /**
     * Fills whichever of these fields the state's class has, by name; the setters skip missing or
     * mistyped fields, so one routine serves every state class, and a field whose runtime name
     * differs is left as it was.
     */
    private static void setupState(class_10017 state, float ticks, boolean justMoved, String type, boolean sitting) {
        state.field_53328 = ticks;
        state.field_53334 = false;
        state.field_53333 = false;

        // Limb, swing, yaw and pitch values are zeroed and scales set to 1, so among these float
        // fields only the time-driven ones below change from call to call.
        setFloat(state, "limbFrequency", 0.0F);
        setFloat(state, "limbAmplitudeMultiplier", 0.0F);
        setFloat(state, "limbAmplitudeInverse", 1.0F);
        setFloat(state, "handSwingProgress", 0.0F);
        setFloat(state, "bodyYaw", 0.0F);
        setFloat(state, "yawDegrees", 0.0F);
        setFloat(state, "pitch", 0.0F);
        setFloat(state, "baseScale", 1.0F);
        setFloat(state, "ageScale", 1.0F);
        // flapProgress and wingFlapProgress take the raw tick count while the others oscillate: at
        // ticks 10, flapAngle is sin(3.5) times 0.6, about -0.21, and tentacleAngle is sin(2.0)
        // times 0.65, about 0.59.
        setFloat(state, "flapProgress", ticks);
        setFloat(state, "maxWingDeviation", 1.0F);
        setFloat(state, "flapAngle", (float) Math.sin(ticks * 0.35F) * 0.6F);
        setFloat(state, "wingFlapProgress", ticks);
        setFloat(state, "tentacleAngle", (float) Math.sin(ticks * 0.2F) * 0.65F);
        setFloat(state, "tiltAngle", 0.0F);
        setFloat(state, "rollAngle", 0.0F);
        // bodyPitch stays within plus or minus 0.08 and stretch between 0 and 0.6, e.g. 0.3 at
        // tick 0 and about 0.60 at tick 10, since sin(1.5) is about 0.997.
        setFloat(state, "bodyPitch", (float) Math.sin(ticks * 0.12F) * 0.08F);
        setFloat(state, "jumpProgress", 0.0F);
        setFloat(state, "stretch", (float) Math.sin(ticks * 0.15F) * 0.3F + 0.3F);

        // The water flag comes from the type, moving from the idle-animation flag passed as
        // justMoved, the two sitting flags from the sitting argument; the other behaviour flags
        // are fixed.
        setBoolean(state, "touchingWater", aquaticPose(type));
        setBoolean(state, "moving", justMoved);
        setBoolean(state, "hasStinger", true);
        setBoolean(state, "stoppedOnGround", false);
        setBoolean(state, "angry", false);
        setBoolean(state, "charging", false);
        setBoolean(state, "attacking", false);
        setBoolean(state, "holdingBow", false);
        setBoolean(state, "shaking", false);
        setBoolean(state, "baby", false);
        setBoolean(state, "inSittingPose", sitting);
        setBoolean(state, "sitting", sitting);
        setBoolean(state, "sleeping", false);
        setInt(state, "size", 1);
        // setEnum tries the names in order; for parrotPose the sitting case puts SITTING first,
        // otherwise STANDING, with FLYING and then the enum's first constant as fallbacks.
        setEnum(state, "variant", "MEDIUM", "KOB");
        if (sitting) {
            setEnum(state, "parrotPose", "SITTING", "STANDING", "FLYING");
        } else {
            setEnum(state, "parrotPose", "STANDING", "FLYING");
        }
        setAnimationStates(state, type, sitting);

        // Runs only when the state is a class_10042; field_53458 repeats the aquatic flag set by
        // name above.
        if (state instanceof class_10042 ageable) {
            ageable.field_53465 = class_4050.field_18076;
            ageable.field_53458 = aquaticPose(type);
        }

        // Runs only when the state is a class_10034; every class_1799 field it sets gets the same
        // field_8037 value.
        if (state instanceof class_10034 armed) {
            armed.field_55303 = class_1306.field_6183;
            armed.field_53408 = class_1306.field_6183;
            armed.field_53409 = class_1268.field_5808;
            armed.field_55309 = class_1799.field_8037;
            armed.field_53418 = class_1799.field_8037;
            armed.field_53419 = class_1799.field_8037;
            armed.field_53420 = class_1799.field_8037;
        }
    }

    /**
     * Exact, case-sensitive match on eleven type keys; any other key, including "Cod", gives
     * false.
     */
    private static boolean aquaticPose(String type) {
        return switch (type) {
            case "cod", "salmon", "tropical_fish", "pufferfish", "squid", "glow_squid", "dolphin", "guardian", "elder_guardian", "axolotl", "tadpole" -> true;
            default -> false;
        };
    }

    /**
     * Scans every field of the state class and its superclasses; only fields whose declared type
     * is exactly class_7094 are touched, so a field typed as a subclass is skipped, and null
     * values are skipped too.
     */
    private static void setAnimationStates(class_10017 state, String type, boolean sitting) {
        for (Field field : allFields(state.getClass())) {
            if (field.getType() != class_7094.class) {
                continue;
            }
            try {
                field.setAccessible(true);
                class_7094 animationState = (class_7094) field.get(state);
                if (animationState == null) {
                    continue;
                }
                if (shouldRunAnimationState(type, field.getName(), sitting)) {
                    // Chosen fields get method_41324(0) and all others method_41325, so every such
                    // field is decided afresh on each call instead of keeping the previous call's
                    // choice.
                    animationState.method_41324(0);
                } else {
                    animationState.method_41325();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /**
     * bat and breeze allow exactly one field each; for other types sitting adds a case-insensitive
     * match on sit, lying, laydown or laying, and idle, flying or flap match case-sensitively,
     * e.g. sittingAnimationState runs only when sitting is true while idleAnimationState always
     * runs.
     */
    private static boolean shouldRunAnimationState(String type, String fieldName, boolean sitting) {
        if ("bat".equals(type)) {
            return "flyingAnimationState".equals(fieldName);
        }
        if ("breeze".equals(type)) {
            return "idleAnimationState".equals(fieldName);
        }
        String lowerFieldName = fieldName.toLowerCase(Locale.ROOT);
        if (sitting && (lowerFieldName.contains("sit") || lowerFieldName.contains("lying") || lowerFieldName.contains("laydown") || lowerFieldName.contains("laying"))) {
            return true;
        }
        return fieldName.contains("idle") || fieldName.contains("flying") || fieldName.contains("flap");
    }

    /**
     * Collects declared fields from the class up to Object, static and private ones included, with
     * subclass fields listed first.
     */
    private static List<Field> allFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        Class<?> cursor = type;
        while (cursor != null) {
            fields.addAll(Arrays.asList(cursor.getDeclaredFields()));
            cursor = cursor.getSuperclass();
        }
        return fields;
    }

    /**
     * Writes field_3665 and field_38456 as opposites; a name the model lacks is ignored.
     */
    private void setVisible(String name, boolean visible) {
        this.method_62104(name).ifPresent(part -> {
            part.field_3665 = visible;
            part.field_38456 = !visible;
        });
    }

    /**
     * Silently skips when no field of that name exists in the class chain or its type is not
     * primitive float, so a boxed Float field is never written.
     */
    private static void setFloat(Object target, String fieldName, float value) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null || field.getType() != float.class) {
            return;
        }
        try {
            field.setFloat(target, value);
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * Same contract as setFloat, for primitive int fields only.
     */
    private static void setInt(Object target, String fieldName, int value) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null || field.getType() != int.class) {
            return;
        }
        try {
            field.setInt(target, value);
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * Same contract as setFloat, for primitive boolean fields only.
     */
    private static void setBoolean(Object target, String fieldName, boolean value) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null || field.getType() != boolean.class) {
            return;
        }
        try {
            field.setBoolean(target, value);
        } catch (IllegalAccessException ignored) {
        }
    }

    // Sets the first existing constant among the given names, otherwise the enum's first constant
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void setEnum(Object target, String fieldName, String... preferredNames) {
        Field field = findField(target.getClass(), fieldName);
        if (field == null || !field.getType().isEnum()) {
            return;
        }
        try {
            Class<? extends Enum> enumClass = (Class<? extends Enum>) field.getType();
            for (String name : preferredNames) {
                try {
                    // Enum.valueOf throws IllegalArgumentException for a name the enum lacks,
                    // which moves on to the next preferred name, e.g. variant tries MEDIUM and
                    // then KOB.
                    field.set(target, Enum.valueOf(enumClass, name));
                    return;
                } catch (IllegalArgumentException ignored) {
                }
            }
            Object[] enumConstants = enumClass.getEnumConstants();
            // An enum type with no constants leaves the field unchanged.
            if (enumConstants.length > 0) {
                field.set(target, enumConstants[0]);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * Searches the class, then each superclass, for a declared field of that name and makes the
     * first match accessible; a subclass field hides a same-named superclass field, and null means
     * no class in the chain declares it.
     */
    private static Field findField(Class<?> type, String fieldName) {
        Class<?> cursor = type;
        while (cursor != null) {
            try {
                Field field = cursor.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                cursor = cursor.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Maps a type key to a fully qualified model class name; several keys share one class, e.g.
     * cow and mooshroom, and any unknown key falls back to the pig model name instead of null, so
     * instantiate always has a name to try.
     */
    private static String modelClassName(String type) {
        return switch (type) {
            case "bee" -> "net.minecraft.client.render.entity.model.BeeEntityModel";
            case "blaze" -> "net.minecraft.client.render.entity.model.BlazeEntityModel";
            case "bogged" -> "net.minecraft.client.render.entity.model.BoggedEntityModel";
            case "breeze" -> "net.minecraft.client.render.entity.model.BreezeEntityModel";
            case "allay" -> "net.minecraft.client.render.entity.model.AllayEntityModel";
            case "armadillo" -> "net.minecraft.client.render.entity.model.ArmadilloEntityModel";
            case "axolotl" -> "net.minecraft.client.render.entity.model.AxolotlEntityModel";
            case "bat" -> "net.minecraft.client.render.entity.model.BatEntityModel";
            case "camel" -> "net.minecraft.client.render.entity.model.CamelEntityModel";
            case "cat" -> "net.minecraft.client.render.entity.model.CatEntityModel";
            case "cave_spider", "spider" -> "net.minecraft.client.render.entity.model.SpiderEntityModel";
            case "chicken" -> "net.minecraft.client.render.entity.model.ChickenEntityModel";
            case "cow", "mooshroom" -> "net.minecraft.client.render.entity.model.CowEntityModel";
            case "cod" -> "net.minecraft.client.render.entity.model.CodEntityModel";
            case "creaking" -> "net.minecraft.client.render.entity.model.CreakingEntityModel";
            case "creeper" -> "net.minecraft.client.render.entity.model.CreeperEntityModel";
            case "dolphin" -> "net.minecraft.client.render.entity.model.DolphinEntityModel";
            case "donkey", "mule" -> "net.minecraft.client.render.entity.model.DonkeyEntityModel";
            case "drowned" -> "net.minecraft.client.render.entity.model.DrownedEntityModel";
            case "ender_dragon" -> "net.minecraft.client.render.entity.model.DragonEntityModel";
            case "enderman" -> "net.minecraft.client.render.entity.model.EndermanEntityModel";
            case "endermite" -> "net.minecraft.client.render.entity.model.EndermiteEntityModel";
            case "evoker", "illusioner", "pillager", "vindicator" -> "net.minecraft.client.render.entity.model.IllagerEntityModel";
            case "elder_guardian", "guardian" -> "net.minecraft.client.render.entity.model.GuardianEntityModel";
            case "fox" -> "net.minecraft.client.render.entity.model.FoxEntityModel";
            case "frog" -> "net.minecraft.client.render.entity.model.FrogEntityModel";
            case "ghast" -> "net.minecraft.client.render.entity.model.GhastEntityModel";
            case "giant" -> "net.minecraft.client.render.entity.model.GiantEntityModel";
            case "glow_squid", "squid" -> "net.minecraft.client.render.entity.model.SquidEntityModel";
            case "goat" -> "net.minecraft.client.render.entity.model.GoatEntityModel";
            case "hoglin", "zoglin" -> "net.minecraft.client.render.entity.model.HoglinEntityModel";
            case "horse", "skeleton_horse", "zombie_horse" -> "net.minecraft.client.render.entity.model.HorseEntityModel";
            case "husk", "zombie" -> "net.minecraft.client.render.entity.model.ZombieEntityModel";
            case "iron_golem" -> "net.minecraft.client.render.entity.model.IronGolemEntityModel";
            case "llama", "trader_llama" -> "net.minecraft.client.render.entity.model.LlamaEntityModel";
            case "magma_cube" -> "net.minecraft.client.render.entity.model.MagmaCubeEntityModel";
            case "ocelot" -> "net.minecraft.client.render.entity.model.OcelotEntityModel";
            case "panda" -> "net.minecraft.client.render.entity.model.PandaEntityModel";
            case "parrot" -> "net.minecraft.client.render.entity.model.ParrotEntityModel";
            case "phantom" -> "net.minecraft.client.render.entity.model.PhantomEntityModel";
            case "pig" -> "net.minecraft.client.render.entity.model.PigEntityModel";
            case "piglin", "piglin_brute" -> "net.minecraft.client.render.entity.model.PiglinEntityModel";
            case "polar_bear" -> "net.minecraft.client.render.entity.model.PolarBearEntityModel";
            case "pufferfish" -> "net.minecraft.client.render.entity.model.MediumPufferfishEntityModel";
            case "rabbit" -> "net.minecraft.client.render.entity.model.RabbitEntityModel";
            case "ravager" -> "net.minecraft.client.render.entity.model.RavagerEntityModel";
            case "salmon" -> "net.minecraft.client.render.entity.model.SalmonEntityModel";
            case "sheep" -> "net.minecraft.client.render.entity.model.SheepEntityModel";
            case "shulker" -> "net.minecraft.client.render.entity.model.ShulkerEntityModel";
            case "silverfish" -> "net.minecraft.client.render.entity.model.SilverfishEntityModel";
            case "skeleton", "stray", "wither_skel" -> "net.minecraft.client.render.entity.model.SkeletonEntityModel";
            case "slime" -> "net.minecraft.client.render.entity.model.SlimeEntityModel";
            case "sniffer" -> "net.minecraft.client.render.entity.model.SnifferEntityModel";
            case "snow_golem" -> "net.minecraft.client.render.entity.model.SnowGolemEntityModel";
            case "strider" -> "net.minecraft.client.render.entity.model.StriderEntityModel";
            case "tadpole" -> "net.minecraft.client.render.entity.model.TadpoleEntityModel";
            case "tropical_fish" -> "net.minecraft.client.render.entity.model.SmallTropicalFishEntityModel";
            case "turtle" -> "net.minecraft.client.render.entity.model.TurtleEntityModel";
            case "vex" -> "net.minecraft.client.render.entity.model.VexEntityModel";
            case "villager", "wandering_trader" -> "net.minecraft.client.render.entity.model.VillagerResemblingModel";
            case "warden" -> "net.minecraft.client.render.entity.model.WardenEntityModel";
            case "witch" -> "net.minecraft.client.render.entity.model.WitchEntityModel";
            case "wither" -> "net.minecraft.client.render.entity.model.WitherEntityModel";
            case "wolf" -> "net.minecraft.client.render.entity.model.WolfEntityModel";
            case "zombie_villager" -> "net.minecraft.client.render.entity.model.ZombieVillagerEntityModel";
            case "zombified_piglin" -> "net.minecraft.client.render.entity.model.ZombifiedPiglinEntityModel";
            default -> "net.minecraft.client.render.entity.model.PigEntityModel";
        };
    }

    /**
     * Parallel map for the render-state class; keys without a case here, such as blaze, slime or
     * cod, get the LivingEntityRenderState name even though modelClassName gives them their own
     * model.
     */
    private static String stateClassName(String type) {
        return switch (type) {
            case "bee" -> "net.minecraft.client.render.entity.state.BeeEntityRenderState";
            case "breeze" -> "net.minecraft.client.render.entity.state.BreezeEntityRenderState";
            case "elder_guardian", "guardian" -> "net.minecraft.client.render.entity.state.GuardianEntityRenderState";
            case "allay" -> "net.minecraft.client.render.entity.state.AllayEntityRenderState";
            case "armadillo" -> "net.minecraft.client.render.entity.state.ArmadilloEntityRenderState";
            case "axolotl" -> "net.minecraft.client.render.entity.state.AxolotlEntityRenderState";
            case "bat" -> "net.minecraft.client.render.entity.state.BatEntityRenderState";
            case "bogged" -> "net.minecraft.client.render.entity.state.BoggedEntityRenderState";
            case "camel" -> "net.minecraft.client.render.entity.state.CamelEntityRenderState";
            case "cat" -> "net.minecraft.client.render.entity.state.CatEntityRenderState";
            case "chicken" -> "net.minecraft.client.render.entity.state.ChickenEntityRenderState";
            case "creaking" -> "net.minecraft.client.render.entity.state.CreakingEntityRenderState";
            case "creeper" -> "net.minecraft.client.render.entity.state.CreeperEntityRenderState";
            case "dolphin" -> "net.minecraft.client.render.entity.state.DolphinEntityRenderState";
            case "donkey", "mule" -> "net.minecraft.client.render.entity.state.DonkeyEntityRenderState";
            case "drowned", "giant", "husk", "zombie" -> "net.minecraft.client.render.entity.state.ZombieEntityRenderState";
            case "enderman" -> "net.minecraft.client.render.entity.state.EndermanEntityRenderState";
            case "ender_dragon" -> "net.minecraft.client.render.entity.state.EnderDragonEntityRenderState";
            case "evoker" -> "net.minecraft.client.render.entity.state.EvokerEntityRenderState";
            case "illusioner" -> "net.minecraft.client.render.entity.state.IllusionerEntityRenderState";
            case "fox" -> "net.minecraft.client.render.entity.state.FoxEntityRenderState";
            case "frog" -> "net.minecraft.client.render.entity.state.FrogEntityRenderState";
            case "glow_squid", "squid" -> "net.minecraft.client.render.entity.state.SquidEntityRenderState";
            case "ghast" -> "net.minecraft.client.render.entity.state.GhastEntityRenderState";
            case "goat" -> "net.minecraft.client.render.entity.state.GoatEntityRenderState";
            case "hoglin", "zoglin" -> "net.minecraft.client.render.entity.state.HoglinEntityRenderState";
            case "horse", "skeleton_horse", "zombie_horse" -> "net.minecraft.client.render.entity.state.LivingHorseEntityRenderState";
            case "iron_golem" -> "net.minecraft.client.render.entity.state.IronGolemEntityRenderState";
            case "llama", "trader_llama" -> "net.minecraft.client.render.entity.state.LlamaEntityRenderState";
            case "magma_cube" -> "net.minecraft.client.render.entity.state.SlimeEntityRenderState";
            case "panda" -> "net.minecraft.client.render.entity.state.PandaEntityRenderState";
            case "parrot" -> "net.minecraft.client.render.entity.state.ParrotEntityRenderState";
            case "phantom" -> "net.minecraft.client.render.entity.state.PhantomEntityRenderState";
            case "pig" -> "net.minecraft.client.render.entity.state.PigEntityRenderState";
            case "piglin", "piglin_brute" -> "net.minecraft.client.render.entity.state.PiglinEntityRenderState";
            case "polar_bear" -> "net.minecraft.client.render.entity.state.PolarBearEntityRenderState";
            case "pufferfish" -> "net.minecraft.client.render.entity.state.PufferfishEntityRenderState";
            case "rabbit" -> "net.minecraft.client.render.entity.state.RabbitEntityRenderState";
            case "ravager" -> "net.minecraft.client.render.entity.state.RavagerEntityRenderState";
            case "salmon" -> "net.minecraft.client.render.entity.state.SalmonEntityRenderState";
            case "sheep" -> "net.minecraft.client.render.entity.state.SheepEntityRenderState";
            case "shulker" -> "net.minecraft.client.render.entity.state.ShulkerEntityRenderState";
            case "skeleton", "stray", "wither_skel" -> "net.minecraft.client.render.entity.state.SkeletonEntityRenderState";
            case "sniffer" -> "net.minecraft.client.render.entity.state.SnifferEntityRenderState";
            case "strider" -> "net.minecraft.client.render.entity.state.StriderEntityRenderState";
            case "tropical_fish" -> "net.minecraft.client.render.entity.state.TropicalFishEntityRenderState";
            case "turtle" -> "net.minecraft.client.render.entity.state.TurtleEntityRenderState";
            case "vex" -> "net.minecraft.client.render.entity.state.VexEntityRenderState";
            case "villager", "wandering_trader" -> "net.minecraft.client.render.entity.state.VillagerEntityRenderState";
            case "warden" -> "net.minecraft.client.render.entity.state.WardenEntityRenderState";
            case "witch" -> "net.minecraft.client.render.entity.state.WitchEntityRenderState";
            case "wither" -> "net.minecraft.client.render.entity.state.WitherEntityRenderState";
            case "wolf" -> "net.minecraft.client.render.entity.state.WolfEntityRenderState";
            case "zombie_villager" -> "net.minecraft.client.render.entity.state.ZombieVillagerRenderState";
            case "zombified_piglin" -> "net.minecraft.client.render.entity.state.ZombifiedPiglinEntityRenderState";
            default -> "net.minecraft.client.render.entity.state.LivingEntityRenderState";
        };
    }

    /**
     * Modes for setBreezeVisibility, each choosing which of the four named parts stay shown.
     */
    @Environment(EnvType.CLIENT)
    public enum BreezeVisibility {
        MAIN,
        WIND,
        EYES
    }
}
