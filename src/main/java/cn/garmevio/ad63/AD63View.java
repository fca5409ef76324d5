/*
 * Draws a list of bitmap shapes over the base beauty view and reports taps on them. The shapes use
 * the same offset and global matrix as the base image, and the hit test maps each bitmap's bounds
 * through those transforms so that touches line up with what is drawn. A tap counts as a click
 * only when the first finger goes down and comes up inside the same shape index. getOutputBmp
 * flattens the shapes onto a copy of the base bitmap at that bitmap's own size.
 */
package cn.garmevio.ad63;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.view.BaseView;
import cn.garmevio.view.beauty.BeautyViewEx;

import java.util.ArrayList;

public class AD63View extends BeautyViewEx
{
	/**
	 * The list is in drawing order. It becomes null after releaseImages; from then on addShape and
	 * DelAllShapes do nothing until addShapes supplies a new list.
	 */
	protected ArrayList<BaseView.ImageState> m_shapes = new ArrayList<ImageState>();
	protected OnClickShapeCallBack m_shapeCB;
	public interface OnClickShapeCallBack
	{
		void onClickShapeItem(ImageState shape,int index);
	}

	public AD63View(Context context)
	{
		super(context);
	}


	/**
	 * 添加有序的图片集合
	 *
	 * @param shapes 图片集合
	 */
	public void addShapes(ArrayList<ImageState> shapes)
	{
		if(shapes != null)
		{
			// Keeps the caller's list object itself, so later edits by the caller change what is
			// drawn and hit-tested.
			m_shapes = shapes;
			invalidate();
		}
	}

	/**
	 * 清空Shape
	 */
	public void DelAllShapes()
	{
		if(m_shapes != null)
		{
			m_shapes.clear();
			invalidate();
		}
	}


	/**
	 * 添加图片
	 *
	 * @param shape 需要包含的图片
	 */
	public void addShape(ImageState shape)
	{
		if(m_shapes != null && shape != null)
		{
			m_shapes.add(shape);
			invalidate();
		}
	}

	public void setClickCB(OnClickShapeCallBack cb)
	{
		m_shapeCB = cb;
	}

	/**
	 * Index of the shape under the first finger at touch down, or -1 when no shape was hit.
	 */
	private int m_downIndex = -1;
	@Override
	protected void onTouchDown(MotionEvent event)
	{//第一根手指按下
		activeState = pendingState;
		//判断是否点击到view区域
		float x = event.getX();
		float y = event.getY();
		if(m_shapes != null && m_shapes.size() > 0)
		{
			// Scans in list order and keeps the lowest matching index, even where a later shape is
			// drawn over it.
			for(int i = 0; i < m_shapes.size(); i++)
			{
				if(isContainsXY(m_shapes.get(i), x, y))
				{
					m_downIndex = i;
					break;
				}
			}
		}
	}

	@Override
	protected void onPointerDown(MotionEvent event)
	{//第二根手指接触屏幕
		activeState = pendingState;
	}

	@Override
	protected void onTouchUp(MotionEvent event)
	{//第一根手指碰屏幕结束
		float x = event.getX();
		float y = event.getY();
		if(m_shapes != null && m_shapes.size() > 0)
		{
			for(int i = 0; i < m_shapes.size(); i++)
			{
				if(isContainsXY(m_shapes.get(i), x, y))
				{
					// Example: a press on shape 2 that is released on shape 2 fires the callback
					// with index 2; a release on shape 3 or on empty space fires nothing.
					if(m_downIndex == i)
					{
						if(m_shapeCB != null)
						{
							m_shapeCB.onClickShapeItem(m_shapes.get(i), i);
						}
						break;
					}
				}
			}
		}
		m_downIndex = -1;
	}

	protected boolean isContainsXY(ImageState shape, float x, float y)
	{
		boolean out = false;
		if(shape != null)
		{
			// The hit test uses the bitmap bounds mapped by the shape matrix, the global matrix and
			// the draw offset, as in onDraw. A rotated shape is
			// tested against its axis-aligned bounding box.
			RectF rectf1 = new RectF(0, 0, shape.bitmap.getWidth(), shape.bitmap.getHeight());
			RectF rectf2 = new RectF();
			Matrix m = new Matrix(shape.matrix);
			m.postConcat(startState.matrix);
			m.postTranslate(drawOffsetX, drawOffsetY);
			m.mapRect(rectf2, rectf1);
			if(rectf2.contains(x, y))
			{
				out = true;
			}
		}
		return out;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		//矩阵操作
		canvas.save();
		// Translating first and then concatenating gives each shape the transform shape.matrix,
		// then startState.matrix, then the offset, which is the same order isContainsXY uses.
		canvas.translate(drawOffsetX, drawOffsetY);
		canvas.concat(startState.matrix);

		//绘制图片
		if(m_shapes != null && m_shapes.size() > 0)
		{
			for(ImageState shape : m_shapes)
			{
				if(shape != null)
				{
					drawShape(canvas, shape);
				}
			}
		}

		canvas.restore();
	}

	private void drawShape(Canvas canvas, ImageState shape)
	{
		if(shape.bitmap != null)
		{
			canvas.drawBitmap(shape.bitmap, shape.matrix, null);
		}
	}

	@Override
	public void releaseImages()
	{
		super.releaseImages();

		if(m_shapes != null && m_shapes.size() > 0)
		{
			for(ImageState shape : m_shapes)
			{
				if(shape != null && shape.bitmap != null)
				{
					shape.bitmap = null;
				}
			}
			m_shapes.clear();
			m_shapes = null;
		}
	}

	public Bitmap getOutputBmp()
	{
		Bitmap out = null;

		out = imageState.bitmap.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(out);

		canvas.save();
		// Values 0 and 4 are the X and Y scale of the image matrix, and dividing by them maps
		// view-space shape positions onto the full-size bitmap. For example, a scale of 0.5 gives
		// a canvas scale of 2, so a shape at (100,100) lands at (200,200).
		final float[] temp = new float[9];
		imageState.matrix.getValues(temp);
		canvas.scale(1 / temp[0], 1 / temp[4]);//还原到和img一样的大小
		if(m_shapes != null && m_shapes.size() > 0)
		{
			for(ImageState shape : m_shapes)
			{
				if(shape != null)
				{
					drawShape(canvas, shape);
				}
			}
		}

		canvas.restore();

		return out;
	}
}
