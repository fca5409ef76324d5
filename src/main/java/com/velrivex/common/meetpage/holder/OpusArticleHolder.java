/*
 * Shows one article in a feed: cover image, GIF or video, text, topics, location, activity label,
 * template button, like count and comment preview. It also turns taps into navigation and
 * analytics events. The constructor finds the views and wires the listeners. bindArticle fills the
 * views and sizes the media, storing the computed size in viewWidth/viewHeight, which the Glide
 * load reads later. Clicks go through onClick, and taps on the content area go through
 * ArticleGestureListener. Like state lives in liked and likeCount, and the onStart, onPause,
 * onStop and onResume overrides change the count, swap the like icon and report the new count to
 * likeListener.
 */
package com.velrivex.common.meetpage.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.browser.ImageBrowserData;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.share.SharePopup;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.CommentListView;
import com.velrivex.ctrls.SpreadTextView;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.glideprogress.ArcProgressTarget;
import com.velrivex.ctrls.glideprogress.ProgressTarget;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DrawableUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for most of its own child views, so onClick tells the source apart by
 * identity against the stored view fields.
 */
public class OpusArticleHolder extends BaseOpusHolder implements View.OnClickListener {

    ImageView blurImage;
    /**
     * Target size handed to Glide's override() for static covers; updateImageSize and
     * updateVideoSize overwrite it, and 700x700 applies only until one of them has run on this
     * holder.
     */
    private int viewWidth = 700, viewHeight = 700;

    ImageView zanIcon;

    private ListVideoView videoView;

    /**
     * Returns the cover height scaled to a width of CommonUtils.shortSide, not a plain ratio: a
     * 1080x1440 cover on a 1080 short side gives 1440. Because the arithmetic is float, a zero
     * cover width yields Infinity rather than throwing, and 0 is returned when no article is
     * bound.
     */
    public float getCoverRatio() {
        if (article != null) {
            return article.cover_img_height * CommonUtils.shortSide * 1.0f / article.cover_img_width;
        } else {
            return 0;
        }
    }

    /**
     * Reset by every loadCoverImage call; it becomes true only when lastImageUrl holds a non-empty
     * URL that differs from the new link.
     */
    private boolean imageChanged = false;
    /**
     * Returns the cover ImageView itself; nothing is recoloured here.
     */
    public ImageView applyThemeColor() {
        return contentImage;
    }

    private View rootView;
    ImageView contentImage;
    private ArcProgressBar progressBar;
    private TextView imgCountText;
    private LinearLayout imgCountLayout;
    private LinearLayout locationLayout;
    private TextView locationText;
    private ImageView lengthIcon;
    private TextView gifText;
    private SpreadTextView contentText;
    private TextView activeTitle;
    private TopicContainerView topicContainer;

    private ImageView cmtIcon;
    private ImageView shareIcon;
    private ImageView templateIcon;
    private TextView templateText;
    private LinearLayout templateLayout;

    private RelativeLayout likeCmtLayout;
    private LinearLayout actionLayout;
    private TextView likeCountText;
    private TextView cmtCountText;
    private CommentListView commentList;
    private ImageView likeBigImage;
    private RelativeLayout contentContainer;
    /**
     * Scratch reference reused in bindArticle for both locationLayout's and likeCmtLayout's
     * params; it holds whichever was cast last, so it is not meaningful outside that method.
     */
    private LinearLayout.LayoutParams contentLayoutParams;

    /**
     * Set only by bindArticle; onClick and the gesture callbacks null-check it, but onStart,
     * onPause and openImageBrowser dereference it directly and need a bound article.
     */
    ArticleDetailInfo article;

    ActionListener actionListener;

    private ProgressTarget<String, GlideDrawable> imageTarget;

    // true while the article can still be liked
    private boolean liked;

    /**
     * likeCount is 999 whenever the server like_count string contains "+", otherwise its parsed
     * value; onStart and onPause step it by one.
     */
    private int likeCount, cmtCount;

    /**
     * Read at the next bindArticle call to choose expanded (1) or collapsed (0) mode for
     * contentText.
     */
    private boolean textExpanded;

    GestureDetector gestureDetector;
    /**
     * Remembers the cover URL of the last bind so rebinding the same article skips reloading the
     * image or resetting the video.
     */
    private String lastCoverUrl;
    private String lastImageUrl;

    /**
     * Kept as a field so onStop can stop a frame animation that is still running.
     */
    private AnimationDrawable zanAnimation;
    private OpusItemListener likeListener;

    private ViewClickListener clickListener2;

    /**
     * Every findViewById runs before bindListeners, because that method dereferences the found
     * views. The layout must therefore contain every id looked up here.
     */
    public OpusArticleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        blurImage = (ImageView) itemView.findViewById(R.id.ivContentBur);
        contentImage = (ImageView) itemView.findViewById(R.id.ivContentImage);
        progressBar = (ArcProgressBar) itemView.findViewById(R.id.progressBar);
        videoView = (ListVideoView) itemView.findViewById(R.id.listVedioView);
        imgCountText = (TextView) itemView.findViewById(R.id.tvImgCount);
        imgCountLayout = (LinearLayout) itemView.findViewById(R.id.imgCountLayout);
        locationLayout = (LinearLayout) itemView.findViewById(R.id.locationLayout);
        locationText = (TextView) itemView.findViewById(R.id.tvLocation);
        lengthIcon = (ImageView) itemView.findViewById(R.id.ivImgLength);
        gifText = (TextView) itemView.findViewById(R.id.tvGifIcon);
        contentText = (SpreadTextView) itemView.findViewById(R.id.tvContent);
        // Fully opaque ARGB colour passed to the expandable text view.
        contentText.setForeColor(0xFF3271A8);
        activeTitle = (TextView) itemView.findViewById(R.id.tcActiveTitle);
        topicContainer = (TopicContainerView) itemView.findViewById(R.id.topicContainer);
        zanIcon = (ImageView) itemView.findViewById(R.id.ivZan);
        cmtIcon = (ImageView) itemView.findViewById(R.id.ivCmt);
        shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);
        templateIcon = (ImageView) itemView.findViewById(R.id.ivTemplate);
        templateText = (TextView) itemView.findViewById(R.id.tvTemplate);
        templateLayout = (LinearLayout) itemView.findViewById(R.id.templateLayout);
        // Background is a solid rounded rectangle in the default colour, with a radius scaled from
        // 28.
        templateLayout.setBackground(DrawableUtils.createSolidRoundedRect(CommonUtils.getDefaultColor(), CommonUtils.scaleWidth(28)));

        likeCmtLayout = (RelativeLayout) itemView.findViewById(R.id.likeCmtContainer);
        actionLayout = (LinearLayout) itemView.findViewById(R.id.actionLayout);
        likeCountText = (TextView) itemView.findViewById(R.id.tvLikeCount);
        likeCountText.getPaint().setFakeBoldText(true);
        cmtCountText = (TextView) itemView.findViewById(R.id.tvCmtCount);
        cmtCountText.getPaint().setFakeBoldText(true);
        commentList = (CommentListView) itemView.findViewById(R.id.commentListView);
        likeBigImage = (ImageView) itemView.findViewById(R.id.like_big_image_view);
        contentContainer = (RelativeLayout) itemView.findViewById(R.id.article_content_container);

        // Double tap likes the article, and a confirmed single tap opens the image or video; see
        // ArticleGestureListener.
        gestureDetector = new GestureDetector(context, new ArticleGestureListener());
        CommonUtils.applyImageColorFilter(context, templateIcon, Color.WHITE);
        bindListeners();
    }

    /**
     * rootView, zanIcon, cmtIcon, cmtCountText, shareIcon, activeTitle, locationLayout and
     * contentText all route to this holder's onClick. The comment list, topics, template button,
     * text expansion and video state go to dedicated listener objects that each receive this
     * holder.
     */
    private void bindListeners() {
        contentContainer.setOnTouchListener(new ArticleTouchListener(this));
        rootView.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        cmtIcon.setOnClickListener(this);
        cmtCountText.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        activeTitle.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        commentList.setOnItemClickListener(new ArticleCommentClickListener(this));
        commentList.setOnUserNameClickListener(new CommentUserNameClickListener(this));
        contentText.setOnClickListener(this);
        contentText.setExpandListener(new ArticleSpreadTextListener(this));

        templateLayout.setOnClickListener(new ArticleTemplateClickListener(this));
        topicContainer.setOnItemClickListener(new ArticleTopicTagClickListener(this));
        // setonClickListener is a separate method of SpreadTextView from the standard
        // setOnClickListener called above, so contentText has both a View click listener and this
        // callback.
        contentText.setonClickListener(new ArticleClickCallback(this));
        videoView.setPlayStateListener(new ArticleVideoStateListener(this));
    }

    /**
     * Builds one String[2] per source image: index 0 is the fuzzy URL at the same position, or
     * null when that list is absent or shorter, and index 1 is the full URL. For example, two
     * sources with one fuzzy entry give {fuzzy0, src0} and {null, src1}. It needs a bound article
     * with a non-null source_img_url.
     */
    private void openImageBrowser() {
        ArrayList temp = new ArrayList<>();
        for (int i = 0; i < article.source_img_url.size(); i++) {
            String[] path = new String[2];
            if (article.source_img_url_fuzzy != null && i < article.source_img_url_fuzzy.size()) {
                path[0] = article.source_img_url_fuzzy.get(i);
            }
            path[1] = article.source_img_url.get(i);
            temp.add(path);
        }

        ImageBrowserData data = new ImageBrowserData();
        data.imgs = temp;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("IMAGE_GROUP_LIST", data);
        // Launches the page registered under "1000001" with the image list under
        // "IMAGE_GROUP_LIST" and request code 1.
        ActivityLoader.startActivityForResult2(context, "1000001", parameters, 1);
    }

    /**
     * Used when tapping the like icon while liked is false: it swaps in the dark selector icon and
     * pulses it to 1.2x and back over 300 ms. ZanAnimationEndListener runs when the pulse ends.
     */
    private void playLikeScaleAnimation() {
        zanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(zanIcon, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(zanIcon, "scaleY", 1.0f, 1.2f, 1.0f);
        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.setDuration(300);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.play(scaleX).with(scaleY);
        scaleAnim.addListener(new ZanAnimationEndListener(this));
        scaleAnim.start();
    }

    /**
     * Plays the like frame animation once. ZanAnimationRunnable is then posted on the inherited
     * handler so it runs when the animation finishes.
     */
    private void playZanFrames() {
        zanIcon.setImageResource(R.drawable.opus_zan_anim);
        zanAnimation = (AnimationDrawable) zanIcon.getDrawable();
        zanAnimation.setOneShot(true); // 动画只执行一次
        zanAnimation.start(); // 开始播放动画
        // The delay is the sum of all frame durations; with four 50 ms frames the runnable runs
        // after 200 ms.
        int duration = 0;
        for (int i = 0; i < zanAnimation.getNumberOfFrames(); i++) {
            duration += zanAnimation.getDuration(i);
        }
        //延迟runnable在动画执行完毕后执行
        handler.postDelayed(new ZanAnimationRunnable(this), duration);
    }

    public View getItemView() {
        return rootView;
    }

    /**
     * Type 2 is the video type, matching the video branches in bindArticle, the share popup and
     * the single-tap handler.
     */
    public boolean isVideo() {
        if (article != null) {
            return article.type == 2;
        }

        return false;
    }

    /**
     * Each branch matches one clicked view by identity. Within each branch, type picks which page
     * resource is sent with the analytics event, and a type outside 201–206 sends no event in
     * those branches.
     */
    @Override
    public void onClick(View v) {
        // A tap on the item background records the page event, opens the article detail and
        // notifies the inherited listener with the current article.
        if (v == rootView) {
            // 开始热点统计
            if (article == null) {
                return;
            }
            CircleShenCeStat.trackEvent(context, R.string.页面_我的_Ta的作品or我的作品页面);
            openArticle(article.art_id, article.is_private);
            // Runs after openArticle, so the listener is told about the article the detail page
            // was opened for.
            if (listener != null) {
                listener.onArticleDetailUpdated(article);
            }
        } else if (v == contentText) {
            if (clickListener2 != null) {
                clickListener2.onViewClick(v);
            }
            // The text event is tracked even when no article is bound; opening the detail page
            // below still requires one.
            if (type == 201) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见页面);
            } else if (type == 202) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_关心_关心_秀页面);
            } else if (type == 204) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_话题主页_话题主页页面);
            } else if (type == 206) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_遇见_遇见_更多页面);
            } else if (type == 203) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_我的_Ta的作品or我的作品页面);
            } else if (type == 205) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_活动详情页面_活动详情页面);
            }
            if (article != null) {
                openArticle(article.art_id, article.is_private);
            }
        } else if (v == activeTitle) {
            // Activity label taps stop early without an activity; the login check runs only after
            // that, so a missing activity never asks the user to log in.
            if (article == null || article.activity == null) {
                return;
            }
            //点击活动标签
            if (!CircleLoginFacade.checkLoginById(context, R.integer.秀_点击活动标签)) {
                return;
            }
            // openExercise is called only for a non-empty active_id; the analytics below still
            // fire when it is empty.
            if (article != null) {
                if (article.activity != null && !TextUtils.isEmpty(article.activity.active_id)) {
                    openExercise(article.activity.active_id, false);
                }
            }
            // For type 205 a different event is sent, without a page argument.
            if (type == 201) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见页面);
            } else if (type == 206) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_遇见_遇见_更多页面);
            } else if (type == 204) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_话题主页_话题主页页面);
            } else if (type == 202) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_关心_关心_秀页面);
            } else if (type == 203) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_我的_Ta的作品or我的作品页面);
            } else if (type == 205) {
                CircleShenCeStat.trackEvent(context, R.string.活动_活动所在页面_活动_点击活动标签);
            }
        } else if (v == locationLayout) {
            //点击地理位置
            if (!CircleLoginFacade.checkLoginById(context, R.integer.秀_点击地理位置)) {
                return;
            }
            // Analytics are sent before the location check, so a tap is counted even when the
            // article has no location info.
            if (type == 201) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见页面);
            } else if (type == 204) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_话题主页_话题主页页面);
            } else if (type == 202) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_关心_关心_秀页面);
            } else if (type == 206) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_遇见_遇见_更多页面);
            } else if (type == 203) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_我的_Ta的作品or我的作品页面);
            } else if (type == 205) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_活动详情页面_活动详情页面);
            }
            // Opens the map at the stored coordinates, passing both the summary and the
            // description strings.
            if (article != null && article.location_info != null) {
                CommonUtils.openMap(context, article.location_info.latitude, article.location_info.longitude, article.location_info.loca_summary, article.location_info.loca_description);
            }

        } else if (v == zanIcon) {
            //点赞
            if (type == 201) {
                if (!CircleLoginFacade.checkLoginById(context, R.integer.遇见页_用户秀_点赞)) {
                    return;
                }
            } else {
                if (!CircleLoginFacade.checkLoginById(context, R.integer.好朋友_详情页_点赞)) {
                    return;
                }
            }
            // The login check above uses a different id for type 201 than for every other type;
            // tracking here follows the usual per-type page mapping.
            if (type == 201) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见页面);
            } else if (type == 202) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_关心_关心_秀页面);
            } else if (type == 204) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_话题主页_话题主页页面);
            } else if (type == 206) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_遇见_遇见_更多页面);
            } else if (type == 203) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_我的_Ta的作品or我的作品页面);
            } else if (type == 205) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点赞, R.string.页面_活动详情页面_活动详情页面);
            }

            // The like event has already been recorded above, even if no article is bound.
            if (article == null) {
                return;
            }
            // Disabled to ignore repeated taps; onStart, onPause, onStop and onResume each enable
            // it again.
            zanIcon.setEnabled(false);
            // liked true means not yet liked, so this branch likes: it plays the frames and calls
            // praiseArticle. The else branch only flips the flag back and plays the pulse; no
            // server call is made from this class on that path.
            if (liked) {
                liked = false;
                playZanFrames();
                followHelper.praiseArticle(article.art_id);
            } else {
                liked = true;
                playLikeScaleAnimation();
            }
        } else if (v == shareIcon) {
            CircleShenCeStat.trackEvent(context, R.string.秀_秀所在页面_秀_分享);
            if (article == null) {
                return;
            }

            // A new popup is built on every tap, using the article's web share info, and anchored
            // to the item view.
            SharePopup popup = new SharePopup(context);
            popup.setShareInfo(article.share_info_web);
            // release() is called only for video articles, before the popup is shown.
            if (article.type == 2) {
                popup.release();
            }
            popup.show(getItemView());
        } else if (v == cmtIcon) {
            CircleShenCeStat.trackEvent(context, R.string.秀_秀所在页面_秀_点击评论按钮);
            if (article == null) return;
            // With a non-empty comment preview, the detail opens through openArticleWithKeyboard
            // with true; otherwise it opens normally.
            if (article.cmt != null && article.cmt.list != null && article.cmt.list.size() > 0) {
                openArticleWithKeyboard(article.art_id, article.is_private, true);
            } else {
                openArticle(article.art_id, article.is_private);
            }
        } else if (v == cmtCountText) {
            CircleShenCeStat.trackEvent(context, R.string.秀_秀所在页面_秀_点击查看所有评论);
            // Without a comment preview this tap only records the event and opens nothing.
            if (article != null && article.cmt != null && article.cmt.list != null && article.cmt.list.size() > 0) {
                openArticleWithKeyboard(article.art_id, article.is_private, true);
            }
        }
    }

    /**
     * Returns the holder to the not-liked state: liked is true, the icon is enabled and shows the
     * dark selector, and any running frame animation is stopped.
     */
    @Override
    public void onStop() {
        liked = true;
        zanIcon.setEnabled(true);
        if (zanAnimation != null) zanAnimation.stop();
        zanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
    }

    /**
     * Counterpart of onStart: it decrements likeCount and reports the new count to likeListener
     * with action 0. It needs a bound article.
     */
    @Override
    public void onPause() {
        zanIcon.setEnabled(true);
        // A "+" count is a capped display value, so the text is left unchanged; otherwise the
        // count is decremented and written back into article.stats, which is created if missing.
        if (article.stats == null || !article.stats.like_count.contains("+")) {
            if (article.stats == null) {
                article.stats = new ArticleDetailInfo.StatsBean();
            }
            // Pre-decrement, so the stored string matches the new likeCount: 5 becomes "4".
            article.stats.like_count = String.valueOf(--likeCount);
            likeCountText.setText(likeCount + context.getString(R.string.zan_count));
        }

        // Called even when the "+" branch skipped the update, passing the unchanged string.
        if (likeListener != null) {
            likeListener.onItemAction(zanIcon, article.stats.like_count, 0);
        }
        // Hides the like text at zero. The action row stays visible while either likes or comments
        // remain.
        likeCountText.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
        actionLayout.setVisibility(likeCount > 0 || cmtCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the holder in the liked state: liked is false, so the next icon tap takes the like-off
     * branch, and the icon shows zan_anim_22, the same drawable bindArticle uses for is_like == 1.
     */
    @Override
    public void onResume() {
        liked = false;
        zanIcon.setEnabled(true);
        zanIcon.setImageResource(R.drawable.zan_anim_22);
    }

    /**
     * Does nothing for an empty link or a missing context. Progress from the load is shown on the
     * arc progress bar through ArcProgressTarget.
     */
    private void loadStaticImage(String link) {
        if (!TextUtils.isEmpty(link)) {
            if (context != null) {
                // A new target is built per load, wrapping contentImage, and keyed by the URL.
                imageTarget = new ArcProgressTarget<GlideDrawable>(new GlideDrawableImageViewTarget(contentImage), progressBar);
                imageTarget.setKey(link);

                // Centre-crops to the size computed by updateImageSize or updateVideoSize, or to
                // 700x700 if neither has run.
                Glide.with(context)
                        .load(link)
                        .centerCrop()
                        .override(viewWidth, viewHeight)
                        .into(imageTarget);
            }
        }

    }

    /**
     * GIF covers are decoded as GIFs and delivered to ArticleGifTarget instead of directly to
     * contentImage.
     */
    private void loadGifImage(String link) {
        if (!TextUtils.isEmpty(link) && context != null) {
            Glide.with(context).load(link).asGif().into(new ArticleGifTarget(this));
        }
    }

    /**
     * Only records the flag; the text view picks it up the next time bindArticle runs.
     */
    public void updateFollowButton(boolean expanded) {
        textExpanded = expanded;
    }

    /**
     * A null article returns without touching the views. The visibility of each part depends on
     * which fields are set, and the cover is reloaded only when its URL has changed.
     */
    public void bindArticle(ArticleDetailInfo article) {
        if (article == null) {
            return;
        }

        this.article = article;
        bindUser(article.user_info, article.follow_state);

        // The time is hidden for types 201, 204 and 205, or when add_time is empty.
        if (type == 201 || type == 204 || type == 205 || TextUtils.isEmpty(article.add_time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(article.add_time);
        }

        // Both an empty string and the literal text "null" count as no source. When there is no
        // source, the private marker gets a left padding scaled from 10 to stand off the hidden
        // source view.
        if (TextUtils.isEmpty(article.come_from_str) || "null".equals(article.come_from_str)) {
            comeFromView.setVisibility(View.GONE);
            secretView.setPadding(CommonUtils.scaleWidth(10), 0, 0, 0);
        } else {
            secretView.setPadding(0, 0, 0, 0);
            comeFromView.setVisibility(View.VISIBLE);
            // When a source is shown, this replaces the earlier decision about the time view: it
            // is hidden for type 201 and shown for every other type.
            if (type == 201) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
            comeFromView.setText(article.come_from_str);
        }

        // The activity title is updated only when an activity object is present, and like the
        // source it treats "null" as empty.
        if (article.activity != null) {
            if (TextUtils.isEmpty(article.activity.label) || "null".equals(article.activity.label)) {
                activeTitle.setVisibility(View.GONE);
            } else {
                activeTitle.setVisibility(View.VISIBLE);
                activeTitle.setText(article.activity.label);
            }
        }

        // is_private == 1 shows the private marker; any other value hides it.
        if (article.is_private == 1) {
            secretView.setVisibility(View.VISIBLE);
        } else {
            secretView.setVisibility(View.GONE);
        }

        //正文
        if (!TextUtils.isEmpty(article.content)) {
            contentText.setVisibility(View.VISIBLE);
            // The text is laid out for the short screen side minus a scaled 28 margin.
            int width = CommonUtils.getShortSide() - CommonUtils.scaleWidth(28);
            contentText.setContentText(article.content, width, textExpanded ? 1 : 0);
        } else {
            contentText.setVisibility(View.GONE);
        }

        if (article.topic != null && article.topic.size() > 0) {
            topicContainer.setVisibility(View.VISIBLE);
            topicContainer.setData(article.topic);
        } else {
            topicContainer.setVisibility(View.GONE);
        }

        // Visibility is decided by the description, but the summary is what gets displayed.
        if (article.location_info != null && !TextUtils.isEmpty(article.location_info.loca_description)) {
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(article.location_info.loca_summary);

            // The location row sits 28 (scaled) below the content when neither the activity title
            // nor the topics are visible, and 20 otherwise.
            contentLayoutParams = (LinearLayout.LayoutParams) locationLayout.getLayoutParams();
            if (activeTitle.getVisibility() == View.GONE && topicContainer.getVisibility() == View.GONE) {
                contentLayoutParams.topMargin = CommonUtils.scaleWidth(28);
            } else {
                contentLayoutParams.topMargin = CommonUtils.scaleWidth(20);
            }
        } else {
            locationLayout.setVisibility(View.GONE);
        }

        // The like/comment block gets a 20 (scaled) top margin when there is any text, topic,
        // location summary or activity label above it, and 0 when there is none.
        contentLayoutParams = (LinearLayout.LayoutParams) likeCmtLayout.getLayoutParams();
        if (TextUtils.isEmpty(article.content)) {
            if (article.topic != null && article.topic.size() > 0) {
                contentLayoutParams.topMargin = CommonUtils.scaleWidth(20);
            } else {
                if (article.location_info != null && !TextUtils.isEmpty(article.location_info.loca_summary)) {
                    contentLayoutParams.topMargin = CommonUtils.scaleWidth(20);
                } else {
                    if (article.activity != null && !TextUtils.isEmpty(article.activity.label)) {
                        contentLayoutParams.topMargin = CommonUtils.scaleWidth(20);
                    } else {
                        contentLayoutParams.topMargin = 0;
                    }
                }
            }
        } else {
            contentLayoutParams.topMargin = CommonUtils.scaleWidth(20);
        }

        likeCmtLayout.setLayoutParams(contentLayoutParams);

        // The template button appears whenever a template is set. Its label is replaced only when
        // botton_text is non-empty; otherwise it keeps its current text.
        if (!TextUtils.isEmpty(article.template)) {
            templateLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(article.botton_text)) {
                templateText.setText(article.botton_text);
            }
        } else {
            templateLayout.setVisibility(View.GONE);
        }

        //Actions
        if (article.actions != null) {
            // is_like == 1 shows the liked drawable and sets liked to false; any other value shows
            // the dark selector and sets liked to true.
            zanIcon.setImageResource(article.actions.is_like == 1 ? R.drawable.zan_anim_22 : R.drawable.opus_zan_dark_selector);
            liked = article.actions.is_like != 1;
        }

        //Stats
        if (article.stats != null) {
            cmtCount = article.stats.cmt_count;
            // like_count must be all digits unless it contains "+", or Integer.parseInt throws.
            // For example, "12" gives 12 and "999+" gives 999.
            likeCount = article.stats.like_count.contains("+") ? 999 : Integer.parseInt(article.stats.like_count);
            // The raw string is displayed, so "999+" keeps its plus sign. The action row is hidden
            // only when there are no likes and cmt_count <= 0.
            if (!TextUtils.isEmpty(article.stats.like_count) && !"0".equals(article.stats.like_count)) {
                actionLayout.setVisibility(View.VISIBLE);
                likeCountText.setVisibility(View.VISIBLE);
                likeCountText.setText(article.stats.like_count.concat(context.getString(R.string.zan_count)));
            } else {
                likeCountText.setVisibility(View.GONE);
                if (article.stats.cmt_count <= 0) {
                    actionLayout.setVisibility(View.GONE);
                }
            }

            // A preview needs both a positive cmt_count and a non-empty list. When it shows, it
            // forces the action row visible even if there are no likes.
            if (article.stats.cmt_count > 0 && article.cmt != null && article.cmt.list != null && article.cmt.list.size() > 0) {
                actionLayout.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);

                // The 13 (scaled) top padding separates the preview from the like text; without
                // likes the preview sits flush.
                if (likeCount <= 0) {
                    commentList.setPadding(0, 0, 0, 0);
                } else {
                    commentList.setPadding(0, CommonUtils.scaleWidth(13), 0, 0);
                }

                commentList.setDatas(article.cmt.list);

                // more == 1 shows the "all comments" line, filled in with cmt_count.
                if (article.cmt.more == 1) {
                    cmtCountText.setVisibility(View.VISIBLE);
                    cmtCountText.setText(String.format(context.getString(R.string.meetpage_cmt_count), article.stats.cmt_count));
                } else {
                    cmtCountText.setVisibility(View.GONE);
                }
            } else {
                commentList.setVisibility(View.GONE);
                cmtCountText.setVisibility(View.GONE);
            }
        }

        // Also runs when lastCoverUrl is empty, so the first bind always loads. An article with
        // the same cover URL keeps its current image or video and its current sizes.
        if (TextUtils.isEmpty(lastCoverUrl) || !lastCoverUrl.equals(article.cover_img_url)) {
            lastCoverUrl = article.cover_img_url;
            if (article.type == 1) {
                videoView.setVisibility(View.GONE);
                // Missing dimensions fall back to a square the width of the short screen side.
                if (article.cover_img_width == 0 || article.cover_img_height == 0) {
                    setViewSize(contentImage, CommonUtils.getShortSide(), CommonUtils.getShortSide());
                } else {

                    // GIFs get a fixed square scaled from 360, with the blur background shown. The
                    // length badge is hidden because long-image sizing does not apply.
                    if (article.cover_img_url.contains(".gif")) {
                        lengthIcon.setVisibility(View.GONE);
                        gifText.setVisibility(View.VISIBLE);
                        blurImage.setVisibility(View.VISIBLE);
                        setViewSize(contentImage, CommonUtils.scaleWidth(360), CommonUtils.scaleWidth(360));
                    } else {
                        gifText.setVisibility(View.GONE);
                        blurImage.setVisibility(View.GONE);
                        updateImageSize(article.cover_img_width, article.cover_img_height);
                    }
                }
                loadCoverImage(article.cover_img_url);
            } else {
                // Any type other than 1 is handled as video. The image views are hidden, and the
                // player gets its size, first frame and source path.
                gifText.setVisibility(View.GONE);
                blurImage.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                updateVideoSize(article.cover_img_width, article.cover_img_height);
                videoView.setVisibility(View.VISIBLE);
                videoView.setFirstFrame(article.cover_img_url);
                videoView.setPath(article.video_url);
            }
        }

        // Runs after the cover branch, so with more than one image the count badge replaces the
        // GIF label and the length icon.
        if (article.img_count > 1) {
            imgCountLayout.setVisibility(View.VISIBLE);
            imgCountText.setText(String.valueOf(article.img_count));
            gifText.setVisibility(View.GONE);
            lengthIcon.setVisibility(View.GONE);
        } else {
            imgCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the video view.
     */
    public ListVideoView bindClickListeners() {
        return videoView;
    }

    /**
     * Clears the previous bitmap so a recycled holder does not show the old image while the new
     * one loads. The URL is then sent to the GIF or the static loader.
     */
    private void loadCoverImage(String link) {
        contentImage.setVisibility(View.VISIBLE);
        contentImage.setImageBitmap(null);
        imageChanged = false;
        // The flag becomes true only when a non-empty lastImageUrl differs from the link;
        // lastImageUrl is then cleared.
        if (!TextUtils.isEmpty(lastImageUrl) && !lastImageUrl.equals(link)) {
            lastImageUrl = "";
            imageChanged = true;
        } else {
            imageChanged = false;
        }
        // This check uses CommonUtils.isGifPath, while bindArticle used a ".gif" substring test.
        // The blur layer is sized to the short side by a scaled 360 height.
        if (CommonUtils.isGifPath(link)) {
            blurImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = blurImage.getLayoutParams();
            lp.width = CommonUtils.getShortSide();
            lp.height = CommonUtils.scaleWidth(360);
            blurImage.setLayoutParams(lp);
            loadGifImage(link);
        } else {
            loadStaticImage(link);
        }
    }

    /**
     * Counterpart of onPause: it increments likeCount and reports it to likeListener with action
     * 1. It needs a bound article.
     */
    @Override
    public void onStart() {
        zanIcon.setEnabled(true);
        likeCountText.setVisibility(View.VISIBLE);
        // As in onPause, a "+" count is left untouched; otherwise stats is created if needed and
        // the new count is written back, so 4 becomes "5".
        if (article.stats == null || !article.stats.like_count.contains("+")) {
            if (article.stats == null) {
                article.stats = new ArticleDetailInfo.StatsBean();
            }
            article.stats.like_count = String.valueOf(++likeCount);
            likeCountText.setText(likeCount + context.getString(R.string.zan_count));
        }

        if (likeListener != null) {
            likeListener.onItemAction(zanIcon, article.stats.like_count, 1);
        }
        likeCountText.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
        actionLayout.setVisibility(likeCount > 0 || cmtCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the video to the full short-side width and sizes its height to keep the source aspect
     * ratio. The result is stored in viewWidth/viewHeight as well. The length badge is always
     * hidden for video.
     */
    private void updateVideoSize(int videoWidth, int videoHeight) {
        lengthIcon.setVisibility(View.GONE);
        viewWidth = CommonUtils.getShortSide();
        viewHeight = videoHeight;
        // Width over height, rounded to two decimals, is compared with the 9:16 and 16:9 bounds
        // (about 0.56 and 1.78).
        float originRatio = CommonUtils.roundToDecimals(1.0f * videoWidth / videoHeight, 2);
        float r1 = CommonUtils.roundToDecimals(9 * 1.0f / 16, 2);
        float r2 = CommonUtils.roundToDecimals(16 * 1.0f / 9, 2);
        float wPercent = 1.0f * viewWidth / videoWidth;
        // Every branch keeps the aspect ratio. With a short side of 1080, a 720x1280 video has
        // ratio 0.56, which is in range, scale 1.5 and height 1920.
        if (originRatio >= r1 && originRatio <= r2) {
            viewHeight = (int) (videoHeight * wPercent);
        } else if (originRatio < r1) {
            // For extreme ratios the height comes from the rounded ratio. A 400x1600 video with
            // ratio 0.25 is 4320 tall at 1080 wide.
            viewHeight = (int) (viewWidth / originRatio);
        } else if (originRatio > r2) {
            viewHeight = (int) (viewWidth / originRatio);
        }
        setViewSize(videoView, viewWidth, viewHeight);
    }


    /**
     * Sizes the cover to the short-side width. Proportions between 9:16 and 16:9 are kept. Taller
     * or wider images are clamped to those bounds, and the length badge shows the matching
     * direction.
     */
    private void updateImageSize(int picWidth, int picHeight) {
        viewWidth = CommonUtils.getShortSide();
        viewHeight = picHeight;
        float originRatio = CommonUtils.roundToDecimals(1.0f * picWidth / picHeight, 2);
        float r1 = CommonUtils.roundToDecimals(9 * 1.0f / 16, 2);
        float r2 = CommonUtils.roundToDecimals(16 * 1.0f / 9, 2);
        float wPercent = 1.0f * viewWidth / picWidth;
        // In range, the height scales with the width. With a short side of 1080, a 1080x1350
        // picture stays 1350 tall.
        if (originRatio >= r1 && originRatio <= r2) {
            viewHeight = (int) (picHeight * wPercent);
            lengthIcon.setVisibility(View.GONE);
        } else if (originRatio < r1) {
            // Taking r1 as 0.56, a 1000x4000 picture is clamped to 1080 / 0.56, or 1928 tall, and
            // marked as vertical.
            viewHeight = (int) (viewWidth / r1);
            lengthIcon.setVisibility(View.VISIBLE);
            lengthIcon.setImageResource(R.drawable.vertical_icon);
            lengthIcon.setBackgroundResource(R.drawable.vertical_icon_bg);
        } else if (originRatio > r2) {
            lengthIcon.setVisibility(View.VISIBLE);
            // Wide pictures use width times 0.56 as the height: a 4000x1000 picture at 1080 wide
            // becomes 604 tall and is marked as horizontal.
            viewHeight = (int) (viewWidth * r1);
            lengthIcon.setImageResource(R.drawable.horizontal_icon);
            lengthIcon.setBackgroundResource(R.drawable.horizontal_icon_bg);

        }
        // Only contentImage is resized here; the Glide override reads the same
        // viewWidth/viewHeight.
        setViewSize(contentImage, viewWidth, viewHeight);
    }

    /**
     * The view's parent must be a RelativeLayout, because the layout params are cast to
     * RelativeLayout.LayoutParams; any other parent throws ClassCastException.
     */
    public void setViewSize(View view, int w, int h) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLikeListener(OpusItemListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Pops the heart from 0 to 1.2x and settles at 1x over 600 ms with overshoot, then shrinks to
     * 0 over 200 ms while fading out over 300 ms.
     */
    private void playDoubleTapHeart(View heart) {
        heart.setVisibility(View.VISIBLE);
        heart.setAlpha(1f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(heart, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(heart, "scaleY", 0f, 1.2f, 1f);
        // Each shrink animator ends on two 0 values, so the view stays collapsed for the rest of
        // the 200 ms.
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(heart, "scaleX", 1f, 0f, 0f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(heart, "scaleY", 1f, 0f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(heart, "alpha", 1, 0);
        scaleX1.setDuration(600);
        scaleY1.setDuration(600);
        scaleX2.setDuration(200);
        scaleY2.setDuration(200);
        alpha.setDuration(300);
        scaleX1.setInterpolator(new OvershootInterpolator());
        scaleY1.setInterpolator(new OvershootInterpolator());
        scaleX2.setInterpolator(new AccelerateInterpolator());
        scaleY2.setInterpolator(new AccelerateInterpolator());
        set.play(scaleX1).with(scaleY1);
        // The second phase starts after scaleX1 finishes, so a run lasts about 900 ms. The view is
        // left VISIBLE with alpha and scale at 0, which is why each call first resets alpha to 1.
        set.play(scaleX2).with(scaleY2).with(alpha).after(scaleX1);
        set.start();
    }

    /**
     * Callback type for setActionListener.
     */
    public interface ActionListener {
        void onAction();
    }

    /**
     * Callback type for clickListener2, which onClick invokes before handling a text tap.
     */
    public interface ViewClickListener {
        void onViewClick(View view);
    }

    /**
     * Consumes every double tap and confirmed single tap by returning true, even when the login
     * check stops the action.
     */
    private class ArticleGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Always shows the heart and plays the like frames, but calls praiseArticle only while
         * liked is true, so a double tap never removes a like. It needs a bound article.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!CircleLoginFacade.checkLoginById(context, R.integer.遇见页_用户秀_点赞)) {
                return true;
            }

            if (likeBigImage != null) {
                playDoubleTapHeart(likeBigImage);
                playZanFrames();

                // The flag flips only on this like path; an already liked article just replays the
                // animations.
                if (liked) {
                    liked = false;
                    followHelper.praiseArticle(article.art_id);
                }
            }

            return true;
        }

        /**
         * Confirmed single taps arrive only once the detector has ruled out a double tap, so a
         * double tap does not also open the media.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (!CircleLoginFacade.checkLoginById(context, R.integer.秀_点击图片_视频)) {
                return true;
            }

            if (article == null) {
                return true;
            }

            //如果是视频的话
            if (article != null && article.type == 2) {
                // Video type 2 plays through CommonUtils.playVideo with the cover dimensions and
                // the article. Type 1 opens the image browser, and other types open nothing.
                CommonUtils.playVideo(context, article.video_url, article.cover_img_url, article.cover_img_width, article.cover_img_height, true, article);
            } else if (article.type == 1) {//如果是图片的话
                openImageBrowser();
            }
            //点击图片的统计
            if (type == 201) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见页面);
            } else if (type == 202) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_关心_关心_秀页面);
            } else if (type == 204) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_话题主页_话题主页页面);
            } else if (type == 206) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_遇见_遇见_更多页面);
            } else if (type == 203) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_我的_Ta的作品or我的作品页面);
            } else if (type == 205) {
                CircleShenCeStat.trackEventOnPage(context, R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_活动详情页面_活动详情页面);
            }
            // The media event is tracked by page type even when the article type triggered no
            // navigation.
            return true;
        }
    }
}
