/*
 * Per-frame data for the NPC renderer, adding skin, scale, pose and hand-use fields to
 * class_10055. WelteRexModel reads poseData, sitting, idleAnimation and the two hand flags from
 * it.
 */
package com.welterex.client.render;

import com.welterex.entity.WelteRexEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class WelteRexRenderState extends class_10055 {
    public String skinType = "default";
    public String skinValue = "";
    public String modelType = "steve";
    public float npcScale = 1.0F;
    public class_2960 skinTexture;
    public boolean sneaking;
    public boolean sitting;
    public boolean hurtEffect;
    public boolean idleAnimation;
    public boolean usingLeftHand;
    public boolean usingRightHand;
    public boolean hidden;
    public String poseData = "";
    public WelteRexEntity entity;

    /**
     * True only for the exact string "alex"; the default "steve", any other value, or null gives
     * false.
     */
    public boolean isSlimModel() {
        return "alex".equals(this.modelType);
    }
}
