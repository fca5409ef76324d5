package cn.garmevio.camera3.beauty.model;

/**
 * A face shape item, keyed by shape type.
 */
public class ShapeItemImpl extends BeautyItemInfo {
    public ShapeItemImpl(int type) {
        super(type);
    }

    public void setRange(ShapeRange range) {
        setStrengthRange(range);
    }
}
