/*
 * Mutable holder of beauty, shape, color filter, lipstick and face settings, kept as public fields
 * with no logic, so any code holding a reference can read or change them.
 */
package cn.garmevio.image;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

public class BeautyParams {
    public boolean beautyEnabled;
    public boolean shapeEnabled;
    public boolean filterEnabled;
    public boolean lipstickEnabled;
    public IBeautyData beautyData;      // 美颜数据
    public IShapeData shapeData;        // 美型数据
    public IColorFilterRes colorFilterRes;          // 滤镜数据
    public float strength;
    public ArrayList<FaceData> faces;   // 人脸数据

    public boolean colorFilterEnabled;  // 颜色滤镜开关
    public int colorFilterMode = -1;    // 暗角: -1 不设, 0 关, 1 开
    public int filterAlpha = -1;        // 颜色滤镜强度 0..100, -1 不改
    public boolean exposureEnabled;     // 按 strength 曝光
    public boolean scaleEnabled;
    public int glassesType;             // 眼镜: 0 无, 1 有

    public boolean extraEnabled;
    /**
     * Like colorFilterMode and filterAlpha, these start at -1 rather than 0.
     */
    public int selectedIndex = -1;
    public int filterId = -1;

    /**
     * Starts at 1.0, unlike the other numeric fields, which start at 0 or -1.
     */
    public float scale = 1.0f;
    /**
     * Both flags start false, and nothing in this class ever sets them.
     */
    public boolean needsUpdate = false;
    public boolean needsReset = false;
}
