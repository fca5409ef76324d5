/*
 * Maps the generic PageController calls onto an ImageTask and a NoseAndToothSite. Slider calls
 * read and write the processor's strength, onSave starts face detection, and onPause and restore
 * start retouching. Results reach the page through a ProcessorCallbackAdapter. onDestroy and
 * recycle leave the page with a parameter map holding the image and the back-animation parameters.
 */
package cn.garmevio.noseAndtooth.abs;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.noseAndtooth.sites.NoseAndToothSite;

import java.util.HashMap;

public abstract class NoseAndToothPresenter implements PageController
{
	private Context context;
	private NoseAndToothSite site;
	private ImageTask processor;
	BackAnimPage page;

	public NoseAndToothPresenter(Context context, BackAnimPage page, BaseSite site)
	{
		// The site must be a NoseAndToothSite, or the cast throws ClassCastException.
		this.site = (NoseAndToothSite)site;
		this.context = context;
		// page is still null while createProcessor runs, so an override cannot use it.
		processor = createProcessor();
		this.page = page;

		registerCallback();
	}

	public abstract BaseImageProcessor createProcessor();

	private void registerCallback()
	{
		ProcessorCallbackAdapter callback = new ProcessorCallbackAdapter(this);
		processor.setCallback(callback);
	}

	@Override public void onShow()
	{
		if(page.isBackAnimating())
		{
			page.onBackAnimEnd();
		}
		else
		{
			// Without a running back animation the page is left through onDestroy, which sends the
			// unprocessed input image on.
			onDestroy();
		}
	}

	@Override public int getMode()
	{
		return processor.getMaxProgress();
	}

	@Override public void onHide()
	{
		processor.reset();
	}

	@Override public Bitmap getThumbnail()
	{
		return processor.getThumbnail();
	}

	@Override public Bitmap getBitmap()
	{
		return processor.getResultBitmap();
	}

	@Override public int getCurrentIndex()
	{
		return processor.getProgress();
	}

	@Override public String getTitle()
	{
		return processor.getTitle();
	}

	@Override public void onDestroy()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", processor.getResultBitmap());
		// Back-animation params are merged after img, so a key of the same name there replaces the
		// image.
		params.putAll(page.getBackAnimParams());

		site.openNextPage(context, params);
	}

	@Override public void onPause()
	{
		page.resetBackAnim();
		processor.release();
	}

	@Override public void onSave()
	{
		page.resetBackAnim();
		processor.startTask();
	}

	@Override public int getTotal()
	{
		return processor.getStatus();
	}

	@Override public void recycle()
	{
		HashMap<String, Object> params = new HashMap<>();
		// Prefers the processed result and falls back to the input image when nothing has been
		// processed yet.
		if(processor.getThumbnail() != null)
		{
			params.put("img", processor.getThumbnail());
		}
		else
		{
			params.put("img", processor.getResultBitmap());
		}
		params.putAll(page.getBackAnimParams());

		site.openPreviousPage(context, params);
	}

	@Override public void setData(Object data)
	{
		processor.setData(data);
		page.setViewImage(processor.getResultBitmap());
	}

	@Override public void restore()
	{
		// The points were put back: the picture is retouched again with them.
		processor.release();
	}
	@Override public void setMode(int mode)
	{
		processor.setProgress(mode);
	}
}
