/*
 * Keeps one clamped pitch/yaw/roll Rotation for each NpcBodyPart and turns the full set into text
 * and back. The constructor resets all parts to ZERO and nothing removes entries, so get never
 * returns null for a part.
 */
package com.welterex.entity;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public final class NpcPose {
    private final EnumMap<NpcBodyPart, Rotation> rotations = new EnumMap<>(NpcBodyPart.class);

    public NpcPose() {
        this.resetAll();
    }

    public Rotation get(NpcBodyPart part) {
        return this.rotations.get(part);
    }

    /**
     * Each angle is clamped to [-180, 180], not wrapped: 270 stores 180 and -400 stores -180.
     */
    public void set(NpcBodyPart part, float pitch, float yaw, float roll) {
        this.rotations.put(part, new Rotation(clamp(pitch), clamp(yaw), clamp(roll)));
    }

    public void reset(NpcBodyPart part) {
        this.rotations.put(part, Rotation.ZERO);
    }

    public void resetAll() {
        for (NpcBodyPart part : NpcBodyPart.values()) {
            this.reset(part);
        }
    }

    /**
     * EnumMap iterates in declaration order, giving "head,p,y,r;body,p,y,r;..." for six parts.
     * Locale.ROOT keeps '.' as the decimal point, so the ',' separators stay unambiguous; 45.5 is
     * written as 45.50.
     */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<NpcBodyPart, Rotation> entry : this.rotations.entrySet()) {
            Rotation rotation = entry.getValue();
            if (!builder.isEmpty()) {
                builder.append(';');
            }
            builder.append(entry.getKey().id())
                    .append(',').append(format(rotation.pitch()))
                    .append(',').append(format(rotation.yaw()))
                    .append(',').append(format(rotation.roll()));
        }
        return builder.toString();
    }

    /**
     * Parts absent from the text stay at ZERO. Entries without exactly four fields, or with an
     * unparsable number, are skipped. An unknown id lands on HEAD through byId, and a repeated
     * part keeps its last value.
     */
    public static NpcPose decode(String data) {
        NpcPose pose = new NpcPose();
        if (data == null || data.isBlank()) {
            return pose;
        }

        for (String partData : data.split(";")) {
            String[] fields = partData.split(",");
            if (fields.length != 4) {
                continue;
            }
            try {
                pose.set(NpcBodyPart.byId(fields[0]),
                        Float.parseFloat(fields[1]),
                        Float.parseFloat(fields[2]),
                        Float.parseFloat(fields[3]));
            } catch (NumberFormatException ignored) {
            }
        }
        return pose;
    }

    private static float clamp(float value) {
        return Math.max(-180.0f, Math.min(180.0f, value));
    }

    private static String format(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public record Rotation(float pitch, float yaw, float roll) {
        public static final Rotation ZERO = new Rotation(0.0f, 0.0f, 0.0f);
    }
}
