/*
 * Holds a set of shape adjustment items keyed by integer type, each carrying a value range, a UI
 * slider area, a strength and a radius. initData registers one item per supported type. The named
 * getters and setters then read or write a strength or radius under a fixed key through the base
 * class. Clone and UpdateAllDataTo carry state to another instance, and HasDiff4Data compares
 * strengths with a backup to tell whether anything changed. An eye type, which defaults to oval,
 * and a dirty flag are kept next to the item map.
 */
package cn.garmevio.camera3.beauty.data;

import android.util.SparseArray;

import cn.garmevio.camera3.beauty.model.BeautyDataBase;
import cn.garmevio.camera3.beauty.model.BeautyItemInfo;
import cn.garmevio.camera3.beauty.model.ShapeArea;
import cn.garmevio.camera3.beauty.model.ShapeItemImpl;
import cn.garmevio.camera3.beauty.model.ShapeRange;

public class FaceShapeData extends BeautyDataBase<ShapeItemImpl> implements IShapeDataImpl {

    /**
     * Starts as OvalEyes, so isOvalEye is true until setEyeType changes it. Clone copies this
     * value into the new instance.
     */
    private EyeType eyeType = EyeType.OvalEyes;
    /**
     * Only setDirty changes this flag. No method in this class sets it by itself, and Clone does
     * not copy it explicitly.
     */
    private boolean dirty = false;

    // Two-way items get a -100..100 UI range centred on 0, the others 0..100
    private static ShapeArea CreateUIArea(int type) {
        // Every item in initData gets its UI area from here, so the choice between two-way and
        // one-way sliders rests only on isSpecialStrength for each type.
        return BeautyValueUtils.isSpecialStrength(type)
                ? new ShapeArea(type, -100f, 100f, 0f)
                : new ShapeArea(type, 0f, 100f);
    }

    @Override
    public void initData() {
        ShapeItemImpl item;
        item = new ShapeItemImpl(1);
        // Ranges differ per item. Some use the three-argument form with bounds such as 0..80 or
        // 0..100, and others pass a fourth value of 50.
        item.setRange(new ShapeRange(item.getType(), 0f, 80f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(0);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(2);
        item.setRange(new ShapeRange(item.getType(), 0f, 80f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(3);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(4);
        item.setRange(new ShapeRange(item.getType(), 0f, 80f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(5);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(6);
        // Some ranges raise the lower bound, as here with 20..100. Others use 20..80 or 30..100.
        item.setRange(new ShapeRange(item.getType(), 20f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(7);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(8);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(9);
        item.setRange(new ShapeRange(item.getType(), 20f, 80f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(10);
        item.setRange(new ShapeRange(item.getType(), 20f, 80f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(11);
        item.setRange(new ShapeRange(item.getType(), 30f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(12);
        item.setRange(new ShapeRange(item.getType(), 20f, 80f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(13);
        item.setRange(new ShapeRange(item.getType(), 20f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(14);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(24);
        item.setRange(new ShapeRange(item.getType(), 20f, 80f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(23);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(21);
        item.setRange(new ShapeRange(item.getType(), 20f, 100f, 50f));
        // Item 21 is the only item given a starting strength here, 34, and it is set before its UI
        // area. The other items keep whatever ShapeItemImpl starts them with.
        item.setStrength(34f);
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(25);
        item.setRange(new ShapeRange(item.getType(), 30f, 100f, 50f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(37);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);

        item = new ShapeItemImpl(65);
        item.setRange(new ShapeRange(item.getType(), 0f, 100f));
        item.setUIArea(CreateUIArea(item.getType()));
        mData.put(item.getType(), item);
    }

    @Override
    public boolean isShrinkNoseTwoWay() {
        // Always false, whatever UI area item 4 received from CreateUIArea.
        return false;
    }

    @Override
    public boolean HasDiff4Data(BeautyDataBase mBackup) {
        if (mBackup instanceof FaceShapeData) {
            FaceShapeData target = (FaceShapeData) mBackup;
            SparseArray<ShapeItemImpl> source = getData();
            if (source != null) {
                // Only items held by this object are checked, so types that exist only in the
                // backup are ignored. Radius and eye type are never compared.
                for (int i = 0, size = source.size(); i < size; i++) {
                    BeautyItemInfo shape = source.valueAt(i);

                    if (null != shape) {
                        float valueSrc = shape.getStrength();
                        float valueTrg = target.getStrength(shape.getType());

                        // Exact equality short-circuits. Otherwise the two values still count as
                        // equal when formatFloat gives the same result for both. For example, 40f
                        // against 40f stops at ==, while two strengths that differ under both
                        // tests return true at once, and no later item is checked.
                        if (!(valueSrc == valueTrg || formatFloat(valueSrc) == formatFloat(valueTrg))) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public FaceShapeData() {

    }

    @Override
    public FaceShapeData Clone() {
        FaceShapeData obj = null;
        try {
            obj = (FaceShapeData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If super.clone() threw, the trace is printed and a new instance from the no-argument
        // constructor is used instead. Its field initializers give it dirty false and an oval eye
        // type before the copies below.
        if (null == obj) {
            obj = new FaceShapeData();
        }
        obj.setEyeType(this.eyeType);
        // The item map always comes from cloneData() and replaces whatever super.clone() carried
        // over.
        obj.setData(cloneData());
        return obj;
    }

    @Override
    public BeautyDataBase UpdateAllDataTo(BeautyDataBase target) {
        if (target instanceof FaceShapeData) {
            FaceShapeData targetShape = (FaceShapeData) target;
            SparseArray<ShapeItemImpl> source = getData();
            SparseArray<ShapeItemImpl> trgData = targetShape.getData();

            // If either map is empty, nothing is copied. A target with no items receives nothing,
            // even though setStrength addresses items by type.
            if (trgData.size() > 0 && source.size() > 0) {
                for (int i = 0, size = source.size(); i < size; i++) {
                    ShapeItemImpl shape = source.valueAt(i);
                    if (null != shape) {
                        targetShape.setStrength(shape.getType(), shape.getStrength());
                    }
                }
            }
        }
        return target;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean isDirty) {
        this.dirty = isDirty;
    }

    @Override
    public boolean isOvalEye() {
        // A null eye type reads as not oval. Otherwise the match is made on getValue(), not on
        // object identity.
        return eyeType != null && eyeType.getValue() == EyeType.OvalEyes.getValue();
    }

    public EyeType getEyeType() {
        return eyeType;
    }

    public void setEyeType(EyeType eyeType) {
        this.eyeType = eyeType;
    }


    /**
     * The named accessors from here on read or write the strength or radius of one fixed key
     * registered in initData: 0 thin face, 1 little face, 2 shave face, 3 big eye, 4 shrink nose,
     * 5 chin, 6 mouth, 7 forehead, 8 cheekbones, 9 canthus, 10 eye span, 11 nose wing, 12 nose
     * height, 13 mouth height, 14 smile, 21 nose tip, 23 mouth thickness, 24 mouth width, 25 nose
     * ridge, 37 whole face, 65 low jaw.
     */
    @Override
    public float getBigEye() {
        return getStrength(3);
    }

    public void setBigEyeStrength(float strength) {
        setStrength(3, strength);
    }

    @Override
    public float getBigEyeRadius() {
        // Radius getters go through getRadius with the same key as the matching strength getter,
        // so a strength and its radius always address the same item.
        return getRadius(3);
    }

    public void setBigEyeRadius(float radius) {
        setRadius(3, radius);
    }

    @Override
    public float getCanthus() {
        return getStrength(9);
    }

    public void setCanthusStrength(float strength) {
        setStrength(9, strength);
    }

    @Override
    public float getCanthusRadius() {
        return getRadius(9);
    }

    public void setCanthusRadius(float radius) {
        setRadius(9, radius);
    }

    @Override
    public float getCheekBones() {
        return getStrength(8);
    }

    public void setCheekBonesStrength(float strength) {
        setStrength(8, strength);
    }

    @Override
    public float getCheekBonesRadius() {
        return getRadius(8);
    }

    public void setCheekBonesRadius(float Radius) {
        setRadius(8, Radius);
    }

    @Override
    public float getChin() {
        return getStrength(5);
    }

    public void setChinStrength(float strength) {
        setStrength(5, strength);
    }

    @Override
    public float getChinRadius() {
        return getRadius(5);
    }

    public void setChinRadius(float Radius) {
        setRadius(5, Radius);
    }

    @Override
    public float getEyeSpan() {
        return getStrength(10);
    }

    public void setEyeSpanStrength(float strength) {
        setStrength(10, strength);
    }

    @Override
    public float getEyeSpanRadius() {
        return getRadius(10);
    }

    public void setEyeSpanRadius(float Radius) {
        setRadius(10, Radius);
    }

    @Override
    public float getForehead() {
        return getStrength(7);
    }

    public void setForeheadStrength(float strength) {
        setStrength(7, strength);
    }

    @Override
    public float getForeheadRadius() {
        return getRadius(7);
    }

    public void setForeheadRadius(float Radius) {
        setRadius(7, Radius);
    }

    @Override
    public float getLittleFace() {
        return getStrength(1);
    }

    public void setLittleFaceStrength(float strength) {
        setStrength(1, strength);
    }

    @Override
    public float getLittleFaceRadius() {
        return getRadius(1);
    }

    public void setLittleFaceRadius(float Radius) {
        setRadius(1, Radius);
    }

    @Override
    public float getLowJaw() {
        return getStrength(65);
    }

    public void setLowJawStrength(float strength) {
        setStrength(65, strength);
    }

    @Override
    public float getLowJawRadius() {
        return getRadius(65);
    }

    @Override
    public float getMaleFeature() {
        return 0f;
    }

    @Override
    public float getMaleFeatureRadius() {
        return 0f;
    }

    @Override
    public float getMaleFeatureType() {
        return -1f;
    }

    @Override
    public float getMouth() {
        return getStrength(6);
    }

    public void setMouthStrength(float strength) {
        setStrength(6, strength);
    }

    @Override
    public float getMouthHeight() {
        return getStrength(13);
    }

    public void setMouthHeightStrength(float strength) {
        setStrength(13, strength);
    }

    @Override
    public float getMouthHeightRadius() {
        return getRadius(13);
    }

    public void setMouthHeightRadius(float Radius) {
        setRadius(13, Radius);
    }

    @Override
    public float getMouthRadius() {
        return getRadius(6);
    }

    public void setMouthRadius(float Radius) {
        setRadius(6, Radius);
    }

    @Override
    public float getMouthThickness() {
        return getStrength(23);
    }

    public void setMouthThicknessStrength(float strength) {
        setStrength(23, strength);
    }

    @Override
    public float getMouthThicknessRadius() {
        return getRadius(23);
    }

    @Override
    public float getMouthWidth() {
        return getStrength(24);
    }

    public void setMouthWidthStrength(float strength) {
        setStrength(24, strength);
    }

    @Override
    public float getMouthWidthRadius() {
        return getRadius(24);
    }

    @Override
    public float getNoseHeight() {
        return getStrength(12);
    }

    public void setNoseHeightStrength(float strength) {
        setStrength(12, strength);
    }

    @Override
    public float getNoseHeightRadius() {
        return getRadius(12);
    }

    public void setNoseHeightRadius(float Radius) {
        setRadius(12, Radius);
    }

    @Override
    public float getNoseRidge() {
        return getStrength(25);
    }

    public void setNoseRidgeStrength(float strength) {
        setStrength(25, strength);
    }

    @Override
    public float getNoseRidgeRadius() {
        return getRadius(25);
    }

    @Override
    public float getNoseTip() {
        return getStrength(21);
    }

    public void setNoseTipStrength(float strength) {
        setStrength(21, strength);
    }

    @Override
    public float getNoseTipRadius() {
        return getRadius(21);
    }

    public void setNoseTipRadius(float Radius) {
        setRadius(21, Radius);
    }

    @Override
    public float getNoseWing() {
        return getStrength(11);
    }

    public void setNoseWingStrength(float strength) {
        setStrength(11, strength);
    }

    @Override
    public float getNoseWingRadius() {
        return getRadius(11);
    }

    public void setNoseWingRadius(float Radius) {
        setRadius(11, Radius);

    }

    @Override
    public float getShaveFace() {
        return getStrength(2);
    }

    public void setShaveFaceStrength(float strength) {
        setStrength(2, strength);
    }

    @Override
    public float getShaveFaceRadius() {
        return getRadius(2);
    }

    public void setShaveFaceRadius(float Radius) {
        setRadius(2, Radius);
    }

    @Override
    public float getShrinkNose() {
        return getStrength(4);
    }

    public void setShrinkNoseStrength(float strength) {
        setStrength(4, strength);
    }

    @Override
    public float getShrinkNoseRadius() {
        return getRadius(4);
    }

    public void setShrinkNoseRadius(float Radius) {
        setRadius(4, Radius);
    }

    @Override
    public float getSmile() {
        return getStrength(14);
    }

    public void setSmileStrength(float strength) {
        setStrength(14, strength);
    }

    @Override
    public float getSmileRadius() {
        return getRadius(14);
    }

    public void setSmileRadius(float Radius) {
        setRadius(14, Radius);
    }

    @Override
    public float getThinFace() {
        return getStrength(0);
    }

    public void setThinFaceStrength(float strength) {
        setStrength(0, strength);
    }

    @Override
    public float getThinFaceRadius() {
        return getRadius(0);
    }

    public void setThinFaceRadius(float Radius) {
        setRadius(0, Radius);
    }

    @Override
    public float getWholeFace() {
        return getStrength(37);
    }

    public void setWholeFaceStrength(float strength) {
        setStrength(37, strength);
    }

    @Override
    public float getWholeFaceRadius() {
        return getRadius(37);
    }

    @Override
    public float getForeheadOffset() {
        return 1f;
    }
}
