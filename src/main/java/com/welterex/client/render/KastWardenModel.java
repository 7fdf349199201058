/*
 * Overwrites a warden-style model's part angles with a stored NPC pose. setPoseData decodes the
 * pose string and stores the idle flag. Each call to method_42580 lets the superclass set its
 * angles, assigns the six pose rotations, and then may add an idle sway. Until setPoseData runs,
 * the default NpcPose is used.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10081;
import net.minecraft.class_630;
import net.minecraft.class_7280;

@Environment(EnvType.CLIENT)
public class KastWardenModel extends class_7280 {
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastWardenModel(class_630 root) {
		super(root);
	}

	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_42580(class_10081 state) {
		// The superclass runs first so that the assignments below replace whatever angles it sets.
		super.method_42580(state);
		apply(this.field_38317, this.pose.get(NpcBodyPart.HEAD));
		apply(this.field_38316, this.pose.get(NpcBodyPart.BODY));
		apply(this.field_38321, this.pose.get(NpcBodyPart.LEFT_ARM));
		apply(this.field_38322, this.pose.get(NpcBodyPart.RIGHT_ARM));
		apply(this.field_38320, this.pose.get(NpcBodyPart.LEFT_LEG));
		apply(this.field_38323, this.pose.get(NpcBodyPart.RIGHT_LEG));
		// The idle sway is applied last so that its offsets add onto the posed angles.
		applyIdleAnimation(state.field_53328);
	}

	private static void apply(class_630 part, NpcPose.Rotation rotation) {
		// Pose rotations are converted from degrees to radians. The values are assigned, not
		// added.
		part.field_3654 = (float) Math.toRadians(rotation.pitch());
		part.field_3675 = (float) Math.toRadians(rotation.yaw());
		part.field_3674 = (float) Math.toRadians(rotation.roll());
	}

	private void applyIdleAnimation(float age) {
		if (!this.idleAnimation) {
			return;
		}

		// At 0.1 per age unit, one sway cycle lasts about 62.8 age units, and breathing, at half
		// that rate, lasts about 125.7.
		float time = age * 0.1F;
		float wave = (float) Math.sin(time);
		// Adding π to the phase gives exactly -wave, so the two arms swing in opposite directions.
		float counterWave = (float) Math.sin(time + Math.PI);
		float breathe = (float) Math.sin(time * 0.5F);

		this.field_38316.field_3654 += breathe * 0.018F;
		this.field_38317.field_3675 += wave * 0.025F;
		this.field_38321.field_3654 += wave * 0.065F;
		this.field_38322.field_3654 += counterWave * 0.065F;
		// The arms tilt apart by 0.025 plus up to ±0.020, so the offset ranges from 0.005 (breathe
		// = -1) to 0.045 (breathe = 1), mirrored on each arm.
		this.field_38321.field_3674 -= 0.025F + breathe * 0.020F;
		this.field_38322.field_3674 += 0.025F + breathe * 0.020F;
	}
}
