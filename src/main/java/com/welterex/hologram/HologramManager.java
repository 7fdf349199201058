/*
 * Keeps holograms per world in memory, persists each world's list as a JSON file in a holograms
 * directory, and keeps their entities in step with server events. Data is keyed by world id string
 * and then hologram id, in insertion order. init must run first to register the hooks;
 * onServerStart then sets the save directory, loads every file and spawns entities. Around each
 * world save the entities are removed and respawned afterwards, and at shutdown data is saved
 * before entities are cleared, so hologram entities are not left in the saved world. Every create,
 * delete and update rewrites that world's file.
 */
package com.welterex.hologram;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class HologramManager {

    /**
     * HTML escaping is off so '&' and similar characters stay literal in the saved text.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HologramManager instance;

    /**
     * Inner maps keep insertion order, which is also the order written to each file.
     */
    private final Map<String, Map<String, HologramData>> worldHolograms = new ConcurrentHashMap<>();
    /**
     * Set in onServerStart; loadAll returns early while it is null.
     */
    private Path saveDir;

    public static HologramManager getInstance() {
        if (instance == null) instance = new HologramManager();
        return instance;
    }

    private HologramManager() {
    }

    /**
     * Registers all lifecycle hooks; the hologram entities only track the data once these are in
     * place.
     */
    public static void init() {
        getInstance();
        ServerLifecycleEvents.SERVER_STARTED.register(server -> getInstance().onServerStart(server));
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            getInstance().saveAll();
            getInstance().removeVisuals(server);
        });
        // Entities are removed before each save and respawned after it.
        ServerLifecycleEvents.BEFORE_SAVE.register((server, flush, force) -> getInstance().removeVisuals(server));
        ServerLifecycleEvents.AFTER_SAVE.register((server, flush, force) -> getInstance().spawnVisuals(server));
        // Runs for every loaded entity; only hologram-tagged ones are affected.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> HologramEntity.removeStaleLoadedEntity(entity));
    }

    private void onServerStart(MinecraftServer server) {
        this.saveDir = server.method_27050(class_5218.field_24188).resolve("holograms");
        try {
            // A failure is only printed; loadAll then finds no directory and loads nothing.
            Files.createDirectories(saveDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadAll();
        spawnVisuals(server);
    }

    private void spawnVisuals(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            // This id string is the same key stored in each HologramData and used for its file
            // name.
            String worldId = world.method_27983().method_29177().toString();
            Map<String, HologramData> holos = worldHolograms.get(worldId);
            if (holos != null) {
                for (HologramData data : holos.values()) {
                    HologramEntity.spawn(world, data);
                }
            }
        }
    }

    private void removeVisuals(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            HologramEntity.removeAll(world);
        }
    }

    public HologramData createHologram(String id, class_3218 world, double x, double y, double z) {
        String worldId = world.method_27983().method_29177().toString();
        // An existing hologram with the same id is replaced in the map, and spawn removes its old
        // entities.
        Map<String, HologramData> holos = worldHolograms.computeIfAbsent(worldId, key -> new LinkedHashMap<>());
        HologramData data = new HologramData(id, worldId, x, y, z);
        holos.put(id, data);
        HologramEntity.spawn(world, data);
        save(worldId);
        return data;
    }

    public boolean deleteHologram(String id, class_3218 world) {
        String worldId = world.method_27983().method_29177().toString();
        Map<String, HologramData> holos = worldHolograms.get(worldId);
        // Returns false without touching entities or files when the world or id is unknown.
        if (holos == null) return false;
        HologramData data = holos.remove(id);
        if (data == null) return false;
        HologramEntity.remove(world, id);
        save(worldId);
        return true;
    }

    public HologramData getHologram(String id, class_3218 world) {
        String worldId = world.method_27983().method_29177().toString();
        Map<String, HologramData> holos = worldHolograms.get(worldId);
        if (holos == null) return null;
        return holos.get(id);
    }

    public Collection<HologramData> getHolograms(class_3218 world) {
        String worldId = world.method_27983().method_29177().toString();
        Map<String, HologramData> holos = worldHolograms.get(worldId);
        if (holos == null) return Collections.emptyList();
        // Returns the map's live value view, not a copy.
        return holos.values();
    }

    public Set<String> getHologramIds(class_3218 world) {
        String worldId = world.method_27983().method_29177().toString();
        Map<String, HologramData> holos = worldHolograms.get(worldId);
        if (holos == null) return Collections.emptySet();
        return holos.keySet();
    }

    public void updateHologram(class_3218 world, HologramData data) {
        HologramEntity.remove(world, data.getId());
        HologramEntity.spawn(world, data);
        // Saves under the world stored in the data, not the world passed in.
        save(data.getWorld());
    }

    private Path getWorldFile(String worldId) {
        // Replace ':' and '/' of ids like "minecraft:overworld" so the id is a plain file name
        String safeFileName = worldId.replace(":", "_").replace("/", "_") + ".json";
        return saveDir.resolve(safeFileName);
    }

    /**
     * Rewrites the whole world's file from memory each time; a world with no map is skipped.
     */
    private void save(String worldId) {
        Map<String, HologramData> holos = worldHolograms.get(worldId);
        if (holos == null) return;
        JsonArray arr = new JsonArray();
        for (HologramData data : holos.values()) {
            arr.add(data.toJson());
        }
        Path file = getWorldFile(worldId);
        try {
            Files.writeString(file, GSON.toJson(arr));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveAll() {
        for (String worldId : worldHolograms.keySet()) {
            save(worldId);
        }
    }

    private void loadAll() {
        // Clearing first makes the files the only source, so holograms absent from disk are gone
        // after loading.
        worldHolograms.clear();
        if (saveDir == null || !Files.exists(saveDir)) return;
        try (Stream<Path> stream = Files.list(saveDir)) {
            // Each file and each entry fails on its own, so a bad entry skips only itself, and each
            // entry is grouped by its own stored world id rather than by the file name.
            stream.filter(path -> path.toString().endsWith(".json")).forEach(file -> {
                try {
                    String content = Files.readString(file);
                    JsonArray arr = JsonParser.parseString(content).getAsJsonArray();
                    for (JsonElement el : arr) {
                        try {
                            HologramData data = HologramData.fromJson(el.getAsJsonObject());
                            worldHolograms.computeIfAbsent(data.getWorld(), key -> new LinkedHashMap<>()).put(data.getId(), data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
