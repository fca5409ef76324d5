/*
 * Plain data holder for one background render pass. It carries enable flags for colour filter,
 * beauty, shape, crop and blur, filter alpha and dark settings, exposure switches and value, and
 * the filter, beauty, shape and face inputs.
 */
package cn.garmevio.image;

import com.elnenor.face.IFace;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

public class GLBgRenderInfo {
    public boolean mColorFilterEnable;
    public boolean mBeautyEnable;
    public boolean mBeautyShapeEnable;

    public boolean mCropEnable;//裁切有效
    public boolean mBlurEnable;//模糊有效

    public int mFilterAlpha = -1;
    public int mFilterDarkEnable = -1;
    public float mDefTableAlpha = 1.0f;

    public boolean mIsExposureToDraw = false;
    public boolean mIsDefaultFilterToDraw = false;

    public float mExposureValue;
    public IColorFilterRes mColorFilterRes;
    public IBeautyData mBeautyData;
    public IShapeData mShapeData;
    public ArrayList<IFace> mFaceData;
}
