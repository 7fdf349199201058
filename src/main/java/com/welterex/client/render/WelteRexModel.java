/*
 * Lets an NPC render state override the base class_591 pose. method_62110 has the superclass
 * compute its angles first, then, for a WelteRexRenderState, decodes poseData and writes head,
 * body, arm and leg rotations. Along the way it keeps held-item arm poses where required, raises
 * an arm for the field_3407 pose, bends the legs and lowers the parts when sitting, and nudges
 * arms holding a field_3410 pose. method_17087 and method_2819 cast their argument and route into
 * that same method.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10034;
import net.minecraft.class_572;
import net.minecraft.class_10055;
import net.minecraft.class_591;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class WelteRexModel extends class_591 {

    public WelteRexModel(class_630 root) {
        super(root, false);
    }

    /**
     * Vanilla angles are computed first, and everything below adjusts them. A state that is not a
     * WelteRexRenderState keeps the vanilla pose, with all parts forced visible.
     */
    @Override
    public void method_62110(class_10055 state) {
        super.method_62110(state);
        forceBodyPartsVisible();
        if (state instanceof WelteRexRenderState npcState) {
            // The held-item nudge runs after the decoded pose because it scales the arm angles
            // that pose left. Visibility is forced again last, so the final part state does not
            // depend on the steps in between.
            applyPose(npcState, NpcPose.decode(npcState.poseData));
            applyHeldItemPose(npcState);
            forceBodyPartsVisible();
        }
    }

    private void forceBodyPartsVisible() {
        forceVisible(this.field_3398);
        forceVisible(this.field_3391);
        forceVisible(this.field_3401);
        forceVisible(this.field_27433);
        forceVisible(this.field_3392);
        forceVisible(this.field_3397);
        forceVisible(this.field_3394);
        forceVisible(this.field_3483);
        forceVisible(this.field_3486);
        forceVisible(this.field_3484);
        forceVisible(this.field_3479);
        forceVisible(this.field_3482);
    }

    /**
     * Sets field_3665 true, field_38456 false and field_37938 through field_37940 to 1.0F on one
     * part; rotation and position are left alone.
     */
    private static void forceVisible(final class_630 part) {
        part.field_3665 = true;
        part.field_38456 = false;
        part.field_37938 = 1.0F;
        part.field_37939 = 1.0F;
        part.field_37940 = 1.0F;
    }

    private void applyPose(WelteRexRenderState state, NpcPose pose) {
        // With idleAnimation on, decoded angles add to the vanilla motion: a head yaw of 10
        // degrees on top of a vanilla 0.2 radians gives about 0.375. With it off, the decoded
        // angles replace the vanilla ones.
        boolean addToVanillaPose = state.idleAnimation;
        apply(this.field_3398, pose.get(NpcBodyPart.HEAD), addToVanillaPose);
        apply(this.field_3391, pose.get(NpcBodyPart.BODY), addToVanillaPose);
        // An arm is skipped when shouldKeepItemPose says its vanilla item pose must stay, so an
        // arm holding or using an item is not overwritten by the decoded pose.
        boolean keepLeftItemPose = shouldKeepItemPose(state, false);
        boolean keepRightItemPose = shouldKeepItemPose(state, true);
        if (!keepLeftItemPose) {
            apply(this.field_27433, pose.get(NpcBodyPart.LEFT_ARM), addToVanillaPose);
        }
        if (!keepRightItemPose) {
            apply(this.field_3401, pose.get(NpcBodyPart.RIGHT_ARM), addToVanillaPose);
        }
        // Runs after the arms, so its absolute angles win over both the decoded and the kept arm
        // angles.
        raiseSpearArm(state);
        apply(this.field_3397, pose.get(NpcBodyPart.LEFT_LEG), addToVanillaPose);
        apply(this.field_3392, pose.get(NpcBodyPart.RIGHT_LEG), addToVanillaPose);
        // Sitting replaces the leg rotations outright, so decoded leg angles are discarded while
        // seated.
        if (state.sitting) {
            applySitPose();
        }

        // Per the note below, the overlays are children of the main parts. Zeroing their own
        // rotation makes each one follow its parent's angles exactly.
        resetChildOverlay(this.field_3394);
        resetChildOverlay(this.field_3483);
        resetChildOverlay(this.field_3484);
        resetChildOverlay(this.field_3486);
        resetChildOverlay(this.field_3482);
        resetChildOverlay(this.field_3479);
    }

    private void applySitPose() {
        // Legs point forward at minus pi over 2 (about -1.5708), with mirrored 15-degree yaw
        // (about 0.2618) that splays them apart.
        final float legPitch = -(float) Math.toRadians(90.0D);
        this.field_3397.field_3654 = legPitch;
        this.field_3397.field_3675 = -(float) Math.toRadians(15.0D);
        this.field_3397.field_3674 = 0.0F;
        this.field_3392.field_3654 = legPitch;
        this.field_3392.field_3675 = (float) Math.toRadians(15.0D);
        this.field_3392.field_3674 = 0.0F;

        // The six parts move by the same 10 units, so they keep their relative positions; the
        // overlays are their children and move with them. The offset is added rather than set, so
        // this must run only once per pass.
        final float yOffset = 10.0F;
        this.field_3398.field_3656 += yOffset;
        this.field_3391.field_3656 += yOffset;
        this.field_27433.field_3656 += yOffset;
        this.field_3401.field_3656 += yOffset;
        this.field_3397.field_3656 += yOffset;
        this.field_3392.field_3656 += yOffset;
    }

    /**
     * The right arm keeps its pose if the right hand is in use or its pose is special, and the
     * left arm mirrors this. Otherwise method_30156 decides: an arm is released only when that
     * call is false for both hand poses, so one such pose holds both arms.
     */
    private static boolean shouldKeepItemPose(WelteRexRenderState state, boolean rightArm) {
        if (rightArm && (state.usingRightHand || isSpecialPose(state.field_55304))) {
            return true;
        }
        if (!rightArm && (state.usingLeftHand || isSpecialPose(state.field_55306))) {
            return true;
        }
        if (!state.field_55304.method_30156() && !state.field_55306.method_30156()) {
            return false;
        }
        return true;
    }

    private static boolean hasItemPose(class_572.class_573 pose) {
        return pose != null && pose != class_572.class_573.field_3409;
    }

    /**
     * Special means any non-null pose other than field_3409 and field_3410, so field_3410 alone
     * does not keep an arm's vanilla angles.
     */
    private static boolean isSpecialPose(class_572.class_573 pose) {
        return pose != null && pose != class_572.class_573.field_3409 && pose != class_572.class_573.field_3410;
    }

    private void applyHeldItemPose(WelteRexRenderState state) {
        if (state.field_55304 == class_572.class_573.field_3410 && !state.usingRightHand) {
            applySimpleItemPose(this.field_3401, true);
        }
        if (state.field_55306 == class_572.class_573.field_3410 && !state.usingLeftHand) {
            applySimpleItemPose(this.field_27433, false);
        }
    }

    private static void applySimpleItemPose(final class_630 arm, final boolean rightArm) {
        // Halves the current pitch and subtracts 0.45: a pitch of 0.2 becomes 0.1 - 0.45 = -0.35.
        // Yaw moves by 0.08, negative for the right arm and positive for the left.
        arm.field_3654 = arm.field_3654 * 0.5F - 0.45F;
        arm.field_3675 += rightArm ? -0.08F : 0.08F;
    }

    private void raiseSpearArm(WelteRexRenderState state) {
        // The right hand takes priority; the left arm is raised only when the right is not using a
        // field_3407 pose.
        if (state.usingRightHand && state.field_55304 == class_572.class_573.field_3407) {
            raiseSpearArm(this.field_3401, true);
        } else if (state.usingLeftHand && state.field_55306 == class_572.class_573.field_3407) {
            raiseSpearArm(this.field_27433, false);
        }
    }

    private static void raiseSpearArm(final class_630 arm, final boolean rightArm) {
        // Absolute angles: -2.2 radians is about -126 degrees of pitch, with yaw and roll mirrored
        // between the arms.
        arm.field_3654 = -2.2F;
        arm.field_3675 = rightArm ? -0.28F : 0.28F;
        arm.field_3674 = rightArm ? 0.12F : -0.12F;
    }

    private static void apply(final class_630 part, final NpcPose.Rotation rotation, final boolean addToCurrentPose) {
        final float pitch = (float) Math.toRadians(rotation.pitch());
        final float yaw = (float) Math.toRadians(rotation.yaw());
        final float roll = (float) Math.toRadians(rotation.roll());
        if (addToCurrentPose) {
            part.field_3654 += pitch;
            part.field_3675 += yaw;
            part.field_3674 += roll;
        } else {
            part.field_3654 = pitch;
            part.field_3675 = yaw;
            part.field_3674 = roll;
        }
    }

    private static void resetChildOverlay(final class_630 part) {
        part.field_3654 = 0.0F;
        part.field_3675 = 0.0F;
        part.field_3674 = 0.0F;
    }

    /**
     * At runtime, a state that is not a class_10055 throws ClassCastException.
     */
    public void method_17087(class_10034 state) {
        method_62110((class_10055) state);
    }

    @Override
    public void method_2819(class_10017 state) {
        // Uses the same cast as method_17087: a class_10017 that is not a class_10055 throws
        // ClassCastException before any pose is applied.
        method_62110((class_10055) state);
    }
}
