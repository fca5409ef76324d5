/*
 * Joins CloneableShapeData and IBeautyData with setters for six beauty values. BeautyData2
 * implements it by mapping each setter to a cfg strength, and it ignores eye brightness.
 */
package cn.garmevio.camera3.beauty.data;

import com.elnenor.gl.filter.data.beauty.IBeautyData;

public interface IBeautyDataImpl extends CloneableShapeData, IBeautyData
{
    void setEyeBags(float eyeBags);

    void setEyeBright(float eyeBright);

    void setSmoothSkin(float smoothSkin);

    void setTeethWhitening(float teethWhitening);

    void setSkinWhitening(float skinWhitening);

    void setClarityAlpha(float clarityAlpha);
}
