/*
 * Builds the preview aspect options a camera screen offers, based on the screen's height-to-width
 * ratio, and tracks which one is selected and which the camera supports. getRatios builds the
 * lists on first use. updateSelectedRatio, markSupportedRatios and findRatio then work on the same
 * ItemSettings objects, matching them by exact float equality of their scale. The portrait list
 * shares its two items with the other lists, so changes to those objects show in every list.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera3.model.ItemSettings;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

public class RatioManager {
    /**
     * Options for this screen, holding the same objects in the same order as allRatioList.
     */
    private ArrayList<ItemSettings> ratioList;
    /**
     * Holds only 1:1 and 3:4, and is what getRatios returns when orientation is 2.
     */
    private ArrayList<ItemSettings> portraitRatioList;
    private ArrayList<ItemSettings> allRatioList;
    /**
     * 0 until the first updateSelectedRatio and again after reset, so the first call with any
     * nonzero ratio reports a change.
     */
    private float currentRatio;


    /**
     * 构建高宽比数据
     *
     * @param context 上下文
     */
    private void buildRatios(Context context){
        // Example: a 1080 by 2160 screen gives 2.0, which adds both 9:16 and full screen; 1200 by
        // 1600 gives about 1.33, leaving only 1:1, 3:4 and 16:9.
        float maxRatio = ScreenUtils.screenHeight * 1.0f / ScreenUtils.screenWidth;
        // Items are appended, so this relies on getRatios calling it only while ratioList is null;
        // reset nulls all three lists together.
        if(ratioList == null){
            ratioList = new ArrayList<ItemSettings>();
        }
        if(portraitRatioList == null){
            portraitRatioList = new ArrayList<ItemSettings>();
        }
        if(allRatioList == null){
            allRatioList = new ArrayList<ItemSettings>();
        }

        ItemSettings obj1_1 = new ItemSettings();
        obj1_1.setLevel(R.drawable.beauty_btn_ratio_1_1_bg);
        obj1_1.setTag("1:1");
        obj1_1.setScale(1f);
        allRatioList.add(obj1_1);
        ratioList.add(obj1_1);
        portraitRatioList.add(obj1_1);

        ItemSettings obj3_4 = new ItemSettings();
        obj3_4.setLevel(R.drawable.beauty_btn_ratio_3_4_bg);
        obj3_4.setTag("3:4");
        // Scale is height over width, so the 3:4 tag stores 4/3 and 16:9 stores 9/16.
        obj3_4.setScale(4f / 3f);
        allRatioList.add(obj3_4);
        ratioList.add(obj3_4);
        portraitRatioList.add(obj3_4);

        if(maxRatio >= (16f/9f)){
            ItemSettings obj9_16 = new ItemSettings();
            obj9_16.setLevel(R.drawable.beauty_btn_ratio_9_16_bg);
            obj9_16.setScale(16f / 9f);
            obj9_16.setTag("9:16");
            allRatioList.add(obj9_16);
            ratioList.add(obj9_16);
        }

        // Strictly greater, so a screen of exactly 16:9 gets 9:16 but no full-screen option.
        if(maxRatio > (16f/9f)){
            ItemSettings objFull = new ItemSettings();
            objFull.setLevel(R.drawable.beauty_btn_ratio_full_bg);
            // 10 is the value findRatio and markSupportedRatios match to find this option.
            objFull.setScale(10f);
            // Fallback label used when no context is given.
            String value = "全屏";
            if(context != null){
                value = context.getString(R.string.beauty_ratio_full);
            }
            objFull.setTag(value);
            allRatioList.add(objFull);
            ratioList.add(objFull);
        }

        ItemSettings obj16_9 = new ItemSettings();
        obj16_9.setLevel(R.drawable.beauty_btn_ratio_16_9_bg);
        obj16_9.setScale(9f / 16f);
        obj16_9.setTag("16:9");
        allRatioList.add(obj16_9);
        ratioList.add(obj16_9);
    }

    /**
     * 更新选中的高宽比
     *
     * @param ratio 高宽比
     * @return 是否需要更新
     */
    public boolean updateSelectedRatio(float ratio){
        // Selection is shown through setVisible, and only items whose scale equals ratio become
        // visible. getRatios must have built the lists first. Returns false when ratio equals the
        // current one.
        boolean result = true;
        if(currentRatio == ratio){
            result = false;
        }else{
            this.currentRatio = ratio;
            for(ItemSettings item : ratioList){
                if(item != null){
                    boolean selected = item.getScale() == ratio;
                    item.setVisible(selected);
                }
            }
        }
        return result;
    }

    /**
     * 标记支持的高宽比
     *
     * @param values 支持的选项
     */
    public void markSupportedRatios(@CameraConfig.PreviewRatio float[] values){
        // Each item is first disabled, then enabled if any entry of values equals its scale; a
        // null array leaves every item disabled, and before getRatios nothing happens.
        if(allRatioList != null){
            for(ItemSettings item : allRatioList){
                if(item != null){
                    item.setEnabled(false);
                    if(values != null){
                        for(float value : values){
                            if(item.getScale() == value){
                                item.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取数据
     *
     * @param context     上下文
     * @param orientation 屏幕方向
     */
    public ArrayList<ItemSettings> getRatios(Context context, int orientation){
        if(ratioList == null){
            buildRatios(context);
        }
        if(orientation == 2){
            return portraitRatioList;
        }else{
            return ratioList;
        }
    }

    /**
     * 根据高宽比获取对象
     *
     * @param scale 高宽比
     */
    public ItemSettings findRatio(float scale){
        // Returns the first item with an exactly equal scale, or null before the lists are built
        // or when none match.
        ItemSettings result = null;
        if(allRatioList != null){
            for(ItemSettings item : allRatioList){
                if(item != null && item.getScale() == scale){
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 重置
     */
    public void reset(){
        // Nulling the lists makes the next getRatios rebuild them against the current screen size.
        if(ratioList != null){
            ratioList.clear();
            ratioList = null;
        }
        if(portraitRatioList != null){
            portraitRatioList.clear();
            portraitRatioList = null;
        }
        if(allRatioList != null){
            allRatioList.clear();
            allRatioList = null;
        }
        currentRatio = 0;
    }
}
