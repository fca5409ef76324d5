/*
 * Builds one feed card for a post: a square cover image (or a grey text block when there is no
 * cover), then the title, topic tags and a read count, all added under the inherited mItemView.
 * setData binds a PageDataInfo.OpusPostInfo and keeps it in mPostInfo and mUserId, which the click
 * listeners later read to open the thread detail page or the poster's page and to send analytics
 * events chosen by page_in. Cover images load through Glide with a progress listener that drives
 * an arc progress ring on the UI thread. mContentImgUrl records the last requested cover, so
 * rebinding the same URL skips a reload and a load that finishes late is dropped.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.circle.ThreadDetailInfoPageV175;
import com.velrivex.common.progress.ProgressListener;
import com.velrivex.common.progress.ProgressModelLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import cn.garmevio.communitylib.R;

/**
 * Opus帖子
 */

public class OpusPostView extends OpusDetailShowViewV172 {

    /**
     * Stacks the cover image, the progress ring and the text fallback in one frame, so only the
     * visibility settings in setData decide which one shows.
     */
    private FrameLayout mContentImageLayout;

    private ImageView ivContentImage;

    private ArcProgressBar mProgressBar;

    /**
     * Shown in place of the cover when the post has no cover_img, holding the summary or a
     * placeholder text.
     */
    private TextView mPostTvContent;

    private RelativeLayout mPostFollowCountLayout;

    private TextView mPostTitle;

    private TopicContainerView mPostTopicContainer;

    private TextView mPostReadCount;

    /**
     * Copied from info.user_id in setData; the avatar click opens the user page only when it is
     * non-empty.
     */
    private String mUserId;

    @Override
    public String getUserId() {
        return mUserId;
    }

    private LinearLayout mPostLayout;

    /**
     * Last cover URL passed to Glide, or null after a post without a cover; compared both before
     * loading and when a load finishes.
     */
    private String mContentImgUrl;

    /**
     * Stays null until setData gets non-null info, and openThreadDetailInfoPage does nothing while
     * it is null.
     */
    private PageDataInfo.OpusPostInfo mPostInfo;

    public OpusPostView(Context context) {
        this(context, null);
    }

    public OpusPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initListener, because the listeners are attached to views that
     * initView creates; mItemView and mAvatarLayout come from the superclass constructor.
     */
    public OpusPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView() {

        // 0.由上而下，展示图片、信息、帖子
        // 1.添加图片
        mContentImageLayout = new FrameLayout(mContext);
        LinearLayout.LayoutParams imageContentParams = new LinearLayout.LayoutParams(MP, WC);
        mItemView.addView(mContentImageLayout, imageContentParams);

        ivContentImage = new ImageView(mContext);
        // The image's height is the screen width and its width is match-parent, so on a full-width
        // card the cover is a square cropped to fill it.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(MP, Utils.getScreenW());
        frameParams.gravity = Gravity.CENTER;
        ivContentImage.setFocusable(false);
        ivContentImage.setId(R.id.opusdetailshowview_image_content_id);
        ivContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContentImageLayout.addView(ivContentImage, frameParams);

        // 进度条
        mProgressBar = new ArcProgressBar(mContext);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(WC, WC);
        progressParams.gravity = Gravity.CENTER;
        mProgressBar.setArcBackgroudColor(0x33809fd8);
        mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
        mProgressBar.setArcColor(0xff809fd8);
        mProgressBar.setRadius(Utils.getRealPixel(40));
        // Hidden until the first progress callback of a cover load makes it visible.
        mProgressBar.setVisibility(View.GONE);
        mContentImageLayout.addView(mProgressBar, progressParams);

        // 文字
        mPostTvContent = new TextView(mContext);
        mPostTvContent.setVisibility(GONE);
        mPostTvContent.setLineSpacing(Utils.getRealPixel(13), 1);
        mPostTvContent.setGravity(Gravity.CENTER);
        // Heights are bounded to a scaled range, and at most six lines show with an ellipsis at
        // the end, so a long summary cannot stretch the card.
        mPostTvContent.setMinHeight(Utils.getRealPixel(154));
        mPostTvContent.setMaxHeight(Utils.getRealPixel(310));
        mPostTvContent.setMaxLines(6);
        mPostTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mPostTvContent.setPadding(Utils.getRealPixel(24), Utils.getRealPixel(35), Utils.getRealPixel(24), Utils.getRealPixel(35));
        mPostTvContent.setTextColor(0xff333333);
        mPostTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        FrameLayout.LayoutParams mPostTvContentParams = new FrameLayout.LayoutParams(MP, WC);
        mContentImageLayout.addView(mPostTvContent, mPostTvContentParams);

        // 2.帖子
        mPostLayout = new LinearLayout(mContext);
        mPostLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mPostLayoutParams = new LinearLayout.LayoutParams(MP, WC);
        mItemView.addView(mPostLayout, mPostLayoutParams);

        // (1)帖子标题
        mPostTitle = new TextView(mContext);
        mPostTitle.setTextColor(Color.BLACK);
        mPostTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mPostTitle.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams mPostTitleParams = new LinearLayout.LayoutParams(WC, WC);
        mPostTitleParams.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(28), 0, 0);
        mPostLayout.addView(mPostTitle, mPostTitleParams);

        // (2)活动标签容器
        mPostTopicContainer = new TopicContainerView(mContext);
        LinearLayout.LayoutParams topicContainerParams = new LinearLayout.LayoutParams(MP, WC);
        topicContainerParams.setMargins(0, Utils.getRealPixel(25), 0, 0);
        mPostLayout.addView(mPostTopicContainer, topicContainerParams);

        // (3)阅读人数
        mPostFollowCountLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mPostFollowCountLayoutParam = new LinearLayout.LayoutParams(WC, WC);
        mPostFollowCountLayoutParam.setMargins(Utils.getRealPixel(28), Utils.getRealPixel(22), 0, Utils.getRealPixel(18));
        mPostLayout.addView(mPostFollowCountLayout, mPostFollowCountLayoutParam);
        ImageView imageView = new ImageView(mContext);
        // The icon needs an id so the RIGHT_OF rule on the count text below can refer to it.
        imageView.setId(R.id.opus_post_icon);
        imageView.setImageResource(R.drawable.opus_post_read_icon);
        RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(WC, WC);
        imageViewParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mPostFollowCountLayout.addView(imageView, imageViewParam);
        mPostReadCount = new TextView(mContext);
        mPostReadCount.setTextColor(mContext.getResources().getColor(R.color.opus_view_count_text));
        mPostReadCount.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(WC, WC);
        textParam.leftMargin = Utils.getRealPixel(10);
        textParam.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        textParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mPostFollowCountLayout.addView(mPostReadCount, textParam);

    }

    private void initListener() {
        // A tap anywhere on the card opens the detail page directly, with no click gate and no
        // page-specific event.
        mItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openThreadDetailInfoPage();
            }
        });

        mAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click gate uses a different resource id for page_in 101 than for every other
                // value; when the gate returns false, no event is sent and no page opens.
                if (page_in == 101) {
                    if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像))
                        return;
                } else {
                    if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像))
                        return;
                }

                // Each page_in value sends the click event with its own page resource; a value
                // outside 100 to 105 sends nothing but still falls through to opening the profile.
                if (page_in == 101) {
                    // 遇见【统计】
                    TongJi.add_using_count_id(R.integer.遇见_帖子_点击发布用户头像_昵称);
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    // 遇见-更多【统计】
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 100) {
                    // 关心页进入-【统计】
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 102) {
                    // 我的作品集
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                }

                if (!TextUtils.isEmpty(mUserId))
                    openSomeOnePage(mUserId);
            }
        });

        mPostLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the whole-card listener, a tap on the post area passes the click gate and
                // records a page-specific event before opening the detail page.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见_帖子_点击帖子))
                    return;

                if (page_in == 101) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 104) {
                    // 活动详情
                    CircleShenCeStat.onEventClick(R.string.帖子_帖子所在页面_帖子_点击帖子, R.string.页面_活动详情页面_活动详情页面);
                }

                openThreadDetailInfoPage();

            }
        });

        mPostTopicContainer.setOnItemClickListener(new TopicContainerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tap count is recorded for every page; the extra event is sent only for
                // page_in 101, 105 and 103.
                TongJi.add_using_count_id(R.integer.遇见_帖子_点击话题标签);
                if (page_in == 101) {
                    //遇见_活动_话题标签点击人数
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_话题主页_话题主页页面);
                }
            }
        });
    }

    private void openThreadDetailInfoPage() {
        // Guards against clicks before any post has been bound.
        if (mPostInfo != null) {
            TongJi.add_using_count_id(R.integer.遇见_帖子_点击帖子);
            ThreadDetailInfoPageV175 threadDetailPage = (ThreadDetailInfoPageV175) PageLoader.loadPage(1280105, mContext);
            // A thread_id that is not an integer is caught here, and the page is still popped up
            // afterwards.
            try {
                threadDetailPage.getThreadID(Integer.parseInt(mPostInfo.thread_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommunityLayout.main.popupPage(threadDetailPage, true);
            // The outside listener is told only after the detail page has been pushed.
            if (mOnOpenDetailPageClickListener != null){
                mOnOpenDetailPageClickListener.onOpenPostDetail(mPostInfo);
            }
        }
    }

    @Override
    protected void checkApp() {
        super.checkApp();
        // A skin colour of 0 is treated as no skin, leaving the default arc colour set in
        // initView.
        if (Utils.GetSkinColor() != 0) {
            mProgressBar.setArcColor(Utils.GetSkinColor());
        }
    }

    public void setData(final PageDataInfo.OpusPostInfo info) {
        //检查是否有皮肤设置
        checkApp();

        // These resets run before the null check, so a null info still hides the ring and the
        // come-from row but keeps the previous post's fields and text.
        mProgressBar.setVisibility(GONE);
        mComeFromlayout.setVisibility(View.GONE);
        mPostLayout.setVisibility(View.VISIBLE);
        if (info == null)
            return;
        mPostInfo = info;
        mUserId = info.user_id;
        if (info.user_info != null) {
            setUserInfo(info.user_info);
        }

        // 标签
        if (info.topic != null && info.topic.size() > 0) {
            mPostTopicContainer.setVisibility(VISIBLE);
            mPostTopicContainer.setData(info.topic);
        } else
            mPostTopicContainer.setVisibility(View.GONE);

        // 已关注或是自己
        if ("follow".equals(info.follow_state) || "both".equals(info.follow_state) || (!TextUtils.isEmpty(Configure.getLoginUid()) && Configure.getLoginUid().equals(info.user_id))) {
            // Hidden when the viewer already follows the poster (follow or both) or when the
            // logged-in uid equals the poster's user_id.
            mFollowLayout.setVisibility(View.GONE);
        }
        // 未关注
        else {
            // With an empty follow_state, the follow button is hidden.
            if (!TextUtils.isEmpty(info.follow_state)) {
                // Re-enabled and re-tinted on every bind, since a reused card may carry state from
                // an earlier post.
                mFollowLayout.setClickable(true);
                mFollowLayout.setVisibility(View.VISIBLE);
                Utils.AddSkin(getContext(), mFollowLayoutStateIcon);
                mTvFollow.setTextColor(Utils.GetSkinColor());
            } else {
                mFollowLayout.setVisibility(View.GONE);
            }
        }

        // 3.阅读数
        mPostFollowCountLayout.setVisibility(View.VISIBLE);
        // Only null falls back to "0"; an empty string is shown as it is.
        mPostReadCount.setText(info.view_count == null ? "0" : info.view_count);
        // 3.1标题
        if (!TextUtils.isEmpty(info.title)) {
            mPostTitle.setVisibility(VISIBLE);
            // The typeface and size are set again on each bind, so a reused view starts from the
            // same style.
            mPostTitle.setTypeface(Typeface.DEFAULT);
            mPostTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mPostTitle.setText(info.title);
        } else {
            mPostTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(info.cover_img)) {
            // Same URL as the last request means the image is already loaded or loading, so the
            // reload is skipped; for example, binding cover "a" twice calls Glide once.
            if (!info.cover_img.equals(mContentImgUrl)) {
                mContentImgUrl = info.cover_img;
                mPostTvContent.setVisibility(GONE);
                ivContentImage.setVisibility(VISIBLE);
                glideLoadNormalImage(info.cover_img);
            }
        } else {
            // No cover: the text block replaces the image, using the summary or the fixed fallback
            // string when the summary is empty.
            mPostTvContent.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(info.summary)) {
                mPostTvContent.setText("暂无图片");
            } else {
                mPostTvContent.setText(info.summary);
            }
            ivContentImage.setVisibility(View.GONE);
            mPostTvContent.setBackgroundColor(0xFFF5F5F5);
            // Clearing the URL makes a later post with a cover load again even if its URL matches
            // an earlier one, and makes a pending load for the old URL drop its result.
            mContentImgUrl = null;
        }

    }

    /**
     * Written on the UI thread by each progress update and reset to "" when a load completes.
     */
    private String mUrl;
    /**
     * Set once a load reports done, so that the next progress callback is ignored and clears the
     * flag again.
     */
    private boolean isGone;

    private void glideLoadNormalImage(final String imageUrl) {
        // The custom model loader reports download progress for this request, in addition to
        // Glide's normal fetch.
        Glide.with(mContext)
                .using(new ProgressModelLoader(new ProgressListener() {
                    @Override
                    public void progress(long bytesRead, long contentLength, final boolean done, final String url) {
                        // Swallows exactly one callback after a completed load, then resumes
                        // normal handling.
                        if (isGone) {
                            isGone = false;
                            return;
                        }
                        // Float division turns bytes into a fraction, e.g. 350 of 700 bytes gives
                        // 0.5 for setProgress.
                        final float percent = bytesRead / (float) contentLength;
                        // Progress may arrive off the main thread, so the view changes are posted
                        // to mUIHandler.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUrl = url;
                                // On completion the ring is hidden and isGone is raised; otherwise
                                // the ring is shown and advanced.
                                if (done) {
                                    mProgressBar.setVisibility(View.GONE);
                                    mUrl = "";
                                    isGone = true;
                                } else {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    mProgressBar.setProgress(percent);
                                }
                            }
                        });
                    }
                }))
                .load(imageUrl)
                .centerCrop()
                .override(700, 700)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // A SimpleTarget is used instead of binding Glide to the ImageView, so
                        // this check can drop a result whose URL is no longer the card's current
                        // cover, e.g. after the card was rebound to another post.
                        if (imageUrl.equals(mContentImgUrl)) {
                            ivContentImage.setImageDrawable(resource);
                        }
                    }
                });
    }

}
