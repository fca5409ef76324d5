/*
 * Builds a SpecialEffectView for a fixed list of effect items and turns the view's active effects
 * at a given time into RenderItems. render, called directly or posted to the main looper by
 * renderAsync, publishes the view and then sets ready under lock. collectFrames blocks until that
 * has happened, so render must run at least once before any frames come back.
 */
package cn.garmevio.character.special_effect.renderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import cn.garmevio.character.render.RenderItem;
import cn.garmevio.character.special_effect.SpecialEffectItem;
import cn.garmevio.character.special_effect.SpecialEffectView;
import cn.garmevio.graphics.ScalableShape;

import java.util.ArrayList;
import java.util.List;

public class SpecialEffectRenderer
{
	private ArrayList<SpecialEffectItem> effects = new ArrayList<>();
	private ScalableShape graphics;
	private Context context;
	private SpecialEffectView view;
	private Handler handler;
	private final Object lock = new Object();
	/**
	 * Checked without the lock as a fast path. Because view is written before this volatile write,
	 * a reader that sees true also sees the new view.
	 */
	private volatile boolean ready;

	public SpecialEffectRenderer(Context context, List<SpecialEffectItem> effectItems, ScalableShape graphics)
	{
		this.context = context;
		this.effects.addAll(effectItems);
		this.graphics = graphics;
		this.handler = new Handler(Looper.getMainLooper());
		this.ready = false;
	}

	final void render(int width, int height, boolean withTitle)
	{
		view = new SpecialEffectView(context, width, height);
		if(withTitle)
		{
			view.setTitleTime(3000);
		}
		view.clearEffects();
		view.copyEffects(effects, width, height, graphics);
		synchronized(lock)
		{
			ready = true;
			lock.notifyAll();
		}
	}

	public void renderAsync(int width, int height, boolean withTitle)
	{
		handler.post(new RenderTask(this, width, height, withTitle));
	}

	@Nullable
	public List<RenderItem> collectFrames(int targetWidth, int targetHeight, long currentTime)
	{
		if(!ready)
		{
			synchronized (lock)
			{
				// Interrupts are printed and the wait resumes. Since renderAsync runs render on
				// the main looper, a caller waiting here must be on another thread.
				while (!ready)
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		SpecialEffectView currentView = view;
		if(currentView == null)
		{
			return null;
		}
		List<SpecialEffectItem> activeEffects = currentView.getActiveEffects((int) currentTime);
		if((activeEffects == null) || activeEffects.isEmpty())
		{
			return null;
		}
		List<RenderItem> list = new ArrayList<>(activeEffects.size());
		for(SpecialEffectItem item : activeEffects)
		{
			if((item == null) || (item.bitmap == null) || (item.effectData == null))
			{
				continue;
			}
			RenderItem renderItem = new RenderItem();
			renderItem.bitmap = item.bitmap;
			float originWidth = item.bitmap.getWidth();
			float originHeight = item.bitmap.getHeight();
			// Scales are relative to the target size: e.g. a 200-pixel-wide bitmap with both
			// scales at 1 on a 400-wide target gives 0.5.
			renderItem.scaleX = (originWidth * item.effectData.scaleX * item.scaleX) / targetWidth;
			renderItem.scaleY = originHeight * item.effectData.scaleY * item.scaleY / targetHeight;
			// Positions map to normalized coordinates centered on the target, with y negated. For
			// example, with a target of 400, a bitmap of 200, a translate of 100 and an offset of
			// 0, x = (100 - 100) / 200 = 0, and a translateY of 0 gives y = 0.5. targetWidth / 2
			// is integer division.
			renderItem.x = (item.translateX - ((targetWidth - originWidth) / 2f) + item.effectData.offsetX) / (targetWidth / 2);
			renderItem.y = -(item.translateY - ((targetHeight - originHeight) / 2f) + item.effectData.offsetY) / (targetHeight / 2);
			renderItem.index = item.effectData.alpha;
			renderItem.rotation = item.rotation;
			list.add(renderItem);
		}
		return list;
	}

}
