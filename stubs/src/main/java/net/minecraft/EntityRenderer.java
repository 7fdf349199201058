// Stand-in for Minecraft's EntityRenderer: fills a render state from the entity, then draws it (here: records it).
package net.minecraft;

public abstract class EntityRenderer<T extends class_1297, S extends class_10017> {
    public abstract S method_55269();

    /**
     * Fills only age, invisibility, sneaking and the label, while Minecraft's version also fills
     * position and size.
     */
    public void method_62355(T entity, S state, float tickDelta) {
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_53333 = entity.isInvisible();
        state.field_53334 = entity.method_5715();
        state.field_53337 = method_4055(entity, state.squaredDistance) ? entity.method_5477() : null;
    }

    protected boolean method_4055(T entity, double squaredDistanceToCamera) {
        return entity.method_5733();
    }

    public void method_4054(S state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (state.field_53337 != null) method_3926(state, state.field_53337, matrices, vertexConsumers, light);
    }

    /**
     * Writes a line to RenderLog, where Minecraft draws the label text in the world.
     */
    protected void method_3926(S state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Each styled run as {#RRGGBB bold}text{}, as chat lines are printed.
        StringBuilder label = new StringBuilder("label ");
        text.visitRuns((s, run) -> {
            String d = ((s.getColor() == null ? "" : s.getColor().hex()) + (s.isBold() ? " bold" : "") + (s.isItalic() ? " italic" : "")
                    + (s.isUnderlined() ? " underlined" : "") + (s.isStrikethrough() ? " strikethrough" : "") + (s.isObfuscated() ? " obfuscated" : "")).strip();
            label.append(d.isEmpty() ? run : "{" + d + "}" + run + "{}");
        });
        RenderLog.add(label.toString());
    }

    final void render(T entity, double squaredDistance, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        S state = method_55269();
        state.squaredDistance = squaredDistance;
        method_62355(entity, state, tickDelta);
        method_4054(state, matrices, vertexConsumers, light);
    }
}
