/*
 * Drives the makeup page's category lists and strength slider. A click on an item removes this
 * face's items of that makeup type, applies the chosen group, records its stat id and redraws.
 * Slider events read and store per-face strengths chosen by the current category index, and scroll
 * or animation events slide the cheek or lip layout's logo. Every per-face array is indexed by
 * FaceTrackCache.faceIndex, so a face must be chosen before these callbacks run. Category 0 reads
 * the overall level rather than a strength.
 */
package cn.garmevio.makeup;

import android.view.View;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrAdapter;
import cn.garmevio.makeup.makeup_rl.MakeupCheekRecyclerLayout;
import cn.garmevio.makeup.makeup_rl.MakeupLipRecyclerLayout;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ScreenUtils;

class MakeupSeekListener implements AbsAlphaFrAdapter.AbsAlphaFrListener
{
	MakeupPage page;

	MakeupSeekListener(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData _item, int _index)
	{
		// Clicks are ignored while the UI is disabled, or while listEnabled is false, which is the
		// case with several faces until one is chosen.
		if(page.uiEnabled && page.listEnabled)
		{
			MakeupRes res = null;
			// Both real and null items carry a MakeupRes in tag; any other item kind leaves res
			// null, so only the selection and the redraw happen.
			if(_item != null)
			{
				if(_item instanceof MakeupRLAdapter.ItemData)
				{
					res = (MakeupRes)((MakeupRLAdapter.ItemData)_item).tag;

				}else if(_item instanceof MakeupRLAdapter.NullItemData)
				{
					res = (MakeupRes)((MakeupRLAdapter.NullItemData)_item).tag;
				}
			}
			// Clicking the item that is already selected does nothing, not even a redraw; a new
			// index is also kept per category in typeSelectedIndexes.
			if(page.selectedIndex != _index)
			{
				page.selectedIndex = _index;
				page.typeSelectedIndexes[page.curTypeIndex] = page.selectedIndex;
				page.resList.selectPosition(_index, false, false);

				if(res != null && res.m_groupRes != null && res.m_groupRes.length > 0)
				{
					MakeupType srcType = MakeupType.GetType(res.m_groupRes[0].m_makeupType);
					// Removing first leaves one entry per type on this face; an upper eyeliner or
					// eyelash also drops its lower partner, matching the slider, which stores one
					// strength for both.
					switch(srcType)
					{
						case EYELINER_UP_L:
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], srcType);
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], MakeupType.EYELINER_DOWN_L);
							break;
						case EYELASH_UP_L:
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], srcType);
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], MakeupType.EYELASH_DOWN_L);
							break;
						default: BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.itemLists[FaceTrackCache.faceIndex], srcType);
					}

					//素材类型与当前分类一致时才应用
					boolean isFormulaType = false;
					// The group is applied only when its type matches the category, for example
					// LIP in category 3; category 0 never applies here.
					switch(page.curTypeIndex)
					{
						case 1: if(srcType.GetValue() == MakeupType.FOUNDATION.GetValue()){isFormulaType = true;} break;
						case 2: if(srcType.GetValue() == MakeupType.CHEEK_L.GetValue()){isFormulaType = true;} break;
						case 3: if(srcType.GetValue() == MakeupType.LIP.GetValue()){isFormulaType = true;} break;
						case 4: if(srcType.GetValue() == MakeupType.EYEBROW_L.GetValue()){isFormulaType = true;} break;
						case 5: if(srcType.GetValue() == MakeupType.KOHL_L.GetValue()){isFormulaType = true;} break;
						case 6: if(srcType.GetValue() == MakeupType.EYELINER_UP_L.GetValue()){isFormulaType = true;} break;
						case 7: if(srcType.GetValue() == MakeupType.EYELASH_UP_L.GetValue()){isFormulaType = true;} break;
						case 8: if(srcType.GetValue() == MakeupType.EYE_L.GetValue()){isFormulaType = true;} break;
					}
					if(isFormulaType)
					{
						page.makeupConfig.applyMakeup(res.m_groupRes[0]);
					}

					// The stat id is recorded only when this face's map exists, keyed by the first
					// group's type, so a later pick of the same type replaces it.
					if(page.statIdMaps != null && FaceTrackCache.faceIndex < page.statIdMaps.length && page.statIdMaps[FaceTrackCache.faceIndex] != null)
					{
						page.statIdMaps[FaceTrackCache.faceIndex].put(res.m_groupRes[0].m_makeupType, res.m_tjId);
					}

					for(int i = 0; i < res.m_groupRes.length; i++)
					{
						// m_id 0 marks the makeup-removal item: its types were already removed
						// above and nothing new is added.
						if(res.m_id != 0) //非卸妆
						{
							MakeupPage.applyMakeupData(page, res.m_groupRes[i]);
						}
					}
				}
				// Runs for every changed index, even when no res was found.
				page.refreshMakeup();
			}
		}
	}

	@Override
	public void onProgressChanged(MySeekBar _seekBar, int _process)
	{
		// Live preview on a scale of 100; nothing is stored until release.
		page.onSeekProgressListener(_seekBar, _process, 100);
	}

	@Override
	public void onAnimationStarted(MySeekBar _seekBar, boolean _isReset)
	{
		// Sets the slider to this face's stored value for the current category; categories outside
		// 0 to 8 give 0.
		int process = 0;
		switch(page.curTypeIndex)
		{
			case 0: process = page.makeupConfig.levels[FaceTrackCache.faceIndex]; break;
			case 1: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].foundation; break;
			case 2: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].cheek; break;
			case 3: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].lip; break;
			case 4: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyebrow; break;
			case 5: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].kohl; break;
			case 6: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelinerUp; break;//上睑线
			case 7: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelashUp; break;//上睫毛
			case 8: process = page.makeupConfig.strengths[FaceTrackCache.faceIndex].eye; break;//美瞳
		}
		if(_seekBar != null)
		{
			_seekBar.setProgress(process);
		}
	}


	@Override
	public void onStartTrackingTouch(final MySeekBar _seekBar)
	{
		// Shows the value label and previews the current position at once, before any drag.
		page.seekValueView.setVisibility(View.VISIBLE);
		page.onSeekProgressListener(_seekBar, _seekBar.getProgress(), 100);
	}

	@Override
	public void onItemScroll(View _v, float _position, float _positionOffset, boolean _isDirectionRight)
	{
		// The logo slides over 180 scaled px: dragging right at _position 60 puts it at 60 - 180 =
		// -120, past 180 it rests at 0, and dragging left puts it at 180 * (offset - 1), so an
		// offset of 1 gives 0.
		int width = ScreenUtils.scalePx(180);
		switch(page.curTypeIndex)
		{
			case 2:
			{
				if(page.resRecyclerLayout != null && page.resRecyclerLayout instanceof MakeupCheekRecyclerLayout)
				{
					if(_isDirectionRight)
					{
						if(_position <= width)
						{
							((MakeupCheekRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(_position - width);
						}
						else ((MakeupCheekRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(0);
					}
					else
					{
						((MakeupCheekRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(width * (_positionOffset - 1));
					}
				}
				break;
			}
			case 3:
			{
				// Unlike the cheek case, this cast has no type check, so in category 3
				// resRecyclerLayout must be a MakeupLipRecyclerLayout.
				if(_isDirectionRight)
				{
					if(_position <= width)
					{
						((MakeupLipRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(_position - width);
					}
					else ((MakeupLipRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(0);
				}
				else
				{
					((MakeupLipRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(width * (_positionOffset - 1));
				}
				break;
			}
		}
	}

	@Override
	public void onStopTrackingTouch(MySeekBar _seekBar)
	{
		// Alphas are stored only on release; during a drag only onSeekProgressListener runs. Upper and
		// lower eyeliner and eyelash share one value, and category 0 stores nothing here.
		page.seekValueView.setVisibility(View.GONE);
		switch(page.curTypeIndex)
		{
			case 1:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].foundation = _seekBar.getProgress();
				break;
			}
			case 2:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].cheek = _seekBar.getProgress();
				break;
			}
			case 3:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].lip = _seekBar.getProgress();
				break;
			}
			case 4:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyebrow = _seekBar.getProgress();
				break;
			}
			case 5:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].kohl = _seekBar.getProgress();
				break;
			}
			case 6:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelinerUp = _seekBar.getProgress();
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelinerDown = _seekBar.getProgress();
				break;//上睑线
			}
			case 7:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelashUp = _seekBar.getProgress();
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eyelashDown = _seekBar.getProgress();
				break;//上睫毛
			}
			case 8:
			{
				page.makeupConfig.strengths[FaceTrackCache.faceIndex].eye = _seekBar.getProgress();
				break;//美瞳
			}
		}
		page.refreshMakeup();
	}

	@Override
	public void onAnimationFinished(MySeekBar _seekBar, boolean _isMove)
	{
		switch(page.curTypeIndex)
		{
			case 3:
			{
				if(page.resRecyclerLayout != null && page.resRecyclerLayout instanceof MakeupLipRecyclerLayout)
				{
					// A finished move parks the lip logo at -181 scaled px, one step beyond the
					// 180 used while scrolling; otherwise the logo goes back to 0.
					if(_isMove)
					{
						((MakeupLipRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(-ScreenUtils.scalePx(181));
					}
					else
					{
						((MakeupLipRecyclerLayout)page.resRecyclerLayout).setTransLogoTranslationX(0);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData item, int position)
	{

	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int position)
	{

	}
}
