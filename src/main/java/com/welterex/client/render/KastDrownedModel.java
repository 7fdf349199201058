/*
 * A class_564 subclass whose method_17791 first runs the parent logic. It then passes six
 * inherited parts and the stored NpcPose to KastMobModelPoser.applyBiped. It adds applyBipedIdle,
 * driven by state.field_53328, only while idleAnimation is true. setPoseData replaces the pose and
 * flag used by later calls.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10086;
import net.minecraft.class_564;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KastDrownedModel extends class_564 {
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastDrownedModel(class_630 root) {
		super(root);
	}

	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_17791(class_10086 state) {
		super.method_17791(state);
		KastMobModelPoser.applyBiped(this.field_3398, this.field_3391, this.field_27433, this.field_3401, this.field_3397, this.field_3392, this.pose);
		if (this.idleAnimation) {
			KastMobModelPoser.applyBipedIdle(this.field_3391, this.field_3398, this.field_27433, this.field_3401, state.field_53328);
		}
	}
}
