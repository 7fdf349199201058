/*
 * Renders a configurable NPC in one of two ways. If its model type is in the mob catalog, it draws
 * a generic mob model plus type-specific overlay passes; otherwise it draws a player-shaped model
 * with wide or slim arms. Each frame the state-update method copies skin, model type, scale,
 * flags, equipment and hand use from the entity, then pins many inherited fields to fixed values;
 * the render method reads only that state. All models are built once in the constructor. A
 * thread-local flag lets a caller force scale 1 while one render runs.
 */
package com.welterex.client.render;

import com.welterex.client.compat.SkinLayers3dCompat;
import com.welterex.client.skin.KastSkinClientCache;
import com.welterex.entity.WelteRexEntity;
import com.welterex.entity.NpcModelTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10426;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5250;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_5697;
import net.minecraft.class_572;
import net.minecraft.class_7833;
import net.minecraft.class_8136;
import net.minecraft.class_922;
import net.minecraft.class_970;
import net.minecraft.class_979;

@Environment(EnvType.CLIENT)
public class WelteRexRenderer extends class_922<WelteRexEntity, WelteRexRenderState, WelteRexModel> {
    /**
     * Used only for player model types, multiplied by the NPC scale: at npcScale 2 the matrix
     * scale is 1.875.
     */
    private static final float PLAYER_MODEL_SCALE = 15.0F / 16.0F;
    /**
     * Per-thread switch read during state extraction; while true, npcScale becomes 1.
     * renderWithUnitScale is the only writer and restores the prior value.
     */
    private static final ThreadLocal<Boolean> FORCE_UNIT_SCALE = ThreadLocal.withInitial(() -> false);
    private static final class_2960 DROWNED_OUTER_TEXTURE = class_2960.method_60656("textures/entity/zombie/drowned_outer_layer.png");
    private static final class_2960 SHEEP_WOOL_TEXTURE = class_2960.method_60656("textures/entity/sheep/sheep_fur.png");
    private static final class_2960 BREEZE_WIND_TEXTURE = class_2960.method_60656("textures/entity/breeze/breeze_wind.png");
    private static final class_2960 SPIDER_EYES_TEXTURE = class_2960.method_60656("textures/entity/spider_eyes.png");
    private static final class_2960 ENDERMAN_EYES_TEXTURE = class_2960.method_60656("textures/entity/enderman/enderman_eyes.png");
    private static final class_2960 PHANTOM_EYES_TEXTURE = class_2960.method_60656("textures/entity/phantom_eyes.png");
    private static final class_2960 DEFAULT_STEVE_TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");
    private static final class_2960 DEFAULT_ALEX_TEXTURE = class_2960.method_60656("textures/entity/player/slim/alex.png");
    private static final class_1921 BREEZE_EYES = class_1921.method_55252(class_2960.method_60656("textures/entity/breeze/breeze_eyes.png"));

    private final WelteRexModel wideModel;
    private final WelteRexModel slimModel;
    /**
     * Keyed by catalog modelType; because this is a HashMap, a duplicate type in the catalog would
     * keep only the last model.
     */
    private final Map<String, KastGenericMobModel> mobModels = new HashMap<>();
    /**
     * Keys must match the literal strings that renderMobOverlays passes, or the overlay lookup
     * returns null and is skipped.
     */
    private final Map<String, KastGenericMobModel> overlayModels = new HashMap<>();

    public WelteRexRenderer(class_5617.class_5618 context) {
        super(context, new WelteRexModel(context.method_32167(class_5602.field_27577)), 0.0F);
        // The model given to the superclass doubles as the wide model; field_4737 is reassigned
        // every frame in method_4054.
        wideModel = this.field_4737;
        slimModel = new WelteRexModel(context.method_32167(class_5602.field_27581));

        for (KastMobModelCatalog.MobSpec spec : KastMobModelCatalog.MOBS) {
            mobModels.put(spec.modelType(), new KastGenericMobModel(spec.modelType(), context.method_32167(spec.layer())));
        }

        overlayModels.put("drowned", new KastGenericMobModel("drowned", context.method_32167(class_5602.field_27557)));
        overlayModels.put("sheep", new KastGenericMobModel("sheep", context.method_32167(class_5602.field_27594),
            "net.minecraft.client.render.entity.model.SheepWoolEntityModel"));
        overlayModels.put("breeze", new KastGenericMobModel("breeze", context.method_32167(class_5602.field_52153)));
        // These layers are registered on the renderer, but catalog mobs return from method_4054
        // before the inherited render call.
        method_4046(new class_970(this,
                new class_8136(context.method_32167(class_5602.field_27579)),
                new class_8136(context.method_32167(class_5602.field_27580)),
                context.method_64072()));
        method_4046(new class_979(this, context.method_32170(), context.method_64072()));
        method_4046(new class_5697(this));
    }

    @Override
    public WelteRexRenderState method_55269() {
        return new WelteRexRenderState();
    }

    @Override
    public void method_62355(WelteRexEntity entity, WelteRexRenderState state, float tickDelta) {
        // super fills the inherited fields first, and every assignment below overrides them, so
        // this call must stay first.
        super.method_62355(entity, state, tickDelta);
        class_10426.method_65577(entity, state, this.field_55298);

        state.skinType = entity.getSkinType();
        state.skinValue = entity.getSkinValue();
        state.modelType = entity.getModelType();
        // The flag is read here during state building, not at draw time, so only a state built
        // inside renderWithUnitScale gets scale 1.
        state.npcScale = FORCE_UNIT_SCALE.get() ? 1.0F : entity.getNpcScale();
        state.skinTexture = resolveTexture(state.skinType, state.skinValue);
        state.sneaking = entity.isSneakingPose();
        state.sitting = entity.isSittingPose();
        state.hurtEffect = entity.isHurtEffect();
        state.idleAnimation = entity.hasIdleAnimation();
        state.usingLeftHand = entity.isUsingLeftHand();
        state.usingRightHand = entity.isUsingRightHand();
        state.hidden = entity.isHiddenInWorld();
        state.poseData = entity.getPoseData();
        // Inherited fields are pinned to constants so the entity's own data never drives them.
        state.field_53543 = true;
        state.field_53544 = true;
        state.field_53530 = true;
        state.field_53531 = true;
        state.field_53545 = true;
        state.field_53546 = true;
        state.field_53532 = false;
        state.field_53542 = false;
        state.field_53522 = false;
        state.field_53451 = 0.0F;
        state.field_53450 = 0.0F;
        state.field_55309 = entity.method_6118(class_1304.field_6169);
        state.field_53418 = entity.method_6118(class_1304.field_6174);
        state.field_53419 = entity.method_6118(class_1304.field_6172);
        state.field_53420 = entity.method_6118(class_1304.field_6166);
        state.field_53410 = entity.isSneakingPose();
        state.field_53460 = entity.isHurtEffect();
        // World time plus partial tick when idle animation is on, else 0. Sine-based sway and the
        // breeze wind scroll read it, so a 0 keeps them at rest.
        state.field_53328 = entity.hasIdleAnimation() ? entity.method_37908().method_8510() + tickDelta : 0.0F;
        state.field_53404 = 0.0F;
        state.field_53405 = 1.0F;
        state.entity = entity;

        // These two run last on purpose. sanitizeNpcState resets several fields set above, and
        // applyHandPose overwrites the hand-use flags from equipment.
        sanitizeNpcState(entity, state, tickDelta);
        applyHandPose(entity, state);
    }

    @Override
    public void method_4054(WelteRexRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // A hidden NPC draws nothing, including its name.
        if (state.hidden) return;

        // A catalog hit takes the mob path and never reaches the player-model code below.
        KastMobModelCatalog.MobSpec spec = KastMobModelCatalog.byId(state.modelType);
        if (spec != null) {
            renderMob(spec, state, matrices, vertexConsumers, light);
            return;
        }

        // The shared model field is swapped before super reads it, so the state's slim flag
        // decides which arm width is drawn.
        this.field_4737 = state.isSlimModel() ? slimModel : wideModel;
        // Called after the swap so the compat layers attach to the model that will actually be
        // drawn.
        SkinLayers3dCompat.applyNpcLayers(this.field_4737, state);
        super.method_4054(state, matrices, vertexConsumers, light);
    }

    @Override
    protected void method_4042(WelteRexRenderState state, class_4587 matrices) {
        // A player type gets 15/16 of npcScale (npcScale 1.2 gives 1.125); any other type reaching
        // this method uses npcScale unchanged.
        if (NpcModelTypes.isPlayer(state.modelType)) {
            float scale = PLAYER_MODEL_SCALE * state.npcScale;
            matrices.method_22905(scale, scale, scale);
            return;
        }

        matrices.method_22905(state.npcScale, state.npcScale, state.npcScale);
    }

    private void renderMob(KastMobModelCatalog.MobSpec spec, WelteRexRenderState state, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        KastGenericMobModel mobModel = mobModels.get(spec.modelType());
        // The model is null only if the spec's type was not registered at construction; then
        // nothing, not even the name, is drawn.
        if (mobModel == null) return;

        mobModel.setPoseData(state.poseData, state.idleAnimation, state.field_53328, state.sitting);
        if ("breeze".equals(spec.modelType())) {
            // The breeze is reset to its main part set before the main pass, since the overlay
            // pass switches visibility.
            mobModel.setBreezeVisibility(KastGenericMobModel.BreezeVisibility.MAIN);
        }

        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.field_53446));
        // The negative X and Y scale mirrors the model and turns it upside down. The next
        // translation happens in that flipped space, so it lifts the origin by 1.501 × npcScale,
        // e.g. 3.002 at scale 2.
        matrices.method_22905(-state.npcScale, -state.npcScale, state.npcScale);
        matrices.method_46416(0.0F, -1.501F, 0.0F);

        // Render the main model with the mob's texture
        class_4588 vertexConsumer = vertexConsumers.getBuffer(
            class_1921.method_23578(spec.texture())
        );
        // The main pass and the drowned and sheep overlays take overlay coordinates from the
        // state; eye and wind passes use the fixed class_4608.field_21444.
        mobModel.method_60879(matrices, vertexConsumer, light, class_922.method_23622(state, 0.0F));

        // Render extra layers for mobs with specific overlays
        renderMobOverlays(spec, state, mobModel, matrices, vertexConsumers, light);

        // The pop comes before the name tag so the label is not mirrored or scaled by the mob
        // transform.
        matrices.method_22909();

        // The label goes through the overridden method_3926, which splits it into lines.
        if (state.field_53337 != null) {
            this.method_3926(state, state.field_53337, matrices, vertexConsumers, light);
        }
    }

    /**
     * Renders the extra layers drawn over the main mob model: outer layers, wool, eyes and breeze wind.
     */
    private void renderMobOverlays(KastMobModelCatalog.MobSpec spec, WelteRexRenderState state,
                                     KastGenericMobModel mainModel, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Types not listed get no overlay. spider and cave_spider share one eye texture.
        switch (spec.modelType()) {
            case "drowned":
                renderOverlayModel("drowned", DROWNED_OUTER_TEXTURE, state, matrices, vertexConsumers, light);
                break;
            case "sheep":
                renderOverlayModel("sheep", SHEEP_WOOL_TEXTURE, state, matrices, vertexConsumers, light);
                break;
            case "spider", "cave_spider":
                renderEyes(mainModel, SPIDER_EYES_TEXTURE, matrices, vertexConsumers, light);
                break;
            case "enderman":
                renderEyes(mainModel, ENDERMAN_EYES_TEXTURE, matrices, vertexConsumers, light);
                break;
            case "phantom":
                renderEyes(mainModel, PHANTOM_EYES_TEXTURE, matrices, vertexConsumers, light);
                break;
            case "breeze":
                KastGenericMobModel windModel = overlayModels.get("breeze");
                if (windModel != null) {
                    // The wind is a separate model instance, so it needs its own pose or it would
                    // draw in a default pose.
                    windModel.setPoseData(state.poseData, state.idleAnimation, state.field_53328, state.sitting);
                    windModel.setBreezeVisibility(KastGenericMobModel.BreezeVisibility.WIND);
                    class_4588 windConsumer = vertexConsumers.getBuffer(
                        class_1921.method_55251(BREEZE_WIND_TEXTURE, state.field_53328 * 0.02F % 1.0F, 0.0F)
                    );
                    windModel.method_60879(matrices, windConsumer, light, class_4608.field_21444);
                }
                // The main model is drawn a second time showing only its eyes, then set back to
                // MAIN so the shared instance is left in its normal state.
                mainModel.setBreezeVisibility(KastGenericMobModel.BreezeVisibility.EYES);
                class_4588 eyesConsumer = vertexConsumers.getBuffer(BREEZE_EYES);
                mainModel.method_60879(matrices, eyesConsumer, light, class_4608.field_21444);
                mainModel.setBreezeVisibility(KastGenericMobModel.BreezeVisibility.MAIN);
                break;
        }
    }

    private void renderEyes(KastGenericMobModel model, class_2960 texture, class_4587 matrices,
                              class_4597 vertexConsumers, int light) {
        // The eyes reuse the already posed main model and the current transform, so they line up
        // with the body.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23026(texture));
        model.method_60879(matrices, vertexConsumer, light, class_4608.field_21444);
    }

    private void renderOverlayModel(String modelType, class_2960 texture, WelteRexRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        KastGenericMobModel overlayModel = overlayModels.get(modelType);
        if (overlayModel == null) return;
        // Like the wind, each overlay model is its own instance and must be posed every frame to
        // follow the main model.
        overlayModel.setPoseData(state.poseData, state.idleAnimation, state.field_53328, state.sitting);
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23578(texture));
        overlayModel.method_60879(matrices, vertexConsumer, light, class_922.method_23622(state, 0.0F));
    }

    @Override
    public class_2960 method_3885(WelteRexRenderState state) {
        // A null texture can appear only if the state was never updated; resolveTexture itself
        // always returns a value.
        return state.skinTexture == null ? DEFAULT_STEVE_TEXTURE : state.skinTexture;
    }

    public static void renderWithUnitScale(Runnable renderer) {
        // Saving and restoring in finally keeps nested calls and thrown exceptions from leaving
        // the flag set. The flag only affects the calling thread.
        boolean previous = FORCE_UNIT_SCALE.get();
        FORCE_UNIT_SCALE.set(true);
        try {
            renderer.run();
        } finally {
            FORCE_UNIT_SCALE.set(previous);
        }
    }

    private static class_2960 resolveTexture(String skinType, String skinValue) {
        // For type "default", the value "alex" picks the alex texture and any other value picks
        // steve. Other types go through the skin cache, and a null result falls back to steve.
        if ("default".equals(skinType)) return "alex".equals(skinValue) ? DEFAULT_ALEX_TEXTURE : DEFAULT_STEVE_TEXTURE;
        class_2960 custom = KastSkinClientCache.textureFor(skinType, skinValue);
        return custom == null ? DEFAULT_STEVE_TEXTURE : custom;
    }

    private static void sanitizeNpcState(WelteRexEntity entity, WelteRexRenderState state, float tickDelta) {
        // Keeps only the interpolated values from entity.method_5705 and entity.field_52447 and
        // forces the rest to zero or false.
        state.field_53446 = entity.method_5705(tickDelta);
        state.field_53447 = 0.0F;
        state.field_53448 = 0.0F;
        state.field_53449 = 0.0F;
        state.field_53403 = 0.0F;
        state.field_53450 = 0.0F;
        state.field_53451 = 0.0F;
        state.field_53405 = 1.0F;
        state.field_53404 = 0.0F;
        state.field_53522 = false;
        state.field_53411 = false;
        state.field_53412 = false;
        state.field_53413 = false;
        state.field_53459 = false;
        state.field_53455 = false;
        state.field_53415 = entity.field_52447.method_61404(tickDelta);
        state.field_53416 = entity.field_52447.method_61405(tickDelta);
        state.field_53417 = entity.field_52447.method_61406(tickDelta);
        state.field_53534 = 0.0F;
        state.field_53535 = false;
        state.field_53521 = 0.0F;
    }

    @Override
    protected boolean method_4055(WelteRexEntity entity, double squaredDistanceToCamera) {
        // The name is shown only when the entity allows it and the name has non-whitespace text.
        return entity.shouldShowNpcName() && !entity.getNpcName().isBlank();
    }

    @Override
    protected void method_3926(WelteRexRenderState state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        String nameStr = state.entity.getNpcName();
        // A blank name falls back to the default label drawing with the given text.
        if (nameStr.isBlank()) {
            super.method_3926(state, text, matrices, vertexConsumers, light);
            return;
        }

        // The '|' is escaped because split takes a regex. Trailing empty pieces are dropped, but
        // an inner one, as in "a||b", still takes a slot and draws empty text.
        String[] lines = nameStr.split("\\|");
        for (int i = 0; i < lines.length; i++) {
            class_2561 lineText = colorizeText(lines[i].trim());
            // i starts from 0, so layer index = (lines.length - 1 - i) stacks the last line lowest
            float offsetY = (lines.length - 1 - i) * 0.32F;
            // Pushing and popping per line keeps offsets from adding up. With three lines they are
            // 0.64, 0.32 and 0.
            matrices.method_22903();
            matrices.method_46416(0.0F, offsetY, 0.0F);
            super.method_3926(state, lineText, matrices, vertexConsumers, light);
            matrices.method_22909();
        }
    }

    private static class_2561 colorizeText(String string) {
        // Null or blank input gives empty text rather than an exception.
        if (string == null || string.isBlank()) return class_2561.method_43473();
        
        class_5250 result = class_2561.method_43473();
        // Only "&#" plus exactly six hex digits counts as a color code. Any other '&' in the text
        // between codes becomes '§' and acts as a formatting code.
        Matcher matcher = Pattern.compile("&#([0-9a-fA-F]{6})").matcher(string);
        int lastEnd = 0;
        // The style carries forward. Each code replaces the color for every later segment until
        // the next code.
        class_2583 currentStyle = class_2583.field_24360;

        while (matcher.find()) {
            if (matcher.start() > lastEnd) {
                String textPart = string.substring(lastEnd, matcher.start())
                    .replace('&', '§');
                // Trace "&#FF0000Hi&lthere": the match at 0–8 has no text before it, FF0000 parses
                // to 16711680, and the tail "Hi§lthere" is appended in that color.
                result.method_10852(class_2561.method_43470(textPart).method_10862(currentStyle));
            }
            String hex = matcher.group(1);
            try {
                int colorValue = Integer.parseInt(hex, 16);
                currentStyle = currentStyle.method_36139(colorValue);
            } catch (NumberFormatException ignored) {
            }
            lastEnd = matcher.end();
        }

        if (lastEnd < string.length()) {
            String textPart = string.substring(lastEnd).replace('&', '§');
            result.method_10852(class_2561.method_43470(textPart).method_10862(currentStyle));
        }

        return result;
    }

    private static void applyHandPose(WelteRexEntity entity, WelteRexRenderState state) {
        class_1799 right = entity.method_6118(class_1304.field_6173);
        class_1799 left = entity.method_6118(class_1304.field_6171);
        state.field_55303 = class_1306.field_6183;
        state.field_53408 = class_1306.field_6183;

        // With showProjectile on, holding class_1802.field_8102 counts as use even without the use
        // flag. An empty hand never counts.
        boolean showProjectile = entity.shouldShowProjectile();
        boolean useRight = (entity.isUsingRightHand() || showProjectile && right.method_31574(class_1802.field_8102)) && !right.method_7960();
        // The right hand wins: the left is considered only when the right is not in use.
        boolean useLeft = !useRight && (entity.isUsingLeftHand() || showProjectile && left.method_31574(class_1802.field_8102)) && !left.method_7960();
        // Arm poses are computed before the checks below. A charged field_8399 stack keeps its
        // special pose while its use flag is cleared.
        state.field_55304 = armPose(right, useRight);
        state.field_55306 = armPose(left, useLeft);

        if (useRight && right.method_31574(class_1802.field_8399) && class_1764.method_7781(right)) {
            useRight = false;
        }
        if (useLeft && left.method_31574(class_1802.field_8399) && class_1764.method_7781(left)) {
            useLeft = false;
        }

        state.usingRightHand = useRight;
        state.usingLeftHand = useLeft;
        state.field_53414 = useRight || useLeft;
        // The active hand is the left only when the left alone is in use. Otherwise, including
        // when no hand is used, it is the right.
        state.field_53409 = useLeft && !useRight ? class_1268.field_5810 : class_1268.field_5808;
        // While a hand is in use these counters are fixed at 20, and at 0 otherwise.
        state.field_53407 = state.field_53414 ? 20 : 0;
        state.field_53541 = state.field_53414 ? 20 : 0;
        state.field_53406 = state.field_53414 ? 20.0F : 0.0F;
    }

    private static class_572.class_573 armPose(class_1799 stack, boolean using) {
        // Checks run in order and the first match wins. An empty stack, then a charged field_8399,
        // are decided before the use flag matters.
        if (stack.method_7960()) return class_572.class_573.field_3409;
        if (stack.method_31574(class_1802.field_8399) && class_1764.method_7781(stack)) return class_572.class_573.field_3408;
        if (!using) return class_572.class_573.field_3410;

        class_1839 action = stack.method_7976();
        // Each pose matches either by use action or by a specific item. A field_8102 stack in use
        // therefore returns field_3403 whatever its action.
        if (action == class_1839.field_8953 || stack.method_31574(class_1802.field_8102)) return class_572.class_573.field_3403;
        if (action == class_1839.field_8947 || stack.method_31574(class_1802.field_8399)) return class_572.class_573.field_3405;
        if (action == class_1839.field_8951 || stack.method_31574(class_1802.field_8547)) return class_572.class_573.field_3407;
        if (action == class_1839.field_8949 || stack.method_31574(class_1802.field_8255)) return class_572.class_573.field_3406;
        if (action == class_1839.field_27079 || stack.method_31574(class_1802.field_27070)) return class_572.class_573.field_27434;
        if (action == class_1839.field_39058) return class_572.class_573.field_39071;
        if (action == class_1839.field_42717) return class_572.class_573.field_42877;
        // Any other action falls back to the same pose as an unused item.
        return class_572.class_573.field_3410;
    }
}
