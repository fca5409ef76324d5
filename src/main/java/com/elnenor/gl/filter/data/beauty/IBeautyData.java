package com.elnenor.gl.filter.data.beauty;

import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

/**
 * 美颜数据: strengths 0..100; the makeups come with it (BeautifyFilterV3.setMakeUpsData).
 */
public interface IBeautyData extends IBeautyMakeUpsData
{
	float getSmoothSkin();

	float getSkinWhitening();

	float getTeethWhitening();

	float getClarityAlpha();

	float getEyeBright();

	float getEyeBags();
}
