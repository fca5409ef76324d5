package cn.garmevio.camera3.beauty.model;

/**
 * A beauty (skin) item, keyed by cfg.
 */
public class BeautyItem extends BeautyItemInfo {
    public BeautyItem(int cfg) {
        super(cfg);
    }

    public void setStrengthArea(ShapeRange range) {
        setStrengthRange(range);
    }
}
