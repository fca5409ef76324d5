package cn.garmevio.camera3.beauty.model;

/**
 * One beauty or shape item: its id (cfg/type), strength, radius, strength range and UI area.
 * The UI value maps onto the strength piecewise: UI min..mid onto range min..default, UI mid..max
 * onto range default..max.
 */
public class BeautyItemInfo implements Cloneable {
    private final int id;
    protected float strength;
    protected float radius;
    protected ShapeRange range;
    protected ShapeArea uiArea;

    public BeautyItemInfo(int id) {
        this.id = id;
    }

    public int getType() {
        return id;
    }

    public int getCfg() {
        return id;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public ShapeArea getUIArea() {
        return uiArea;
    }

    public void setUIArea(ShapeArea area) {
        this.uiArea = area;
    }

    /**
     * Sets the range and starts the strength at the range's default.
     */
    protected void setStrengthRange(ShapeRange range) {
        this.range = range;
        if (range != null) {
            strength = range.getDefault();
        }
    }

    public float getUIValue() {
        if (range == null || uiArea == null) {
            return strength;
        }
        return map(strength, range.getMin(), range.getDefault(), range.getMax(),
                uiArea.getMin(), uiArea.getMid(), uiArea.getMax());
    }

    /**
     * Sets the strength that the UI value stands for and returns it.
     */
    public float setUIValue(float ui) {
        if (range == null || uiArea == null) {
            strength = ui;
        } else {
            strength = map(ui, uiArea.getMin(), uiArea.getMid(), uiArea.getMax(),
                    range.getMin(), range.getDefault(), range.getMax());
        }
        return strength;
    }

    private static float map(float v, float fromMin, float fromMid, float fromMax, float toMin, float toMid, float toMax) {
        if (v <= fromMid) {
            if (fromMid <= fromMin) {
                return toMid;
            }
            v = Math.max(v, fromMin);
            return toMin + (v - fromMin) * (toMid - toMin) / (fromMid - fromMin);
        }
        if (fromMax <= fromMid) {
            return toMid;
        }
        v = Math.min(v, fromMax);
        return toMid + (v - fromMid) * (toMax - toMid) / (fromMax - fromMid);
    }

    @Override
    public BeautyItemInfo clone() {
        try {
            return (BeautyItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
