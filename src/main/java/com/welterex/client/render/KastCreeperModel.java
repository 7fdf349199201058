/*
 * A class_562 subclass whose method_62075 overrides poses six named child parts with a decoded
 * NpcPose, after the parent method runs. It can also add a small sine sway. setPoseData stores the
 * pose and the idle flag that method_62075 reads later. Until setPoseData is called, an empty new
 * NpcPose() is used.
 */
package com.welterex.client.render;

import com.welterex.entity.NpcBodyPart;
import com.welterex.entity.NpcPose;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10010;
import net.minecraft.class_562;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KastCreeperModel extends class_562 {
	private final class_630 head;
	private final class_630 body;
	private final class_630 leftHindLeg;
	private final class_630 rightHindLeg;
	private final class_630 leftFrontLeg;
	private final class_630 rightFrontLeg;
	private NpcPose pose = new NpcPose();
	private boolean idleAnimation;

	public KastCreeperModel(class_630 root) {
		super(root);
		this.head = root.method_32086("head");
		this.body = root.method_32086("body");
		this.leftHindLeg = root.method_32086("left_hind_leg");
		this.rightHindLeg = root.method_32086("right_hind_leg");
		this.leftFrontLeg = root.method_32086("left_front_leg");
		this.rightFrontLeg = root.method_32086("right_front_leg");
	}

	/**
	 * Decodes the string again on every call, replacing the pose and flag that the next
	 * method_62075 call reads.
	 */
	public void setPoseData(String poseData, boolean idleAnimation) {
		this.pose = NpcPose.decode(poseData);
		this.idleAnimation = idleAnimation;
	}

	@Override
	public void method_62075(class_10010 state) {
		super.method_62075(state);
		// Front legs take the arm pose, hind legs the leg pose
		KastMobModelPoser.apply(this.head, this.pose.get(NpcBodyPart.HEAD));
		KastMobModelPoser.apply(this.body, this.pose.get(NpcBodyPart.BODY));
		KastMobModelPoser.apply(this.leftFrontLeg, this.pose.get(NpcBodyPart.LEFT_ARM));
		KastMobModelPoser.apply(this.rightFrontLeg, this.pose.get(NpcBodyPart.RIGHT_ARM));
		KastMobModelPoser.apply(this.leftHindLeg, this.pose.get(NpcBodyPart.LEFT_LEG));
		KastMobModelPoser.apply(this.rightHindLeg, this.pose.get(NpcBodyPart.RIGHT_LEG));

		if (this.idleAnimation) {
			// state.field_53328 drives two sines. The head's field_3675 gains up to ±0.03, with a
			// period of 2π/0.1 ≈ 62.8 units. The body's field_3654 gains up to ±0.018, with a
			// period of about 125.7 units. The += adds these onto the values the poser just
			// applied.
			float wave = (float)Math.sin(state.field_53328 * 0.1F);
			this.head.field_3675 += wave * 0.03F;
			this.body.field_3654 += (float)Math.sin(state.field_53328 * 0.05F) * 0.018F;
		}
	}
}
