package cn.garmevio.rise;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The rise tool's picture: the band between two guides (RiseImageLayout) is what the seek bar
 * stretches or shrinks (setStretchDegree); the user drags a guide to move that edge of the band,
 * or the band between them. A stretch that the seek bar lets go of is a step: the stretched
 * picture becomes the base, which undo and redo step through.
 */
public class RisePreView extends View
{
	public interface RisePreViewListener
	{
		void onUndoAvailable();

		void onUndoUnavailable();

		void onRedoAvailable();

		void onRedoUnavailable();

		void setPanelVisible(boolean visible);

		void setUndoVisible(boolean visible);

		void onProgressReset();
	}

	/** What a touch moves: 1 the top guide, 2 the bottom guide, 3 the band; 0 nothing. */
	int mode;
	boolean touchDown;
	boolean cancelled;
	boolean animating;
	/** The drag hint's scale, which playAnimation runs. */
	float scaleX = 0.2f;
	float scaleY = 1.0f;

	protected RiseImageLayout layout = new RiseImageLayout(true);
	protected RisePreViewListener listener;
	protected final ArrayList<Bitmap> steps = new ArrayList<>();
	protected int stepIndex = -1;
	protected boolean original;
	protected float lastY;
	protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	protected final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RisePreView(Context context)
	{
		super(context);
		guidePaint.setColor(0xffffffff);
		guidePaint.setStrokeWidth(3);
		guidePaint.setStyle(Paint.Style.STROKE);
	}

	public void setOnListener(RisePreViewListener listener)
	{
		this.listener = listener;
	}

	public void setBitmap(Bitmap bmp)
	{
		steps.clear();
		steps.add(bmp);
		stepIndex = 0;
		layout = new RiseImageLayout(true);
		if(getWidth() > 0)
		{
			layout.setViewSize(getWidth(), getHeight());
			layout.setBitmap(bmp);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		layout.setViewSize(w, h);
		if(stepIndex >= 0)
		{
			layout.setBitmap(steps.get(stepIndex));
		}
	}

	/** The shown picture's height in the view. */
	public int getImgHeight()
	{
		return layout.getBottomEdge() - layout.getTopEdge();
	}

	/** The picture as it stands: the base, stretched by the seek bar's degree. */
	public Bitmap getOutPutBmp()
	{
		if(stepIndex < 0)
		{
			return null;
		}
		return layout.degree != 0 ? layout.createResultBitmap() : steps.get(stepIndex);
	}

	public boolean isModified()
	{
		return stepIndex > 0 || layout.degree != 0;
	}

	/**
	 * degree -1 to 1: the band's stretch. With commit, a stretch becomes a step: the stretched
	 * picture is the new base (with the band over the stretched part) and the seek bar goes back
	 * to 0.
	 */
	public void setStretchDegree(float degree, boolean commit)
	{
		if(!layout.hasBitmap())
		{
			return;
		}
		layout.setDegree(degree);
		if(commit && degree != 0)
		{
			int top = layout.getBoundary(true);
			int bottom = layout.getBoundary(false);
			Bitmap result = layout.createResultBitmap();
			while(steps.size() > stepIndex + 1)
			{
				steps.remove(steps.size() - 1);
			}
			steps.add(result);
			stepIndex++;
			showStep(top, bottom);
			if(listener != null)
			{
				listener.onProgressReset();
			}
		}
		invalidate();
	}

	/** Lays the current step out with the band at top..bottom (view rows), unstretched. */
	protected void showStep(int top, int bottom)
	{
		layout.degree = 0;
		layout.setBitmap(steps.get(stepIndex));
		layout.setBounds(Math.max(top, layout.getTopEdge()), Math.min(bottom, layout.getBottomEdge()));
		layout.setBitmap(steps.get(stepIndex));
		if(listener != null)
		{
			if(stepIndex > 0) listener.onUndoAvailable();
			else listener.onUndoUnavailable();
			if(stepIndex < steps.size() - 1) listener.onRedoAvailable();
			else listener.onRedoUnavailable();
		}
		invalidate();
	}

	public void undo()
	{
		if(stepIndex > 0)
		{
			stepIndex--;
			showStep(layout.getBoundary(true), layout.getBoundary(false));
		}
	}

	public void redo()
	{
		if(stepIndex < steps.size() - 1)
		{
			stepIndex++;
			showStep(layout.getBoundary(true), layout.getBoundary(false));
		}
	}

	/** While pressed, the picture as it came in shows. */
	public void showOriginal(boolean show)
	{
		original = show;
		invalidate();
	}

	/** Back to the picture as it came in. */
	public void reset()
	{
		cancelled = true;
		if(stepIndex > 0 || layout.degree != 0)
		{
			stepIndex = 0;
			showStep(layout.getBoundary(true), layout.getBoundary(false));
			if(listener != null)
			{
				listener.onProgressReset();
			}
		}
	}

	public void release()
	{
		steps.clear();
		stepIndex = -1;
		layout.setBitmap(null);
	}

	/** The drag hint: the guides' handle grows from nothing to its size, once. */
	public void playAnimation()
	{
		if(animating || cancelled || touchDown)
		{
			return;
		}
		animating = true;
		ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
		anim.setDuration(800);
		anim.addUpdateListener(new PreViewAnimatorUpdater(this, 1f, 1f));
		anim.addListener(new PreViewAnimatorEndListener(this));
		anim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!layout.hasBitmap())
		{
			return false;
		}
		float y = event.getY();
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchDown = true;
				lastY = y;
				if(layout.topTouchArea.contains(event.getX(), y)) mode = 1;
				else if(layout.bottomTouchArea.contains(event.getX(), y)) mode = 2;
				else if(layout.isInTouchArea(y)) mode = 3;
				else mode = 0;
				if(mode != 0 && listener != null)
				{
					listener.setPanelVisible(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = (int)(y - lastY);
				lastY = y;
				if(mode == 0 || dy == 0 || layout.degree != 0)
				{
					break;
				}
				int top = layout.getBoundary(true);
				int bottom = layout.getBoundary(false);
				int min = layout.getTopEdge();
				int max = layout.getBottomEdge();
				int gap = Math.max(1, getHeight() / 20);
				if(mode == 1) top = Math.max(min, Math.min(bottom - gap, top + dy));
				else if(mode == 2) bottom = Math.min(max, Math.max(top + gap, bottom + dy));
				else
				{
					dy = Math.max(min - top, Math.min(max - bottom, dy));
					top += dy;
					bottom += dy;
				}
				layout.setBounds(top, bottom);
				layout.setBitmap(steps.get(stepIndex));
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchDown = false;
				mode = 0;
				if(listener != null)
				{
					listener.setPanelVisible(true);
				}
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(stepIndex < 0 || !layout.hasBitmap())
		{
			return;
		}
		if(original)
		{
			Bitmap first = steps.get(0);
			float s = Math.min(getWidth() * 1f / first.getWidth(), getHeight() * 1f / first.getHeight());
			int w = (int)(first.getWidth() * s);
			int h = (int)(first.getHeight() * s);
			canvas.drawBitmap(first, null, new Rect((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
			return;
		}
		Bitmap bmp = layout.bitmap;
		canvas.drawBitmap(bmp, layout.topMask, layout.topRegion, paint);
		canvas.drawBitmap(bmp, layout.centerMask, layout.centerRegion, paint);
		canvas.drawBitmap(bmp, layout.bottomMask, layout.bottomRegion, paint);
		canvas.drawPath(layout.topPath, guidePaint);
		canvas.drawPath(layout.bottomPath, guidePaint);
		if(animating)
		{
			float cx = getWidth() / 2f;
			float half = getWidth() * scaleX / 2f;
			float cy = (layout.guideRect.top + layout.guideRect.bottom) / 2f;
			canvas.drawLine(cx - half, cy, cx + half, cy, guidePaint);
			canvas.drawLine(cx, cy - layout.guideRect.height() * scaleY / 2f, cx, cy + layout.guideRect.height() * scaleY / 2f, guidePaint);
		}
	}
}
