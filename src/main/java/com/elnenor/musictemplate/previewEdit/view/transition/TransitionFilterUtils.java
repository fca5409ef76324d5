/*
 * Maps transition filter ids to the drawables and string titles shown in the transition picker,
 * builds the picker's fixed item list, and draws random transition sequences. Ids are the int
 * values of GPUTransitionFilterType. Each lookup turns an id back into the enum with getType and
 * switches on it, and getTransitionItems wraps the ids in TransitionAdapter items.
 * randomTransitionIds chains calls to getRandomTypeValues, so each pick's candidate list depends
 * on the previous pick.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.transition.GPUTransitionFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场特效工具类
 */
public class TransitionFilterUtils
{
    /**
     * Each constant is read from GPUTransitionFilterType once, when the class initializes, so the
     * picker and the lookups work on plain ints rather than enum constants.
     */
    public static final int blackType = GPUTransitionFilterType.BLACK.getValue();                   //黑白特效
    public static final int alphaType = GPUTransitionFilterType.ALPHA.getValue();                   //两张图片直接叠加特效
    public static final int blurType = GPUTransitionFilterType.BLUR.getValue();                     //模糊特效
    public static final int zoomOutType = GPUTransitionFilterType.ZOOM_OUT.getValue();               //缩小混合特效
    public static final int zoomInType = GPUTransitionFilterType.ZOOM_IN.getValue();                 //放大混合特效
    public static final int zoomOutCwType = GPUTransitionFilterType.ZOOM_OUT_CW.getValue();         //缩小混合顺时针旋转特效
    public static final int zoomInCwType = GPUTransitionFilterType.ZOOM_IN_CW.getValue();           //放大混合顺时针旋转特效
    public static final int topToBottomType = GPUTransitionFilterType.TOP_TO_BOTTOM.getValue();     //掀页--向下掀页
    public static final int bottomToTopType = GPUTransitionFilterType.BOTTOM_TO_TOP.getValue();     //掀页--向上掀页
    public static final int leftToRightType = GPUTransitionFilterType.LEFT_TO_RIGHT.getValue();     //掀页--向右掀页
    public static final int rightToLeftType = GPUTransitionFilterType.RIGHT_TO_LEFT.getValue();     //掀页--向左掀页
    public static final int topToBottomBlurType = GPUTransitionFilterType.TOP_TO_BOTTOM_BLUR.getValue(); //模糊掀页--向下掀页
    public static final int bottomToTopBlurType = GPUTransitionFilterType.BOTTOM_TO_TOP_BLUR.getValue(); //模糊掀页--向上掀页
    public static final int leftToRightBlurType = GPUTransitionFilterType.LEFT_TO_RIGHT_BLUR.getValue(); //模糊掀页--向右掀页
    public static final int rightToLeftBlurType = GPUTransitionFilterType.RIGHT_TO_LEFT_BLUR.getValue(); //模糊掀页--向左掀页
    public static final int radialBlurType = GPUTransitionFilterType.RADIAL_BLUR.getValue();             //径向模糊
    public static final int sectorBlurType = GPUTransitionFilterType.SECTOR_BLUR.getValue();             //扇形模糊


    /**
     * 获取普通的转场效果的图标
     */
    public static int getTransitionIcon(int type) {
        // Starts from the 'none' icon, so any type the switch does not list falls back to it. The
        // three lookups cover the same eighteen types, and a type added to one switch but not the
        // others shows the 'none' fallback there.
        int res = R.drawable.list_transition_none;
        // For example, alphaType maps back to ALPHA here and the method returns the cross icon.
        GPUTransitionFilterType transitionFilterType = GPUTransitionFilterType.getType(type);
        switch (transitionFilterType) {
            case NONE:
                res = R.drawable.list_transition_none;
                break;
            // ALPHA, the plain overlay blend, uses the drawables named 'cross'.
            case ALPHA:
                res = R.drawable.list_transition_cross_none;
                break;
            case BLACK:
                res = R.drawable.list_transition_black_none;
                break;
            // BLUR uses the drawables named 'fuzzy'.
            case BLUR:
                res = R.drawable.list_transition_fuzzy_none;
                break;
            // The four slide types name their drawables by direction of travel, so TOP_TO_BOTTOM
            // uses 'tobottom', and so on.
            case TOP_TO_BOTTOM:
                res = R.drawable.list_transition_slide_tobottom;
                break;
            case BOTTOM_TO_TOP:
                res = R.drawable.list_transition_slide_totop;
                break;
            case LEFT_TO_RIGHT:
                res = R.drawable.list_transition_slide_toright;
                break;
            case RIGHT_TO_LEFT:

                res = R.drawable.list_transition_slide_toleft;
                break;
            // Blurred slides use the 'blur_' drawables with the same direction suffixes as the
            // plain slides above.
            case TOP_TO_BOTTOM_BLUR:
                res = R.drawable.list_transition_blur_tobottom;
                break;
            case BOTTOM_TO_TOP_BLUR:
                res = R.drawable.list_transition_blur_totop;
                break;
            case LEFT_TO_RIGHT_BLUR:
                res = R.drawable.list_transition_blur_toright;
                break;
            case RIGHT_TO_LEFT_BLUR:
                res = R.drawable.list_transition_blur_toleft;
                break;
            case ZOOM_IN:
                res = R.drawable.list_transition_zoomin;
                break;
            // The _CW zoom types use the 'rotate_' variant of the matching zoom drawable.
            case ZOOM_IN_CW:
                res = R.drawable.list_transition_rotate_zoomin;
                break;
            case ZOOM_OUT:
                res = R.drawable.list_transition_zoomout;
                break;
            case ZOOM_OUT_CW:
                res = R.drawable.list_transition_rotate_zoomout;
                break;
            // RADIAL_BLUR and SECTOR_BLUR use the 'radial' and 'sector' drawables.
            case RADIAL_BLUR:
                res = R.drawable.list_transition_radial;
                break;
            case SECTOR_BLUR:
                res = R.drawable.list_transition_sector;
                break;
        }
        return res;
    }


    /**
     * 获取普通的转场效果选中的图标
     */
    public static int getTransitionSelectedIcon(int type)
    {
        // Same mapping as getTransitionIcon, but to the '_selected' drawables. NONE and unlisted
        // types fall back to the 'none_selected' icon.
        int res = R.drawable.list_transition_none_selected;
        // For example, zoomInCwType becomes ZOOM_IN_CW and returns
        // list_transition_rotate_zoomin_selected.
        GPUTransitionFilterType transitionFilterType = GPUTransitionFilterType.getType(type);
        switch (transitionFilterType)
        {
            case NONE:
                res = R.drawable.list_transition_none_selected;
                break;
            // The selected ALPHA icon is 'cross_selected', while the unselected one is
            // 'cross_none'.
            case ALPHA:
                res = R.drawable.list_transition_cross_selected;
                break;
            case BLACK:
                res = R.drawable.list_transition_black_selected;
                break;
            case BLUR:
                res = R.drawable.list_transition_fuzzy_selected;
                break;
            case TOP_TO_BOTTOM:
                res = R.drawable.list_transition_slide_tobottom_selected;
                break;
            case BOTTOM_TO_TOP:
                res = R.drawable.list_transition_slide_totop_selected;
                break;
            case LEFT_TO_RIGHT:
                res = R.drawable.list_transition_slide_toright_selected;
                break;
            case RIGHT_TO_LEFT:
                res = R.drawable.list_transition_slide_toleft_selected;
                break;
            case TOP_TO_BOTTOM_BLUR:
                res = R.drawable.list_transition_blur_tobottom_selected;
                break;
            case BOTTOM_TO_TOP_BLUR:
                res = R.drawable.list_transition_blur_totop_selected;
                break;
            case LEFT_TO_RIGHT_BLUR:
                res = R.drawable.list_transition_blur_toright_selected;
                break;
            case RIGHT_TO_LEFT_BLUR:
                res = R.drawable.list_transition_blur_toleft_selected;
                break;
            case ZOOM_IN:
                res = R.drawable.list_transition_zoomin_selected;
                break;
            case ZOOM_IN_CW:
                res = R.drawable.list_transition_rotate_zoomin_selected;
                break;
            case ZOOM_OUT:
                res = R.drawable.list_transition_zoomout_selected;
                break;
            case ZOOM_OUT_CW:
                res = R.drawable.list_transition_rotate_zoomout_selected;
                break;
            case RADIAL_BLUR:
                res = R.drawable.list_transition_radial_selected;
                break;
            case SECTOR_BLUR:
                res = R.drawable.list_transition_sector_selected;
                break;
        }
        return res;
    }


    /**
     * 获取转场效果的标题
     */
    public static int getTransitionTitle(int type)
    {
        // Returns a string resource id, not text, so turning it into text needs Android Resources.
        // Unlisted types fall back to the 'none' title.
        int res = R.string.transition_none;
        GPUTransitionFilterType transitionFilterType = GPUTransitionFilterType.getType(type);
        switch (transitionFilterType)
        {
            case NONE:
                res = R.string.transition_none;
                break;
            // ALPHA's title is the 'overlay' string, even though its icons are the 'cross'
            // drawables.
            case ALPHA:
                res = R.string.transition_overlay;
                break;
            case BLACK:
                res = R.string.transition_black;
                break;
            // BLUR's title uses the 'fuzzy' string, matching its icons.
            case BLUR:
                res = R.string.transition_fuzzy;
                break;
            case TOP_TO_BOTTOM:
                res = R.string.transition_slide_toBottom;
                break;
            case BOTTOM_TO_TOP:
                res = R.string.transition_slide_toTop;
                break;
            case LEFT_TO_RIGHT:
                res = R.string.transition_slide_toRight;
                break;
            case RIGHT_TO_LEFT:
                res = R.string.transition_slide_toLeft;
                break;
            case TOP_TO_BOTTOM_BLUR:
                res = R.string.transition_blur_toBottom;
                break;
            case BOTTOM_TO_TOP_BLUR:
                res = R.string.transition_blur_toTop;
                break;
            case LEFT_TO_RIGHT_BLUR:
                res = R.string.transition_blur_toRight;
                break;
            case RIGHT_TO_LEFT_BLUR:
                res = R.string.transition_blur_toLeft;
                break;
            case ZOOM_IN:
                res = R.string.transition_zoomIn;
                break;
            case ZOOM_IN_CW:
                res = R.string.transition_rotate_zoomIn;
                break;
            case ZOOM_OUT:
                res = R.string.transition_zoomOut;
                break;
            case ZOOM_OUT_CW:
                res = R.string.transition_rotate_zoomOut;
                break;
            case RADIAL_BLUR:
                res = R.string.transition_blur_radial;
                break;
            case SECTOR_BLUR:
                res = R.string.transition_blur_sector;
                break;
        }
        return res;
    }

    /**
     * A random transition for each of count scenes, each one other than the one before it.
     */
    public static List<Integer> randomTransitionIds(int count) {
        // Builds the list one pick at a time. Each iteration asks for candidates given the
        // previous pick, so the ids form a chain rather than independent draws.
        List<Integer> ids = new ArrayList<>();
        // An unseeded Random is created per call, so separate calls are independent of each other.
        java.util.Random random = new java.util.Random();
        // -1 stands for "no previous transition" for the first pick and is passed to randomTypes
        // as the type to follow.
        int last = -1;
        for (int i = 0; i < count; i++) {
            // The candidate list must not be empty, because Random.nextInt(0) throws
            // IllegalArgumentException.
            List<Integer> values = getRandomTypeValues(last);
            // Example with count 3: pick 1 draws from the candidates for -1, pick 2 from the
            // candidates for pick 1's value, and pick 3 from those for pick 2's value. A count of
            // 0 or less skips the loop and returns an empty list.
            last = values.get(random.nextInt(values.size()));
            ids.add(last);
        }
        return ids;
    }

    public static List<Integer> getRandomTypeValues(int type) {
        List<Integer> typeValues = new ArrayList<>();
        // randomTypes decides which types may follow the given one; this method only converts them
        // to int ids.
        List<GPUTransitionFilterType> gpuTransitionFilterTypes = GPUTransitionFilterType.randomTypes(type);
        // A null list from randomTypes gives an empty result rather than null, and null entries
        // are skipped, so every returned value is a real id.
        if(gpuTransitionFilterTypes != null) {
            for (GPUTransitionFilterType transitionFilterType : gpuTransitionFilterTypes) {
                if(transitionFilterType != null) {
                    typeValues.add(transitionFilterType.getValue());
                }
            }
        }
        return typeValues;
    }


    public static List<TransitionAdapter.TransitionItemData> getTransitionItems()
    {
        // A new list is built on each call. The order of the adds is the picker's order: id 0
        // first, then the blends, the zooms, the plain slides and the blurred slides, ending with
        // radial and sector blur. There are eighteen items in all.
        List<TransitionAdapter.TransitionItemData> items = new ArrayList<>();
        // The first entry uses the raw id 0 rather than one of the constants above.
        items.add(new TransitionAdapter.TransitionItemData(0));
        items.add(new TransitionAdapter.TransitionItemData(alphaType));
        items.add(new TransitionAdapter.TransitionItemData(blackType));
        items.add(new TransitionAdapter.TransitionItemData(blurType));
        items.add(new TransitionAdapter.TransitionItemData(zoomInType));
        items.add(new TransitionAdapter.TransitionItemData(zoomOutType));
        items.add(new TransitionAdapter.TransitionItemData(zoomInCwType));
        items.add(new TransitionAdapter.TransitionItemData(zoomOutCwType));
        // Plain slides go right-to-left, left-to-right, bottom-to-top, top-to-bottom. The blurred
        // slides below use a different order, starting with left-to-right.
        items.add(new TransitionAdapter.TransitionItemData(rightToLeftType));
        items.add(new TransitionAdapter.TransitionItemData(leftToRightType));
        items.add(new TransitionAdapter.TransitionItemData(bottomToTopType));
        items.add(new TransitionAdapter.TransitionItemData(topToBottomType));
        items.add(new TransitionAdapter.TransitionItemData(leftToRightBlurType));
        items.add(new TransitionAdapter.TransitionItemData(rightToLeftBlurType));
        items.add(new TransitionAdapter.TransitionItemData(bottomToTopBlurType));
        items.add(new TransitionAdapter.TransitionItemData(topToBottomBlurType));
        items.add(new TransitionAdapter.TransitionItemData(radialBlurType));
        items.add(new TransitionAdapter.TransitionItemData(sectorBlurType));
        return items;
    }
}
