package com.welterex.hologram;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One hologram: its id, the world id it belongs to, its position and its raw text lines (colour
 * codes kept as typed). Only the height can change after creation.
 */
public class HologramData {
    private final String id;
    private final String world;
    private final double x;
    private double y;
    private final double z;
    private final List<String> lines = new ArrayList<>();

    public HologramData(String id, String world, double x, double y, double z) {
        this.id = id;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getId() {
        return id;
    }

    public String getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    /**
     * The live list, top line first.
     */
    public List<String> getLines() {
        return lines;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    public void setLine(int index, String line) {
        lines.set(index, line);
    }

    public void removeLine(int index) {
        lines.remove(index);
    }

    public void swapLines(int first, int second) {
        Collections.swap(lines, first, second);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("world", world);
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("z", z);
        JsonArray array = new JsonArray();
        lines.forEach(array::add);
        json.add("lines", array);
        return json;
    }

    /**
     * Reads what toJson writes. A missing field throws, and HologramManager skips that file.
     */
    public static HologramData fromJson(JsonObject json) {
        HologramData data = new HologramData(json.get("id").getAsString(), json.get("world").getAsString(),
                json.get("x").getAsDouble(), json.get("y").getAsDouble(), json.get("z").getAsDouble());
        for (JsonElement line : json.getAsJsonArray("lines")) {
            data.addLine(line.getAsString());
        }
        return data;
    }
}
