/*
 * Relays the unlock panel's close, confirm, result and text events to the owning AdRecoController,
 * reading and writing only fields on that owner. Closing reshows the owner's view and calls
 * onStart, while confirming only calls onFinish. A result in mode 1 starts a share or a market
 * jump for a locked or recommended resource. Mode 4 gathers the unlocked items of the owner's
 * resource type and loads them in one batch through the owner's resource listener, and mode 16
 * reshows the view and reports the item. Chosen text is parsed as a credit balance that decides
 * between an unlock check, a toast and closing the panel, gated by the owner's loaded flag.
 */
package cn.garmevio.beautify;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.DeepFaceRes;
import cn.garmevio.resource.DeepFaceResManager;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.MosaicResMgr;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.share.SharePage;
import cn.garmevio.statistics.MyBeautyStat;

import java.util.ArrayList;

/**
 * Handles the unlock panel's events for one AdRecoController. All state is read and written on the
 * owner, so this listener keeps no state of its own.
 */
class ResourceActionListener implements BeautifyUnlockPanel.PanelListener
{
	/**
	 * Set once by the constructor and dereferenced by every handler without a null check, so it
	 * must be non-null.
	 */
	final AdRecoController owner;

	ResourceActionListener(AdRecoController owner)
	{
		this.owner = owner;
	}

	/**
	 * For the deep-face type, first records one of two click statistics, picked by whether the ad
	 * card is visible. Then it reshows the owner's view and notifies the optional callback.
	 */
	@Override
    public void onClosed() 
    {
    	if(owner.resType == ResType.DEEP_FACE.GetValue())
    	{
    		if(owner.adView.isCardVisible())
        	{
        		MyBeautyStat.onClickByRes(2131822599);
        	}
        	else
        	{
        		MyBeautyStat.onClickByRes(2131822596);
        	}
    	}
    	
        // Runs before onStart, so the view is already visible when the callback is entered.
        owner.setViewVisible(true);
        if(owner.callback != null)
        {
        	owner.callback.onStart();
        }
    }
    
	/**
	 * Unlike onClosed, this leaves the view as it is and only forwards onFinish to a non-null
	 * callback.
	 */
	@Override
    public void onConfirmed() 
    {
    	if(owner.callback != null)
        {
        	owner.callback.onFinish();
        }
    }
    
	/**
	 * mode picks the action and result says whether the user accepted it. After the mode-specific
	 * work, a non-null callback always gets onMode(mode), including for modes that match no case.
	 */
	@Override
    public void onResultSelected(int mode, boolean result) 
    {
    	// Deep-face statistics come before the generic handling. In mode 1 they fire only when the
    	// locked resource has a non-zero share type, and result picks between the choose event and
    	// the click event. Mode 4 logs one click.
    	if(owner.resType == ResType.DEEP_FACE.GetValue())
    	{
    		if(mode == 1)
        	{
    			if(((LockRes)owner.res).m_shareType != 0)
    			{
    				if(!result)
            		{
            			MyBeautyStat.onChooseByRes(2131822597);
            		}
            		else
            		{
            			MyBeautyStat.onClickByRes(2131822598);
            		}
    			}
        	}
        	else if(mode == 4)
        	{
        		MyBeautyStat.onClickByRes(2131822595);
        	}
    	}
    	
        switch(mode)
        {
            case 1:
            {
                // When res is a LockRes, the share settings come from res itself. When it is a
                // RecommendRes, they come from the separate owner.lockRes. Any other res does
                // nothing in mode 1.
                if(owner.res instanceof LockRes)
                {
                    // Share types other than 1 and 2 match no case, so nothing happens for them.
                    switch(((LockRes)owner.res).m_shareType)
                    {
                        case 1: //弹出分享框
                        {
                            // Declining only reshows the panel content and starts no share.
                            if(!result)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setContentVisible(true);
                                }
                            }
                            else
                            {
                                // payPending guards the owner's pay listener: it is set before
                                // sharing starts, so a further accept does nothing while it stays
                                // true. Nothing in this class clears it. With no pay listener,
                                // accepting does nothing at all.
                                AdRecoController.PayResultCallback listener = owner.payListener;
                                if(listener != null)
                                {
                                    if(!listener.payPending)
                                    {
                                        listener.payPending = true;
                                        // A null or zero-length share link is passed on as null,
                                        // never as an empty string.
                                        String url = null;
                                        if(((LockRes)owner.res).m_shareLink != null && ((LockRes)owner.res).m_shareLink.length() > 0)
                                        {
                                            url = ((LockRes)owner.res).m_shareLink;
                                        }
                                        // The thumbnail is decoded from m_shareImg on each accept.
                                        // The same pay listener that was just marked pending is
                                        // handed to the share call.
                                        SharePage.shareUrl(owner.context, ((LockRes)owner.res).m_shareContent, url, AdRecoController.decodeThumbnail(owner.context, ((LockRes)owner.res).m_shareImg), owner.payListener);
                                    }
                                }
                            }
                            break;
                        }
                        case 2: //跳转到应用市场
                        {
                            if(!result)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setContentVisible(true);
                                }
                            }
                            else
                            {
                                //跳转到应用市场并更新该模块状态
                                AdRecoController.openMarketAndReset(owner.context, owner.resType, owner.res.m_id);

                                // After the market call, the ad view is moved to status 4. The
                                // owner's viewListener then receives onResultSelected with mode 4
                                // and the accepted result, and finally the callback is told that
                                // res was selected.
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(4);
                                }

                                if(owner.viewListener != null)
                                {
                                    owner.viewListener.onResultSelected(4, result);
                                }

                                if(owner.callback != null)
                                {
                                    owner.callback.onItemSelected(owner.res);
                                }
                            }
                            break;
                        }
                    }
                }
                else if(owner.res instanceof RecommendRes)
                {
                    // A recommended resource without a lockRes does nothing in mode 1.
                    if(owner.lockRes != null)
                    {
                        switch(owner.lockRes.m_shareType)
                        {
                            case 1: //弹出分享框
                            {
                                if(!result)
                                {
                                    if(owner.adView != null)
                                    {
                                        owner.adView.setContentVisible(true);
                                    }
                                }
                                else
                                {
                                    // Unlike the LockRes branch, this path checks no payPending
                                    // flag. It shares lockRes.m_name as the content, with the same
                                    // null-or-empty rule for the link.
                                    String url = null;
                                    if(owner.lockRes.m_shareLink != null && owner.lockRes.m_shareLink.length() > 0)
                                    {
                                        url = owner.lockRes.m_shareLink;
                                    }
                                    SharePage.shareUrl(owner.context, owner.lockRes.m_name, url, AdRecoController.decodeThumbnail(owner.context, owner.lockRes.m_shareImg), owner.payListener);
                                }
                                break;
                            }
                            case 2: //跳转到应用市场
                            {
                                if(!result)
                                {
                                    if(owner.adView != null)
                                    {
                                        owner.adView.setContentVisible(true);
                                    }
                                }
                                else
                                {
                                    // The market jump is keyed by res.m_id, the recommended
                                    // resource's id, not by lockRes.m_id.
                                    AdRecoController.openMarketAndReset(owner.context, owner.resType, owner.res.m_id);

                                    if(owner.adView != null)
                                    {
                                        owner.adView.setStatus(4);
                                    }

                                    if(owner.viewListener != null)
                                    {
                                        owner.viewListener.onResultSelected(4, result);
                                    }

                                    if(owner.callback != null)
                                    {
                                        owner.callback.onItemSelected(owner.res);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 4:
            {
                // Mode 4 loads the unlocked material. For each supported type, it finds the theme
                // by res.m_id, collects that theme's member items of the type and loads them as
                // one batch. A null res skips all of this.
                if(owner.res != null)
                {
                    if(owner.resType == ResType.FRAME.GetValue())
                    {
                        // If no theme matches the id, nothing is loaded and the view is not
                        // reshown either.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<FrameRes> list = FrameResMgr.getInstance().getResArr(theme.m_frameIDArr, false);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            // A theme of type 4 also gets the ThemeRes itself appended as the last
                            // element. For example, 3 frames give an array of 4 with the theme at
                            // index 3, while any other theme type loads just the 3 frames.
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            // The array can be empty only when the theme is not type 4 and no
                            // members were found. In that case loading is skipped and the view is
                            // reshown. Otherwise status 2 is set on the ad view before the batch
                            // starts.
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                // owner.resListener is handed to the loader for this batch. This
                                // method does not wait for a result.
                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.FRAME2.GetValue())
                    {
                        // Same steps as the frame branch, but driven by the theme's m_sFrameIDArr.
                        // The raw ArrayList cast lets the manager's list be read as FrameExRes.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<FrameExRes> list = (ArrayList)Frame2ResMgr.getInstance().getResArr(theme.m_sFrameIDArr, false);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.BRUSH.GetValue())
                    {
                        // Same steps, using the theme's brush ids and reading the list through
                        // BgmResMgr.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<BrushRes> list = (ArrayList)BgmResMgr.getInstance().getResArr(theme.m_brushIDArr, false);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.MAKEUP_GROUP.GetValue())
                    {
                        // Same steps with the makeup ids. This getResArr takes only the id array.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<MakeupRes> list = (ArrayList)MakeupGroupMgr.getInstance().getResArr(theme.m_makeupIDArr);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.MOSAIC.GetValue())
                    {
                        // Mosaic items are picked out of MosaicResMgr.m_downloadArr by the theme's
                        // mosaic ids. After that, the array is built as in the other branches.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<MosaicRes> list = MosaicResMgr.GetItems(MosaicResMgr.m_downloadArr, theme.m_mosaicIDArr);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.GLASS.GetValue())
                    {
                        // Same steps with the theme's glass ids, read through FontResMgr.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<GlassRes> list = (ArrayList)FontResMgr.getInstance().getResArr(theme.m_glassIDArr);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.DECORATE.GetValue())
                    {
                        // Same steps with the theme's decorate ids, read through
                        // ResourceMgr.GetDecorateArr.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<DecorateRes> list = ResourceMgr.GetDecorateArr(theme.m_decorateIDArr, false);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.FILTER.GetValue())
                    {
                        // Same steps with the theme's filter ids, read through FilterResManager.
                        ThemeRes theme = ThemeMaterialHelper.findThemeRes(owner.context, owner.res.m_id);
                        if(theme != null)
                        {
                            ArrayList<FilterRes> list = (ArrayList)FilterResManager.getInstance().getResArr(theme.m_filterIDArr);
                            int num = list.size();
                            ResourceItem[] resList = null;
                            if(theme.m_type == 4)
                            {
                                resList = new ResourceItem[num + 1];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                                resList[num] = theme;
                            }
                            else
                            {
                                resList = new ResourceItem[num];
                                for(int i = 0; i < num; i++)
                                {
                                    resList[i] = list.get(i);
                                }
                            }
                            if(resList.length > 0)
                            {
                                if(owner.adView != null)
                                {
                                    owner.adView.setStatus(2);
                                }

                                MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                            }
                            else
                            {
                                owner.setViewVisible(true);
                            }
                        }
                    }
                    else if(owner.resType == ResType.DEEP_FACE.GetValue())
                    {
                        // Deep-face skips the theme lookup. It searches the downloaded deep-face
                        // list for res.m_id and, if found, loads that single resource as a
                        // one-element batch. If not found, it reshows the view.
                        DeepFaceRes deepRes = DeepFaceResManager.getInstance().getResAt(DeepFaceResManager.getInstance().getDownloadResList(owner.context, null), owner.res.m_id);
                        if(deepRes != null)
                        {
                        	ResourceItem[] resList = new ResourceItem[1];
                        	resList[0] = deepRes;
                        	if(owner.adView != null)
                            {
                                owner.adView.setStatus(2);
                            }
                        	
                        	MaterialConfig.getInstance().loadBatch(resList, false, owner.resListener);
                        }
                        else
                        {
                            owner.setViewVisible(true);
                        }
                    }
                    else
                    {
                        // Any other resource type has nothing to load, so the view is simply
                        // reshown.
                        owner.setViewVisible(true);
                    }
                }
                break;
            }
            case 16:
            {
                // Mode 16 loads nothing: it reshows the view and reports res as the selected item.
                owner.setViewVisible(true);
                if(owner.callback != null)
                {
                    owner.callback.onItemSelected(owner.res);
                }
                break;
            }
        }
        
        // Runs after the switch for every mode, so onMode always follows any onItemSelected call
        // made above.
        if(owner.callback != null)
        {
        	owner.callback.onMode(mode);
        }
    }
    
	/**
	 * text carries the credit balance as a decimal string. Only one event is handled while loaded
	 * is true, because the flag is cleared right away. Only the insufficient-balance branch sets
	 * it back.
	 */
	@Override
    public void onTextChosen(String text)
    {
        if(owner.loaded)
        {
        	//consume credits
        	if(owner.resType == ResType.DEEP_FACE.GetValue())
        	{
        		// For deep-face, the click statistic is recorded before the balance is parsed, so
        		// it fires whatever the outcome.
        		MyBeautyStat.onClickByRes(2131822598);
        	}
            owner.loaded = false;

            // -1 marks an unknown balance when text is null or empty. Non-numeric text makes
            // Integer.parseInt throw NumberFormatException, which is not caught here, and loaded
            // stays false.
            int credits = -1;
            if(text != null && text.length() > 0)
            {
                credits = Integer.parseInt(text);
            }

            // A balance of 60 or more starts an unlock check. For example, "75" gives 75 and
            // starts it, while "30" gives 30 and falls to the toast branch.
            if(credits >= 60)
            {
                // A deep-face locked resource uses the deep-face check, which also gets the
                // resource type. Other locked resources use the generic credits check. Both report
                // to owner.creditsListener.
                if(owner.res instanceof LockRes)
                {
                    if(owner.adView != null)
                    {
                    	if(owner.resType == ResType.DEEP_FACE.GetValue())
                        {
                        	owner.adView.checkDeepFaceUnlock(owner.context, owner.resType, owner.res.m_id, owner.creditsListener);
                        }
                        else
                        {
                        	owner.adView.checkCreditsUnlock(owner.context, owner.res.m_id, owner.creditsListener);
                        }
                    }
                }
                else if(owner.res instanceof RecommendRes)
                {
                    // For a recommended resource, the unlock check uses lockRes.m_id. Without a
                    // lockRes or an ad view, nothing happens and loaded stays false.
                    if(owner.lockRes != null)
                    {
                        if(owner.adView != null)
                        {
                            owner.adView.checkCreditsUnlock(owner.context, owner.lockRes.m_id, owner.creditsListener);
                        }
                    }
                }
            }
            else if(credits >= 0 || LoginChecker.isUserLogin(owner.context, (LoginChecker.LoginCallback)null))
            {
                if(owner.adView != null)
                {
                    // loaded is set again before the toast, so the next chosen text is processed
                    // once more.
                    owner.loaded = true;
                    owner.adView.showToast("当前积分余额不足！");
                }
            }
            else
            {
                //close panel
                if(owner.callback != null)
                {
                    owner.callback.onClose();
                }
            }
        }
    }

}
