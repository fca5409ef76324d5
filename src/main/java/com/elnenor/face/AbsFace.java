/*
 * Holds one tracked face. Tracker results arrive through the public faceInfo and faceActionInfo
 * fields, and the getters for the rectangle, key points, head angles and action flags read from
 * them, returning null, 0 or false while they are unset. calculateOpenGLPoints converts the
 * rectangle and points to OpenGL coordinates once and caches them, so getGLRect and getGLPoints
 * return null until it has run with data present.
 */
package com.elnenor.face;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.garmevio.image.PocoFaceInfo;

/**
 * 脸
 */
public class AbsFace implements IFace {

    /**
     * 真实脸的状态信息
     */
    public PocoFaceInfo faceInfo;
    public FaceActionInfo faceActionInfo;
    /**
     * 真实脸的OpenGL坐标
     */
    private RectF glRect;
    /**
     * Interleaved x,y pairs, twice getPointsCount long.
     */
    private float[] glPoints;

    /**
     * 是否计算过OpenGL坐标
     */
    private boolean glPointsReady;

    /**
     * 3D关键点
     */
    public int pointsCount3D;
    public float[] points3D;

    /**
     * 66点
     */
    public float[] points66;
    /**
     * 扩展点
     */
    public float[] extraPoints;
    /**
     * 眼球轮廓
     */
    public float[] eyeBallCenter;
    /**
     * 眼球中心
     */
    public float[] eyeBallCounter;
    /**
     * 可视化矩阵
     */
    public float[] visibilityArray;

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public FaceActionInfo getFaceActionInfo() {
        return faceActionInfo;
    }

    @Override
    public IFace clone() {
        IFace target = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares faceInfo, faceActionInfo, the
            // cached GL rect and array, and the ready flag. Since IFace extends Cloneable, the
            // null-returning catch is not reached.
            target = (IFace) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return target;
    }

	/**
	 * Both update methods return null in this class.
	 */
	@Override
	public IFace updateFace(float scale) {return null;}

	@Override
	public IFace updateRotateFace(int currDegreeXY) {return null;}

	@Override
	public RectF getRect() {
		if (faceInfo != null) {
			return faceInfo.getRect();
		}
		return null;
	}

	@Override
	public int getPointsCount() {
		if (faceInfo != null) {
			return faceInfo.getPointsCount();
		}
		return 0;
	}

	@Override
	public PointF[] getPoints() {
		if (faceInfo != null) {
			return faceInfo.getPoints();
		}
		return null;
	}

	@Override
	public int get3DPointsCount() {
		return pointsCount3D;
	}

	@Override
	public float[] get3DPoints() {
		return points3D;
	}

	@Override
	public float[] get66Points() {
		return points66;
	}

	@Override
	public float[] getExtraPoints() {
		return extraPoints;
	}

	@Override
	public float[] getEyeballContour() {
		return eyeBallCenter;
	}

	@Override
	public float[] getEyeballCenter() {
		return eyeBallCounter;
	}

    /**
     * 计算OpenGL坐标
     */
    @Override
    public void calculateOpenGLPoints() {
        // Returns early once computed, so later changes to faceInfo do not refresh this instance's
        // GL values.
        if (getRect() == null || getPoints() == null || glPointsReady) {
            return;
        }
        if (glRect == null) {
            glRect = new RectF();
        }
        RectF rect = getRect();
        // Maps [0,1] to [-1,1] and flips y so that up is positive. For example, left 0.25 gives
        // -0.5 and top 0.25 gives 0.5.
        glRect.left = (rect.left - 0.5f) * 2;
        glRect.right = (rect.right - 0.5f) * 2;
        glRect.top = -(rect.top - 0.5f) * 2;
        glRect.bottom = -(rect.bottom - 0.5f) * 2;

        rect = null;
        int pointsCount = getPointsCount();
        // getPoints must hold at least pointsCount entries or the loop throws. When pointsCount is
        // 0 the flag is still set and glPoints stays null.
        if (glPoints == null && pointsCount > 0) {
            glPoints = new float[pointsCount * 2];
            PointF[] mPoints = getPoints();
            for (int i = 0; i < pointsCount; i++) {
                glPoints[i * 2] = (mPoints[i].x - 0.5f) * 2;
                glPoints[i * 2 + 1] = -(mPoints[i].y - 0.5f) * 2;
            }
            mPoints = null;
        }
        glPointsReady = true;
    }

    @Override
    public RectF getGLRect() {
        return glRect;
    }

    @Override
    public float[] getGLPoints() {
        return glPoints;
    }

    @Override
    public float getPitch() {
        if (faceInfo != null) {
            return faceInfo.getPitch();
        }
        return 0;
    }

    @Override
    public float getYaw() {
        if (faceInfo != null) {
            return faceInfo.getYaw();
        }
        return 0;
    }

    @Override
    public float getRoll() {
        if (faceInfo != null) {
            return faceInfo.getRoll();
        }
        return 0;
    }

	@Override
	public boolean getFaceAction(int t) {
		if (faceActionInfo != null) {
			// Codes 1 to 8 select openMouth, tiaoMei, zhaYan, nodHead, raisedHead, turnLeft,
			// turnRight and openEye. Any other code, or a null faceActionInfo, gives false.
			switch (t) {
				case 1:
					return faceActionInfo.isOpenMouth();
				case 2:
					return faceActionInfo.isTiaoMei();
				case 3:
					return faceActionInfo.isZhaYan();
				case 4:
					return faceActionInfo.isNodHead();
				case 5:
					return faceActionInfo.isRaisedHead();
				case 6:
					return faceActionInfo.isTurnLeft();
				case 7:
					return faceActionInfo.isTurnRight();
				case 8:
					return faceActionInfo.isOpenEye();
				default:
					break;
			}
		}
		return false;
	}
}
