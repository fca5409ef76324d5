/*
 * Renders one card of a staggered grid feed. The card shows either an article (reference type 1)
 * or a thread post (type 3), with a cover image, badges, an avatar, a title and a like or visit
 * counter, and it lets the user open the item, open the poster's profile, or like and unlike it. A
 * host configures the card through setPageIn, setBottomType and setUserId before calling one of
 * the two setData overloads, because the article binding reads those values. Cover images load
 * through Glide with a progress loader whose callbacks are posted to UIHandler to drive the arc
 * progress bar. Like and unlike change the icon at once, run the network request on a new thread,
 * and report the outcome to UIHandler as message codes 1 to 4, which restore or confirm the state
 * and the count.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.circle.ThreadDetailInfoPageV175;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.progress.ProgressListener;
import com.velrivex.common.progress.ProgressModelLoader;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.ctrls.AvatarTransformation;
import java.util.HashMap;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;

/**
 * Inflates its item layout once and rebinds it on each setData call, so each bind resets the
 * visibility of the parts it does not use, because a reused card keeps the state of the previous
 * item.
 */
class NewStaggerGridView extends RelativeLayout {

    private Context mContext;

    private FrameLayout mContenimgcontainer; //内容区域图片父容器
    private ImageView mIvContentimage; //内容区域图片
    private ImageView mVideoplayicon; //视频播放图标
    private ArcProgressBar mProgressBar; //圆圈进度条

    private RelativeLayout mPostIconLayout; //帖子图标布局
    private TextView mPostSummary;  //无图帖子的文字描述

    private RelativeLayout mManyImgIconLayout; //多图布局
    private TextView mImgIconNum; //多图数量

    private RelativeLayout mGifIconLayout; //右上角gifIcon标记布局

    private RelativeLayout mVerticalIconLayout; //超高长图标记布局
    private RelativeLayout mHorizantalIconLayout; //超宽图标记布局
    private ImageView mVerticalIcon; //超高长图标记
    private RelativeLayout mBottomContainer; //底部容器（标题文字容器）

    private ImageView mOpusTopicAvatar; //用户头像
    private LinearLayout mCanZanArea; //可点赞的区域
    private ImageView mOpusTopicZan; //点赞图标
    private TextView mOpusTopicPostTitle; //帖子标题
    private TextView mTvZanCount; //点赞数显示
    private ImageView mIvBroswer; //浏览数图片

    private Drawable mZanIcon;
    private AnimationDrawable mAnimationDrawable;

    private OnZanClickListener listener;

    private PageDataInfo.OpusArticleInfo mArticlesInfo; //作品相关信息
    private PageDataInfo.OpusPostInfo mPostInfo; //帖子相关信息

    /**
     * Shorthand for MATCH_PARENT, passed as the image width to setContentImgSize.
     */
    private int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Becomes mOverrideWidth in calculateImageViewWidthAndHeight and bounds the height chosen for
     * very tall or very wide images.
     */
    private int mItemMaxWidth = Utils.getScreenW() / 2 - Utils.getRealPixel(40); //单个item的最大宽度
    /**
     * Glide decode size; it defaults to 400 and is replaced for articles by
     * calculateImageViewWidthAndHeight before loading.
     */
    private int mOverrideWidth = 400;
    private int mOverrideHeight = 400;

    /**
     * True when the next tap on the like area sends a like, false when it sends an unlike; it
     * flips as soon as the user taps and is reset by setLikeState, by the post binding or by
     * UIHandler failure messages.
     */
    private boolean isCanZan = true; //是否可点赞
    /**
     * Local like count shown in mTvZanCount; it is seeded from stats.like_count and moved by one
     * on UIHandler messages 3 and 4 rather than fetched again.
     */
    private int mCurrentZanCount; //当前点赞数

    private int mRfType; //当前引用的类型（1:作品；3:帖子）

    private View mItemView;

    private int mPageIn; //所在页面
    private String mUserId; //所在页面的用户id
    private int mBottomType; //当前底部布局类型

    private String mUrl; //当前加载的url

    /**
     * Reset by close(), so a bind after closing reloads even the same URL.
     */
    private String mContentImgUrl; //记录图片url，防止瀑布流加载多次

    /**
     * Set when a load reports done; the first progress callback after that is ignored and clears
     * the flag.
     */
    private boolean isGone; //进度消失标记

    public NewStaggerGridView(Context context) {
        super(context);
        init(context);
    }

    public NewStaggerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewStaggerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must run before listener setup, because initListener attaches handlers to views
     * found in initView.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        // Inflated without a parent and then added, so the card becomes this layout's child
        // without the root layout params from XML being applied at inflation.
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.opus_topic_uptodate_itemview, null);
        addView(mItemView);
        mContenimgcontainer = (FrameLayout) mItemView.findViewById(R.id.contenimgcontainer);
        mIvContentimage = (ImageView) mItemView.findViewById(R.id.iv_contentimage);
        mVideoplayicon = (ImageView) mItemView.findViewById(R.id.opus_topic_new_videoplayicon);

        // The progress bar is created in code and added last to the FrameLayout image container,
        // so it draws above the content image; it stays hidden until a progress callback arrives.
        mProgressBar = new ArcProgressBar(mContext);
        mProgressBar.setId(R.id.opus_topic_new_progressbar);
        mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
        mProgressBar.setArcColor(0xFF809FD8);
        mProgressBar.setRadius(Utils.getRealPixel(36));
        mProgressBar.setVisibility(GONE);
        mContenimgcontainer.addView(mProgressBar);

        mPostIconLayout = (RelativeLayout) mItemView.findViewById(R.id.post_icon_layout);
        mManyImgIconLayout = (RelativeLayout) mItemView.findViewById(R.id.img_icon_layout);
        mImgIconNum = (TextView) mItemView.findViewById(R.id.img_icon_num);
        mPostSummary = (TextView) mItemView.findViewById(R.id.opus_topic_new_post_summary);
        mGifIconLayout = (RelativeLayout) mItemView.findViewById(R.id.gif_icon_layout);
        mCanZanArea = (LinearLayout) mItemView.findViewById(R.id.can_zan_area);
        mVerticalIcon = (ImageView) mItemView.findViewById(R.id.vertical_icon);
        mVerticalIcon.setClickable(false);
        mVerticalIconLayout = (RelativeLayout) mItemView.findViewById(R.id.vertical_icon_layout);
        mHorizantalIconLayout = (RelativeLayout) mItemView.findViewById(R.id.horizantal_icon_layout);
        mBottomContainer = (RelativeLayout) mItemView.findViewById(R.id.opus_topic_new_bottom_container);
        mOpusTopicPostTitle = (TextView) mItemView.findViewById(R.id.opus_topic_post_title);
        mOpusTopicPostTitle.getPaint().setFakeBoldText(true);
        mOpusTopicAvatar = (ImageView) mItemView.findViewById(R.id.opus_topic_avatar);
        mOpusTopicZan = (ImageView) mItemView.findViewById(R.id.opus_topic_zan);
        mIvBroswer = (ImageView) mItemView.findViewById(R.id.opus_broswer);
        mTvZanCount = (TextView) mItemView.findViewById(R.id.tv_zan_count);

        // A non-zero skin color recolors the progress arc, and this branch is where mZanIcon, the
        // liked-state icon, is loaded.
        if (Utils.GetSkinColor() != 0) {
            mProgressBar.setArcColor(Utils.GetSkinColor());
            mZanIcon = mContext.getResources().getDrawable(R.drawable.grid_zan_icon);
            // SRC_IN makes only the icon's opaque pixels take the red tint.
            if (Community.APP_CODE == 9) { //该版本的点赞图标需着色
                mZanIcon.setColorFilter(0xFFF85552, PorterDuff.Mode.SRC_IN);
            }
        }

    }

    private void initListener() {
        // Whole-card tap: reference type 1 opens the article page, and any other type goes to the
        // thread page, which returns early when no post is bound.
        mItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleShenCeStat.onClickByRes(R.string.话题_话题主页_最新页面_点击查看作品); //神策统计
                if (mRfType == 1) {
                    openCmtPage();
                } else {
                    openThreadDetailInfoPage();
                }
            }
        });

        // The summary is visible only for posts without a cover, so its tap routes straight to the
        // thread page.
        mPostSummary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openThreadDetailInfoPage();
            }
        });

        mOpusTopicAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewOnClickAction.viewOnClick acts as a gate keyed by a resource id; a false
                // result drops the tap.
                if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
                    return;
                }
                // The user id comes from whichever data object matches mRfType, so a card bound as
                // an article opens the article author's profile.
                if (mRfType == 1 && mArticlesInfo != null) {
                    openSomeOnePage(mArticlesInfo.user_id);
                } else if (mRfType == 3 && mPostInfo != null) {
                    openSomeOnePage(mPostInfo.user_id);
                }
            }
        });

        mCanZanArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area is disabled first so repeated taps cannot start a second request;
                // UIHandler messages 1 to 4 each re-enable it, and a refusal by the gate
                // re-enables it at once.
                mCanZanArea.setEnabled(false);
                if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点赞)) {
                    mCanZanArea.setEnabled(true);
                    return;
                }
                // The flag flips before the request so the next tap toggles back. A like starts
                // its animation and request together, while an unlike sends its request only after
                // the scale animation ends.
                if (isCanZan) { //现在显示的是可点赞状态
                    isCanZan = false;
                    startZan();
                    reqZan();
                } else { //现在显示的是可取消点赞状态
                    isCanZan = true;
                    startDisZan();
                }
            }
        });
    }

    //点赞（请求数据）
    private void reqZan() {
        // Runs the like request off the main thread; results reach the views only through
        // UIHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mRfType and the bound data are read when the thread runs, so the request targets
                // whatever item is bound at that moment.
                if (mRfType == 1 && mArticlesInfo != null) {
                    PageDataInfo.ResultMessage resultMessage = ReqData.reqZan(Configure.getLoginUid(), mArticlesInfo.art_id);

                    // close() sets UIHandler to null; checking after the blocking request lets a
                    // closed card skip every UI update and the listener call.
                    if (UIHandler == null) {
                        return;
                    }
                    // A code of 0 is success: message 3 confirms the like and later raises the
                    // count. Any other result sends message 2 to restore the unliked icon,
                    // followed by a toast.
                    if (resultMessage != null && resultMessage.code == 0) {
                        UIHandler.sendEmptyMessage(3);
                        // The listener is called here on the worker thread, not through UIHandler,
                        // with 1 meaning liked.
                        if (listener != null) {
                            listener.onZanClick(mArticlesInfo, 1);
                        }
                    } else {
                        UIHandler.sendEmptyMessage(2);
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null result means no response, so the generic network string
                                // is shown; otherwise the server's msg text is shown.
                                if (resultMessage == null) {
                                    DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), Toast.LENGTH_SHORT);
                                } else {
                                    DialogUtils.showToast(getContext(), resultMessage.msg, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                } else if (mRfType == 3 && mPostInfo != null) {
                    // Thread likes use a different request and result type, whose error text is in
                    // the message field rather than msg.
                    final CircleInfo.YONSuccessInfo zanInfo = ReqData.reqThreadZan(Configure.getLoginUid(), mPostInfo.thread_id);

                    if (UIHandler == null) {
                        return;
                    }
                    if (zanInfo != null && zanInfo.code == 0) {
                        UIHandler.sendEmptyMessage(3);
                        if (listener != null) {
                            listener.onZanClick(mPostInfo, 1);
                        }
                    } else {
                        UIHandler.sendEmptyMessage(2);
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (zanInfo == null) {
                                    DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), Toast.LENGTH_SHORT);
                                } else {
                                    DialogUtils.showToast(getContext(), zanInfo.message, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Swaps in the frame animation and plays it once; the drawable is kept in mAnimationDrawable
     * so UIHandler and close() can stop it.
     */
    private void startZan() {
        mOpusTopicZan.setImageResource(R.drawable.opus_zan_anim);
        mAnimationDrawable = (AnimationDrawable) mOpusTopicZan.getDrawable();
        mAnimationDrawable.setOneShot(true);
        mAnimationDrawable.start();
    }

    //取消点赞（涉及动画执行完毕后执行网络请求）
    private void startDisZan() {
        // The icon switches to the unliked image right away, then scales to 1.2 around its centre
        // for 300 ms and reverses once, about 600 ms in all.
        mOpusTopicZan.setImageResource(R.drawable.grid_diszan_icon);
        ScaleAnimation zanScaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zanScaleAnimation.setDuration(300);
        zanScaleAnimation.setRepeatCount(1);
        zanScaleAnimation.setRepeatMode(Animation.REVERSE);
        zanScaleAnimation.setInterpolator(new LinearInterpolator());
        mOpusTopicZan.startAnimation(zanScaleAnimation);
        // The unlike request is sent only from onAnimationEnd, so it waits for the whole
        // scale-and-reverse cycle.
        zanScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOpusTopicZan.clearAnimation();
                reqDisZan();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //取消点赞（请求数据）
    private void reqDisZan() {
        // Does the same as reqZan, for unliking: success sends message 4 to lower the count,
        // failure sends message 1 to restore the liked icon, and the listener receives 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mRfType == 1 && mArticlesInfo != null) {
                    PageDataInfo.ResultMessage resultMessage = ReqData.reqDisZan(Configure.getLoginUid(), mArticlesInfo.art_id);

                    if (UIHandler == null) {
                        return;
                    }
                    if (resultMessage != null && resultMessage.code == 0) {
                        UIHandler.sendEmptyMessage(4);
                        if (listener != null) {
                            listener.onZanClick(mArticlesInfo, 0);
                        }
                    } else {
                        UIHandler.sendEmptyMessage(1);
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultMessage == null) {
                                    DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), Toast.LENGTH_SHORT);
                                } else {
                                    DialogUtils.showToast(getContext(), resultMessage.msg, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                } else if (mRfType == 3 && mPostInfo != null) {
                    // Thread unlikes use reqThreadDisZan, whose error text is in the message
                    // field.
                    final CircleInfo.YONSuccessInfo disZanInfo = ReqData.reqThreadDisZan(Configure.getLoginUid(), mPostInfo.thread_id);

                    if (UIHandler == null) {
                        return;
                    }
                    if (disZanInfo != null && disZanInfo.code == 0) {
                        UIHandler.sendEmptyMessage(4);
                        if (listener != null) {
                            listener.onZanClick(mPostInfo, 0);
                        }
                    } else {
                        UIHandler.sendEmptyMessage(1);
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (disZanInfo == null) {
                                    DialogUtils.showToast(getContext(), mContext.getString(R.string.network_dead_try_again), Toast.LENGTH_SHORT);
                                } else {
                                    DialogUtils.showToast(getContext(), disZanInfo.message, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 打开图片浏览页
     */
    private void openImageBrowser() {
        ImageBroser imgBroser = new ImageBroser(getContext());
        if (mRfType == 1) {
            ArrayList<String[]> list = new ArrayList<String[]>();
            for (int i = 0; i < mArticlesInfo.source_img_url.size(); i++) {
                String[] sArr = new String[2];
                if (mArticlesInfo.source_img_url_fuzzy != null) {
                    if (i < mArticlesInfo.source_img_url_fuzzy.size()) {
                        sArr[0] = mArticlesInfo.source_img_url_fuzzy.get(i);
                    }
                }
                sArr[1] = mArticlesInfo.source_img_url.get(i);
                list.add(sArr);
            }
            imgBroser.setImages(list, 0);
        }
        CommunityLayout.main.popupPageAnim(imgBroser, 5, false);
    }


    /**
     * 设置作品数据
     */
    public void setData(final PageDataInfo.OpusArticleInfo artInfo) {
        // Post-only views are hidden before the null check, so a reused card does not keep showing
        // post parts, even when artInfo is null.
        mRfType = 1;
        mPostIconLayout.setVisibility(GONE);
        mPostSummary.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mOpusTopicPostTitle.setVisibility(GONE);

        if (artInfo == null) {
            return;
        }
        mArticlesInfo = artInfo;
        // An empty URL and the literal text null both skip sizing and loading, leaving the
        // previous image and size in place.
        if (!TextUtils.isEmpty(artInfo.cover_img_url) && !"null".equals(artInfo.cover_img_url)) {
            // The GIF badge is a substring test on the URL, so any URL containing .gif anywhere
            // shows it.
            if (artInfo.cover_img_url.contains(".gif")) { //判断是否为gif图
                mGifIconLayout.setVisibility(VISIBLE);
            } else {
                mGifIconLayout.setVisibility(GONE);
            }

            // Sizing runs before loading because it sets mOverrideWidth and mOverrideHeight, which
            // the load passes to Glide's override.
            calculateImageViewWidthAndHeight(artInfo.cover_img_width, artInfo.cover_img_height);
            glideLoadNormalImage(artInfo.cover_img_url, mOverrideWidth, mOverrideHeight);
        }

        // Videos hide the tall and wide badges that sizing may have just shown.
        if ("2".equals(artInfo.type)) { //视频类型
            mHorizantalIconLayout.setVisibility(GONE);
            mVerticalIconLayout.setVisibility(GONE);
            mVideoplayicon.setVisibility(VISIBLE); //视频播放图标显示
        } else {
            mVideoplayicon.setVisibility(GONE);
        }

        if (artInfo.source_img_url != null) {
            // With more than one source image, the count badge replaces the tall and wide badges;
            // for example, three images show 3. One image or none leaves those badges as sizing
            // set them.
            if (artInfo.source_img_url.size() > 1) { //多图布局显示
                mManyImgIconLayout.setVisibility(VISIBLE);
                mImgIconNum.setText(String.valueOf(artInfo.source_img_url.size()));
                mVerticalIconLayout.setVisibility(GONE);
                mHorizantalIconLayout.setVisibility(GONE);
            } else {
                mManyImgIconLayout.setVisibility(GONE);
            }
        } else {
            mManyImgIconLayout.setVisibility(GONE);
        }

        // Page 2 moves the like area from the right edge to the left and shows a counter instead
        // of the avatar; removeRule needs API level 17 or higher.
        if (mPageIn == 2) { //底部显示点赞数或浏览数，不显示头像
            mOpusTopicZan.setVisibility(VISIBLE);
            mIvBroswer.setVisibility(GONE);
            mOpusTopicAvatar.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (LayoutParams) mCanZanArea.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            mCanZanArea.setLayoutParams(params);

            mTvZanCount.setVisibility(VISIBLE);
            if (mBottomType == 10) { //底部是点赞数
                setLikeState(artInfo);
                if (artInfo.stats != null) {
                    String zanCount = String.valueOf(artInfo.stats.like_count);
                    mCurrentZanCount = artInfo.stats.like_count;
                    mTvZanCount.setText(zanCount);
                }
                // mUserId must already be set through setUserId, since equals is called on it
                // here.
                if (mUserId.equals(Configure.getLoginUid())) { //本人不可以点赞
                    mCanZanArea.setEnabled(false);
                } else {
                    mCanZanArea.setEnabled(true);
                }
            } else if (mBottomType == 11) { //底部是点赞数，不限制本人
                // Type 11 shows likes and leaves the area's enabled state as it was.
                setLikeState(artInfo);
                if (artInfo.stats != null) {
                    mCurrentZanCount = artInfo.stats.like_count;
                    String zanCount = String.valueOf(mCurrentZanCount);
                    mTvZanCount.setText(zanCount);
                }
            } else { //底部是浏览数
                // This branch shows the visit count with the browse icon, but mCurrentZanCount
                // still tracks likes.
                mCanZanArea.setEnabled(false);
                mOpusTopicZan.setVisibility(GONE);
                mIvBroswer.setVisibility(VISIBLE);
                if (artInfo.stats != null) {
                    mCurrentZanCount = artInfo.stats.like_count;
                    mTvZanCount.setText(String.valueOf(artInfo.stats.visit_count));
                }
            }
        } else {
            // Outside page 2, the avatar is shown and loaded and the count is hidden, while the
            // like state is still applied to the icon.
            mTvZanCount.setVisibility(GONE);
            mOpusTopicAvatar.setVisibility(VISIBLE);
            if (artInfo.user_info != null) {
                Glide.with(mContext).load(artInfo.user_info.avatar).transform(new AvatarTransformation(mContext)).into(mOpusTopicAvatar);
            }
            setLikeState(artInfo);
        }
    }

    //设置点赞状态
    private void setLikeState(PageDataInfo.OpusArticleInfo artInfo) {
        // An is_like of 1 marks liked and 0 marks unliked; any other value, or null actions, keeps
        // the previous flag and icon.
        if (artInfo.actions != null) {
            if (artInfo.actions.is_like == 1) {
                isCanZan = false;
                mOpusTopicZan.setImageDrawable(mZanIcon);
            } else if (artInfo.actions.is_like == 0) {
                isCanZan = true;
                mOpusTopicZan.setImageResource(R.drawable.grid_diszan_icon);
            }
        }
    }

    /**
     * 设置帖子数据
     */
    public void setData(final PageDataInfo.OpusPostInfo postInfo) {
        // Posts show the post badge instead of the article badges, so all four article badges are
        // hidden before the null check.
        mRfType = 3;
        mManyImgIconLayout.setVisibility(GONE);
        mGifIconLayout.setVisibility(GONE);
        mVerticalIconLayout.setVisibility(GONE);
        mHorizantalIconLayout.setVisibility(GONE);
        mPostIconLayout.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);

        mProgressBar.setVisibility(GONE);
        if (postInfo == null) {
            return;
        }

        mPostInfo = postInfo;
        // A post without a cover shows its summary in the image area, falling back to fixed text
        // when the summary is empty too.
        if (TextUtils.isEmpty(postInfo.cover_img)) { //无图片帖的处理
            mProgressBar.setVisibility(GONE);
            mIvContentimage.setVisibility(GONE);
            mPostSummary.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(postInfo.summary)) {
                mPostSummary.setText(postInfo.summary);
            } else {
                mPostSummary.setText("暂无图片");
            }
        } else {
            mPostSummary.setVisibility(GONE);
            mIvContentimage.setVisibility(VISIBLE);
            // Post covers use a fixed height of getRealPixel(320) and a fixed 400 by 400 decode,
            // unlike articles, which derive their size from the cover dimensions.
            setContentImgSize(MP, Utils.getRealPixel(320));

            glideLoadNormalImage(postInfo.cover_img, 400, 400);
        }

        // Follows the same like-state rule as setLikeState, read from the post itself rather than
        // from an actions object.
        if (postInfo.is_like == 1) {
            isCanZan = false;
            mOpusTopicZan.setImageDrawable(mZanIcon);
        } else if (postInfo.is_like == 0) {
            isCanZan = true;
            mOpusTopicZan.setImageResource(R.drawable.grid_diszan_icon);
        }
        if (postInfo.user_info != null) {
            Glide.with(mContext).load(postInfo.user_info.avatar).transform(new AvatarTransformation(mContext)).into(mOpusTopicAvatar);
        }

        // The title is only set when it is non-empty. Otherwise it is hidden.
        if (!TextUtils.isEmpty(postInfo.title)) {
            mOpusTopicPostTitle.setVisibility(VISIBLE);
            mOpusTopicPostTitle.setText(postInfo.title);
        } else {
            mOpusTopicPostTitle.setVisibility(GONE);
        }
    }

    //利用Glide加载图片（带进度显示）
    private void glideLoadNormalImage(String url, int overrideWidth, int overrideHeight) {
        // The image is made visible even when the URL matches and the load is skipped, because a
        // previous post bind may have hidden it.
        mIvContentimage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(mContentImgUrl) && mContentImgUrl.equals(url)) { //防止瀑布流加载图片时多次加载同一张图片
            return;
        }
        mContentImgUrl = url;
        // The old bitmap is cleared before the new load, so a reused card does not show the
        // previous item's image while the new one downloads.
        mIvContentimage.setImageBitmap(null);
        ProgressModelLoader progressModelLoader = new ProgressModelLoader(new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done, final String nurl) {
                if (isGone) {
                    isGone = false;
                    return;
                }
                // A fraction from 0 to 1 for the arc; for example, 512 of 2048 bytes gives 0.25.
                // It is computed on the loader's thread and captured by the posted runnable.
                float progress = (float) bytesRead / (float) contentLength;
                // UIHandler is copied to a local so that close() setting the field to null cannot
                // take effect between the check and the post call.
                final Handler handler = UIHandler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUrl = nurl;
                        // On completion the bar hides and the play icon returns only for articles
                        // of type 2; while loading, the play icon is hidden so it does not overlap
                        // the bar.
                        if (done) {
                            mProgressBar.setVisibility(GONE);
                            mUrl = "";
                            isGone = true;
                            if (mRfType == 1 && mArticlesInfo != null) {
                                if ("2".equals(mArticlesInfo.type)) {
                                    mVideoplayicon.setVisibility(VISIBLE);
                                } else {
                                    mVideoplayicon.setVisibility(GONE);
                                }
                            } else {
                                mVideoplayicon.setVisibility(GONE);
                            }
                        } else {
                            mProgressBar.setVisibility(VISIBLE);
                            mProgressBar.setProgress(progress);
                            mVideoplayicon.setVisibility(GONE);
                        }
                    }
                });
            }
        });

        // asBitmap decodes a single frame, so a GIF cover shows as a still image with the badge;
        // DiskCacheStrategy.ALL caches both the source and the resized result on disk.
        Glide.with(mContext).using(progressModelLoader).load(url)
                .asBitmap().centerCrop().override(overrideWidth, overrideHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvContentimage);
    }

    /**
     * Derives the display height from the cover aspect ratio, comparing it to 9:16 and 16:9 after
     * all three ratios are rounded to two decimals by Utils.formatData.
     */
    public void calculateImageViewWidthAndHeight(int width, int height) {
        mOverrideHeight = height;
        mOverrideWidth = mItemMaxWidth;

        float imgRatio = Utils.formatData((width * 1.0f / height), 2);
        float imgRatioMin = Utils.formatData((9 / 16f), 2);
        float imgRatioMax = Utils.formatData((16 / 9f), 2);
        float imgRatioDef = Utils.getRealPixel(320) / (float) width;

        // For example, an 800 by 600 image has ratio 1.33, inside the range, so the height is 600
        // times getRealPixel(320)/800, which is 240 when getRealPixel(320) returns 320.
        if (imgRatio >= imgRatioMin && imgRatio <= imgRatioMax) { //在规定范围内
            mVerticalIconLayout.setVisibility(GONE);
            mHorizantalIconLayout.setVisibility(GONE);
            mOverrideHeight = (int) (height * imgRatioDef);
        } else if (imgRatio < imgRatioMin) { //长图，显示超高标签
            // A 300 by 1200 image has ratio 0.25, below the minimum, so the height becomes
            // mItemMaxWidth divided by the rounded 9/16 ratio, close to 1.8 times the item width.
            mVerticalIconLayout.setVisibility(VISIBLE);
            mHorizantalIconLayout.setVisibility(GONE);
            mOverrideHeight = (int) (mOverrideWidth / imgRatioMin);
        } else if (imgRatio > imgRatioMax) { //宽图，显示超宽标签
            // Wide images take a height of mItemMaxWidth times the rounded 9/16 ratio, so a 2000
            // by 500 image (ratio 4) gets a height a little over half the item width.
            mVerticalIconLayout.setVisibility(GONE);
            mHorizantalIconLayout.setVisibility(VISIBLE);
            mOverrideHeight = (int) (mOverrideWidth * imgRatioMin);
        }
        // Only the height is applied to the layout, with the width set to MATCH_PARENT, while
        // mOverrideWidth feeds only Glide's decode size.
        setContentImgSize(MP, mOverrideHeight);
    }

    /**
     * The cast requires the content image's parent to be a FrameLayout.
     */
    public void setContentImgSize(int w, int h) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvContentimage.getLayoutParams();
        params.width = w;
        params.height = h;
        mIvContentimage.setLayoutParams(params);
    }

    //打开帖子详情页面
    private void openThreadDetailInfoPage() {
        // thread_id must also parse as an int, because Integer.parseInt throws on any other text.
        if (mPostInfo == null || TextUtils.isEmpty(mPostInfo.thread_id)) {
            return;
        }
        // The cast requires PageLoader to return a ThreadDetailInfoPageV175 for this id.
        ThreadDetailInfoPageV175 detailInfoPage = (ThreadDetailInfoPageV175) PageLoader.loadPage(
                1280105, mContext);
        detailInfoPage.getThreadID(
                Integer.parseInt(mPostInfo.thread_id)
        );
        CommunityLayout.main.popupPage(detailInfoPage, true);
    }

    private void openSomeOnePage(String userId) {
        if (userId == null) {
            return;
        }
        // The profile page is shown first and receives the user id afterwards.
        SomeonePageV174 someonePage = (SomeonePageV174) PageLoader.loadPage(
                1280175, getContext());
        CommunityLayout.main.popupPage(someonePage);
        someonePage.setUserId(userId);
    }

    //打开对应的作品详情页
    private void openCmtPage() {
        // Does nothing without a bound article; the page receives its parameters as a map keyed by
        // string.
        if (mArticlesInfo != null) {
            // The article page (1280073) opens without the keyboard.
            HashMap<String, Object> param = new HashMap<>();
            param.put("art_id", mArticlesInfo.art_id);
            param.put("IS_OPEN_KEY_BOARD_KEY", false);
            ActivityLoader.startActivity(getContext(), "1280073", param);
        }
    }

    /**
     * The listener is invoked from the request worker thread, not from the main thread.
     */
    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        listener = onZanClickListener;
    }

    /**
     * Drops the bound data, clears Glide's memory cache for the whole app, and empties and then
     * nulls UIHandler, so pending messages are dropped and later worker or progress callbacks skip
     * UI work.
     */
    public void close() {
        mContentImgUrl = null;
        mPostInfo = null;
        mArticlesInfo = null;
        Glide.get(mContext).clearMemory();
        if (UIHandler != null) {
            UIHandler.removeCallbacksAndMessages(null);
            UIHandler = null;
        }

        // Stops the animation and clears each frame's callback and then the drawable's, so they no
        // longer reference this view.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); ++i) {
                Drawable frame = mAnimationDrawable.getFrame(i);
                frame.setCallback(null);
            }
            mAnimationDrawable.setCallback(null);
        }
    }

    /**
     * Bound to the looper of the thread that creates the card. Message codes: 1 means the unlike
     * failed, 2 the like failed, 3 the like succeeded and 4 the unlike succeeded.
     */
    private Handler UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //取消点赞失败 还原点赞状态
                    mCanZanArea.setEnabled(true);
                    // Restores the liked state that the user tried to leave.
                    isCanZan = false;
                    mOpusTopicZan.setImageDrawable(mZanIcon);
                    break;

                case 2:
                    //点赞失败 还原状态
                    mCanZanArea.setEnabled(true);
                    // Stops the frame animation mid-play and returns to the unliked icon.
                    isCanZan = true;
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop(); //停止动画
                    }
                    mOpusTopicZan.setImageResource(R.drawable.grid_diszan_icon);
                    break;

                // The 1230 ms delay lets the one-shot like animation finish before the count rises
                // and the static liked icon replaces it; for example, a count of 7 then shows 8.
                case 3:
                    //点赞成功 动画结束后更新点赞数
                    mOpusTopicZan.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCanZanArea.setEnabled(true);
                            mTvZanCount.setText(String.valueOf(++mCurrentZanCount));
                            if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
                                mAnimationDrawable.stop();
                            }
                            mOpusTopicZan.setImageDrawable(mZanIcon);
                        }
                    }, 1230);
                    break;

                case 4:
                    //取消点赞成功 更新点赞数
                    mCanZanArea.setEnabled(true);
                    // The count drops by one at once, so 8 becomes 7; startDisZan has already
                    // switched the icon.
                    mTvZanCount.setText(String.valueOf(--mCurrentZanCount));
                    break;
            }
        }
    };

    //设置所在的页面
    public void setPageIn(int pageIn) {
        // Only the value 2 changes the article layout; it is read at the next setData and is not
        // applied to the current bind.
        mPageIn = pageIn;
    }

    //设置底部布局类型
    public void setBottomType(int bottomType) {
        // Consulted only for articles on page 2: 10 shows likes and disables liking your own work,
        // 11 shows likes without that block, and any other value shows visits.
        mBottomType = bottomType;
    }

    //设置所在页面的用户id
    public void setUserId(String userId) {
        // Compared with the login uid when the bottom type is 10, so in that case it must be set
        // before setData.
        mUserId = userId;
    }
}
