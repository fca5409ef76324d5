/*
 * Builds and binds a feed item for a soft-text post: a full-width image area with a centred arc
 * progress bar, a thin divider, and a bottom bar holding a bold title and an icon. The superclass
 * constructor builds the shared views, and then this class's construction code adds its own
 * children and wires the click handlers. setData copies a PageDataInfo.OpusSoftTextInfo into the
 * user header, the title and the follow button, and starts a Glide image load only when the URL
 * changes. Download progress from the custom model loader is posted to mUIHandler to drive the
 * arc, while the finished drawable goes straight into the image view.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.progress.ProgressListener;
import com.velrivex.common.progress.ProgressModelLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.ViewOnClickAction;

/**
 * Relies on fields inherited from OpusDetailShowViewV172 (mItemView, mAvatarLayout, mFollowLayout,
 * mUIHandler, page_in), so those must exist once the super constructor returns.
 */
public class OpusSoftTextView extends OpusDetailShowViewV172 {
    /**
     * Set from the bound post in setData; while it is null or empty, an avatar click ends without
     * opening a profile.
     */
    private String mUserId;

    @Override
    public String getUserId() {
        return mUserId;
    }

    private FrameLayout mContentImageLayout;
    private ImageView ivContentImage;
    private ArcProgressBar mProgressBar;
    private RelativeLayout mSoftTextBottomLayout;
    private ImageView mSoftTextMore;
    private TextView mTvSoftText;
    /**
     * Last image URL requested; setData compares against it so that rebinding the same post does
     * not restart the download.
     */
    private String mContentImgUrl;

    /**
     * Stays null until setData receives a non-null post, and item clicks are ignored until then.
     */
    private PageDataInfo.OpusSoftTextInfo mSoftTextInfo;

    public OpusSoftTextView(Context context) {
        this(context, null);
    }

    public OpusSoftTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView and initListener both use views the superclass constructor creates, so they must
     * run after super, as here.
     */
    public OpusSoftTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initListener();
    }

    private void initView() {
        mContentImageLayout = new FrameLayout(mContext);
        // The container's height equals the screen width while its width matches the parent, which
        // gives a square slot when the item spans the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MP, Utils.getScreenW());
        mItemView.addView(mContentImageLayout, layoutParams);

        ivContentImage = new ImageView(mContext);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(MP, Utils.getScreenW());
        imageLayoutParams.gravity = Gravity.CENTER;
        ivContentImage.setFocusable(false);
        ivContentImage.setId(R.id.opusdetailshowview_image_content_id);
        ivContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContentImageLayout.addView(ivContentImage, imageLayoutParams);
        mProgressBar = new ArcProgressBar(mContext);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(WC, WC);
        progressBarParams.gravity = Gravity.CENTER;
        mProgressBar.setArcBackgroudColor(0x33809fd8);
        mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
        mProgressBar.setArcColor(0xff809fd8);
        mProgressBar.setRadius(Utils.getRealPixel(40));
        // Hidden until a progress callback reports an unfinished download.
        mProgressBar.setVisibility(GONE);
        mContentImageLayout.addView(mProgressBar, progressBarParams);

        View lineView2 = new View(mContext);
        lineView2.setBackgroundColor(0xfff0f0f0);
        layoutParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(1));
        mItemView.addView(lineView2, layoutParams);

        mSoftTextBottomLayout = new RelativeLayout(mContext);
        layoutParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(80));
        layoutParams.leftMargin = Utils.getRealPixel(28);
        layoutParams.rightMargin = Utils.getRealPixel(20);
        mItemView.addView(mSoftTextBottomLayout, layoutParams);

        mTvSoftText = new TextView(mContext);
        mTvSoftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvSoftText.getPaint().setFakeBoldText(true);
        mTvSoftText.setTextColor(0xff000000);
        mTvSoftText.setGravity(15);
        RelativeLayout.LayoutParams softTextParams = new RelativeLayout.LayoutParams(WC, WC);
        softTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mSoftTextBottomLayout.addView(mTvSoftText, softTextParams);
        mSoftTextMore = new ImageView(mContext);
        mSoftTextMore.setImageResource(R.drawable.opus_softtext);
        // The skin tint is applied only when a non-zero skin colour is configured; otherwise the
        // drawable keeps its own colours.
        if (Utils.GetSkinColor() != 0) {
            Utils.AddSkin(mContext, mSoftTextMore);
        }
        softTextParams = new RelativeLayout.LayoutParams(WC, WC);
        softTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        softTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mSoftTextBottomLayout.addView(mSoftTextMore, softTextParams);


    }

    private void initListener() {
        mItemView.setOnClickListener(opensoftTextListener);
        mAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称);
                // A page_in of 101 is checked against the meet-page rule and any other value
                // against the friend-detail rule; if viewOnClick returns false, navigation is
                // cancelled.
                if (page_in == 101) {
                    if (ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像) == false) {
                        return;
                    }
                } else {
                    if (ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像) == false) {
                        return;
                    }
                }
                if (!TextUtils.isEmpty(mUserId)) {
                    openSomeOnePage(mUserId);
                }
            }
        });
    }

    /**
     * As a field initializer, this runs after the super constructor and before initListener, so it
     * is already assigned when attached to mItemView.
     */
    OnClickListener opensoftTextListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mSoftTextInfo != null) {
                // The raw JSON goes to the outside callback first, with no null check on
                // CommunityLayout.main or its callback; the optional detail listener then receives
                // the parsed object.
                CommunityLayout.main.mOutSideCallback.onSoftWen(mSoftTextInfo.jsonString);
                if (mOnOpenDetailPageClickListener != null) {
                    mOnOpenDetailPageClickListener.onOpenSoftWen(mSoftTextInfo);
                }
            }
        }
    };

    @Override
    protected void checkApp() {
        // The skin colour overrides the arc colour set in initView, but only when it is non-zero.
        super.checkApp();
        if (Utils.GetSkinColor() != 0) {
            mProgressBar.setArcColor(Utils.GetSkinColor());
        }
    }

    /**
     * mUrl holds the key of the download in progress and is reset to an empty string once it
     * completes.
     */
    private String mUrl;
    /**
     * Written on the handler's thread and read inside the loader callback, so it is volatile to
     * make each change visible across threads.
     */
    private volatile boolean isGone;

    public void setData(PageDataInfo.OpusSoftTextInfo softTextInfo) {
        // The progress bar and the come-from row are reset before the null check, so a null post
        // still hides them but keeps the earlier content.
        checkApp();
        mProgressBar.setVisibility(GONE);
        mComeFromlayout.setVisibility(View.GONE);
        if (softTextInfo == null) {
            return;
        }
        mSoftTextInfo = softTextInfo;
        mUserId = softTextInfo.user_id;
        if (softTextInfo.user_info != null) {
            setUserInfo(softTextInfo.user_info);
        }
        // An empty title leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(softTextInfo.title)) {
            mTvSoftText.setText(softTextInfo.title);
        }
        // Follow is hidden when the viewer already follows ("follow" or "both") or owns the post.
        // It is shown only for a non-empty follow_state; otherwise it is hidden.
        if ("follow".equals(softTextInfo.follow_state) || "both".equals(softTextInfo.follow_state) || (!TextUtils.isEmpty(Configure.getLoginUid()) && Configure.getLoginUid().equals(softTextInfo.user_id))) {
            mFollowLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(softTextInfo.follow_state)) {
            mFollowLayout.setClickable(true);
            mFollowLayout.setVisibility(View.VISIBLE);
            Utils.AddSkin(getContext(), mFollowLayoutStateIcon);
            mTvFollow.setTextColor(Utils.GetSkinColor());
        } else {
            mFollowLayout.setVisibility(View.GONE);
        }
        // Example: binding a post with img_url "a" twice starts one load; a later post with "b"
        // starts another. While mContentImgUrl is empty, the load always runs.
        if (TextUtils.isEmpty(mContentImgUrl) || !mContentImgUrl.equals(softTextInfo.img_url)) {
            mContentImgUrl = softTextInfo.img_url;
            glideLoadNormalImage(softTextInfo.img_url);
        }
    }

    /**
     * Loads through ProgressModelLoader, so the listener below receives byte counts while the
     * image downloads.
     */
    private void glideLoadNormalImage(final String url) {
        Glide.with(mContext).using(new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long totalBytes, final boolean isDone, final String key) {
                // After a finished download sets isGone, the next callback only clears the flag
                // and is dropped without touching the bar.
                if (isGone) {
                    isGone = false;
                    return;
                }
                // Example: 350000 of 700000 bytes gives 0.5; with totalBytes of 0, the float
                // division yields infinity or NaN rather than throwing.
                final float i = (float) bytesRead / totalBytes;
                // Posting keeps the view changes on the handler's thread whatever thread the
                // callback arrives on.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUrl = key;
                        if (isDone) {
                            mProgressBar.setVisibility(GONE);
                            mUrl = "";
                            isGone = true;
                        } else {
                            mProgressBar.setVisibility(VISIBLE);
                            mProgressBar.setProgress(i);
                        }
                    }
                });
            }
        })).load(url).centerCrop().override(700, 700).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable arg0, GlideAnimation<? super GlideDrawable> arg1) {
                // Because the target is a SimpleTarget rather than the ImageView itself, the
                // drawable has to be set here by hand.
                ivContentImage.setImageDrawable(arg0);

            }
        });
    }


}
