/*
 * Computes where makeup overlays go on a face from three points: two eye centres and the mouth.
 * GetFaceData orders the eyes so the face reads upright from the first eye to the second, measures
 * the face's tilt, and rotates the second eye and the mouth about the first eye into an upright
 * frame. There each feature row is laid out as a pair of points offset from the eyes by
 * ChooseMode's ratios of the eye distance. Each row is then rotated back by the same angle into
 * image coordinates. Every size in the result scales with the distance GetDistance returns.
 */
package cn.garmevio.makeup;

import android.graphics.Matrix;
import android.util.FloatMath;

public class FaceProofread
{
	/**
	 * Raw landmark positions in image coordinates, with y growing downward; which eye is stored
	 * first does not matter.
	 */
	public static class InputData
	{
		public float m_eyeX1, m_eyeY1;//左眼
		public float m_eyeX2, m_eyeY2;//右眼
		public float m_mouthX, m_mouthY;//嘴
	}

	public static class FaceData
	{
		/**
		 * Tilt in degrees of the line from the first output eye to the second, measured clockwise
		 * in screen coordinates; 0 means an upright face, and the straight cases give 0, -180, 90
		 * or -90.
		 */
		public float m_degree;

		//左眼 左眼旋转后的坐标
		public float m_eyeSize;
		/**
		 * These hold the input eyes after reordering, not rotated points.
		 */
		public float m_eyeX1, m_eyeY1, m_eyeX2, m_eyeY2;
		public float m_mouthSize;
		public float m_mouthX1, m_mouthY1;

		public float m_eyebrowSize;
		public float m_eyebrowX1, m_eyebrowY1, m_eyebrowX2, m_eyebrowY2;

		public float m_upEyelashSize;
		public float m_upEyelashX1, m_upEyelashY1, m_upEyelashX2, m_upEyelashY2;

		public float m_downEyelashSize;
		public float m_downEyelashX1, m_downEyelashY1, m_downEyelashX2, m_downEyelashY2;

		public float m_kohlSize;
		public float m_kohlX1, m_kohlY1, m_kohlX2, m_kohlY2;

		public float m_cheekSize;
		public float m_cheekX1, m_cheekY1, m_cheekX2, m_cheekY2;

	}

	/**
	 * Ratios used by GetFaceData: each LogicSize times the eye distance gives a feature size, each
	 * m_x times the eye size pushes a row's points outward past the eyes, and each m_y times the
	 * eye distance moves the row up, or down for the lower lash line.
	 */
	public static class Mode
	{
		//眉毛
		public float m_eyebrowLogicSize;
		public float m_x1, m_y1;


		//上眼线
		public float m_upEyelashLogicSize;
		public float m_x2, m_y2;

		//下眼线
		public float m_downEyelashLogicSize;
		public float m_x3, m_y3;

		public float m_kohlLogicSize;
		public float m_x4, m_y4;

		public float m_eyeLogicSize;

		public float m_cheekLogicSize;
		public float m_x5;

		public float m_mouthLogicSize;		 //嘴

	}

	public static FaceData GetFaceData(InputData src)
	{
		Mode mode = ChooseMode();
		FaceData out = new FaceData();
		float[] temp = new float[4];
		float[] temp2 = new float[4];
		Matrix temp_matrix = new Matrix();

		InputData logic = new InputData();
		float distance = 0;

		//转正到逻辑坐标的角度以及坐标系转换
		if(src.m_eyeY1 == src.m_eyeY2)
		{
			// Eyes level and mouth below means an upright face, so the eye with smaller x becomes
			// the first eye and the angle is 0.
			if(src.m_mouthY > src.m_eyeY1)
			{
				if(src.m_eyeX1 < src.m_eyeX2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
				out.m_degree = 0;
			}
			else
			{
				// Mouth above the eyes means the face is upside down, so the eye with larger x is
				// first and the turn is -180, which leaves the mouth below once rotated back.
				if(src.m_eyeX1 > src.m_eyeX2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
				out.m_degree = -180;
			}
		}
		else if(src.m_eyeX1 == src.m_eyeX2)
		{
			// With the eyes stacked vertically, a mouth to their left gives 90 degrees with the
			// upper eye first, and a mouth to the right gives -90 with the lower eye first.
			if(src.m_mouthX < src.m_eyeX1)
			{
				if(src.m_eyeY1 < src.m_eyeY2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
				out.m_degree = 90;
			}
			else
			{
				if(src.m_eyeY1 > src.m_eyeY2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
				out.m_degree = -90;
			}
		}
		else
		{
			// y is the height of the eye line at the mouth's x; if it is greater than the mouth's
			// y, the mouth lies above the line on screen, so the eye with larger x is taken first.
			float y = (src.m_eyeY1 - src.m_eyeY2) / (src.m_eyeX1 - src.m_eyeX2) * (src.m_mouthX - src.m_eyeX1) + src.m_eyeY1;
			if(y > src.m_mouthY)
			{
				if(src.m_eyeX1 > src.m_eyeX2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
			}
			else
			{
				if(src.m_eyeX1 < src.m_eyeX2)
				{
					logic.m_eyeX1 = src.m_eyeX1;
					logic.m_eyeY1 = src.m_eyeY1;
					logic.m_eyeX2 = src.m_eyeX2;
					logic.m_eyeY2 = src.m_eyeY2;
				}
				else
				{
					logic.m_eyeX1 = src.m_eyeX2;
					logic.m_eyeY1 = src.m_eyeY2;
					logic.m_eyeX2 = src.m_eyeX1;
					logic.m_eyeY2 = src.m_eyeY1;
				}
			}
			// atan gives -90 to 90 degrees from the slope; adding 180 when the first eye is right
			// of the second turns it into the direction from first to second, e.g. first
			// (200,120), second (100,100): atan(20/100) ≈ 11.3, plus 180 gives 191.3.
			out.m_degree = (float)Math.toDegrees(Math.atan((double)(logic.m_eyeY1 - logic.m_eyeY2) / (logic.m_eyeX1 - logic.m_eyeX2)));
			if(logic.m_eyeX1 > logic.m_eyeX2)
			{
				out.m_degree += 180;
			}
		}

		// Taken from the raw points, so it does not depend on which eye was put first.
		distance = GetDistance(src.m_eyeX1, src.m_eyeY1, src.m_eyeX2, src.m_eyeY2);
		out.m_eyeSize = distance * mode.m_eyeLogicSize;
		out.m_eyeX1 = logic.m_eyeX1;
		out.m_eyeY1 = logic.m_eyeY1;
		out.m_eyeX2 = logic.m_eyeX2;
		out.m_eyeY2 = logic.m_eyeY2;

		//嘴
		out.m_mouthSize = distance * mode.m_mouthLogicSize;
		// Eye and mouth points in the result stay in image coordinates; only the eye order
		// changes.
		out.m_mouthX1 = src.m_mouthX;
		out.m_mouthY1 = src.m_mouthY;

		//转换到自然坐标
		temp_matrix.reset();
		// Rotating by the negative angle about the first eye puts the second eye level with it and
		// to its right, with the mouth below them.
		temp_matrix.postRotate(-out.m_degree, logic.m_eyeX1, logic.m_eyeY1);
		temp2[0] = logic.m_eyeX2;//右眼
		temp2[1] = logic.m_eyeY2;
		temp2[2] = src.m_mouthX;//嘴
		temp2[3] = src.m_mouthY;
		temp_matrix.mapPoints(temp, temp2);
		logic.m_eyeX2 = temp[0];//右眼
		logic.m_eyeY2 = temp[1];
		logic.m_mouthX = temp[2];//嘴
		logic.m_mouthY = temp[3];

		//获取标签位置
		temp_matrix.reset();
		// The opposite rotation about the same eye carries each row from the upright frame back
		// into image coordinates; it is reused for every row below.
		temp_matrix.postRotate(out.m_degree, logic.m_eyeX1, logic.m_eyeY1);

		//眉毛
		out.m_eyebrowSize = distance * mode.m_eyebrowLogicSize;
		// Example: eyes (100,200) and (200,200), mouth (150,300) give angle 0, distance 100 and
		// eye size 18.9, so the brow row runs from (94.33,172) to (205.67,172) with size 66.4.
		temp2[0] = logic.m_eyeX1 - out.m_eyeSize * mode.m_x1;
		temp2[1] = logic.m_eyeY1 - distance * mode.m_y1;
		temp2[2] = logic.m_eyeX2 + out.m_eyeSize * mode.m_x1;
		// Both points of a row share one upright y, so after rotating back the row stays parallel
		// to the eye line.
		temp2[3] = temp2[1];
		temp_matrix.mapPoints(temp, temp2);
		out.m_eyebrowX1 = temp[0];
		out.m_eyebrowY1 = temp[1];
		out.m_eyebrowX2 = temp[2];
		out.m_eyebrowY2 = temp[3];

		//上眼线
		out.m_upEyelashSize = distance * mode.m_upEyelashLogicSize;
		temp2[0] = logic.m_eyeX1 - out.m_eyeSize * mode.m_x2;
		temp2[1] = logic.m_eyeY1 - distance * mode.m_y2;
		temp2[2] = logic.m_eyeX2 + out.m_eyeSize * mode.m_x2;
		temp2[3] = temp2[1];
		temp_matrix.mapPoints(temp, temp2);
		out.m_upEyelashX1 = temp[0];
		out.m_upEyelashY1 = temp[1];
		out.m_upEyelashX2 = temp[2];
		out.m_upEyelashY2 = temp[3];

		//下眼线
		out.m_downEyelashSize = distance * mode.m_downEyelashLogicSize;
		temp2[0] = logic.m_eyeX1 - out.m_eyeSize * mode.m_x3;
		// The lower lash row is the only one moved down, by adding its offset.
		temp2[1] = logic.m_eyeY1 + distance * mode.m_y3;
		temp2[2] = logic.m_eyeX2 + out.m_eyeSize * mode.m_x3;
		temp2[3] = temp2[1];
		temp_matrix.mapPoints(temp, temp2);
		out.m_downEyelashX1 = temp[0];
		out.m_downEyelashY1 = temp[1];
		out.m_downEyelashX2 = temp[2];
		out.m_downEyelashY2 = temp[3];

		//眼影
		out.m_kohlSize = distance * mode.m_kohlLogicSize;
		temp2[0] = logic.m_eyeX1 - out.m_eyeSize * mode.m_x4;
		temp2[1] = logic.m_eyeY1 - distance * mode.m_y4;
		temp2[2] = logic.m_eyeX2 + out.m_eyeSize * mode.m_x4;
		temp2[3] = temp2[1];
		temp_matrix.mapPoints(temp, temp2);
		out.m_kohlX1 = temp[0];
		out.m_kohlY1 = temp[1];
		out.m_kohlX2 = temp[2];
		out.m_kohlY2 = temp[3];

		//腮红
		out.m_cheekSize = distance * mode.m_cheekLogicSize;
		temp2[0] = logic.m_eyeX1 - out.m_eyeSize * mode.m_x5;
		// temp2[1] still holds the eye-shadow row's y, equal to the first eye's y because its
		// offsets are 0; the cheek row sits 40% of the way from there to the upright mouth, e.g.
		// 200 + (300 - 200) * 0.4 = 240.
		temp2[1] = logic.m_eyeY1 + (logic.m_mouthY - temp2[1]) * 0.4f;
		temp2[2] = logic.m_eyeX2 + out.m_eyeSize * mode.m_x5;
		temp2[3] = temp2[1];
		temp_matrix.mapPoints(temp, temp2);
		out.m_cheekX1 = temp[0];
		out.m_cheekY1 = temp[1];
		out.m_cheekX2 = temp[2];
		out.m_cheekY2 = temp[3];

		return out;
	}

	/**
	 * Builds a fresh set of fixed ratios on each call; GetFaceData calls it once per face.
	 */
	public static Mode ChooseMode()
	{
		Mode temp = new Mode();

		temp.m_eyebrowLogicSize = 0.664f;
		temp.m_x1 = 0.3f;
		temp.m_y1 = 0.28f;

		temp.m_upEyelashLogicSize = 0.8f;
		temp.m_x2 = 0.22f;
		temp.m_y2 = 0.08f;

		temp.m_downEyelashLogicSize = 0.67f;
		temp.m_x3 = 0.1f;
		temp.m_y3 = 0.09f;

		temp.m_kohlLogicSize = 0.672f;
		temp.m_x4 = 0;
		temp.m_y4 = 0;

		temp.m_eyeLogicSize = 0.189f;

		temp.m_cheekLogicSize = 1.1f;
		temp.m_x5 = 0.8f;

		temp.m_mouthLogicSize = 0.9f;

		return temp;
	}

	/**
	 * Euclidean distance; it is 0 when the points coincide.
	 */
	public static float GetDistance(float x1, float y1, float x2, float y2)
	{
		float x = (float)Math.pow((double)(x1 - x2), 2);
		float y = (float)Math.pow((double)(y1 - y2), 2);
		float distance = FloatMath.sqrt(x + y);

		return distance;
	}
}
