package cn.garmevio.camera3.beauty.model;

/**
 * Range of the value the UI shows for an item: min..max, with the UI value (mid) that stands for
 * the item's starting strength (min when not given).
 */
public class ShapeArea {
    private final int id;
    private final float min;
    private final float max;
    private final float mid;

    public ShapeArea(int id, float min, float max) {
        this(id, min, max, min);
    }

    public ShapeArea(int id, float min, float max, float mid) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.mid = mid;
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

    public float getMid() {
        return mid;
    }
}
