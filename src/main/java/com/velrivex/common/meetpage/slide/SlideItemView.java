/*
 * Shows one full-screen slide item: the media area, the author avatar with a follow button, the
 * title, topics, visit count, and like, comment, share and template buttons. setData fills the
 * shared widgets from an article and then hands the media part to the subclass through
 * setVideoOrImageData; single taps go to the subclass through onItemClicked. Like, unlike and
 * follow requests run on the io scheduler and deliver results on the main thread to observer
 * classes that update articleInfo and call back into this view. recycle resets the template
 * button, stops its animation and disposes the pending requests in disposables.
 */
package com.velrivex.common.meetpage.slide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.animation.ValueAnimator;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.TopicInfo;
import com.velrivex.common.callbacks.ItemClickListener;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.elnenor.beautymall.views.MarqueeText;
import com.velrivex.ctrls.ResizableImageView;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.listvideocontrol.ListVideoViewAli;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Subclasses supply the media binding and the single-tap action; everything else about an item
 * lives here.
 */
public abstract class SlideItemView extends RelativeLayout {

    //内容容器
    private RelativeLayout contentContainer;

    //默认图
    protected ImageView defaultIcon;

    //左下role信息容器
    private LinearLayout floatLeftLayout;

    //右下赞，评，分享容器
    private LinearLayout bottomFloatLayout;

    //左下头像
    ImageView avatar;

    //头像加号
    LottieAnimationView avatarAddIcon;

    //右下点赞按钮
    LottieAnimationView likeIcon;

    //右下评论按钮
    private ImageView cmtIcon;

    //右下分享按钮
    private ImageView shareIcon;

    //模版按钮
    private ImageView templateIcon;

    //模版文字
    private TextView templateText;

    //左下头像旁 layout容器
    private RelativeLayout avatarLayout;

    //左下标题
    private MarqueeText contentText;

    //左下标签
    private TopicContainerView topicContainer;

    //左下角播放次数 View
    private TextView visitCount;

    //角标 显示 图集/视频
    protected ImageView imageTagIcon;

    //图片
    protected ResizableImageView contentImage;

    //视频
    protected ListVideoViewAli videoView;

    //模版按钮动画
    private AnimatorSet likeAnimatorSet;

    //评论数
    private TextView cmtCount;

    //点赞数
    private TextView likeCount;

    GestureDetector gestureDetector;

    Context context;

    private Handler handler = new Handler();

    ItemClickListener itemClickListener;

    /**
     * Null until setData receives a non-null article; the like, follow and refresh methods read it
     * without a null check, except onDoubleTapLike.
     */
    ArticleDetailInfo articleInfo;

    private ScaleAnimation likeScaleAnimation;

    /**
     * Like debounce flag: onDoubleTapLike clears it and refreshLikeCount sets it again, so a
     * second double tap is ignored until the like count is redrawn.
     */
    private boolean likeReady = true;

    /**
     * Holds the subscriptions of network requests started by this item, such as the one
     * CancelLikeObserver adds in onSubscribe, so that recycle can dispose them.
     */
    List<Disposable> disposables;

    /**
     * 滑一滑 网络流量播放提示 标志
     */
    protected static volatile boolean trafficWarningShown = false;

    public SlideItemView(Context context) {
        this(context, null);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(2036503);
        setClickable(true);
        this.context = context;
        initViews(context);
        bindListeners(context);
        // The list is created after the listeners are bound, which is safe only because no
        // listener can fire while the constructor is still running.
        disposables = new ArrayList<>();
    }

    private void initViews(final Context context) {
        // With a null root the XML root's layout params are not applied, so the params built below
        // make the item fill this view and centre it.
        View view = LayoutInflater.from(context).inflate(R.layout.slidepage_item, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, layoutParams);
        contentContainer = view.findViewById(R.id.slide_item_content_container);
        defaultIcon = view.findViewById(R.id.slide_item_default_icon);
        floatLeftLayout = view.findViewById(R.id.slide_item_float_left_layout);
        bottomFloatLayout = view.findViewById(R.id.slide_item_bottom_float_layout);
        avatar = view.findViewById(R.id.slide_item_avatar);
        likeIcon = view.findViewById(R.id.slide_item_like_icon);
        cmtIcon = view.findViewById(R.id.slide_item_cmt_icon);
        shareIcon = view.findViewById(R.id.slide_item_share_icon);
        likeCount = view.findViewById(R.id.slide_item_like_count);
        cmtCount = view.findViewById(R.id.slide_item_cmt_count);
        topicContainer = view.findViewById(R.id.slide_item_tag_container);
        topicContainer.setTopicBg(R.drawable.slidepage_topic_icon, R.drawable.slidepage_topic_bgk);
        visitCount = view.findViewById(R.id.slide_item_visit_count);
        templateIcon = view.findViewById(R.id.slide_item_template);
        templateText = view.findViewById(R.id.slide_item_template_text);
        avatarAddIcon = view.findViewById(R.id.slide_icon_avatar_add_icon);
        avatarAddIcon.setAnimation(R.raw.data_gzbt);
        avatarLayout = view.findViewById(R.id.slide_item_avatar_layout);
        contentText = view.findViewById(R.id.slide_item_content);
        imageTagIcon = view.findViewById(R.id.slide_item_image_tag_icon);
        contentImage = view.findViewById(R.id.slide_item_content_image);
        videoView = view.findViewById(R.id.slide_item_content_video);
        // Double taps and confirmed single taps from this detector are handled by GestureListener
        // at the end of this class.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArticleDetailInfo info) {
        // A null article is ignored, and the previous article and widget state stay in place.
        if (info == null) {
            return;
        }
        this.articleInfo = info;

        cmtCount.setText(String.valueOf(articleInfo.stats.cmt_count));
        refreshLikeState();

        //头像  加号邀请
        if ("none".equals(articleInfo.follow_state) || "fans".equals(articleInfo.follow_state))
        {
            // The plus icon is shown only for follow_state "none" or "fans"; any other value,
            // including null, hides it.
            avatarAddIcon.setVisibility(VISIBLE);
        } else {
            avatarAddIcon.setVisibility(INVISIBLE);
        }

        //模版
        if (TextUtils.isEmpty(articleInfo.template)) {
            templateIcon.setVisibility(GONE);
            templateText.setVisibility(GONE);
            // resetTemplate runs in both branches, so a reused view drops the scale and tint left
            // over from the previous item's template animation.
            resetTemplate();
        } else {
            templateIcon.setVisibility(VISIBLE);
            templateText.setVisibility(VISIBLE);
            templateText.setText(articleInfo.botton_text);
            resetTemplate();
        }

        //播放量
        visitCount.setText(articleInfo.stats.visit_count);

        //标题
        if (!TextUtils.isEmpty(articleInfo.content)) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(articleInfo.content);
            contentText.requestFocus();
        } else {
            contentText.setVisibility(GONE);
        }

        //标签
        List<TopicInfo> topicInfoList = articleInfo.topic;
        if (topicInfoList != null && topicInfoList.size() > 0) {
            topicContainer.setVisibility(VISIBLE);
            topicContainer.setData(articleInfo.topic);
        } else {
            topicContainer.setVisibility(GONE);
        }

        //头像
        if (info.user_info != null && !TextUtils.isEmpty(info.user_info.avatar) && !CommonUtils.md5(info.user_info.avatar).equals(avatar.getTag(R.id.glide_img_id))) {
            // The tag holds the md5 of the avatar URL, so rebinding the same URL to a reused view
            // skips a second load; a new URL replaces the tag before loading starts.
            avatar.setTag(R.id.glide_img_id, CommonUtils.md5(info.user_info.avatar));
            Glide.with(context).load(info.user_info.avatar).placeholder(R.drawable.avatar_default).dontAnimate()
                    .into(new AvatarLoadTarget(SlideItemView.this, avatar, info));
        }

        // The subclass fills the media area last, after all the shared widgets are set.
        setVideoOrImageData(info);
    }

    //children Override
    protected abstract void setVideoOrImageData(ArticleDetailInfo info);

    //children Override
    protected abstract void onItemClicked(ItemClickListener itemClickListener);

    /**
     * Puts the template button back to its resting look: scale 1 after the shrink and pulse
     * animation, an untinted background, and an icon tinted with CircleConfig.width in SRC_IN
     * mode.
     */
    public void resetTemplate() {
        if (templateIcon != null) {
            templateIcon.setScaleX(1);
            templateIcon.setScaleY(1);
            Drawable back = getResources().getDrawable(R.drawable.slidepage_template_btn_bg);
            back.clearColorFilter();
            Drawable icon = getResources().getDrawable(R.drawable.slidepage_template_icon);
            icon.clearColorFilter();
            //设置皮肤色
            icon.setColorFilter(CircleConfig.width, PorterDuff.Mode.SRC_IN);

            templateIcon.setBackground(null);
            // newDrawable().mutate() gives each button its own drawable copy, so tinting or
            // clearing it does not change the drawable state shared through Resources.
            templateIcon.setBackground(back.getConstantState().newDrawable().mutate());
            templateIcon.setImageDrawable(null);
            templateIcon.setImageDrawable(icon.getConstantState().newDrawable().mutate());
        }
    }

    /**
     * Resets the per-item state when the view is reused. Calling the overriding subclass version
     * also stops its video.
     */
    protected void recycle() {
        likeReady = true;
        resetTemplate();
        cancelLikeAnimation();
        if (disposables != null && disposables.size() > 0) {
            for (Disposable disposable : disposables) {
                // Only subscriptions that are still live are disposed; entries that are already
                // disposed are skipped.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * The reverse of resetTemplate: the background gets the CircleConfig.width tint and the icon
     * turns white, both in SRC_IN mode.
     */
    void applyTemplateStyle() {
        if (templateIcon != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.slidepage_template_btn_bg);
            drawable.setColorFilter(CircleConfig.width, PorterDuff.Mode.SRC_IN);
            Drawable icon = getResources().getDrawable(R.drawable.slidepage_template_icon);
            icon.setColorFilter(Color.parseColor("#ffffffff"), PorterDuff.Mode.SRC_IN);
            templateIcon.setBackground(null);
            templateIcon.setBackground(drawable);
            templateIcon.setImageDrawable(null);
            templateIcon.setImageDrawable(icon);
        }
    }

    private void bindListeners(final Context context) {

        // ItemTouchListener receives every touch on the item.
        setOnTouchListener(new ItemTouchListener(this));

        likeIcon.setOnClickListener(new LikeClickListener(this));

        cmtIcon.setOnClickListener(new CommentClickListener(this));

        shareIcon.setOnClickListener(new ShareClickListener(this));

        templateIcon.setOnClickListener(new TemplateClickListener(this));

        avatar.setOnClickListener(new AvatarClickListener(this));

        //头像关注按钮
        avatarAddIcon.setOnClickListener(new FollowClickListener(this));

    }

    /**
     * Runs only when an article is bound and the debounce flag is set. An unliked article plays
     * the Lottie like animation and sends the like request; a liked one only plays the scale
     * pulse.
     */
    void onDoubleTapLike() {
        if (articleInfo == null) {
            return;
        }
        //点赞防抖
        if (!likeReady) {
            return;
        }
        // The flag stays cleared until refreshLikeCount runs, normally after the like request's
        // observer refreshes the like state.
        likeReady = false;
        if (articleInfo.actions.is_like == 0) {
            playLottieLike();
            requestLike(articleInfo.art_id);
        } else {
            playLikeAnimation();
        }
    }

    //點贊 Lottie 动画
    private void playLottieLike() {
        // Restarts the like Lottie animation from progress 0 and tells the click listener through
        // onLike, without sending any request.
        likeIcon.setAnimation(R.raw.data_slide_zan);
        likeIcon.setProgress(0);
        likeIcon.playAnimation();
        likeIcon.setPadding(0, CommonUtils.scaleBaseWidth(1), 0, 0);
        // LikeResetAnimatorListener is attached on every call, and is given this view so it can
        // act when the playback ends.
        likeIcon.addAnimatorListener(new LikeResetAnimatorListener(SlideItemView.this));
        if (itemClickListener != null) {
            itemClickListener.onLike();
        }
    }

    /**
     * Swaps the Lottie icon for the static normal drawable and pulses it.
     */
    private void playLikeAnimation() {
        likeIcon.clearAnimation();
        likeIcon.setImageResource(R.drawable.slidepage_like_normal);
        likeIcon.setPadding(0, CommonUtils.scaleBaseWidth(0), 0, 0);
        // The pulse grows from 1 to 1.2 around the centre in 300 ms, and one REVERSE repeat brings
        // it back to 1, so the whole pulse takes 600 ms.
        likeScaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        likeScaleAnimation.setDuration(300);
        likeScaleAnimation.setRepeatCount(1);
        likeScaleAnimation.setRepeatMode(Animation.REVERSE);
        likeScaleAnimation.setInterpolator(new LinearInterpolator());
        likeIcon.startAnimation(likeScaleAnimation);
        likeScaleAnimation.setAnimationListener(new LikeAnimationListener(SlideItemView.this));
    }

    /**
     * Besides redrawing the count text, this re-enables double-tap likes, so every like-state
     * refresh ends the debounce.
     */
    final void refreshLikeCount() {
        likeReady = true;
        likeCount.setText(String.valueOf(articleInfo.stats.like_count));
    }

    /**
     * 取消模版按钮动画
     */
    private void cancelLikeAnimation() {
        // This set drives the template button animation from startTemplateAnimation. Its pulse
        // repeats without end, so it must be cancelled here; its listeners are removed and the
        // field is cleared so a later start builds a new set.
        if (likeAnimatorSet != null) {
            likeAnimatorSet.cancel();
            likeAnimatorSet.removeAllListeners();
            likeAnimatorSet = null;
        }
    }

    /**
     * Needs articleInfo to be set: it reads like_count and is_like directly. Only is_like == 1
     * shows the selected icon; any other value shows the normal icon.
     */
    final void refreshLikeState() {

        refreshLikeCount();
        if (articleInfo.actions.is_like == 1) {
            likeIcon.setImageResource(R.drawable.slidepage_like_select);
        } else {
            likeIcon.setImageResource(R.drawable.slidepage_like_normal);
        }
    }

    public void setCmtCount(String cmtNumber) {
        cmtCount.setText(cmtNumber);
    }

    /**
     * 取消点赞请求
     *
     * @param id
     */
    void requestUnlike(String id) {
        // Sends art_id to the dislike endpoint. CancelLikeObserver updates the count and icon on
        // the main thread and records its subscription in disposables.
        try {
            JSONObject object = new JSONObject();
            object.put("art_id", id);
            ApiClient.getInstance().getApi().dislikeArticle(RequestBuilder.build(getContext(), object))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CancelLikeObserver(this, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 点赞请求
     *
     * @param id
     */
    void requestLike(String id) {
        // Sends art_id to the like endpoint; the reply is handled by LikeCallback on the main
        // thread.
        try {
            JSONObject object = new JSONObject();
            object.put("art_id", id);
            ApiClient.getInstance().getApi().likeArticle(RequestBuilder.build(getContext(), object))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI
                    .subscribe(new LikeCallback(this, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求关注
     *
     * @param userId
     */
    void requestFollow(String userId) {

        // Sends friend_id to the follow endpoint; FollowObserver gets this view and the user id
        // for the reply.
        try {
            JSONObject object = new JSONObject();
            object.put("friend_id", userId);
            ApiClient.getInstance().getApi().followUser(RequestBuilder.build(getContext(), object))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI
                    .subscribe(new FollowObserver(SlideItemView.this, 0, userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "follow" and "both" hide the plus icon; any other state reloads its Lottie animation at
     * progress 0 and shows it again.
     */
    public void updateFollowState(String followState) {
        if ("follow".equals(followState) || "both".equals(followState)) {
            //已关注 图标消失
            avatarAddIcon.setVisibility(INVISIBLE);
        } else {
            //信息流页 -关注图标动效
            avatarAddIcon.clearAnimation();
            avatarAddIcon.setAnimation(R.raw.data_gzbt);
            avatarAddIcon.setProgress(0);
            avatarAddIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing unless the template button is visible. After a 2000 ms delay the button shrinks
     * from 1 to 0 in 500 ms and grows back to 1 in 500 ms. From 3000 ms on it pulses 1.1, 1, 0.9,
     * 1, 1.1 every 1500 ms until cancelLikeAnimation stops it.
     */
    public void startTemplateAnimation() {
        // 模版按钮动画
        if (templateIcon != null && templateIcon.getVisibility() == View.VISIBLE) {
            ObjectAnimator animatorScaleX1 = ObjectAnimator.ofFloat(templateIcon, "scaleX", 1f, 0f);
            ObjectAnimator animatorScaleY1 = ObjectAnimator.ofFloat(templateIcon, "scaleY", 1f, 0f);
            animatorScaleX1.setDuration(500);
            animatorScaleY1.setDuration(500);


            ObjectAnimator animatorScaleX2 = ObjectAnimator.ofFloat(templateIcon, "scaleX", 0f, 1f);
            ObjectAnimator animatorScaleY2 = ObjectAnimator.ofFloat(templateIcon, "scaleY", 0f, 1f);
            animatorScaleX2.setDuration(500);
            animatorScaleY2.setDuration(500);

            // AnimationEndListener is attached to the shrink step and gets this view for its
            // callback.
            animatorScaleX1.addListener(new AnimationEndListener(SlideItemView.this));

            ObjectAnimator animatorScaleX3 = ObjectAnimator.ofFloat(templateIcon, "scaleX", 1.1f, 1f, 0.9f, 1f, 1.1f);
            ObjectAnimator animatorScaleY3 = ObjectAnimator.ofFloat(templateIcon, "scaleY", 1.1f, 1f, 0.9f, 1f, 1.1f);
            animatorScaleX3.setDuration(1500);
            animatorScaleY3.setDuration(1500);
            animatorScaleX3.setRepeatCount(ValueAnimator.INFINITE);
            animatorScaleY3.setRepeatCount(ValueAnimator.INFINITE);

            // Stored in likeAnimatorSet so that recycle can cancel it through cancelLikeAnimation.
            likeAnimatorSet = new AnimatorSet();
            likeAnimatorSet.play(animatorScaleX1).with(animatorScaleY1);
            likeAnimatorSet.play(animatorScaleX2).with(animatorScaleY2).after(animatorScaleX1);
            likeAnimatorSet.play(animatorScaleX3).with(animatorScaleY3).after(animatorScaleX2);

            likeAnimatorSet.setStartDelay(2000);
            likeAnimatorSet.start();
        }
    }

    /**
     * Any listener passed in is ignored, so taps on the item reach callers only through
     * GestureListener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    /**
     * Double tap likes the article after a statistics event and a login check; a confirmed single
     * tap notifies onItemTap and then, if the network is up, calls the subclass's onItemClicked.
     * Both callbacks return false.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        //双击
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //统计 - 遇见页二级 -双击
            CircleShenCeStat.onEvent(context, R.string.滑一滑_双击屏幕点赞);

            // When the login check fails, no animation or request happens.
            if (!CircleLoginFacade.checkLoginById(context, R.integer.遇见页_用户秀_点赞)) {
                return false;
            }

            // An unliked article goes through onDoubleTapLike with its debounce and request; an
            // already liked one only replays the Lottie animation.
            if (articleInfo.actions.is_like == 0) {
                onDoubleTapLike();
            } else {
                playLottieLike();
            }
            return false;
        }

        //单击
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onItemTap fires before the network check, so it is reported even when the tap ends
            // in the offline tip.
            if (itemClickListener != null) {
                itemClickListener.onItemTap();
            }

            if (!CommonUtils.isNetworkAvailable(context)) {
                DialogUtils.showShortTips(context, contentText.getResources().getString(R.string.network_dead_try_again));
                return false;
            }

            if (itemClickListener != null) {
                onItemClicked(itemClickListener);
            }
            return false;
        }
    }

}
