/*
 * Plain holder of beauty strengths, set directly through public fields and read through the
 * IBeautyData getters. Every strength starts at 0 and no range is enforced.
 */
package com.elnenor.gl.filter.data.beauty;

import com.elnenor.gl.filter.data.makeup.IMakeUpBlusher;
import com.elnenor.gl.filter.data.makeup.IMakeUpEyeBrow;
import com.elnenor.gl.filter.data.makeup.IMakeUpLip;
import com.elnenor.gl.filter.data.makeup.IMakeUpShadow;

/**
 * 美颜数据实现类
 */
public class BeautyData implements IBeautyData {
	/**
	 * 美肤强度
	 */
	public float skinBeauty;
	/**
	 * 美白
	 */
	public float skinType;
	/**
	 * 牙齿美白
	 */
	public float whitenTeeth;
	/**
	 * 底图Alpha混合
	 */
	public float clarityAlpha;
	/**
	 * 亮眼
	 */
	public float eyeBright;
	/**
	 * 去眼袋
	 */
	public float eyeBags;

	/**
	 * The getter names differ from the fields: getSmoothSkin reads skinBeauty and getSkinWhitening
	 * reads skinType. Renaming either side must keep this mapping.
	 */
	@Override
	public float getSmoothSkin() {
		return skinBeauty;
	}

	@Override
	public float getSkinWhitening() {
		return skinType;
	}

	@Override
	public float getTeethWhitening() {
		return whitenTeeth;
	}

	/**
	 * clarityAlpha and the eye values are returned exactly as stored.
	 */
	@Override
	public float getClarityAlpha() {
		return clarityAlpha;
	}

	@Override
	public float getEyeBright() {
		return eyeBright;
	}

	@Override
	public float getEyeBags() {
		return eyeBags;
	}

	/**
	 * This data holds no makeup: the makeup getters return null.
	 */
	@Override
	public IMakeUpLip getLipData() {
		return null;
	}

	@Override
	public IMakeUpShadow getFaceShowData() {
		return null;
	}

	@Override
	public IMakeUpShadow getNoseShowData() {
		return null;
	}

	@Override
	public IMakeUpShadow getDefaultShowData() {
		return null;
	}

	@Override
	public IMakeUpBlusher getBlusherData() {
		return null;
	}

	@Override
	public IMakeUpEyeBrow getEyeBrowData() {
		return null;
	}
}
