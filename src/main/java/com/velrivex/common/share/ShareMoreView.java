/*
 * Shows a share panel that lets the user pick a share target and share a rendered card image or a
 * link. The host first calls one of the setShareInfo overloads, which stores a ShareInfo and sets
 * up the card or link section, and then calls loadShareContent or refreshCard, which builds a
 * ShareCardInfo and passes image sources to ShareImageLoader. Card images are picked by
 * showCardBitmap, which reduces an index modulo variantCount and reads an LruCache, or starts a
 * single BitmapLoadTask that renders the image off the main thread and caches it. The view
 * registers on the default EventBus at construction. It answers SHARE_CARD_CHANGE_BITMAP_START
 * events by showing the requested card and posting a sticky SHARE_CARD_CHANGE_BITMAP_END; release
 * unregisters it, cancels the task and drops the cache.
 */
package com.velrivex.common.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.browser.ImageBrowserForShareActivity;
import com.velrivex.common.callbacks.PageStateListener;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.share.bean.ShareCardInfo;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Target clicks save the current card image first, then report a share stat, then pass a numeric
 * target code and a ShareInfo to the ShareActionListener.
 */
public class ShareMoreView extends RelativeLayout {
    /**
     * Passed unchanged to every CircleShenCeStat.trackShare call in reportShareStat.
     */
    public CircleShenCeStat.BlogType blogType; //打点用
    /**
     * Card data for rendering; while it is null, BitmapLoadTask returns null and change_card
     * clicks do nothing.
     */
    ShareCardInfo shareContent;
    ArticleDetailInfo articleInfo;
    MineInfo mineInfo;
    /**
     * The card image on screen; saveBitmapUrl writes it out, and it is sent with every
     * SHARE_CARD_CHANGE_BITMAP_END event.
     */
    Bitmap currentBitmap;
    TextView shareToWhereTips;
    TextView cardTipsText;
    TextView linkTipsText;
    TextView shareLinkText;
    ImageView changeCardIcon;
    ImageView shareCardImage;
    ImageView shareCardCheck;
    ImageView linkIcon;
    ImageView homepageCheck;
    ImageView loadingIcon;
    TextView loadFailText;
    RelativeLayout leftPad;
    RelativeLayout rightPad;
    RelativeLayout shareContentLayout;
    LinearLayout socialBar;
    View dividerLines;

    LinearLayout addButtonLayout;
    ImageView weixinFriendIcon;
    ImageView friendCircleIcon;
    ImageView weiboIcon;
    ImageView qqFriendIcon;
    ImageView qqZoneIcon;

    TextView cancelButton;

    RelativeLayout backLayout;
    RelativeLayout dialogLayout;

    LinearLayout copyLinkLayout;

    private ShareActionListener shareCallback;
    private com.velrivex.common.callbacks.PageStateListener pageStateListener;

    boolean loaded = false;
    /**
     * Starts empty, so shareMineInfo adds only the avatar when no list was given.
     */
    List<ArticleDetailInfo> articleList = new ArrayList<>();
    LayoutInflater inflater;
    private int cardType;
    /**
     * Keyed by the reduced variant index (0 to variantCount - 1), not by the raw cardIndex.
     */
    LruCache<Integer, Bitmap> bitmapCache;
    /**
     * A raw counter that change_card keeps increasing; it is reduced modulo variantCount only when
     * a card is looked up.
     */
    int cardIndex = 0;
    /**
     * Stays at Integer.MAX_VALUE until renderBitmaps first runs, so before that index %
     * variantCount equals any non-negative index, e.g. showCardBitmap(3) looks up slot 3
     * unchanged.
     */
    private int variantCount = Integer.MAX_VALUE;
    private boolean enabled = true;
    private ShareInfo shareInfo;
    /**
     * At most one task is tracked; startBitmapTask cancels the previous one before starting
     * another.
     */
    private BitmapLoadTask bitmapTask;
    /**
     * Set by a START event and cleared once the matching END event has been posted, whether the
     * image came from the cache or from the task.
     */
    private boolean bitmapChangePending;
    /**
     * -1 means no page was set, and reportShareStat then sends nothing; 9 and 10 also make the
     * R.id.weibo text lead with the title instead of the content.
     */
    int pageInType = -1;
    private boolean released;
    Context context;

    public ShareMoreView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ShareMoreView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public ShareMoreView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    void initViews(Context context){
        // Uses this.context, so every constructor must assign context before calling initViews.
        inflater = LayoutInflater.from(this.context);

        // Inflated without a parent and then added with MATCH_PARENT params, so the layout's root
        // params are replaced by these.
        RelativeLayout more = (RelativeLayout)inflater.inflate(R.layout.base_more, null);
        addView(more, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTag(false);

        // One listener instance serves every clickable child and dispatches on view id.
        ShareClickListener listener = new ShareClickListener();

        dialogLayout = (RelativeLayout) more.findViewById(R.id.dialog);
        dialogLayout.setOnClickListener(listener);

        addButtonLayout = (LinearLayout) more.findViewById(R.id.add_btn_layout);
		
		friendCircleIcon = (ImageView) more.findViewById(R.id.friendcircle);
        friendCircleIcon.setOnClickListener(listener);

        weixinFriendIcon = (ImageView) more.findViewById(R.id.weixinfriend);
        weixinFriendIcon.setOnClickListener(listener);

        weiboIcon = (ImageView) more.findViewById(R.id.weibo);
        weiboIcon.setOnClickListener(listener);

        qqFriendIcon = (ImageView) more.findViewById(R.id.qqfriend);
        qqFriendIcon.setOnClickListener(listener);

        qqZoneIcon = (ImageView) more.findViewById(R.id.qqzone);
        qqZoneIcon.setOnClickListener(listener);
        dividerLines = more.findViewById(R.id.div_lines);

        cancelButton = (TextView)more.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(listener);

        backLayout = (RelativeLayout) more.findViewById(R.id.back);
        backLayout.setOnClickListener(listener);

        // These lookups search this view, which already holds the inflated tree added above, so
        // they find the same children as more.findViewById.
        shareToWhereTips = (TextView) findViewById(R.id.share_to_where_tips);
        socialBar = (LinearLayout) findViewById(R.id.share_social_bar);
        shareContentLayout = (RelativeLayout) findViewById(R.id.share_content);
        shareCardImage = (ImageView) findViewById(R.id.share_card);
        shareCardImage.setOnClickListener(listener);
        changeCardIcon = (ImageView) findViewById(R.id.change_card);
        changeCardIcon.setOnClickListener(listener);
        shareCardCheck = (ImageView) findViewById(R.id.share_card_check);


        Drawable mDrawable = getResources().getDrawable(R.drawable.share_check_bg);
        mDrawable.setColorFilter(CircleConfig.width, PorterDuff.Mode.SRC_IN);
        shareCardCheck.setBackground(mDrawable);

        shareCardCheck.setOnClickListener(listener);
        homepageCheck = (ImageView) findViewById(R.id.share_homepage_check);
        homepageCheck.setOnClickListener(listener);
        linkIcon = (ImageView) findViewById(R.id.share_link_iv);
        shareLinkText = (TextView) findViewById(R.id.share_link_tv);
        cardTipsText = (TextView) findViewById(R.id.card_tips);
        linkTipsText = (TextView) findViewById(R.id.link_tips_text_view);
        leftPad = (RelativeLayout) findViewById(R.id.share_left_pad);
        leftPad.setOnClickListener(listener);
        rightPad = (RelativeLayout) findViewById(R.id.share_right_pad);
        rightPad.setOnClickListener(listener);
        loadingIcon = (ImageView) findViewById(R.id.share_loading);
        loadFailText = (TextView) findViewById(R.id.load_fail_text_view);


        copyLinkLayout = (LinearLayout)more.findViewById(R.id.copy_link_layout);
        copyLinkLayout.setOnClickListener(listener);

        // maxMemory is converted to kilobytes and one eighth goes to the cache, e.g. a 256 MB heap
        // gives 262144 / 8 = 32768.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        bitmapCache = new BitmapLruCache(this,cacheSize);

        // The bus keeps a reference to this view until release() unregisters it.
        EventBus.getDefault().register(this);

        // shareContent has no initializer, so it is null here during construction and the spinner
        // starts at once.
        if(shareContent == null) {
            startLoadingAnimation();
        }
    }

    /**
     * A field-by-field copy, so the R.id.weibo edits do not change the shareInfo used by other
     * targets; default_share_way is not copied, and object fields such as qr_code_info are shared
     * with the original.
     */
    private ShareInfo copyShareInfo(ShareInfo shareInfo){
        ShareInfo newInfo = new ShareInfo();
        newInfo.type = shareInfo.type;
        newInfo.share_img_url = shareInfo.share_img_url;
        newInfo.share_url = shareInfo.share_url;
        newInfo.avatar = shareInfo.avatar;
        newInfo.name = shareInfo.name;
        newInfo.content = shareInfo.content;
        newInfo.other_title = shareInfo.other_title;
        newInfo.other_text = shareInfo.other_text;
        newInfo.title = shareInfo.title;
        newInfo.qr_code_info = shareInfo.qr_code_info;
        newInfo.bitmapUrl = shareInfo.bitmapUrl;
        newInfo.shareType = shareInfo.shareType;
        return newInfo;
    }

    /**
     * The first added item gets no left margin and each later one gets a 46-unit scaled margin, so
     * items sit in a row after the first; adding any item also shows the divider.
     */
    public void addShareItem(int iconId, String text, View.OnClickListener listener){
        dividerLines.setVisibility(VISIBLE);
        RelativeLayout item = (RelativeLayout)inflater.inflate(R.layout.more_item, null);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(addButtonLayout.getChildCount() == 0) {
            itemParams.leftMargin = 0;
        }
        else {
            itemParams.leftMargin = CommonUtils.scaleBaseWidth(46);
        }

        item.setLayoutParams(itemParams);
        ImageView itemImg = (ImageView) item.findViewById(R.id.img);
        itemImg.setImageResource(iconId);
        TextView txt = (TextView) item.findViewById(R.id.txt);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt.setText(text);
        item.setOnClickListener(listener);
        addButtonLayout.addView(item);
    }

    /**
     * 打点
     */
    public void reportShareStat(){
        // Only values 0 to 11 send an event; 3 and 5 report the same page, as do 6 and 10, and any
        // other value sends nothing.
        if (pageInType == -1) {
            return;
        }

        switch (pageInType){
            case 0:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_遇见_遇见页面);
                break;
            case 1:
                CircleShenCeStat.trackShare(context, blogType,R.string.页面_遇见_遇见_更多页面);
                break;
            case 2:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_关心_关心页面);
                break;
            case 3:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_我的_Ta的作品or我的作品页面);
                break;
            case 4:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_话题主页_话题主页页面);
                break;
            case 5:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_我的_Ta的作品or我的作品页面);
                break;
            case 6:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_活动详情页面_活动详情页面);
                break;
            case 7:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_秀_秀详情页面);
                break;
            case 8:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_我的_我的_设置页面);
                break;
            case 9:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_帖子_帖子详情页面);
                break;
            case 10:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_活动详情页面_活动详情页面);
                break;
            case 11:
                CircleShenCeStat.trackShare(context,blogType, R.string.页面_圈子信息管理_圈子信息_管理页面);
                break;
        }
	}

    class ShareClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            // Target codes passed on are 1 for qqfriend, 2 for qqzone, 3 for weixinfriend, 4 for
            // friendcircle and 5 for weibo; cancel, back and the dialog area all just call
            // onClose.
            int id = v.getId();
            if(id == R.id.cancel_btn){
                if(shareCallback != null)
                    shareCallback.onClose();
            }
            else if(id == R.id.back || id == R.id.dialog){
                if(shareCallback != null)
                    shareCallback.onClose();
            }
            else if(id == R.id.friendcircle){
                // The image is saved and the stat is sent before the callback check, so both
                // happen even when no callback is set.
                saveBitmapUrl();
                reportShareStat();
                if(shareCallback != null)
                    if(shareInfo != null) {
                        shareCallback.onItemSelected(4, shareInfo);
                    }
            }
            else if(id == R.id.weixinfriend){
                saveBitmapUrl();
                reportShareStat();
                if(shareCallback != null)
                    if(shareInfo != null) {
                        shareCallback.onItemSelected(3, shareInfo);
                    }
            }
            else if(id == R.id.weibo){
                saveBitmapUrl();
                reportShareStat();
                if(shareCallback != null)
                    if(shareInfo != null) {
                        // circleType 2, 3, 4 and 5 each replace other_text, and circleType 2 also
                        // replaces the title; other values keep the copied text.
                        ShareInfo sinaInfo = copyShareInfo(shareInfo);
                        if(CircleConfig.circleType == 3){
                            sinaInfo.other_text = "#美人相机# 发现个性的世界很精彩。阅读全文：";
                        }
                        else if(CircleConfig.circleType == 2){
                            sinaInfo.title = "我";
                            sinaInfo.other_text = "用#简拼#拼照片，还能拼视频哦！阅读全文：";
                        }
                        else if(CircleConfig.circleType == 5){
                            sinaInfo.other_text = "用#合成器#拼照片！阅读全文：";
                        }
                        else if(CircleConfig.circleType == 4){
                            sinaInfo.other_text = "我在#印象InterPhoto#发布了一篇作品，快来看看吧！阅读全文：";
                        }
                        // The lead text is cut to 50 characters plus "...", so a 60-character
                        // title becomes 53 characters, then a newline, then other_text; an empty
                        // title or content leaves other_text as set above.
                        if(pageInType == 9 || pageInType == 10){
                            if(!TextUtils.isEmpty(sinaInfo.title)){
                                if(sinaInfo.title.length() > 50){
                                    sinaInfo.title = sinaInfo.title.substring(0, 50)+"...";
                                }
                                sinaInfo.other_text = sinaInfo.title + "\n" + sinaInfo.other_text;
                            }
                        }
                        else {
                            if(!TextUtils.isEmpty(sinaInfo.content)){
                                if(sinaInfo.content.length() > 50){
                                    sinaInfo.content = sinaInfo.content.substring(0, 50)+"...";
                                }
                                sinaInfo.other_text = sinaInfo.content + "\n" + sinaInfo.other_text;
                            }
                        }

                        shareCallback.onItemSelected(5, sinaInfo);
                    }
            }
            else if(id == R.id.qqfriend){
                saveBitmapUrl();
                reportShareStat();
                if(shareCallback != null)
                    if(shareInfo != null) {
                        shareCallback.onItemSelected(1, shareInfo);
                    }
            }
            else if(id == R.id.qqzone){
                saveBitmapUrl();
                reportShareStat();
                if(shareCallback != null)
                    if(shareInfo != null) {
                        shareCallback.onItemSelected(2, shareInfo);
                    }
            }
            else if(id == R.id.change_card) {
                CircleShenCeStat.trackClick(context,R.string.个人空间_个人空间页面_分享页面_点击换一换);
                if (shareContent != null) {
                    // Pre-increment, then wrap: with 4 variants, cardIndex 3 becomes 4 and shows
                    // slot 4 % 4 = 0.
                    showCardBitmap(++cardIndex);
                }
            } else if(id == R.id.share_left_pad || id == R.id.share_card_check) {
                CircleShenCeStat.trackClick(context,R.string.个人空间_个人空间页面_分享页面_点击名片模版);
                applyShareWay(2);

            } else if(id == R.id.share_right_pad || id == R.id.share_homepage_check) {
                CircleShenCeStat.trackClick(context,R.string.个人空间_个人空间页面_分享页面_点击主页链接);
                applyShareWay(1);

            } else if(id == R.id.share_card) {
                if(shareCardImage.getDrawable() != null) {
                    ImageBrowserForShareActivity.start(context, cardType);
                    // Posted sticky after the browser is started, so that screen gets the current
                    // index and image even if it subscribes after the post.
                    EventBus.getDefault().postSticky(new EventPayload(EventId.SHARE_CARD_CHANGE_BITMAP_END, cardIndex,currentBitmap));
                }
            } else if(id == R.id.copy_link_layout) {
                ClipboardManager cbm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // An empty share_url copies nothing and shows no tip.
                if(!TextUtils.isEmpty(shareInfo.share_url)){
                    cbm.setText(shareInfo.share_url);
                    DialogUtils.showShortTips(getContext(), getContext().getString(R.string.share_more_copy_link_text));
                }
            }
        }
    }

    /**
     * 切换分享内容区与提示文字的显示
     */
    public void setShareContentVisibility(boolean show,boolean isDraftPath){
        // Only the non-draft path clears the card image background; a draft path keeps whatever
        // was set there.
        if (!isDraftPath){
            shareCardImage.setBackground(null);
        }
        if(show){
            shareContentLayout.setVisibility(VISIBLE);
            shareToWhereTips.setVisibility(GONE);
            socialBar.setBackgroundColor(Color.parseColor("#ffffff"));
            dividerLines.setVisibility(VISIBLE);
        }
        else {
            shareContentLayout.setVisibility(GONE);
            shareToWhereTips.setVisibility(VISIBLE);
            socialBar.setBackgroundColor(Color.parseColor("#fff0f0f0"));
            dividerLines.setVisibility(INVISIBLE);
        }
    }

    public void setBgBlack(boolean blackBg){
        if (blackBg){
            // Black with alpha 0x7f, about half opaque, behind the panel; false makes it fully
            // transparent.
            backLayout.setBackgroundColor(0x7f000000);
        }else {
            backLayout.setBackgroundColor(0x00000000);
        }
    }

    public void setOnPageStateListener(PageStateListener listener){
        pageStateListener = listener;
    }

    public void setPageIn(int pageIn) {
        pageInType = pageIn;
        // Page 9 also records the share-click event as soon as the page is set, before any target
        // is chosen.
        if (pageInType == 9){
            CircleShenCeStat.trackClick(getContext(),R.string.帖子_帖子详情页面_点击分享帖子);
        }
    }

    public void setShareCallback(ShareActionListener shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Keeps the first image stored for an index and never replaces it; null images and a released
     * (null) cache are skipped.
     */
    private void cacheBitmap(int index, Bitmap bitmap) {
        LruCache<Integer, Bitmap> cache = bitmapCache;
        if (bitmap != null && cache != null && cache.get(index) == null) {
            cache.put(index, bitmap);
        }
    }

    @Nullable
    private Bitmap renderBitmaps(Integer[] params) {
        Bitmap bitmap = null;
        if (shareContent.bitmapInfos.size() == 1) {
            variantCount = 2;
            int circleIndex = params[0] % variantCount;
            if (circleIndex == 0) {
                bitmap = ShareCardRenderer.buildNoWorksPoster(context, shareContent);
            } else {
                bitmap = ShareCardRenderer.buildSharePoster(context, shareContent);
            }
            if (bitmap != null) {
                cacheBitmap(circleIndex, bitmap);
            }
        } else if (shareContent.bitmapInfos.size() > 1) {
            if (CircleConfig.circleType == 2) {
                variantCount = 5;
                int circleIndex = params[0] % variantCount;
                if (circleIndex == 0) {
                    bitmap = ShareCardRenderer.buildDetailPoster(context, shareContent);
                } else if (circleIndex == 1) {
                    bitmap = ShareCardRenderer.buildNoWorksPoster(context, shareContent);
                } else if (circleIndex == 2) {
                    bitmap = ShareCardRenderer.buildSharePoster(context, shareContent);
                } else if (circleIndex == 3) {
                    bitmap = ShareCardRenderer.buildQrPoster(context, shareContent);
                } else {
                    bitmap = ShareCardRenderer.buildAvatarPoster(context, shareContent);
                }
                cacheBitmap(circleIndex, bitmap);
            } else {
                variantCount = 4;
                int circleIndex = params[0] % variantCount;
                if (circleIndex == 0) {
                    bitmap = ShareCardRenderer.buildNoWorksPoster(context, shareContent);
                } else if (circleIndex == 1) {
                    bitmap = ShareCardRenderer.buildSharePoster(context, shareContent);
                } else if (circleIndex == 2) {
                    bitmap = ShareCardRenderer.buildQrPoster(context, shareContent);
                } else {
                    bitmap = ShareCardRenderer.buildAvatarPoster(context, shareContent);
                }
                cacheBitmap(circleIndex, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * onPostExecute and onCancelled run on the main thread, and only one of the two runs for a
     * task: a cancelled task skips onPostExecute.
     */
    private class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (shareContent == null) {
                return null;
            }
            // Article mode renders a single poster that is never cached, so each showCardBitmap in
            // that mode renders it again.
            if (articleInfo == null) {
                return renderBitmaps(params);
            } else {
                return getBitmapForPublish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A task that startBitmapTask or release has already replaced is ignored, so a stale
            // cancel cannot show the failure state over a newer load.
            if (bitmapTask != this) {
                return;
            }
            setLoadingState(false);
            Log.d("anim", "onCancelled: ");
            bitmapTask = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("anim", "onPreExecute: ");
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Hides the spinner even when rendering returned null, and the previous image then
            // stays on screen.
            setLoadingState(true);

            if (bitmap != null) {
                currentBitmap = bitmap;
                shareCardImage.setImageBitmap(currentBitmap);
                if (bitmapChangePending) {
                    EventBus.getDefault().postSticky(new EventPayload(EventId.SHARE_CARD_CHANGE_BITMAP_END, cardIndex, currentBitmap));
                    bitmapChangePending = false;
                }
            }
            bitmapTask = null;
        }
    }

    private Bitmap getBitmapForPublish() {
        return ShareCardRenderer.buildAppSharePoster(context, shareContent);
    }

    private Bitmap getCardBitmap(int index) {
        return getCachedBitmap(index);
    }

    private Bitmap getCachedBitmap(int index) {
        // Null after release(), so later lookups always miss.
        if (bitmapCache == null) {
            return null;
        }
        return bitmapCache.get(index);
    }

    /**
     * true hides the spinner once a result has arrived; false stops it and shows the failure text.
     */
    public void setLoadingState(boolean isLoading) {
        if (loadingIcon == null || loadFailText == null) {
            return;
        }
        loadingIcon.clearAnimation();
        if (isLoading) {
            loadingIcon.setVisibility(GONE);
        } else {
            // A tap on the failure text or on the stopped spinner loads the card again.
            // startLoadingAnimation makes the spinner non-clickable again.
            loadingIcon.setClickable(true);
            loadFailText.setVisibility(VISIBLE);
            loadFailText.setOnClickListener(new ShareMoreViewClickListener(this));
            loadingIcon.setOnClickListener(new ShareMoreViewTapListener(this));
        }
    }
    /**
     * Each rotation lasts 650 ms and repeats forever until clearAnimation; the spinner is not
     * clickable while loading, and the failure text is hidden.
     */
    public void startLoadingAnimation() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(VISIBLE);
            loadingIcon.setClickable(false);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotating);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(650);
            loadingIcon.startAnimation(animation);
        }
        if (loadFailText != null) {
            loadFailText.setVisibility(GONE);
        }
    }

    /**
     * 2 selects card sharing and any other value selects link sharing; shareInfo must already be
     * set, as the shareType write dereferences it.
     */
    private void applyShareWay(int type) {
        if (type == 2) {
            shareCardCheck.setBackgroundResource(R.drawable.share_check_bg);
            homepageCheck.setBackgroundResource(R.drawable.share_uncheck_bg);
            shareInfo.shareType = 2;
        } else {
            shareCardCheck.setBackgroundResource(R.drawable.share_uncheck_bg);
            homepageCheck.setBackgroundResource(R.drawable.share_check_bg);
            shareInfo.shareType = 1;
        }
    }

    public void loadShareContent() {
        // The article path runs when setShareInfo(ArticleDetailInfo) was called; otherwise the
        // MineInfo path runs.
        if (articleInfo == null) {
            shareMineInfo();
        } else {
            shareArticle();
        }
    }

    public void refreshCard() {
        // Any exception from the load path is only printed, and the spinner started just before
        // keeps turning.
        try {
            startLoadingAnimation();
            loadShareContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLoading() {
        // The failure state is shown before the cancel, and onCancelled then shows it again
        // because the cancelled task is still the tracked one.
        setLoadingState(false);
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
        }
    }

    private void shareArticle() {
        // Returns without loading and without ending the spinner when the user or web share info
        // is missing.
        if (articleInfo == null || articleInfo.user_info == null || articleInfo.share_info_web == null) {
            return;
        }

        ShareCardInfo shareCardInfo = new ShareCardInfo();
        shareCardInfo.text2 = TextUtils.isEmpty(articleInfo.user_info.nickname)? "" : articleInfo.user_info.nickname;
        shareCardInfo.text1 = !TextUtils.isEmpty(articleInfo.share_info_web.share_url)? articleInfo.share_info_web.share_url : "";
        List<Object> urlList = new ArrayList<>();

        // Avatar sources: an http avatar ending in ".jpg" gets "_s145" appended, another http
        // avatar is used as is, and an empty or non-http value falls back to a drawable resource
        // id. The list therefore mixes Strings and Integers.
        if(!TextUtils.isEmpty(articleInfo.user_info.avatar) && articleInfo.user_info.avatar.startsWith("http")){
            if(articleInfo.user_info.avatar.endsWith(".jpg")){
                urlList.add(articleInfo.user_info.avatar + "_s145");
            }
            else {
                urlList.add(articleInfo.user_info.avatar);
            }
        }
        else {
            urlList.add(R.drawable.avatar_default);
        }

        if(!TextUtils.isEmpty(articleInfo.cover_img_url)){
            urlList.add(articleInfo.cover_img_url);
        }
        ShareImageLoader.loadBitmaps(context, urlList, new ShareCardLoadCallback(this, shareCardInfo));
    }

    private void shareMineInfo() {
        // Only mineInfo and photo are checked here; userinfo, friend, article and share_info_web
        // are read below without a check.
        if (mineInfo == null || mineInfo.photo == null) {
            return;
        }

        ShareCardInfo shareCardInfo = new ShareCardInfo();
        shareCardInfo.text2 = TextUtils.isEmpty(mineInfo.userinfo.nickname)? "" : mineInfo.userinfo.nickname;
        // Zero counts become empty strings rather than "0".
        shareCardInfo.text5 = mineInfo.friend.fans_statval == 0? "" : String.valueOf(mineInfo.friend.fans_statval);
        shareCardInfo.text4 = TextUtils.isEmpty(mineInfo.article.browse)? "" : mineInfo.article.browse;
        shareCardInfo.text6 = mineInfo.article.num == 0? "" : String.valueOf(mineInfo.article.num);
        shareCardInfo.text3 = TextUtils.isEmpty(mineInfo.userinfo.signature)? "" : mineInfo.userinfo.signature;
        shareCardInfo.text1 = !TextUtils.isEmpty(mineInfo.share_info_web.share_url)? mineInfo.share_info_web.share_url : "";
        List<Object> urlList = new ArrayList<>();

        if(!TextUtils.isEmpty(mineInfo.photo.avatar) && mineInfo.photo.avatar.startsWith("http")){
            urlList.add(mineInfo.photo.avatar);
        }
        else {
            urlList.add(R.drawable.avatar_default);
        }

        // At most 6 work images: 9 articles give 6, and 4 give 4. Each uses the article's first
        // source image with "_m320" appended, after the avatar and in list order.
        int times = 6;

        if (articleList.size() <= times) {
            times = articleList.size();
        }

        for (int i = 0; i < times; i++) {
            ArticleDetailInfo articleInfo = articleList.get(i);
            urlList.add(articleInfo.source_img_url.get(0) + "_m320");
        }

        ShareImageLoader.loadBitmaps(context, urlList, new ShareMoreLoadCallback(this, shareCardInfo));
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * A null list keeps the previous articleList. shareType starts at 2, but setCardType may
     * change it from default_share_way.
     */
    public void setShareInfo(MineInfo mineInfo, List<ArticleDetailInfo> articleList) {
        this.mineInfo = mineInfo;
        this.shareInfo = mineInfo.share_info_web;
        if (articleList != null) {
            this.articleList = articleList;
        }
        this.shareInfo.shareType = 2;
        setCardType(1);
    }

    public void setShareInfo(ArticleDetailInfo articleInfo) {
        this.articleInfo = articleInfo;
        // The article's own share_info_web object is stored and changed in place; it is not
        // copied.
        this.shareInfo = articleInfo.share_info_web;
        this.shareInfo.shareType = 2;
        setCardType(2);
    }

    private void setCardType(int type) {
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.title)) {
            shareLinkText.setText(shareInfo.title);
        }
        if (shareInfo != null) {
            try {
                // A null or non-numeric default_share_way throws, the error is printed, and
                // shareType keeps its earlier value.
                applyShareWay(Integer.valueOf(shareInfo.default_share_way));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (type == 2) {
            cardType = 2;
            // Article cards have one poster, so the change-card button is hidden; type 1 leaves
            // its visibility unchanged.
            changeCardIcon.setVisibility(GONE);
            cardTipsText.setText(R.string.article_card_tips);
            if (articleInfo != null && !TextUtils.isEmpty(articleInfo.cover_img_url)) {
                Glide.with(context).load(articleInfo.cover_img_url).placeholder(R.color.avatar_default_color).dontAnimate().into(linkIcon);
            }
            linkTipsText.setText(R.string.opus_link);
        } else if (type == 1) {
            cardType = 1;
            if (mineInfo != null && mineInfo.photo != null) {
                Glide.with(context).load(mineInfo.photo.avatar).placeholder(R.color.avatar_default_color).dontAnimate().into(linkIcon);
            }
            cardTipsText.setText(R.string.mine_card_tips);
            linkTipsText.setText(R.string.main_link);

        }
    }

    public void showCardBitmap(int index) {
        // A cache hit shows the image at once. A miss starts a task with the reduced index,
        // without starting the spinner.
        int circleIndex = index % variantCount;
        currentBitmap = getCardBitmap(circleIndex);
        if (currentBitmap != null) {
            shareCardImage.setImageBitmap(currentBitmap);
            if (bitmapChangePending) {
                EventBus.getDefault().postSticky(new EventPayload(EventId.SHARE_CARD_CHANGE_BITMAP_END, cardIndex, currentBitmap));
                bitmapChangePending = false;
            }
        } else {
            startBitmapTask(circleIndex);
        }
    }

    /**
     * Afterwards bitmapCache is null, so cacheBitmap and getCachedBitmap skip it, and no more bus
     * events reach this view.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
        bitmapCache.evictAll();
        bitmapCache = null;
        released = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload event) {
        if(event != null) {
            EventId eventId = event.getEventId();
            Object[] args = event.getArgs();
            // The first argument must be an Integer card index; it replaces cardIndex, so later
            // change_card taps continue from it.
            if (eventId == EventId.SHARE_CARD_CHANGE_BITMAP_START && args != null && args.length > 0) {
                bitmapChangePending = true;
                cardIndex = (Integer) args[0];
                showCardBitmap(cardIndex);
            }
        }
    }

    /**
     * The old task is cancelled and unlinked before the new one is stored, so its onCancelled sees
     * a different bitmapTask and returns early.
     */
    private void startBitmapTask(int index) {
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
        bitmapTask = new BitmapLoadTask();
        bitmapTask.execute(index);
    }

    /**
     * Stores whatever CommonUtils.saveImageWithTime returns for currentBitmap in
     * shareInfo.bitmapUrl, so the share callback receives it.
     */
    private void saveBitmapUrl(){
        shareInfo.bitmapUrl = CommonUtils.saveImageWithTime(currentBitmap);
    }
}
