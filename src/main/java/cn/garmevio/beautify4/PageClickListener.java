/*
 * Routes taps on the page's buttons to page actions, gated by page.ready, which it clears for
 * actions that start an animation or hand off to another tool. Back reveals a showing prompt
 * banner, asks for confirmation, or exits. The clip, beautify and face buttons change uiMode and
 * pageState. Prev and next step through the per-image FrameHistory held in
 * Beautify4Page.historyMap under historyLock, decode that entry within maxWidth by maxHeight and
 * refresh the page. Press callbacks from ScaleTouchListener are ignored.
 */
package cn.garmevio.beautify4;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.beautify4.view.MyImageViewer;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.tracker.PocoFaceTracker;


class PageClickListener extends ScaleTouchListener
{
	final Beautify4Page page;

	PageClickListener(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onPressed(View v)
	{
	}

	@Override
	public void onClick(View v)
	{
		// Taps arriving while ready is false are dropped, so a second tap during a transition
		// cannot start another action.
		if(!this.page.ready)
		{
			return;
		}

		if(v == this.page.backBtn)
		{
			// While the banner is showing, back makes its view visible instead of leaving the
			// page.
			if(this.page.promptBanner != null && this.page.promptBanner.isShowing())
			{
				this.page.promptBanner.setViewVisible(true);
			}
			else
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.beautify4_tianmei_back);
				MyBeautyStat.onClickByRes(R.integer.beautyc_5_0_1_back);
				// Only a page opened with both fromCamera and fromAlbum set asks for confirmation;
				// otherwise back exits the site at once.
				if(page.fromCamera && page.fromAlbum)
				{
					page.confirmExit();
				}
				else
				{
					this.page.site.exit(this.page.getContext());
				}
			}
		}
		else if(v == this.page.closeBtn)
		{
			this.page.handleClose();
		}
		else if(v == this.page.clipBtn || v == this.page.clipBtn2)
		{
			// When canClip returns false the tap does nothing and ready stays true.
			if(this.page.canClip())
			{
				// Input stays blocked from here until the clip tool hands back (ClipResultCallback).
				this.page.ready = false;
				StatTracker.trackResId(this.page.getContext(), R.integer.beautify4_clip);
				MyBeautyStat.onClickByRes(R.integer.beautyc_5_0_1_clip);
				this.page.switchUiMode(this.page.uiMode, UiMode.CLIP, true);
				this.page.uiMode = UiMode.CLIP;
				this.page.showImage(this.page.sourceBitmap, null);
				this.page.sourceBitmap = null;
				this.page.enterMode(null, null);
			}
		}
		else if(v == this.page.autoFaceBtn)
		{
			// A face counts as present if it was already checked on this page or the tracker
			// currently holds a valid result; otherwise only a tip is shown.
			boolean hasFace = PocoFaceTracker.getInstance().isValidNow();
			if(this.page.faceChecked || hasFace)
			{
				this.page.applyAutoFace();
			}
			else
			{
				this.page.showFaceTip();
			}
		}
		else if(v == this.page.manualFaceBtn)
		{
			boolean hasFace = PocoFaceTracker.getInstance().isValidNow();
			if(this.page.faceChecked || hasFace)
			{
				this.page.applyManualFace();
			}
			else
			{
				this.page.showFaceTip();
			}
		}
		else if(v == this.page.beautifyButton)
		{
			this.page.ready = false;
			StatTracker.trackResId(this.page.getContext(), R.integer.beautify4_beautify);
			MyBeautyStat.onClickByRes(R.integer.beautyc_5_0_1_beauty);
			// pageState is set to 2 before the animation starts; ready is left false here and must
			// be set back elsewhere, as PageShowAnimListener does when its animation ends.
			this.page.pageState = 2;
			this.page.uiMode = UiMode.BEAUTIFY;
			this.page.toBeautifyAnim.start();
		}
		else if(v == this.page.faceButton)
		{
			this.page.ready = false;
			// A tap while pageState is already 2 plays backAnim and leaves pageState and uiMode
			// unchanged.
			if(this.page.pageState == 2)
			{
				this.page.backAnim.start();
			}
			else
			{
				this.page.pageState = 2;
				this.page.uiMode = UiMode.FACE;
				this.page.toMakeupAnim.start();
			}
		}
		else if(v == this.page.prevBtn)
		{
						if(this.page.currentItem != null)
			{
				if(this.page.viewer instanceof MyImageViewer)
				{
					// toKey maps the current item to its history key; a null key ends handling
					// before the lock is taken.
					String keyPath = this.page.toKey(this.page.currentItem);
					if(keyPath == null)
					{
						return;
					}
					FaceTrackCache.reset();
					// The lookup, the step back and the decode all happen inside one synchronized
					// block on historyLock.
					synchronized(Beautify4Page.historyLock)
					{
						FrameHistory history = Beautify4Page.historyMap.get(keyPath);
						if(history != null && history.hasPrevious())
						{
							StatTracker.trackResId(this.page.getContext(), R.integer.beautify4_previous);
							MyBeautyStat.onClickByRes(R.integer.beautyc_5_0_1_before);
							this.page.sourceBitmap = null;

							// The entry returned by previous() is turned into a key and then into
							// a PhotoInfo for decoding.
							PhotoInfo photo = MediaUtils.getPhotoInfo(this.page.toKey(history.previous()));

							// The decode is given the page's maxWidth and maxHeight, and its
							// result replaces the viewer's bitmap before refreshView and
							// refreshState run.
							Bitmap b = ImageUtils2.decodeImage(this.page.getContext(), photo, this.page.maxWidth, this.page.maxHeight);
							this.page.viewer.setCurBitmap(b);

							this.page.refreshView();
							this.page.refreshState();
						}
					}
				}
			}
		}
		else if(v == this.page.nextBtn)
		{
			if(this.page.currentItem != null)
			{
				if(this.page.viewer instanceof MyImageViewer)
				{
					String keyPath = this.page.toKey(this.page.currentItem);
					if(keyPath == null)
					{
						return;
					}
					synchronized(Beautify4Page.historyLock)
					{
						FrameHistory history = Beautify4Page.historyMap.get(keyPath);
						// Same sequence as the previous branch, using hasNext and next to move
						// forward through the history.
						if(history != null && history.hasNext())
						{
							StatTracker.trackResId(this.page.getContext(), R.integer.beautify4_next);
							MyBeautyStat.onClickByRes(R.integer.beautyc_5_0_1_after);
							this.page.sourceBitmap = null;

							PhotoInfo photo = MediaUtils.getPhotoInfo(this.page.toKey(history.next()));

							Bitmap b = ImageUtils2.decodeImage(this.page.getContext(), photo, this.page.maxWidth, this.page.maxHeight);
							this.page.viewer.setCurBitmap(b);

							this.page.refreshView();
							this.page.refreshState();
						}
					}
				}

			}
		}
	}
}
