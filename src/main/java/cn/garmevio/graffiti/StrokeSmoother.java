/*
 * Turns a stream of raw points into points laid out at roughly even spacing along a smooth curve.
 * Each call after the first follows a quadratic Bezier from the previous midpoint, through the
 * last raw point as control, to the midpoint between the last and new raw points, and emits
 * samples on it at least one spacing apart. State carries across calls, so reset must come before
 * each new stroke, and each call reuses the list the previous call returned.
 */
package cn.garmevio.graffiti;

import android.graphics.PointF;

import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * 笔迹平滑和密度处理，通过平滑给定的原始点集合得到一个新的点集合，该点集合更加流畅且密度合适
 * 应保证输入的点密度高于输出密度。
 */

public class StrokeSmoother
{
	/**
	 * This and extraPoints log raw and output points only when they are non-null; nothing here
	 * creates them.
	 */
	protected ArrayList<PointF> inputPoints;
	protected ArrayList<PointF> extraPoints;
	/**
	 * Cleared at the start of each smooth call, so a caller must consume it before calling again.
	 */
	protected ArrayList<PointF> smoothedPoints = new ArrayList<>();
	/**
	 * Previous raw point, used as the control point of the next curve.
	 */
	protected float lastX;
	protected float lastY;
	protected float midX;
	protected float midY;
	/**
	 * End of the previous curve, where the next one starts.
	 */
	protected float anchorX;
	protected float anchorY;

	/**
	 * 输出点之间的最小间距
	 */
	protected float spacing;
	protected boolean firstPoint;

	public StrokeSmoother()
	{
		this.setSpacing(2.0f);
		this.firstPoint = true;
	}

	/**
	 * 开启新的一次平滑前必须调用
	 */
	public void reset()
	{
		if(this.extraPoints != null)
		{
			this.extraPoints.clear();
		}

		if(this.inputPoints != null)
		{
			this.inputPoints.clear();
		}

		this.smoothedPoints.clear();
		this.firstPoint = true;
	}

	/**
	 * 平滑一个原始点，返回本次新增的平滑点；距离不足一个间距时忽略该点
	 * @param x 原始点x
	 * @param y 原始点y
	 */
	public ArrayList<PointF> smooth(float x, float y)
	{
		//由于出数据时要隔一个处理，故上次点=当次点
		this.smoothedPoints.clear();
		if(!this.firstPoint)
		{
			//处理上次的中点和当次点之间的所有的线平滑点
			float nextMidX = (this.lastX + x) / 2.0f;
			float nextMidY = (this.lastY + y) / 2.0f;

			float oneStrokeLength = MathUtils.getDistance(nextMidX - this.anchorX, nextMidY - this.anchorY);
			// Rounds length over spacing: with spacing 10, anchor (0,0), last (10,0) and new point
			// (30,0), the midpoint is (20,0), the length 20 and stampCount 2.
			int stampCount = (int)(oneStrokeLength / this.spacing + 0.5f);
			int lineIntSegCount = (int)oneStrokeLength;
			// Under half a spacing of movement returns an empty list without updating last or
			// anchor, so the next point is measured from the same place.
			if(stampCount < 1)
			{
				return this.smoothedPoints;
			}
			this.midX = nextMidX;
			this.midY = nextMidY;
			if(stampCount > 1)
			{
				float sx = this.anchorX;
				float sy = this.anchorY;
				// About one sample per pixel of straight length; in the example x = 20t, t runs
				// 0.05 to 0.95, and only x 10 is output, being a full spacing from the anchor.
				float segment = 1f / (float)lineIntSegCount;
				for(int i = 1; i < lineIntSegCount; ++i)
				{
					float percent = (float)i * segment;
					float x2 = StrokeSmoother.quadBezier(this.anchorX, this.lastX, this.midX, percent);
					float y2 = StrokeSmoother.quadBezier(this.anchorY, this.lastY, this.midY, percent);
					float delta = MathUtils.getDistance(sx - x2, sy - y2);
					if(delta >= this.spacing)
					{
						this.addOutput(x2, y2);
						sx = x2;
						sy = y2;
					}
				}

				float delta = MathUtils.getDistance(sx - this.midX, sy - this.midY);
				//最后的收尾点需要特殊处理，因为收尾点容易累计误差，避免出现多余点
				if(delta < this.spacing / 2f && this.smoothedPoints.size() > 0)
				{
					if(this.extraPoints != null)
					{
						this.extraPoints.remove(this.extraPoints.size() - 1);
					}
					this.smoothedPoints.remove(this.smoothedPoints.size() - 1);
				}
			}

			//传入中点作为最后的收尾点
			this.addOutput(this.midX, this.midY);
		}
		else
		{
			// The first point has no curve before it, so it is output as is and becomes the
			// anchor.
			this.firstPoint = false;
			//第一个点只能是中点
			this.midX = x;
			this.midY = y;

			this.addOutput(this.midX, this.midY);
		}

		this.lastX = x;
		this.lastY = y;
		this.anchorX = this.midX;
		this.anchorY = this.midY;

		if(this.inputPoints != null)
		{
			this.inputPoints.add(new PointF(x, y));
		}

		return this.smoothedPoints;
	}

	public void setSpacing(float value)
	{
		this.spacing = value;
		// A zero or negative width still yields spaced output, and stampCount never exceeds the
		// length rounded.
		if(this.spacing < 1f)
		{
			this.spacing = 1f;
		}
	}

	protected void addOutput(float x, float y)
	{
		PointF p = new PointF(x, y);
		if(this.extraPoints != null)
		{
			this.extraPoints.add(p);
		}
		this.smoothedPoints.add(p);
	}

	/**
	 * 获取某一点的贝塞尔数值
	 * @param v0 起点
	 * @param v1 控制点
	 * @param v2 结束点
	 * @param t 时间0-1
	 * @return 最终值
	 */
	public static float quadBezier(float v0, float v1, float v2, float t)
	{
		float rt = 1 - t;
		float result = rt * rt * v0;
		result += 2 * t * rt * v1;
		result += t * t * v2;
		return result;
	}
}
