/*
 * Abstract full-screen item for a swipe-through feed: it inflates a shared layout, binds one
 * article's like, comment, visit, text, topic, avatar, follow and template-button data in setData,
 * and leaves the video or image content and the item-click action to subclasses through
 * setVideoOrImageData and onItemClick. Every touch on the item goes through a GestureDetector,
 * where a double tap likes and a confirmed single tap reports an item click. Like, unlike and
 * follow each send a blocking request on a new thread and post the result to mHandler, where the
 * article data is updated and the views are refreshed only if that article is still bound.
 * isCanLike blocks further like actions until a response arrives or release() is called.
 * startTemplateIconAnim runs the template-button animation, and release() or reset() cancels it.
 */
package com.velrivex.common.slidepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.someinterface.OnDoubleClickListener;
import com.velrivex.common.someinterface.OnVideoPlayStateListener;
import com.velrivex.common.someinterface.SlideItemClickListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.HorizontalProgressBarWithOrc;
import com.velrivex.ctrls.OnAnimationClickListener;
import com.velrivex.ctrls.TopicContainerView;

import java.util.ArrayList;
import com.velrivex.ctrls.listvideocontrol.ListVideoViewAli;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.ViewOnClickAction;

/**
 *
 * 类描述：滑一滑页面的ItemView
 */
public abstract class SlideItemView extends RelativeLayout {

    private static final String TAG = SlideItemView.class.getSimpleName();


    //是否可以点赞
    private boolean isCanLike = true;

    private RelativeLayout mContentContainer;
    private RelativeLayout mAvatarLayout;

    private Context mContext;

    //默认封面
    protected ImageView mDefaultItemIcon;


    /**
     * Protected so subclasses can drive the player from setVideoOrImageData and onItemClick.
     */
    protected ListVideoViewAli mVideoView;

    //头像
    private ImageView mAvatarIcon;


    //左侧布局(喜欢到评论)
    private LinearLayout mLeftLayout;

    //点赞
    private LottieAnimationView mLikeIcon;

    /**
     * Rebuilt on every startDisZan call; it holds the pulse that plays before an unlike request is
     * sent.
     */
    private ScaleAnimation mScaleAnimation;

    //评论
    private ImageView mCmtIcon;

    //分享
    private ImageView mShareIcon;

    //点赞数量
    private TextView mLikeCount;

    //评论数量
    private TextView mCmtCount;

    //底部布局(内容到主题)
    private LinearLayout mBottomLayout;

    //标签容器
    private TopicContainerView mTopicLayout;

    //访问量
    private TextView mVisitCount;

    //模板icon
    private ImageView mTemplateIcon;
    //模板文字
    private TextView mTemplateText;

    //添加好友Icon
    private LottieAnimationView mAddFriendIcon;


    //模板动画
    private AnimatorSet mAnimatorSet;

    private AnimationDrawable mAnimationDrawable;

    //内容
    private TextView mContent;

    //图片标签
    protected ImageView mImageTagIcon;

    //内容
    protected ImageView mContentImage;


    //当前显示的文章
    private PageDataInfo.OpusArticleInfo mInfo;

    /**
     * Receives the item, comment, share, template, avatar, follow and like-animation events; it
     * may be null, so every call site checks it first.
     */
    private SlideItemClickListener mItemClickListener;

    private OnDoubleClickListener mDoubleClickListener;

    //加载的进度条
    private HorizontalProgressBarWithOrc mProgressBar;
    private OnVideoPlayStateListener mLoadProgressListener;

    //主线程handler
    private Handler mHandler = new Handler();

    /**
     * Fed every touch event by the OnTouchListener set in initListener; OnDoubleClick supplies its
     * callbacks.
     */
    private GestureDetector mGestureDetector;

    /**
     * Static, so one value is shared by every instance and subclass; volatile makes a write from
     * any thread visible to reads on others.
     */
    protected static volatile boolean isShowTipDialog;

    /**
     * Each constructor chains down to the three-argument one with null attributes and style 0, so
     * init runs exactly once whichever constructor is used.
     */
    public SlideItemView(Context context) {
        this(context, null);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so that child views can be added and listeners attached to a fully
        // constructed RelativeLayout.
        init(context);
    }

    private void init(Context context) {
        // The alpha byte is 00, so the background is fully transparent whatever the RGB part
        // holds.
        setBackgroundColor(0x001f1317);
        // Being clickable makes the view's own onTouchEvent consume ACTION_DOWN when the touch
        // listener returns false, so the rest of the gesture still arrives and the GestureDetector
        // can see taps and double taps.
        setClickable(true);
        mContext = context;
        initView(mContext);
        // Views must exist before initListener attaches listeners to them; the finished view is
        // then registered with SlideItemViewManager.
        initListener(mContext);        SlideItemViewManager.getInstance().add(this);
    }

    private void initView(Context context) {
        // Inflated with a null root, so the XML root's layout params are dropped and replaced by
        // the MATCH_PARENT, centered params built below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.slidepage_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(rootView, params);
        mContentContainer = (RelativeLayout) rootView.findViewById(R.id.slide_item_content_container);

        mDefaultItemIcon = (ImageView) rootView.findViewById(R.id.slide_item_default_icon);
        //左侧布局
        mLeftLayout = (LinearLayout) rootView.findViewById(R.id.slide_item_float_left_layout);

        //底部布局
        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.slide_item_bottom_float_layout);

        //头像
        mAvatarIcon = (ImageView) rootView.findViewById(R.id.slide_item_avatar);

        //点赞
        mLikeIcon = (LottieAnimationView) rootView.findViewById(R.id.slide_item_like_icon);

        //评论
        mCmtIcon = (ImageView) rootView.findViewById(R.id.slide_item_cmt_icon);

        //分享
        mShareIcon = (ImageView) rootView.findViewById(R.id.slide_item_share_icon);

        //点赞数量
        mLikeCount = (TextView) rootView.findViewById(R.id.slide_item_like_count);

        //评论数量
        mCmtCount = (TextView) rootView.findViewById(R.id.slide_item_cmt_count);

        //标签容器
        mTopicLayout = (TopicContainerView) rootView.findViewById(R.id.slide_item_tag_container);
        mTopicLayout.setTopicBg(R.drawable.slidepage_topic_icon,R.drawable.slidepage_topic_bgk);

        //访问量
        mVisitCount = (TextView) rootView.findViewById(R.id.slide_item_visit_count);

        //模板icon
        mTemplateIcon = (ImageView) rootView.findViewById(R.id.slide_item_template);

        //模板文字
        mTemplateText = (TextView) rootView.findViewById(R.id.slide_item_template_text);

        //添加好友icon
        mAddFriendIcon = (LottieAnimationView) rootView.findViewById(R.id.slide_icon_avatar_add_icon);
        // Loaded here without composition caching; changeFollow reloads the same raw animation
        // with caching turned on when the follow button is shown again.
        mAddFriendIcon.setCacheComposition(false);
        mAddFriendIcon.setAnimation(R.raw.data_gzbt);

        //头像+添加关注Icon布局
        mAvatarLayout = (RelativeLayout) rootView.findViewById(R.id.slide_item_avatar_layout);

        //内容
        mContent = (TextView) rootView.findViewById(R.id.slide_item_content);

        //图片标签
        mImageTagIcon = (ImageView) rootView.findViewById(R.id.slide_item_image_tag_icon);

        //内容图片
        mContentImage = (ImageView) rootView.findViewById(R.id.slide_item_content_image);
        // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
        mContentImage.setScaleType(ImageView.ScaleType.FIT_XY);

        //视频
        mVideoView = (ListVideoViewAli) rootView.findViewById(R.id.slide_item_content_video);

        mGestureDetector = new GestureDetector(mContext, new OnDoubleClick());
    }

    /**
     * Tap handling for the whole item: a double tap likes or replays the like animation, and a
     * single tap is reported only once the detector is sure no second tap follows.
     */
    public class OnDoubleClick  extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //神策双击
            CircleShenCeStat.onClickByRes(R.string.滑一滑_双击屏幕点赞);
            // When ViewOnClickAction.viewOnClick refuses this action, the double tap stops after
            // the statistics call above.
            if(!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点赞)){
                return false;
            }
            // A not-liked article (is_like 0) goes through doLike, which also sends the request;
            // an already-liked one only replays the animation, so a double tap never unlikes.
            if(mInfo.actions.is_like == 0) {
                doLike();
            } else {
                //双击之后执行喜欢动画
                startZan();
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The listener hears every confirmed tap, even offline; the subclass's onItemClick
            // below runs only when a network is available.
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick();
            }
            if(!Utils.hasNetwork(mContext)) {
                DialogUtils.showToast(mContext,"网络不可用");
                return false;
            }

            if(mItemClickListener != null) {
                onItemClick(mItemClickListener);
            }
            return false;
        }
    }

    /**
     * A null info is ignored, so the previously bound article stays. mInfo is set first because
     * setLikeState and every click listener read it.
     */
    public void setData(final PageDataInfo.OpusArticleInfo info) {
        if(info == null){
            return;
        }
        mInfo = info;

        mCmtCount.setText(info.stats.cmt_count);

        //设置点赞状态
        setLikeState();

        //是否显示好友加号
        if("none".equals(mInfo.follow_state) || "fans".equals(mInfo.follow_state)) {
            // Only the follow states "none" and "fans" show the follow button; any other value,
            // null included, hides it.
            mAddFriendIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mAddFriendIcon.setVisibility(View.INVISIBLE);
        }

        //模板文字
        if(!TextUtils.isEmpty(mInfo.button_text)) {
            // When button_text is empty, the label keeps the text it had from the previous
            // binding.
            mTemplateText.setText(mInfo.button_text);
        }

        // Both branches reset the template icon, clearing any scale or tint left by an earlier
        // startTemplateIconAnim before this article is shown.
        if(TextUtils.isEmpty(mInfo.template)) {
            mTemplateIcon.setVisibility(GONE);
            mTemplateText.setVisibility(GONE);
            resetTemplateIcon();
        } else {
            mTemplateIcon.setVisibility(VISIBLE);
            mTemplateText.setVisibility(VISIBLE);
            resetTemplateIcon();
        }

        mVisitCount.setText(mInfo.stats.visit_count);

        if(!TextUtils.isEmpty(mInfo.content)) {
            mContent.setVisibility(View.VISIBLE);

            mContent.setText(mInfo.content);

        } else {
            mContent.setVisibility(View.GONE);
        }

        // A null or empty topic list hides the topic bar.
        if(mInfo.topic != null && mInfo.topic.size() > 0) {
            mTopicLayout.setVisibility(View.VISIBLE);
            // The bar takes the bean form of a topic: title and uri are copied over.
            ArrayList<com.velrivex.common.bean.TopicInfo> topics = new ArrayList<>();
            for (PageDataInfo.TopicInfo t : mInfo.topic) {
                com.velrivex.common.bean.TopicInfo topic = new com.velrivex.common.bean.TopicInfo();
                topic.title = t.title;
                topic.uri = t.uri;
                topics.add(topic);
            }
            mTopicLayout.setData(topics);
        } else {
            mTopicLayout.setVisibility(View.GONE);
        }

        if(info.user_info != null) {

            // The default avatar is shown at once, so a recycled item never shows the previous
            // user's picture while the new one loads.
            mAvatarIcon.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));

            if(!TextUtils.isEmpty(info.user_info.avatar)) {
                // The MD5 of the avatar URL marks which load this view is waiting for; the Glide
                // callback below applies a bitmap only if the tag still matches.
                mAvatarIcon.setTag(Utils.stringToMD5(info.user_info.avatar));
            } else {
                mAvatarIcon.setTag(null);
            }

            // Loads a 150x150 center-cropped bitmap into a SimpleTarget instead of the ImageView,
            // so Glide does not tie the request to the view; the tag check does the matching
            // instead.
            Glide.with(mContext)
                    .load(info.user_info.avatar)
                    .asBitmap()
                    .placeholder(R.drawable.avatar_default)
                    .override(150, 150)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {


                              @Override
                              public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                  // A load for an earlier article that finishes after rebinding
                                  // finds a different tag and is dropped. Clearing the tag
                                  // afterwards also makes any repeated delivery for the same URL a
                                  // no-op.
                                  if(!TextUtils.isEmpty(info.user_info.avatar) && Utils.stringToMD5(info.user_info.avatar).equals(mAvatarIcon.getTag())) {
                                      mAvatarIcon.setImageBitmap(resource);
                                      mAvatarIcon.setTag(null);
                                  }
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable drawable) {
                                  // Nothing is set on failure, so the avatar keeps the default
                                  // drawable from above.
                                  super.onLoadFailed(e, drawable);
                              }
                          }


                    );

        }

        // The subclass hook runs last, after all the shared fields have been bound.
        setVideoOrImageData(info);
    }

    /**
     * Called only on a confirmed single tap, with a network available and a non-null listener.
     */
    protected abstract void onItemClick(SlideItemClickListener itemClickListener);


    //重置模板对象样式
    public void resetTemplateIcon() {
        // Restores scale 1 and the untinted button drawables, undoing both the animation's scaling
        // and changeTemplateIconStyle's tint.
        if(mTemplateIcon != null) {
            mTemplateIcon.setScaleX(1);
            mTemplateIcon.setScaleY(1);

            Drawable progDrawable = getResources().getDrawable(R.drawable.slidepage_template_btn_bg);
            progDrawable.clearColorFilter();
            Drawable iconDrawable = getResources().getDrawable(R.drawable.slidepage_template_icon);
            iconDrawable.clearColorFilter();

            mTemplateIcon.setBackground(null);
            // Each view gets a fresh mutated copy built from the resource's constant state, which
            // carries no color filter, so the tinted copies set earlier are fully replaced.
            mTemplateIcon.setBackground(progDrawable.getConstantState().newDrawable().mutate());

            mTemplateIcon.setImageDrawable(null);
            mTemplateIcon.setImageDrawable(iconDrawable.getConstantState().newDrawable().mutate());
        }
    }

    /**
     * Cancelling the set also stops the endlessly repeating pulse; the field is cleared so the
     * next startTemplateIconAnim builds a new set.
     */
    private void releaseAnim() {
        if(mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet.removeAllListeners();
            mAnimatorSet = null;
        }
    }


    //改变模板对象样式
    private void changeTemplateIconStyle() {
        // Runs when the first shrink ends, so the button is re-colored while it is invisible at
        // scale 0 and reappears tinted as it grows back.
        if(mTemplateIcon != null) {
            // These drawables are mutated, so the filters stay on this view's own copies and do
            // not reach the resource's shared state.
            Drawable progDrawable = getResources().getDrawable(R.drawable.slidepage_template_btn_bg).mutate();
            // SRC_IN keeps the drawable's alpha but replaces its colors, so the background takes
            // the app skin color and the icon turns solid white.
            progDrawable.setColorFilter(Community.s_APP_SKIN_COLOR, PorterDuff.Mode.SRC_IN);
            Drawable iconDrawable = getResources().getDrawable(R.drawable.slidepage_template_icon).mutate();
            iconDrawable.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_IN);

            mTemplateIcon.setBackground(null);
            mTemplateIcon.setBackground(progDrawable);

            mTemplateIcon.setImageDrawable(null);
            mTemplateIcon.setImageDrawable(iconDrawable);
        }
    }

    //开始动画
    public void startTemplateIconAnim() {
        // setData makes the icon VISIBLE only when the article has a non-empty template, so
        // articles without one never animate.
        if(mTemplateIcon == null || mTemplateIcon.getVisibility() != VISIBLE) {
            return;
        }

        ObjectAnimator objectAnimator;
        ObjectAnimator objectAnimator2;
        ObjectAnimator objectAnimator3;
        ObjectAnimator objectAnimator5;
        ObjectAnimator objectAnimator4;
        ObjectAnimator objectAnimator6;

        // Timeline once started: 2000 ms delay, a shrink from 1 to 0 over 500 ms, a regrow from 0
        // to 1 over 500 ms, then from 3000 ms a pulse 1.1, 1.0, 0.9, 1.0, 1.1 over 1500 ms that
        // repeats forever.
        objectAnimator = ObjectAnimator.ofFloat(mTemplateIcon, "scaleX", 1, 0);
        objectAnimator2 = ObjectAnimator.ofFloat(mTemplateIcon, "scaleY", 1, 0);
        objectAnimator.setDuration(500);
        objectAnimator2.setDuration(500);

        objectAnimator3 = ObjectAnimator.ofFloat(mTemplateIcon, "scaleX", 0, 1);
        objectAnimator4 = ObjectAnimator.ofFloat(mTemplateIcon, "scaleY", 0, 1);
        objectAnimator3.setDuration(500);
        objectAnimator4.setDuration(500);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                changeTemplateIconStyle();
            }
        });

        objectAnimator5 = ObjectAnimator.ofFloat(mTemplateIcon, "scaleX", 1.1F, 1.0F, 0.9F, 1.0F, 1.1F);
        objectAnimator6 = ObjectAnimator.ofFloat(mTemplateIcon, "scaleY", 1.1F, 1.0F, 0.9F, 1.0F, 1.1F);
        objectAnimator5.setDuration(1500);
        objectAnimator6.setDuration(1500);
        objectAnimator5.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator6.setRepeatCount(ObjectAnimator.INFINITE);

        // Kept in mInfo's sibling field mAnimatorSet so releaseAnim can cancel it later through
        // release or reset.
        mAnimatorSet = new AnimatorSet();

        mAnimatorSet.play(objectAnimator).with(objectAnimator2);
        mAnimatorSet.play(objectAnimator3).with(objectAnimator4).after(objectAnimator);

        mAnimatorSet.play(objectAnimator5).with(objectAnimator6).after(objectAnimator3);
        mAnimatorSet.setStartDelay(2000);

        mAnimatorSet.start();
    }

    /**
     * Unlike reset, this also reopens isCanLike, so a like or unlike still awaiting its response
     * no longer blocks new ones.
     */
    public void release() {
        //重置模板样式
        resetTemplateIcon();
        //释放动画
        releaseAnim();

        //赋值重新点赞
        isCanLike = true;
    }

    public void reset() {
        //重置模板样式
        resetTemplateIcon();
        //释放动画
        releaseAnim();
    }

    private void initListener(final Context context) {

        // Touches on child buttons that have their own click listeners are consumed by those
        // children; the others reach this view and go to the GestureDetector.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        // Uses the same gate as the double tap, but goes through doLike, so tapping an
        // already-liked icon unlikes.
        mLikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //神策点赞
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点赞);
                if(!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点赞)){
                    return;
                }
                    doLike();
            }
        });

        mCmtIcon.setOnClickListener(new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View v) {
                if(mItemClickListener != null) {
                    // mInfo is passed as it is, so the listener gets null if no article has been
                    // bound yet.
                    mItemClickListener.onCmtClick(mInfo);
                }
            }
        });
        mShareIcon.setOnClickListener(new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View v) {
                // Sharing needs a bound article, its web share info and a listener; if any is
                // missing, the tap does nothing.
                if(mInfo != null && mInfo.share_info_web != null && mItemClickListener != null) {
                    mItemClickListener.onShareClick(mInfo.share_info_web, mInfo.art_id, mInfo.user_id);
                }
            }
        });

        mTemplateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template string goes to the listener only while CommunityLayout.main and its
                // mOutSideCallback both exist.
                if(CommunityLayout.main != null && CommunityLayout.main.mOutSideCallback != null) {

                    if(mInfo != null && mItemClickListener != null) {
                        mItemClickListener.onTemplateClick(mInfo.template);
                    }
                }
            }
        });


        mAvatarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                    return;
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onAvatarClick(mInfo.user_id);
                }
            }
        });

        mAddFriendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares its gate id with the avatar tap.
                if(!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)){
                    return;
                }
                // The state is checked again because the button can still be tapped while its
                // visibility change is pending.
                if("none".equals(mInfo.follow_state) || "fans".equals(mInfo.follow_state)) {

                    String user_id = mInfo.user_id;
                    // A user id of "0" is ignored.
                    if("0".equals(user_id)){
                        return;
                    }

                    // Disabled so repeated taps cannot send more follow requests; doFollow
                    // re-enables it once the response is handled.
                    mAddFriendIcon.setClickable(false);

                    doFollow();
                }
            }
        });
    }

    //添加关注
    private void doFollow() {
        // The request blocks on a new thread; the result is handled through mHandler on the looper
        // of the thread that built this view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PageDataInfo.ResultMessage follow = ReqData.reqAddFollow(Configure.getLoginUid(), mInfo.user_id);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Re-enabled before the result is checked, so a failed follow can be
                        // retried.
                        mAddFriendIcon.setClickable(true);
                        if(follow == null) {
                            DialogUtils.showToast(getContext(), "网络不给力！");
                            return;
                        }

                        // Codes 0 and 10002 are both handled as success: the state becomes
                        // "follow", the plus animation plays and hides the button when it ends, is
                        // cancelled or paused, and the listener is told.
                        if(follow.code == 0 || follow.code == 10002) {
                            mInfo.follow_state = "follow";

                            mAddFriendIcon.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mAddFriendIcon.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);

                                    mAddFriendIcon.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationPause(Animator animation) {
                                    super.onAnimationPause(animation);

                                    mAddFriendIcon.setVisibility(View.INVISIBLE);
                                }
                            });
                            mAddFriendIcon.playAnimation();
                            if(mItemClickListener != null) {
                                mItemClickListener.onFollow(mInfo.follow_state,mInfo.user_id);
                            }
                        } else {
                            // Any other code shows the server's message and leaves the follow
                            // state unchanged.
                            DialogUtils.showToast(getContext(), follow.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * isCanLike lets only one like or unlike run at a time; reqZan and reqDiszan set it back to
     * true when their response arrives.
     */
    private void doLike() {
        if(mInfo == null) {
            return;
        }

        if(!isCanLike) {
            return;
        }

        isCanLike = false;

        // A like animates and sends its request at once; an unlike sends its request only after
        // its pulse animation ends, in startDisZan.
        if(mInfo.actions.is_like == 0) {
            startZan();
            reqZan(mInfo.art_id);
        } else {
            startDisZan();
        }
    }

    /**
     * Also called directly by a double tap on a liked article; in that case no request is made and
     * isCanLike is not touched.
     */
    private void startZan() {
        mLikeIcon.setCacheComposition(false);
        mLikeIcon.setAnimation(R.raw.data_slide_zan);
        // Reloads the raw animation without caching and rewinds it to frame 0, so it plays from
        // the start every time.
        mLikeIcon.setProgress(0);
        mLikeIcon.playAnimation();

        // Top padding switches between getRealPixel(1) here and getRealPixel(0) in startDisZan.
        mLikeIcon.setPadding(0, Utils.getRealPixel(1), 0, 0);

        // Whether the animation ends, is cancelled or is paused, the icon falls back to the static
        // selected drawable.
        mLikeIcon.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLikeIcon.setImageResource(R.drawable.slidepage_like_select);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mLikeIcon.setImageResource(R.drawable.slidepage_like_select);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                mLikeIcon.setImageResource(R.drawable.slidepage_like_select);
            }
        });

        if(mItemClickListener != null) {
            mItemClickListener.onLikeAnim();
        }
    }

    /**
     * The article is captured first, so the request below targets the article that was tapped even
     * if the view is rebound during the animation.
     */
    private void startDisZan(){
        final PageDataInfo.OpusArticleInfo info = mInfo;
        mLikeIcon.clearAnimation();
        mLikeIcon.setImageResource(R.drawable.slidepage_like_normal);

        mLikeIcon.setPadding(0, Utils.getRealPixel(0), 0, 0);

        //缩放动画
        mScaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(300);
        // One repeat in REVERSE mode grows the icon to 1.2 in 300 ms and shrinks it back in
        // another 300 ms, 600 ms in all.
        mScaleAnimation.setRepeatCount(1);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setInterpolator(new LinearInterpolator());
        mLikeIcon.startAnimation(mScaleAnimation);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is reset only if the same article is still bound; the request is still
                // sent either way.
                if(info == mInfo) {
                    mLikeIcon.setImageResource(R.drawable.slidepage_like_normal);
                }
                mLikeIcon.clearAnimation();
                //执行服务器请求
                reqDiszan(info);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //设置点赞状态及数量
    private void setLikeState() {

        // Count first, then the icon: is_like 1 shows the selected drawable, and any other value
        // shows the normal one.
        setLikeCount();

        if(mInfo.actions.is_like == 1) {
            mLikeIcon.setImageResource(R.drawable.slidepage_like_select);
        } else {
            mLikeIcon.setImageResource(R.drawable.slidepage_like_normal);
        }
    }

    //设置点赞数量
    private void setLikeCount() {
        // String.valueOf turns the numeric count into text; an int passed straight to setText
        // would be read as a string resource id.
        mLikeCount.setText(String.valueOf(mInfo.stats.like_count));
    }

    //取消赞
    private void reqDiszan(final PageDataInfo.OpusArticleInfo info) {
        // The result updates the captured article even after rebinding; the views are refreshed
        // only while it is still mInfo.
        final String artId = info.art_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PageDataInfo.ResultMessage resultMessage = ReqData.reqDisZan(Configure.getLoginUid(), artId);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isCanLike = true;
                        if(resultMessage == null) {
                            DialogUtils.showToast(getContext(), "网络不给力！");
                            return;
                        }

                        // Codes 0 and 10002 both clear is_like and decrement the count, e.g. 5
                        // becomes 4. Any other code re-applies the unchanged state, putting the
                        // selected icon back, and shows the server's message.
                        if(resultMessage.code == 0) {
                            info.actions.is_like = 0;
                            info.stats.like_count--;
                            if(info == mInfo) setLikeState();
                        } else if(resultMessage.code == 10002) {
                            info.actions.is_like = 0;
                            info.stats.like_count--;
                            if(info == mInfo) setLikeState();
                        } else {
                            if(info == mInfo) setLikeState();
                            DialogUtils.showToast(getContext(), resultMessage.msg);
                        }
                    }
                });
            }
        }).start();
    }

    //添加赞
    private void reqZan(final String artId) {
        // The article is captured here so a late response updates the right one, even after the
        // view has been rebound.
        final PageDataInfo.OpusArticleInfo info = mInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PageDataInfo.ResultMessage resultMessage = ReqData.reqZan(Configure.getLoginUid(), artId);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isCanLike = true;
                        if(resultMessage == null) {
                            DialogUtils.showToast(getContext(), "网络不给力！");
                            return;
                        }

                        // On code 0 only the count is redrawn (for example 5 becomes 6), because
                        // startZan already set the selected icon. Code 10002 redraws everything;
                        // other codes revert the icon through setLikeState, since is_like is still
                        // 0.
                        if(resultMessage.code == 0) {
                            info.actions.is_like = 1;
                            info.stats.like_count++;
                            if(info == mInfo) setLikeCount();
                        } else if(resultMessage.code == 10002) {
                            info.actions.is_like = 1;
                            info.stats.like_count++;
                            if(info == mInfo) setLikeState();
                        }else {
                            if(info == mInfo) setLikeState();
                            DialogUtils.showToast(getContext(), resultMessage.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called at the end of every non-null setData, after the shared fields are bound.
     */
    protected abstract void setVideoOrImageData(PageDataInfo.OpusArticleInfo info);


    public void setItemClickListener(SlideItemClickListener listener) {
        mItemClickListener = listener;
    }

    //屏蔽外部设置的点击事件
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }


    /**
     * Changes only the label; the article's stats.cmt_count keeps its value.
     */
    public void setCmtCount(String count) {
        mCmtCount.setText(count);
    }

    /**
     * "follow" and "both" hide the button; any other state rewinds the follow animation to frame 0
     * and shows it again. mInfo.follow_state is not changed here.
     */
    public void changeFollow(String followState) {
        if("follow".equals(followState) || "both".equals(followState)) {
            mAddFriendIcon.setVisibility(View.INVISIBLE);
        } else {
            mAddFriendIcon.setCacheComposition(true);
            mAddFriendIcon.setAnimation(R.raw.data_gzbt);
            mAddFriendIcon.setProgress(0);
            mAddFriendIcon.setVisibility(View.VISIBLE);
        }
    }
}
