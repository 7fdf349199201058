// Stand-in for Minecraft's BipedEntityModel (intermediary class_572) and its ArmPose (class_573): head, body, arms and legs.
package net.minecraft;

import java.util.function.Function;

public class class_572<T extends class_10034> extends class_583<T> {
    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_572(class_630 root) {
        this(root, class_1921::method_23578);
    }

    public class_572(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(root, layerFactory);
        field_3398 = root.method_32086("head");
        field_3394 = field_3398.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    @Override
    public void method_2819(class_10017 state) {
        method_17087((class_10034) state);
    }

    // Head follows the look; arms and legs swing with the walk; sneaking bends the body and lowers the upper body; held items
    // raise the arms; the arms sway with age.
    public void method_17087(class_10034 state) {
        super.method_2819(state);
        field_3398.field_3675 = (float) Math.toRadians(state.field_53447);
        field_3398.field_3654 = (float) Math.toRadians(state.field_53448);
        float swing = (float) Math.cos(state.field_53450 * 0.6662F) * state.field_53451 / state.field_53405;
        field_3401.field_3654 = -swing;
        field_27433.field_3654 = swing;
        field_3392.field_3654 = swing * 1.4F;
        field_3397.field_3654 = -swing * 1.4F;
        if (state.field_53410) {
            field_3391.field_3654 = 0.5F;
            // Sneaking here lowers the four upper parts by one flat 3.0; the game offsets each
            // part differently and moves the legs back as well.
            for (class_630 upper : new class_630[]{field_3398, field_3391, field_3401, field_27433}) upper.field_3656 += 3.0F;
        }
        // A two-handed pose (bow, crossbow) in either hand raises both arms.
        class_573 both = state.field_55304.method_30156() ? state.field_55304 : state.field_55306.method_30156() ? state.field_55306 : null;
        pose(field_3401, both != null ? both : state.field_55304);
        pose(field_27433, both != null ? both : state.field_55306);
        // The arms sway gently with the entity's age (state.field_53328).
        float sway = 0.05F * (float) Math.sin(state.field_53328 * 0.08F);
        field_3401.field_3654 += sway;
        field_27433.field_3654 -= sway;
        field_3401.field_3674 += sway;
        field_27433.field_3674 -= sway;
    }

    private void pose(class_630 arm, class_573 pose) {
        if (pose == class_573.field_3410) arm.field_3654 = arm.field_3654 * 0.5F - 0.314F;
        else if (pose == class_573.field_3406) arm.field_3654 = arm.field_3654 * 0.5F - 0.942F;
        else if (pose != class_573.field_3409) arm.field_3654 = field_3398.field_3654 - 1.571F;
    }

    public void copyTransforms(class_572<?> other) {
        field_3398.copyTransform(other.field_3398);
        field_3394.copyTransform(other.field_3394);
        field_3391.copyTransform(other.field_3391);
        field_3401.copyTransform(other.field_3401);
        field_27433.copyTransform(other.field_27433);
        field_3392.copyTransform(other.field_3392);
        field_3397.copyTransform(other.field_3397);
    }

    public enum class_573 {
        field_3409(false), field_3410(false), field_3406(false), field_3403(true), field_3407(false),
        field_3405(true), field_3408(true), field_27434(false), field_39071(false), field_42877(false);

        private final boolean twoHanded;

        class_573(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }

        public boolean method_30156() {
            return twoHanded;
        }
    }
}
