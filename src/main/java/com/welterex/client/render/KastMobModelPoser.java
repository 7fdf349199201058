/*
 * Copies decoded pose angles onto model parts and layers a time-driven sway on top. apply
 * overwrites a part's three rotation fields from degrees, and applyBiped runs it for six parts.
 * applyBipedIdle only adds offsets to whatever angles the parts already hold, so it belongs after
 * a call that sets them.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
final class KastMobModelPoser {
    private KastMobModelPoser() {
    }

    /**
     * Converts degrees to radians and overwrites the angles; for example, 90 becomes about 1.5708.
     */
    static void apply(final class_630 part, final NpcPose.Rotation rotation) {
        part.field_3654 = (float) Math.toRadians(rotation.pitch());
        part.field_3675 = (float) Math.toRadians(rotation.yaw());
        part.field_3674 = (float) Math.toRadians(rotation.roll());
    }

    static void applyBiped(
        final class_630 head,
        final class_630 body,
        final class_630 leftArm,
        final class_630 rightArm,
        final class_630 leftLeg,
        final class_630 rightLeg,
        final NpcPose pose
    ) {
        apply(head, pose.get(NpcBodyPart.HEAD));
        apply(body, pose.get(NpcBodyPart.BODY));
        apply(leftArm, pose.get(NpcBodyPart.LEFT_ARM));
        apply(rightArm, pose.get(NpcBodyPart.RIGHT_ARM));
        apply(leftLeg, pose.get(NpcBodyPart.LEFT_LEG));
        apply(rightLeg, pose.get(NpcBodyPart.RIGHT_LEG));
    }

    static void applyBipedIdle(
        final class_630 body,
        final class_630 head,
        final class_630 leftArm,
        final class_630 rightArm,
        final float age
    ) {
        // At age 10: time is 1.0, wave is about 0.841, counterWave is about -0.841 and breathe is
        // about 0.479. The arms swing opposite each other, and breathing runs at half the rate.
        final float time = age * 0.1F;
        final float wave = (float) Math.sin(time);
        final float counterWave = (float) Math.sin(time + Math.PI);
        final float breathe = (float) Math.sin(time * 0.5F);

        body.field_3654 += breathe * 0.02F;
        head.field_3675 += wave * 0.03F;
        leftArm.field_3654 += wave * 0.075F;
        rightArm.field_3654 += counterWave * 0.075F;
        leftArm.field_3674 -= 0.025F + breathe * 0.02F;
        rightArm.field_3674 += 0.025F + breathe * 0.02F;
    }
}
