package cn.garmevio.camera3.beauty.model;

/**
 * Range of an item's strength: min..max, with the strength an item starts at (the neutral point
 * of a two-way item; min when not given).
 */
public class ShapeRange {
    private final int id;
    private final float min;
    private final float max;
    private final float def;

    public ShapeRange(int id, float min, float max) {
        this(id, min, max, min);
    }

    public ShapeRange(int id, float min, float max, float def) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.def = def;
    }

    public int getId() {
        return id;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getDefault() {
        return def;
    }
}
