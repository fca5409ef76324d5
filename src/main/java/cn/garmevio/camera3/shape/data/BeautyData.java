/*
 * Holds three float skin-retouching levels: skin beauty, teeth whitening and skin type. They are
 * public fields with matching getters and setters, and ShapePreferences stores and restores them.
 */
package cn.garmevio.camera3.shape.data;

public class BeautyData
{
	public float skinBeauty;//美颜
	public float whitenTeeth;//牙齿美白
	public float skinType;//肤质

	public float getSkinBeauty() {
		return skinBeauty;
	}

	public void setSkinBeauty(float skinBeauty) {
		this.skinBeauty = skinBeauty;
	}

	public float getWhitenTeeth() {
		return whitenTeeth;
	}

	public void setWhitenTeeth(float whitenTeeth) {
		this.whitenTeeth = whitenTeeth;
	}

	public float getSkinType() {
		return skinType;
	}

	public void setSkinType(float skinType) {
		this.skinType = skinType;
	}
}
