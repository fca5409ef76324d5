package com.elnenor.face;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 脸
 */
public interface IFace extends Cloneable {
	IFace updateFace(float scale);

	/**
	 * Redeclared as returning IFace so callers need no cast. Extending Cloneable lets implementers
	 * use super.clone.
	 */
	IFace clone();

	IFace updateRotateFace(int currDegreeXY);

	/**
	 * GL脸
	 */

	RectF getGLRect();

	float[] getGLPoints();

	/**
	 * getGLRect and getGLPoints return what this call stored.
	 */
	void calculateOpenGLPoints();


	/**
	 * 脸的位置
	 */
	RectF getRect();

	/**
	 * 关键点个数
	 */
	int getPointsCount();

	/**
	 * 关键点坐标
	 */
	PointF[] getPoints();

	/**
	 * 上下
	 */
	float getPitch();

	/**
	 * 左右
	 */
	float getYaw();

	/**
	 * 倾斜
	 */
	float getRoll();

	/**
	 * 三维点数量
	 */
	int get3DPointsCount();

	/**
	 * 3D点
	 */
	float[] get3DPoints();

	/**
	 * 66点
	 */
	float[] get66Points();

	/**
	 * 扩展点
	 */
	float[] getExtraPoints();

	/**
	 * 眼球轮廓
	 */
	float[] getEyeballContour();

	/**
	 * 眼球中心
	 */
	float[] getEyeballCenter();


	/**
	 * 脸的动作
	 *
	 * @param t 脸的动作类型
	 */
	boolean getFaceAction(int t);
}
