/*
 * Draws a marker bitmap, scaled and rotated, over each face rectangle directly on this view's
 * canvas. setFaceData hands new rectangles to onDraw through mTempFaceDatas and mDrawState, which
 * also throttles drawing: data that arrives while a draw is pending, or within 200 ms after one,
 * is dropped. setFaceFocusType picks and decodes the marker, setFaceDegree sets its rotation, and
 * clearAll or empty data erases the markers on the next draw.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import my.zaldeZo.R;

public class FaceRectView extends ImageView
{
	/**
	 * 0 means idle and accepting data, 1 means data posted and waiting for onDraw, and 2 means
	 * drawn and waiting for the 200 ms reset.
	 */
	private int mDrawState;
	/**
	 * Starts at -1 so the first setFaceFocusType call always decodes.
	 */
	private int mFaceType = -1;
	private Bitmap mFaceRectBmp;
	private RectF[] mFaceDatas;
	private RectF[] mTempFaceDatas;
	private int mFaceDegree;
	private boolean isClear;
	private boolean mDrawEnable = true;
	private Matrix mMatrix;

	public FaceRectView(Context context)
	{
		super(context);
	}

	public void setFaceFocusType(int type){
		// Passing the same type again does nothing, which is why onDraw resets mFaceType to -1
		// before a reload.
		if(type != mFaceType){
			mFaceType = type;
			if(mFaceRectBmp != null && !mFaceRectBmp.isRecycled()){
				mFaceRectBmp.recycle();
				mFaceRectBmp = null;
			}
			mFaceRectBmp = null;
			try {
				if(mFaceType == 0){
					mFaceRectBmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_face_rect);
				}else if(mFaceType ==1 ){
					mFaceRectBmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.focus_face);
				}

			} catch (Throwable t) {
				// A failed decode leaves mFaceRectBmp null, and onDraw then skips drawing.
				t.printStackTrace();
			}
		}
	}

	public void setFaceDegree(int deg)
	{
		mFaceDegree = deg;
	}

	public void setFaceData(RectF[] datas)
	{
		if ((datas == null) || (datas.length < 1))
		{
			clearAll();
		} else
		{
			// Drops this frame while a previous one is pending or was just drawn.
			if (mDrawState != 0)
			{
				return;
			}
			mDrawState = 1;
			mTempFaceDatas = datas;
			isClear = false;
			postInvalidate();
		}
	}

	public void setFaceData(Rect[] datas){
		RectF[] data = null;
		if(datas != null && datas.length > 0){
			// Null entries stay null and are skipped by onDraw. A null or empty input passes null
			// on, which clears the view.
			data = new RectF[datas.length];
			for(int i=0; i<datas.length; i++){
				if(datas[i] != null){
					data[i] = new RectF();
					data[i].left = datas[i].left*1.0f;
					data[i].top = datas[i].top*1.0f;
					data[i].right = datas[i].right*1.0f;
					data[i].bottom = datas[i].bottom*1.0f;
				}
			}
		}
		setFaceData(data);
	}

	public void setDrawEnable(boolean drawEnable){
		this.mDrawEnable = drawEnable;
	}

	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		if(!mDrawEnable){
			mDrawState = 0;
			return;
		}
		if (isClear)
		{
			mDrawState = 0;
			return;
		}

		// Takes the latest pending data. Each early return below resets mDrawState to 0 so that
		// new data is accepted again.
		mFaceDatas = mTempFaceDatas;
		if ((mFaceDatas == null) || (mFaceDatas.length < 1))
		{
			mDrawState = 0;
			return;
		}

		if (mFaceRectBmp == null || mFaceRectBmp.isRecycled())
		{
			int faceType = mFaceType;
			mFaceType = -1;
			setFaceFocusType(faceType);
		}
		if (mFaceRectBmp == null)
		{
			mDrawState = 0;
			return;
		}
		if (mFaceRectBmp.isRecycled())
		{
			mDrawState = 0;
			return;
		}
		mDrawState = 2;

		for (int i = 0; i < mFaceDatas.length; i++)
		{
			RectF rectf = mFaceDatas[i];
			if (rectf == null)
			{
				continue;
			}

			if (mMatrix == null){
				mMatrix = new Matrix();
			}
			mMatrix.reset();
			mMatrix.postRotate(mFaceDegree, mFaceRectBmp.getWidth() / 2, mFaceRectBmp
				.getHeight() / 2);
			// At 90 or 270 degrees the rotated bitmap's sides swap, so the scale divides by the
			// swapped sides. right and bottom act as the target width and height: a 100x50 bitmap
			// at 90 degrees with right 200 and bottom 100 scales by 4 and 1.
			if (mFaceDegree % 180 == 0)
			{
				mMatrix.postScale(rectf.right / mFaceRectBmp.getWidth(), rectf.bottom / mFaceRectBmp
					.getHeight());
			} else
			{
				mMatrix.postScale(rectf.right / mFaceRectBmp.getHeight(), rectf.bottom / mFaceRectBmp
					.getWidth());
			}
			mMatrix.postTranslate(rectf.left, rectf.top);
			paramCanvas.drawBitmap(mFaceRectBmp, mMatrix, null);
		}

		// Keeps mDrawState at 2 for 200 ms, which limits redraws to about five per second.
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mDrawState = 0;
			}
		}, 200L);
	}

	public void clearAll()
	{
		// Skips the extra invalidation when the view is already cleared.
		if (isClear)
		{
			return;
		}
		isClear = true;
		mTempFaceDatas = null;
		postInvalidate();
	}

	public void release()
	{
		if (mFaceRectBmp != null && !mFaceRectBmp.isRecycled())
		{
			mFaceRectBmp.recycle();
			mFaceRectBmp = null;
		}
	}
}
