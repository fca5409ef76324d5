/*
 * Builds, entirely in code, a feed card that shows one of four kinds of content: a user work with
 * an image, GIF or video cover, an activity, a forum post, or a sponsored text item. Each kind is
 * bound through its own setData overload. The view tree is created once in the constructor, and
 * each setData call runs clearData, hides the sections its kind does not use, keeps the info
 * object in one of four fields, and reloads the avatar and cover only when their URLs differ from
 * the last ones loaded, so a recycled card can skip reloads. Listeners wired after the tree is
 * built read mRftype, page_in and whichever info field is set; they open detail pages, profiles,
 * maps or share pages and report statistics events chosen by page_in. Follow and like requests run
 * on plain threads and report back through handler, which runs posted runnables, and mHandler,
 * which takes numbered messages that update the like icon, counts and clickability.
 */
package com.velrivex.common.friendpage;

import java.util.HashMap;
import com.velrivex.common.loader.ActivityLoader;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.utils.BitmapEffects;
import com.velrivex.common.circle.ThreadDetailInfoPageV175;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.progress.ProgressListener;
import com.velrivex.common.progress.ProgressModelLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.ctrls.SpreadTextView;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import cn.garmevio.communitylib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OpusDetailShowView extends RelativeLayout {

    /**
     * imglayout wraps the content frame and the corner badges pinned to its top right;
     * gifIconLayout is the GIF badge, shown when a cover URL contains ".gif"; rlayout sits under
     * the header divider and holds imglayout.
     */
    private RelativeLayout rlayout, imglayout, gifIconLayout;

    /**
     * Shows the location summary text; the row around it is shown only when the article's location
     * has a non-empty description.
     */
    private TextView tvLocation;

    /**
     * Round avatar with a badge that setUserInfo turns on when isKol is 1; its hash code keys the
     * avatar request in the ListViewImgLoader.
     */
    private MasterImageView ivIcon;

    /**
     * Like count line under the action row, written as the number followed by the zan_count
     * string, both by setData and by like messages 1 and 2.
     */
    private TextView mZanCountText;

    /**
     * Activity like count, shown only when like_num is non-empty and not "0".
     */
    private TextView mActiveBrowseZanCount;

    /**
     * Frame that stacks the blurred backdrop, cover image, video view, progress arc and post
     * summary text at the same spot, so only the ones the bound kind needs are made visible.
     */
    private FrameLayout mContentImageLayout;

    /**
     * Topic tags of a post; its item taps record statistics only.
     */
    private TopicContainerView mPostTopicContainer;

    /**
     * Circular download progress drawn over the cover; progress callbacks show it with values from
     * 0 to 1 and hide it when the download reports done.
     */
    private ArcProgressBar mProgressBar;

    private TextView tvName;

    /**
     * Backdrop behind GIF covers; it receives a blurred, darkened copy of the GIF's first frame as
     * its background.
     */
    private ImageView mIvContentBur;

    /**
     * Scratch LayoutParams reused while initView adds each child of the content frame, so its
     * value after construction belongs to the last child added.
     */
    private FrameLayout.LayoutParams mFp;

    /**
     * Cover image of every kind; setContentImgSize resizes it through its FrameLayout params, and
     * close sets this field to null.
     */
    private ImageView ivContentImage;

    /**
     * Post view count, set to "0" when the post has no view_count.
     */
    private TextView mPostReadCount;

    /**
     * Topic tags of a work, shown only when the work has at least one topic.
     */
    private TopicContainerView mTopicContainerView;

    /**
     * "Only me" label with a lock drawable, shown when is_private is 1; its left padding depends
     * on whether the source label sits before it.
     */
    private TextView mTvSecret;

    private ImageView ivZanIcon;

    private ImageView ivSexIcon;

    private TextView tvTagName;

    /**
     * Follow button, hidden at start and shown by setData only for authors the current user does
     * not follow yet.
     */
    private RelativeLayout mFollowLayout;

    /**
     * Read count row inside the post block.
     */
    private RelativeLayout mPostFollowCountLayout;

    /**
     * Expandable work text; it measures lines against etvWidth and reports expand events and link
     * taps separately.
     */
    private SpreadTextView tvContent;

    private ImageView ivTagIcon;

    /**
     * llayout is the white vertical column holding the whole card; llayout3 is the action row with
     * like, comment, share and template controls.
     */
    private LinearLayout llayout3, llayout;

    /**
     * "View all comments" line, shown only when the server marks more comments with cmt.more equal
     * to 1.
     */
    private TextView mOpenAllCmt;

    /**
     * llayout1 is the header row with avatar, name column and follow button; llayout11 is the
     * weighted name column inside it.
     */
    private LinearLayout llayout11, llayout1;

    private TextView tvTime;

    private RelativeLayout mLocationLayout;

    /**
     * Comment button; it is public so a host can reach it, and its own listener opens the comment
     * page with the keyboard flag set.
     */
    public ImageView ivCommentIcon;

    /**
     * Stored by setOnOpusBtnClick.
     */
    private OnSomethingClickListener mOpusDeleteBtnClickListener;

    private LinearLayout mComeFromlayout;

    private ImageView ivLevel;

    /**
     * Bar showing the sponsored text title with a "more" arrow, visible only for soft text cards.
     */
    private RelativeLayout mSoftTextLayout;

    /**
     * Source label; when it is shown on MEET_USER_SHOW, setData hides the time label next to it.
     */
    private TextView tvComeFrom;

    /**
     * Thin divider between the action row and the like count or comments; it is shown when either
     * likes or comments exist.
     */
    private View mLine;

    /**
     * Summary text drawn inside the content frame when a post has no cover image.
     */
    private TextView mPostTvContent;

    /**
     * Frame animation taken from the like icon after message 1 sets the animated drawable; it is
     * made one-shot so the like plays a single time.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * Weighted empty spacer in the action row that pushes the template button to the right edge; a
     * tap on it opens the comment page without the keyboard.
     */
    LinearLayout tvBlank;

    private ImageView ivlocationicon;

    /**
     * Avatar URL last requested; setUserInfo skips the request when the same URL comes again, and
     * close clears it so the next bind reloads.
     */
    private CharSequence mAvatarUrl;

    /**
     * Shorthands for the match-parent and wrap-content sizes used throughout initView.
     */
    private int MP = LayoutParams.MATCH_PARENT;

    private int WC = LayoutParams.WRAP_CONTENT;

    private ImageView mSoftTextMore;

    /**
     * File name reported by the progress loader for the cover download in flight, or "" once a
     * download finishes; setContentImage compares it with the new URL to decide whether the next
     * progress callback is stale.
     */
    private String mUrl;

    /**
     * 好朋友
     */
    public static final int FRIEND_PAGE = 100;

    /**
     * 遇见
     */
    public static final int MEET_USER_SHOW = 101;

    /**
     * 个人主页
     */
    public static final int USER_SHOW_PAGE = 102;

    /**
     * 话题页面
     */
    public static final int OPUS_TOPIC_PAGE = 103;

    /**
     * 活动主页
     */
    public static final int ACTIVE_PAGE = 104;

    /**
     * 更多页
     */
    public static final int MEET_MORE_PAGE = 105;

    /**
     * Comment preview list inflated from a layout; setData fills it with converted comments, and
     * close releases it and sets the field to null.
     */
    private CommentListView mCommentListView;

    private TextView mActiveTitle;

    /**
     * Badge for very wide covers, shown by calculateImageViewWidthAndHeight when width over height
     * exceeds the 16:9 bound.
     */
    private RelativeLayout mHorizontalIcon;

    /**
     * Badge for very tall covers, shown by calculateImageViewWidthAndHeight when width over height
     * falls under the 9:16 bound.
     */
    private RelativeLayout mVerticalIcon;

    /**
     * Inline video player for works whose type is not "1"; it gets the cover as first frame and
     * the video URL as path.
     */
    private ListVideoView mListVideoView;

    /**
     * Handler bound to the thread that builds the view; follow threads and Glide progress
     * callbacks post runnables here so view changes run on that thread, and close removes
     * everything pending on it.
     */
    private Handler handler = new Handler();

    /**
     * Cover URL last loaded into ivContentImage; each setData overload compares the new cover with
     * it to skip reloading the same image.
     */
    private String mContentImgUrl;

    private TextView mPostTitle;

    private LinearLayout mPostLayout;

    /**
     * Vertical container for the activity title, label and counts; a tap on it opens the activity
     * detail of an activity card.
     */
    private LinearLayout mActiveCantainer;

    private RelativeLayout mActiveLayout;

    private TextView mActiveLabel;

    private RelativeLayout mActiveBrowseLayout;

    /**
     * Activity article count, shown only when article_num is non-empty and not "0".
     */
    private TextView mActiveBrowseArticlesNum;

    /**
     * Image loader used for the avatar; a null loader given to setData keeps the previous one, and
     * setUserInfo skips the avatar while none is set.
     */
    private ListViewImgLoader mLoader;

    private Context mContext;

    private LinearLayout taglayout;

    /**
     * Passed to tvContent as 1 when true and 0 when false on each work bind, so it must be set
     * through setIsSpread before setData.
     */
    private boolean mIsSpread;

    private LinearLayout namelayout;

    private View mBlankSpace;

    /**
     * Text width for SpreadTextView: the display width minus the 28-unit margin on each side; for
     * instance a 1080-pixel display with 42-pixel margins gives 996.
     */
    private int etvWidth;

    /**
     * The four bound info objects; clearData sets all of them to null, and each setData overload
     * then sets only its own, so clicks can tell the kind by which one is non-null.
     */
    private PageDataInfo.OpusArticleInfo mArticleInfo;

    private PageDataInfo.OpusAcitiveInfo mActiveInfo;

    private PageDataInfo.OpusPostInfo mPostInfo;

    private PageDataInfo.OpusSoftTextInfo mSoftTextInfo;

    /**
     * Author id used by the follow request and by avatar and name taps; it is replaced only when
     * the new info carries user_info, and clearData leaves it as it is.
     */
    private String mArtUserId;

    private TextView mTvFollow;

    /**
     * Cleared by close.
     */
    private Bitmap mShareImage;

    private TextView mTvSoftText;

    private ImageView mShareIcon;

    /**
     * Glide size override for normal covers; clearData sets both to 700, and
     * calculateImageViewWidthAndHeight and calculateVideoWidthAndHeight2 replace them with screen
     * width and the derived height.
     */
    private int overrideWidth;

    private int overrideHeight;

    /**
     * Told about like results from the like worker thread: 1 after a successful like and 0 after a
     * successful unlike.
     */
    private OnZanClickListener listener;

    /**
     * Told when this card opens a work, activity, post, template or soft text page, after the page
     * itself is started.
     */
    private OpusDetailListAdapter.OnOpenDetailPageClickListener mOnOpenDetailPageClickListener;

    private LinearLayout mTemplateLayout;

    private ImageView mTemplateIcon;

    private TextView mTemplateText;

    private OnMoreClickListener mOnMoreClickListener;

    private OnSpreadClickListener mOnSpreadClickListener;

    /**
     * Content kind given to setData; the click handlers pair 1 with mArticleInfo, 2 with
     * mActiveInfo, 3 with mPostInfo and 4 with mSoftTextInfo.
     */
    private int mRftype;

    /**
     * Main-thread state machine for likes and a few toasts; the like worker thread only sends
     * message codes, so every view change and every write of isCanZan happens here in arrival
     * order.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Code 1 marks the work liked: the next tap will unlike, the count rises by one, the
            // one-shot like animation plays and the count line, divider and spacer appear; a count
            // of 4 becomes "5" followed by the zan_count string.
            if (msg.what == 1) { // 点赞
                isCanZan = false;
                currentZanCount++;
                mZanCountText.setVisibility(View.VISIBLE);
                mZanCountText.setText(currentZanCount + "" + mContext.getString(R.string.zan_count));
                ivZanIcon.setImageResource(R.drawable.opus_zan_anim);
                mAnimationDrawable = (AnimationDrawable) ivZanIcon.getDrawable();
                mAnimationDrawable.setOneShot(true);
                mAnimationDrawable.start();
                mBlankSpace.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                // Code 2 undoes a like; when the count drops to 0 the count line hides, and the
                // divider and spacer hide only if no comments remain, since they also frame the
                // comment list.
                currentZanCount--;
                if (currentZanCount > 0) {
                    mZanCountText.setVisibility(View.VISIBLE);
                    mZanCountText.setText(currentZanCount + "" + mContext.getString(R.string.zan_count));
                } else {
                    mZanCountText.setVisibility(View.GONE);
                    if (currentCmtCount <= 0) {
                        mLine.setVisibility(View.GONE);
                        mBlankSpace.setVisibility(View.GONE);
                    }
                }
                ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
                // Pulse around the icon centre from scale 1 to 1.2 over 300 ms, then back once in
                // reverse, so the whole pulse lasts about 600 ms.
                ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(true);
                ivZanIcon.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // At the end the plain icon is set again and the animation cleared, so the
                    // filled-after 1.2 scale does not stay on the icon.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
                        ivZanIcon.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // After an unlike the next tap sends a like again.
                isCanZan = true;
            } else if (msg.what == 3) {
                // Codes 3 and 4 only restore the like direction for a newly bound work: 3 for an
                // already liked work, 4 for one not liked.
                isCanZan = false;
            } else if (msg.what == 4) {
                isCanZan = true;
            } else if (msg.what == 5) {
                // Code 5 comes from setHide and removes the header row.
                llayout1.setVisibility(View.GONE);
            } else if (msg.what == 8) {
                // Codes 8 and 9 toast the text stored under "message" in the message bundle and
                // close the page passed as msg.obj, which must be an IPage.
                Bundle data = msg.getData();
                Toast.makeText(getContext(), (String) data.get("message"), Toast.LENGTH_SHORT).show();
                CommunityLayout.main.closePopupPage((IPage) msg.obj);
            } else if (msg.what == 9) {
                Bundle data = msg.getData();
                Toast.makeText(getContext(), (String) data.get("message"), Toast.LENGTH_SHORT).show();
                CommunityLayout.main.closePopupPage((IPage) msg.obj);
            } else if (msg.what == 10) { // 举报失败
                // Code 10 shows a fixed failure toast and closes the page in msg.obj.
                Toast.makeText(getContext(), "举报失败，请检查网络", Toast.LENGTH_SHORT).show();
                CommunityLayout.main.closePopupPage((IPage) msg.obj);
            } else if (msg.what == 11) {
                // Codes 11 and 13 only show fixed toasts.
                Toast.makeText(getContext(), "不能删除别人的作品", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 13) { // 点赞失败
                Toast.makeText(getContext(), "点赞失败，请检查网络", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 14) {
                // Codes 14 and 15 turn the like icon's clickability off and on around a like
                // request.
                ivZanIcon.setClickable(false);
            } else if (msg.what == 15) {
                ivZanIcon.setClickable(true);
            }
        }
    };

    /**
     * Page the card is shown on; it picks the statistics page string for each click and the
     * ShareMorePage origin, and it defaults to FRIEND_PAGE.
     */
    private int page_in = FRIEND_PAGE;

    /**
     * Direction of the next like tap: true sends a like, false an unlike; only mHandler writes it,
     * while the like worker thread reads it.
     */
    private boolean isCanZan = true;

    /**
     * Like count on screen; setData seeds it from stats.like_count and codes 1 and 2 move it by
     * one.
     */
    private int currentZanCount = 0;

    /**
     * Comment count parsed from stats.cmt_count; it fills the "view all comments" text and keeps
     * the divider visible when likes drop to zero.
     */
    private int currentCmtCount = 0;

    public interface OnCmtClickListener {
        void onClick(View v);
    }

    /**
     * Each constructor ends in initialize, so the full view tree exists whether the card is built
     * in code or inflated with attributes.
     */
    public OpusDetailShowView(Context context) {
        super(context);
        initialize(context);
    }

    public OpusDetailShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public OpusDetailShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * The context is stored before initView runs because several views there are built from
     * mContext.
     */
    private void initialize(Context context) {
        mContext = context;
        initView(context);
    }

    /**
     * The listener is called on the like worker thread, not on the main thread.
     */
    public void setOnZanClickListener(OnZanClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the card top to bottom inside one white column with a 20-unit bottom margin: header
     * row, divider, content frame with badges, soft text bar, text, topics, activity block, post
     * block, location, action row, divider, like count, comments, "view all" line and spacer.
     * Listeners are wired only at the end because they refer to all of these views.
     */
    private void initView(final Context context) {

        llayout = new LinearLayout(context);
        llayout.setBackgroundColor(Color.WHITE);
        llayout.setId(R.id.opusdetailshowview_alayout_id);
        llayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams rp = new LayoutParams(MP, WC);
        rp.bottomMargin = Utils.getRealPixel(20);
        addView(llayout, rp);

        // Header row is 110 units tall with an 8-unit top gap; its children are centred
        // vertically.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(110));
        fp.gravity = Gravity.CENTER_VERTICAL;
        fp.topMargin = Utils.getRealPixel(8);
        llayout1 = new LinearLayout(context);
        llayout1.setOrientation(LinearLayout.HORIZONTAL);
        llayout1.setLayoutParams(fp);
        llayout1.setGravity(Gravity.CENTER);
        llayout.addView(llayout1);

        ivIcon = new MasterImageView(context);
        ivIcon.setBackgroundResource(R.drawable.avatar_icon_default_bg4);
        ivIcon.setPadding(1, 1, 1, 1);
        ivIcon.setFocusable(false);

        // Avatar box of 71 by 71 units with a 1-pixel padding so the background drawable shows as
        // a thin ring around the picture.
        fp = new LinearLayout.LayoutParams(Utils.getRealPixel(71), Utils.getRealPixel(71));
        fp.leftMargin = Utils.getRealPixel(28);
        llayout1.addView(ivIcon, fp);

        llayout11 = new LinearLayout(context);
        llayout11.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the name column take all room between the avatar and the
        // follow button.
        fp = new LinearLayout.LayoutParams(0, WC);
        fp.weight = 1;
        fp.gravity = Gravity.CENTER;
        fp.leftMargin = Utils.getRealPixel(16);
        llayout1.addView(llayout11, fp);

        namelayout = new LinearLayout(context);
        namelayout.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams fp1 = new LinearLayout.LayoutParams(MP, WC);
        llayout11.addView(namelayout, fp1);

        tvName = new TextView(context);
        tvName.setText("");
        tvName.setTextColor(0xff333333);

        // Nickname width is capped by a dimension resource and cut to one line with an ellipsis at
        // the end.
        tvName.setMaxWidth((int) getResources().getDimension(R.dimen.custom_nickname_width));
        tvName.setMaxLines(1);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.gravity = Gravity.CENTER_VERTICAL;
        fp.rightMargin = Utils.getRealPixel(10);
        tvName.getPaint().setFakeBoldText(true);
        namelayout.addView(tvName, fp);

        ivSexIcon = new ImageView(context);

        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.gravity = Gravity.CENTER_VERTICAL;
        fp.rightMargin = Utils.getRealPixel(10);
        fp.topMargin = Utils.getRealPixel(2);
        ivSexIcon.setImageResource(R.drawable.user_male_icon);
        fp.gravity = Gravity.CENTER_VERTICAL;

        namelayout.addView(ivSexIcon, fp);

        ivLevel = new ImageView(context);
        ivLevel.setVisibility(GONE);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.gravity = Gravity.CENTER_VERTICAL;
        fp.topMargin = Utils.getRealPixel(2);
        namelayout.addView(ivLevel, fp);

        // The source row takes the ivLevel params object through setLayoutParams, and addView
        // without params then uses it, so both share one params instance.
        mComeFromlayout = new LinearLayout(context);
        mComeFromlayout.setOrientation(LinearLayout.HORIZONTAL);
        mComeFromlayout.setLayoutParams(fp);
        LinearLayout.LayoutParams fp2 = new LinearLayout.LayoutParams(WC, WC);
        fp2.topMargin = Utils.getRealPixel(2);
        llayout11.addView(mComeFromlayout);

        tvTime = new TextView(context);
        LinearLayout.LayoutParams fp3 = new LinearLayout.LayoutParams(MP, WC);
        fp3.rightMargin = Utils.getRealPixel(8);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvTime.setTextColor(0xff898989);
        mComeFromlayout.addView(tvTime, fp3);

        tvComeFrom = new TextView(context);
        tvComeFrom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvComeFrom.setTextColor(0xff999999);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(12);
        fp.gravity = Gravity.CENTER_VERTICAL;
        mComeFromlayout.addView(tvComeFrom, fp);

        mTvSecret = new TextView(context);
        mTvSecret.setText(R.string.secret_only_me);
        mTvSecret.setTextColor(0xff898989);
        mTvSecret.setVisibility(GONE);
        mTvSecret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws a
        // drawable only within bounds it already has.
        Drawable mysecretIcon = context.getResources().getDrawable(R.drawable.opus_mysecret_icon);
        mysecretIcon.setBounds(0, 0, mysecretIcon.getMinimumWidth(), mysecretIcon.getMinimumHeight());

        mTvSecret.setCompoundDrawables(mysecretIcon, null, null, null);
        mTvSecret.setCompoundDrawablePadding(Utils.getRealPixel(4));
        fp = new LinearLayout.LayoutParams(WC, WC);
        mComeFromlayout.addView(mTvSecret, fp);

        // The follow button starts hidden; each setData overload decides whether to show it from
        // the follow state.
        mFollowLayout = new RelativeLayout(context);
        mFollowLayout.setVisibility(View.GONE);
        mFollowLayout.setBackgroundResource(R.drawable.opus_follow_bg);
        Utils.AddViewBackgroundSkin(mFollowLayout);

        fp = new LinearLayout.LayoutParams(Utils.getRealPixel(102), WC);
        fp.rightMargin = Utils.getRealPixel(28);
        llayout1.addView(mFollowLayout, fp);

        mTvFollow = new TextView(context);
        mTvFollow.setText(R.string.follow);
        mTvFollow.setTextColor(0xff96a8d0);
        // A nonzero skin color replaces the default text color; zero keeps the default.
        if (Utils.GetSkinColor() != 0) {
            mTvFollow.setTextColor(Utils.GetSkinColor());
        }

        mTvFollow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvFollow.getPaint().setFakeBoldText(true);
        LayoutParams lp = new LayoutParams(WC, WC);
        lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        mFollowLayout.addView(mTvFollow, lp);

        // One-pixel divider under the header.
        View view = new View(context);
        view.setBackgroundColor(0xfff0f0f0);
        fp = new LinearLayout.LayoutParams(MP, 1);
        llayout.addView(view, fp);

        rlayout = new RelativeLayout(context);
        fp = new LinearLayout.LayoutParams(WC, WC);
        rlayout.setLayoutParams(fp);
        llayout.addView(rlayout);

        imglayout = new RelativeLayout(context);
        lp = new LayoutParams(MP, WC);
        imglayout.setId(R.id.opusdetailshowview_imglayout_id);
        imglayout.setLayoutParams(lp);
        rlayout.addView(imglayout);

        // Every layer in the content frame is screen-width, so the cover, backdrop and video line
        // up with the card edges.
        mContentImageLayout = new FrameLayout(context);
        lp = new LayoutParams(Utils.getScreenW(), WC);
        imglayout.addView(mContentImageLayout, lp);

        // Backdrop is 360 units tall and stretched to fill with FIT_XY; it stays hidden until a
        // GIF cover is shown.
        mIvContentBur = new ImageView(mContext);
        mFp = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getRealPixel(360));
        mIvContentBur.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvContentBur.setId(R.id.opusdetailshowview_imagebur_content_id);
        mIvContentBur.setVisibility(View.GONE);
        mContentImageLayout.addView(mIvContentBur, mFp);

        ivContentImage = new ImageView(context);

        // These params must stay FrameLayout.LayoutParams, since setContentImgSize casts the
        // image's params to that type and rewrites width and height in place.
        mFp = new FrameLayout.LayoutParams(Utils.getScreenW(), WC);
        mFp.gravity = Gravity.CENTER;
        ivContentImage.setFocusable(false);
        ivContentImage.setId(R.id.opusdetailshowview_image_content_id);
        ivContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContentImageLayout.addView(ivContentImage, mFp);

        mFp = new FrameLayout.LayoutParams(Utils.getScreenW(), LayoutParams.MATCH_PARENT);
        mFp.gravity = Gravity.CENTER;
        mListVideoView = new ListVideoView(context);
        mListVideoView.setId(R.id.opusdetailshowview_videoview);
        mListVideoView.setVisibility(View.GONE);
        mContentImageLayout.addView(mListVideoView, mFp);

        // Arc with a 3-unit stroke and 40-unit radius on a faint track; the skin color, when
        // nonzero, replaces the arc color.
        mProgressBar = new ArcProgressBar(context);
        mFp = new FrameLayout.LayoutParams(WC, WC);
        mFp.gravity = Gravity.CENTER;
        mProgressBar.setArcBackgroudColor(0x33809fd8);
        mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
        mProgressBar.setArcColor(0xff809fd8);
        if (Utils.GetSkinColor() != 0) {
            mProgressBar.setArcColor(Utils.GetSkinColor());
        }
        mProgressBar.setRadius(Utils.getRealPixel(40));
        mProgressBar.setVisibility(View.GONE);
        mContentImageLayout.addView(mProgressBar, mFp);

        // Post summary box: between 154 and 310 units tall, at most six lines with an ellipsis,
        // centred text with padding on all sides.
        mPostTvContent = new TextView(context);
        mPostTvContent.setVisibility(View.GONE);
        mPostTvContent.setLineSpacing(Utils.getRealPixel(13), 1.0f);
        mPostTvContent.setGravity(Gravity.CENTER);
        mPostTvContent.setMinHeight(Utils.getRealPixel(154));
        mPostTvContent.setMaxHeight(Utils.getRealPixel(310));
        mPostTvContent.setMaxLines(6);
        mPostTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mPostTvContent.setPadding(Utils.getRealPixel(24), Utils.getRealPixel(35), Utils.getRealPixel(24), Utils.getRealPixel(35));
        mPostTvContent.setTextColor(0xff333333);
        mPostTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mFp = new FrameLayout.LayoutParams(MP, WC);
        mContentImageLayout.addView(mPostTvContent, mFp);

        // Multi-image badge with the image count; it shares the top-right corner with the GIF,
        // tall and wide badges, so setData hides the orientation badges whenever it shows this
        // one.
        taglayout = new LinearLayout(context);
        lp = new RelativeLayout.LayoutParams(WC, WC);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel(10);
        lp.topMargin = Utils.getRealPixel(10);
        taglayout.setOrientation(LinearLayout.HORIZONTAL);
        taglayout.setGravity(Gravity.CENTER);
        taglayout.setVisibility(View.GONE);
        taglayout.setBackgroundResource(R.drawable.opus_muti_img_corner_icon);
        imglayout.addView(taglayout, lp);

        ivTagIcon = new ImageView(context);
        fp3 = new LinearLayout.LayoutParams(WC, WC);
        ivTagIcon.setImageResource(R.drawable.opus_iamge_corner_icon);
        taglayout.addView(ivTagIcon, fp3);

        tvTagName = new TextView(context);
        fp3 = new LinearLayout.LayoutParams(WC, WC);
        fp3.leftMargin = Utils.getRealPixel(8);
        tvTagName.setText("1");
        tvTagName.setIncludeFontPadding(false);
        tvTagName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvTagName.setTextColor(0xffffffff);
        taglayout.addView(tvTagName, fp3);

        gifIconLayout = new RelativeLayout(context);
        gifIconLayout.setVisibility(View.GONE);

        lp = new RelativeLayout.LayoutParams(WC, WC);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(8), 0);
        imglayout.addView(gifIconLayout, lp);

        ImageView gifbg = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gifbg.setImageResource(R.drawable.gif_bg);
        gifIconLayout.addView(gifbg, layoutParams);

        TextView mGifIcon = new TextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGifIcon.setText(R.string.gif);
        mGifIcon.setIncludeFontPadding(false);
        mGifIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mGifIcon.setTextColor(0xffffffff);
        gifIconLayout.addView(mGifIcon, layoutParams1);

        mVerticalIcon = new RelativeLayout(mContext);
        mVerticalIcon.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(WC, WC);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(10), 0);
        imglayout.addView(mVerticalIcon, lp);

        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setImageResource(R.drawable.vertical_icon_bg);
        mVerticalIcon.addView(iv, layoutParams2);

        ImageView iv2 = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv2.setImageResource(R.drawable.vertical_icon);
        mVerticalIcon.addView(iv2, layoutParams3);

        mHorizontalIcon = new RelativeLayout(mContext);
        mHorizontalIcon.setVisibility(GONE);
        lp = new RelativeLayout.LayoutParams(WC, WC);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, Utils.getRealPixel(10), Utils.getRealPixel(10), 0);
        imglayout.addView(mHorizontalIcon, lp);

        ImageView iv3 = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv3.setImageResource(R.drawable.horizontal_icon_bg);
        mHorizontalIcon.addView(iv3, layoutParams4);

        ImageView iv4 = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(WC, WC);
        layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv4.setImageResource(R.drawable.horizontal_icon);
        mHorizontalIcon.addView(iv4, layoutParams5);

        View pt = new View(mContext);
        pt.setBackgroundColor(0xfff0f0f0);
        fp = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(1));
        llayout.addView(pt, fp);

        // Soft text bar is 80 units tall with the title on the left and the arrow on the right.
        mSoftTextLayout = new RelativeLayout(context);
        mSoftTextLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams softLp = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(80));
        softLp.leftMargin = Utils.getRealPixel(28);
        softLp.rightMargin = Utils.getRealPixel(20);
        llayout.addView(mSoftTextLayout, softLp);

        mTvSoftText = new TextView(context);
        mTvSoftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvSoftText.getPaint().setFakeBoldText(true);
        mTvSoftText.setTextColor(Color.BLACK);
        mTvSoftText.setGravity(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams softRp = new RelativeLayout.LayoutParams(WC, WC);
        softRp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mSoftTextLayout.addView(mTvSoftText, softRp);

        mSoftTextMore = new ImageView(context);
        mSoftTextMore.setImageResource(R.drawable.opus_softtext);
        if (Utils.GetSkinColor() != 0) {
            Utils.AddSkin(mContext, mSoftTextMore);
        }
        softRp = new RelativeLayout.LayoutParams(WC, WC);
        softRp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        softRp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mSoftTextLayout.addView(mSoftTextMore, softRp);

        tvContent = new SpreadTextView(mContext);

        fp = new LinearLayout.LayoutParams(MP, WC);
        // Width available to the text: the display width minus the left and right 28-unit margins
        // set on the next line.
        etvWidth = getResources().getDisplayMetrics().widthPixels - Utils.getRealPixel(28) * 2;
        fp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(27), Utils.getRealPixel(28), 0);

        if (Utils.GetSkinColor() != 0) {
            tvContent.setForeColor(Utils.GetSkinColor());
        }
        tvContent.setLineSpacing(Utils.getRealPixel(10), 1.0f);
        tvContent.setTextColor(Color.BLACK);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvContent.setClickable(true);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(false);
        // This listener gets a string in obj[0] and opens it as a link; whole-view taps go through
        // the separate setOnClickListener added in initListener.
        tvContent.setonClickListener(onSomethingClickListener);
        llayout.addView(tvContent, fp);

        mTopicContainerView = new TopicContainerView(context);
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(MP, WC);
        tLp.setMargins(0, Utils.getRealPixel(30), 0, Utils.getRealPixel(8));
        llayout.addView(mTopicContainerView, tLp);

        // Activity container sits 28 units from the left; its title, label row and count row start
        // hidden.
        mActiveCantainer = new LinearLayout(mContext);
        tLp = new LinearLayout.LayoutParams(WC, WC);

        tLp.leftMargin = Utils.getRealPixel(28);
        mActiveCantainer.setOrientation(LinearLayout.VERTICAL);
        llayout.addView(mActiveCantainer, tLp);

        mActiveTitle = new TextView(context);
        mActiveTitle.setTextColor(Color.BLACK);
        mActiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mActiveTitle.getPaint().setFakeBoldText(true);
        mActiveTitle.setVisibility(View.GONE);
        tLp = new LinearLayout.LayoutParams(WC, WC);
        tLp.setMargins(0, Utils.getRealPixel(28), 0, 0);
        mActiveCantainer.addView(mActiveTitle, tLp);

        mActiveLayout = new RelativeLayout(context);
        mActiveLayout.setVisibility(View.GONE);
        tLp = new LinearLayout.LayoutParams(WC, WC);
        tLp.topMargin = Utils.getRealPixel(18);
        tLp.bottomMargin = Utils.getRealPixel(8);
        mActiveCantainer.addView(mActiveLayout, tLp);

        ImageView mActiveIcon = new ImageView(context);
        mActiveIcon.setId(R.id.opus_active_icon);
        RelativeLayout.LayoutParams iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mActiveIcon.setImageResource(R.drawable.opus_active_icon);
        mActiveLayout.addView(mActiveIcon, iLp);

        mActiveLabel = new TextView(context);
        mActiveLabel.setGravity(RelativeLayout.CENTER_VERTICAL);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iLp.leftMargin = Utils.getRealPixel(10);
        mActiveLabel.setTextColor(mContext.getResources().getColor(R.color.opus_active_text));
        iLp.addRule(RelativeLayout.RIGHT_OF, mActiveIcon.getId());
        mActiveLayout.addView(mActiveLabel, iLp);

        mActiveBrowseLayout = new RelativeLayout(context);
        mActiveBrowseLayout.setVisibility(View.GONE);
        tLp = new LinearLayout.LayoutParams(WC, WC);
        // The count row is shifted 3 units left and gets 19 units above and below.
        tLp.setMargins(-Utils.getRealPixel(3), Utils.getRealPixel(19), 0, Utils.getRealPixel(19));
        mActiveCantainer.addView(mActiveBrowseLayout, tLp);

        ImageView browseZanIcon = new ImageView(context);
        browseZanIcon.setId(R.id.opus_active_browse_zan_icon);
        browseZanIcon.setImageResource(R.drawable.opus_active_zan_count);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mActiveBrowseLayout.addView(browseZanIcon, iLp);

        mActiveBrowseZanCount = new TextView(context);
        mActiveBrowseZanCount.setId(R.id.active_browse_zan_count);
        mActiveBrowseZanCount.setGravity(RelativeLayout.CENTER_VERTICAL);
        mActiveBrowseZanCount.setTextColor(mContext.getResources().getColor(R.color.opus_active_browse_text));
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.leftMargin = Utils.getRealPixel(4);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // RIGHT_OF rules refer to sibling ids, so each icon gets a resource id before the next
        // view is placed beside it.
        iLp.addRule(RelativeLayout.RIGHT_OF, browseZanIcon.getId());
        mActiveBrowseLayout.addView(mActiveBrowseZanCount, iLp);

        ImageView mArticlesIcon = new ImageView(context);
        mArticlesIcon.setId(R.id.active_browse_articles_icon);
        mArticlesIcon.setImageResource(R.drawable.opus_active_articles_count);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.leftMargin = Utils.getRealPixel(46);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iLp.addRule(RelativeLayout.RIGHT_OF, mActiveBrowseZanCount.getId());
        mActiveBrowseLayout.addView(mArticlesIcon, iLp);

        mActiveBrowseArticlesNum = new TextView(context);
        mActiveBrowseArticlesNum.setTextColor(mContext.getResources().getColor(R.color.opus_active_browse_text));
        mActiveBrowseArticlesNum.setGravity(RelativeLayout.CENTER_VERTICAL);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.leftMargin = Utils.getRealPixel(4);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iLp.addRule(RelativeLayout.RIGHT_OF, mArticlesIcon.getId());
        mActiveBrowseLayout.addView(mActiveBrowseArticlesNum, iLp);

        // Post block: title, topic tags and read count; a tap on it opens the thread detail page.
        mPostLayout = new LinearLayout(mContext);
        mPostLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(MP, WC);
        llayout.addView(mPostLayout, pLp);

        mPostTitle = new TextView(mContext);
        mPostTitle.setTextColor(Color.BLACK);
        mPostTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mPostTitle.getPaint().setFakeBoldText(true);
        pLp = new LinearLayout.LayoutParams(WC, WC);
        pLp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(28), 0, 0);
        mPostLayout.addView(mPostTitle, pLp);

        mPostTopicContainer = new TopicContainerView(mContext);
        pLp = new LinearLayout.LayoutParams(MP, WC);
        pLp.setMargins(0, Utils.getRealPixel(25), 0, 0);
        mPostLayout.addView(mPostTopicContainer, pLp);

        mPostFollowCountLayout = new RelativeLayout(context);

        pLp = new LinearLayout.LayoutParams(WC, WC);
        pLp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(22), 0, Utils.getRealPixel(18));
        mPostLayout.addView(mPostFollowCountLayout, pLp);

        ImageView mPostBrowseIcon = new ImageView(context);
        mPostBrowseIcon.setId(R.id.opus_post_icon);
        mPostBrowseIcon.setImageResource(R.drawable.opus_post_read_icon);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mPostFollowCountLayout.addView(mPostBrowseIcon, iLp);

        mPostReadCount = new TextView(context);
        mPostReadCount.setTextColor(mContext.getResources().getColor(R.color.opus_view_count_text));
        mPostReadCount.setGravity(RelativeLayout.CENTER_VERTICAL);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.leftMargin = Utils.getRealPixel(10);
        iLp.addRule(RelativeLayout.RIGHT_OF, mPostBrowseIcon.getId());
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mPostFollowCountLayout.addView(mPostReadCount, iLp);

        // Location row: pin icon and a rounded container holding one line of text capped at 430
        // units.
        mLocationLayout = new RelativeLayout(context);

        pLp = new LinearLayout.LayoutParams(WC, WC);
        pLp.leftMargin = Utils.getRealPixel(28);
        pLp.topMargin = Utils.getRealPixel(20);
        llayout.addView(mLocationLayout, pLp);

        ivlocationicon = new ImageView(context);
        ivlocationicon.setId(R.id.opus_location_icon);
        ivlocationicon.setImageResource(R.drawable.opus_location_icon);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mLocationLayout.addView(ivlocationicon, iLp);

        RelativeLayout mLocationContainer = new RelativeLayout(context);
        mLocationContainer.setBackgroundResource(R.drawable.opus_location_bg);
        mLocationContainer.setPadding(Utils.getRealPixel(20), 0, Utils.getRealPixel(20), 0);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.RIGHT_OF, ivlocationicon.getId());
        mLocationLayout.addView(mLocationContainer, iLp);

        tvLocation = new TextView(context);
        tvLocation.setMaxWidth(Utils.getRealPixel(430));
        tvLocation.setGravity(Gravity.CENTER_VERTICAL);
        tvLocation.setLines(1);
        tvLocation.setEllipsize(TextUtils.TruncateAt.END);
        tvLocation.setTextColor(0xff737373);
        tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        iLp = new RelativeLayout.LayoutParams(WC, WC);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mLocationContainer.addView(tvLocation, iLp);

        // Action row: like, comment, share, a weighted spacer, then the template button; its top
        // padding of 20 is dropped to 0 by the work setData when nothing sits above it.
        llayout3 = new LinearLayout(context);
        llayout3.setGravity(Gravity.CENTER_VERTICAL);
        llayout3.setOrientation(LinearLayout.HORIZONTAL);
        llayout3.setPadding(Utils.getRealPixel(9), Utils.getRealPixel(20), Utils.getRealPixel(13), 0);
        LinearLayout.LayoutParams fp4 = new LinearLayout.LayoutParams(MP, WC);
        llayout.addView(llayout3, fp4);

        ivZanIcon = new ImageView(context);

        ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(33);
        fp.gravity = Gravity.CENTER;
        llayout3.addView(ivZanIcon, fp);

        ivCommentIcon = new ImageView(context);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(39);
        fp.gravity = Gravity.CENTER;
        ivCommentIcon.setImageResource(R.drawable.opus_cmtlist_selector);
        llayout3.addView(ivCommentIcon, fp);

        mShareIcon = new ImageView(context);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.rightMargin = Utils.getRealPixel(12);
        fp.gravity = Gravity.CENTER;
        mShareIcon.setImageResource(R.drawable.opus_share_icon_selector);
        llayout3.addView(mShareIcon, fp);

        tvBlank = new LinearLayout(context);
        fp = new LinearLayout.LayoutParams(0, MP);
        fp.weight = 1;
        llayout3.addView(tvBlank, fp);

        mTemplateLayout = new LinearLayout(context);
        fp = new LinearLayout.LayoutParams(WC, WC);
        fp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        fp.rightMargin = Utils.getRealPixel(5);
        mTemplateLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTemplateLayout.setGravity(Gravity.CENTER);
        mTemplateLayout.setVisibility(GONE);
        mTemplateLayout.setBackgroundResource(R.drawable.opus_template_bg_selector);
        llayout3.addView(mTemplateLayout, fp);

        mTemplateIcon = new ImageView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(WC, WC);
        llp.rightMargin = Utils.getRealPixel(6);
        mTemplateIcon.setImageResource(R.drawable.opus_template_icon_selector);
        mTemplateLayout.addView(mTemplateIcon, llp);
        mTemplateText = new TextView(context);
        llp = new LinearLayout.LayoutParams(WC, WC);
        mTemplateText.setTextColor(0xFFF5808E);
        mTemplateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTemplateText.getPaint().setFakeBoldText(true);
        mTemplateText.setText(Utils.getString(context, R.string.opus_template_text));
        mTemplateLayout.addView(mTemplateText, llp);

        // Divider indented 28 units on both sides, between the action row and the like count.
        mLine = new View(context);
        mLine.setBackgroundColor(0xfff0f0f0);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(MP, 1);
        lineParams.setMargins(Utils.getRealPixel(28), 0, Utils.getRealPixel(28), 0);
        llayout.addView(mLine, lineParams);

        mZanCountText = new TextView(context);
        mZanCountText.setVisibility(View.GONE);
        mZanCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mZanCountText.getPaint().setFakeBoldText(true);
        mZanCountText.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams zanLp = new LinearLayout.LayoutParams(WC, WC);
        zanLp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(18), Utils.getRealPixel(28), 0);
        llayout.addView(mZanCountText, zanLp);

        // The inflated root is added to the column while only the list found inside it is shown or
        // hidden.
        View cmtView = LayoutInflater.from(mContext).inflate(R.layout.commentlistview, null);
        mCommentListView = (CommentListView) cmtView.findViewById(R.id.opus_commentlist);
        mCommentListView.setVisibility(View.GONE);
        mCommentListView.setReplyTextColor(mContext.getResources().getColor(R.color.comment_replay_text));
        mCommentListView.setCmtColor(mContext.getResources().getColor(R.color.addtopic_tag_txt_color_normal));
        mCommentListView.setUserNameColor(Color.BLACK);
        LinearLayout.LayoutParams cmtLp = new LinearLayout.LayoutParams(MP, WC);
        cmtLp.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(15), Utils.getRealPixel(28), Utils.getRealPixel(10));

        llayout.addView(cmtView, cmtLp);

        // "View all comments" line; its text is built from the meetpage_cmt_count format and
        // currentCmtCount.
        mOpenAllCmt = new TextView(context);
        mOpenAllCmt.setVisibility(View.GONE);
        mOpenAllCmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mOpenAllCmt.getPaint().setFakeBoldText(true);
        mOpenAllCmt.setTextColor(mContext.getResources().getColor(R.color.comment_replay_text));
        mOpenAllCmt.setGravity(RelativeLayout.CENTER_VERTICAL);
        mOpenAllCmt.setPadding(Utils.getRealPixel(28), Utils.getRealPixel(6), Utils.getRealPixel(28), Utils.getRealPixel(10));
        cmtLp = new LinearLayout.LayoutParams(MP, WC);
        llayout.addView(mOpenAllCmt, cmtLp);

        // 12-unit spacer at the bottom, shown together with the divider when likes or comments
        // exist.
        mBlankSpace = new View(mContext);
        mBlankSpace.setVisibility(View.GONE);
        cmtLp = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(12));
        llayout.addView(mBlankSpace, cmtLp);
        initListener(context);
    }

    /**
     * Link tap handler for tvContent: an empty string does nothing, a gate returning false drops
     * the tap, otherwise the link is opened by the main CommunityLayout; obj must hold at least
     * one element.
     */
    private OnSomethingClickListener onSomethingClickListener = new OnSomethingClickListener() {
        @Override
        public void onClick(View view, Object... obj) {
            if (!TextUtils.isEmpty(obj[0].toString())) {
                if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_话题页)) {
                    return;
                }
                CommunityLayout.main.openLink(obj[0].toString());
            }
        }
    };

    /**
     * 进入用户主页
     */
    private void toSomeOne(String userId) {
        // Hides the keyboard through CommunityLayout.sContext, which must be an Activity for the
        // cast, then loads the profile page by id, sets the user id and pushes it with animation
        // mode 1.
        Utils.hideInput((Activity) CommunityLayout.sContext);
        SomeonePageV174 somePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
        somePage.setUserId(userId);
        CommunityLayout.main.popupPageAnim(somePage, 1);
    }

    /**
     * Asks for location permission; once granted, opens the map at the bound work's coordinates
     * with its summary and description, read when the grant arrives; a denial does nothing.
     */
    private void checkLocationPermission() {
        PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                if (mArticleInfo != null && mArticleInfo.location_info != null) {
                    PageDataInfo.LocationInfo info = mArticleInfo.location_info;
                    Utils.OpenGaoDeMap(info.latitude, info.longitude, info.loca_summary, info.loca_description);
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });
    }

    private void initListener(Context context) {

        // A tap on the card body opens the comment page without the keyboard for a work, the
        // detail page for an activity, and nothing for other kinds.
        llayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRftype == 1) {
                    openCmtPage(false);
                } else if (mRftype == 2) {
                    if (mActiveInfo != null) {
                        openActivityDetail(mActiveInfo.topic_id);
                    }
                }
            }
        });
        // A tap on the inline video opens the full player with the work's video URL, cover URL and
        // cover size.
        mListVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mArticleInfo != null) {
                    Utils.openVideoPlay(getContext(), mArticleInfo.video_url, mArticleInfo.cover_img_url,
                            mArticleInfo.cover_img_width, mArticleInfo.cover_img_height);
                }
            }
        });
        // The follow request runs on a new thread and its result is posted to the view's handler.
        mFollowLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After the gate and the statistics event, the button is made unclickable so a
                // second tap cannot send another follow; it becomes clickable again on failure, or
                // after the fade ends on success.
                if (!ViewOnClickAction.viewOnClick(R.integer.被别人访问的主页_关注)) {
                    return;
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击关注, R.string.页面_活动详情页面_活动详情页面);
                }
                mFollowLayout.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; a null result means no response was received,
                        // and code 0 means the follow succeeded.
                        final PageDataInfo.ResultMessage msg = ReqData.reqAddFollow(Configure.getLoginUid(), mArtUserId);
                        if (msg != null && msg.code == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Fades the button from full to zero opacity over 500 ms, then
                                    // sets it GONE, because without fillAfter the button would be
                                    // drawn again once the animation ends.
                                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                                    animation.setDuration(500);
                                    mFollowLayout.startAnimation(animation);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            mFollowLayout.setVisibility(View.GONE);
                                            mFollowLayout.setClickable(true);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    //关注成功
                                    DialogUtils.showToast(context, context.getString(R.string.follow_success), 0);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mFollowLayout.setClickable(true);
                                    // A null result shows the network_dead_try_again text;
                                    // otherwise the server's own message is shown.
                                    if (msg == null) {
                                        DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), 0);
                                    } else {
                                        DialogUtils.showToast(getContext(), msg.msg, 0);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        ivCommentIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the tap once without a page and once with the page chosen by page_in,
                // then opens the comment page with the keyboard flag set.
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_点击评论按钮);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论按钮, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });
        mPostTopicContainer.setOnItemClickListener(new TopicContainerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A topic tap on a post records a counter and, for three of the page values, a
                // statistics event; nothing is opened here.
                TongJi.add_using_count_id(R.integer.遇见_帖子_点击话题标签);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_话题主页_话题主页页面);
                }
            }
        });
        mTopicContainerView.setOnItemClickListener(new TopicContainerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A topic tap on a work records two counters and an event for the current page;
                // nothing is opened here.
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_点击话题标签);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_活动详情页面_活动详情页面);
                }
                TongJi.add_using_count_id(R.integer.秀_点击话题标签);
            }
        });
        mCommentListView.setOnUserNameClickListener(new CommentListView.OnUserNameClickListener() {
            @Override
            public void onUserNameClick(View view, String userId) {
                // A tap on a commenter's name passes the gate, opens that user's profile and then
                // reports the event.
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击评论用户昵称)) {
                    return;
                }
                toSomeOne(userId);
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_点击评论用户昵称);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论用户昵称, R.string.页面_活动详情页面_活动详情页面);
                }
            }
        });
        mCommentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(ArticleCmtInfo info) {
                // A tap on a comment row reports it and opens the comment page with the keyboard
                // flag set.
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_点击评论内容);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });
        mPostLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the post block passes the gate, reports for four page values and opens
                // the thread page, which does nothing unless mPostInfo is set.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_帖子_点击帖子)) {
                    return;
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_活动详情页面_活动详情页面);
                }
                openThreadDetailInfoPage();
            }
        });
        mActiveCantainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail page opens only when an activity is bound; the statistics event is
                // still sent for a work card.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动)) {
                    return;
                }
                if (mActiveInfo != null) {
                    openActivityDetail(mActiveInfo.topic_id);
                }
                if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_活动详情页面_活动详情页面);
                }
            }
        });
        mLocationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the location passes the gate, reports, and then goes through the
                // permission check before the map opens.
                if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击地理位置)) {
                    return;
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_关心_关心_秀页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_活动详情页面_活动详情页面);
                }
                checkLocationPermission();
            }
        });
        tvBlank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spacer in the action row acts like a tap on the card body for a work,
                // opening the comment page without the keyboard.
                openCmtPage(false);
            }
        });
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text first tells the spread listener, then reports, then opens the
                // comment page without the keyboard.
                if (mOnSpreadClickListener != null) {
                    mOnSpreadClickListener.onSpreadClick(v);
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(false);
            }
        });
        tvContent.setExpandListener(new SpreadTextView.OnExpandListener() {

            @Override
            public void onShrink(SpreadTextView view) {

            }

            @Override
            public void onExpand(SpreadTextView view) {
                // Only expanding is counted and reported; shrinking is ignored, and the more
                // listener is told after the statistics call.
                TongJi.add_using_count_id(R.integer.秀_点击展开全部文本内容);
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击展开, R.string.页面_活动详情页面_活动详情页面);
                }
                if (mOnMoreClickListener != null) {
                    mOnMoreClickListener.OnMoreClick();
                }
            }
        });
        mSoftTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft text JSON goes to the outside callback first and the detail listener
                // second; an unbound card ignores the tap.
                if (mSoftTextInfo != null) {
                    CommunityLayout.main.mOutSideCallback.onSoftWen(mSoftTextInfo.jsonString);
                    if (mOnOpenDetailPageClickListener != null) {
                        mOnOpenDetailPageClickListener.onOpenSoftWen(mSoftTextInfo);
                    }
                }
            }
        });
        mActiveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A work's own activity topic takes precedence over an activity card's topic, and
                // each case has its own gate. The event string then depends on which info object
                // is bound, except on FRIEND_PAGE and USER_SHOW_PAGE, where the work event is
                // always sent.
                if (mArticleInfo != null && mArticleInfo.activity != null && !TextUtils.isEmpty(mArticleInfo.activity.topic_id)) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击活动标签)) {
                        return;
                    }
                    openActivityDetail(mArticleInfo.activity.topic_id);
                } else if (mActiveInfo != null) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动标签)) {
                        return;
                    }
                    openActivityDetail(mActiveInfo.topic_id);
                }
                if (page_in == MEET_USER_SHOW) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见页面);
                    } else if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见页面);
                    }
                } else if (page_in == MEET_MORE_PAGE) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                    } else if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                    }
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_话题主页_话题主页页面);
                    } else if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_话题主页_话题主页页面);
                    }
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_关心_关心_秀页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    if (mArticleInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_活动详情页面_活动详情页面);
                    } else if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_活动详情页面_活动详情页面);
                    }
                }
            }
        });
        mOpenAllCmt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap for the current page and opens the comment page with the
                // keyboard flag set.
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击查看所有评论, R.string.页面_活动详情页面_活动详情页面);
                }
                openCmtPage(true);
            }
        });

        ivContentImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatch by kind: 1 reads the work type and continues, 2 opens the activity and
                // stops, 3 opens the post and stops, 4 hands the soft text JSON to the outside
                // callback and continues with no type. Only a work of type "2" opens the player
                // and only type "1" opens the image browser; kinds 1 and 4 then reach the
                // statistics below, while 2 and 3 return before them.
                String type = null;
                if (mRftype == 1) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.秀_点击图片_视频)) {
                        return;
                    }
                    if (mArticleInfo == null) {
                        return;
                    }
                    type = mArticleInfo.type;
                } else if (mRftype == 2) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动)) {
                        return;
                    }
                    if (mActiveInfo == null) {
                        return;
                    }
                    openActivityDetail(mActiveInfo.topic_id);
                    return;
                } else if (mRftype == 3) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见_帖子_点击帖子)) {
                        return;
                    }
                    if (mPostInfo == null) {
                        return;
                    }
                    openThreadDetailInfoPage();
                    return;
                } else if (mRftype == 4) {
                    if (mSoftTextInfo == null) {
                        return;
                    }
                    CommunityLayout.main.mOutSideCallback.onSoftWen(mSoftTextInfo.jsonString);
                }
                if ("2".equals(type)) {
                    if (mArticleInfo != null) {
                        Utils.openVideoPlay(getContext(), mArticleInfo.video_url, mArticleInfo.cover_img_url,
                                mArticleInfo.cover_img_width, mArticleInfo.cover_img_height);
                    }
                } else if ("1".equals(type)) {
                    openImageBrowser(context);
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_活动详情页面_活动详情页面);
                }
            }
        });
        llayout1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the header passes the gate and reports activity or post events on three
                // page values, then opens the author's profile when an id is known.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                    return;
                }
                if (page_in == MEET_USER_SHOW) {
                    if (mRftype == 2 && mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见页面);
                    } else if (mRftype == 3 && mPostInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见页面);
                    }
                } else if (page_in == MEET_MORE_PAGE) {
                    if (mRftype == 2 && mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见_更多页面);
                    } else if (mRftype == 3 && mPostInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见_更多页面);
                    }
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    if (mRftype == 2 && mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_话题主页_话题主页页面);
                    } else if (mRftype == 3 && mPostInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_话题主页_话题主页页面);
                    }
                }
                if (mArtUserId != null) {
                    openSomeOnePage(mArtUserId);
                }
            }
        });
        tvName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gate id for a name tap depends on whether the card is on MEET_USER_SHOW.
                if (page_in == MEET_USER_SHOW) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                        return;
                    }
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
                        return;
                    }
                }
                if (mArtUserId != null) {
                    openSomeOnePage(mArtUserId);
                }
            }
        });

        ivZanIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gate id depends on page_in; the statistics event is sent before the check
                // for a bound work, so a tap on a card with no work still reports.
                if (page_in == MEET_USER_SHOW) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点赞)) {
                        return;
                    }
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点赞)) {
                        return;
                    }
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_活动详情页面_活动详情页面);
                }
                if (mArticleInfo == null) {
                    return;
                }
                // The icon is made unclickable on the main thread before the worker starts, so a
                // second tap cannot start a parallel request; message 15 gives clickability back.
                ivZanIcon.setClickable(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Messages are handled in send order on the main thread, so the disable
                        // from 14 comes before the like update from 1.
                        mHandler.sendEmptyMessage(14);
                        // 点赞
                        if (isCanZan) {
                            // The like is shown before the request as an optimistic update; on
                            // failure message 2 takes it back, so the count returns to its earlier
                            // value.
                            mHandler.sendEmptyMessage(1);
                            final PageDataInfo.ResultMessage msg = ReqData.reqZan(Configure.getLoginUid(), mArticleInfo.art_id);
                            if (msg != null && msg.code == 0) {
                                // 点赞成功
                                if (listener != null) {
                                    // The listener runs here on the worker thread.
                                    listener.onZanClick(mArticleInfo, 1);
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The still liked frame replaces the animation and clicks
                                        // come back 910 ms after a successful like.
                                        ivZanIcon.setImageResource(R.drawable.zan_anim_22);
                                        mHandler.sendEmptyMessage(15);
                                    }
                                }, 910);
                            } else {
                                // On failure clicks come back at once, the toast shows the server
                                // message or a fixed network text, and message 2 undoes the
                                // optimistic like.
                                mHandler.sendEmptyMessage(15);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msg == null) {
                                            DialogUtils.showToast(getContext(), "当前网络不给力，请稍后再试", 0);
                                        } else {
                                            DialogUtils.showToast(getContext(), msg.msg, 0);
                                        }
                                    }
                                });
                                mHandler.sendEmptyMessage(2);
                            }
                        } else {
                            // 取消赞
                            mHandler.sendEmptyMessage(2);
                            // The unlike has already been shown by message 2 before this request;
                            // clicks come back whatever the result, and a failure sends message 1
                            // to restore it, so a count of 5 drops to 4 and returns to 5.
                            final PageDataInfo.ResultMessage msg = ReqData.reqDisZan(Configure.getLoginUid(), mArticleInfo.art_id);
                            mHandler.sendEmptyMessage(15);
                            if (msg != null && msg.code == 0) {
                                // 取消赞成功
                                if (listener != null) {
                                    listener.onZanClick(mArticleInfo, 0);
                                }

                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msg == null) {
                                            DialogUtils.showToast(getContext(), "当前网络不给力，请稍后再试", 0);
                                        } else {
                                            DialogUtils.showToast(getContext(), msg.msg, 0);
                                        }
                                    }
                                });
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }).start();
            }
        });

        ivIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gate id first by page_in, then an event picked by page_in and mRftype; the
                // profile opens only for a non-empty author id.
                if (page_in == MEET_USER_SHOW) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                        return;
                    }
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
                        return;
                    }
                }
                if (page_in == MEET_USER_SHOW) {
                    if (mRftype == 1) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                    } else if (mRftype == 2) {
                        if (page_in == MEET_USER_SHOW) {
                            TongJi.add_using_count_id(R.integer.遇见_活动_点击发布用户头像_昵称);
                        }
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                    } else if (mRftype == 3) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                    }
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    if (mRftype == 1) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                    } else if (mRftype == 2) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                    } else if (mRftype == 3) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                    }
                } else if (page_in == MEET_MORE_PAGE) {
                    if (mRftype == 1) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                    } else if (mRftype == 2) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                    } else if (mRftype == 3) {
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                    }
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    if (mRftype == 1) {
                        CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                    } else if (mRftype == 2) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                    } else if (mRftype == 3) {
                        TongJi.add_using_count_id(R.integer.遇见_帖子_点击发布用户头像_昵称);
                        CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                    }
                }
                if (!TextUtils.isEmpty(mArtUserId)) {
                    openSomeOnePage(mArtUserId);
                }
            }
        });

        mShareIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap is reported before checking for a bound work; only a work card opens the
                // share page, which gets the web share info and, after it is shown, the page it
                // came from.
                CircleShenCeStat.onClickByRes(R.string.秀_秀所在页面_秀_分享);
                if (mArticleInfo == null) {
                    return;
                }

                ShareMorePage page = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
                page.setInfo(mArticleInfo.share_info_web);
                CommunityLayout.main.popupPage(page, false, false);
                if (page_in == MEET_USER_SHOW) {
                    page.setPageIn(ShareMorePage.PAGE_MEET);
                } else if (page_in == FRIEND_PAGE) {
                    page.setPageIn(ShareMorePage.PAGE_FRIEND);
                } else if (page_in == MEET_MORE_PAGE) {
                    page.setPageIn(ShareMorePage.PAGE_MEET_MORE);
                } else if (page_in == USER_SHOW_PAGE) {
                    page.setPageIn(ShareMorePage.PAGE_MY_OPUS);
                } else if (page_in == ACTIVE_PAGE) {
                    page.setPageIn(ShareMorePage.PAGE_ACTIVITY_DETAILS);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    page.setPageIn(ShareMorePage.PAGE_TOPIC_DETAILS);
                }
            }
        });
        mTemplateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The template tap reuses the header gate id and then reports the event for the
                // current page.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                    return;
                }
                if (page_in == MEET_USER_SHOW) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_遇见_遇见页面);
                } else if (page_in == FRIEND_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_关心_关心_秀页面);
                } else if (page_in == OPUS_TOPIC_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == MEET_MORE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == USER_SHOW_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == ACTIVE_PAGE) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_点击获取模板, R.string.页面_活动详情页面_活动详情页面);
                }
                // The detail listener and the outside callback both receive the work's template,
                // and only while an outside callback exists and a work is bound.
                if (CommunityLayout.main.mOutSideCallback != null && mArticleInfo != null) {
                    if (mOnOpenDetailPageClickListener != null) {
                        mOnOpenDetailPageClickListener.onOpenTemplate(mArticleInfo.template);
                    }
                    if (CommunityLayout.main.mOutSideCallback != null) {
                        CommunityLayout.main.mOutSideCallback.openTemplateUrl(mArticleInfo.template);
                    }
                }
            }
        });
    }

    /**
     * Returns null after close, which clears this field.
     */
    public ImageView getCoverImageView() {
        return ivContentImage;
    }

    /**
     * Loads the profile page by id and pushes it with animation mode 1 before giving it the user
     * id; a null id does nothing.
     */
    private void openSomeOnePage(String userId) {
        if (userId != null) {
            SomeonePageV174 somePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
            CommunityLayout.main.popupPageAnim(somePage, 1);
            somePage.setUserId(userId);
        }
    }

    /**
     * 进入评论页
     */
    private void openCmtPage(boolean toCommentLayout) {
        // Only work cards open a page. A private work by another user shows a toast instead, and
        // user_id must be non-null for the equals call. The page gets the work id and whether the
        // keyboard should open, and the detail listener is told afterwards.
        if (mRftype == 1) {
            if (mArticleInfo != null) {
                if (mArticleInfo.is_private == 1 && !mArticleInfo.user_id.equals(Configure.getLoginUid())) {
                    DialogUtils.showToast(getContext(), "不能查看别人的私密作品哦~", 0);
                    return;
                }
                // The article page (1280073) opens with the keyboard flag when the comments are asked for.
                HashMap<String, Object> param = new HashMap<>();
                param.put("art_id", mArticleInfo.art_id);
                param.put("IS_OPEN_KEY_BOARD_KEY", toCommentLayout);
                ActivityLoader.startActivity(getContext(), "1280073", param);
                if (mOnOpenDetailPageClickListener != null) {
                    mOnOpenDetailPageClickListener.onOpenOpusDetail(mArticleInfo);
                }
            }

        }
    }

    /**
     * Opens the activity detail page for the topic id; the detail listener is told only when an
     * activity card is bound, so a work's activity label opens the page without notifying it.
     */
    private void openActivityDetail(String topic_id) {
        if (topic_id != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("topic_id", topic_id);
            ActivityLoader.startActivity(mContext, "1280336", params);
            if (mOnOpenDetailPageClickListener != null && mActiveInfo != null) {
                mOnOpenDetailPageClickListener.onOpenActivityDetail(mActiveInfo);
            }
        }
    }

    /**
     * 打开帖子详情页
     */
    private void openThreadDetailInfoPage() {
        // thread_id must be a decimal integer string, since parseInt throws NumberFormatException
        // otherwise; the page is pushed before the detail listener is told.
        if (mPostInfo != null) {
            TongJi.add_using_count_id(R.integer.遇见_帖子_点击帖子);
            ThreadDetailInfoPageV175 threadDetailInfoPage = (ThreadDetailInfoPageV175) PageLoader.loadPage(1280105, mContext);
            threadDetailInfoPage.getThreadID(Integer.parseInt(mPostInfo.thread_id));
            CommunityLayout.main.popupPage(threadDetailInfoPage, true);
            if (mOnOpenDetailPageClickListener != null) {
                mOnOpenDetailPageClickListener.onOpenPostDetail(mPostInfo);
            }
        }
    }

    /**
     * The listener is told after each detail page has been started.
     */
    public void setOnOpenDetailPageListener(OpusDetailListAdapter.OnOpenDetailPageClickListener l) {
        mOnOpenDetailPageClickListener = l;
    }

    /**
     * Binds a work. Shared state is cleared and the sections of other kinds are reset before the
     * null check, so a null info leaves an emptied card. Each later block sets both the visible
     * and hidden state of its section, so a recycled card shows nothing left over from its last
     * work.
     */
    public void setData(PageDataInfo.OpusArticleInfo info, int type, ListViewImgLoader loader) {
        clearData();
        if (loader != null) {
            mLoader = loader;
        }
        this.mRftype = type;
        mProgressBar.setVisibility(View.GONE);
        mIvContentBur.setVisibility(View.GONE);
        llayout3.setVisibility(View.VISIBLE);
        mSoftTextLayout.setVisibility(View.GONE);
        mPostTvContent.setVisibility(View.GONE);
        mActiveBrowseLayout.setVisibility(View.GONE);
        mActiveTitle.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.GONE);
        if (info == null) {
            return;
        }
        mArticleInfo = info;
        // Zeroed here so a work without stats shows no likes and its count starts from 0.
        currentZanCount = 0;
        if (info.user_info != null) {
            PageDataInfo.UserInfo userInfo = info.user_info;
            mArtUserId = info.user_id;
            setUserInfo(userInfo);
        }
        if (info.activity != null) {
            // The activity label gets no bottom gap in a work card; the activity overload sets it
            // to 8 units.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mActiveLayout.getLayoutParams();
            lp.bottomMargin = 0;
            // The literal text "null" is treated like an empty label.
            if (TextUtils.isEmpty(info.activity.label) || "null".equals(info.activity.label)) {
                mActiveLayout.setVisibility(View.GONE);
            } else {
                mActiveLayout.setVisibility(View.VISIBLE);
                mActiveLabel.setText(info.activity.label);
            }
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
            tvContent.setVisibility(View.VISIBLE);
            System.out.println("etvwidth=" + etvWidth);
            // Lays out the text for the precomputed width, expanded when the spread flag is set
            // and collapsed otherwise.
            tvContent.updateForRecyclerView(info.content, etvWidth, mIsSpread ? 1 : 0);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // The follow button hides when the user already follows the author, follows each other, or
        // is the author; Configure.getLoginUid must not be null here. A non-empty other state
        // shows the button, and an empty state leaves it as it was.
        if ("follow".equals(info.follow_state) || "both".equals(info.follow_state) || Configure.getLoginUid().equals(info.user_id)) {
            mFollowLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(info.follow_state)) {
                mFollowLayout.setVisibility(View.VISIBLE);
            }
        }
        // When the work has no text, topics, location summary or activity label, the action row
        // loses its 20-unit top padding so it sits right under the cover.
        if (TextUtils.isEmpty(info.content) && (info.topic == null || info.topic.size() <= 0)
                && (info.location_info == null || TextUtils.isEmpty(info.location_info.loca_summary))
                && (info.activity == null || TextUtils.isEmpty(info.activity.label))) {
            llayout3.setPadding(Utils.getRealPixel(9), 0, Utils.getRealPixel(13), 0);
        } else {
            llayout3.setPadding(Utils.getRealPixel(9), Utils.getRealPixel(20), Utils.getRealPixel(13), 0);
        }
        // is_like 1 shows the liked frame and queues code 3, so the next tap unlikes; 0 shows the
        // plain icon and queues code 4; any other value leaves the direction from the previous
        // work.
        if (mArticleInfo.actions != null) {
            if (mArticleInfo.actions.is_like == 1) {
                ivZanIcon.setImageResource(R.drawable.zan_anim_22);
                mHandler.sendEmptyMessage(3);
            } else if (mArticleInfo.actions.is_like == 0) {
                ivZanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
                mHandler.sendEmptyMessage(4);
            }
        }
        // The time label is hidden on MEET_USER_SHOW or when add_time is empty.
        if (page_in == MEET_USER_SHOW || TextUtils.isEmpty(info.add_time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(info.add_time);
        }
        if (info.come_from_str != null && !TextUtils.isEmpty(info.come_from_str) && !"null".equals(info.come_from_str)) {
            // With a source label, the private label needs no left padding; without one it gets 10
            // units so it does not touch the time.
            mTvSecret.setPadding(0, 0, 0, 0);
            tvComeFrom.setVisibility(View.VISIBLE);
            if (page_in == MEET_USER_SHOW) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
            tvComeFrom.setText(info.come_from_str);
        } else {
            tvComeFrom.setVisibility(View.GONE);
            mTvSecret.setPadding(Utils.getRealPixel(10), 0, 0, 0);
        }
        // The row appears only when the description is non-empty, but the text shown is the
        // summary.
        if (info.location_info != null && !TextUtils.isEmpty(info.location_info.loca_description)) {
            mLocationLayout.setVisibility(View.VISIBLE);
            tvLocation.setText(info.location_info.loca_summary);
        } else {
            mLocationLayout.setVisibility(View.GONE);
        }
        if (info.stats != null) {
            // A positive like count shows the count line, divider and spacer; for 12 likes the
            // text is "12" followed by the zan_count string.
            if (info.stats.like_count > 0) {
                mLine.setVisibility(View.VISIBLE);
                mBlankSpace.setVisibility(View.VISIBLE);
                currentZanCount = info.stats.like_count;
                mZanCountText.setVisibility(View.VISIBLE);
                mZanCountText.setText(info.stats.like_count + "" + mContext.getString(R.string.zan_count));
            } else {
                mZanCountText.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                mBlankSpace.setVisibility(View.GONE);
            }
            // "0", "null" and a null count keep the 0 from clearData; text that does not parse as
            // an integer also gives 0.
            if (info.stats.cmt_count != null && !"0".equals(info.stats.cmt_count) && !"null".equals(info.stats.cmt_count)) {
                try {
                    currentCmtCount = Integer.parseInt(info.stats.cmt_count);
                } catch (NumberFormatException e) {
                    currentCmtCount = 0;
                }
            }
        } else {
            mLine.setVisibility(View.GONE);
            mBlankSpace.setVisibility(View.GONE);
            mZanCountText.setVisibility(View.GONE);
        }
        if (info.cmt != null) {
            // Server comments are copied into ArticleCmtInfo rows for CommentListView. A reply's target
            // keeps only its nickname and user id. An empty list passes null to the list view and
            // hides it.
            ArrayList<ArticleCmtInfo> cmtList = null;
            // Converted comments go to the list; each non-empty list also shows the divider and
            // spacer.
            if (info.cmt.list != null && info.cmt.list.size() > 0) {
                cmtList = new ArrayList<>();
                mBlankSpace.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                for (int i = 0; i < info.cmt.list.size(); i++) {
                    ArticleCmtInfo replayNoteInfo = new ArticleCmtInfo();
                    replayNoteInfo.nickname = info.cmt.list.get(i).nickName;
                    replayNoteInfo.user_id = info.cmt.list.get(i).userId;
                    replayNoteInfo.content = info.cmt.list.get(i).content;
                    if (info.cmt.list.get(i).toCmtInfo != null) {
                        replayNoteInfo.to_cmt_info = new ArticleCmtInfo();
                        replayNoteInfo.to_cmt_info.nickname = info.cmt.list.get(i).toCmtInfo.nickName;
                        replayNoteInfo.to_cmt_info.user_id = info.cmt.list.get(i).toCmtInfo.userId;
                    }
                    cmtList.add(replayNoteInfo);
                }
            }
            if (mCommentListView != null) {
                mCommentListView.setVisibility(cmtList == null ? View.GONE : View.VISIBLE);
                mCommentListView.setDatas(cmtList);
            }
            // A more flag of 1 shows "view all" with the parsed total; for 37 comments the format
            // string receives 37.
            if (info.cmt.more == 1) {
                mOpenAllCmt.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mOpenAllCmt.setText(String.format(mContext.getString(R.string.meetpage_cmt_count), currentCmtCount));
            } else {
                mOpenAllCmt.setVisibility(View.GONE);
            }
        } else {
            if (mCommentListView != null) {
                mCommentListView.setVisibility(View.GONE);
            }
            mOpenAllCmt.setVisibility(View.GONE);
        }

        // The template button shows only when the work carries a template.
        if (!TextUtils.isEmpty(info.template)) {
            mTemplateLayout.setVisibility(View.VISIBLE);
        } else {
            mTemplateLayout.setVisibility(View.GONE);
        }

        // 加载图片
        if (!TextUtils.isEmpty(mContentImgUrl) && mContentImgUrl.equals(info.cover_img_url)) {
            // Same cover as the last bind: no reload; only the GIF badge and backdrop are turned
            // back on when the URL contains ".gif".
            if (info.cover_img_url.contains(".gif")) {
                gifIconLayout.setVisibility(View.VISIBLE);
                mIvContentBur.setVisibility(View.VISIBLE);
            }
        } else {
            // New cover. For type "1", zero sizes give a square screen-width box, a GIF gets a
            // 360-unit square with the orientation badges off, and other images are sized by
            // aspect ratio before loading. Any other type hides the image and backdrop, sizes the
            // video from the cover size and hands the player its first frame and path.
            mContentImgUrl = info.cover_img_url;
            if ("1".equals(info.type)) {
                mListVideoView.setVisibility(View.GONE);
                if (info.cover_img_width == 0 || info.cover_img_height == 0) {
                    setContentImgSize(Utils.getScreenW(), Utils.getScreenW());
                } else {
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
            } else {
                gifIconLayout.setVisibility(View.GONE);
                mIvContentBur.setVisibility(View.GONE);
                ivContentImage.setVisibility(View.GONE);
                calculateVideoWidthAndHeight2(info.cover_img_width, info.cover_img_height);
                mListVideoView.setVisibility(View.VISIBLE);
                mListVideoView.setFirstFrame(info.cover_img_url);
                mListVideoView.setPath(info.video_url);
            }
        }
        // Long images never get the multi-image badge; otherwise more than one source image shows
        // the count and hides the orientation badges sharing that corner.
        if (info.cover_img_islong == 1) {
            taglayout.setVisibility(View.GONE);
        } else {
            if (info.source_img_url != null && info.source_img_url.size() > 1) {
                taglayout.setVisibility(View.VISIBLE);
                mVerticalIcon.setVisibility(View.GONE);
                mHorizontalIcon.setVisibility(View.GONE);
                tvTagName.setText(String.valueOf(info.source_img_url.size()));
            } else {
                taglayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when a work is bound and its type is "2".
     */
    public boolean isVideo() {
        if (mArticleInfo == null) {
            return false;
        } else {
            return "2".equals(mArticleInfo.type);
        }
    }

    public ListVideoView getListVideoView() {
        return mListVideoView;
    }

    public float getVideoHeight() {
        // Scales the cover height to the screen width: the height times the screen width, divided
        // by the cover width, so a 1920 by 1080 cover on a 1080-pixel screen gives 607.5; 0 when
        // no work is bound.
        return mArticleInfo != null ? mArticleInfo.cover_img_height * Utils.sScreenW * 1.0f / mArticleInfo.cover_img_width : 0;
    }

    /**
     * 活动模块赋值
     */
    public void setData(PageDataInfo.OpusAcitiveInfo info, int type, ListViewImgLoader loader) {
        // Binds an activity. Everything of other kinds is hidden, the count row is shown, and the
        // cover box becomes full width by one screen width tall before the null check. The label
        // gets an 8-unit bottom gap here, and the cover reloads only when its URL changed.
        clearData();
        if (loader != null) {
            mLoader = loader;
        }
        this.mRftype = type;
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        mIvContentBur.setVisibility(View.GONE);
        mListVideoView.setVisibility(View.GONE);
        mLocationLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        llayout3.setVisibility(View.GONE);
        mPostTvContent.setVisibility(View.GONE);
        mSoftTextLayout.setVisibility(View.GONE);
        llayout3.setVisibility(View.GONE);
        mTopicContainerView.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        mComeFromlayout.setVisibility(View.GONE);
        mZanCountText.setVisibility(View.GONE);
        mCommentListView.setVisibility(View.GONE);
        mOpenAllCmt.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        gifIconLayout.setVisibility(View.GONE);
        mBlankSpace.setVisibility(View.GONE);
        mActiveBrowseLayout.setVisibility(View.VISIBLE);
        taglayout.setVisibility(View.GONE);
        setContentImgSize(MP, Utils.getScreenW());
        if (info == null) {
            return;
        }
        mActiveInfo = info;
        if (info.user_info != null) {
            mArtUserId = info.user_id;
            setUserInfo(info.user_info);
        }
        if (!TextUtils.isEmpty(info.title)) {
            mActiveTitle.setVisibility(View.VISIBLE);
            mActiveTitle.setText(info.title);
        } else {
            mActiveTitle.setVisibility(View.GONE);
        }
        // Each count is shown only when it is non-empty and not "0".
        if (!TextUtils.isEmpty(info.like_num) && !"0".equals(info.like_num)) {
            mActiveBrowseZanCount.setVisibility(View.VISIBLE);
            mActiveBrowseZanCount.setText(mActiveInfo.like_num);
        } else {
            mActiveBrowseZanCount.setVisibility(View.GONE);
        }
        // Same follow rule as for works; Configure.getLoginUid must not be null.
        if ("follow".equals(info.follow_state) || "both".equals(info.follow_state) || Configure.getLoginUid().equals(info.user_id)) {
            mFollowLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(info.follow_state)) {
                mFollowLayout.setVisibility(View.VISIBLE);
            }

        }
        if (!TextUtils.isEmpty(info.article_num) && !"0".equals(info.article_num)) {
            mActiveBrowseArticlesNum.setVisibility(View.VISIBLE);
            mActiveBrowseArticlesNum.setText(mActiveInfo.article_num);
        } else {
            mActiveBrowseArticlesNum.setVisibility(View.GONE);
        }
        // An empty label or the text "null" hides the label row.
        if (TextUtils.isEmpty(info.label) || "null".equals(info.label)) {
            mActiveLayout.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mActiveLayout.getLayoutParams();
            lp.bottomMargin = Utils.getRealPixel(8);
            mActiveLayout.setVisibility(View.VISIBLE);
            mActiveLabel.setText(info.label);
        }
        // 加载图片
        if (TextUtils.isEmpty(mContentImgUrl) || !mContentImgUrl.equals(info.cover_img_url)) {
            // Reloads only when the cover URL differs from the last one loaded.
            mContentImgUrl = info.cover_img_url;
            setContentImage(info.cover_img_url);
        }
    }

    /**
     * 帖子
     */
    public void setData(PageDataInfo.OpusPostInfo info, int type, ListViewImgLoader loader) {
        // Binds a post. All other sections are hidden and the post block is shown before the null
        // check, and the cover box is set to full width by one screen width tall.
        clearData();
        if (loader != null) {
            mLoader = loader;
        }
        this.mRftype = type;
        mProgressBar.setVisibility(View.GONE);
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        mIvContentBur.setVisibility(View.GONE);
        mListVideoView.setVisibility(View.GONE);
        mLocationLayout.setVisibility(View.GONE);
        mComeFromlayout.setVisibility(View.GONE);
        llayout3.setVisibility(View.GONE);
        mSoftTextLayout.setVisibility(View.GONE);
        mActiveBrowseLayout.setVisibility(View.GONE);
        mBlankSpace.setVisibility(View.GONE);
        mActiveLayout.setVisibility(View.GONE);
        taglayout.setVisibility(View.GONE);
        mActiveTitle.setVisibility(View.GONE);
        mTopicContainerView.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mZanCountText.setVisibility(View.GONE);
        mCommentListView.setVisibility(View.GONE);
        mOpenAllCmt.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        gifIconLayout.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.VISIBLE);
        setContentImgSize(MP, Utils.getScreenW());
        if (info == null) {
            return;
        }
        mPostInfo = info;
        if (info.user_info != null) {
            mArtUserId = info.user_id;
            setUserInfo(info.user_info);
        }

        // Topic tags show only when the post has at least one.
        if (info.topic != null && info.topic.size() > 0) {
            mPostTopicContainer.setVisibility(View.VISIBLE);
            mPostTopicContainer.setData(info.topic);
        } else {
            mPostTopicContainer.setVisibility(View.GONE);
        }

        // Same follow rule as for works; Configure.getLoginUid must not be null.
        if ("follow".equals(info.follow_state) || "both".equals(info.follow_state) || Configure.getLoginUid().equals(info.user_id)) {
            mFollowLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(info.follow_state)) {
                mFollowLayout.setVisibility(View.VISIBLE);
            }
        }

        mPostFollowCountLayout.setVisibility(View.VISIBLE);
        // A null view count is shown as "0".
        mPostReadCount.setText(info.view_count == null ? "0" : info.view_count);
        if (!TextUtils.isEmpty(info.title)) {
            mPostTitle.setVisibility(View.VISIBLE);
            // The title's typeface and size are set again on each bind, so the same values hold on
            // a recycled card.
            mPostTitle.setTypeface(Typeface.DEFAULT);
            mPostTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mPostTitle.setText(info.title);
        } else {
            mPostTitle.setVisibility(View.GONE);
        }
        // With a cover the summary box hides and the image reloads only for a new URL; without one
        // the summary fills the content frame on a light grey background and the image hides.
        if (!TextUtils.isEmpty(info.cover_img)) {
            mPostTvContent.setVisibility(View.GONE);
            ivContentImage.setVisibility(View.VISIBLE);
            if (!info.cover_img.equals(mContentImgUrl)) {
                mContentImgUrl = info.cover_img;
                setContentImage(info.cover_img);
            }
        } else {
            mPostTvContent.setVisibility(View.VISIBLE);
            mPostTvContent.setText(info.summary);
            ivContentImage.setVisibility(View.GONE);
            mPostTvContent.setBackgroundColor(0xfff5f5f5);
        }
    }

    /**
     * 软文
     */
    public void setData(PageDataInfo.OpusSoftTextInfo info, int type, ListViewImgLoader loader) {
        // Binds a sponsored text item: every other section is hidden, the soft text bar is shown
        // and the cover box becomes full width by one screen width tall before the null check.
        clearData();
        if (loader != null) {
            mLoader = loader;
        }
        this.mRftype = type;
        mProgressBar.setVisibility(View.GONE);
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        mIvContentBur.setVisibility(View.GONE);
        mListVideoView.setVisibility(View.GONE);
        mLocationLayout.setVisibility(View.GONE);
        mComeFromlayout.setVisibility(View.GONE);
        llayout3.setVisibility(View.GONE);
        mActiveBrowseLayout.setVisibility(View.GONE);
        mActiveLayout.setVisibility(View.GONE);
        mActiveTitle.setVisibility(View.GONE);
        mPostTvContent.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        mPostFollowCountLayout.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        mTopicContainerView.setVisibility(View.GONE);
        taglayout.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.GONE);
        mZanCountText.setVisibility(View.GONE);
        mCommentListView.setVisibility(View.GONE);
        mOpenAllCmt.setVisibility(View.GONE);
        mBlankSpace.setVisibility(View.GONE);
        gifIconLayout.setVisibility(View.GONE);
        mSoftTextLayout.setVisibility(View.VISIBLE);
        setContentImgSize(MP, Utils.getScreenW());
        if (info == null) {
            return;
        }
        mSoftTextInfo = info;
        if (info.user_info != null) {
            mArtUserId = info.user_id;
            setUserInfo(info.user_info);
        }

        // The title is replaced only when non-empty, so an empty title keeps whatever text the bar
        // had.
        if (!TextUtils.isEmpty(info.title)) {
            mTvSoftText.setText(info.title);
        }

        // Same follow rule as for works; Configure.getLoginUid must not be null.
        if ("follow".equals(info.follow_state) || "both".equals(info.follow_state) || Configure.getLoginUid().equals(info.user_id)) {
            mFollowLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(info.follow_state)) {
                mFollowLayout.setVisibility(View.VISIBLE);
            }
        }

        // Reloads only when the image URL differs from the last one loaded.
        if (TextUtils.isEmpty(mContentImgUrl) || !mContentImgUrl.equals(info.img_url)) {
            mContentImgUrl = info.img_url;
            setContentImage(info.img_url);
        }
    }

    /**
     * Resets only the bound data: the four info objects, both counters, and the Glide override
     * size to 700 by 700. Views, cached URLs, the author id and listeners stay as they are.
     */
    public void clearData() {
        mArticleInfo = null;
        mPostInfo = null;
        mActiveInfo = null;
        mSoftTextInfo = null;
        currentCmtCount = 0;
        currentZanCount = 0;
        overrideWidth = 700;
        overrideHeight = 700;
    }

    /**
     * One-shot flag for the progress listeners: while true, the next progress callback is dropped
     * and the flag goes back to false.
     */
    private boolean isGone = false;

    private void setContentImage(final String url) {
        // The old picture is removed first, so a slow download shows an empty box instead of the
        // previous card's cover.
        ivContentImage.setVisibility(VISIBLE);
        ivContentImage.setImageBitmap(null);
        isGone = false;
        // A download still in progress for a different URL marks its next progress callback as
        // stale; otherwise the flag stays false.
        if (!TextUtils.isEmpty(mUrl) && !mUrl.equals(url)) {
            mUrl = "";
            isGone = true;
        } else {
            isGone = false;
        }

        // GIFs get the backdrop at screen width by 360 units and load as animated drawables; other
        // images load as plain drawables.
        if (Utils.isGif(url)) {
            mIvContentBur.setVisibility(View.VISIBLE);
            mIvContentBur.setLayoutParams(new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getRealPixel(360)));
            glideLoadGifImage(url);
        } else {
            glideLoadNormalImage(url);
        }
    }

    /**
     * Decodes the URL as a 200 by 200 bitmap, blurs it at level 10 with a light black tint and
     * sets it as the backdrop's background.
     */
    private void loadGif(String url) {
        Glide.with(getContext()).load(url).asBitmap().override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(resource, 10, 0x32000000));
                mIvContentBur.setBackgroundDrawable(drawable);
            }
        });
    }

    /**
     * Loads a still cover, cropped to the override size and cached on disk, through a model loader
     * that reports download progress to the listener below. When ready the drawable goes to
     * ivContentImage unless close has already set that field to null.
     */
    private void glideLoadNormalImage(final String url) {
        Glide.with(mContext).using(new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long expectedLength, final boolean done, final String fileName) {
                // Each time isGone is true, exactly one progress callback is dropped and the flag
                // resets. View changes are posted through the view's handler.
                if (isGone) {
                    isGone = false;
                } else {
                    // Fraction read so far; 300000 of 1200000 bytes gives 0.25. The done flag
                    // hides the arc, clears mUrl and sets isGone so the next callback is dropped.
                    final float progress = bytesRead / (float) expectedLength;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUrl = fileName;
                            if (done) {
                                mProgressBar.setVisibility(View.GONE);
                                mUrl = "";
                                isGone = true;
                            } else {
                                mProgressBar.setVisibility(View.VISIBLE);
                                mProgressBar.setProgress(progress);
                            }
                        }
                    });
                }
            }
        })).load(url).centerCrop().override(overrideWidth, overrideHeight).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (ivContentImage == null) {
                    return;
                }
                ivContentImage.setImageDrawable(resource);
            }
        });
    }

    /**
     * Loads a GIF cover with the same progress handling but no size override. When ready the
     * animation plays in ivContentImage, and for every kind but 3 the backdrop gets a blurred
     * first frame with a darker tint than loadGif uses.
     */
    private void glideLoadGifImage(final String url) {
        Glide.with(getContext()).using(new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long expectedLength, final boolean done, final String fileName) {
                if (isGone) {
                    isGone = false;
                } else {
                    final float progress = bytesRead / (float) expectedLength;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            mUrl = fileName;
                            if (done) {
                                mProgressBar.setVisibility(View.GONE);
                                mUrl = "";
                                isGone = true;
                            } else {
                                mProgressBar.setVisibility(View.VISIBLE);
                                mProgressBar.setProgress(progress);
                            }
                        }
                    });

                }
            }
        })).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                if (ivContentImage == null) {
                    return;
                }
                ivContentImage.setImageDrawable(resource);
                if (mRftype != 3) {
                    Drawable drawable = new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(resource.getFirstFrame(), 10, 0x64000000));
                    mIvContentBur.setBackgroundDrawable(drawable);
                }
            }
        });
    }

    /**
     * userInfo must be non-null, because the name and badge read it before any check. Sex "男" sets
     * the male icon and "女" the female icon; any other value keeps the current icon.
     */
    private void setUserInfo(final PageDataInfo.UserInfo userInfo) {
        tvName.setVisibility(View.VISIBLE);
        tvName.setText(userInfo.nickName);
        if (userInfo.isKol == 1) {
            ivIcon.setBadgeVisible(true);
        } else {
            ivIcon.setBadgeVisible(false);
        }
        if (userInfo != null && "男".equals(userInfo.sex)) {
            ivSexIcon.setImageResource(R.drawable.user_male_icon);
        }
        if (userInfo != null && "女".equals(userInfo.sex)) {
            ivSexIcon.setImageResource(R.drawable.user_female_icon);
        }

        // Without a loader the avatar is not requested; with one it is requested only when the URL
        // changed, and the picture is cleared first.
        if (mLoader == null) {
            return;
        }
        if (TextUtils.isEmpty(mAvatarUrl) || !mAvatarUrl.equals(userInfo.avatar)) {
            mAvatarUrl = userInfo.avatar;
            ivIcon.setImageBitmap(null);
            mLoader.loadImage(ivIcon.getHashCode(), userInfo.avatar, Utils.getRealPixel(76), new DnImg.OnDnImgListener() {
                @Override
                public void onProgress(final String url, final int num, final int total) {
                }

                @Override
                public void onFinish(final String url, final String local_path, final Bitmap src) {
                    // A result is used only when it matches the avatar URL this request was made
                    // for; it is cropped to a circle before display.
                    if (src == null) {
                        return;
                    }
                    if (url.equals(userInfo.avatar)) {
                        Bitmap bitmap = BitmapEffects.toCircle(src, 0, 0);
                        ivIcon.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Sizes a still cover to the screen width. The width-to-height ratio, cut to two decimals by
     * Utils.formatData, is compared with 9:16 and 16:9 limited the same way. Inside that range the
     * height scales with the image, so 1080 by 1350 on a 1080-pixel screen stays 1350 high. A
     * taller image is capped at width divided by the 9:16 ratio, about 1930 for 1080 wide, and
     * shows the tall badge. A wider one is set to width times the 9:16 ratio, about 605, and shows
     * the wide badge.
     */
    private void calculateImageViewWidthAndHeight(int cover_img_width, int cover_img_height) {

        overrideWidth = Utils.getScreenW();
        overrideHeight = cover_img_height;

        // 算出宽高比
        float normal = Utils.formatData((float) cover_img_width / (float) cover_img_height, 2);
        // Callers pass only nonzero sizes, since the ratio and zoom divide by them.
        float newNormal = Utils.formatData(9.0f / 16.0f, 2);
        float newNormal1 = Utils.formatData(16.0f / 9.0f, 2);
        float newZoom = overrideWidth / (float) cover_img_width;
        if (normal >= newNormal && normal <= newNormal1) {// 第二种情况，宽长比在9:16~16:9之间
            overrideHeight = (int) (cover_img_height * newZoom);
            mVerticalIcon.setVisibility(View.GONE);
            mHorizontalIcon.setVisibility(View.GONE);
        } else if (normal < newNormal) {// 第一种情况，宽长比小于9:16
            overrideHeight = (int) (overrideWidth / newNormal);
            mVerticalIcon.setVisibility(View.VISIBLE);
            mHorizontalIcon.setVisibility(View.GONE);
        } else if (normal > newNormal1) {// 第三种情况，宽比长大于16：9
            overrideHeight = (int) (overrideWidth * newNormal);
            mHorizontalIcon.setVisibility(View.VISIBLE);
            mVerticalIcon.setVisibility(View.GONE);
        }
        setContentImgSize(overrideWidth, overrideHeight);
    }

    /**
     * Sizes the video to the screen width. In each of the three ratio cases the height follows the
     * cover ratio: inside the range through the zoom factor, outside it by dividing the width by
     * the rounded ratio. The orientation badges are hidden first.
     */
    private void calculateVideoWidthAndHeight(int cover_img_width, int cover_img_height) {
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        overrideWidth = Utils.getScreenW();
        overrideHeight = cover_img_height;

        // 算出宽高比
        float normal = Utils.formatData((float) cover_img_width / (float) cover_img_height, 2);
        float newNormal = Utils.formatData(9.0f / 16.0f, 2);
        float newNormal1 = Utils.formatData(16.0f / 9.0f, 2);
        float newZoom = overrideWidth / (float) cover_img_width;
        if (normal >= newNormal && normal <= newNormal1) {// 第二种情况，宽长比在9:16~16:9之间
            overrideHeight = (int) (cover_img_height * newZoom);
        } else if (normal < newNormal) {// 第一种情况，宽长比小于9:16
            overrideHeight = (int) (overrideWidth / normal);
        } else if (normal > newNormal1) {// 第三种情况，宽比长大于16：9
            overrideHeight = (int) (overrideWidth / normal);
        }
        setContentVideoSize(overrideWidth, overrideHeight);
    }

    /**
     * Zero sizes give a square of one screen width. Otherwise the height scales with the cover and
     * loses 2 pixels when taller than the width, so a 720 by 1280 cover on a 1080-pixel screen
     * gives 1920, then 1918.
     */
    private void calculateVideoWidthAndHeight2(int cover_img_width, int cover_img_height) {
        if (cover_img_width == 0 || cover_img_height == 0) {
            setContentVideoSize(Utils.getScreenW(), Utils.getScreenW());
            return;
        }
        mVerticalIcon.setVisibility(View.GONE);
        mHorizontalIcon.setVisibility(View.GONE);
        overrideWidth = Utils.getScreenW();
        overrideHeight = (int) (((float) overrideWidth / (float) cover_img_width) * (float) cover_img_height);
        overrideHeight = overrideHeight > overrideWidth ? overrideHeight - 2 : overrideHeight;
        setContentVideoSize(overrideWidth, overrideHeight);
    }

    /**
     * Rewrites width and height on the image's existing FrameLayout params; MATCH_PARENT passes
     * through unchanged.
     */
    public void setContentImgSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivContentImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivContentImage.setLayoutParams(layoutParams);
    }

    /**
     * Same as setContentImgSize but for the inline video view.
     */
    private void setContentVideoSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListVideoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mListVideoView.setLayoutParams(layoutParams);
    }

    public void setOnOpusBtnClick(OnSomethingClickListener listener) {
        mOpusDeleteBtnClickListener = listener;
    }

    /**
     * Sends code 12 to mHandler.
     */
    public void setTagHide() {
        mHandler.sendEmptyMessage(12);
    }

    /**
     * Must be set before setData, since the time label reads it at bind time; clicks read it when
     * they happen.
     */
    public void setPageIn(int page) {
        page_in = page;
    }

    /**
     * Read by the work setData, so it must be set before binding.
     */
    public void setIsSpread(boolean isSpread) {
        mIsSpread = isSpread;
    }

    public void setContentImageClickable(boolean isClickable) {
        ivContentImage.setClickable(isClickable);
    }

    /**
     * For a work, each source URL becomes a pair whose first slot holds the fuzzy URL at the same
     * index when one exists and null otherwise; the browser opens at the first image.
     * source_img_url must not be null here; other kinds open an empty browser.
     */
    private void openImageBrowser(Context context) {
        ImageBroser imageBroser = new ImageBroser(getContext());
        if (mRftype == 1) {
            ArrayList<String[]> urlList = new ArrayList<>();
            for (int i = 0; i < mArticleInfo.source_img_url.size(); i++) {
                String[] urls = new String[2];
                if (mArticleInfo.source_img_url_fuzzy != null && i < mArticleInfo.source_img_url_fuzzy.size()) {
                    urls[0] = mArticleInfo.source_img_url_fuzzy.get(i);
                }
                urls[1] = mArticleInfo.source_img_url.get(i);
                urlList.add(urls);
            }
            imageBroser.setImages(urlList, 0);
        }
        CommunityLayout.main.popupPageAnim(imageBroser, 5, false);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }

    public interface OnMoreClickListener {
        void OnMoreClick();
    }

    public void setOnSpreadClickListener(OnSpreadClickListener listener) {
        mOnSpreadClickListener = listener;
    }

    public interface OnSpreadClickListener {
        void onSpreadClick(View v);
    }

    /**
     * Goes through mHandler, so it may be called from any thread and the header is hidden on the
     * handler's thread.
     */
    public void setHide() {
        mHandler.sendEmptyMessage(5);
    }

    /**
     * Reapplies the skin background to the follow button and, when the skin color is nonzero, its
     * text color.
     */
    public void updateSkin() {
        Utils.AddViewBackgroundSkin(mFollowLayout);
        if (Utils.GetSkinColor() != 0) {
            mTvFollow.setTextColor(Utils.GetSkinColor());
        }
    }

    /**
     * Releases what the card holds: loader, cached URLs, pending posts on handler, the comment
     * list, the cover image and the video player. Afterwards ivContentImage and mCommentListView
     * are null; the Glide callbacks check ivContentImage for loads that finish after this.
     */
    public void close() {
        mLoader = null;

        mContentImgUrl = null;
        mAvatarUrl = null;
        // This drops pending progress and follow updates posted by this view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mShareImage != null) {
            mShareImage = null;
        }
        if (mCommentListView != null) {
            mCommentListView.release();
            mCommentListView = null;
        }
        if (ivContentImage != null) {
            ivContentImage.setImageDrawable(null);
            ivContentImage = null;
        }
        if (mListVideoView != null) {
            mListVideoView.releasePlayer();
        }
    }

    /**
     * Progress handler that keeps its activity only weakly and ignores every message once that
     * activity is gone.
     */
    private static class MyHandler extends Handler {

        public WeakReference<Activity> mLeakActivityRef;
        public ArcProgressBar progressBar;
        private boolean isGone;

        public MyHandler(Activity activity, ArcProgressBar progressBar, boolean isGone) {
            mLeakActivityRef = new WeakReference<>(activity);
            this.progressBar = progressBar;
            this.isGone = isGone;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLeakActivityRef.get() != null) {
                switch (msg.what) {
                    // Code 1 shows arg1 over arg2 as progress, so 50 of 200 gives 0.25, and hides
                    // the arc at 1 or more; once code 2 has set isGone, code 1 only hides it.
                    case 1:
                        if (isGone) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            float progress = msg.arg1 / (float) msg.arg2;
                            progressBar.setProgress(progress);
                            progressBar.setVisibility(View.VISIBLE);
                            if (progress >= 1) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        isGone = true;
                        progressBar.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Deletes a work through ReqData.reqDeleteOpus with its two string arguments. The counter is
     * recorded whenever a response arrives. Code 0 shows the server message and sends
     * REFRESH_AFTER_DELETE_OPUS with the bound work's id, which needs mArticleInfo to be non-null
     * then, and a null result shows a network failure toast.
     */
    class DeleteOpusTask extends AsyncTask<String, Void, PageDataInfo.ResultMessage> {

        @Override
        protected PageDataInfo.ResultMessage doInBackground(String... params) {
            return ReqData.reqDeleteOpus(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(PageDataInfo.ResultMessage result) {
            if (result != null) {
                TongJi.add_using_count_id(R.integer.好朋友_详情页_删除按钮);
                if (result.code == 0) {
                    DialogUtils.showToast(getContext(), result.msg, 0, 1);
                    Event.sendEvent(EventId.REFRESH_AFTER_DELETE_OPUS, mArticleInfo.art_id);
                } else {
                    DialogUtils.showToast(getContext(), result.msg, 0, 0);
                }
            } else {
                DialogUtils.showToast(getContext(), "删除失败,请检查网络", 0, 0);
            }
            super.onPostExecute(result);
        }
    }
}
