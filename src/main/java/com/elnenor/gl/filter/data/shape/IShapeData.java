/*
 * Declares only getters, so an implementation decides where each value comes from. Most items come
 * as a pair of floats, a strength and its radius. The forehead item has a third value,
 * getForeheadOffset. The male feature item has a third value, getMaleFeatureType. Two boolean
 * flags come before the items.
 */
package com.elnenor.gl.filter.data.shape;

/**
 * 脸型数据: each shape item as a strength (0..100, some two-way -100..100) and a radius.
 */
public interface IShapeData
{
	boolean isOvalEye();

	boolean isShrinkNoseTwoWay();

	float getBigEye();

	float getBigEyeRadius();

	float getCanthus();

	float getCanthusRadius();

	float getCheekBones();

	float getCheekBonesRadius();

	float getChin();

	float getChinRadius();

	float getEyeSpan();

	float getEyeSpanRadius();

	float getForehead();

	/**
	 * A third value of the forehead item, besides its strength and its radius.
	 */
	float getForeheadOffset();

	float getForeheadRadius();

	float getLittleFace();

	float getLittleFaceRadius();

	float getLowJaw();

	float getLowJawRadius();

	float getMaleFeature();

	float getMaleFeatureRadius();

	/**
	 * A third value of the male feature item, returned as a float like every other getter here.
	 */
	float getMaleFeatureType();

	float getMouth();

	float getMouthHeight();

	float getMouthHeightRadius();

	float getMouthRadius();

	float getMouthThickness();

	float getMouthThicknessRadius();

	float getMouthWidth();

	float getMouthWidthRadius();

	float getNoseHeight();

	float getNoseHeightRadius();

	float getNoseRidge();

	float getNoseRidgeRadius();

	float getNoseTip();

	float getNoseTipRadius();

	float getNoseWing();

	float getNoseWingRadius();

	float getShaveFace();

	float getShaveFaceRadius();

	float getShrinkNose();

	float getShrinkNoseRadius();

	float getSmile();

	float getSmileRadius();

	float getThinFace();

	float getThinFaceRadius();

	float getWholeFace();

	float getWholeFaceRadius();

}
