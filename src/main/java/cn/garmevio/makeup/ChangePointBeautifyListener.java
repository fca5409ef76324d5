/*
 * Receives BeautifyView callbacks for a ChangePointPage. Face selection updates the view and the
 * shared FaceTrackCache index, then saves state and redraws. Mask updates go to the page's
 * sonWindow, and any drag of face or feature points marks the page as changed. When face points
 * move while the UI is enabled, the source bitmap is queued on the page's ImageProcessHandler and
 * message 8 asks its thread to reprocess it. The result returns as message 16 to
 * ChangePointPageHandler.
 */
package cn.garmevio.makeup;

import android.graphics.Bitmap;
import android.os.Message;

import cn.garmevio.beautify.BeautifyView;
import cn.garmevio.makeup2.FaceTrackCache;

/**
 * ChangePointPage 的 BeautifyView 监听器
 */
class ChangePointBeautifyListener implements BeautifyView.MakeupListener
{

	final ChangePointPage page;

	ChangePointBeautifyListener(ChangePointPage changePointPage)
	{
		page = changePointPage;
	}

	public void createSprite(int type)
	{

	}

	@Override
	public void onFaceSelected(int index)
	{
		// The index is stored in both the view and the static cache, so the apply button, which
		// reads beautifyView.selectedIndex to index FaceTrackCache.faces, picks the same face.
		page.beautifyView.selectedIndex = index;
		FaceTrackCache.faceIndex = index;
		page.stateStore.saveState();
		page.beautifyView.applyFacePoints();
		page.beautifyView.invalidate();
	}

	@Override
	public void onLip()
	{

	}

	@Override
	public void onFoundation()
	{

	}

	@Override
	public void onEyebrow(boolean isMakeup)
	{

	}

	@Override
	public void onEye(boolean isMakeup)
	{

	}

	@Override
	public void onCheek(boolean isMakeup)
	{

	}

	@Override
	public void onMaskUpdated(Bitmap mask, int originWidth, int originHeight)
	{
		// Mask updates are dropped when the page has no sonWindow.
		if(page.sonWindow != null)
		{
			page.sonWindow.updateImage(mask, originWidth, originHeight);
		}
	}

	public void startDrawing()
	{

	}

	public void stopDrawing()
	{
	}

	/** The face's own points were dragged. */
	@Override
	public void onFacePointsChanged()
	{
		page.pointsChanged = true;
		// 把原图交给图像处理线程重新处理
		if(page.uiEnabled && page.processThread != null && page.srcBitmap != null)
		{
			// ImageProcessHandler sets this queue's capacity to one pair. On message 8 its thread
			// polls one pair and fills in result.
			ImageProcessHandler.BitmapPair pair = new ImageProcessHandler.BitmapPair();
			pair.source = page.srcBitmap;
			page.imageHandler.queue.push(pair);
			Message m = page.imageHandler.obtainMessage();
			m.what = 8;
			page.imageHandler.sendMessage(m);
		}
	}

	/** A feature's points (eyebrows, eyes, lip) were dragged: that counts as a point change. */
	@Override
	public void onFeaturePointsChanged()
	{
		page.pointsChanged = true;
	}

	@Override
	public Bitmap getImage(Object filter, int width, int height)
	{
		// Returns the page's source bitmap, whatever the filter and requested size.
		return page.srcBitmap;
	}

}
