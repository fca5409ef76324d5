/*
 * Base view for a camera shutter that works out the clip region of its first disc shape, holds the
 * preview ratio, listener and shutter type for subclasses, and shows or hides itself through
 * alpha. initShapes must run before getDiscRegion, which uses the path, regions and matrix it
 * creates. Once clipRegion exists, onSizeChanged keeps it equal to the view bounds. Subclasses
 * supply the DiscGroup and the config.
 */
package cn.garmevio.camera3.ui.shutter;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import cn.garmevio.camera3.config.StickerListConfig;
import cn.garmevio.camera3.control.CameraPageInterface;
import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;

import java.util.ArrayList;

public abstract class CameraShutterBase extends View
{
	protected Path path;
	protected Region clipRegion; //全屏大小的裁剪区域
	protected Region discRegion; //圆盘图形区域
	protected Matrix matrix; //绘制Disc时矩阵
	protected CameraPageInterface cameraPageListener;
	protected float cameraPreviewRatio;

	public DiscGroup discGroup; //组合类多边形圆盘

	public int shutterType;

	private boolean available;

	public CameraShutterBase(Context context)
	{
		super(context);
	}

	/**
	 * disc模式，初始化联合图形和范围部件
	 */
	public void initShapes()
	{
		path = new Path();
		clipRegion = new Region();
		discRegion = new Region();
		matrix = new Matrix();
	}

	/**
	 * 外部方法
	 * @return 是否可用，设置不可用隐藏视图
	 */
	public boolean isAvailable()
	{
		return available;
	}

	/**
	 * 判断是否为特殊比例(16:9等)
	 */
	protected boolean isSpecialRatio()
	{
		return cameraPreviewRatio == 1.7777778f ||
				cameraPreviewRatio == 10.0f;
	}

	/**
	 * 根据第一个圆盘图形计算其区域
	 */
	public Region getDiscRegion()
	{
		float x,y,r;
		float ir,or;
		Matrix matrix = this.matrix;

		path.reset();
		discRegion.setEmpty();

		GradientShape grad = getDisc();

		if(grad != null)
		{
			x = grad.getCenterX();
			y = grad.getCenterY();
			r = grad.getRadius();
			RectF rect = grad.getOuterBounds();

			if(rect != null)
			{
				ir = grad.getInnerRadius();
				or = grad.getOuterRadius();
				// The outer bounds are centred on the origin. The rounded rectangle is built
				// there, with the outer radius as the x corner radius and the inner radius as the
				// y corner radius, and is then moved to the shape's centre.
				path.addRoundRect(rect, or, ir, Path.Direction.CW);

				matrix.reset();
				matrix.setTranslate(x, y);
				path.transform(matrix);
			}
			else
			{
				path.addCircle(x, y, r, Path.Direction.CW);
			}

			// The region is the path clipped to the full-view clip region. If initShapes ran after
			// the last size change, that clip is still empty, and so is the result.
			discRegion.setPath(path, clipRegion);
		}

		return discRegion;
	}

	protected GradientShape getDisc()
	{
		ArrayList<GradientShape> discs;

		if(discGroup == null) return null;
		if((discs = discGroup.getDiscs()) == null || discs.size() <= 0) return null;

		return discs.get(0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		if(clipRegion != null) clipRegion.set(0, 0, w, h);
	}

	/**
	 * 设置可用
	 * @param available  设置不可用隐藏视图
	 */
	public void setAvailable(boolean available)
	{
		this.available = available;

		setAlpha(available ? 1f : 0f);
	}

	public void setCameraPageListener(CameraPageInterface listener)
	{
		this.cameraPageListener = listener;
	}

	public void setCameraPreviewRatio(float ratio)
	{
		this.cameraPreviewRatio = ratio;
	}

	public void setShutterType(int mType)
	{
		this.shutterType = mType;
	}

	public abstract void setConfig(StickerListConfig config);

	protected void applyScale(float scale_x, float scale_y)
	{
		GradientShape grad = getDisc();

		if(grad != null)
		{
			// Pivots on the first disc's centre so that scaling grows or shrinks the shutter
			// around that point rather than the view's corner. With no disc, nothing changes.
			setPivotX(grad.getCenterX());
			setPivotY(grad.getCenterY());
			setScaleX(scale_x);
			setScaleY(scale_y);
		}
	}
}
