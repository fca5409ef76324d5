/*
 * Picks a cached banner for one of three prompt keys and shows it in a PromptView popup. Static
 * flags stop a key from being offered again once it has been shown, until they are reset. The
 * constructor looks the banner up and creates the view only when one is found, so the view-related
 * methods do nothing without a banner. show builds the views and either shows the thumb at once
 * or, for type 4 banners, shows a spinner while MaterialConfig loads the thumb and
 * BannerResCallback fills it in. User actions come back through PromptCallbackAdapter, which hides
 * and releases the view and forwards each event to the caller's listener.
 */
package cn.garmevio.prompt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.CacheResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import java.util.ArrayList;

/**
 * 广告位弹出窗
 */
public class PromptBanner
{
    protected String promptKey;
    protected boolean allowRepeat;
    protected BannerPromptListener listener;

    protected PromptView view;
    protected BannerRes banner;
    protected BannerResCallback bannerCallback;
    protected PromptView.PromptCallback callbackAdapter;
    /**
     * Set to true only by PromptCallbackAdapter when the view has been dismissed.
     */
    protected boolean hidden = false;

    /**
     * Process-wide flags, one for each recognized key. showIn sets them and isPromptPending reads
     * them, so they outlive any single PromptBanner.
     */
    public static boolean pop1Shown;
    public static boolean pop2Shown;
    public static boolean pop3Shown;

    public PromptBanner(Context context, String promptKey, boolean allowRepeat, BannerPromptListener listener)
    {
        this.promptKey = promptKey;
        this.allowRepeat = allowRepeat;
        this.listener = listener;
        this.bannerCallback = new BannerResCallback(this);
        this.callbackAdapter = new PromptCallbackAdapter(this);
        // findBanner calls PreferenceUtils.updateFlag for the banner it picks here, at
        // construction time, before show or showIn is ever called.
        this.banner = findBanner(context, promptKey, allowRepeat);
        if(banner != null)
        {
            // The cast requires an Activity. A plain Context would throw ClassCastException here,
            // but only when a banner was found.
            this.view = new PromptView((Activity)context, this.callbackAdapter);
        }
    }

    public void setImage(Bitmap bitmap)
    {
        if(this.view != null)
        {
            this.view.setBackgroundImage(bitmap);
        }
    }

    /**
     * Detaching the callback first makes any later load result a no-op, so a load that finishes
     * after release never touches the nulled view.
     */
    public void release()
    {
        if(bannerCallback != null)
        {
            bannerCallback.detach();
            bannerCallback = null;
        }
        if(view != null)
        {
            view.clearImages();
            view = null;
        }
    }

    public void show()
    {
        if(view != null)
        {
            // buildViews builds the tree only once. setThumb(null) then recycles any thumb left
            // over from an earlier show.
            view.buildViews();
            view.setThumb(null);
            if(banner != null)
            {
                // type 4: thumb has to be loaded first
                if(banner.m_type == 4)
                {
                    view.setState(PromptView.STATE_LOADING);
                    MaterialConfig.getInstance().loadAppendWrapped(banner, bannerCallback);
                }
                else
                {
                    view.setState(PromptView.STATE_READY);
                    view.setThumb(banner.m_thumb);
                }
                // The banner name replaces the default label of the confirm button.
                view.setMessage(banner.m_name);
            }
        }
    }

    public boolean isHidden()
    {
        return (this.hidden);
    }

    public boolean isShowing()
    {
        boolean result = false;
        if (view != null)
        {
            result = view.isAttachedToParent();
        }
        return result;
    }

    public void showIn(FrameLayout parent)
    {
        // Marks the key as shown before attaching, so a later findBanner for the same key finds
        // nothing pending. Calls made while the view is already showing do nothing.
        if(view != null && !this.isShowing())
        {
            PromptBanner.setPromptShown(promptKey, true);
            view.showIn(parent);
        }
    }

    public boolean hasBanner()
    {
        return (banner != null);
    }

    /**
     * The argument is passed to PromptView.hide as its animate flag. true hides with the slide-out
     * animation; false removes the view at once and so dismisses it synchronously.
     */
    public void setViewVisible(boolean visible)
    {
        if(view != null)
        {
            view.hide(visible);
        }
    }

    /**
     * Receives MaterialConfig load results for type 4 banners. Only onSuccess acts; the other
     * handlers are empty.
     */
    protected static class BannerResCallback implements ResourceManager.BatchListener
    {
        public PromptBanner owner;

        public BannerResCallback(PromptBanner client)
        {
            owner = client;
        }

        public void detach()
        {
            owner = null;
        }

        @Override
        public void onBatchSuccess(int requestId, ResourceItem[] resourceItems)
        {

        }

        @Override
        public void onBatchProgress(int requestId, ResourceItem[] resourceItems, int progress)
        {

        }

        @Override
        public void onBatchFail(int requestId, ResourceItem[] resourceItems)
        {

        }

        @Override
        public void onSuccess(int requestId, ResourceItem resourceItem)
        {
            // owner is null after detach, so a result that arrives after release is dropped.
            if(owner != null)
            {
                owner.view.setState(PromptView.STATE_READY);
                // The thumb comes from the item passed in, which is cast to BannerRes.
                owner.view.setThumb(((BannerRes)resourceItem).m_thumb);
            }
        }

        @Override
        public void onFail(int requestId, ResourceItem resourceItem)
        {

        }

        @Override
        public void onProgress(int requestId, ResourceItem resourceItem, int progress)
        {

        }
    }

    /**
     * Returns the first cached banner for the key that passes PreferenceUtils.checkFlag and,
     * unless allowRepeat is set, also fails ClickHandler.checkCommand. That banner's flag is then
     * updated. Null is returned when the key is not pending, when no banners are cached for it, or
     * when none qualifies.
     */
    public static BannerRes findBanner(Context context, String promptKey, boolean allowRepeat)
    {
        ArrayList<BannerRes> bannerPrompts;
        int len;

        BannerRes result = null;
        if(isPromptPending(promptKey))
        {
            bannerPrompts = CacheResMgr.getInstance().getBanners(promptKey);
            if(bannerPrompts != null)
            {
                len = bannerPrompts.size();
                if(len > 0)
                {
                    for(int i = 0; i < len; i++)
                    {
                        BannerRes banner = bannerPrompts.get(i);
                        // The flag key is built from the banner's m_pos, its m_beginTime and its
                        // index i in the list.
                        String storeKey = banner.m_pos + banner.m_beginTime + i;
                        if(PreferenceUtils.checkFlag(context, (Object)storeKey))
                        {
                            // With allowRepeat false, a banner is skipped when
                            // ClickHandler.checkCommand returns true for its command string.
                            if((allowRepeat == true) || (allowRepeat == false && !ClickHandler.checkCommand(banner.m_cmdStr)))
                            {
                                PreferenceUtils.updateFlag(context, storeKey);
                                result = banner;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return (result);
    }

    /**
     * Only "index_pop1", "index_pop2" and "index_pop3" can be pending, each until its flag is set.
     * A null key or any other key gives false.
     */
    public static boolean isPromptPending(String promptKey)
    {
        boolean result = false;
        if(promptKey != null)
        {
            if(!pop1Shown && promptKey.equals("index_pop1"))
            {
                result = true;
            }
            if(!pop2Shown && promptKey.equals("index_pop2"))
            {
                result = true;
            }
            if(!pop3Shown && promptKey.equals("index_pop3"))
            {
                result = true;
            }
        }
        return (result);
    }

    /**
     * Null or unrecognized keys are ignored. Passing false makes a key pending again.
     */
    public static void setPromptShown(String promptKey, boolean shown)
    {
        if(promptKey != null)
        {
            if(promptKey.equals("index_pop1"))
            {
                pop1Shown = shown;
            }
            if(promptKey.equals("index_pop2"))
            {
                pop2Shown = shown;
            }
            if(promptKey.equals("index_pop3"))
            {
                pop3Shown = shown;
            }
        }
    }

    /**
     * The caller receives cancel and dismiss through PromptCallback, and on confirm it also gets
     * onBannerClick with the chosen banner.
     */
    public static interface BannerPromptListener extends PromptView.PromptCallback
    {
        void onBannerClick(PromptBanner sender, BannerRes banner);
    }
}
