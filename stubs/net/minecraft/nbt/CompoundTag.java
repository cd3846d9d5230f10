// Stand-in for Minecraft's CompoundTag: named NBT values; missing keys read as defaults.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Tag value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean value && value; }
    public int getInt(String key) { return values.get(key) instanceof Number value ? value.intValue() : 0; }
    public long getLong(String key) { return values.get(key) instanceof Number value ? value.longValue() : 0L; }
    public float getFloat(String key) { return values.get(key) instanceof Number value ? value.floatValue() : 0.0F; }
    public double getDouble(String key) { return values.get(key) instanceof Number value ? value.doubleValue() : 0.0D; }
    /**
     * The elementType argument is ignored here, whereas Minecraft returns an empty list when the
     * stored elements are of another type.
     */
    public ListTag getList(String key, int elementType) { return values.get(key) instanceof ListTag value ? value : new ListTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }
}
