/*
 * Poses a skeleton model the same way: setPoseData decodes pose text and stores an idle flag, and
 * each update runs the inherited animation, then applies the pose to six parts through
 * KastMobModelPoser.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10066;
import net.minecraft.class_606;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KastSkeletonModel extends class_606<class_10066> {
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastSkeletonModel(class_630 root) {
		super(root);
	}

	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_19690(class_10066 state) {
		super.method_19690(state);
		KastMobModelPoser.applyBiped(this.field_3398, this.field_3391, this.field_27433, this.field_3401, this.field_3397, this.field_3392, pose);
		// Idle motion runs after the pose, so it acts on the posed parts, and it is driven by the
		// state's time value.
		if (idleAnimation) {
			KastMobModelPoser.applyBipedIdle(this.field_3391, this.field_3398, this.field_27433, this.field_3401, state.field_53328);
		}
	}
}
