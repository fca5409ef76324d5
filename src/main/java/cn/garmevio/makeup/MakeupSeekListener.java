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

/**
 * Handles item picks on the makeup resource list and its strength seek bar. All state is read from
 * and written to the page passed in.
 */
class MakeupSeekListener implements AbsAlphaFrAdapter.AbsAlphaFrListener
{
	MakeupPage page;

	MakeupSeekListener(MakeupPage _page)
	{
		page = _page;
	}

	@Override
	public void onItemSelected(AbsAdapter.ItemData _item, int _index)
	{
		// Picks are ignored while the UI or the list is disabled, for example while several faces
		// wait for one to be chosen.
		if(page.uiEnabled && page.listEnabled)
		{
			// res stays null for any other item class, so only the index bookkeeping and the
			// refresh below run.
			MakeupRes res = null;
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
			// Picking the already selected index does nothing, not even a refresh.
			if(page.selectedIndex != _index)
			{
				page.selectedIndex = _index;
				// The pick is stored per category index.
				page.typeSelectedIndexes[page.curTypeIndex] = page.selectedIndex;
				page.resList.setSelectedIndex(_index);

				if(res != null && res.m_groupRes != null && res.m_groupRes.length > 0)
				{
					// The first group entry decides the type for the whole resource.
					MakeupType srcType = MakeupType.GetType(res.m_groupRes[0].m_makeupType);
					// Old items of this type are cleared for the current face first. Upper
					// eyeliner and upper eyelash also clear their lower counterparts, since one
					// pick and one alpha cover both.
					switch(srcType)
					{
						case EYELINER_UP_L:
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.makeupItems[FaceTrackCache.faceIndex], srcType);
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.makeupItems[FaceTrackCache.faceIndex], MakeupType.EYELINER_DOWN_L);
							break;
						case EYELASH_UP_L:
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.makeupItems[FaceTrackCache.faceIndex], srcType);
							BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.makeupItems[FaceTrackCache.faceIndex], MakeupType.EYELASH_DOWN_L);
							break;
						default: BeautifyMakeupBuilder.removeTypeItems(page.makeupConfig.makeupItems[FaceTrackCache.faceIndex], srcType);
					}

					//素材类型与当前分类一致时才应用
					boolean isFormulaType = false;
					// The formula is applied only when the type matches the open category: 1
					// foundation, 2 cheek, 3 lip, 4 eyebrow, 5 kohl, 6 upper eyeliner, 7 upper
					// eyelash, 8 eye. Category 0 never matches.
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

					// The statistics id is keyed by makeup type, and is stored only when a map
					// exists for this face.
					if(page.statIdMaps != null && FaceTrackCache.faceIndex < page.statIdMaps.length && page.statIdMaps[FaceTrackCache.faceIndex] != null)
					{
						page.statIdMaps[FaceTrackCache.faceIndex].put(res.m_groupRes[0].m_makeupType, res.m_tjId);
					}

					for(int i = 0; i < res.m_groupRes.length; i++)
					{
						// An m_id of 0 only clears the type above and adds no data.
						if(res.m_id != 0) //非卸妆
						{
							MakeupPage.applyMakeupData(page, res.m_groupRes[i]);
						}
					}
				}
				// The refresh also runs when res is null or has no groups.
				page.updateMakeup();
			}
		}
	}

	@Override
	public void onProgressChanged(MySeekBar _seekBar, int _process)
	{
		MakeupPage.applySeekProgress(page, _seekBar, _process, 100);
	}

	@Override
	public void restoreProgress(MySeekBar _seekBar, boolean _isReset)
	{
		// A category with no case below keeps progress 0. Category 0 reads the combo alpha, and
		// the others read this face's alpha for that category.
		int process = 0;
		switch(page.curTypeIndex)
		{
			case 0: process = page.makeupConfig.comboAlphas[FaceTrackCache.faceIndex]; break;
			case 1: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].foundationAlpha; break;
			case 2: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].cheekAlpha; break;
			case 3: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].lipAlpha; break;
			case 4: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyebrowAlpha; break;
			case 5: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].kohlAlpha; break;
			case 6: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelinerUpAlpha; break;//上睑线
			case 7: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelashUpAlpha; break;//上睫毛
			case 8: process = page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyeAlpha; break;//美瞳
		}
		if(_seekBar != null)
		{
			_seekBar.setProgress(process);
		}
	}


	@Override
	public void onStartTouch(final MySeekBar _seekBar)
	{
		page.alphaTip.setVisibility(View.VISIBLE);
		// The bar's current value is applied as soon as a touch begins, so a tap without dragging
		// also counts.
		MakeupPage.applySeekProgress(page, _seekBar, _seekBar.getProgress(), 100);
	}

	@Override
	public void onPageTransform(View _v, float _position, float _positionOffset, boolean _isDirectionRight)
	{
		// On a right move the logo follows the position until it passes width: position 60 with
		// width 180 gives -120, and beyond width it rests at 0. Otherwise it moves by
		// width*(offset-1), going from -width at offset 0 to 0 at offset 1.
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
	public void onStopTouch(MySeekBar _seekBar)
	{
		// Alphas are stored only on release; during a drag only applySeekProgress runs. Upper and
		// lower eyeliner and eyelash share one value, and category 0 stores nothing here.
		page.alphaTip.setVisibility(View.GONE);
		switch(page.curTypeIndex)
		{
			case 1:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].foundationAlpha = _seekBar.getProgress();
				break;
			}
			case 2:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].cheekAlpha = _seekBar.getProgress();
				break;
			}
			case 3:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].lipAlpha = _seekBar.getProgress();
				break;
			}
			case 4:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyebrowAlpha = _seekBar.getProgress();
				break;
			}
			case 5:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].kohlAlpha = _seekBar.getProgress();
				break;
			}
			case 6:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelinerUpAlpha = _seekBar.getProgress();
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelinerDownAlpha = _seekBar.getProgress();
				break;//上睑线
			}
			case 7:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelashUpAlpha = _seekBar.getProgress();
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyelashDownAlpha = _seekBar.getProgress();
				break;//上睫毛
			}
			case 8:
			{
				page.makeupConfig.alphas[FaceTrackCache.faceIndex].eyeAlpha = _seekBar.getProgress();
				break;//美瞳
			}
		}
		page.updateMakeup();
	}

	@Override
	public void moveLogo(MySeekBar _seekBar, boolean _isMove)
	{
		// Only the lip category moves its logo: left by a scaled 181 px while moving, and back to
		// 0 otherwise.
		switch(page.curTypeIndex)
		{
			case 3:
			{
				if(page.resRecyclerLayout != null && page.resRecyclerLayout instanceof MakeupLipRecyclerLayout)
				{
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
	public void onItemShown(AbsAdapter.ItemData item, int position)
	{

	}

	@Override
	public void onItemHidden(AbsAdapter.ItemData item, int position)
	{

	}
}
