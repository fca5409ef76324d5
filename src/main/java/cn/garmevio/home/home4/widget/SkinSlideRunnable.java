/*
 * Steps a frame-by-frame slideshow on a CommonSkinPage. Each run shows the next frame's decoded
 * bitmap and schedules page.frameRunnable after that frame's delay; after the last frame it clears
 * playing and calls onFinish with the page's data and extra.
 */
package cn.garmevio.home.home4.widget;

class SkinSlideRunnable implements Runnable
{
	final CommonSkinPage page;

	SkinSlideRunnable(CommonSkinPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		// The index is incremented before use, so it must start one before the frame to show; with
		// 3 frames, the run that makes it 3 ends the show.
		page.frameIndex++;
		if(page.frameIndex < page.frames.size()){
			if(page.frameView != null)
				page.frameView.setImageBitmap(page.decodeBitmap(page.frames.get(page.frameIndex).path));
			page.frameView.postDelayed(page.frameRunnable, page.frames.get(page.frameIndex).delay);
		}else
		{
			page.playing = false;
			if(page.callback != null)
				page.callback.onFinish(page.data, page.extra);
		}
	}
}
