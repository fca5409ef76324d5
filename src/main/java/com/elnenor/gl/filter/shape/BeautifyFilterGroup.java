/*
 * Maps integer beauty ids to face-shape filter objects for the AbsFilterGroup base class.
 * isValidId accepts ids 0 through 14 plus 20, and initFilterById builds the filter for an id using
 * the group's context. getFilter(int) makes an id current through the base class before returning
 * its filter. BeautifyFilterV3 pulls ids 12 to 14 and 20 from this group while drawing.
 */
package com.elnenor.gl.filter.shape;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.shape.V2.CrazyCheekbonesShapeFilter;
import com.elnenor.gl.filter.shape.V2.CrazyChinMaskShapeFilterV2;
import com.elnenor.gl.filter.shape.V2.CrazyChinShapeFilterV2;
import com.elnenor.gl.filter.shape.V2.CrazyEyeShapeFilter;
import com.elnenor.gl.filter.shape.V2.CrazyEyeSmileFilter;
import com.elnenor.gl.filter.shape.V2.CrazyFaceRoundRebuildFilter;
import com.elnenor.gl.filter.shape.V2.CrazyMouthShapeFilterV2;
import com.elnenor.gl.filter.shape.V2.CrazyNoseRoundShapeFilterV2;
import com.elnenor.gl.filter.shape.V2.CrazyNoseShapeFilterV2;
import com.elnenor.gl.filter.shape.V2.CrazyShapeBaseFilter;
import com.elnenor.gl.filter.shape.V2.EyeBagsFilter;
import com.elnenor.gl.filter.shape.V2.EyeBrightFilter;
import com.elnenor.gl.filter.shape.V2.FaceShadowFilter;
import com.elnenor.gl.filter.shape.V2.FacialFeatureFilter;
import com.elnenor.gl.filter.shape.V2.SuperCrazyShapeFilterV2;
import com.elnenor.gl.filter.shape.V3.MyGodCrazyFaceRebuildFilter;

public class BeautifyFilterGroup extends AbsFilterGroup {

    public BeautifyFilterGroup(Context context) {
        super(context);
    }

    /**
     * Calls changeFilterById first so the base class switches its current filter to beautyId. The
     * no-argument getFilter then returns that current filter, which can be null when
     * initFilterById has no case for the id.
     */
    public DefaultFilter getFilter(int beautyId) {
        changeFilterById(beautyId);
        return getFilter();
    }

    @Override
    protected boolean isValidId(int beautyId) {
        // The range test and the equality test are joined by ||, which binds looser than &&. So 7
        // and 20 pass, while 15 and 19 fail.
        return beautyId >= 0 && beautyId <= 14
                || beautyId == 20;
    }

    @Override
    protected DefaultFilter initFilterById(int beautyId) {
        // Every case builds a subclass of CrazyShapeBaseFilter with mContext from the base class,
        // so callers can cast the returned filter back to that type.
        CrazyShapeBaseFilter shapeFilter = null;
        // An id with no case, 7 among them, leaves shapeFilter null and so returns null.
        // BeautifyFilterV3 checks for null before it draws.
        switch (beautyId) {
            case 0:
                shapeFilter = new CrazyEyeSmileFilter(mContext);
                break;
            case 1:
                shapeFilter = new CrazyNoseShapeFilterV2(mContext);
                break;
            case 2:
                shapeFilter = new CrazyMouthShapeFilterV2(mContext);
                break;
            case 3:
                shapeFilter = new CrazyCheekbonesShapeFilter(mContext);
                break;
            case 4:
                shapeFilter = new CrazyEyeShapeFilter(mContext);
                break;
            case 5:
                shapeFilter = new CrazyNoseRoundShapeFilterV2(mContext);
                break;
            case 6:
                shapeFilter = new SuperCrazyShapeFilterV2(mContext);
                break;
            case 8:
                shapeFilter = new CrazyChinMaskShapeFilterV2(mContext);
                break;
            case 9:
                shapeFilter = new CrazyChinShapeFilterV2(mContext);
                break;
            case 10:
                shapeFilter = new FacialFeatureFilter(mContext);
                break;
            case 11:
                shapeFilter = new CrazyFaceRoundRebuildFilter(mContext);
                break;
            case 12:
                shapeFilter = new EyeBagsFilter(mContext);
                break;
            case 13:
                shapeFilter = new EyeBrightFilter(mContext);
                break;
            case 14:
                shapeFilter = new FaceShadowFilter(mContext);
                break;
            // Id 20 is the only one outside 0..14. BeautifyFilterV3 uses it for the face-rebuild
            // pass that runs from shape data.
            case 20:
                shapeFilter = new MyGodCrazyFaceRebuildFilter(mContext);
                break;
        }
        return shapeFilter;
    }
}
