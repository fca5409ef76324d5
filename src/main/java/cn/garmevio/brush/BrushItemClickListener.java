/*
 * Reacts to taps in the brush list. Two special child ids open the download-more page or the
 * recommendation items. Any other tap on a child (index above 0) selects that brush. Its stamp
 * images are decoded, scaled to the picture size and passed to the drawing view along with its
 * angle, scale and stroke ranges. The choice is then recorded in selectedId and usedIds.
 */
package cn.garmevio.brush;

import android.graphics.Bitmap;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

class BrushItemClickListener implements BaseExAdapter.ExAdapterListener
{
	final BrushPage page;
	BrushItemClickListener(BrushPage page){this.page = page;}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem item, int pos, int index)
	{
		// The first child id picks the action: -14 marks the download-more item and -15 the
		// recommendation item.
		switch(item.childIds[0])
		{
			case -14:
			{
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_指尖魔法_下载更多);
				page.openDownloadMore(ResType.BRUSH);
			}
			break;
			case -15:
			{
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_指尖魔法_推荐位);
				Object url = ((RecommendExAdapter.ItemInfo)item).ex;
				page.openRecommend((ArrayList)url, ResType.BRUSH.GetValue());
			}
			break;
			default:
			{
				// Index 0 is skipped, so only children at index 1 and above select a brush.
				if(index > 0)
				{
					RecommendExAdapter.ItemInfo info = (RecommendExAdapter.ItemInfo)item;
					int id = info.childIds[index];
					// Tapping the brush that is already selected changes nothing.
					if(page.selectedId != id)
					{
						// An id of 0 skips loading but still becomes selectedId below.
						if(id != 0)
						{
							BrushRes group = BgmResMgr.getInstance().findRes(id);
							if(group != null && group.m_res != null)
							{
								if(page.orgBmp != null)
								{
									Object[] res = group.m_res;
									int len = res.length;
									Bitmap[] stamps = new Bitmap[len];
									for(int i = 0; i < len; i++)
									{
										stamps[i] = Utils.DecodeImage(page.getContext(), res[i], 0, -1, -1, -1);
									}

									// The scale measures the longer side against 1024: a 3000x2000
									// picture gives 3000/1024 ≈ 2.93, and a 768x1024 one gives
									// 1.0.
									float scale = 1f;
									if(page.orgBmp.getWidth() > page.orgBmp.getHeight())
									{
										scale = page.orgBmp.getWidth() / 1024f;
									}
									else
									{
										scale = page.orgBmp.getHeight() / 1024f;
									}
									if(page.graffitiView != null)
									{
										page.graffitiView.setStamps(stamps, scale);
										page.graffitiView.setAngleRange((int)group.m_ra, (int)group.m_rb);
										page.graffitiView.setScaleRange(group.m_sa, group.m_sb);
										// The stroke width sits 80% of the way from m_da to m_db
										// and is then scaled; m_da 10, m_db 30 and scale 2 give
										// (10 + 20 × 0.8) × 2 = 52.
										page.graffitiView.setStrokeWidth((group.m_da + (group.m_db - group.m_da) * 0.8f) * scale);
									}

									page.curRes = group;
								}
							}
						}
						page.selectedId = id;
						if(page.usedIds != null)
						{
							// If the new brush did not load, curRes still holds the earlier brush,
							// so its stat id is recorded again; 0 is recorded when no brush was
							// ever current.
							page.usedIds.add(page.curRes != null ? page.curRes.m_tjId : 0);
						}
					}
				}
			}
		}
	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem item, int pos, int index)
	{

	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem item, int pos, int index)
	{

	}

	@Override
	public void onItemPressed(final AbsAdapter.ItemData item, final int resid)
	{

	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int resid)
	{

	}

	@Override
	public void onItemClick(AbsAdapter.ItemData item, int resid)
	{

	}
}
