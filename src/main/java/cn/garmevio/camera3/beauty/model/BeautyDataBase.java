package cn.garmevio.camera3.beauty.model;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.data.BeautyValueUtils;

/**
 * Items of one beauty data set in mData, keyed by cfg/type; initData fills them when the object
 * is made.
 */
public abstract class BeautyDataBase<T extends BeautyItemInfo> {
    protected SparseArray<T> mData = new SparseArray<>();

    public BeautyDataBase() {
        initData();
    }

    public abstract void initData();

    public abstract BeautyDataBase<T> Clone();

    public abstract boolean HasDiff4Data(BeautyDataBase dataBase);

    public abstract BeautyDataBase UpdateAllDataTo(BeautyDataBase dataBase);

    public SparseArray<T> getData() {
        return mData;
    }

    public void setData(SparseArray<T> data) {
        mData = data;
    }

    /**
     * A copy of mData with each item cloned.
     */
    @SuppressWarnings("unchecked")
    public SparseArray<T> cloneData() {
        SparseArray<T> out = new SparseArray<>();
        if (mData != null) {
            for (int i = 0, size = mData.size(); i < size; i++) {
                T item = mData.valueAt(i);
                out.put(mData.keyAt(i), item != null ? (T) item.clone() : null);
            }
        }
        return out;
    }

    @Nullable
    public T getArgs(int cfg) {
        return mData != null ? mData.get(cfg) : null;
    }

    public void setArgs(int cfg, T args) {
        mData.put(cfg, args);
    }

    public float getStrength(int cfg) {
        T item = getArgs(cfg);
        return item != null ? item.getStrength() : 0f;
    }

    public boolean setStrength(int cfg, float strength) {
        T item = getArgs(cfg);
        if (item == null) {
            return false;
        }
        item.setStrength(strength);
        return true;
    }

    public float getRadius(int cfg) {
        T item = getArgs(cfg);
        return item != null ? item.getRadius() : 0f;
    }

    public boolean setRadius(int cfg, float radius) {
        T item = getArgs(cfg);
        if (item == null) {
            return false;
        }
        item.setRadius(radius);
        return true;
    }

    /**
     * The UI value of the item's strength, or deftValue when there is no such item.
     */
    public float getArgs_UI_Value(int cfg, float deftValue) {
        T item = getArgs(cfg);
        return item != null ? item.getUIValue() : deftValue;
    }

    /**
     * Sets the strength that the UI value stands for and returns it (0 when there is no such item).
     */
    public float setArgs_Strength_Value_4_UI(int cfg, float ui) {
        T item = getArgs(cfg);
        return item != null ? item.setUIValue(ui) : 0f;
    }

    /**
     * Rounds to two decimals, so strengths that differ below that compare equal.
     */
    public static float formatFloat(float value) {
        return BeautyValueUtils.roundFloat(value, 2);
    }
}
