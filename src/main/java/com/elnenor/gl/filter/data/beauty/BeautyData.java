package com.elnenor.gl.filter.data.beauty;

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
	 * Smooth skin is kept in the field skinBeauty.
	 */
	@Override
	public float getSmoothSkin() {
		return skinBeauty;
	}

	/**
	 * Skin whitening is kept in the field skinType.
	 */
	@Override
	public float getSkinWhitening() {
		return skinType;
	}

	@Override
	public float getTeethWhitening() {
		return whitenTeeth;
	}

	@Override
	public float getClarityAlpha() {
		return clarityAlpha;
	}
}
