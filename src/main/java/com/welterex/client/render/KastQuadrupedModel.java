/*
 * Poses a four-legged client model from encoded NPC pose data. setPoseData decodes the string and
 * stores an idle flag. Each animation update runs the inherited animation first, then overwrites
 * six parts with the decoded pose, so the pose wins over the base motion.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_597;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KastQuadrupedModel extends class_597<class_10042> {
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastQuadrupedModel(class_630 root) {
		super(root);
	}

	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_62089(class_10042 state) {
		super.method_62089(state);

		KastMobModelPoser.apply(this.field_3535, pose.get(NpcBodyPart.HEAD));
		KastMobModelPoser.apply(this.field_3538, pose.get(NpcBodyPart.BODY));
		KastMobModelPoser.apply(this.field_27479, pose.get(NpcBodyPart.LEFT_ARM));
		KastMobModelPoser.apply(this.field_27478, pose.get(NpcBodyPart.RIGHT_ARM));
		KastMobModelPoser.apply(this.field_27477, pose.get(NpcBodyPart.LEFT_LEG));
		KastMobModelPoser.apply(this.field_27476, pose.get(NpcBodyPart.RIGHT_LEG));

		// At time 0 both sines are 0. Otherwise the HEAD part swings ±0.03 over about 63 units
		// (2π/0.1) and the BODY part ±0.018 over about 126.
		if (idleAnimation) {
			float wave = (float) Math.sin(state.field_53328 * 0.1F);
			this.field_3535.field_3675 += wave * 0.03F;
			this.field_3538.field_3654 += (float) Math.sin(state.field_53328 * 0.05F) * 0.018F;
		}
	}
}
