/*
 * Plain holder of face-reshaping settings. Each feature has a strength field and a matching radius
 * field, written directly through the public fields and returned unchanged by the IShapeData
 * getters. Two booleans choose variants of the big-eye and nose-shrink effects, and maleFeature
 * also carries a separate type value. No getter clamps or scales its value. getForeheadOffset is
 * the exception that reads no field at all.
 */
package com.elnenor.gl.filter.data.shape;

/**
 * 脸型数据实现类
 */
public class ShapeData implements IShapeData {

	//嘴巴
	public float mouth = 50;
	/**
	 * Mouth, chin, mouthHeight, forehead, canthus, eyeSpan, noseHeight, mouthWidth, mouthThickness and
	 * noseRidge start at 50. Every other
	 * strength and every radius starts at 0.
	 */
	public float mouthRadius;
	//微笑
	public float smile;
	/**
	 * Each radius field pairs with the strength declared just above it and is read by the matching
	 * get...Radius getter.
	 */
	public float smileRadius;
	//下颌
	public float chin = 50;
	public float chinRadius;
	//嘴高度
	public float mouthHeight = 50;
	public float mouthHeightRadius;
	//额头
	public float forehead = 50;
	public float foreheadRadius;
	//眼角
	public float canthus = 50;
	public float canthusRadius;
	//眼距
	public float eyeSpan = 50;
	public float eyeSpanRadius;
	//鼻翼
	public float noseWing;
	public float noseWingRadius;
	//鼻高
	public float noseHeight = 50;
	public float noseHeightRadius;
	//颧骨
	public float cheekBones;
	public float cheekBonesRadius;
	//大眼
	public float bigEye;
	public float bigEyeRadius;
	//小脸
	public float littleFace;
	public float littleFaceRadius;
	//削脸
	public float shavedFace;
	public float shavedFaceRadius;
	//瘦脸
	public float thinFace;
	public float thinFaceRadius;
	//收鼻
	public float shrinkNose;
	public float shrinkNoseRadius;
	//嘴宽
	public float mouthWidth = 50;
	public float mouthWidthRadius;
	//嘴唇厚度
	public float mouthThickness = 50;
	public float mouthThicknessRadius;
	//鼻梁
	public float noseRidge = 50;
	public float noseRidgeRadius;
	//鼻头
	public float noseTip;
	public float noseTipRadius;
	//下巴
	public float lowJaw;
	public float lowJawRadius;
	//全脸
	public float wholeFace;
	public float wholeFaceRadius;
	//男性特征
	public float maleFeature;
	public float maleFeatureRadius;
	/**
	 * Third value for the male feature, with no counterpart in the other features, returned by
	 * getMaleFeatureType.
	 */
	public float maleFeatureType;
	//是否是椭圆大眼
	public boolean isOvalEye;
	//是否双向收鼻
	public boolean shrinkNoseTwoWay;

	@Override
	public float getForeheadOffset() {
		// Returns the constant 1.0 whatever forehead and foreheadRadius hold.
		return 1.0f;
	}

	@Override
	public boolean isOvalEye() {
		// The field and this getter share the name isOvalEye; the getter only returns the field.
		return isOvalEye;
	}

	@Override
	public float getBigEyeRadius() {
		return bigEyeRadius;
	}

	@Override
	public float getBigEye() {
		return bigEye;
	}

	@Override
	public float getShrinkNoseRadius() {
		return shrinkNoseRadius;
	}

	@Override
	public float getShrinkNose() {
		return shrinkNose;
	}

	@Override
	public boolean isShrinkNoseTwoWay() {
		// Only reports the flag; the getters here apply no choice between one-way and two-way
		// shrinking.
		return shrinkNoseTwoWay;
	}

	@Override
	public float getMouthRadius() {
		return mouthRadius;
	}

	@Override
	public float getMouth() {
		return mouth;
	}

	@Override
	public float getSmileRadius() {
		return smileRadius;
	}

	@Override
	public float getSmile() {
		return smile;
	}

	@Override
	public float getChinRadius() {
		return chinRadius;
	}

	@Override
	public float getChin() {
		return chin;
	}

	@Override
	public float getThinFaceRadius() {
		return thinFaceRadius;
	}

	@Override
	public float getThinFace() {
		return thinFace;
	}

	/**
	 * The getter names use ShaveFace while the fields are named shavedFace and shavedFaceRadius,
	 * so a search by one name misses the other.
	 */
	@Override
	public float getShaveFaceRadius() {
		return shavedFaceRadius;
	}

	@Override
	public float getShaveFace() {
		return shavedFace;
	}

	@Override
	public float getLittleFaceRadius() {
		return littleFaceRadius;
	}

	@Override
	public float getLittleFace() {
		return littleFace;
	}

	@Override
	public float getMouthHeightRadius() {
		return mouthHeightRadius;
	}

	/**
	 * Mouth height, like the other features, is returned as set, so a caller that never writes it
	 * gets its declared start value.
	 */
	@Override
	public float getMouthHeight() {
		return mouthHeight;
	}

	@Override
	public float getForeheadRadius() {
		return foreheadRadius;
	}

	@Override
	public float getForehead() {
		return forehead;
	}

	@Override
	public float getCanthusRadius() {
		return canthusRadius;
	}

	@Override
	public float getCanthus() {
		return canthus;
	}

	@Override
	public float getEyeSpanRadius() {
		return eyeSpanRadius;
	}

	@Override
	public float getEyeSpan() {
		return eyeSpan;
	}

	@Override
	public float getNoseWingRadius() {
		return noseWingRadius;
	}

	@Override
	public float getNoseWing() {
		return noseWing;
	}

	@Override
	public float getNoseHeightRadius() {
		return noseHeightRadius;
	}

	@Override
	public float getNoseHeight() {
		return noseHeight;
	}

	@Override
	public float getCheekBonesRadius() {
		return cheekBonesRadius;
	}

	@Override
	public float getCheekBones() {
		return cheekBones;
	}

	@Override
	public float getMouthWidthRadius() {
		return mouthWidthRadius;
	}

	@Override
	public float getMouthWidth() {
		return mouthWidth;
	}

	@Override
	public float getMouthThicknessRadius() {
		return mouthThicknessRadius;
	}

	@Override
	public float getMouthThickness() {
		return mouthThickness;
	}

	@Override
	public float getNoseRidgeRadius() {
		return noseRidgeRadius;
	}

	/**
	 * noseRidge and noseTip each have their own strength and radius pair, separate from the
	 * nose-wing, nose-height and shrink-nose pairs.
	 */
	@Override
	public float getNoseRidge() {
		return noseRidge;
	}

	@Override
	public float getNoseTipRadius() {
		return noseTipRadius;
	}

	@Override
	public float getNoseTip() {
		return noseTip;
	}

	@Override
	public float getLowJawRadius() {
		return lowJawRadius;
	}

	@Override
	public float getLowJaw() {
		return lowJaw;
	}

	@Override
	public float getWholeFaceRadius() {
		return wholeFaceRadius;
	}

	@Override
	public float getWholeFace() {
		return wholeFace;
	}

	/**
	 * getMaleFeatureRadius, getMaleFeature and getMaleFeatureType each read a different field.
	 */
	@Override
	public float getMaleFeatureRadius() {
		return maleFeatureRadius;
	}

	@Override
	public float getMaleFeature() {
		return maleFeature;
	}

	@Override
	public float getMaleFeatureType() {
		return maleFeatureType;
	}
}
