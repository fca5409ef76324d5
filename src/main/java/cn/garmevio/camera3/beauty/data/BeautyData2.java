/*
 * Holds five beauty strength items (smooth skin, teeth whitening, skin whitening, clarity, eye
 * bags) in the inherited mData SparseArray, keyed by cfg numbers 15, 16, 17, 18 and 20. initData
 * builds the items and sets the eye-bag default. The named setters and getters only turn a fixed
 * cfg into the base class's setStrength and getStrength. Clone, HasDiff4Data and UpdateAllDataTo
 * copy, compare or push those per-cfg strengths between two BeautyData2 instances. Eye brightness
 * and all makeup accessors are inert here: the setter ignores its value, and the getters return 0
 * or null.
 */
package cn.garmevio.camera3.beauty.data;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.model.BeautyDataBase;
import cn.garmevio.camera3.beauty.model.BeautyItem;
import cn.garmevio.camera3.beauty.model.BeautyItemInfo;
import cn.garmevio.camera3.beauty.model.ShapeArea;
import cn.garmevio.camera3.beauty.model.ShapeRange;
import cn.garmevio.utils.LogUtils;

import com.elnenor.gl.filter.data.makeup.IMakeUpBlusher;
import com.elnenor.gl.filter.data.makeup.IMakeUpEyeBrow;
import com.elnenor.gl.filter.data.makeup.IMakeUpLip;
import com.elnenor.gl.filter.data.makeup.IMakeUpShadow;

public class BeautyData2 extends BeautyDataBase<BeautyItem> implements IBeautyDataImpl
{
    private static final String TAG = "BeautyData2";

    /**
     * Strength bounds for one item run from 0 to 100, tagged with the item's cfg.
     */
    private static ShapeRange CreateStrengthArea(int id)
    {
        return new ShapeRange(id, 0.0f, 100.0f);
    }

    /**
     * The UI slider bounds use the same 0 to 100 span, so UI and strength values share one scale.
     */
    private static ShapeArea CreateUIArea(int id)
    {
        return new ShapeArea(id, 0.0f, 100.0f);
    }

    /**
     * Each item's cfg is both its mData key and the id on its two ranges. A cfg used twice would
     * replace the earlier entry, because SparseArray.put overwrites an existing key.
     */
    @Override
    public void initData()
    {
        BeautyItem item;

        //smooth_skin
        item = new BeautyItem(15);
        item.setStrengthArea(CreateStrengthArea(item.getCfg()));
        item.setUIArea(CreateUIArea(item.getCfg()));
        mData.put(item.getCfg(), item);

        //teeth_whitening
        item = new BeautyItem(16);
        item.setStrengthArea(CreateStrengthArea(item.getCfg()));
        item.setUIArea(CreateUIArea(item.getCfg()));
        mData.put(item.getCfg(), item);

        //skin_whitening
        item = new BeautyItem(17);
        item.setStrengthArea(CreateStrengthArea(item.getCfg()));
        item.setUIArea(CreateUIArea(item.getCfg()));
        mData.put(item.getCfg(), item);

        //clarity_alpha
        item = new BeautyItem(18);
        item.setStrengthArea(CreateStrengthArea(item.getCfg()));
        item.setUIArea(CreateUIArea(item.getCfg()));
        mData.put(item.getCfg(), item);

        //eye_bags
        item = new BeautyItem(20);
        item.setStrengthArea(CreateStrengthArea(item.getCfg()));
        item.setUIArea(CreateUIArea(item.getCfg()));
        mData.put(item.getCfg(), item);

        // This runs only after cfg 20 has been put into mData, so the default preset is stored on
        // that item's strength.
        this.setEyeBags(BeautyPresets.getDefaultEyeBags());
    }

    /**
     * Starts from super.clone() and falls back to a new instance if cloning fails. That fallback
     * has not run initData. In both cases the data array is then replaced by cloneData(), not left
     * as whatever super.clone carried over.
     */
    @Override
    public BeautyData2 Clone()
    {
        long start = System.currentTimeMillis();
        BeautyData2 data = null;
        try
        {
            data = (BeautyData2) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        if(data == null)
        {
            data = new BeautyData2();
        }
        data.setData(cloneData());
        // Logs the copy time in milliseconds.
        LogUtils.log(TAG, "BeautyData2 --> clone: " + (System.currentTimeMillis() - start));
        return data;
    }

    /**
     * Returns true at the first item in this instance whose strength differs from the other
     * instance's strength for the same cfg. Only cfgs present here are checked, so items that
     * exist only in the other instance are ignored. A non-BeautyData2 argument, or null data here,
     * gives false.
     */
    @Override
    public boolean HasDiff4Data(BeautyDataBase dataBase)
    {
        if(dataBase instanceof BeautyData2)
        {
            BeautyData2 beauty = (BeautyData2) dataBase;
            SparseArray<BeautyItem> thisData = getData();
            if(thisData != null)
            {
                int size = thisData.size();
                for(int i = 0; i < size; i++)
                {
                    BeautyItemInfo item = thisData.valueAt(i);
                    if(item != null)
                    {

                        float strength1 = item.getStrength();
                        float strength2 = beauty.getStrength(item.getCfg());
                        // Two values count as equal if the raw floats match or if formatFloat
                        // gives equal results for both, so differences that formatFloat removes
                        // are not reported.
                        boolean isSameValue = strength1 == strength2 || formatFloat(strength1) == formatFloat(strength2);
                        if(!isSameValue)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies every strength of this instance into the target, cfg by cfg, and returns the same
     * target object. Nothing is copied if the target is not a BeautyData2 or if either data array
     * is empty.
     */
    @Override
    public BeautyDataBase UpdateAllDataTo(BeautyDataBase dataBase)
    {
        if(dataBase instanceof BeautyData2)
        {
            BeautyData2 beauty = (BeautyData2) dataBase;
            SparseArray<BeautyItem> thisData = getData();
            SparseArray<BeautyItem> data = beauty.getData();
            if(data.size() > 0)
            {
                if(thisData.size() > 0)
                {
                    int size = thisData.size();
                    for(int i = 0; i < size; i++)
                    {
                        BeautyItem item = thisData.valueAt(i);
                        if(item != null)
                        {
                            beauty.setStrength(item.getCfg(), item.getStrength());
                        }
                    }
                }
            }
        }
        return dataBase;
    }

    /**
     * Eye brightness is not stored: the setter does nothing and the getter always reports 0.
     */
    @Override
    public void setEyeBright(float eyeBright)
    {
    }

    @Override
    public float getEyeBright()
    {
        return 0;
    }

    /**
     * Eye bags use cfg 20, the same key initData registers.
     */
    @Override
    public float getEyeBags()
    {
        return getStrength(20);
    }

    @Override
    public void setEyeBags(float eyeBags)
    {
        setStrength(20, eyeBags);
    }

    /**
     * Cfg 15 holds smooth skin, 16 teeth whitening, 17 skin whitening and 18 clarity, matching the
     * items built in initData.
     */
    @Override
    public void setSmoothSkin(float smoothSkin)
    {
        setStrength(15, smoothSkin);
    }

    @Override
    public float getSmoothSkin()
    {
        return getStrength(15);
    }

    @Override
    public void setTeethWhitening(float teethWhitening)
    {
        setStrength(16, teethWhitening);
    }

    @Override
    public float getTeethWhitening()
    {
        return getStrength(16);
    }

    @Override
    public void setSkinWhitening(float skinWhitening)
    {
        setStrength(17, skinWhitening);
    }

    @Override
    public float getSkinWhitening()
    {
        return getStrength(17);
    }

    @Override
    public void setClarityAlpha(float clarityAlpha)
    {
        setStrength(18, clarityAlpha);
    }

    @Override
    public float getClarityAlpha()
    {
        return getStrength(18);
    }

    /**
     * None of the six makeup accessors supply data, so callers get null for lip, shadow, blusher
     * and eyebrow.
     */
    @Override
    public IMakeUpLip getLipData()
    {
        return null;
    }

    @Override
    public IMakeUpShadow getFaceShowData()
    {
        return null;
    }

    @Override
    public IMakeUpShadow getNoseShowData()
    {
        return null;
    }

    @Override
    public IMakeUpShadow getDefaultShowData()
    {
        return null;
    }

    @Override
    public IMakeUpBlusher getBlusherData()
    {
        return null;
    }

    @Override
    public IMakeUpEyeBrow getEyeBrowData()
    {
        return null;
    }

    /**
     * These overrides only forward to BeautyDataBase, with the type narrowed to BeautyItem.
     */
    @Nullable
    @Override
    public BeautyItem getArgs(int cfg)
    {
        return super.getArgs(cfg);
    }

    @Override
    public void setArgs(int cfg, BeautyItem args)
    {
        super.setArgs(cfg, args);
    }

    @Override
    public float getStrength(int cfg)
    {
        return super.getStrength(cfg);
    }

    @Override
    public boolean setStrength(int cfg, float strength)
    {
        return super.setStrength(cfg, strength);
    }

    @Override
    public float getArgs_UI_Value(int cfg, float deftValue)
    {
        return super.getArgs_UI_Value(cfg, deftValue);
    }

    @Override
    public float setArgs_Strength_Value_4_UI(int cfg, float ui)
    {
        return super.setArgs_Strength_Value_4_UI(cfg, ui);
    }

    @Override
    public float getRadius(int cfg)
    {
        return super.getRadius(cfg);
    }

    @Override
    public boolean setRadius(int cfg, float radius)
    {
        return super.setRadius(cfg, radius);
    }
}
