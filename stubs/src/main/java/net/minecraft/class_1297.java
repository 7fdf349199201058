// Stand-in for Minecraft's Entity (intermediary class_1297): position, rotation, flags, tracked data, NBT and a plain tick.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /**
     * Minecraft packs the invisible and sneaking flags as bits of one byte entry together with
     * other flags. Here each is its own boolean entry, so the tracked entries and their ids differ
     * from the game's.
     */
    private static final class_2940<Boolean> INVISIBLE = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> SNEAKING = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> NO_GRAVITY = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> SILENT = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    private static final class_2940<Boolean> NAME_VISIBLE = class_2945.method_12791(class_1297.class, class_2943.field_13323);
    /**
     * Minecraft tracks the custom name as an optional text; here null stands for no name.
     */
    private static final class_2940<class_2561> CUSTOM_NAME = class_2945.method_12791(class_1297.class, class_2943.TEXT);

    public boolean field_5960;
    public double field_6014, field_6036, field_5969;
    public double field_6038, field_5971, field_5989;
    public boolean field_6007;
    public final class_2945 field_6011;
    public int field_6012;
    public float field_6017;

    private final class_1299<?> type;
    private final class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed, invulnerable;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private class_4048 dimensions;
    /** On a client copy: the server's x, y, z, yaw, pitch last applied. */
    private double[] synced;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        field_6011 = builder.build();
        method_18382();
    }

    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(INVISIBLE, false).method_56912(SNEAKING, false).method_56912(NO_GRAVITY, false)
                .method_56912(SILENT, false).method_56912(NAME_VISIBLE, false).method_56912(CUSTOM_NAME, null);
    }

    public void method_5674(class_2940<?> data) {
    }

    public class_1299<?> getType() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    void setId(int id) {
        NEXT_ID.compareAndSet(this.id, this.id - 1); // a client copy gives back the id it was made with
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + dimensions.height() * 0.85;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_30634(double x, double y, double z) {
        method_23327(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_23327(x, y, z);
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        method_36456(yaw);
        method_36457(pitch);
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        // The world, flags and camera arguments are ignored and true is always returned.
        // Minecraft's teleport can move the entity to another world and can fail.
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_5705(float tickDelta) {
        return yaw;
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    public class_243 getVelocity() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public boolean hasNoGravity() {
        return field_6011.method_12789(NO_GRAVITY);
    }

    public void method_5875(boolean noGravity) {
        field_6011.method_12778(NO_GRAVITY, noGravity);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isSilent() {
        return field_6011.method_12789(SILENT);
    }

    public void method_5803(boolean silent) {
        field_6011.method_12778(SILENT, silent);
    }

    public boolean isInvisible() {
        return field_6011.method_12789(INVISIBLE);
    }

    public void method_5648(boolean invisible) {
        field_6011.method_12778(INVISIBLE, invisible);
    }

    public boolean method_5715() {
        return field_6011.method_12789(SNEAKING);
    }

    public void setSneaking(boolean sneaking) {
        field_6011.method_12778(SNEAKING, sneaking);
    }

    public class_2561 method_5797() {
        return field_6011.method_12789(CUSTOM_NAME);
    }

    public void method_5665(class_2561 name) {
        field_6011.method_12778(CUSTOM_NAME, name);
    }

    public boolean isCustomNameVisible() {
        return field_6011.method_12789(NAME_VISIBLE);
    }

    public void method_5880(boolean visible) {
        field_6011.method_12778(NAME_VISIBLE, visible);
    }

    public boolean method_5733() {
        return isCustomNameVisible() && method_5797() != null;
    }

    public class_2561 method_5477() {
        class_2960 id = type.getId();
        return method_5797() != null ? method_5797() : class_2561.method_43471("entity." + id.namespace() + "." + id.method_12832());
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    public void method_5768(class_3218 world) {
        method_31472();
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public boolean method_5643(class_1282 source) {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_5694(class_1657 player) {
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5675() {
        return true;
    }

    public boolean method_30949(class_1297 other) {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5863() {
        return !removed;
    }

    public boolean method_30632(class_2338 pos, class_2680 state) {
        return true;
    }

    protected boolean method_61410() {
        return true;
    }

    protected void method_5632(double x, double y, double z) {
    }

    public class_4048 getDimensions(class_4050 pose) {
        return type.dimensions;
    }

    public void method_18382() {
        dimensions = getDimensions(class_4050.field_18076);
    }

    public void method_5773() {
        baseTick();
        // Minecraft's base Entity tick does not move the entity, and subclasses call their own
        // movement. Here every entity moves on each tick.
        move();
    }

    protected void baseTick() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        field_6012++;
    }

    /** Gravity and velocity on the server; the world is flat, solid at y <= 63, so nothing sinks below 64 unless noClip. */
    protected void move() {
        // Minecraft moves entities with block collisions and with gravity and drag set per entity
        // type. This stub gives every entity 0.04 gravity, 0.6 horizontal and 0.98 vertical drag,
        // and a flat floor at y 64.
        if (world.field_9236) return;
        double vy = velocity.field_1351 - (hasNoGravity() ? 0 : 0.04);
        double ny = y + vy;
        if (!field_5960 && ny < 64) {
            ny = 64;
            vy = 0;
            field_6017 = 0;
        }
        method_23327(x + velocity.field_1352, ny, z + velocity.field_1350);
        velocity = new class_243(velocity.field_1352 * 0.6, vy * 0.98, velocity.field_1350 * 0.6);
    }

    /** Full save: type id, UUID, position, rotation, name, tags and flags, then the subclass data (method_5652). */
    public class_2487 writeNbt(class_2487 nbt) {
        // Minecraft's Entity.writeNbt writes no id; the id is added only when the whole entity is
        // saved. Here it is always written.
        nbt.method_10582("id", type.getId().toString());
        nbt.putUuid("UUID", uuid);
        // Minecraft also saves Motion, fall distance, fire, air and on-ground state. This stub
        // saves none of these, so velocity is lost on a round trip.
        nbt.method_10566("Pos", list(NbtPrimitive.of(x), NbtPrimitive.of(y), NbtPrimitive.of(z)));
        nbt.method_10566("Rotation", list(NbtPrimitive.of(yaw), NbtPrimitive.of(pitch)));
        // Minecraft stores CustomName as a full serialized text with its styles. Here only the
        // plain string is kept, and it is read back as a literal, so styles are lost.
        if (method_5797() != null) nbt.method_10582("CustomName", method_5797().getString());
        nbt.method_10556("CustomNameVisible", isCustomNameVisible());
        nbt.method_10566("Tags", list(commandTags.stream().map(NbtPrimitive::of).toArray(NbtElement[]::new)));
        nbt.method_10556("Invisible", isInvisible());
        nbt.method_10556("NoGravity", hasNoGravity());
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("Silent", isSilent());
        method_5652(nbt);
        return nbt;
    }

    private static NbtList list(NbtElement... items) {
        NbtList list = new NbtList();
        for (NbtElement e : items) list.add(e);
        return list;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.containsUuid("UUID")) uuid = nbt.getUuid("UUID");
        NbtList pos = nbt.getList("Pos", 6), rot = nbt.getList("Rotation", 5);
        // Minecraft rejects non-finite positions and rotations and clamps coordinates to the world
        // limits. Here the values are applied exactly as read, and a missing list gives 0 for each
        // value.
        method_5808(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rot.getFloat(0), rot.getFloat(1));
        if (nbt.method_10545("CustomName")) method_5665(class_2561.method_43470(nbt.method_10558("CustomName")));
        method_5880(nbt.method_10577("CustomNameVisible"));
        commandTags.clear();
        NbtList tags = nbt.getList("Tags", 8);
        for (int i = 0; i < tags.size(); i++) commandTags.add(tags.getString(i));
        method_5648(nbt.method_10577("Invisible"));
        method_5875(nbt.method_10577("NoGravity"));
        invulnerable = nbt.method_10577("Invulnerable");
        method_5803(nbt.method_10577("Silent"));
        method_5749(nbt);
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    /**
     * Brings a client copy up to date: changed tracked data (all when new), and position/rotation when the server's changed,
     * the angles as the game sends them (one byte each).
     */
    void syncTo(class_1297 copy, boolean fresh) {
        field_6011.syncTo(copy.field_6011, fresh);
        float yaw = angle(this.yaw), pitch = angle(this.pitch);
        double[] now = {x, y, z, yaw, pitch};
        if (!Arrays.equals(now, copy.synced)) {
            copy.synced = now;
            if (fresh) copy.method_5808(x, y, z, yaw, pitch);
            copy.method_23327(x, y, z);
            copy.method_36456(yaw);
            copy.method_36457(pitch);
        }
    }

    /** An angle as it arrives on the client: sent as (byte) floor(angle * 256 / 360), read back as byte * 360 / 256. */
    static float angle(float degrees) {
        return (byte) Math.floor(degrees * 256.0F / 360.0F) * 360.0F / 256.0F;
    }

    @Override
    public String toString() {
        return type + " #" + id + " at " + method_19538();
    }
}
