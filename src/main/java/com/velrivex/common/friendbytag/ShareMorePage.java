/*
 * Builds a slide-up share sheet: social share buttons, optional extra items, and for a user's
 * profile a generated share card image with a choice between sharing that card or a homepage link.
 * The profile path runs setInfo(MyInfo, opus list), then startLoading, which loads the avatar and
 * up to six work thumbnails, builds a ShareCardInfo and calls loadShareBitmap; that shows a cached
 * card for the current style index or renders one in GenerateBitmapTask through ShareCardRenderer.
 * A social button click saves the current card to a temp image, records a stats event keyed by
 * mPageIn, and passes the share info with a button-specific code to
 * CommunityLayout.main.mOutSideCallback. The sheet slides in from init, and it slides out on
 * cancel, back or the back key before closing itself through closePopupPage. setInfo(MyInfo, ...)
 * must come before startLoading, because loadCardStyleInfo reads mSomeOneInfo and mSomeoneOpusList
 * without null checks.
 */
package com.velrivex.common.friendbytag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.share.ShareImageLoader;
import com.velrivex.common.share.bean.CardStyleBitmapInfo;
import com.velrivex.common.share.bean.ShareCardInfo;
import com.velrivex.common.friendpage.photoview.ImageBroserForShareCard;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.someinterface.OnChangeBitmapListener;
import com.velrivex.common.someinterface.OnPageStateListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareMorePage extends BasePage {
    /**
     * Values for mPageIn that addTongJi uses to pick the stats page string. PAGE_MY has no case
     * there, so sharing from it records nothing.
     */
    public static final int PAGE_MEET = 0;
    public static final int PAGE_MEET_MORE = 1;
    public static final int PAGE_FRIEND = 2;
    public static final int PAGE_MY_OPUS = 3;
    public static final int PAGE_TOPIC_DETAILS = 4;
    public static final int PAGE_SOMEONE_OPUS = 5;
    public static final int PAGE_ACTIVITY_DETAILS = 6;
    public static final int PAGE_OPUS_DETAILS = 7;
    public static final int PAGE_SHARE_APP = 8;
    public static final int PAGE_THREAD_DETAILS = 9;
    public static final int PAGE_ACTIVITY = 10;
    public static final int PAGE_CIRCLE = 11;
    public static final int PAGE_MY = 12;
    /**
     * Weibo share texts, picked by Community.APP_CODE in the weibo click branch. That branch then
     * puts a shortened title or content line and a newline in front of the chosen text.
     */
    public static final String BEAUTY_SHARE_COPY = "#美人相机# 发现个性的世界很精彩。阅读全文：";
    public static final String JANE_SHARE_COPY = "用#简拼#拼照片，还能拼视频哦！阅读全文：";
    public static final String COMPLEX_SHARE_COPY = "用#合成器#拼照片！阅读全文：";
    public static final String CIRCLE_SHARE_COPY = "#我最好的作品就是我的生活# 打破你原有的社交圈，开启另一个新世界。阅读全文：";
    public static final String INTERPHOTO_SHARE_COPY = "我在#印象InterPhoto#发布了一篇作品，快来看看吧！阅读全文：";
    LinearLayout add_btn_layout;
    ImageView friendcircle;
    ImageView qqfriend;
    ImageView qqzone;
    RelativeLayout back;
    TextView cancel_btn;
    ImageView weibo;
    ImageView weixinfriend;
    View div_lines;
    ProgressDialog dialogs;
    Context mContext;
    LayoutInflater inflater;
    RelativeLayout dialog;
    /**
     * When this is true and dialogs is set, onStop dismisses the progress dialog and clears the
     * flag.
     */
    boolean isSharing = false;
    public ShareToListener listener;

    /**
     * Cache keys are card style indexes after the modulo in GenerateBitmapTask, and sizes are in
     * KB. onClose sets the cache to null, and every helper that touches it checks for null first.
     */
    LruCache<Integer, Bitmap> mMemoryCache;
    RelativeLayout mShareContentRV;
    ImageView mChangeCardIV;
    ImageView mShareCardIV;
    ImageView mShareCardCheckIV;
    ImageView mShareHomepageCheckIV;
    ImageView mShareLinkIV;
    TextView mShareLinkTV;
    RelativeLayout mShareLeftPad;
    RelativeLayout mShareRightPad;
    ImageView mShareLoadingIV;
    TextView mShareToWhereTipsTv;
    LinearLayout mShareSocialBarLL;

    MyInfo mSomeOneInfo;
    PageDataInfo.ShareInfo2 mShareInfo;
    PageDataInfo.FriendsOpusListInfoV2 mSomeoneOpusList;
    /**
     * Holds at most one render in flight. loadBitmapFromTask cancels the old task before it starts
     * a new one. The field is cleared in onPostExecute, in onCancelled (only while it still points
     * to that task) and in onClose.
     */
    private GenerateBitmapTask mGenerateBitmapTask;
    /**
     * Card currently shown in mShareCardIV. setShareBitmapUrl saves it to a temp image before each
     * social share.
     */
    Bitmap mShareBitmap;
    /**
     * Null until image loading succeeds, and reset to null on failure. While it is null,
     * doInBackground returns null, the change-card button does nothing, and the end of the
     * slide-in animation starts the spinner.
     */
    ShareCardInfo mCardStyleInfo;
    public CircleShenCeStat.BlogType mCurChannel;

    /**
     * Raw counter, reduced by modulo only when a card is loaded. The change-card button increments
     * it and the preview page can overwrite it.
     */
    int mShareBitmapIndex = 0;

    /**
     * Stays at Integer.MAX_VALUE until the first render sets it to 2, 4 or 5 styles, so the first
     * modulo in loadShareBitmap leaves the index as is (0 % MAX_VALUE = 0).
     */
    private int mShareBitmapNum = Integer.MAX_VALUE;

    /**
     * Set by onClose and reported to the page state listener from the delayed runnable in onPause.
     */
    private boolean isClose;

    /**
     * Lets the slide-out animation start only once. The first cancel, back or back-key press sets
     * it to false, and nothing in this class sets it back.
     */
    boolean isfinsh = true;
    private boolean mLoadingAnim = true;
    public ShareMorePage(Context formactivity) {
        super(formactivity);
        mContext = formactivity;
        // -1 means no page was set, so addTongJi records nothing until setPageIn is called.
        mPageIn = -1;
        init(formactivity);
    }

    public ShareMorePage(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        mPageIn = -1;
        init(mContext);
    }

    public ShareMorePage(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        mPageIn = -1;
        init(mContext);
    }
    int mPageIn;
    /**
     * Besides storing the page, a thread details page logs a share-button click stat right away.
     */
    public void setPageIn(int pageIn) {
        mPageIn = pageIn;
        if(mPageIn == PAGE_THREAD_DETAILS){
            CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击分享帖子);
        }
    }

    public void setInfo(PageDataInfo.ShareInfo2 info) {
        mShareInfo = info;
    }

    /**
     * mShareInfo becomes the same object as someOneInfo.shareInfo, so later writes to shareType
     * and bitmapUrl land in that object. shareType 2 is the value the card buttons set; 1 means
     * homepage link.
     */
    public void setInfo(MyInfo someOneInfo, PageDataInfo.FriendsOpusListInfoV2 opusListInfo) {
        mSomeOneInfo = someOneInfo;
        mShareInfo = mSomeOneInfo.shareInfo;
        mSomeoneOpusList = opusListInfo;
        mShareInfo.shareType = 2;
        setLinkInfo();
    }

    /**
     * true shows the card area, a white social bar and the divider. false hides the card area,
     * shows the tips text and a gray bar, and makes the divider INVISIBLE so it still takes up
     * space.
     */
    public void setShareContentVisibility(boolean pIsHaveWork) {
        if (pIsHaveWork) {
            mShareContentRV.setVisibility(VISIBLE);
            mShareToWhereTipsTv.setVisibility(GONE);
            mShareSocialBarLL.setBackgroundColor(Color.parseColor("#ffffff"));
            div_lines.setVisibility(VISIBLE);
        } else {
            mShareContentRV.setVisibility(GONE);
            mShareToWhereTipsTv.setVisibility(VISIBLE);
            mShareSocialBarLL.setBackgroundColor(Color.parseColor("#fff0f0f0"));
            div_lines.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Each part is skipped if its source is empty, so the preview keeps whatever the layout
     * already shows.
     */
    public void setLinkInfo() {
        if (mSomeOneInfo != null && mSomeOneInfo.mInfo != null && !TextUtils.isEmpty(mSomeOneInfo.mInfo.avatar)) {
            Glide.with(mContext).load(mSomeOneInfo.mInfo.avatar).into(mShareLinkIV);
        }
        if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.title)) {
            mShareLinkTV.setText(mShareInfo.title);
        }
    }


    /**
     * Wraps the raw index into the current style count. A cache hit shows the card at once; a miss
     * starts a background render. Example: with two styles, raw index 3 becomes 1, which is either
     * cached or rendered as the share poster.
     */
    public void loadShareBitmap(int pBitmapIndex) {
        pBitmapIndex %= mShareBitmapNum;

        //先从内存中读，读不到就生成新的
        mShareBitmap = loadBitmapFromCache(pBitmapIndex);
        if (mShareBitmap != null) {
            mShareCardIV.setImageBitmap(mShareBitmap);
        } else {
            loadBitmapFromTask(pBitmapIndex);
        }
    }

    /**
     * Starts the spinner first; it keeps running until a render finishes, is cancelled, or loading
     * fails.
     */
    public void startLoading() {
        startLoadingAnim();
        loadCardStyleInfo();
    }

    /**
     * cancel(true) may interrupt a render in progress, and onCancelled then clears the task field.
     */
    public void stopLoading() {
        stopLoadingAnim();

        if (mGenerateBitmapTask != null) {
            mGenerateBitmapTask.cancel(true);
        }
    }

    /**
     * Stops any running rotation first so repeated calls do not stack animations. Each turn takes
     * 650 ms and repeats until stopped.
     */
    public void startLoadingAnim() {
        if (mShareLoadingIV != null) {
            stopLoadingAnim();
            mShareLoadingIV.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rotating);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(650);
            mShareLoadingIV.startAnimation(anim);
        }
    }

    public void stopLoadingAnim() {
        if (mShareLoadingIV != null) {
            mShareLoadingIV.clearAnimation();
            mShareLoadingIV.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first bitmap stored for an index and ignores later ones for the same index. Does
     * nothing after onClose has set the cache to null.
     */
    private void addBitmapToMemoryCache(int pBitmapIndex, Bitmap bitmap) {
        LruCache<Integer, Bitmap> cache = mMemoryCache;
        if (cache != null && cache.get(pBitmapIndex) == null) {
            cache.put(pBitmapIndex, bitmap);
        }
    }

    private Bitmap getBitmapFromMemoryCache(int pBitmapIndex) {
        LruCache<Integer, Bitmap> cache = mMemoryCache;
        return cache == null ? null : cache.get(pBitmapIndex);
    }


    private Bitmap loadBitmapFromCache(int pBitmapIndex) {
        return getBitmapFromMemoryCache(pBitmapIndex);
    }


    private void loadBitmapFromTask(int pBitmapIndex) {
        if (mGenerateBitmapTask != null) {
            mGenerateBitmapTask.cancel(true);
            mGenerateBitmapTask = null;
        }
        mGenerateBitmapTask = new GenerateBitmapTask();
        mGenerateBitmapTask.execute(pBitmapIndex);
    }


    /**
     * Renders one card style off the UI thread and stores it in the cache. As a side effect it
     * sets mShareBitmapNum from the number of loaded images, so the style count is known only
     * after the first render.
     */
    private class GenerateBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("anim", "onPreExecute: ");
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (mCardStyleInfo == null) {
                return null;
            }
            Bitmap bitmap = null;
            if (mCardStyleInfo.bitmapInfos.size() == 1) {//拥有作品数量为0时候的卡片样式
                // Two styles: index 0 is the no-works poster, index 1 the share poster. Example:
                // raw index 5 gives 5 % 2 = 1.
                mShareBitmapNum = 2;

                int bitmapIndex = params[0] % mShareBitmapNum;
                if (bitmapIndex == 0) {
                    bitmap = ShareCardRenderer.buildNoWorksPoster(mContext, mCardStyleInfo);
                } else {
                    bitmap = ShareCardRenderer.buildSharePoster(mContext, mCardStyleInfo);
                }

                if (bitmap != null) {
                    addBitmapToMemoryCache(bitmapIndex, bitmap);
                }
            } else if (mCardStyleInfo.bitmapInfos.size() > 1) {
                if(Community.APP_CODE == 3){
                    mShareBitmapNum = 5;

                    int bitmapIndex = params[0] % mShareBitmapNum;
                    if (bitmapIndex == 0) {
                        bitmap = ShareCardRenderer.buildNoWorksPoster(mContext, mCardStyleInfo);
                    } else if (bitmapIndex == 1) {
                        bitmap = ShareCardRenderer.buildDetailPoster(mContext, mCardStyleInfo);
                    } else if (bitmapIndex == 2) {
                        bitmap = ShareCardRenderer.buildSharePoster(mContext, mCardStyleInfo);
                    } else if (bitmapIndex == 3) {
                        bitmap = ShareCardRenderer.buildQrPoster(mContext, mCardStyleInfo);
                    } else {
                        bitmap = ShareCardRenderer.buildAvatarPoster(mContext, mCardStyleInfo);
                    }

                    addBitmapToMemoryCache(bitmapIndex, bitmap);
                }else{
                    mShareBitmapNum = 4;

                    int bitmapIndex = params[0] % mShareBitmapNum;
                    if (bitmapIndex == 0) {
                        bitmap = ShareCardRenderer.buildNoWorksPoster(mContext, mCardStyleInfo);
                    } else if (bitmapIndex == 1) {
                        bitmap = ShareCardRenderer.buildSharePoster(mContext, mCardStyleInfo);
                    } else if (bitmapIndex == 2) {
                        bitmap = ShareCardRenderer.buildQrPoster(mContext, mCardStyleInfo);
                    } else {
                        bitmap = ShareCardRenderer.buildAvatarPoster(mContext, mCardStyleInfo);
                    }

                    addBitmapToMemoryCache(bitmapIndex, bitmap);
                }
            }
            // If bitmapInfos is empty neither branch runs, so null is returned and nothing is
            // cached.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.d("anim", "onPostExecute: ");
            stopLoadingAnim();
            if (bitmap != null) {
                mShareBitmap = bitmap;
                mShareCardIV.setImageBitmap(mShareBitmap);
            }
            mGenerateBitmapTask = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            stopLoadingAnim();
            Log.d("anim", "onCancelled: ");
            if (mGenerateBitmapTask == this) {
                mGenerateBitmapTask = null;
            }
        }
    }

    /**
     * Fills the card texts, using an empty string wherever the source is empty, then loads the
     * avatar followed by the first source image of up to six works with "_m320" added to the URL.
     * Example: nine works give six thumbnails and seven URLs in total.
     */
    public void loadCardStyleInfo() {
        final ShareCardInfo info = new ShareCardInfo();
        info.text2 = TextUtils.isEmpty(mSomeOneInfo.mInfo.nickName) ? "" : mSomeOneInfo.mInfo.nickName;
        info.text5 = TextUtils.isEmpty(mSomeOneInfo.mFansCount) ? "" : mSomeOneInfo.mFansCount;
        info.text4 = TextUtils.isEmpty(mSomeOneInfo.article.browse) ? "" : mSomeOneInfo.article.browse;
        info.text6 = TextUtils.isEmpty(mSomeOneInfo.mShowCount) ? "" : mSomeOneInfo.mShowCount;
        info.text3 = TextUtils.isEmpty(mSomeOneInfo.mInfo.motto) ? "" : mSomeOneInfo.mInfo.motto;
        info.text1 = TextUtils.isEmpty(mSomeOneInfo.shareInfo.share_url) ? "" : mSomeOneInfo.shareInfo.share_url;

        List<Object> loadUrls = new ArrayList<>();
        loadUrls.add(mSomeOneInfo.mInfo.avatar);

        //加载作品信息
        int workCountsMax = 6;
        int workCounts = mSomeoneOpusList.mArticleInfos.size() <= workCountsMax ? mSomeoneOpusList.mArticleInfos.size() : workCountsMax;
        for (int i = 0; i < workCounts; i++) {
            loadUrls.add(mSomeoneOpusList.mArticleInfos.get(i).source_img_url.get(0) + "_m320");
        }
        ShareImageLoader.loadBitmaps(mContext, loadUrls, new ShareImageLoader.LoadCallback() {
            @Override
            public void onLoaded(List<Bitmap> bitmaps) {
                // Bitmap 0 is the avatar (kind 1). Bitmap j is work j-1, because the avatar takes
                // slot 0; it is kind 3 when the work's type is "1" and kind 2 otherwise.
                List<CardStyleBitmapInfo> BitmapInfos = new ArrayList<>();
                for (int j = 0; j < bitmaps.size(); j++) {
                    if (j == 0) {
                        BitmapInfos.add(new CardStyleBitmapInfo(bitmaps.get(0), 1));
                    } else {
                        BitmapInfos.add(new CardStyleBitmapInfo(bitmaps.get(j), mSomeoneOpusList.mArticleInfos.get(j - 1).type.equals("1")
                                ? 3
                                : 2));
                    }
                }
                info.bitmapInfos = BitmapInfos;
                mCardStyleInfo = info;
                // Renders whichever style index the user reached while images were still loading.
                loadShareBitmap(mShareBitmapIndex);
            }

            @Override
            public void onFailure(Exception e) {
                // Clearing the style info keeps the change-card button inactive after a failure.
                stopLoading();
                mCardStyleInfo = null;
            }
        });
    }

    public void ToShareAndBack(ShareToListener p_t) {
        this.listener = p_t;
    }

    /**
     * Some views are found through layout and others through this; both work because layout has
     * already been added as a child.
     */
    void init(Context c) {
        inflater = LayoutInflater.from(mContext);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.base_more, null);
        addView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setTag(false);
        Mylistener listener = new Mylistener();
        dialog = (RelativeLayout) layout.findViewById(R.id.dialog);
        add_btn_layout = (LinearLayout) layout.findViewById(R.id.add_btn_layout);
        friendcircle = (ImageView) layout.findViewById(R.id.friendcircle);
        friendcircle.setOnClickListener(listener);
        weixinfriend = (ImageView) layout.findViewById(R.id.weixinfriend);
        weixinfriend.setOnClickListener(listener);
        weibo = (ImageView) layout.findViewById(R.id.weibo);
        weibo.setOnClickListener(listener);
        qqfriend = (ImageView) layout.findViewById(R.id.qqfriend);
        qqfriend.setOnClickListener(listener);
        qqzone = (ImageView) layout.findViewById(R.id.qqzone);
        qqzone.setOnClickListener(listener);
        div_lines = layout.findViewById(R.id.div_lines);
        cancel_btn = (TextView) layout.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(listener);
        back = (RelativeLayout) layout.findViewById(R.id.back);
        back.setOnClickListener(listener);

        mShareToWhereTipsTv = (TextView) findViewById(R.id.share_to_where_tips);
        mShareSocialBarLL = (LinearLayout) findViewById(R.id.share_social_bar);
        mShareContentRV = (RelativeLayout) findViewById(R.id.share_content);
        mShareCardIV = (ImageView) findViewById(R.id.share_card);
        mShareCardIV.setOnClickListener(listener);
        mChangeCardIV = (ImageView) findViewById(R.id.change_card);
        mChangeCardIV.setOnClickListener(listener);
        mShareCardCheckIV = (ImageView) findViewById(R.id.share_card_check);
        mShareCardCheckIV.setOnClickListener(listener);
        Utils.AddViewBackgroundSkin(mShareCardCheckIV);

        mShareHomepageCheckIV = (ImageView) findViewById(R.id.share_homepage_check);
        mShareHomepageCheckIV.setOnClickListener(listener);
        mShareLinkIV = (ImageView) findViewById(R.id.share_link_iv);
        mShareLinkTV = (TextView) findViewById(R.id.share_link_tv);
        mShareLeftPad = (RelativeLayout) findViewById(R.id.share_left_pad);
        mShareLeftPad.setOnClickListener(listener);
        mShareRightPad = (RelativeLayout) findViewById(R.id.share_right_pad);
        mShareRightPad.setOnClickListener(listener);

        mShareLoadingIV = (ImageView)findViewById(R.id.share_loading);

        //缓存大小为最大可用内存的1/8（单位KB）
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // Bytes converted to KB to match the budget. Example: a 1080 px wide ARGB_8888
                // card has 4320 row bytes; times 1920 rows that is 8294400 bytes, or 8100 KB.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        // Slides the sheet in as soon as it is built.
        upanimation();
    }

    /**
     * Moves the dialog from one full own height below up to its place over 400 ms. If the card
     * images have not arrived by the end, the spinner starts.
     */
    private void upanimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if(mCardStyleInfo == null){
                    Log.d("anim", "onAnimationEnd: ");
                    startLoadingAnim();
                }
            }
        });
        dialog.startAnimation(animation);
    }

    /**
     * Moves the dialog down by its own height over 400 ms, then asks the main layout to close this
     * popup page if that layout exists.
     */
    private void downanimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(false);
        dialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (CommunityLayout.main != null) {
                    CommunityLayout.main.closePopupPage(ShareMorePage.this);
                }

            }
        });
    }

    /**
     * Callback type for the public listener field; the click handler here reports shares through
     * mOutSideCallback.
     */
    public interface ShareToListener {
        public void tofriendcircle();

        public void toweixinfriend();

        public void toweibo();

        public void toqqfriend();

        public void toqqzone();

        public void tocancel();
    }

    /**
     * Dispatches every clickable view in the sheet by id. Cancel and back only close the sheet,
     * each social button shares, and the pad and check views switch the share type.
     */
    class Mylistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel_btn) {
                ShareMorePage.this.setTag(false);
                if (isfinsh) {
                    downanimation();
                    isfinsh = false;
                }
            } else if (id == R.id.back) {
                ShareMorePage.this.setTag(false);
                if (isfinsh) {
                    downanimation();
                    isfinsh = false;
                }
            } else if (id == R.id.friendcircle) {
                // Saves the card and records stats before the callback, so bitmapUrl is already
                // set when onShare reads the info. Codes passed to onShare: 4 friend circle, 3
                // weixin friend, 5 weibo, 1 qq friend, 2 qq zone.
                setShareBitmapUrl();
                addTongJi();
                if (CommunityLayout.main.mOutSideCallback != null && mShareInfo != null) {
                    CommunityLayout.main.mOutSideCallback.onShare(4, mShareInfo);
                }
            } else if (id == R.id.weixinfriend) {
                setShareBitmapUrl();
                addTongJi();
                if (CommunityLayout.main.mOutSideCallback != null && mShareInfo != null) {
                    CommunityLayout.main.mOutSideCallback.onShare(3, mShareInfo);
                }
            } else if (id == R.id.weibo) {
                setShareBitmapUrl();
                addTongJi();
                if (CommunityLayout.main.mOutSideCallback != null && mShareInfo != null) {
                    // Edits a copy so the title, content and text changes for weibo do not change
                    // mShareInfo. Any APP_CODE other than 2, 3, 4 or 5 keeps the other_text from
                    // the share info.
                    PageDataInfo.ShareInfo2 info = copyBean(mShareInfo);
                    if(Community.APP_CODE == 2){
                        info.other_text = BEAUTY_SHARE_COPY;
                    }else if(Community.APP_CODE == 3){
                        info.title = "我";
                        info.other_text = JANE_SHARE_COPY;
                    }else if(Community.APP_CODE == 5){
                        info.other_text = COMPLEX_SHARE_COPY;
                    }else if(Community.APP_CODE == 4){
                        info.other_text = INTERPHOTO_SHARE_COPY;
                    }
                    // Thread and activity pages lead with the title, and other pages lead with the
                    // content, each cut to 50 characters plus "...". Example: an 80-character
                    // title becomes its first 50 characters, "...", a newline, then the app text.
                    // With APP_CODE 3 the title was just set, so it leads.
                    if(mPageIn == PAGE_THREAD_DETAILS || mPageIn == PAGE_ACTIVITY){
                        if(!TextUtils.isEmpty(info.title)) {
                            if (info.title.length() > 50) {
                                info.title = info.title.substring(0, 50) + "...";
                            }
                            info.other_text = info.title + "\n" + info.other_text;
                        }
                    }else{
                        if(!TextUtils.isEmpty(info.content)) {
                            if (info.content.length() > 50) {
                                info.content = info.content.substring(0, 50) + "...";
                            }
                            info.other_text = info.content + "\n" + info.other_text;
                        }
                    }
                    CommunityLayout.main.mOutSideCallback.onShare(5, info);
                }
            } else if (id == R.id.qqfriend) {
                setShareBitmapUrl();
                addTongJi();
                if (CommunityLayout.main.mOutSideCallback != null && mShareInfo != null) {
                    CommunityLayout.main.mOutSideCallback.onShare(1, mShareInfo);
                }
            } else if (id == R.id.qqzone) {
                setShareBitmapUrl();
                addTongJi();
                if (CommunityLayout.main.mOutSideCallback != null && mShareInfo != null) {
                    CommunityLayout.main.mOutSideCallback.onShare(2, mShareInfo);
                }
            } else if (id == R.id.change_card) {
                CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_分享页面_点击换一换);
                if (mCardStyleInfo != null) {
                    // Works only after card info exists; the raw index grows without bound and
                    // loadShareBitmap wraps it.
                    mShareBitmapIndex++;
                    loadShareBitmap(mShareBitmapIndex);
                }
            } else if (id == R.id.share_left_pad) {
                CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_分享页面_点击名片模版);
                mShareCardCheckIV.setBackgroundResource(R.drawable.share_check_bg);
                Utils.AddViewBackgroundSkin(mShareCardCheckIV);
                mShareHomepageCheckIV.setBackgroundResource(R.drawable.share_uncheck_bg);
                mShareHomepageCheckIV.clearColorFilter();
                // Both card controls apply the same checked look and set shareType 2. The checked
                // view gets the skin tint and the other loses its color filter.
                mShareInfo.shareType = 2;
            } else if (id == R.id.share_card_check) {
                CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_分享页面_点击名片模版);
                mShareCardCheckIV.setBackgroundResource(R.drawable.share_check_bg);
                Utils.AddViewBackgroundSkin(mShareCardCheckIV);
                mShareHomepageCheckIV.setBackgroundResource(R.drawable.share_uncheck_bg);
                mShareHomepageCheckIV.clearColorFilter();
                mShareInfo.shareType = 2;
            } else if (id == R.id.share_right_pad) {
                CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_分享页面_点击主页链接);
                mShareCardCheckIV.setBackgroundResource(R.drawable.share_uncheck_bg);
                mShareCardCheckIV.clearColorFilter();
                mShareHomepageCheckIV.setBackgroundResource(R.drawable.share_check_bg);
                Utils.AddViewBackgroundSkin(mShareHomepageCheckIV);
                // Homepage link choice: the mirror of the card choice, setting shareType 1.
                mShareInfo.shareType = 1;
            } else if (id == R.id.share_homepage_check) {
                CircleShenCeStat.onClickByRes(R.string.个人空间_个人空间页面_分享页面_点击主页链接);
                mShareCardCheckIV.setBackgroundResource(R.drawable.share_uncheck_bg);
                mShareCardCheckIV.clearColorFilter();
                mShareHomepageCheckIV.setBackgroundResource(R.drawable.share_check_bg);
                Utils.AddViewBackgroundSkin(mShareHomepageCheckIV);
                mShareInfo.shareType = 1;
            } else if (id == R.id.share_card) {
                // Opens a full preview of the card on screen, starting at the current raw index.
                final ImageBroserForShareCard page = new ImageBroserForShareCard(getContext());
                page.setBitmap(BitmapUtil.drawable2Bitmap(mShareCardIV.getDrawable()));
                page.setCurrentIndex(mShareBitmapIndex);
                page.setOnChangeBitmapListener(new OnChangeBitmapListener() {
                    @Override
                    public void onChange(int index) {
                        mShareBitmapIndex = index;
                        loadShareBitmap(mShareBitmapIndex);
                        // The 200 ms delay gives loadShareBitmap time to set the new card; a cache
                        // hit sets it at once. If a render takes longer, the preview gets whatever
                        // the view shows at that moment.
                        mShareCardIV.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page.setBitmap(BitmapUtil.drawable2Bitmap(mShareCardIV.getDrawable()));
                            }
                        },200);
                    }
                });
                CommunityLayout.main.popupPageAnim(page, 5, false);
            }
        }

    }

    /**
     * Writes the current card to a temp image and stores the returned value in bitmapUrl of the
     * shared info object.
     */
    private void setShareBitmapUrl() {
        mShareInfo.bitmapUrl = Utils.saveTempImage1(mShareBitmap);
    }

    /**
     * Copies these twelve fields one by one into a new object; objects they refer to are shared
     * with the source, not duplicated.
     */
    private PageDataInfo.ShareInfo2 copyBean(PageDataInfo.ShareInfo2 shareInfo) {
        PageDataInfo.ShareInfo2 info = new PageDataInfo.ShareInfo2();
        info.type = shareInfo.type;
        info.share_img_url = shareInfo.share_img_url;
        info.share_url = shareInfo.share_url;
        info.avatar = shareInfo.avatar;
        info.name = shareInfo.name;
        info.content = shareInfo.content;
        info.other_title = shareInfo.other_title;
        info.other_text = shareInfo.other_text;
        info.title = shareInfo.title;
        info.qr_code_info = shareInfo.qr_code_info;
        info.bitmapUrl = shareInfo.bitmapUrl;
        info.shareType = shareInfo.shareType;
        return info;
    }

    /**
     * 添加分享的统计
     */
    public void addTongJi() {
        // PAGE_MY_OPUS and PAGE_SOMEONE_OPUS log the same page string, as do PAGE_ACTIVITY_DETAILS
        // and PAGE_ACTIVITY.
        if (mPageIn == -1) {
            return;
        }
        switch (mPageIn) {
            case PAGE_MEET:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_遇见_遇见页面);
                break;
            case PAGE_MEET_MORE:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_遇见_遇见_更多页面);
                break;
            case PAGE_FRIEND:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_关心_关心页面);
                break;
            case PAGE_MY_OPUS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_我的_Ta的作品or我的作品页面);
                break;
            case PAGE_TOPIC_DETAILS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_话题主页_话题主页页面);
                break;
            case PAGE_SOMEONE_OPUS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_我的_Ta的作品or我的作品页面);
                break;
            case PAGE_ACTIVITY_DETAILS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_活动详情页面_活动详情页面);
                break;
            case PAGE_OPUS_DETAILS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_秀_秀详情页面);
                break;
            case PAGE_SHARE_APP:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_我的_我的_设置页面);
                break;
            case PAGE_THREAD_DETAILS:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_帖子_帖子详情页面);
                break;
            case PAGE_ACTIVITY:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_活动详情页面_活动详情页面);
                break;
            case PAGE_CIRCLE:
                CircleShenCeStat.onShare(mContext, this.mCurChannel, R.string.页面_圈子信息管理_圈子信息_管理页面);
                break;
        }
    }


    /**
     * Appends the view as it is, without the spacing or divider handling that addItem applies.
     */
    public void addCustomItem(View v) {
        add_btn_layout.addView(v);
    }

    /**
     * The first item gets no left margin and each later item gets 46 units through
     * Utils.getRealPixel, so items are spaced evenly after the first. Adding an item also shows
     * the divider.
     */
    public void addItem(int picID, String title,
                        android.view.View.OnClickListener listenner) {
        div_lines.setVisibility(View.VISIBLE);
        RelativeLayout item = (RelativeLayout) inflater.inflate(
                R.layout.more_item, null);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (add_btn_layout.getChildCount() == 0) {
            llp2.leftMargin = 0;
        } else {
            llp2.leftMargin = Utils.getRealPixel(46);
        }
        item.setLayoutParams(llp2);
        ImageView img = (ImageView) item.findViewById(R.id.img);
        CommunityLayout.mSManager.setDrawable(img, picID);

        TextView txt = (TextView) item.findViewById(R.id.txt);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt.setText(title);
        item.setOnClickListener(listenner);
        add_btn_layout.addView(item);
    }

    public void setOnPageStateListener(OnPageStateListener p_t) {
        mOnPageStateListener = p_t;
    }

    private OnPageStateListener mOnPageStateListener;

    @Override
    public void onPause() {
        // The listener runs 300 ms later and reads isClose at that moment, so a close that happens
        // within that window is reported as true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnPageStateListener != null) {
                    mOnPageStateListener.onPause(isClose);
                }
            }
        }, 300);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (isSharing && dialogs != null) {
            dialogs.dismiss();
            isSharing = false;
        }
        super.onStop();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Cancels any render, then empties the cache and drops it, so any later cache add or
        // lookup does nothing.
        if (mGenerateBitmapTask != null) {
            mGenerateBitmapTask.cancel(true);
            mGenerateBitmapTask = null;
        }
        mMemoryCache.evictAll();
        mMemoryCache = null;
        isClose = true;
    }

    @Override
    public boolean onBack() {
        // Always consumes the back key. The sheet slides out only the first time, but loading is
        // stopped on every press.
        if (isfinsh) {
            downanimation();
            isfinsh = false;
        }
        stopLoading();
        return true;
    }

    @Override
    public void onResume() {
        this.setTag(false);
        super.onResume();
    }

    // 回调函数
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return super.onActivityResult_2(requestCode, resultCode, data);
    }
}
