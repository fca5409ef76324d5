/*
 * Builds, in code, a feed card for one published article: a cover image or video with badges, body
 * text, topics, an activity label, a location, an action row, a like count and a short comment
 * list, all placed inside the item container and header views that this class inherits. setData
 * fills each part from a PageDataInfo.OpusArticleInfo, shows or hides it, and keeps the object in
 * mArticleInfo, which most click handlers read. A like tap plays a local animation first. The
 * request then runs on a worker thread, and its outcome comes back as numbered messages to
 * mHandler, which updates the count and makes the like icon clickable again. Image covers load
 * through Glide with a progress listener that drives the arc progress bar. initView must run
 * before initListener, because the listeners attach to views that initView creates.
 */
package com.velrivex.common.meetpage;

import java.util.HashMap;
import com.velrivex.common.loader.ActivityLoader;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.bean.ArticleCmtInfo;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.friendpage.OnZanClickListener;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.progress.ProgressListener;
import com.velrivex.common.progress.ProgressModelLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.OnAnimationClickListener;
import com.velrivex.ctrls.SpreadTextView;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.DrawableUtil;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;

import cn.garmevio.communitylib.R;

/**
 * Card for one article. It uses mItemView, page_in, mUIHandler, isRelease and the header views
 * (avatar, time, follow layout, secret marker) from the parent class without declaring them.
 * page_in picks which statistics page resource each click reports, and it also changes a few
 * behaviours, such as whether the avatar opens a profile and whether the time is shown.
 */
public class OpusArticleView extends OpusDetailShowViewV172 {


    /**
     * Frame that stacks its children in the order they are added: the blurred backdrop, then the
     * cover image, then the video view, then the progress bar on top.
     */
    private FrameLayout mContentImageLayout;
    /**
     * Blurred backdrop behind GIF covers. It is filled from a GIF's first frame and hidden for
     * other covers.
     */
    private ImageView mIvContentBur;
    private ImageView ivContentImage;
    /**
     * Arc progress indicator centred over the cover. Only the Glide progress callbacks show it,
     * update it and hide it again.
     */
    private ArcProgressBar mProgressBar;
    /**
     * Reused builder for several children's layout params, so each addView call gets whatever
     * object mFp holds at that moment.
     */
    private FrameLayout.LayoutParams mFp;
    private View mLine;
    private View mBlankSpace;
    /**
     * Reloaded in checkApp on every build and bind, and tinted when the skin colour is set and
     * APP_CODE is 9.
     */
    private Drawable mZanIcon;
    private ListVideoView mListVideoView;
    /**
     * Relative container for the cover frame and the corner badges, which all share the top-right
     * corner.
     */
    private RelativeLayout imglayout;

    /**
     * Preview of comments built in setData. It is hidden when the article has no comment entries.
     */
    private CommentListView mCommentListView;
    /**
     * Shows the like count. setData sets it, and mHandler adjusts it after a like or unlike
     * request succeeds.
     */
    private TextView mZanCountText;
    /**
     * "Open all comments" row. It is shown only when the server marks more comments (cmt.more ==
     * 1).
     */
    private TextView mOpenAllCmt;

    private ImageView ivlocationicon;

    // 标签
    private LinearLayout taglayout;
    private ImageView ivTagIcon;
    private TextView tvTagName;

    // 图文标志
    private RelativeLayout mVerticalIcon;
    private RelativeLayout mHorizontalIcon;
    private RelativeLayout gifIconLayout;
    /**
     * Body text with expand support. Its link callback (setonClickListener) is separate from its
     * plain click listener.
     */
    private SpreadTextView tvContent;
    private RelativeLayout mActiveLayout;
    private TextView mActiveLabel;
    private TopicContainerView mTopicContainerView;
    private LinearLayout llayout3;
    private RelativeLayout mLocationLayout;
    private TextView tvLocation;
    private ImageView ivCommentIcon;
    private ImageView ivZanIcon;
    private ImageView mShareIcon;
    private ImageView mTemplateIcon;
    private TextView mTemplateText;
    private LinearLayout mTemplateLayout;
    private ScaleAnimation mScaleAnimation;
    private LinearLayout tvBlank;
    /**
     * Cover URL from the last bind. When the same URL arrives again, setData skips reloading the
     * image or video, so a recycled card keeps what it already shows.
     */
    private String mContentImgUrl;

    private LinearLayout mActiveCantainer;

    /**
     * URL of the Glide load that is currently reporting progress. It is set to "" when that load
     * finishes, and setContentImage compares a new URL against it.
     */
    private String mUrl;
    /**
     * Passed to tvContent as 1 or 0 on each bind, so it must be set before setData to take effect.
     */
    private boolean mIsSpread;

    /**
     * Author id copied from the article. An empty value stops the avatar click from opening a
     * profile.
     */
    private String mUserId;

    /**
     * Notified on a text tap, before the statistics and before the article page opens.
     */
    private OnSpreadClickListener mOnSpreadClickListener;
    /**
     * Notified after the body text expands.
     */
    private OnMoreClickListener mOnMoreClickListener;
    /**
     * Told about a like (1) or unlike (0) only after the server returns code 0. The call is made
     * on the request's worker thread.
     */
    private OnZanClickListener mOnZanClickListener;

    private Context mContext;

    public interface OnSpreadClickListener {
        void onSpreadClick(View v);
    }

    public interface OnMoreClickListener {
        void OnMoreClick();
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * Article from the last non-null bind. setData(null) returns before this is assigned, so the
     * previous article stays here and the click handlers keep acting on it.
     */
    private PageDataInfo.OpusArticleInfo mArticleInfo;
    /**
     * Target size that glideLoadNormalImage passes to Glide. It starts at 700 by 700 and changes
     * only when a calculate method runs, so binds that skip those methods reuse the last computed
     * size.
     */
    private int overrideWidth = 700;
    private int overrideHeight = 700;


    public OpusArticleView(Context context) {
        this(context, null);
    }

    public OpusArticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end up here. Views are built first and listeners attached second, because
     * initListener dereferences views that initView creates.
     */
    public OpusArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }


    /**
     * Adds the card's parts to mItemView one by one, and the order of the addView calls is the
     * order they appear on the card. Most parts start hidden, and setData reveals them per
     * article.
     */
    private void initView() {
        RelativeLayout mTopContent = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mTopContentParams = new LinearLayout.LayoutParams(WC, WC);
        mItemView.addView(mTopContent, mTopContentParams);

        imglayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(MP, WC);
        imglayout.setId(R.id.opusdetailshowview_imglayout_id);
        imglayout.setLayoutParams(imglp);
        mTopContent.addView(imglayout);

        mContentImageLayout = new FrameLayout(mContext);
        // The cover frame spans the full screen width, and its height follows its children.
        RelativeLayout.LayoutParams mImageLayoutParams = new RelativeLayout.LayoutParams(Utils.getScreenW(), WC);
        imglayout.addView(mContentImageLayout, mImageLayoutParams);


        mIvContentBur = new ImageView(mContext);
        // The backdrop is fixed at screen width by 360 scaled pixels, and setContentImage sets the
        // same size again for GIF covers.
        mFp = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getRealPixel(360));
        mIvContentBur.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvContentBur.setId(R.id.opusdetailshowview_imagebur_content_id);
        mIvContentBur.setVisibility(GONE);
        mContentImageLayout.addView(mIvContentBur, mFp);

        ivContentImage = new ImageView(mContext);
        // This one params object goes to both the cover image and the video view.
        mFp = new FrameLayout.LayoutParams(Utils.getScreenW(), WC);
        mFp.gravity = Gravity.CENTER;
        ivContentImage.setFocusable(false);
        ivContentImage.setId(R.id.opusdetailshowview_image_content_id);
        ivContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContentImageLayout.addView(ivContentImage, mFp);

        mListVideoView = new ListVideoView(mContext);
        mListVideoView.setId(R.id.opusdetailshowview_videoview);
        mListVideoView.setVisibility(GONE);
        // The video view receives the same LayoutParams instance as ivContentImage. Resizing
        // either view through its params therefore also changes the width and height stored for
        // the other.
        mContentImageLayout.addView(mListVideoView, mFp);


        // Track and arc use the same base colour with different alpha. checkApp replaces the arc
        // colour with the skin colour when one is set.
        mProgressBar = new ArcProgressBar(mContext);
        mFp = new FrameLayout.LayoutParams(WC, WC);
        mFp.gravity = Gravity.CENTER;
        mProgressBar.setArcBackgroudColor(0x33809FD8);
        mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
        mProgressBar.setArcColor(0xff809FD8);
        mProgressBar.setRadius(Utils.getRealPixel(40));
        mProgressBar.setVisibility(GONE);
        mContentImageLayout.addView(mProgressBar, mFp);

        // 标签布局
        taglayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(WC, WC);
        icParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        icParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icParams.rightMargin = Utils.getRealPixel(10);
        icParams.topMargin = Utils.getRealPixel(10);
        taglayout.setOrientation(LinearLayout.HORIZONTAL);
        taglayout.setGravity(Gravity.CENTER);
        taglayout.setVisibility(GONE);

        taglayout.setBackgroundResource(R.drawable.opus_muti_img_corner_icon);
        imglayout.addView(taglayout, icParams);
        ivTagIcon = new ImageView(mContext);
        LinearLayout.LayoutParams icIcParams = new LinearLayout.LayoutParams(WC, WC);
        ivTagIcon.setImageResource(R.drawable.opus_iamge_corner_icon);
        taglayout.addView(ivTagIcon, icIcParams);
        tvTagName = new TextView(mContext);
        LinearLayout.LayoutParams tvTagParams = new LinearLayout.LayoutParams(WC, WC);
        tvTagParams.leftMargin = Utils.getRealPixel(8);
        tvTagName.setText("1");//默认值
        tvTagName.setIncludeFontPadding(false);
        tvTagName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvTagName.setTextColor(0xffffffff);
        taglayout.addView(tvTagName, tvTagParams);

        // GIF badge in the same corner, with an 8-unit right margin instead of 10. setData shows
        // it only for covers whose URL contains ".gif".
        gifIconLayout = new RelativeLayout(mContext);
        gifIconLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams gifIconParams = new RelativeLayout.LayoutParams(WC, WC);
        gifIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gifIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gifIconParams.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(8), 0);
        imglayout.addView(gifIconLayout, gifIconParams);

        ImageView gifIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams ivGifIconParams = new RelativeLayout.LayoutParams(WC, WC);
        ivGifIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gifIcon.setImageResource(R.drawable.gif_bg);
        gifIconLayout.addView(gifIcon, ivGifIconParams);

        TextView gifText = new TextView(mContext);
        RelativeLayout.LayoutParams gifTextParams = new RelativeLayout.LayoutParams(WC, WC);
        gifTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gifText.setText(R.string.gif);
        gifText.setIncludeFontPadding(false);
        gifText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        gifText.setTextColor(0xffffffff);
        gifIconLayout.addView(gifText, gifTextParams);

        // Portrait marker, shown by calculateImageViewWidthAndHeight for images narrower than
        // about 720:1280. Each bind leaves at most one of the portrait, landscape, GIF and count
        // badges visible in the shared corner.
        mVerticalIcon = new RelativeLayout(mContext);
        mVerticalIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams verticalIconParams = new RelativeLayout.LayoutParams(WC, WC);
        verticalIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        verticalIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verticalIconParams.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(10), 0);
        imglayout.addView(mVerticalIcon, verticalIconParams);

        ImageView ivVerticalIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams ivVerticalIconParams = new RelativeLayout.LayoutParams(WC, WC);
        ivVerticalIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivVerticalIcon.setImageResource(R.drawable.vertical_icon_bg);
        mVerticalIcon.addView(ivVerticalIcon, ivVerticalIconParams);

        ImageView ivVerticalIcon2 = new ImageView(mContext);
        RelativeLayout.LayoutParams ivVerticalIconParams2 = new RelativeLayout.LayoutParams(WC, WC);
        ivVerticalIconParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivVerticalIcon2.setImageResource(R.drawable.vertical_icon);
        mVerticalIcon.addView(ivVerticalIcon2, ivVerticalIconParams2);

        // Landscape marker, shown for images wider than about 1280:720.
        mHorizontalIcon = new RelativeLayout(mContext);
        mHorizontalIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams horizontalIconParams = new RelativeLayout.LayoutParams(WC, WC);
        horizontalIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        horizontalIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        horizontalIconParams.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(10), 0);
        imglayout.addView(mHorizontalIcon, horizontalIconParams);

        ImageView ivHorizontalIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams ivHorizontalIconParams = new RelativeLayout.LayoutParams(WC, WC);
        ivHorizontalIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivHorizontalIcon.setImageResource(R.drawable.horizontal_icon_bg);
        mHorizontalIcon.addView(ivHorizontalIcon, ivHorizontalIconParams);

        ImageView ivHorizontalIcon2 = new ImageView(mContext);
        RelativeLayout.LayoutParams ivHorizontalIconParams2 = new RelativeLayout.LayoutParams(WC, WC);
        ivHorizontalIconParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivHorizontalIcon2.setImageResource(R.drawable.horizontal_icon);
        mHorizontalIcon.addView(ivHorizontalIcon2, ivHorizontalIconParams2);


        // One-pixel divider under the cover area.
        View line0 = new View(mContext);
        line0.setBackgroundColor(0xfff0f0f0);
        LinearLayout.LayoutParams line0Params = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(1));
        mItemView.addView(line0, line0Params);

        tvContent = new SpreadTextView(mContext);
        LinearLayout.LayoutParams lptv3 = new LinearLayout.LayoutParams(MP, WC);
        // Text width handed to updateForRecyclerView: the screen width minus the 28-unit margin on
        // each side. For example, if getRealPixel(28) gave 40 pixels on a 1080-pixel screen,
        // etvWidth would be 1080 - 80 = 1000.
        etvWidth = getResources().getDisplayMetrics().widthPixels - Utils.getRealPixel(28) * 2;
        lptv3.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(27), Utils.getRealPixel(28), 0);
        tvContent.setLineSpacing(Utils.getRealPixel(10), 1.0f);
        tvContent.setTextColor(0xff000000);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvContent.setClickable(true);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(false);
        // Link taps inside the text go to onSomethingClickListener, while plain taps go to the
        // OnClickListener set in initListener.
        tvContent.setonClickListener(onSomethingClickListener);
        mItemView.addView(tvContent, lptv3);

        //话题
        mTopicContainerView = new TopicContainerView(mContext);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(MP, WC);
        vp.setMargins(0, Utils.getRealPixel(30), 0, Utils.getRealPixel(8));
        mItemView.addView(mTopicContainerView, vp);

        // Vertical holder for the activity label, indented 28 units to match the text.
        mActiveCantainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams activeContainerParams = new LinearLayout.LayoutParams(WC, WC);
        activeContainerParams.leftMargin = Utils.getRealPixel(28);
        mActiveCantainer.setOrientation(LinearLayout.VERTICAL);
        mItemView.addView(mActiveCantainer, activeContainerParams);

        // Activity row, shown when the activity label is non-empty and not the text "null".
        // setData sets its bottom margin of 8 to 0 whenever an activity object is present, and the
        // margin stays 0 on later binds.
        mActiveLayout = new RelativeLayout(mContext);
        mActiveLayout.setVisibility(GONE);
        LinearLayout.LayoutParams mActiveLayoutParams = new LinearLayout.LayoutParams(WC, WC);
        mActiveLayoutParams.topMargin = Utils.getRealPixel(18);
        mActiveLayoutParams.bottomMargin = Utils.getRealPixel(8);
        mActiveCantainer.addView(mActiveLayout, mActiveLayoutParams);
        ImageView mActiveIcon = new ImageView(mContext);
        mActiveIcon.setId(R.id.opus_active_icon);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(WC, WC);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mActiveIcon.setImageResource(R.drawable.opus_active_icon);
        mActiveLayout.addView(mActiveIcon, iconLayoutParams);
        mActiveLabel = new TextView(mContext);
        mActiveLabel.setGravity(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textLayParams = new RelativeLayout.LayoutParams(WC, WC);
        textLayParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textLayParams.leftMargin = Utils.getRealPixel(10);
        mActiveLabel.setTextColor(mContext.getResources().getColor(R.color.opus_active_text));
        textLayParams.addRule(RelativeLayout.RIGHT_OF, mActiveIcon.getId());
        mActiveLayout.addView(mActiveLabel, textLayParams);

        // 地址布局
        mLocationLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lpmLoactionLayout = new LinearLayout.LayoutParams(WC,
                WC);
        lpmLoactionLayout.leftMargin = Utils.getRealPixel(28);
        lpmLoactionLayout.topMargin = Utils.getRealPixel(20);
        mItemView.addView(mLocationLayout,lpmLoactionLayout);
        ivlocationicon = new ImageView(mContext);
        ivlocationicon.setId(R.id.opus_location_icon);
        ivlocationicon.setImageResource(R.drawable.opus_location_icon);
        RelativeLayout.LayoutParams ivLoParams = new RelativeLayout.LayoutParams(WC, WC);
        ivLoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mLocationLayout.addView(ivlocationicon, ivLoParams);
        RelativeLayout mLocationLayout = new RelativeLayout(mContext);
        mLocationLayout.setBackgroundResource(R.drawable.opus_location_bg);
        mLocationLayout.setPadding(Utils.getRealPixel(20), 0, Utils.getRealPixel(20), 0);
        RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(WC, WC);
        locationParams.addRule(RelativeLayout.RIGHT_OF, ivlocationicon.getId());
        this.mLocationLayout.addView(mLocationLayout, locationParams);

        // Location text is one line, at most 430 units wide, and is cut with an ellipsis at the
        // end.
        tvLocation = new TextView(mContext);
        tvLocation.setMaxWidth(Utils.getRealPixel(430));
        tvLocation.setGravity(Gravity.CENTER_VERTICAL);
        tvLocation.setLines(1);
        tvLocation.setEllipsize(TextUtils.TruncateAt.END);
        tvLocation.setTextColor(0xff737373);
        tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams tvLoParams = new RelativeLayout.LayoutParams(WC, WC);
        tvLoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mLocationLayout.addView(tvLocation, tvLoParams);

        // Action row with like, comment, share, a flexible gap and the template button. setData
        // sets its top padding to 0 or 20 units depending on what else the card shows.
        llayout3 = new LinearLayout(mContext);
        llayout3.setGravity(Gravity.CENTER_VERTICAL);
        llayout3.setOrientation(LinearLayout.HORIZONTAL);
        llayout3.setClickable(true);
        llayout3.setPadding(Utils.getRealPixel(9), Utils.getRealPixel(20), 0, 0);
        LinearLayout.LayoutParams lpLlayout3 = new LinearLayout.LayoutParams(
                MP, WC);
        mItemView.addView(llayout3, lpLlayout3);
        ivZanIcon = new ImageView(mContext);
        ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
        LinearLayout.LayoutParams lpZanIcon = new LinearLayout.LayoutParams(WC,
                WC);
        lpZanIcon.rightMargin = Utils.getRealPixel(33);
        lpZanIcon.gravity = Gravity.CENTER;
        llayout3.addView(ivZanIcon, lpZanIcon);

        ivCommentIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lpCmtIcon = new LinearLayout.LayoutParams(WC,
                WC);
        lpCmtIcon.rightMargin = Utils.getRealPixel(39);
        lpCmtIcon.gravity = Gravity.CENTER;
        ivCommentIcon.setImageResource(R.drawable.opus_cmtlist_selector);
        llayout3.addView(ivCommentIcon, lpCmtIcon);


        mShareIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lpShareIcon = new LinearLayout.LayoutParams(
                WC, WC);
        lpShareIcon.rightMargin = Utils.getRealPixel(12);
        lpShareIcon.gravity = Gravity.CENTER;
        mShareIcon.setImageResource(R.drawable.opus_share_icon_selector);
        llayout3.addView(mShareIcon, lpShareIcon);

        // Zero-width view with weight 1. It fills the space between the share icon and the
        // template button, pushing the button to the right edge, and a tap on it opens the article
        // page.
        tvBlank = new LinearLayout(mContext);
        LinearLayout.LayoutParams lpFi = new LinearLayout.LayoutParams(0, MP);
        lpFi.weight = 1;
        llayout3.addView(tvBlank, lpFi);

        // Rounded button in the skin colour with a 28-unit corner radius. It appears only when the
        // article has a template.
        mTemplateLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lpTemplate = new LinearLayout.LayoutParams(WC, Utils.getRealPixel(56));
        lpTemplate.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lpTemplate.rightMargin = Utils.getRealPixel(30);
        mTemplateLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTemplateLayout.setGravity(Gravity.CENTER);
        mTemplateLayout.setVisibility(View.GONE);
        Drawable drawable = DrawableUtil.getRectangleSolidDrawable(Utils.GetSkinColor(), Utils.getRealPixel(28));
        mTemplateLayout.setBackground(drawable);
        Utils.AddViewBackgroundSkin(mTemplateLayout);
        llayout3.addView(mTemplateLayout, lpTemplate);

        mTemplateIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lpTemplateIcon = new LinearLayout.LayoutParams(WC, WC);
        lpTemplateIcon.rightMargin = Utils.getRealPixel(6);
        lpTemplateIcon.leftMargin = Utils.getRealPixel(14);
        mTemplateIcon.setImageResource(R.drawable.opus_template_icon_normal);
        mTemplateIcon.setColorFilter(getResources().getColor(R.color.white));
        mTemplateLayout.addView(mTemplateIcon, lpTemplateIcon);

        mTemplateText = new TextView(mContext);
        LinearLayout.LayoutParams lpTemplateText = new LinearLayout.LayoutParams(WC, WC);
        lpTemplateText.rightMargin = Utils.getRealPixel(22);
        mTemplateText.setTextColor(getResources().getColor(R.color.white));
        mTemplateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTemplateText.getPaint().setFakeBoldText(true);
        mTemplateText.setText(Utils.getString(mContext, R.string.opus_template_text));
        mTemplateLayout.addView(mTemplateText, lpTemplateText);

        // One-pixel separator above the like count. It is shown whenever there are likes, comments
        // or more comments to list.
        mLine = new View(mContext);
        mLine.setBackgroundColor(0xfff0f0f0);
        mLine.setVisibility(GONE);
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(MP, 1);
        lpLine.setMargins(Utils.getRealPixel(28), 0, Utils.getRealPixel(28), 0);
        mItemView.addView(mLine, lpLine);

        mZanCountText = new TextView(mContext);
        mZanCountText.setVisibility(GONE);
        mZanCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mZanCountText.getPaint().setFakeBoldText(true);
        mZanCountText.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams lpZanCount = new LinearLayout.LayoutParams(WC, WC);
        lpZanCount.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(18), Utils.getRealPixel(28), 0);
        mItemView.addView(mZanCountText, lpZanCount);

        // 评论列表
        View view = LayoutInflater.from(mContext).inflate(R.layout.commentlistview, null);
        mCommentListView = (CommentListView) view.findViewById(R.id.opus_commentlist);
        mCommentListView.setVisibility(GONE);
        mCommentListView.setReplyTextColor(mContext.getResources().getColor(R.color.comment_replay_text));
        mCommentListView.setCmtColor(mContext.getResources().getColor(R.color.addtopic_tag_txt_color_normal));
        mCommentListView.setUserNameColor(Color.BLACK);
        LinearLayout.LayoutParams lpCmt = new LinearLayout.LayoutParams(MP, WC);
        lpCmt.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(15), Utils.getRealPixel(28), Utils.getRealPixel(10));
        mItemView.addView(view, lpCmt);

        mOpenAllCmt = new TextView(mContext);
        mOpenAllCmt.setVisibility(GONE);
        mOpenAllCmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mOpenAllCmt.getPaint().setFakeBoldText(true);
        mOpenAllCmt.setTextColor(mContext.getResources().getColor(R.color.comment_replay_text));
        mOpenAllCmt.setGravity(RelativeLayout.CENTER_VERTICAL);
        mOpenAllCmt.setPadding(Utils.getRealPixel(28), Utils.getRealPixel(6), Utils.getRealPixel(28), Utils.getRealPixel(10));
        LinearLayout.LayoutParams lpOpenAll = new LinearLayout.LayoutParams(MP, WC);
        mItemView.addView(mOpenAllCmt, lpOpenAll);

        // 12-unit spacer under the comments, shown together with mLine when likes or comments
        // exist.
        mBlankSpace = new View(mContext);
        mBlankSpace.setVisibility(GONE);
        LinearLayout.LayoutParams lpBlank = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(12));
        mItemView.addView(mBlankSpace, lpBlank);

        // Runs after every view exists, because checkApp touches mProgressBar and tvContent.
        checkApp();
    }


    /**
     * Applies the skin colour, when Utils.GetSkinColor is not 0, to the progress arc and the
     * text's highlight colour. It runs at build time and again at the start of each setData, so a
     * skin change made between binds shows up on the next bind.
     */
    @Override
    protected void checkApp() {
        super.checkApp();
        mZanIcon = mContext.getResources().getDrawable(R.drawable.opus_zan_icon);
        if (Utils.GetSkinColor() != 0) {
            mProgressBar.setArcColor(Utils.GetSkinColor());
            tvContent.setForeColor(Utils.GetSkinColor());
            if (Community.APP_CODE == 9) {
                mZanIcon.setColorFilter(0xfff85552, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Stops any running animation on the inherited follow layout. The card-wide click calls it
     * before leaving for the article page.
     */
    private void cancelFollowLayoutAnim() {
        if (mFollowLayout != null) {
            Animation anim = mFollowLayout.getAnimation();
            if (anim != null)
                mFollowLayout.clearAnimation();
        }
    }

    /**
     * True when the next like tap should like, false when it should unlike. setData sets it from
     * actions.is_like, a tap flips it at once, and handler messages 2 and 3 put it back when a
     * request fails.
     */
    private boolean isCanZan = true;

    /**
     * Shared by both Glide progress listeners and setContentImage. While it is true, the next
     * progress callback is dropped and the flag is cleared, so one report from an old or finished
     * load does not move the progress bar.
     */
    private boolean isGone = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // A tap anywhere else on the card opens the article page without asking for the keyboard.
        mItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFollowLayoutAnim();
                openCmtPage(false);
            }
        });

        // Page 101 uses a different gate id from all other pages. After logging, page 102 never
        // opens the author's profile, and an empty mUserId doesn't open it either.
        mAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page_in == 101) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                        return;
                    }
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
                        return;
                    }
                }
                if (page_in == 101) {
                    //遇见页_点击秀头像_昵称
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                }
                if (page_in != 102) { //我’的  作品页面   不能进入到Ta的页面
                    if (!TextUtils.isEmpty(mUserId))
                        openSomeOnePage(mUserId);
                }
            }
        });

        // The cover tap dispatches on the article type: "2" plays the video and "1" opens the
        // image browser. Statistics are logged only when the gate passes and an article is bound.
        ivContentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击图片_视频)) {
                    return;
                }
                if (mArticleInfo == null) return;
                if ("2".equals(mArticleInfo.type)) {
                    if (mArticleInfo != null)
                        Utils.openVideoPlay(getContext(), mArticleInfo.video_url, mArticleInfo.cover_img_url, mArticleInfo.cover_img_width, mArticleInfo.cover_img_height);
                } else if ("1".equals(mArticleInfo.type)) {
                    openImageBrowser();
                }

                if (page_in == 101) {
                    //遇见页_浏览大图
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_活动详情页面_活动详情页面);
                }
            }
        });

        // A tap on the inline video opens the same full player with the cover size.
        mListVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArticleInfo != null)
                    Utils.openVideoPlay(getContext(), mArticleInfo.video_url, mArticleInfo.cover_img_url, mArticleInfo.cover_img_width, mArticleInfo.cover_img_height);
            }
        });

        // A plain text tap notifies the spread listener, logs the event, and then opens the
        // article page without the keyboard.
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSpreadClickListener != null) {
                    mOnSpreadClickListener.onSpreadClick(v);
                }

                if (page_in == 101) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_活动详情页面_活动详情页面);
                }

                openCmtPage(false);
            }
        });
        // Expanding counts a usage event, logs per page, then notifies mOnMoreClickListener.
        // Shrinking does nothing.
        tvContent.setExpandListener(new SpreadTextView.OnExpandListener() {
            @Override
            public void onExpand(SpreadTextView tv) {
                TongJi.add_using_count_id(R.integer.秀_点击展开全部文本内容);
                if (page_in == 101) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_活动详情页面_活动详情页面);
                }

                if (mOnMoreClickListener != null)
                    mOnMoreClickListener.OnMoreClick();
            }

            @Override
            public void onShrink(SpreadTextView tv) {

            }
        });
        // Opens the activity detail only when the article has an activity with a non-empty
        // topic_id.
        mActiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击活动标签)) {
                    return;
                }
                if (mArticleInfo != null && mArticleInfo.activity != null) {
                    if (!TextUtils.isEmpty(mArticleInfo.activity.topic_id)) {
                        openActivityDetail(mArticleInfo.activity.topic_id);
                    }
                }

                // Pages 101, 103 and 105 log only when an article is bound. Pages 100 and 102 log
                // regardless. Page 104 logs a different activity event when no article is bound.
                if (page_in == 101) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见页面);
                    }
                } else if (page_in == 105) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                    }
                } else if (page_in == 103) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_话题主页_话题主页页面);
                    }
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_活动详情页面_活动详情页面);
                    } else {
                        CircleShenCeStat.onClickByRes(R.string.活动_活动所在页面_活动_点击活动标签);
                    }
                }
            }
        });

        // The share event is logged before the null check, so it is recorded even when no article
        // is bound and nothing opens.
        mShareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_分享);
                if (mArticleInfo == null) {
                    return;
                }
                // The share page is loaded by its numeric id and cast to ShareMorePage. It is
                // shown first and told its origin page afterwards.
                ShareMorePage page = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                page.setInfo(mArticleInfo.share_info_web);
                CommunityLayout.main.popupPage(page, false, false);
                if (page_in == 101) {
                    page.setPageIn(ShareMorePage.PAGE_MEET);
                } else if (page_in == 100) {
                    page.setPageIn(ShareMorePage.PAGE_FRIEND);
                } else if (page_in == 105) {
                    page.setPageIn(ShareMorePage.PAGE_MEET_MORE);
                } else if (page_in == 102) {
                    page.setPageIn(ShareMorePage.PAGE_MY_OPUS);
                } else if (page_in == 104) {
                    page.setPageIn(ShareMorePage.PAGE_ACTIVITY_DETAILS);
                } else if (page_in == 103) {
                    page.setPageIn(ShareMorePage.PAGE_TOPIC_DETAILS);
                }
            }
        });
        // The empty gap in the action row behaves like a card tap.
        tvBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCmtPage(false);
            }
        });
        // After logging, the template opens only when CommunityLayout.main, its outside callback
        // and the article all exist. The detail-page listener is told first, then the callback
        // opens the template URL.
        mTemplateLayout.setOnClickListener(new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View view) {
                if (page_in == 101) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(cn.garmevio.communitylib.R.string.秀_秀所在页面_点击获取模板, cn.garmevio.communitylib.R.string.页面_活动详情页面_活动详情页面);
                }

                if (CommunityLayout.main != null && CommunityLayout.main.mOutSideCallback != null && mArticleInfo != null) {
                    if (mOnOpenDetailPageClickListener != null) {
                        mOnOpenDetailPageClickListener.onOpenTemplate(mArticleInfo.template);
                    }
                    if (CommunityLayout.main.mOutSideCallback != null) {
                        CommunityLayout.main.mOutSideCallback.openTemplateUrl(mArticleInfo.template);
                    }
                }
            }
        });
        // Passes true, so the article page opens with the keyboard flag set.
        mOpenAllCmt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page_in == 101) {
                    //遇见页_全部评论列表
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });

        // Topic chip taps are only logged and counted here, and the position is not used.
        mTopicContainerView.setOnItemClickListener(new TopicContainerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (page_in == 101) {
                    //遇见页_话题标签
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_活动详情页面_活动详情页面);
                }

                TongJi.add_using_count_id(R.integer.秀_点击话题标签);
            }
        });

        // Opens a map at the article's latitude and longitude with the summary and description,
        // but only when location info exists.
        mLocationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击地理位置)) {
                    return;
                }
                if (page_in == 101) {
                    //遇见页_点击定位
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_活动详情页面_活动详情页面);
                }
                if (mArticleInfo != null && mArticleInfo.location_info != null) {
                    PageDataInfo.LocationInfo info = mArticleInfo.location_info;
                    Utils.OpenGaoDeMap(info.latitude, info.longitude, info.loca_summary, info.loca_description);
                }
            }
        });

        // Logs the event, then opens the article page with the keyboard flag set.
        ivCommentIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page_in == 101) {
                    //遇见页_评论按钮
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });
        // Handles liking and unliking. Page 101 again uses its own gate id.
        ivZanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page_in == 101) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点赞)) {
                        return;
                    }
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点赞)) {
                        return;
                    }
                }
                if (page_in == 101) {
                    //遇见页_点赞按钮
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_活动详情页面_活动详情页面);
                }
                // Statistics are logged even when this return stops the like.
                if (mArticleInfo == null) return;
                // The icon stays unclickable until mHandler re-enables it. Message 1 does this on
                // success, and message 4 or 5 does it on failure. While the view is released, no
                // message is sent, so it stays disabled.
                ivZanIcon.setClickable(false);
                // The state flips before the request returns. A failed request later restores the
                // flag through message 2 or 3.
                if (isCanZan) { //点赞
                    isCanZan = false;
                    startZan();
                } else { //取消点赞
                    isCanZan = true;
                    startDisZan();
                }
            }
        });

        mCommentListView.setOnUserNameClickListener(new CommentListView.OnUserNameClickListener() {
            @Override
            public void onUserNameClick(View v, String userName) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击评论用户昵称)) {
                    return;
                }
                openSomeOnePage(userName);
                if (page_in == 101) {
                    //遇见页_点击评论
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_活动详情页面_活动详情页面);
                }
            }
        });
        mCommentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(ArticleCmtInfo info) {
                if (page_in == 101) {
                    //遇见页_点击评论内容
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_遇见_遇见页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });
    }

    /**
     * Plays the one-shot frame animation, then sets the final liked image and sends the like
     * request after the total frame time. For example, 10 frames of 40 ms give a 400 ms delay. The
     * article id is read now, so a rebind during the delay still sends the id of the article that
     * was tapped.
     */
    private void startZan() {
        ivZanIcon.setImageResource(R.drawable.opus_zan_anim);
        AnimationDrawable drawable = (AnimationDrawable) ivZanIcon.getDrawable();
        drawable.setOneShot(true);
        drawable.start();
        int duration = 0;
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            duration += drawable.getDuration(i);
        }
        Log.e("zx", "duration::" + duration);
        final String artId = mArticleInfo.art_id;
        ivZanIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivZanIcon.setImageResource(R.drawable.zan_anim_22);
                reqZan(artId);
            }
        }, duration);
    }

    /**
     * The unliked image is set at once, and the icon pulses from 1 to 1.2 and back to 1 on both
     * axes over 300 ms with a linear curve. The unlike request is sent when the animation ends.
     */
    private void startDisZan() {
        ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
        final ObjectAnimator objAnimatorX = ObjectAnimator.ofFloat(ivZanIcon, "scaleX", 1f, 1.2f, 1f);
        final ObjectAnimator objAnimatorY = ObjectAnimator.ofFloat(ivZanIcon, "scaleY", 1f, 1.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());

        set.play(objAnimatorX).with(objAnimatorY);
        // The id is captured before the animation, like startZan does, so the request targets the
        // article that was tapped.
        final String artId = mArticleInfo.art_id;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivZanIcon.clearAnimation();
                reqDiszan(artId);
            }
        });
        set.start();
    }

    // 打开大图浏览
    private void openImageBrowser() {
        ImageBroser get = new ImageBroser(getContext());
        ArrayList<String[]> images = new ArrayList<String[]>();
        for (int i = 0; i < mArticleInfo.source_img_url.size(); i++) {
            String[] strings = new String[2];
            if (mArticleInfo.source_img_url_fuzzy != null && i < mArticleInfo.source_img_url_fuzzy.size()) {
                strings[0] = mArticleInfo.source_img_url_fuzzy.get(i);
            }
            strings[1] = mArticleInfo.source_img_url.get(i);
            images.add(strings);
        }
        get.setImages(images, 0);
        CommunityLayout.main.popupPageAnim(get, 5, false);
    }

    // 打开活动详情
    private void openActivityDetail(String id) {
        if (id != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("topic_id", id);
            ActivityLoader.startActivity(mContext, "1280336", params);
        }
    }

    // 打开评论页
    private void openCmtPage(boolean needOpenCommentList) {
        if (mArticleInfo != null) {
            if (mArticleInfo.is_private == 1 && !mArticleInfo.user_id.equals(Configure.getLoginUid())) {
                DialogUtils.showToast(getContext(),"不能查看别人的私密作品哦~",0);
                return;
            }
            // The article page (1280073) opens with the keyboard flag when the comments are asked for.
            HashMap<String, Object> param = new HashMap<>();
            param.put("art_id", mArticleInfo.art_id);
            param.put("IS_OPEN_KEY_BOARD_KEY", needOpenCommentList);
            ActivityLoader.startActivity(getContext(), "1280073", param);
            // The detail listener is notified after the article page has been asked to start.
            if (mOnOpenDetailPageClickListener != null) {
                mOnOpenDetailPageClickListener.onOpenOpusDetail(mArticleInfo);
            }
        }
    }


    /**
     * Computed once in initView from the display width and reused on every bind.
     */
    private int etvWidth;

    /**
     * Fills the card from one article. The resets above the null check run even for null, so a
     * null bind hides the progress bar, the sex icon and the backdrop but keeps the old content.
     * Parts whose fields are absent are hidden rather than left over from the previous article,
     * except where noted below.
     */
    public void setData(PageDataInfo.OpusArticleInfo info) {
        ivSexIcon.setVisibility(GONE);
        checkApp();
        mProgressBar.setVisibility(GONE);
        mIvContentBur.setVisibility(View.GONE);
        llayout3.setVisibility(View.VISIBLE);
        if (info == null)
            return;
        Utils.AddViewBackgroundSkin(mTemplateLayout);
        mArticleInfo = info;
        // Cleared before stats are read, so an article without stats starts counting likes from 0.
        currentZanCount = 0;
        mUserId = info.user_id;
        if (info.user_info != null) {
            setUserInfo(info.user_info);
        }

        if (info.activity != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActiveLayout.getLayoutParams();
            params.bottomMargin = 0;
            // The literal text "null" counts as no label, the same as an empty one.
            if (TextUtils.isEmpty(info.activity.label) || "null".equals(info.activity.label)) {
                mActiveLayout.setVisibility(GONE);
            } else {
                mActiveLayout.setVisibility(VISIBLE);
                mActiveLabel.setText(info.activity.label);
            }
        } else {
            mActiveLayout.setVisibility(GONE);
        }

        if (info.is_private == 1) {
            mTvSecret.setVisibility(View.VISIBLE);
        } else {
            mTvSecret.setVisibility(View.GONE);
        }


        if (info.topic != null && info.topic.size() > 0) {
            mTopicContainerView.setVisibility(View.VISIBLE);
            mTopicContainerView.setData(info.topic);
        } else {
            mTopicContainerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.content)) {
            tvContent.setVisibility(VISIBLE);
            System.out.println("etvwidth="+etvWidth);
            // updateForRecyclerView gets the text, the precomputed width, and 1 for expanded or 0
            // for collapsed.
            tvContent.updateForRecyclerView(info.content, etvWidth, mIsSpread ? 1 : 0);
        } else {
            tvContent.setVisibility(GONE);
        }

        // Follow is offered only when the viewer is not following the author ("follow" or "both")
        // and the author is not the logged-in user. An empty follow_state hides the follow layout.
        if (!"follow".equals(info.follow_state) && !"both".equals(info.follow_state) && (TextUtils.isEmpty(
                Configure.getLoginUid()) || !Configure.getLoginUid().equals(info.user_id))) {
            if (!TextUtils.isEmpty(info.follow_state)) {
                mFollowLayout.setClickable(true);
                mFollowLayout.setVisibility(VISIBLE);
                Utils.AddSkin(getContext(), mFollowLayoutStateIcon);
                mTvFollow.setTextColor(Utils.GetSkinColor());
            } else {
                mFollowLayout.setVisibility(GONE);
            }
        } else {
            mFollowLayout.setVisibility(GONE);
        }

        // The action row loses its 20-unit top gap only when the card has no text, no topics, no
        // location summary and no activity label above it.
        if (TextUtils.isEmpty(info.content) && (info.topic == null || info.topic.size() <= 0) && (info.location_info == null || TextUtils.isEmpty(info.location_info.loca_summary))&&(info.activity == null || TextUtils.isEmpty(info.activity.label))) {
            llayout3.setPadding(Utils.getRealPixel(9), 0, 0, 0);
        } else {
            llayout3.setPadding(Utils.getRealPixel(9), Utils.getRealPixel(20), 0, 0);
        }

        // is_like 1 shows the liked image and makes the next tap an unlike, and 0 does the
        // reverse. Any other value keeps the icon and flag from the previous bind.
        if (info.actions != null) {
            if (info.actions.is_like == 1) {
                ivZanIcon.setImageResource(R.drawable.zan_anim_22);
                isCanZan = false;
            } else if (info.actions.is_like == 0) {
                ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
                isCanZan = true;
            }
        }

        // The time is hidden on pages 101, 103 and 104, or when add_time is empty.
        if (page_in == 101 || page_in == 103 || page_in == 104 || TextUtils.isEmpty(info.add_time)) {
            mTvTime.setVisibility(GONE);
        } else {
            mTvTime.setVisibility(VISIBLE);
            mTvTime.setText(info.add_time);
        }

        // A missing, empty or "null" source text hides it and gives the secret marker a 10-unit
        // left padding instead.
        if (info.come_from_str == null || "null".equals(info.come_from_str) || "".equals(info.come_from_str)) {
            tvComeFrom.setVisibility(GONE);
            mTvSecret.setPadding(Utils.getRealPixel(10), 0, 0, 0);
        } else {
            mTvSecret.setPadding(0, 0, 0, 0);
            tvComeFrom.setVisibility(VISIBLE);
            // When a source text exists, this overrides the earlier time decision: the time is
            // shown on every page except 101. For example, on page 103 the time becomes visible,
            // even with an empty add_time.
            if (page_in == 101) {
                mTvTime.setVisibility(GONE);
            } else {
                mTvTime.setVisibility(VISIBLE);
            }
            tvComeFrom.setText(info.come_from_str);
        }

        // Visibility depends on loca_description, while the text shown is loca_summary.
        if (info.location_info == null || TextUtils.isEmpty(info.location_info.loca_description)) {
            mLocationLayout.setVisibility(GONE);
        } else {
            mLocationLayout.setVisibility(VISIBLE);
            tvLocation.setText(info.location_info.loca_summary);
        }


        if (info.stats != null) {
            currentZanCount = info.stats.like_count;
            // A positive count shows the line, the spacer and "N" followed by the zan_count
            // string. Zero or less hides all three.
            if (info.stats.like_count > 0) {
                mLine.setVisibility(VISIBLE);
                mBlankSpace.setVisibility(VISIBLE);
                mZanCountText.setVisibility(VISIBLE);
                mZanCountText.setText(info.stats.like_count + mContext.getString(R.string.zan_count));
            } else {
                mZanCountText.setVisibility(GONE);
                mLine.setVisibility(GONE);
                mBlankSpace.setVisibility(GONE);
            }

            // Non-numeric text such as "abc" sets the comment count to 0. A null or "null" value
            // leaves currentCmtCount as it was after the previous bind.
            if (info.stats.cmt_count != null && !"null".equals(info.stats.cmt_count)) {
                try {
                    currentCmtCount = Integer.parseInt(info.stats.cmt_count);
                } catch (NumberFormatException e) {
                    currentCmtCount = 0;
                }
            }
        } else {
            mLine.setVisibility(GONE);
            mBlankSpace.setVisibility(GONE);
            mZanCountText.setVisibility(GONE);
        }

        // Copies each server comment into an ArticleCmtInfo with nickname, user id, content and,
        // when present, the replied-to user's nickname and id. An empty or missing list leaves
        // list null, which hides the preview and passes null to setDatas.
        if (info.cmt != null) {
            ArrayList<ArticleCmtInfo> list = null;
            if (info.cmt.list != null && info.cmt.list.size() > 0) {
                list = new ArrayList<ArticleCmtInfo>();
                mBlankSpace.setVisibility(VISIBLE);
                mLine.setVisibility(VISIBLE);
                for (int i = 0; i < info.cmt.list.size(); i++) {
                    ArticleCmtInfo mReplyNote = new ArticleCmtInfo();
                    mReplyNote.nickname = info.cmt.list.get(i).nickName;
                    mReplyNote.user_id = info.cmt.list.get(i).userId;
                    mReplyNote.content = info.cmt.list.get(i).content;
                    if (info.cmt.list.get(i).toCmtInfo != null) {
                        mReplyNote.to_cmt_info = new ArticleCmtInfo();
                        mReplyNote.to_cmt_info.nickname = info.cmt.list.get(i).toCmtInfo.nickName;
                        mReplyNote.to_cmt_info.user_id = info.cmt.list.get(i).toCmtInfo.userId;
                    }
                    list.add(mReplyNote);
                }
            }
            if (mCommentListView != null) {
                mCommentListView.setVisibility(list == null ? GONE : VISIBLE);
                mCommentListView.setDatas(list);
            }

            // The "open all" text is formatted with currentCmtCount, so it shows the parsed count
            // or the value kept from the previous bind.
            if (info.cmt.more == 1) {
                mOpenAllCmt.setVisibility(VISIBLE);
                mLine.setVisibility(VISIBLE);
                mOpenAllCmt.setText(String.format(mContext.getString(R.string.meetpage_cmt_count), currentCmtCount));
            } else {
                mOpenAllCmt.setVisibility(GONE);
            }
        } else {
            if (mCommentListView != null)
                mCommentListView.setVisibility(GONE);

            mOpenAllCmt.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.template)) {
            mTemplateLayout.setVisibility(VISIBLE);
            // Without button_text, the template button keeps whatever text it last had, which
            // starts as the opus_template_text resource.
            if (!TextUtils.isEmpty(info.button_text)) {
                mTemplateText.setText(info.button_text);
            }
        } else {
            mTemplateLayout.setVisibility(GONE);
        }

        // The same cover as the last bind is not reloaded. For a ".gif" URL, the GIF badge and
        // backdrop are only shown again.
        if (!TextUtils.isEmpty(mContentImgUrl) && mContentImgUrl.equals(info.cover_img_url)) {
            if (info.cover_img_url.contains(".gif")) {//加载gif图标
                gifIconLayout.setVisibility(View.VISIBLE);
                mIvContentBur.setVisibility(View.VISIBLE);
            }
        } else {
            // A different cover is stored first, so a later bind with the same URL takes the
            // branch above.
            mContentImgUrl = info.cover_img_url;
            if ("1".equals(info.type)) {//图片
                mListVideoView.setVisibility(GONE);
                // A zero width or height gives a square, screen-width image and leaves the
                // orientation badges unchanged.
                if (info.cover_img_width == 0 || info.cover_img_height == 0) {
                    setContentImgSize(Utils.getScreenW(), Utils.getScreenW());
                } else {
                    // GIF covers get a fixed 360 by 360 scaled-pixel image over the screen-wide
                    // blurred backdrop. Their size doesn't come from the reported dimensions.
                    if (info.cover_img_url.contains(".gif")) {
                        mVerticalIcon.setVisibility(View.GONE);
                        mHorizontalIcon.setVisibility(View.GONE);
                        gifIconLayout.setVisibility(View.VISIBLE);
                        mIvContentBur.setVisibility(View.VISIBLE);
                        setContentImgSize(Utils.getRealPixel(360), Utils.getRealPixel(360));
                    } else {
                        gifIconLayout.setVisibility(View.GONE);
                        calculateImageViewWidthAndHeight(info.cover_img_width, info.cover_img_height);
                    }
                }
                setContentImage(info.cover_img_url);
            } else { //视频
                gifIconLayout.setVisibility(View.GONE);
                mIvContentBur.setVisibility(GONE);
                ivContentImage.setVisibility(GONE);
                calculateVideoWidthAndHeight2(info.cover_img_width, info.cover_img_height);
                mListVideoView.setVisibility(VISIBLE);
                mListVideoView.setFirstFrame(info.cover_img_url);
                mListVideoView.setPath(info.video_url);
            }
        }

        // 判断长图标识
        if (info.cover_img_islong == 1) {
            taglayout.setVisibility(View.GONE);
        } else if (info.source_img_url != null && info.source_img_url.size() > 1) {
            taglayout.setVisibility(View.VISIBLE);

            mVerticalIcon.setVisibility(View.GONE);
            mHorizontalIcon.setVisibility(View.GONE);

            tvTagName.setText(String.valueOf(info.source_img_url.size()));
        } else {
            taglayout.setVisibility(View.GONE);
        }
    }

    /**
     * Has effect only on the next setData, where it chooses the expanded or collapsed text.
     */
    public void setIsSpread(boolean isSpread) {
        mIsSpread = isSpread;
    }


    /**
     * Clears the old bitmap before loading. If a different URL was still reporting progress (mUrl
     * non-empty and not equal), it sets mUrl to "" and sets isGone, so the next progress callback
     * is dropped.
     */
    private void setContentImage(String url) {
        ivContentImage.setVisibility(VISIBLE);
        ivContentImage.setImageBitmap(null);
        isGone = false;
        if (!TextUtils.isEmpty(mUrl) && !mUrl.equals(url)) {
            mUrl = "";
            isGone = true;
        } else {
            isGone = false;
        }

        // Utils.isGif decides the loader here, while setData tested for ".gif" in the URL. GIFs
        // also get a screen-wide backdrop 360 scaled pixels tall.
        if (Utils.isGif(url)) {
            mIvContentBur.setVisibility(View.VISIBLE);
            mIvContentBur.setLayoutParams(new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getRealPixel(360)));
            glideLoadGifImage(url);
        } else {
            glideLoadNormalImage(url);
        }
    }

    /**
     * Loads a 200 by 200 bitmap, blurs it with radius 10 under a 0x32000000 overlay, and sets it
     * as the backdrop's background.
     */
    private void loadGif(String url) {
        Glide.with(getContext()).load(url).asBitmap()
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mIvContentBur.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(resource, 10, 0x32000000)));
                    }
                });
    }

    /**
     * Loads a still cover through a progress-reporting model loader. Each report becomes a
     * fraction of bytesRead over contentLength; for example, 512000 of 1024000 bytes gives 0.5.
     * Because the division is in floating point, a contentLength of 0 gives NaN or infinity
     * instead of throwing.
     */
    private void glideLoadNormalImage(String url) {
        Glide.with(mContext).using(new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done, final String url) {
                if (isGone) {
                    isGone = false;
                } else {
                    final float percent = (float) bytesRead / contentLength;
                    // The view changes are posted to mUIHandler. A "done" report hides the bar,
                    // clears mUrl and sets isGone, so the following report is ignored.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUrl = url;
                            if (done) {
                                mProgressBar.setVisibility(GONE);
                                mUrl = "";
                                isGone = true;
                            } else {
                                mProgressBar.setVisibility(VISIBLE);
                                mProgressBar.setProgress(percent);
                            }
                        }
                    });
                }
            }
        })).load(url).centerCrop().override(overrideWidth, overrideHeight).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivContentImage.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }

    /**
     * Same progress handling as the still-image loader, but decodes as an animated GIF. When the
     * frames are ready, a 10-radius blur of the first frame under a 0x64000000 overlay becomes the
     * backdrop.
     */
    private void glideLoadGifImage(String url) {
        Glide.with(getContext()).using(new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done,final String url) {
                if (isGone) {
                    isGone = false;
                } else {
                    final float percent = (float) bytesRead / contentLength;
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUrl = url;
                            if (done) {
                                mProgressBar.setVisibility(GONE);
                                mUrl = "";
                                isGone = true;
                            } else {
                                mProgressBar.setVisibility(VISIBLE);
                                mProgressBar.setProgress(percent);
                            }
                        }
                    });
                }
            }
        })).load(url).asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                        if (ivContentImage == null) return;
                        ivContentImage.setImageDrawable(resource);
                        mIvContentBur.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(resource.getFirstFrame(), 10, 0x64000000)));
                    }
                });
    }

    /**
     * Sizes the cover to the screen width and picks an orientation badge from the aspect ratio.
     * The bounds are about 0.56 (720/1280) and 1.78 (1280/720). On a 1080-pixel screen: 1000x1500
     * (ratio 0.67) scales to 1080x1620 with no badge; 1000x3000 (0.33) is capped near 1080/0.56,
     * about 1920 tall, with the portrait badge; 3000x1000 (3.0) becomes about 1080*0.56, about 605
     * tall, with the landscape badge. The caller must make sure height is not 0.
     */
    private void calculateImageViewWidthAndHeight(int width, int height) {
        overrideWidth = Utils.getScreenW();
        overrideHeight = height;
        float source = Utils.formatData(width * 1f / height, 2);
        float below = Utils.formatData(720f / 1280, 2);
        float up = Utils.formatData(1280f / 720, 2);
        float rotio = overrideWidth / (float) width;

        if (source >= below && source <= up) {
            overrideHeight = (int) (height * rotio);
            mVerticalIcon.setVisibility(View.GONE);
            mHorizontalIcon.setVisibility(View.GONE);
        } else if (source < below) { // 竖图
            overrideHeight = (int) (overrideWidth / below);
            mVerticalIcon.setVisibility(View.VISIBLE);
            mHorizontalIcon.setVisibility(View.GONE);
        } else if (source > up) { // 横图
            overrideHeight = (int) (overrideWidth * below);
            mHorizontalIcon.setVisibility(View.VISIBLE);
            mVerticalIcon.setVisibility(View.GONE);
        }

        setContentImgSize(overrideWidth, overrideHeight);
    }

    /**
     * Resizes the video view to the screen width and hides both orientation badges. Every branch
     * gives roughly screenWidth * height / width; for example, 1080 wide and 720x1280 gives about
     * 1920.
     */
    private void calculateVideoWidthAndHeight(int width, int height) {
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);

        overrideWidth = Utils.getScreenW();
        overrideHeight = height;
        float source = Utils.formatData(width * 1f / height, 2);
        float below = Utils.formatData(720f / 1280, 2);
        float up = Utils.formatData(1280f / 720, 2);
        float rotio = overrideWidth / (float) width;

        if (source >= below && source <= up) {
            overrideHeight = (int) (height * rotio);
        } else if (source < below) {
            overrideHeight = (int) (overrideWidth / source);
        } else if (source > up) {
            overrideHeight = (int) (overrideWidth / source);
        }

        setContentVideoSize(overrideWidth, overrideHeight);
    }

    /**
     * A zero dimension gives a square, screen-wide video and leaves the badges and
     * overrideWidth/Height unchanged. Otherwise the height is scaled to the screen width and
     * reduced by 2 pixels when it exceeds the width. For example, on a 1080-pixel screen, 720x1280
     * gives 1080/720*1280 = 1920, which becomes 1918, and 1280x720 gives 607.
     */
    private void calculateVideoWidthAndHeight2(int width, int height) {
        if (width == 0 || height == 0) {
            setContentVideoSize(Utils.getScreenW(), Utils.getScreenW());
            return;
        }
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        overrideWidth = Utils.getScreenW();
        overrideHeight = (int)((float) overrideWidth/width*height);
        overrideHeight = overrideHeight > overrideWidth ? overrideHeight-2 : overrideHeight;

        setContentVideoSize(overrideWidth, overrideHeight);
    }

    /**
     * Changes the existing params object in place, which is the same instance the video view
     * holds.
     */
    public void setContentImgSize(int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivContentImage.getLayoutParams();
        params.width = width;
        params.height = height;
        ivContentImage.setLayoutParams(params);
    }

    private void setContentVideoSize(int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListVideoView.getLayoutParams();
        params.width = width;
        params.height = height;
        mListVideoView.setLayoutParams(params);
    }

    public void setOnSpreadClickListener(OnSpreadClickListener listener) {
        mOnSpreadClickListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }

    public void setOnZanClickListener(OnZanClickListener listener) {
        mOnZanClickListener = listener;
    }

    /**
     * Exposes the cover image view to callers outside the card.
     */
    public ImageView getCoverImageView() {
        return ivContentImage;
    }

    public ListVideoView getListVideoView() {
        return mListVideoView;
    }

    /**
     * Cover height scaled to Utils.sScreenW, or 0 without an article. For example, 720x1280 at
     * 1080 gives 1920. The division is done in floating point, so a cover width of 0 gives
     * infinity, or NaN when the height is also 0.
     */
    public float getVideoHeight() {
        return mArticleInfo != null ? mArticleInfo.cover_img_height * Utils.sScreenW * 1.0f / mArticleInfo.cover_img_width : 0;
    }

    /**
     * True only when an article is bound and its type is "2".
     */
    public boolean isVideo() {
        return mArticleInfo == null ? false : "2".equals(mArticleInfo.type);
    }

    /**
     * Runs the request on a new thread. The listener callback (0 = unliked) happens on that
     * thread; the count change and view updates go through mHandler. Nothing is posted once
     * isRelease is set.
     */
    private void reqDiszan(final String artId) {
        // Captured here and sent as the message object, so mHandler can tell whether the card has
        // been rebound to another article by the time the reply comes back.
        final PageDataInfo.OpusArticleInfo info = mArticleInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PageDataInfo.ResultMessage resultMessage = ReqData.reqDisZan(Configure.getLoginUid(), artId);
                if (resultMessage != null && resultMessage.code == 0) {
                    if (mOnZanClickListener != null) {
                        mOnZanClickListener.onZanClick(info, 0);
                    }
                    if (!isRelease)
                        mHandler.sendMessage(mHandler.obtainMessage(1, -1, 0, info));
                } else {
                    if (!isRelease) {
                        // Failure puts the liked state back (message 2) after 300 ms, and right
                        // away sends a network toast (4) when there was no response, or the
                        // server's message (5) otherwise.
                        mHandler.sendEmptyMessageDelayed(2, 300);
                        if (resultMessage == null) {
                            mHandler.sendEmptyMessage(4);
                        } else {
                            Message msg = new Message();
                            msg.obj = resultMessage.msg;
                            msg.what = 5;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Mirror of reqDiszan for liking. Success sends message 1 with arg1 +1, and failure sends
     * message 3, restoring the unliked state, followed by the toast message 4 or 5.
     */
    private void reqZan(final String artId) {
        final PageDataInfo.OpusArticleInfo info = mArticleInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PageDataInfo.ResultMessage resultMessage = ReqData.reqZan(Configure.getLoginUid(), artId);
                if (resultMessage != null && resultMessage.code == 0) {
                    if (mOnZanClickListener != null) {
                        mOnZanClickListener.onZanClick(info, 1);
                    }
                    if (!isRelease)
                        mHandler.sendMessage(mHandler.obtainMessage(1, 1, 0, info));
                } else {
                    if (!isRelease) {
                        mHandler.sendEmptyMessage(3);
                        if (resultMessage == null) {
                            mHandler.sendEmptyMessage(4);
                        } else {
                            Message msg = new Message();
                            msg.obj = resultMessage.msg;
                            msg.what = 5;
                            mHandler.sendMessage(msg);
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the view. Its codes: 1 changes the like count by arg1, 2 sets the liked
     * state, 3 sets the unliked state, 4 shows the network toast, and 5 shows the server message.
     * Codes 1, 4 and 5 make the like icon clickable again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The comparison is by identity. If the card now shows another article, its
                    // count is left alone, but the count views are still redrawn from the current
                    // value.
                    if (msg.obj == mArticleInfo) {
                        currentZanCount += msg.arg1;
                    }
                    if (currentZanCount > 0) {
                        mBlankSpace.setVisibility(VISIBLE);
                        mLine.setVisibility(VISIBLE);
                        mZanCountText.setVisibility(VISIBLE);
                        mZanCountText.setText(currentZanCount + mContext.getString(R.string.zan_count));
                    } else {
                        mZanCountText.setVisibility(GONE);


                        // With no likes left, the line and spacer hide only when there are no
                        // comments either.
                        if (currentCmtCount <= 0) {
                            mLine.setVisibility(GONE);
                            mBlankSpace.setVisibility(GONE);
                        }
                    }
                    ivZanIcon.setClickable(true);
                    break;
                case 2:
                    isCanZan = false;
                    ivZanIcon.setImageResource(R.drawable.zan_anim_22);
                    break;
                case 3:
                    isCanZan = true;
                    ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
                    break;
                case 4:
                    DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), 0);
                    ivZanIcon.setClickable(true);
                    break;
                case 5:
                    DialogUtils.showToast(getContext(), (String) msg.obj, 0);
                    ivZanIcon.setClickable(true);
                    break;
            }

        }
    };

    /**
     * Like count shown on the card. setData sets it from stats, and message 1 adjusts it.
     */
    private int currentZanCount = 0;
    /**
     * Parsed comment count used for the "open all" text and for deciding whether the separator can
     * hide.
     */
    private int currentCmtCount = 0;

    /**
     * Handles link taps inside the body text. The first argument's text is the link, and after the
     * gate passes it is opened through CommunityLayout.main. At least one non-null argument is
     * required, because arg[0] is read without a check.
     */
    private ClickCallback onSomethingClickListener = new ClickCallback() {
        @Override
        public void onClick(View v, Object... arg) {
            if (!TextUtils.isEmpty(arg[0].toString())) {
                if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_话题页)) {
                    return;
                }
                CommunityLayout.main.openLink(arg[0].toString());
            }
        }
    };

    @Override
    public void release() {
        super.release();
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
