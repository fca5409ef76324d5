/*
 * Handles the cheek item list and its strength slider for the makeup page, writing results into
 * the page's shared makeupConfig for the face at FaceTrackCache.faceIndex and then asking the page
 * to refresh. Slider moves only feed the value display; the strength is stored when the touch ends
 * and read back into the bar when its animation starts. Item clicks swap the cheek makeup of one
 * type, and the scroll and animation callbacks slide the cheek layout's logo.
 */
package cn.garmevio.makeup;

import android.view.View;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrAdapter;
import cn.garmevio.makeup.makeup_rl.MakeupCheekRecyclerLayout;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup.makeup_rl.MakeupRLRecyclerView;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ScreenUtils;

class AlphaAdapterListener implements AbsAlphaFrAdapter.AbsAlphaFrListener
{
	final MakeupPage page;

	AlphaAdapterListener(MakeupPage page)
	{
		this.page = page;
	}

	@Override
	public void onProgressChanged(MySeekBar bar, int progress)
	{
		page.onSeekProgressListener(bar, progress, 100);
	}

	@Override
	public void onStopTrackingTouch(MySeekBar bar)
	{
		page.seekValueView.setVisibility(View.GONE);
		// The strength belongs to the currently tracked face; other faces keep their own stored
		// values.
		page.makeupConfig.strengths[FaceTrackCache.faceIndex].cheek = bar.getProgress();
		page.refreshMakeup();
	}

	@Override
	public void onStartTrackingTouch(MySeekBar bar)
	{
		page.seekValueView.setVisibility(View.VISIBLE);
		page.onSeekProgressListener(bar, bar.getProgress(), 100);
	}

	@Override
	public void onAnimationStarted(MySeekBar bar, boolean mayFire)
	{
		if(bar != null)
		{
			bar.setProgress(page.makeupConfig.strengths[FaceTrackCache.faceIndex].cheek);
		}
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData data, int position)
	{
		// Clicks are ignored until the page has enabled its UI and its resources are ready.
		if(!page.uiEnabled || !page.resReady)
		{return;}
		MakeupRes res = null;
		if(data != null)
		{
			if(data instanceof MakeupRLAdapter.ItemData)
			{
				MakeupRLAdapter.ItemData itemData = (MakeupRLAdapter.ItemData)data;
				res = (MakeupRes)itemData.tag;
			}
		}
		// Clicking the already selected position does nothing, not even a refresh.
		if(page.cheekSelectedIndex != position)
		{
			page.cheekSelectedIndex = position;
			page.cheekAdapter.selectPosition(position, false, false);

			if(res != null && res.m_groupRes != null && res.m_groupRes.length > 0)
			{
				MakeupType type = MakeupType.GetType(res.m_groupRes[0].m_makeupType);
				// Existing items of the clicked resource's type are removed first, so the new
				// cheek replaces the old one rather than stacking; the type is read from the first
				// group entry only.
				BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], type);

				if(page.statIdMaps != null && FaceTrackCache.faceIndex < page.statIdMaps.length)
				{
					if(page.statIdMaps[FaceTrackCache.faceIndex] != null)
					{
						page.statIdMaps[FaceTrackCache.faceIndex].put(res.m_groupRes[0].m_makeupType, res.m_tjId);
					}
				}
				for(int i = 0; i < res.m_groupRes.length; i++)
				{
					// A resource with m_id 0 applies nothing, so clicking it leaves its type
					// removed from the face; a null res skips this whole block and only refreshes.
					if(res.m_id != 0)
					{
						MakeupPage.applyMakeupData(page, res.m_groupRes[i]);
					}
				}
			}

			page.refreshMakeup();
		}
	}

	@Override
	public void onItemScroll(View view, float transTranslateX, float degree, boolean isDragLogo)
	{
		// With logoWidth as 180 scaled pixels: dragging at x 60 gives translation -120 and any x
		// past 180 gives 0; when not dragging, degree 1 gives 0 and degree 0 gives -180.
		int logoWidth = ScreenUtils.getRealPixel(180);
		MakeupRLRecyclerView logoView = page.resRecyclerLayout;
		if(logoView != null && logoView instanceof MakeupCheekRecyclerLayout)
		{
			if(isDragLogo)
			{
				if(transTranslateX <= logoWidth)
				{
					((MakeupCheekRecyclerLayout)logoView).setTransLogoTranslationX((transTranslateX - logoWidth));
				}
				else
				{
					((MakeupCheekRecyclerLayout)logoView).setTransLogoTranslationX(0);
				}
			}
			else
			{
				((MakeupCheekRecyclerLayout)logoView).setTransLogoTranslationX(logoWidth * (degree - 1));
			}
		}
	}

	@Override
	public void onAnimationFinished(MySeekBar bar, boolean mayFire)
	{
		MakeupRLRecyclerView logoView = page.resRecyclerLayout;
		if(logoView instanceof MakeupCheekRecyclerLayout)
		{
			// mayFire moves the logo to -181 scaled pixels; otherwise it goes back to 0.
			if(mayFire)
			{
				((MakeupCheekRecyclerLayout)logoView).setTransLogoTranslationX(-ScreenUtils.getRealPixel(181));
			}
			else
			{
				((MakeupCheekRecyclerLayout)logoView).setTransLogoTranslationX(0);
			}
		}
	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData data, int position)
	{

	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData data, int position)
	{

	}
}
