/*
 * A class_566<class_10016> subclass whose method_62085 first runs the parent logic. It then passes
 * six inherited parts with the stored NpcPose to KastMobModelPoser.applyBiped. It calls
 * applyBipedIdle with state.field_53328 only when idleAnimation is true. Until setPoseData is
 * called, the pose is an empty new NpcPose().
 */
package com.welterex.client.render;

import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10016;
import net.minecraft.class_566;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KastEndermanModel extends class_566<class_10016> {
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastEndermanModel(class_630 root) {
		super(root);
	}

	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_62085(class_10016 state) {
		super.method_62085(state);
		KastMobModelPoser.applyBiped(this.field_3398, this.field_3391, this.field_27433, this.field_3401, this.field_3397, this.field_3392, this.pose);
		if (this.idleAnimation) {
			KastMobModelPoser.applyBipedIdle(this.field_3391, this.field_3398, this.field_27433, this.field_3401, state.field_53328);
		}
	}
}
