/*
 * Builds, in code, the detail card for one post and fills it from an ArticleDetailInfo. The card
 * has an author header with a follow button, and a media area that shows an image pager, a single
 * cover, a video or a GIF. Below that come the post text with links, a topic or activity tag, a
 * location line, an action row and a like-count line. The constructors build every child view once
 * and bind the click listeners. setData then fills the views and picks which media view shows,
 * based on the post type and the image's width-to-height ratio. The like, follow and comment-count
 * methods later change the held articleInfo and the views; fallback like changes are also posted
 * on EventBus. A one-thread executor carries exposure reports; it is shut down on detach and
 * recreated when needed.
 */
package com.velrivex.common.opusdetailpage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.opusdetailpage.view.OpusDetailCallback;
import com.velrivex.common.permission.PermissionUtils;
import com.velrivex.ctrls.GestureRelativeLayout;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.links.CommentTextHelper;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.ctrls.wrapheightgallery.ImageSize;
import com.velrivex.ctrls.wrapheightgallery.WrapHeightViewPager;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DrawableUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The child views are created only in the constructors. setData changes only text, images,
 * visibility and layout params, so one instance can be rebound to a different post without being
 * rebuilt.
 */
public class OpusDetailView extends RelativeLayout {

    /*创建资源*/
    private LinearLayout rootLayout;
    /**
     * White column that holds every visible section of the card. rootLayout wraps it and gives
     * likeAnimIcon an id to align against.
     */
    private LinearLayout contentLayout;
    private LinearLayout headerLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout actionLayout;
    public LinearLayout commentLayout;
    private LinearLayout nameRowLayout;
    private LinearLayout  metaLayout;
    private GestureRelativeLayout imageLayout;
    private LinearLayout shareLayout;
    /**
     * Overlay icon aligned to the bottom of rootLayout. setData hides it again, and so does the
     * end of playLikeAnimation.
     */
    public ImageView likeAnimIcon;
    /**
     * Shown for non-GIF images whose width/height ratio is at least 0.5625. It is fed parallel URL
     * and size arrays.
     */
    public WrapHeightViewPager imagePager;

    private MasterImageView avatar;
    private TextView nicknameText;
    private TextView addTimeText;
    private TextView comeFromText;
    private TextView contentText;
    private ImageView levelIcon;
    private ImageView vipIcon;
    private ImageView genderIcon;
    /**
     * Single image view used for images with a ratio below 0.5625. While hidden, it is also the
     * Glide target for a video cover. Its id is the anchor for the location BELOW rules.
     */
    ImageView coverImage;
    private ImageView playIcon;
    private ImageView followIcon;
    public ImageView commentIcon;
    private ImageView shareIcon;
    private ImageView templateIcon;
    private LocationFloatView locationFloatView;
    LinearLayout followLayout;
    private TextView followText;

    TextView locationText;
    TextView zanCountText;
    TopicContainerView topicContainer;
    TextView activityText;
    private TextView secretText;
    ListVideoView videoView;
    private LinearLayout templateLayout;
    private TextView templateText;
    LinearLayout locationLayout;
    ImageView zanIcon;
    /**
     * Holds a GIF cover inside bgContainer. bgContainer has a fixed height of 362 scaled units,
     * and this view is centered in it with a width taken from the GIF's ratio.
     */
    ImageView bgImage;
    RelativeLayout bgContainer;
    /**
     * Taken from zanIcon's drawable right after the animated resource is set, so that it can be
     * set to one-shot and started.
     */
    AnimationDrawable zanAnimation;
    /**
     * Added to imageLayout after the media views, so it draws above them.
     */
    ImageView bigLikeIcon;
    LinearLayout zanLayout;

    private ClickCallback opusBtnListener;
    OpusDetailCallback detailClickListener;

    /*CONSTANT*/
    private int matchParent = -1;
    private int wrapParent = -2;

    /**
     * Square pixel size that Glide resizes the video cover to. initView overwrites it with 640 or
     * 440, depending on the screen's short side.
     */
    private int imageSize = 440;
    /**
     * Post currently bound. setData skips an argument equal to it. The like, comment, follow and
     * exposure methods read or change it, so they depend on setData having bound a post first.
     */
    ArticleDetailInfo articleInfo;
    int minImageHeight = 100;
    boolean needsRefresh = true;
    /**
     * Like count as an int. setData parses it from stats.like_count, updateZanState moves it by
     * one, and setZanLayoutstate prints it.
     */
    int  zanCount = 0;
    int sourceType;

    private int pendingOffset = 0;

    int commentCount = 0;

    public interface RefreshCommentCountListener{
    }
    RefreshCommentCountListener refreshCommentListener;

    /**
     * Must run before anything else, since every view field is assigned in initChildViews.
     * Example: a short side of 1080 gives 640; a short side of exactly 720 gives 440, because the
     * test is strictly greater than 720.
     */
    private void initView(Context context) {

        if (CommonUtils.getShortSide() > 720) {
            imageSize = 640;
        } else {
            imageSize = 440;
        }

        // Light grey shows around the white content column.
        setBackgroundColor(0xfff5f5f5);
        initChildViews(context);
    }

    public void setOnOpusBtnClick(ClickCallback listener) {
        opusBtnListener = listener;
    }

    public void setOnOpusDetailClickListener(OpusDetailCallback listener) {
        this.detailClickListener = listener;
    }

    public void setOnRefreshCommentCount(RefreshCommentCountListener listener) {
        this.refreshCommentListener = listener;
    }

    /**
     * Every constructor ends in initView, so the views exist whether the view is inflated from XML
     * or created in code.
     */
    public OpusDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpusDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public OpusDetailView(Context context) {
        super(context);
        initView(context);
    }

    public void setViewPadding(){
        // Sets all four paddings of the outer column to zero.
        rootLayout.setPadding(0,0,0,0);
    }

    /*创建子控件*/
    private void initChildViews(Context context) {

        // Outer column, match-parent wide and wrap-content tall. Its id is set here, before the
        // ALIGN_BOTTOM rule for likeAnimIcon reads it at the end of this method.
        RelativeLayout.LayoutParams rootParams = new LayoutParams(matchParent,
                wrapParent);
        rootLayout = new LinearLayout(context);
        rootLayout.setId(R.id.opusdetailshowview_alayout_id);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(rootParams);
        addView(rootLayout);

        RelativeLayout.LayoutParams contentLayoutParams = new LayoutParams(
                matchParent, wrapParent);
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(0xffffffff);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        /*作者信息由一个水平布局担载*/
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                matchParent, wrapParent);
        // Header row: the avatar, then a weighted info column, then the follow button on the
        // right. The top and bottom margins are 20 scaled units each.
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayoutParams.topMargin = CommonUtils.scaleBaseWidth(20);
        headerLayoutParams.bottomMargin = CommonUtils.scaleBaseWidth(20);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setLayoutParams(headerLayoutParams);
        contentLayout.addView(headerLayout);

        avatar = new MasterImageView(context);
        // The avatar is a 71-unit square with scaled margins on both sides. It is not focusable,
        // so it does not take focus from contentText.
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(71), CommonUtils.scaleBaseWidth(71));
        avatarParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        avatarParams.rightMargin = CommonUtils.scaleBaseWidth(16);
        avatar.setFocusable(false);
        headerLayout.addView(avatar, avatarParams);

        LinearLayout.LayoutParams userInfoLayoutParams = new LinearLayout.LayoutParams(
                0, wrapParent);
        // Zero width plus weight 1 gives the info column all the width left after the avatar and
        // the follow button, which pushes the button to the right edge.
        userInfoLayoutParams.weight = 1;
        userInfoLayout = new LinearLayout(context);
        userInfoLayout.setOrientation(LinearLayout.VERTICAL);
        userInfoLayout.setLayoutParams(userInfoLayoutParams);
        headerLayout.addView(userInfoLayout);

        nameRowLayout = new LinearLayout(context);
        // Zero height with weight 1, here and on metaLayout, makes the name row and the time row
        // split the column's height evenly.
        LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(wrapParent, 0);
        nameRowParams.weight = 1;
        nameRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameRowLayout.setLayoutParams(nameRowParams);
        userInfoLayout.addView(nameRowLayout);

        nicknameText = new TextView(context);
        LinearLayout.LayoutParams nicknameParams = new LinearLayout.LayoutParams(
                wrapParent, wrapParent);
        nicknameText.setText("");
        nicknameParams.rightMargin = CommonUtils.scaleBaseWidth(10);
        nicknameText.getPaint().setFakeBoldText(true);
        nicknameText.setTextColor(0xff333333);
        // Max width, a single line and an end ellipsis keep a long nickname from pushing the
        // gender, level and VIP icons out of the row.
        nicknameText.setMaxWidth((int)getResources().getDimension(R.dimen.custom_nickname_width));
        nicknameText.setMaxLines(1);
        nicknameText.setEllipsize(TextUtils.TruncateAt.END);
        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
        nameRowLayout.addView(nicknameText, nicknameParams);

        // Starts hidden with the male icon. setData swaps the image according to the sex string.
        genderIcon = new ImageView(context);
        genderIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams genderIconParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        genderIconParams.rightMargin = CommonUtils.scaleBaseWidth(10);
        genderIconParams.topMargin = CommonUtils.scaleBaseWidth(2);
        genderIcon.setImageResource(R.drawable.user_male_icon);
        genderIconParams.gravity = Gravity.CENTER_VERTICAL;
        nameRowLayout.addView(genderIcon, genderIconParams);

        // setData sets this image from ShareCardRenderer.getLevelIcon when the author has a level.
        levelIcon = new ImageView(context);
        levelIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams levelIconParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        levelIconParams.gravity = Gravity.CENTER_VERTICAL;
        levelIconParams.topMargin = CommonUtils.scaleBaseWidth(2);
        nameRowLayout.addView(levelIcon,levelIconParams);

        vipIcon = new ImageView(context);
        vipIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams vipIconParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        vipIconParams.gravity = Gravity.CENTER_VERTICAL;
        vipIconParams.topMargin = CommonUtils.scaleBaseWidth(2);
        vipIcon.setImageResource(R.drawable.opus_vip_icon);
        vipIcon.setVisibility(View.GONE);
        nameRowLayout.addView(vipIcon,vipIconParams);

        metaLayout = new LinearLayout(context);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(wrapParent, 0);
        metaParams.weight = 1;
        metaParams.topMargin = CommonUtils.scaleBaseWidth(6);
        metaLayout.setOrientation(LinearLayout.HORIZONTAL);
        metaLayout.setLayoutParams(metaParams);
        metaLayout.setGravity(Gravity.CENTER_VERTICAL);
        userInfoLayout.addView(metaLayout);

        RelativeLayout addTimeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams addTimeLayoutParams = new LinearLayout.LayoutParams(matchParent,wrapParent);
        addTimeLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(10);
        metaLayout.addView(addTimeLayout, addTimeLayoutParams);

        addTimeText = new TextView(context);
        LayoutParams addTimeTextParams = new LayoutParams(
                wrapParent, wrapParent);
        addTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        addTimeText.setText("");
        addTimeText.setTextColor(0xff898989);
        addTimeLayout.addView(addTimeText, addTimeTextParams);

        // setData shows this text only when come_from_id is not 1 and come_from_str is a usable
        // value.
        comeFromText = new TextView(context);
        LinearLayout.LayoutParams comeFromTextParams = new LinearLayout.LayoutParams(
                wrapParent, wrapParent);
        comeFromTextParams.rightMargin = CommonUtils.scaleBaseWidth(18);
        comeFromText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        comeFromText.setText("");
        comeFromText.setTextColor(0xff898989);
        metaLayout.addView(comeFromText, comeFromTextParams);

        /*秘密标记*/

        secretText = new TextView(context);
        secretText.setText(R.string.secret_only_me);
        secretText.setTextColor(0xff898989);
        secretText.setVisibility(GONE);
        secretText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the
        // bounds are set first from the drawable's minimum size.
        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.opus_mysecret_icon);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        secretText.setCompoundDrawables(leftDrawable, null, null, null);
        secretText.setCompoundDrawablePadding(CommonUtils.scaleBaseWidth(4));
        LinearLayout.LayoutParams secretParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        metaLayout.addView(secretText, secretParams);


        /*关注框*/
        followLayout = new LinearLayout(context);
        followLayout.setGravity(Gravity.CENTER);
        Drawable attrDrawable = DrawableUtils.createRoundedRect(CommonUtils.getDefaultColor(), CommonUtils.scaleBaseWidth(25), CommonUtils.scaleBaseWidth(2));
        followLayout.setBackground(attrDrawable);
        followLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams followLayoutParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(124), CommonUtils.scaleBaseWidth(50));
        followLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(28);
        headerLayout.addView(followLayout, followLayoutParams);

        followIcon = new ImageView(context);
        followIcon.setImageResource(R.drawable.icon_add_focus);
        CommonUtils.applyDefaultFilter(getContext(),followIcon);
        followText = new TextView(context);
        followText.setText(R.string.follow);
        followText.setTextColor(CommonUtils.getDefaultColor());
        followText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        followText.setPadding(0, 0, 0, CommonUtils.scaleBaseWidth(1));
        LinearLayout.LayoutParams followIconParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(20), CommonUtils.scaleBaseWidth(20));
        followIconParams.rightMargin = CommonUtils.scaleBaseWidth(8);
        followLayout.addView(followIcon, followIconParams);
        LinearLayout.LayoutParams followTextParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        followLayout.addView(followText, followTextParams);

        // Starts in the not-followed look, with the plus icon and the follow text. setData later
        // calls updateFollowState, which may hide the whole button.
        setFollowState(false);

        // Media area. Its children are stacked in the order they are added, so later views (play
        // icon, GIF holder, big like icon) draw over the pager, the cover and the video. Tap
        // gestures are bound in initListeners.
        imageLayout = new GestureRelativeLayout(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(matchParent, wrapParent);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageLayout.setId(R.id.opusdetailshowview_imglayout_id);
        imageLayout.setClickable(true);
        imageLayout.setLayoutParams(imageLayoutParams);
        contentLayout.addView(imageLayout);

        imagePager = new WrapHeightViewPager(context);
        imagePager.setClickable(false);
        imagePager.setId(R.id.opusdetailshowview_ish_id);
        LayoutParams imagePagerParams = new LayoutParams(matchParent, wrapParent);
        imageLayout.addView(imagePager,imagePagerParams);

        coverImage = new ImageView(context);
        coverImage.setId(R.id.opusdetailshowview_imagecontent_id);
        // Starts as a full-width square whose side is the screen's short side. setData and
        // layoutCover replace these params.
        LayoutParams coverImageParams = new LayoutParams(matchParent, CommonUtils.getShortSide());
        coverImage.setVisibility(View.GONE);
        coverImage.setFocusable(false);
        coverImage.setScaleType(ScaleType.FIT_CENTER);
        coverImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(coverImage, coverImageParams);

        videoView = new ListVideoView(context);
        videoView.setVisibility(GONE);
        // Same starting square as the cover. For posts of type 2, layoutCover resizes it.
        LayoutParams videoViewParams = new LayoutParams(matchParent, CommonUtils.getShortSide());
        imageLayout.addView(videoView, videoViewParams);

        playIcon = new ImageView(context);
        LayoutParams playIconParams = new LayoutParams(wrapParent, wrapParent);
        playIcon.setVisibility(View.GONE);
        playIcon.setScaleType(ScaleType.FIT_CENTER);
        playIcon.setImageResource(R.drawable.preview_video_icon);
        playIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(playIcon, playIconParams);

        bgContainer = new RelativeLayout(context);
        bgContainer.setVisibility(GONE);

        // Fixed height of 362 scaled units. In the GIF branch, setData sets bgImage's width from
        // this height and the GIF's ratio.
        LayoutParams bgContainerParams = new LayoutParams(matchParent, CommonUtils.scaleBaseWidth(362));
        imageLayout.addView(bgContainer,bgContainerParams);

        bgImage = new ImageView(context);
        bgImage.setScaleType(ScaleType.FIT_XY);
        LayoutParams bgImageParams = new LayoutParams(wrapParent,matchParent);
        bgImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgContainer.addView(bgImage,bgImageParams);

        locationFloatView = new LocationFloatView(getContext());

        bigLikeIcon = new ImageView(getContext());
        bigLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_big_icon));
        bigLikeIcon.setVisibility(GONE);
        LayoutParams likeBigIconParams = new LayoutParams(wrapParent,wrapParent);
        likeBigIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayout.addView(bigLikeIcon, likeBigIconParams);
        /*content*/


        contentText = new TextView(context);
        LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(
                matchParent, wrapParent);
        contentText.setText("");
        // Adds 10 scaled pixels between lines, with a multiplier of 1.
        contentText.setLineSpacing(CommonUtils.scaleBaseWidth(10), 1);
        contentTextParams.leftMargin = CommonUtils.scaleBaseWidth(26);
        contentTextParams.rightMargin = CommonUtils.scaleBaseWidth(26);
        contentTextParams.topMargin = CommonUtils.scaleBaseWidth(25);
        contentText.setTextColor(0xff000000);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        contentText.setClickable(true);
        contentText.setFocusable(true);
        contentText.setFocusableInTouchMode(true);
        contentLayout.addView(contentText, contentTextParams);

        /*活动模块*/
        activityText = new TextView(getContext());
        // Tag line for an activity. setData shows it only when the activity has a non-empty label,
        // and the label then replaces the topic list.
        activityText = new TextView(context);
        activityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        activityText.setVisibility(GONE);
        activityText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams activityTextParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        activityTextParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        activityTextParams.bottomMargin = CommonUtils.scaleBaseWidth(8);
        activityTextParams.topMargin = CommonUtils.scaleBaseWidth(30);
        activityText.setTextColor(0xff999999);
        contentLayout.addView(activityText, activityTextParams);
        Drawable leftDrawableActivity = context.getResources().getDrawable(R.drawable.opus_active_icon);
        // Same bounds rule as for secretText: without bounds, the activity icon would not be
        // drawn.
        leftDrawableActivity.setBounds(0, 0, leftDrawableActivity.getMinimumWidth(), leftDrawableActivity.getMinimumHeight());
        activityText.setCompoundDrawables(leftDrawableActivity, null, null, null);
        activityText.setCompoundDrawablePadding(CommonUtils.scaleBaseWidth(10));

        /*话题容器*/
        topicContainer = new TopicContainerView(getContext());
        topicContainer.setVisibility(GONE);
        LinearLayout.LayoutParams topicContainerParams = new LinearLayout.LayoutParams(matchParent,wrapParent);
        topicContainerParams.topMargin = CommonUtils.scaleBaseWidth(21);
        topicContainerParams.bottomMargin = CommonUtils.scaleBaseWidth(8);
        contentLayout.addView(topicContainer,topicContainerParams);

        locationLayout = new LinearLayout(context);
        locationLayout.setVisibility(View.GONE);
        locationLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        locationParams.topMargin = CommonUtils.scaleBaseWidth(12);
        locationParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        contentLayout.addView(locationLayout,locationParams);

        ImageView localIcon = new ImageView(context);
        localIcon.setImageResource(R.drawable.opus_location_icon_new);
        LinearLayout.LayoutParams localIconParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        locationLayout.addView(localIcon, localIconParams);



        // A single line up to 430 scaled units wide, ending in an ellipsis, on the location
        // background.
        locationText = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                wrapParent, wrapParent);
        locationText.setMaxWidth(CommonUtils.scaleBaseWidth(430));
        locationText.setBackgroundResource(R.drawable.opus_location_bgk);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        locationText.setText("");
        locationText.setGravity(Gravity.CENTER_VERTICAL);
        locationText.setPadding(CommonUtils.scaleBaseWidth(16), 0, CommonUtils.scaleBaseWidth(16), 0);
        locationText.setTextColor(0xff737373);
        locationText.setSingleLine();
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        locationLayout.addView(locationText, titleParams);

        // Action row: the like, comment and share groups, then a weighted spacer, then the
        // template button on the right. Its top margin of 20 is lowered to 13 by setData for posts
        // with no text, no topics and an unlabelled activity.
        actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams avatarBarLayoutParams = new LinearLayout.LayoutParams(
                matchParent, wrapParent);
        avatarBarLayoutParams.setMargins(CommonUtils.scaleBaseWidth(9),
                CommonUtils.scaleBaseWidth(20), 0, 0);
        contentLayout.addView(actionLayout, avatarBarLayoutParams);

        zanLayout = new LinearLayout(context);
        LinearLayout.LayoutParams zanLayoutParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        zanLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(31);
        zanLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        zanLayout.setOrientation(LinearLayout.HORIZONTAL);
        zanLayout.setLayoutParams(zanLayoutParams);
        actionLayout.addView(zanLayout);

        zanIcon = new ImageView(context);
        zanIcon.setImageResource(R.drawable.opus_zan_dark);
        LinearLayout.LayoutParams zanParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        zanParams.rightMargin = CommonUtils.scaleBaseWidth(2);

        zanLayout.addView(zanIcon, zanParams);

        commentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams commentLayoutParams = new LinearLayout.LayoutParams(wrapParent,wrapParent);
        commentLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(37);
        commentLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        commentLayout.setGravity(Gravity.CENTER);
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);
        commentLayout.setLayoutParams(commentLayoutParams);
        actionLayout.addView(commentLayout);

        commentIcon = new ImageView(context);
        LinearLayout.LayoutParams commentIconParams = new LinearLayout.LayoutParams(wrapParent,wrapParent);
        commentIconParams.rightMargin = CommonUtils.scaleBaseWidth(2);
        commentIconParams.gravity = Gravity.CENTER;
        commentIcon.setImageResource(R.drawable.opus_cmtlist_selector);
        commentLayout.addView(commentIcon, commentIconParams);


        shareLayout = new LinearLayout(context);
        LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        shareLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(38);
        shareLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        shareLayout.setGravity(Gravity.CENTER);
        shareLayout.setOrientation(LinearLayout.HORIZONTAL);
        shareLayout.setLayoutParams(shareLayoutParams);

        actionLayout.addView(shareLayout);

        shareIcon = new ImageView(context);
        LinearLayout.LayoutParams shareIconParams = new LinearLayout.LayoutParams(wrapParent,wrapParent);
        shareIconParams.rightMargin = CommonUtils.scaleBaseWidth(12);
        shareIconParams.gravity = Gravity.CENTER;
        shareIcon.setImageResource(R.drawable.opus_share_icon_selector);
        shareLayout.addView(shareIcon,shareIconParams);

        // Zero width with weight 1 takes all the free width in the row, which pushes
        // templateLayout to the right end.
        LinearLayout spaceLayout = new LinearLayout(context);
        LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(0,matchParent);
        spaceLayoutParams.weight = 1;

        actionLayout.addView(spaceLayout,spaceLayoutParams);

        // Hidden until setData finds a non-empty template. setData then replaces its label with
        // botton_text when that is present.
        templateLayout = new LinearLayout(context);
        LinearLayout.LayoutParams templateLayoutParams = new LinearLayout.LayoutParams(wrapParent,CommonUtils.scaleBaseWidth(56));
        templateLayoutParams.gravity = Gravity.RIGHT;
        templateLayoutParams.rightMargin = CommonUtils.scaleBaseWidth(30);
        templateLayout.setOrientation(LinearLayout.HORIZONTAL);
        templateLayout.setGravity(Gravity.CENTER);
        templateLayout.setVisibility(GONE);
        Drawable drawable = DrawableUtils.createSolidRoundedRect(CommonUtils.getDefaultColor(), CommonUtils.scaleBaseWidth(28));
        templateLayout.setBackground(drawable);
        CommonUtils.applyBackgroundFilter(templateLayout);
        actionLayout.addView(templateLayout, templateLayoutParams);

        templateIcon = new ImageView(context);
        templateIcon.setImageResource(R.drawable.opus_template_icon_normal);
        templateIcon.setColorFilter(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams templateIconParams = new LinearLayout.LayoutParams(wrapParent,wrapParent);
        templateIconParams.rightMargin = CommonUtils.scaleBaseWidth(6);
        templateIconParams.leftMargin = CommonUtils.scaleBaseWidth(14);
        templateLayout.addView(templateIcon, templateIconParams);

        templateText = new TextView(context);
        LinearLayout.LayoutParams templateTextParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        templateTextParams.rightMargin = CommonUtils.scaleBaseWidth(22);
        templateText.setTextColor(getResources().getColor(R.color.white));
        templateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        templateText.setText(CommonUtils.getFormattedString(context, R.string.opus_template_text));
        templateLayout.addView(templateText,templateTextParams);

        // One-pixel line that separates the action row from the like-count line.
        ImageView dividor = new ImageView(context);
        dividor.setBackgroundColor(0xfff0f0f0);
        LinearLayout.LayoutParams dividorParams = new LinearLayout.LayoutParams(matchParent,1);
        dividorParams.leftMargin = CommonUtils.scaleBaseWidth(22);
        dividorParams.rightMargin = CommonUtils.scaleBaseWidth(22);
        dividorParams.topMargin = CommonUtils.scaleBaseWidth(13);
        contentLayout.addView(dividor, dividorParams);

        // Hidden until a like count above zero is known. Its text is the count followed by the
        // opus_details_zan string.
        zanCountText = new TextView(context);
        LinearLayout.LayoutParams zanCountTextParams = new LinearLayout.LayoutParams(wrapParent, wrapParent);
        zanCountTextParams.topMargin = CommonUtils.scaleBaseWidth(21);
        zanCountTextParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        zanCountTextParams.bottomMargin = CommonUtils.scaleBaseWidth(10);
        zanCountText.setTextColor(0xff000000);
        zanCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        zanCountText.setVisibility(GONE);
        zanCountText.getPaint().setFakeBoldText(true);
        contentLayout.addView(zanCountText, zanCountTextParams);

        // Listeners are bound once every view they attach to exists. likeAnimIcon is not among
        // those views, so it can be built afterwards.
        initListeners(context);

        likeAnimIcon = new ImageView(context);
        RelativeLayout.LayoutParams likeAnimIconParams = new LayoutParams(wrapParent, wrapParent);
        likeAnimIconParams.leftMargin = CommonUtils.scaleBaseWidth(10);
        likeAnimIconParams.bottomMargin = CommonUtils.scaleBaseWidth(10);
        // ALIGN_BOTTOM with rootLayout's id puts the icon over the lower-left corner of the card,
        // 10 scaled units in from the left and the bottom. It is added to this RelativeLayout, not
        // to the column, so it overlays the content.
        likeAnimIconParams.addRule(RelativeLayout.ALIGN_BOTTOM, rootLayout.getId());
        likeAnimIcon.setVisibility(GONE);
        likeAnimIcon.setImageResource(R.drawable.opus_like_animation_icon);
        addView(likeAnimIcon,likeAnimIconParams);
    }

    /*最后执行绑定操作*/
    private void initListeners(Context context) {
        /*手势控制*/
        imageLayout.setOnTapListener(new GestureActionCallback(this));

        // Each listener object receives this view and reaches its fields through it. What each
        // click does is decided in those classes.
        templateLayout.setOnClickListener(new AvatarClickListener3(this));
        vipIcon.setOnClickListener(new VipClickListener(this));
        followLayout.setOnClickListener(new FollowClickListener(this));

        topicContainer.setOnItemClickListener(new TopicTagListener(this));
        activityText.setOnClickListener(new ActivityTagClickListener(this));
        locationLayout.setOnClickListener(new ReloadClickListener(this));


        contentText.setOnClickListener(new OpusTextClickListener(this));

        nicknameText.setOnClickListener(new AvatarClickListener(this));
        zanLayout.setOnClickListener(new LikeClickListener(this));
        avatar.setOnClickListener(new AvatarClickListener2(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        commentLayout.setOnClickListener(new OpusDetailPlainClickListener(this));

        // Play-state changes of the video go to VideoPlayListener, which also receives this view.
        videoView.setPlayStateListener(new VideoPlayListener(this));

    }

    /**
     * Example: with zanCount 12 and true, the line shows "12" plus the opus_details_zan string.
     * With false the line is hidden, and its text stays as it was.
     */
    final void setZanLayoutstate(boolean show){
        if(show == true){
            zanCountText.setVisibility(VISIBLE);
            zanCountText.setText(zanCount + CommonUtils.getFormattedString(getContext(),R.string.opus_details_zan));
        }else{
            zanCountText.setVisibility(GONE);
        }
    }

    public ListVideoView getVideoView(){
        return videoView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    //传值
    public void setData(ArticleDetailInfo detailsInfo) {
        // The like overlay is stopped and hidden before the null and equality checks, so even a
        // call that is skipped clears it.
        likeAnimIcon.clearAnimation();
        likeAnimIcon.setVisibility(GONE);
        if (detailsInfo == null) return;
        // A null argument keeps the current content. An argument that ArticleDetailInfo.equals
        // reports equal to the bound post is not rebound.
        if(detailsInfo.equals(articleInfo))return;
        // From here on, stats, actions and location_info are dereferenced without checks, so they
        // must be non-null. user_info may be null, and every use of it is guarded.
        articleInfo = detailsInfo;

        // The literal string "null" and a real null are both turned into "0" before parsing, and
        // an empty count is not parsed. Any other value that is not a decimal integer makes the
        // parseInt calls here and in the like-count block below throw NumberFormatException.
        if("null".equals(articleInfo.stats.like_count) || articleInfo.stats.like_count == null){
            articleInfo.stats.like_count = "0";
        }
        // An empty count skips parsing and leaves zanCount at its previous value.
        if (!TextUtils.isEmpty(articleInfo.stats.like_count)) zanCount = Integer
                .parseInt(articleInfo.stats.like_count);
        /*1为已赞，0为未赞*/

        int statch = articleInfo.actions.is_like;

        // is_like 1 shows the filled icon and 0 the dark one. Any other value leaves the icon as
        // it was.
        if (statch == 1) {
            zanIcon.setImageResource(R.drawable.zan_anim_22);
        }else if(statch == 0){
            zanIcon.setImageResource(R.drawable.opus_zan_dark);
        }

        // Only the exact strings "男" and "女" change the icon. Any other value keeps the previous
        // image.
        if (articleInfo.user_info != null && "男".equals(articleInfo.user_info.sex)) {
            genderIcon.setImageResource(R.drawable.user_male_icon);
        } else if (articleInfo.user_info != null && "女".equals(articleInfo.user_info.sex)) {
            genderIcon.setImageResource(R.drawable.user_female_icon);
        }
        if(articleInfo.user_info != null && articleInfo.user_info.is_vip == 1){
            vipIcon.setVisibility(View.VISIBLE);
        }else{
            vipIcon.setVisibility(GONE);
        }

        /*是否有模板*/
        if(!TextUtils.isEmpty(articleInfo.template)){
            // The button appears whenever a template exists. It keeps its previous label when
            // botton_text is empty.
            templateLayout.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(articleInfo.botton_text)){
                templateText.setText(articleInfo.botton_text);
            }
        }else{
            templateLayout.setVisibility(GONE);
        }

        // A level that is present must be a decimal integer, or parseInt throws
        // NumberFormatException.
        if(articleInfo.user_info != null && !TextUtils.isEmpty(articleInfo.user_info.level)){
            levelIcon.setImageResource(ShareCardRenderer.getLevelIcon(Integer.parseInt(articleInfo.user_info.level)));
        }
        /*查看关注状态*/
        if(!TextUtils.isEmpty(articleInfo.follow_state)){
            // With an empty follow_state, the follow button keeps the state it had from the
            // previous post.
            updateFollowState(articleInfo.follow_state);
        }
        /*是否显示秘密*/
        if(articleInfo.is_private == 1){
            secretText.setVisibility(View.VISIBLE);
        }else{
            secretText.setVisibility(GONE);
        }
        // Shows an empty nickname when there is no user_info.
        nicknameText.setText(articleInfo.user_info != null ? articleInfo.user_info.nickname : "");


        // Example: come_from_id 1 hides the source whatever the string says. come_from_id 2 with
        // "null", null or "" also hides it. In every other case both the time and the source are
        // shown.
        if(articleInfo.come_from_id == 1 || "null".equals(articleInfo.come_from_str) || articleInfo.come_from_str == null || "".equals(articleInfo.come_from_str)){
            addTimeText.setText(articleInfo.add_time);
            comeFromText.setVisibility(View.GONE);
            comeFromText.setText("");
        }else{
            addTimeText.setText(articleInfo.add_time);
            comeFromText.setVisibility(View.VISIBLE);
            comeFromText.setText(articleInfo.come_from_str);
        }

        // Both tag views are hidden first, then at most one is shown. Topics are checked first,
        // and a non-empty activity label afterwards overrides them, so a post with both shows only
        // the label.
        topicContainer.setVisibility(GONE);
        activityText.setVisibility(GONE);
        if(articleInfo.topic != null && articleInfo.topic.size() > 0){
            topicContainer.setVisibility(VISIBLE);
            topicContainer.setData(this.articleInfo.topic);
            activityText.setVisibility(GONE);
        }

        if(articleInfo.activity != null && articleInfo.activity.label != null && articleInfo.activity.label.length() > 0){
            topicContainer.setVisibility(GONE);
            activityText.setText(articleInfo.activity.label);
            activityText.setVisibility(VISIBLE);
         }

        /*防止没有内容，和活动了*/
        if(articleInfo.activity != null && articleInfo.activity.active_id != null && TextUtils.isEmpty(articleInfo.activity.label) && TextUtils.isEmpty(articleInfo.content)){
            if(articleInfo.topic == null || articleInfo.topic.size() == 0){
                // Only a post with an activity id, no activity label, no text and no topics moves
                // the action row up to a 13-unit top margin.
                LinearLayout.LayoutParams actionLayoutParams = (LinearLayout.LayoutParams)actionLayout.getLayoutParams();
                actionLayoutParams.topMargin = CommonUtils.scaleBaseWidth(13);
                actionLayout.setLayoutParams(actionLayoutParams);
            }
        }

        /*赞的数目逻辑*/
        if(!TextUtils.isEmpty(articleInfo.stats.like_count) && Integer.parseInt(articleInfo.stats.like_count) > 0){
            // Example: like_count "5" shows "5" plus the suffix, while "0" hides the line. The
            // parse before this line already ran without a check, so a bad count never reaches
            // here.
            zanCountText.setText(articleInfo.stats.like_count + CommonUtils.getFormattedString(getContext(),R.string.opus_details_zan));
            zanCountText.setVisibility(VISIBLE);
        }else{
            zanCountText.setVisibility(GONE);
        }

        // When user_info is present, user_idents must be non-null for this check.
        if(articleInfo.user_info != null && articleInfo.user_info.user_idents.kol == 1){
            avatar.setBadgeVisible(true);
        }else{
            avatar.setBadgeVisible(false);
        }

        // Clearing the bitmap first stops a reused view from showing the previous author's avatar
        // while the new URL loads.
        avatar.setImageBitmap(null);
        if(articleInfo.user_info != null) avatar.setImageUrl(articleInfo.user_info.avatar);

        /*判断文案是否为空*/
        if (!TextUtils.isEmpty(articleInfo.content)) {
            // Text is set before CommentTextHelper is attached, so the helper works on the post's
            // own content.
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(articleInfo.content);
            /*分拣特殊链接文本*/
            CommentTextHelper commentTextHelper = CommentTextHelper.create();
            // The link color is set before attaching. Clicks on links go to contentClickListener,
            // a UrlClickCallback built with this view.
            commentTextHelper.setLinkColor(0xff3271a8);
            commentTextHelper.attachTo(contentText);
            commentTextHelper.setClickCallback(contentClickListener);

        } else {
            contentText.setVisibility(GONE);
            contentText.setText("");
        }
        // Type 2 hides every still-image view and sizes the cover and the video alike from the
        // cover's width and height. The video gets its path and first frame before its texture
        // view is added.
        if (articleInfo.type == 2) {//视频
            imagePager.setVisibility(GONE);
            coverImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            layoutCover(articleInfo.cover_img_width, articleInfo.cover_img_height);
            videoView.setVisibility(View.VISIBLE);
            videoView.setPath(articleInfo.video_url);
            videoView.setFirstFrame(articleInfo.cover_img_url);
            // The cover is loaded into the hidden coverImage, resized to imageSize by imageSize
            // pixels.
            Glide.with(getContext()).load(articleInfo.cover_img_url).override(imageSize, imageSize).into(coverImage);
            videoView.addTextureView();

        } else {

            // For any other type, the video and play icon are hidden. CommonUtils.isGifPath on the
            // cover URL then chooses between the still-image branches and the GIF branch.
            videoView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);

            /*看是否为GIF*/
            if(!CommonUtils.isGifPath(articleInfo.cover_img_url)){
                /*如果图片长宽比例不小于0.5625，就切换为长图适配*/
                float proportion = Integer.valueOf(articleInfo.cover_img_width) * 1.0F
                        / Integer.valueOf(articleInfo.cover_img_height);
                // Example: 1080 by 1920 gives 0.5625 and uses the pager; 720 by 1440 gives 0.5 and
                // uses the single cover. A height of 0 gives an infinite ratio and thus the pager.
                if(proportion >= 0.5625f){
                    /*长图适配*/
                    coverImage.setVisibility(ImageView.GONE);
                    imagePager.setVisibility(View.VISIBLE);

                    // A null or empty img list skips setImages.
                    if(articleInfo.img != null && articleInfo.img.size() > 0){

                        // Parallel arrays: entry i holds the size and the url_640 address of img
                        // entry i, in list order.
                        ImageSize[] sizes = new ImageSize[articleInfo.img.size()];
                        String[] urls = new String[articleInfo.img.size()];
                        for(int i = 0; i < sizes.length; i++){
                            sizes[i] = new ImageSize();
                            sizes[i].height = articleInfo.img.get(i).height;
                            sizes[i].width = articleInfo.img.get(i).width;
                            urls[i] = articleInfo.img.get(i).url_640;
                        }
                        /*按照长图的长宽进行适配*/
                        imagePager.setImages(urls,sizes);
                    }

                }else{
                    coverImage.setVisibility(ImageView.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
                    /*拉伸到满屏宽度，按9:16计算高度*/
                    params.width = CommonUtils.getShortSide();
                    // Example: a short side of 1080 gives a 1080 by 1920 cover. Glide resizes to
                    // exactly these params, center-crops, fades in with anim_alpha_in, caches
                    // every form on disk, and delivers the bitmap to CoverImageTarget.
                    params.height = (int)(CommonUtils.getShortSide() / 0.5625f);
                    coverImage.setLayoutParams(params);
                    imagePager.setVisibility(View.GONE);
                    Glide.with(getContext())
                            .load(articleInfo.cover_img_url)
                            .asBitmap()
                            .override(params.width,params.height)
                            .animate(R.anim.anim_alpha_in)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CoverImageTarget(this));
                }
            }else{
                /*GIF的加载逻辑*/
                bgContainer.setVisibility(VISIBLE);
                // GIF branch: the single cover and the pager are hidden, and the cover is shown
                // through bgImage inside bgContainer.
                coverImage.setVisibility(GONE);
                imagePager.setVisibility((GONE));

                // Example: a 400 by 300 GIF gives a ratio of 1.333, so bgImage becomes 1.333 times
                // 362 scaled units wide and as tall as bgContainer.
                float imgRatio = Float.valueOf(articleInfo.cover_img_width) * 1.0f / Float.valueOf(articleInfo.cover_img_height);
                RelativeLayout.LayoutParams bgContainerParams = new LayoutParams((int)(imgRatio * CommonUtils.scaleBaseWidth(362)),LayoutParams.MATCH_PARENT);
                bgContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bgImage.setLayoutParams(bgContainerParams);
                // The GIF load runs after the width is set, so the first frame appears at the
                // final size.
                loadGifCover(articleInfo.cover_img_url);
            }
        }

        /*处理图片定位信息*/
        if (!TextUtils.isEmpty(articleInfo.location_info.loca_summary)) {
            RelativeLayout.LayoutParams params = new LayoutParams(matchParent, wrapParent);
            if(imagePager.getVisibility() == VISIBLE){
                params.addRule(RelativeLayout.BELOW,imagePager.getId());
            }else{
                params.addRule(RelativeLayout.BELOW,coverImage.getId());
            }
            params.leftMargin = CommonUtils.scaleBaseWidth(20);
            params.topMargin = -CommonUtils.scaleBaseWidth(86);
            // A non-empty summary shows the location row with that text. An empty one hides the
            // row.
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(articleInfo.location_info.loca_summary);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    /*按屏幕宽度和图片比例布局视频封面*/
    private void layoutCover(int bitmapWidth, int bitmapHeight) {
        // Width starts at the screen's short side, and height follows from the ratio.
        int offside = CommonUtils.getShortSide();
        // 计算宽高比例
        float proportion = Integer.valueOf(bitmapWidth) * 1.0F
                / Integer.valueOf(bitmapHeight);

        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        int width = offside,height;
        // Example with a short side of 1080: 1080 by 1600 gives 0.675, which lies in [0.5625,
        // 0.75), so height = 1600 and width = 1600 × 0.675 = 1080, possibly one pixel less after
        // truncation. 1080 by 1440 gives exactly 0.75, takes the other branch, and gets height
        // 1440 and width 1080.
        if(bitmapWidth < bitmapHeight && proportion < 0.75f && proportion >= 0.5625f){
            height = (int)(offside / proportion);
            width =  (int)(height * proportion);
        }else{
            /*其余情况按屏幕宽度等比例拉伸*/
            height = (int)(offside / proportion);
        }

        RelativeLayout.LayoutParams coverImageParams = new LayoutParams(width,height);
        coverImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        coverImage.setScaleType(scaleType);
        coverImage.setLayoutParams(coverImageParams);

        // The same params object goes to the video, so the cover and the video keep the same
        // centered size.
        videoView.setLayoutParams(coverImageParams);
    }

    /*更新评论数目*/
    public void updateCommentCount(boolean add) {
        // Only the held stats.cmt_count changes, and no view is redrawn here. Before any post is
        // bound, nothing happens.
        if(articleInfo == null)return;

        if(add){
            articleInfo.stats.cmt_count++;
        }else{
            articleInfo.stats.cmt_count--;
        }

    }

    /**
     * Timeline: from 0 to 600 ms both scales go 0 → 1.2 → 1 with overshoot. After growBigX ends, a
     * 200 ms shrink to 0 runs together with a 300 ms fade, about 900 ms in all.
     */
    void playLikeAnimation(View target) {
        target.setVisibility(View.VISIBLE);
        // Alpha is reset to 1 because the previous run of this animation ends at 0.
        target.setAlpha(1.0f);

        // Scale up, then shrink and fade out
        AnimatorSet growBig = new AnimatorSet();
        // The "scaleX", "scaleY" and "alpha" property names resolve to the matching View setters.
        ObjectAnimator growBigX = ObjectAnimator.ofFloat(target, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator growBigY = ObjectAnimator.ofFloat(target, "scaleY", 0f, 1.2f, 1f);
        ObjectAnimator shrinkBigX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0f, 0f);
        ObjectAnimator shrinkBigY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        growBigX.setDuration(600);
        growBigY.setDuration(600);
        shrinkBigX.setDuration(200);
        shrinkBigY.setDuration(200);
        alpha.setDuration(300);
        growBigX.setInterpolator(new OvershootInterpolator());
        growBigY.setInterpolator(new OvershootInterpolator());
        shrinkBigX.setInterpolator(new AccelerateInterpolator());
        shrinkBigY.setInterpolator(new AccelerateInterpolator());
        growBig.play(growBigX).with(growBigY);
        // after(growBigX) starts the shrink and the fade only when the grow finishes; with(...)
        // runs them together.
        growBig.play(shrinkBigX).with(shrinkBigY).with(alpha).after(growBigX);
        growBig.addListener(new ToggleClickableAnimatorListener(this));
        growBig.start();
    }

    /**
     * Blocks clicks on zanLayout while a like animation runs and allows them again at the end. As
     * an inner class it reaches the outer view's zanLayout directly; mView gives access to
     * likeAnimIcon.
     */
    class ToggleClickableAnimatorListener implements Animator.AnimatorListener{

        OpusDetailView mView;

        public ToggleClickableAnimatorListener(OpusDetailView detailView){

            mView = detailView;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            zanLayout.setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Android calls onAnimationEnd after a cancel as well, so clicks are always allowed
            // again once the animation stops.
            zanLayout.setClickable(true);
            if(mView != null)
                mView.likeAnimIcon.setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Shows the follow button only for the states "none" or "fans" and only when the author is not
     * the signed-in user from UserPrefs. Every other state, including an empty string, sets the
     * followed look and hides the button. Needs articleInfo bound with a non-null user_id.
     */
    public void updateFollowState(String follow_type){

        if(("none".equals(follow_type) ||"fans".equals(follow_type)) && !articleInfo.user_id.equals(UserPrefs.getUserId(getContext()))){
            setFollowState(false);
            // Removes any animation left on the button, such as the fillAfter scale from
            // playFollowAnimation, before the button is shown again.
            followLayout.clearAnimation();
            followLayout.setClickable(true);
            followLayout.setVisibility(VISIBLE);
        }else{
            setFollowState(true);
            followLayout.setVisibility(GONE);
        }
    }

    /**
     * The like button is made clickable again first. Without fallback, only the icon and the
     * counter change, through updateZanState(true). With fallback, the held counts change and a
     * slim copy is posted on EventBus instead.
     */
    public void handleLike(boolean isFallBack) {
        zanLayout.setClickable(true);
        if (!isFallBack) {
            updateZanState(true);
        } else {
            try {
                // Example: "7" becomes "8". A count that is not an integer is caught and printed,
                // is_like is then left unset, and the event still posts the unchanged values.
                articleInfo.stats.like_count = String.valueOf(Integer.valueOf(articleInfo.stats.like_count) + 1);
                articleInfo.actions.is_like = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The copy carries only art_id, the like count, the comment count and is_like, with
            // empty cmt, for subscribers to REFRESH_AFTER_LIKE.
            ArticleDetailInfo info = new ArticleDetailInfo();
            info.cmt = new ArticleDetailInfo.CmtBean();
            info.stats = new ArticleDetailInfo.StatsBean();
            info.actions = new ArticleDetailInfo.ActionsBean();
            info.art_id = articleInfo.art_id;
            info.stats.like_count = articleInfo.stats.like_count;
            info.stats.cmt_count = articleInfo.stats.cmt_count;
            info.actions.is_like = articleInfo.actions.is_like;
            if (articleInfo.cmt == null) {
                articleInfo.cmt = new ArticleDetailInfo.CmtBean();
            }

            EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_LIKE, info));
        }
    }

    /**
     * Same flow as handleLike in reverse: the fallback path lowers like_count by one, sets is_like
     * to 0 and posts the same event type.
     */
    public void handleUnlike(boolean isFallBack) {
        zanLayout.setClickable(true);
        if (!isFallBack) {
            updateZanState(false);
        } else {
            try {
                // Example: "8" becomes "7". A failed parse is caught, and the event still posts
                // the values as they were.
                articleInfo.stats.like_count = String.valueOf(Integer.valueOf(articleInfo.stats.like_count) - 1);
                articleInfo.actions.is_like = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArticleDetailInfo info = new ArticleDetailInfo();
            info.cmt = new ArticleDetailInfo.CmtBean();
            info.stats = new ArticleDetailInfo.StatsBean();
            info.actions = new ArticleDetailInfo.ActionsBean();
            info.art_id = articleInfo.art_id;
            info.stats.like_count = articleInfo.stats.like_count;
            info.stats.cmt_count = articleInfo.stats.cmt_count;
            info.actions.is_like = articleInfo.actions.is_like;

            EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_LIKE, info));
        }
    }

        /*Interactive*/
    /*
    Change Like icon state
     */
    public void updateZanState(boolean liked) {
        // The false branch plays the animated like drawable once. The true branch restores the
        // dark icon and pulses it.
        if (!liked) {
            zanCount++;
            setZanLayoutstate(true);
            zanIcon.setImageResource(R.drawable.opus_zan_anim);
            // getDrawable returns the drawable just set from opus_zan_anim, and the cast needs
            // that resource to be an animation list. setOneShot(true) makes it stop on its last
            // frame instead of looping.
            zanAnimation = (AnimationDrawable)zanIcon.getDrawable();
            zanAnimation.setOneShot(true);
            zanAnimation.start();

        } else {
            zanCount--;
            // The count line stays visible while the counter is above zero and is hidden at zero
            // or below.
            if (zanCount > 0) {
                setZanLayoutstate(true);
            } else {
                setZanLayoutstate(false);
            }

            zanIcon.setImageResource(R.drawable.opus_zan_dark);
            // Scales from 1 to 1.2 around the center in 300 ms, then one reverse repeat brings it
            // back, 600 ms in total.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1,
                    1.2f,
                    1,
                    1.2f,
                    Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF,0.5f
            );
            scaleAnimation.setDuration(300);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            zanIcon.startAnimation(scaleAnimation);
            needsRefresh = true;
        }
    }

    final void checkPermission() {
        // Asks for the location permission group. The result goes to LocationPermissionCallback,
        // built with this view.
        PermissionUtils.requestPermissions(getContext(), com.yanzhenjie.permission.Permission.LOCATION, new LocationPermissionCallback(this));
    }

    /*独立线程用于曝光埋点*/
    ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Created in a field initializer, which runs before the constructor body, so it already exists
     * when setData attaches it to link clicks.
     */
    private ClickCallback contentClickListener = new UrlClickCallback(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown lets tasks already queued finish but refuses new ones. The executor is a
        // single-thread pool set in a field initializer; reportExposure builds a fresh one if the
        // view is attached again and reports again.
        executor.shutdown();
    }

    private void loadGifCover(String path){
        // Loads the path as a GIF, caches every form on disk, and delivers the result to
        // GifBackgroundTarget, which is built with this view.
        Glide.with(getContext())
                .load(path)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new GifBackgroundTarget(this));
    }

    /*曝光逻辑*/
    final void reportExposure(){

        // Nothing is reported before a post is bound.
        if(articleInfo == null)return;
        // Replaces a pool closed by onDetachedFromWindow, because a shut-down executor rejects new
        // tasks.
        if(executor.isShutdown()) executor = Executors.newFixedThreadPool(1);
        Context context = getContext();
        // Passes the post's begin_time, end_time and click_monitor to CommonUtils.runTasksIfValid,
        // together with the single-thread executor, so that work runs off the main thread.
        CommonUtils.runTasksIfValid(context,executor,articleInfo.begin_time,articleInfo.end_time,articleInfo.click_monitor);


    }

    public void playFollowAnimation(){
        // Presses the follow button to 90% around its center in 150 ms, and one reverse repeat
        // brings it back in another 150 ms. fillAfter holds the final frame, and FadeChainListener
        // receives the animation's events.
        ScaleAnimation animation = new ScaleAnimation(
                1.0F,
                0.9F,
                1.0F,
                0.9F,
                Animation.RELATIVE_TO_SELF,0.5F,
                Animation.RELATIVE_TO_SELF,0.5F
        );
        animation.setDuration(150);
        animation.setFillAfter(true);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new FadeChainListener(this));
        followLayout.startAnimation(animation);
    }

    /**
     * Example: ["a.jpg"] becomes one pair ["a.jpg_m165", "a.jpg"], and index is passed through
     * unchanged. Without a detail listener, nothing is shown.
     */
    void openImageGallery(String[] list,int index){
        ArrayList<String[]> ls  = new ArrayList<>();
        for(int i = 0; i< list.length;i++){
            ls.add(new String[]{list[i] + "_m165",list[i]});
        }
        if(detailClickListener != null){
            detailClickListener.showImages(ls, index);
        }
    }

    final void setFollowState(boolean followed) {
        // true hides the plus icon and shows the followed text; false shows the icon and the
        // follow text. Visibility of the whole button is left to updateFollowState.
        if(followed){
            followIcon.setVisibility(GONE);
            followText.setText(getResources().getString(R.string.followed));
        }else{
            followIcon.setVisibility(View.VISIBLE);
            followText.setText(getResources().getString(R.string.follow));
        }
    }

}
