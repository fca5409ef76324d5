/*
 * Classifies which way a face is turned from its two eye points. It also moves points within a
 * srcWidth x srcHeight picture so that a face turned that way is stood upright.
 */
package cn.garmevio.image;

import android.graphics.PointF;

public class PocoFaceOrientation {
	public static final int PORSFaceOrientationUp = 1;
	public static final int PORSFaceOrientationLeft = 2;
	public static final int PORSFaceOrientationRight = 3;
	public static final int PORSFaceOrientationDown = 4;

	public static int enquirySimilarityFaceOrientation(PointF pLeftEyeAfterSimilarity, PointF pRightEyeAfterSimilarity)
	{ //判断脸朝向
		int faceOriention = PORSFaceOrientationUp;

		float rightOffsetX = pRightEyeAfterSimilarity.x-pLeftEyeAfterSimilarity.x;
		float rightOffsetY = pRightEyeAfterSimilarity.y-pLeftEyeAfterSimilarity.y;

		//atan2 得到的是弧度，负值转换到0到2π之间
		float angle = (float)Math.atan2(rightOffsetY, rightOffsetX);

		if (angle < 0)
		{
			angle = (float)(angle+Math.PI * 2);
		}
		// The angle of the left-to-right eye vector is converted to 0..360 degrees. An offset of
		// (0, 10) gives pi/2, which is 90 degrees, so Left. Exactly 45 and 135 go to Left, and 225
		// and 315 to Right.
		angle = (float)(angle / (Math.PI * 2) * 360);

		if (angle < 45 || angle > 315)
		{
			faceOriention = PORSFaceOrientationUp;// 正脸
		} 
		else if (angle >= 45 && angle <= 135)
		{
			faceOriention = PORSFaceOrientationLeft;// 右旋转90度
		} 
		else if (angle > 135 && angle < 225)
		{
			faceOriention = PORSFaceOrientationDown;// 反脸
		} 
		else if (angle >= 225 && angle <= 315)
		{
			faceOriention = PORSFaceOrientationRight;// 左旋转90度
		}

		return faceOriention;
	}

	public static PointF rotatePointToFitFaceOrientation(PointF point, float srcWidth, float srcHeight, int faceOriention)
	{ //return 把脸摆正之后的point
		PointF newPoint = new PointF(point.x,point.y);

		switch(faceOriention)
		{
			case PORSFaceOrientationUp:
				break;
			case PORSFaceOrientationLeft:
				// Left: (x, y) becomes (srcHeight - y, x); for example, (10, 20) with srcHeight
				// 100 becomes (80, 10).
				newPoint.x = srcHeight-point.y;
				newPoint.y = point.x;
				break;
			case PORSFaceOrientationRight:
				newPoint.x = point.y;
				// Right: (x, y) becomes (y, srcWidth - x), the inverse turn of Left.
				newPoint.y = srcWidth-point.x;
				break;
			case PORSFaceOrientationDown:
				newPoint.x = srcWidth-point.x;
				newPoint.y = srcHeight-point.y;
				break;
			default:
				break;
		}
		return newPoint;
	}
}
