/*
 * Builds and drives the detail card of one posted work. The card has an author header with a
 * follow button, a media area holding a video, a GIF, an image pager or one tall image, linked
 * text, a topic or activity label, a location, and a like, comment and share row. The constructors
 * build the tree once, initListener wires the clicks and registers an Event listener, and setData
 * fills the tree from a PageDataInfo.OpusInfo and picks which media view is visible. Like and
 * follow requests run on new threads and report back through mHandler, whose numbered messages
 * change counts, icons and clickability. closeIgmScroller releases the pager, the video and the
 * event registration.
 */
package com.velrivex.common.friendpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.circle.ActivityInfoPage172;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.linktextview1.ClickSpanBuilder;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.MasterImageView;
import com.velrivex.ctrls.OnAnimationClickListener;
import com.velrivex.ctrls.TopicContainerView;
import com.velrivex.ctrls.listvideocontrol.ListVideoView;
import com.velrivex.ctrls.wrapheightgallery.WHRect;
import com.velrivex.ctrls.wrapheightgallery.WrapHeightViewPager;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.DrawableUtil;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.e;
import com.yanzhenjie.permission.f;

import java.util.ArrayList;
import java.util.List;

/**
 * 秀详情展示View
 */

public class OpusDetailShowViewV2 extends RelativeLayout {
	private static final String TAG = "OpusDetailShowViewV2";

	private MasterImageView ivIcon;
	private ImageView ivSexIcon;
	private TextView tvName;
	private TextView tvTime;
	private LinearLayout mFollowLayout;
	private TextView mFollowTv;
	private ImageView mFollowIcon;
	private LinearLayout mMainLayout;
	private ImageView ivContentImage;
	public ImageView mLongImgIcon;
	private ImageView ivLevel, ivTagIcon;
	public ImageView ivCommentIcon;
	private ImageView ivTimeIcon;
	private ImageView ivZanIcon;
	private TextView mTvSecret;
	private ImageView gifView;
	TextView mActLabel;
	RelativeLayout gifContainer;
	/**
	 * Shorthand for the two layout size constants used throughout initView.
	 */
	private int MP = LayoutParams.MATCH_PARENT;
	private int WC = LayoutParams.WRAP_CONTENT;
	/**
	 * Target decode size passed to ListViewImgLoader for cover images; initialize sets 640 on
	 * screens wider than 720 pixels and 440 otherwise.
	 */
	private int size = 440;
	private ImageView mTemplateIcon;
	private TextView mTemplateText;
	private LinearLayout mTemplateLayout;
	/**
	 * Loader handed in by setData; the avatar and video cover loads in setData go through it.
	 */
	ListViewImgLoader mLoader;
	TopicContainerView topicLayout;

	/**
	 * Told the post and 1 after a successful like, or the post and 0 after a successful unlike.
	 */
	private OnZanClickListener listener;
	/**
	 * Post currently shown; set by setData and read by every click handler and by the worker
	 * threads, which take artId and userId from it at request time.
	 */
	private PageDataInfo.OpusInfo mInfo;
	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the view;
	 * worker threads send it numbered messages so all view changes happen there. Codes 1 and 2 are
	 * the like and unlike transitions, 3 and 4 only set isCanZan, 14 and 15 lock and unlock the
	 * like button, and the rest show toasts, hide parts or report counts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Like: counts up first so setZanLayoutstate shows the new total, e.g. 4 becomes
				// "5" followed by the like suffix.
				currentZanCount++;
				setZanLayoutstate(true);
				// The static icon is set before the animation list so the view starts from a known
				// drawable; the list then plays once and stops on its last frame.
				ivZanIcon.setImageResource(R.drawable.opus_zan_icon);
				ivZanIcon.setImageResource(R.drawable.opus_zan_anim);
				mAnimationDrawable = (AnimationDrawable) ivZanIcon.getDrawable();
				mAnimationDrawable.setOneShot(true);
				mAnimationDrawable.start();
				// False means the post is now liked, so the next tap on zanlayout takes the unlike
				// branch.
				isCanZan = false;
			} else if (msg.what == 2) {
				// Unlike: the total stays visible while likes remain, e.g. 3 goes to 2 and shows
				// "2" plus the suffix, while 1 going to 0 hides it.
				currentZanCount--;
				if (currentZanCount > 0) {
					setZanLayoutstate(true);
				} else {
					setZanLayoutstate(false);
				}
				ivZanIcon.setImageResource(R.drawable.opus_zan_dark);
				// Pulses the icon to 1.2 times its size around its centre and back, 300 ms each
				// way because of the one reversed repeat.
				ScaleAnimation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(300);
				animation.setRepeatCount(1);
				animation.setRepeatMode(ScaleAnimation.REVERSE);
				animation.setInterpolator(new LinearInterpolator());
				ivZanIcon.startAnimation(animation);
				isCanZan = true;
			} else if (msg.what == 3) {
				isCanZan = false;
			} else if (msg.what == 4) {
				isCanZan = true;
			} else if (msg.what == 5) {
				// Code 5 hides the whole author header.
				mUserInfoLayout.setVisibility(GONE);
			} else if (msg.what == 6) {
				// Code 6 is sent by cmtPlus after it rewrites mInfo.commentCount, so the listener
				// receives the new total on the handler thread.
				if (mRefreshListener != null) {
					mRefreshListener.getCount(Integer.parseInt(mInfo.commentCount));
				}
			} else if (msg.what == 7) {
				setZanLayoutstate(false);
			} else if (msg.what == 8) {
				// Codes 8 and 9 carry the toast text in the Bundle under "message" and the page to
				// close in msg.obj; both are handled the same way.
				Bundle bundle = msg.getData();
				Toast.makeText(getContext(), (String) bundle.get("message"), Toast.LENGTH_SHORT).show();
				//直接关闭页面
				CommunityLayout.main.closePopupPage((IPage) msg.obj);
			} else if (msg.what == 9) {
				Bundle bundle = msg.getData();
				Toast.makeText(getContext(), (String) bundle.get("message"), Toast.LENGTH_SHORT).show();
				//直接关闭页面
				CommunityLayout.main.closePopupPage((IPage) msg.obj);
			} else if (msg.what == 10) {
				//举报失败
				Toast.makeText(getContext(), "举报失败，请检查网络", Toast.LENGTH_SHORT).show();
				// Code 10 also closes the page passed in msg.obj after its toast.
				CommunityLayout.main.closePopupPage((IPage) msg.obj);
			} else if (msg.what == 11) {
				Toast.makeText(getContext(), "不能删除别人的作品", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 13) {
				Toast.makeText(getContext(), "点赞失败，请检查网络", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 14) {
				// Codes 14 and 15 bracket the like request so taps are ignored while it is in
				// flight.
				zanlayout.setClickable(false);
			} else if (msg.what == 15) {
				zanlayout.setClickable(true);
			}
		}
	};
	/**
	 * Shows "<count><suffix>" under the action row; hidden when the count is zero.
	 */
	TextView ZanText;
	TextView commentText;
	private ShieldMaskView mMaskView;
	private AnimationDrawable mAnimationDrawable;
	private Bitmap mShareImage;
	private ImageView mShareIcon;
	private LinearLayout llayout, llayout11, llayout3, mShareLayout;
	/**
	 * Which page hosts the card; tvName's click picks its click gate from it. It starts as
	 * FRIEND_PAGE.
	 */
	private int page_in = FRIEND_PAGE;
	/**
	 * True when the post is not liked; it picks the like or unlike branch on the next tap, and
	 * only mHandler writes it.
	 */
	private boolean isCanZan = true;
	private RelativeLayout mImgContentLayout;
	public WrapHeightViewPager imgChangeView;
	private RelativeLayout rlayout1;
	private RelativeLayout rlayout;
	private LinearLayout taglayout;
	public LinearLayout cmtlayout;
	LinearLayout mLocationContainer;
	TextView mLocationView;
	ListVideoView mListVideoView;
	private ImageView mVideoPlayerIcon;
	private LocationFloatView mLocationFloatView;
	private TextView tvTagName;
	public TextView tvComment;
	private TextView tvShare;
	private TextView tvZan;
	private LinearLayout zanlayout;
	private LinearLayout namelayout;
	private LinearLayout remakelayout;
	private TextView tvComeFrom;
	private TextView tvContent;
	/**
	 * Like count shown in ZanText; setData seeds it from mInfo.likeCount and messages 1 and 2 move
	 * it, without writing back to mInfo.
	 */
	private int currentZanCount = 0;
	private int currentCmtCount = 0;
	private LinearLayout mUserInfoLayout;
	/**
	 * Starts with the one blank CmtInfo that initialize adds.
	 */
	private List<PageDataInfo.CmtInfo> cmtData = new ArrayList<>();
	private PageDataInfo.CmtInfo firstInfo;
	private int mIndex = 0;//当前显示图片的索引
	OnRefreshCommentCount mRefreshListener;
	/**
	 * Host page codes compared against page_in.
	 */
	public static final int FRIEND_PAGE = 100;
	public static final int MEET_USER_SHOW = 101;
	public static final int USER_SHOW_PAGE = 102;
	public static final int OPUS_TOPIC_PAGE = 103;
	/**
	 * Optional callback run before the image browser opens from the pager or the single image.
	 */
	private View.OnClickListener bigimagelistener;
	private OnSomethingClickListener mOpusDeleteBtnClickListener;

	// 禁止父控件拦截触摸事件
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			getParent().requestDisallowInterceptTouchEvent(true);
			// Returning false leaves the event to the touched view's own handling; only the
			// parent's interception is turned off.
			return false;
		}
	};

	/**
	 * Shows the like total from currentZanCount with the localized suffix, or hides it when flag
	 * is false; callers choose the flag from the count.
	 */
	private void setZanLayoutstate(boolean flag) {
		if (flag) {
			ZanText.setVisibility(VISIBLE);
			ZanText.setText(currentZanCount + Utils.getString(getContext(), R.string.opus_details_zan));
		} else {
			ZanText.setVisibility(GONE);
		}
	}

	/**
	 * Receives the comment total after cmtPlus changes it.
	 */
	public interface OnRefreshCommentCount {
		void getCount(int totalCount);
	}

	public void setOnZanClickListener(OnZanClickListener zanClickListener) {
		listener = zanClickListener;
	}

	public OpusDetailShowViewV2(Context context) {
		super(context);
		// All three constructors build the full view tree at once, so every view field is set as
		// soon as construction returns.
		initialize(context);
	}

	public OpusDetailShowViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public OpusDetailShowViewV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		// Screens wider than 720 pixels decode covers at 640, others at 440.
		if (Utils.getScreenW() > 720) {
			size = 640;
		} else {
			size = 440;
		}
		setBackgroundColor(0xfff5f5f5);
		firstInfo = new PageDataInfo.CmtInfo();

		// cmtData always starts with this placeholder entry.
		cmtData.add(firstInfo);
		initView(context);
	}

	/**
	 * Builds the tree. The root RelativeLayout holds mMainLayout and the floating ivAnim.
	 * mMainLayout holds the white card llayout, which stacks header, media area, text, activity
	 * label, topics, location, action row, divider and like total in that order. Views whose
	 * visibility setData decides are created GONE.
	 */
	private void initView(Context context) {
		RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams linearParams;
		RelativeLayout.LayoutParams rlp;
		mMainLayout = new LinearLayout(context);
		// The id lets ivAnim align to this layout's bottom at the end of initView.
		mMainLayout.setId(R.id.opusdetailshowview_alayout_id);
		// 20 scaled pixels of bottom padding, which setViewPadding removes.
		mMainLayout.setPadding(0, 0, 0, Utils.getRealPixel(20));
		mMainLayout.setOrientation(LinearLayout.VERTICAL);
		mMainLayout.setLayoutParams(wrapLayoutParams);
		addView(mMainLayout);

		wrapLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llayout = new LinearLayout(context);
		llayout.setBackgroundColor(0xffffffff);
		llayout.setOrientation(LinearLayout.VERTICAL);
		llayout.setLayoutParams(wrapLayoutParams);
		mMainLayout.addView(llayout);

		//用户信息
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mUserInfoLayout = new LinearLayout(context);
		mUserInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearParams.topMargin = Utils.getRealPixel(20);
		linearParams.bottomMargin = Utils.getRealPixel(20);
		mUserInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		mUserInfoLayout.setLayoutParams(linearParams);
		llayout.addView(mUserInfoLayout);
		//用户头像
		ivIcon = new MasterImageView(context);
		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel(71), Utils.getRealPixel(71));
		linearParams.leftMargin = Utils.getRealPixel(28);
		linearParams.rightMargin = Utils.getRealPixel(16);
		ivIcon.setFocusable(false);
		mUserInfoLayout.addView(ivIcon, linearParams);
		//右边的信息布局（昵称、性别、等级、时间、来自）
		linearParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the name column take all the width left between the avatar and the follow
		// button.
		linearParams.weight = 1.0f;
		llayout11 = new LinearLayout(context);
		llayout11.setOrientation(LinearLayout.VERTICAL);
		llayout11.setLayoutParams(linearParams);
		mUserInfoLayout.addView(llayout11);
		//昵称、性别、等级
		namelayout = new LinearLayout(context);
		// The name row and the time row below it each get weight 1 of the column height.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		linearParams.weight = 1.0f;
		namelayout.setOrientation(LinearLayout.HORIZONTAL);
		namelayout.setLayoutParams(linearParams);
		llayout11.addView(namelayout);
		//用户名称
		tvName = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		tvName.setText("");
		linearParams.rightMargin = Utils.getRealPixel(10);
		tvName.getPaint().setFakeBoldText(true);
		tvName.setTextColor(0xff333333);
		tvName.setMaxWidth((int) getResources().getDimension(R.dimen.custom_nickname_width));//设置最大宽度
		tvName.setMaxLines(1);
		tvName.setEllipsize(TextUtils.TruncateAt.END);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
		namelayout.addView(tvName, linearParams);

		//性别
		ivSexIcon = new ImageView(context);
		ivSexIcon.setVisibility(GONE);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(10);
		linearParams.topMargin = Utils.getRealPixel(2);
		ivSexIcon.setImageResource(R.drawable.user_male_icon);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		namelayout.addView(ivSexIcon, linearParams);

		//等级图标
		ivLevel = new ImageView(context);
		ivLevel.setVisibility(GONE);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.topMargin = Utils.getRealPixel(2);
		namelayout.addView(ivLevel, linearParams);

		//时间、来源、仅自己可见
		remakelayout = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(WC, 0);
		linearParams.weight = 1.0f;
		linearParams.topMargin = Utils.getRealPixel(6);
		remakelayout.setOrientation(LinearLayout.HORIZONTAL);
		remakelayout.setLayoutParams(linearParams);
		remakelayout.setGravity(Gravity.CENTER_VERTICAL);
		llayout11.addView(remakelayout);

		//时间
		RelativeLayout rl = new RelativeLayout(getContext());
		linearParams = new LinearLayout.LayoutParams(MP, WC);
		linearParams.rightMargin = Utils.getRealPixel(10);
		remakelayout.addView(rl, linearParams);

		tvTime = new TextView(context);
		rlp = new RelativeLayout.LayoutParams(WC, WC);
		tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		tvTime.setText("");
		tvTime.setTextColor(0xff898989);
		rl.addView(tvTime, rlp);

		//来源
		tvComeFrom = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(18);
		tvComeFrom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		tvComeFrom.setText("");
		tvComeFrom.setTextColor(0xff898989);
		remakelayout.addView(tvComeFrom, linearParams);

		//仅自己可见
		mTvSecret = new TextView(context);
		mTvSecret.setText(R.string.secret_only_me);
		mTvSecret.setTextColor(0xff898989);
		mTvSecret.setVisibility(GONE);
		mTvSecret.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		// setCompoundDrawables draws the drawable at its own bounds, so they are set from its size
		// first.
		Drawable drawable = context.getResources().getDrawable(R.drawable.opus_mysecret_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTvSecret.setCompoundDrawables(drawable, null, null, null);
		mTvSecret.setCompoundDrawablePadding(Utils.getRealPixel(4));
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		remakelayout.addView(mTvSecret, linearParams);

		//关注
		mFollowLayout = new LinearLayout(context);
		mFollowLayout.setGravity(Gravity.CENTER);

		mFollowLayout.setBackground(getResources().getDrawable(R.drawable.found_follow_stroke_bg));
		mFollowLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel(124), Utils.getRealPixel(50));
		linearParams.rightMargin = Utils.getRealPixel(28);
		mUserInfoLayout.addView(mFollowLayout, linearParams);

		mFollowIcon = new ImageView(context);
		mFollowIcon.setImageResource(R.drawable.mine_follow_add_icon);
		// The plus icon and the label take the skin colour from Utils.
		Utils.AddSkin(getContext(), mFollowIcon);
		mFollowTv = new TextView(context);
		mFollowTv.setText(R.string.follow);
		mFollowTv.setTextColor(Utils.GetSkinColor());
		mFollowTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mFollowTv.setPadding(0, 0, 0, Utils.getRealPixel(1));

		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel(20), Utils.getRealPixel(20));
		linearParams.rightMargin = Utils.getRealPixel(8);
		mFollowLayout.addView(mFollowIcon, linearParams);

		linearParams = new LinearLayout.LayoutParams(WC, WC);
		mFollowLayout.addView(mFollowTv, linearParams);

		// Starts in the not-followed look until setData reads follow_state.
		checkFollowState(false);

		// Media area: the pager, single image, video, play icon and GIF container are stacked in
		// one RelativeLayout, and setData shows the one that matches the post.
		mImgContentLayout = new RelativeLayout(context);
		linearParams = new LinearLayout.LayoutParams(MP, WC);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		mImgContentLayout.setId(R.id.opusdetailshowview_imglayout_id);
		mImgContentLayout.setLayoutParams(linearParams);
		llayout.addView(mImgContentLayout);
		//多图
		imgChangeView = new WrapHeightViewPager(context);
		imgChangeView.setId(R.id.opusdetailshowview_ish_id);
		rlp = new RelativeLayout.LayoutParams(MP, WC);
		mImgContentLayout.addView(imgChangeView, rlp);
		//单张内容图片
		ivContentImage = new ImageView(context);
		ivContentImage.setId(R.id.opusdetailshowview_imagecontent_id);
		// Square placeholder as tall as the screen is wide; setData or
		// calculateImageViewWidthAndHeight2 replaces these params.
		rlp = new RelativeLayout.LayoutParams(MP, Utils.getScreenW());
		ivContentImage.setVisibility(GONE);
		ivContentImage.setFocusable(false);
		ivContentImage.setScaleType(ScaleType.FIT_CENTER);
		rlp.addRule(CENTER_IN_PARENT);
		mImgContentLayout.addView(ivContentImage, rlp);
		//视频
		mListVideoView = new ListVideoView(context);
		mListVideoView.setVisibility(GONE);
		mImgContentLayout.addView(mListVideoView, new RelativeLayout.LayoutParams(MP, Utils.getScreenW()));
		mVideoPlayerIcon = new ImageView(context);
		rlp = new RelativeLayout.LayoutParams(WC, WC);
		mVideoPlayerIcon.setVisibility(GONE);
		mVideoPlayerIcon.setScaleType(ScaleType.FIT_CENTER);
		mVideoPlayerIcon.setImageResource(R.drawable.preview_video_icon);
		rlp.addRule(CENTER_IN_PARENT);
		mImgContentLayout.addView(mVideoPlayerIcon, rlp);

		gifContainer = new RelativeLayout(context);
		gifContainer.setVisibility(GONE);
		// The GIF area has a fixed height of 362 scaled pixels; setData sizes gifView's width from
		// the image ratio.
		mImgContentLayout.addView(gifContainer, new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(362)));
		gifView = new ImageView(context);
		gifView.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams gifParam = new RelativeLayout.LayoutParams(WC, MP);
		gifParam.addRule(CENTER_IN_PARENT);

		gifContainer.addView(gifView, gifParam);

		//位置文本
		mLocationFloatView = new LocationFloatView(getContext());
		tvContent = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(MP, WC);
		tvContent.setText("");
		tvContent.setLineSpacing(Utils.getRealPixel(10), 1); //固定的行间距，所以将系数置为1
		linearParams.leftMargin = Utils.getRealPixel(26);
		linearParams.rightMargin = Utils.getRealPixel(26);
		linearParams.topMargin = Utils.getRealPixel(25);
		tvContent.setTextColor(0xff000000);
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tvContent.setClickable(true);
		tvContent.setFocusable(true);
		tvContent.setFocusableInTouchMode(true);
		llayout.addView(tvContent, linearParams);

		mActLabel = new TextView(getContext());
		mActLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);


		// Activity label; setData shows it only when mInfo.label is set, and a tap opens the
		// activity page.
		mActLabel = new TextView(context);
		mActLabel.setVisibility(GONE);
		mActLabel.setGravity(Gravity.CENTER);
		linearParams = new LinearLayout.LayoutParams(WC, WC);

		linearParams.leftMargin = Utils.getRealPixel(28);
		linearParams.bottomMargin = Utils.getRealPixel(8);
		linearParams.topMargin = Utils.getRealPixel(30);
		mActLabel.setTextColor(0xff999999);
		llayout.addView(mActLabel, linearParams);
		drawable = context.getResources()
				.getDrawable(R.drawable.opus_active_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mActLabel.setCompoundDrawables(drawable, null, null, null);
		mActLabel.setCompoundDrawablePadding(Utils.getRealPixel(10));

		//话题布局
		topicLayout = new TopicContainerView(getContext());
		topicLayout.setVisibility(GONE);
		linearParams = new LinearLayout.LayoutParams(MP, WC);
		linearParams.topMargin = Utils.getRealPixel(21);
		linearParams.bottomMargin = Utils.getRealPixel(8);
		llayout.addView(topicLayout, linearParams);

		//地理位置布局
		mLocationContainer = new LinearLayout(context);
		mLocationContainer.setVisibility(GONE);
		mLocationContainer.setOrientation(LinearLayout.HORIZONTAL);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.topMargin = Utils.getRealPixel(12);
		linearParams.leftMargin = Utils.getRealPixel(28);
		llayout.addView(mLocationContainer, linearParams);
		ImageView locationicon = new ImageView(context);
		locationicon.setImageResource(R.drawable.opus_location_icon_new);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		mLocationContainer.addView(locationicon, linearParams);
		mLocationView = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		// Long place names are cut to one line ending in an ellipsis within 430 scaled pixels.
		mLocationView.setMaxWidth(Utils.getRealPixel(430));
		mLocationView.setBackgroundResource(R.drawable.opus_location_bgk);
		mLocationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		mLocationView.setText("");
		mLocationView.setGravity(Gravity.CENTER_VERTICAL);
		mLocationView.setPadding(Utils.getRealPixel(16), 0, Utils.getRealPixel(16), 0);
		mLocationView.setTextColor(0xff737373);
		mLocationView.setSingleLine();
		mLocationView.setEllipsize(TextUtils.TruncateAt.END);
		mLocationContainer.addView(mLocationView, linearParams);

		//赞
		llayout3 = new LinearLayout(context);
		llayout3.setGravity(Gravity.CENTER_VERTICAL);
		llayout3.setOrientation(LinearLayout.HORIZONTAL);
		linearParams = new LinearLayout.LayoutParams(MP, WC);
		// Action row; setData shrinks its top margin from 20 to 13 when the post has no label,
		// text or topics.
		linearParams.setMargins(Utils.getRealPixel(9), Utils.getRealPixel(20), 0, 0);

		llayout.addView(llayout3, linearParams);
		zanlayout = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(31);
		linearParams.gravity = Gravity.CENTER;
		zanlayout.setOrientation(LinearLayout.HORIZONTAL);
		zanlayout.setLayoutParams(linearParams);
		llayout3.addView(zanlayout);
		ivZanIcon = new ImageView(context);
		ivZanIcon.setImageResource(R.drawable.opus_zan_dark);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(2);
		zanlayout.addView(ivZanIcon, linearParams);

		//评论
		cmtlayout = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(37);
		linearParams.gravity = Gravity.CENTER;
		cmtlayout.setGravity(Gravity.CENTER);

		cmtlayout.setOrientation(LinearLayout.HORIZONTAL);
		cmtlayout.setLayoutParams(linearParams);
		llayout3.addView(cmtlayout);
		ivCommentIcon = new ImageView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(2);
		linearParams.gravity = Gravity.CENTER;
		ivCommentIcon.setImageResource(R.drawable.opus_cmtlist_selector);
		cmtlayout.addView(ivCommentIcon, linearParams);

		//分享
		mShareLayout = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(38);
		linearParams.gravity = Gravity.CENTER;
		mShareLayout.setGravity(Gravity.CENTER);
		mShareLayout.setOrientation(LinearLayout.HORIZONTAL);
		mShareLayout.setLayoutParams(linearParams);
		llayout3.addView(mShareLayout);
		mShareIcon = new ImageView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(12);
		linearParams.gravity = Gravity.CENTER;
		mShareIcon.setImageResource(R.drawable.opus_share_icon_selector);
		mShareLayout.addView(mShareIcon, linearParams);

		//权重布局，挤占剩余空间，用于留下模板图标在右侧
		LinearLayout ld = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(0, MP);
		linearParams.weight = 1.0f;
		llayout3.addView(ld, linearParams);

		//模板示意图
		mTemplateLayout = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(WC, Utils.getRealPixel(56));
		linearParams.gravity = Gravity.RIGHT;
		linearParams.rightMargin = Utils.getRealPixel(30);
		mTemplateLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTemplateLayout.setGravity(Gravity.CENTER);
		mTemplateLayout.setVisibility(GONE);
		// Rounded pill in the skin colour with a radius of 28 scaled pixels, holding a white icon
		// and white text.
		Drawable rectangleSolidDrawable = DrawableUtil.getRectangleSolidDrawable(Utils.GetSkinColor(), Utils.getRealPixel(28));
		mTemplateLayout.setBackground(rectangleSolidDrawable);
		Utils.AddViewBackgroundSkin(mTemplateLayout);
		llayout3.addView(mTemplateLayout, linearParams);
		mTemplateIcon = new ImageView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(6);
		linearParams.leftMargin = Utils.getRealPixel(14);
		mTemplateIcon.setImageResource(R.drawable.opus_template_icon_normal);
		mTemplateIcon.setColorFilter(getResources().getColor(R.color.white));
		mTemplateLayout.addView(mTemplateIcon, linearParams);

		mTemplateText = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.rightMargin = Utils.getRealPixel(22);
		mTemplateText.setTextColor(getResources().getColor(R.color.white));
		mTemplateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mTemplateText.setText(Utils.getString(context, R.string.opus_template_text));
		mTemplateLayout.addView(mTemplateText, linearParams);

		//横线
		ImageView v1 = new ImageView(context);
		v1.setBackgroundColor(0xfff0f0f0);
		// One-pixel divider under the action row.
		linearParams = new LinearLayout.LayoutParams(MP, 1);
		linearParams.leftMargin = Utils.getRealPixel(22);
		linearParams.rightMargin = Utils.getRealPixel(22);
		linearParams.topMargin = Utils.getRealPixel(13);
		llayout.addView(v1, linearParams);

		//点赞数
		ZanText = new TextView(context);
		linearParams = new LinearLayout.LayoutParams(WC, WC);
		linearParams.topMargin = Utils.getRealPixel(21);
		linearParams.leftMargin = Utils.getRealPixel(28);
		linearParams.bottomMargin = Utils.getRealPixel(10);
		ZanText.setTextColor(0xff000000);
		ZanText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		ZanText.setVisibility(GONE);
		ZanText.getPaint().setFakeBoldText(true);
		llayout.addView(ZanText, linearParams);

		// Listeners are attached only after every view they reference exists.
		initListener(context);


		// Floating icon added to the root after mMainLayout so it draws above the card;
		// startAnimation lifts it from the card's bottom edge.
		ivAnim = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WC, WC);
		params.leftMargin = Utils.getRealPixel(10);
		params.bottomMargin = Utils.getRealPixel(10);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, mMainLayout.getId());
		ivAnim.setVisibility(GONE);
		ivAnim.setImageResource(R.drawable.opus_like_animation_icon);
		addView(ivAnim, params);
	}

	/**
	 * Height that fits rect to the screen width, or the full screen width for a portrait rect;
	 * null gives 0. For example a 1000x500 rect on a 1080-pixel screen gives 500*1080/1000 = 540.
	 */
	private float getRealHeight(Rect rect) {
		if (rect == null) {
			return 0;
		} else {
			int screenW = Utils.getScreenW();
			int realW = rect.width();
			int realH = rect.height();
			return realW < realH ? screenW : ((float) realH * screenW / realW);
		}
	}

	/**
	 * Mirror of getRealHeight: a landscape rect gives the screen width, and any other rect gives
	 * width*screenW/height, so 500x1000 on a 1080-pixel screen gives 540; null gives 0.
	 */
	private float getRealWidth(Rect rect) {
		if (rect == null) {
			return 0;
		} else {
			int screenW = Utils.getScreenW();
			int realW = rect.width();
			int realH = rect.height();
			return realW > realH ? screenW : (float) realW * screenW / realH;
		}
	}


	//检查关注状态，显示到关注布局上
	private void checkFollowState(boolean isFollowed) {
		// Followed hides the plus icon and switches the label; not followed restores both.
		if (isFollowed) {
			mFollowIcon.setVisibility(GONE);
			mFollowTv.setText(getResources().getString(R.string.followed));

		} else {
			mFollowIcon.setVisibility(VISIBLE);
			mFollowTv.setText(getResources().getString(R.string.follow));
		}
	}

	/**
	 * Requests e.d through PermissionUtil. The tap is counted, and the post's coordinates and
	 * place texts are handed to the map helper, only when it is granted; a denial does nothing.
	 */
	private void checkLocationPermission() {
		PermissionUtil.addPermission(getContext(), e.d, new f() {
			@Override
			public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
				//统计
				TongJi.add_using_count_id(R.integer.秀详情_点击地理位置);
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击地理位置, R.string.页面_秀_秀详情页面);
				Utils.OpenGaoDeMap(mInfo.latitude, mInfo.longitude, mInfo.loca_summary, mInfo.loca_description);
			}

			@Override
			public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

			}
		});
	}

	/**
	 * Registers mOnEventListener with Event, which closeIgmScroller removes, then attaches every
	 * click handler. The handlers read mInfo at tap time, so they act on whatever post setData
	 * last stored.
	 */
	private void initListener(Context context) {
		Event.addListener(mOnEventListener);
		mTemplateLayout.setOnClickListener(new OnAnimationClickListener() {
			@Override
			public void onAnimationClick(View v) {
				// When ViewOnClickAction.viewOnClick returns false the tap is dropped; the same
				// gate guards the other counted clicks below.
				if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
					return;
				}
				// Opens the post's template through the host callback only when both the callback
				// and mInfo exist.
				if (CommunityLayout.main.mOutSideCallback != null) {
					if (mInfo != null) {
						if (CommunityLayout.main.mOutSideCallback != null) {
							CommunityLayout.main.mOutSideCallback.openTemplateUrl(mInfo.template);
						}
					}
				}
			}
		});

		mListVideoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full player with the current post's video url, cover and size.
				Utils.openVideoPlay(getContext(), mInfo.video_url, mInfo.cover_img_640, mInfo.width, mInfo.height);
			}
		});
		mFollowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v1) {
				if (!ViewOnClickAction.viewOnClick(R.integer.被别人访问的主页_关注)) {
					return;
				}
				//添加关注
				mFollowLayout.setClickable(false);
				// The request runs off the UI thread; results come back through mHandler.post, so
				// toasts and clickability change on the handler thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "run: ");
						final PageDataInfo.ResultMessage isCare = ReqData.reqAddFollow(Configure.getLoginUid(), mInfo.userId);
						// A null result is treated as a network failure and a non-zero code as a
						// server refusal with its own message; code 0 needs no work here.
						if (isCare == null) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									DialogUtils.showToast(getContext(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
									mFollowLayout.setClickable(true);
								}
							});
						} else if (isCare.code != 0) {
							//关注失败
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									DialogUtils.showToast(getContext(), isCare.msg, Toast.LENGTH_SHORT);
									mFollowLayout.setClickable(true);
								}
							});
						}
					}
				}).start();
			}
		});
		// Topic taps only record statistics here.
		topicLayout.setOnItemClickListener(new TopicContainerView.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击话题标签, R.string.页面_秀_秀详情页面);

			}
		});
		mActLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//统计
				TongJi.add_using_count_id(R.integer.秀详情_点击活动标签);
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_秀_秀详情页面);
				// Loads the activity page by its page id and passes topic_id to it as an int
				// before showing it.
				ActivityInfoPage172 activity = (ActivityInfoPage172) PageLoader.loadPage(1280336, getContext());
				activity.getActivityID(Integer.parseInt(mInfo.topic_id));
				CommunityLayout.main.popupPage(activity, true);
			}
		});
		// The GIF area always opens the browser at the first image.
		gifContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.秀详情_点击图片_视频);
				openImageBrowser(mInfo.imgUrls, 0);
			}
		});
		// Swipe pager taps open the browser at the tapped page i.
		imgChangeView.setOnPageClickListener(new WrapHeightViewPager.OnPageClickListener() {
			@Override
			public void OnPageClick(int i) {
				TongJi.add_using_count_id(R.integer.秀详情_点击图片_视频);
				openImageBrowser(mInfo.imgUrls, i);
			}
		});

		// A tap on the pager view itself runs the optional bigimagelistener and then opens the
		// browser at mIndex.
		imgChangeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInfo == null || mInfo.imgUrls == null) {
					return;
				}
				TongJi.add_using_count_id(R.integer.秀详情_点击图片_视频);
				if (bigimagelistener != null) {
					bigimagelistener.onClick(v);
				}

				openImageBrowser(mInfo.imgUrls, mIndex);
			}
		});
		ivContentImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInfo == null || mInfo.imgUrls == null) {
					return;
				}
				//统计
				TongJi.add_using_count_id(R.integer.秀详情_点击图片_视频);
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀图片_视频, R.string.页面_秀_秀详情页面);
				// Type "2" marks a video post, so the single image acts as a play button; other
				// types open the image browser.
				if ("2".equals(mInfo.type)) {
					Utils.openVideoPlay(getContext(), mInfo.video_url, mInfo.cover_img_640, mInfo.width, mInfo.height);
				} else {
					if (bigimagelistener != null) {
						bigimagelistener.onClick(v);
					}
					int location[] = {0, 0};
					ivContentImage.getLocationOnScreen(location);
					final int x = location[0];
					final int y = location[1];
					int sh = Utils.getStatusBarHeight(context);
					ivContentImage.getWidth();
					ivContentImage.getHeight();
					openImageBrowser(mInfo.imgUrls, mIndex);
				}
			}
		});
		mLocationContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 申请定位权限
				checkLocationPermission();
			}
		});
		tvContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击秀文本内容, R.string.页面_秀_秀详情页面);
			}
		});

		// Picks the click gate from page_in: MEET_USER_SHOW and the remaining pages use different
		// counters, while OPUS_TOPIC_PAGE skips the gate.
		tvName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//用户秀
				if (page_in == MEET_USER_SHOW) {
					if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
						return;
					}
				} else if (page_in == OPUS_TOPIC_PAGE) {

				} else {
					if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
						return;
					}
				}
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_秀_秀详情页面);

				// The author page is shown before setUserId, and the id is set only when mInfo
				// exists.
				SomeonePageV174 someonePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
				CommunityLayout.main.popupPageAnim(someonePage, 1);
				if (mInfo != null) {
					someonePage.setUserId(mInfo.userId);
				}
			}
		});

		// Optimistic like toggle: the UI moves first through message 1 or 2, the request runs on a
		// new thread, and a failed request sends the opposite message to undo the change. For
		// example with isCanZan true and 4 likes, the total shows 5 at once; if reqZan fails, a
		// toast appears and message 2 returns it to 4.
		zanlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点赞)) {
					return;
				}
				if (mInfo == null) {
					return;
				}
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点赞, R.string.页面_秀_秀详情页面);
				// Payload for the REFRESH_AFTER_LIKE event, filled only after a successful
				// request.
				final PageDataInfo.OpusArticleInfo articleInfo = new PageDataInfo.OpusArticleInfo();
				articleInfo.cmt = new PageDataInfo.OpusWorksCmtInfo();
				articleInfo.stats = new PageDataInfo.StatsInfo();
				articleInfo.actions = new PageDataInfo.ActionsInfo();
				//点赞或取消点赞
				zanlayout.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(14);
						// isCanZan is read on the worker thread; true means not yet liked, so this
						// branch likes.
						if (isCanZan) {
							mHandler.sendEmptyMessage(1);
							final PageDataInfo.ResultMessage zan = ReqData.reqZan(Configure.getLoginUid(), mInfo.artId);
							mHandler.sendEmptyMessage(15);
							// Success tells listener 1 and broadcasts the post's counts and flags
							// from mInfo. Failure shows the server message, or a network message
							// when the result is null, then sends 2 to roll back.
							if (zan != null && zan.code == 0) {
								if (listener != null) {
									listener.onZanClick(mInfo, 1);
								}
								articleInfo.art_id = mInfo.artId;
								articleInfo.stats.like_count = Integer.parseInt(mInfo.likeCount);
								articleInfo.stats.cmt_count = mInfo.commentCount;
								articleInfo.actions.is_like = mInfo.isLike;
								articleInfo.cmt.list = mInfo.cmtInfo;
								Event.sendEvent(EventId.REFRESH_AFTER_LIKE, articleInfo);
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										if (zan == null) {
											Toast.makeText(getContext(), "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(getContext(), zan.msg, Toast.LENGTH_SHORT).show();
										}
									}
								});
								mHandler.sendEmptyMessage(2);
							}

						} else {
							// Unlike branch mirrors the like branch: message 2 first, then
							// reqDisZan, listener told 0 on success, and message 1 to restore the
							// like on failure.
							mHandler.sendEmptyMessage(2);
							final PageDataInfo.ResultMessage diszan = ReqData.reqDisZan(Configure.getLoginUid(), mInfo.artId);
							mHandler.sendEmptyMessage(15);
							if (diszan != null && diszan.code == 0) {
								if (listener != null) {
									listener.onZanClick(mInfo, 0);
								}
								articleInfo.art_id = mInfo.artId;
								articleInfo.stats.like_count = Integer.parseInt(mInfo.likeCount);
								articleInfo.stats.cmt_count = mInfo.commentCount;
								articleInfo.actions.is_like = mInfo.isLike;
								articleInfo.cmt.list = mInfo.cmtInfo;
								Event.sendEvent(EventId.REFRESH_AFTER_LIKE, articleInfo);
							} else {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										if (diszan == null) {
											Toast.makeText(getContext(), "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(getContext(), diszan.msg, Toast.LENGTH_SHORT).show();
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

		// Avatar taps always use the friend-page gate, unlike tvName, which depends on page_in.
		ivIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
					return;
				}
				//神策统计
				CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_秀_秀详情页面);
				SomeonePageV174 someonePage = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
				CommunityLayout.main.popupPageAnim(someonePage, 1);
				if (mInfo != null) {
					someonePage.setUserId(mInfo.userId);
				}
			}
		});
		// Opens the share page with the post's shareInfo; nothing happens before setData has run.
		mShareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mInfo == null) {
					return;
				}

				ShareMorePage sharepage = (ShareMorePage) PageLoader.loadPage(1280187, getContext());

				sharepage.setInfo(mInfo.shareInfo);
				sharepage.setPageIn(ShareMorePage.PAGE_OPUS_DETAILS);
				CommunityLayout.main.popupPage(sharepage, false, false);

			}
		});
	}

	/**
	 * Pairs each url with a thumbnail url made by appending "_m165", e.g. "u" becomes {"u_m165",
	 * "u"}, and opens the browser at position. The pager and single-image tap handlers check
	 * imgUrls for null before calling this.
	 */
	private void openImageBrowser(String[] imgUrls, int position) {
		ImageBroser imgPage = new ImageBroser(getContext());
		List<String[]> datas = new ArrayList<>();
		for (int i = 0; i < imgUrls.length; i++) {
			datas.add(new String[]{imgUrls[i] + "_m165", imgUrls[i]});
		}
		imgPage.setImages(datas, position);
		CommunityLayout.main.popupPageAnim(imgPage, 5, false);
	}

	/**
	 * 设置数据
	 *
	 * @param info 详情页面的数据
	 */

	public void setData(PageDataInfo.OpusInfo info, ListViewImgLoader loader) {
		// The floating like icon is reset before anything else, even when info is null or
		// unchanged.
		ivAnim.clearAnimation();
		ivAnim.setVisibility(GONE);
		if (info == null) {
			return;
		}
		//避免数据重复刷新
		if (info.equals(mInfo)) {
			// The same object, or one equal by OpusInfo.equals, leaves the view untouched, so a
			// refresh with the same data does not reload the images.
			return;
		}

		// From here on mInfo is the new post; the loader callbacks compare urls against it to drop
		// results meant for an earlier post.
		this.mLoader = loader;
		this.mInfo = info;
		// 判断点赞/评论/分享的数量是否为null
		if ("null".equals(mInfo.likeCount) || mInfo.likeCount == null) {
			// Counts may arrive as null or as the text "null"; both become "0" so the parseInt
			// calls below and in the click handlers get a number.
			mInfo.likeCount = "0";
		}
		if ("null".equals(mInfo.commentCount) || mInfo.commentCount == null) {
			mInfo.commentCount = "0";
		}
		if ("null".equals(mInfo.shareCount) || mInfo.shareCount == null) {
			mInfo.shareCount = "0";
		}
		if (!TextUtils.isEmpty(mInfo.likeCount)) {
			// currentZanCount is reset from the server count for each new post.
			currentZanCount = Integer.parseInt(mInfo.likeCount);
		}
		if (info.isLike == 1) {
			//已点赞
			ivZanIcon.setImageResource(R.drawable.zan_anim_22);
			// isLike 1 marks the post liked. Message 3 sets isCanZan false when the handler runs,
			// after setData returns. Values other than 0 and 1 leave the icon and the flag as they
			// were.
			mHandler.sendEmptyMessage(3);
		} else if (info.isLike == 0) {
			ivZanIcon.setImageResource(R.drawable.opus_zan_dark);
			mHandler.sendEmptyMessage(4);
		}
		//设置性别图
		if (mInfo.userInfo != null && "男".equals(mInfo.userInfo.sex)) {
			ivSexIcon.setImageResource(R.drawable.user_male_icon);
		} else if (mInfo.userInfo != null && "女".equals(mInfo.userInfo.sex)) {
			ivSexIcon.setImageResource(R.drawable.user_female_icon);
		}

		//设置模板内容

		if (!TextUtils.isEmpty(mInfo.template)) {
			// The template button appears only for posts with a template; button_text replaces its
			// default label when present.
			mTemplateLayout.setVisibility(VISIBLE);
			if (!TextUtils.isEmpty(mInfo.button_text)) {

				mTemplateText.setText(mInfo.button_text);
			}
		} else {
			mTemplateLayout.setVisibility(GONE);
		}


		//用户等级
		if (mInfo.userInfo != null && !TextUtils.isEmpty(mInfo.userInfo.level)) {
			ivLevel.setImageResource(BitmapUtil.getCCLevelLv(Integer.parseInt(mInfo.userInfo.level)));
		}

		//判断是否关注
		if (!TextUtils.isEmpty(mInfo.follow_state)) {
			// The button is offered for the "none" and "fans" states, and only when the author is
			// not the logged-in user. clearAnimation and setEnabled undo the faded, disabled state
			// left by ADD_FOLLOW. Any other non-empty state hides the button, and an empty
			// follow_state leaves it as it was.
			if (mInfo.follow_state.equals("none") || mInfo.follow_state.equals("fans")) {
				//不是当前登录用户
				if (!mInfo.userId.equals(Configure.getLoginUid())) {
					checkFollowState(false);
					mFollowLayout.clearAnimation();
					mFollowLayout.setEnabled(true);
					mFollowLayout.setVisibility(VISIBLE);
				} else {
					mFollowLayout.setVisibility(GONE);
				}
			} else {
				mFollowLayout.setVisibility(GONE);
			}
		}



		//仅自己可见
		if ("1".equals(mInfo.is_private)) {
			mTvSecret.setVisibility(VISIBLE);
		} else {
			mTvSecret.setVisibility(GONE);
		}


		tvName.setText(mInfo.nickname);
		// The source label is hidden when come_from_id is 1 or the source text is null, "null" or
		// empty; the time is shown either way.
		if (mInfo.come_from_id == 1 || "null".equals(mInfo.come_from_str) || mInfo.come_from_str == null || "".equals(mInfo.come_from_str)) {
			tvTime.setText(mInfo.releaseTime);
			tvComeFrom.setVisibility(GONE);
			tvComeFrom.setText("");
		} else {
			tvTime.setText(mInfo.releaseTime);
			tvComeFrom.setVisibility(VISIBLE);
			tvComeFrom.setText(mInfo.come_from_str);
		}
		// Both are hidden first. Topics show when present, and a non-empty label then replaces
		// them, so a post with both shows only the label.
		topicLayout.setVisibility(GONE);
		mActLabel.setVisibility(GONE);
		if (mInfo.opusTopics != null && mInfo.opusTopics.size() > 0) {
			topicLayout.setVisibility(VISIBLE);
			topicLayout.setData(mInfo.opusTopics);
			mActLabel.setVisibility(GONE);
		}
		if (mInfo.label != null && mInfo.label.length() > 0) {
			topicLayout.setVisibility(GONE);
			mActLabel.setText("" + mInfo.label);
			mActLabel.setVisibility(VISIBLE);
		}
		// With no label, text or topics the action row sits closer to the media: 13 scaled pixels
		// instead of the 20 from initView.
		if (TextUtils.isEmpty(mInfo.label) && TextUtils.isEmpty(mInfo.textContent) && (mInfo.opusTopics == null || mInfo.opusTopics.size() == 0)) {
			LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) llayout3.getLayoutParams();
			rp.topMargin = Utils.getRealPixel(13);
			llayout3.setLayoutParams(rp);
		}

		// Uses the normalized likeCount, so "0" hides the total.
		if (Integer.parseInt(mInfo.likeCount) > 0) {
			ZanText.setText(info.likeCount + Utils.getString(getContext(), R.string.opus_details_zan));
			ZanText.setVisibility(VISIBLE);
		} else {
			ZanText.setVisibility(GONE);
		}

		//用户头像
		if (mInfo.userInfo != null && mInfo.userInfo.isKol == 1) {
			ivIcon.isMastar(true);
		} else {
			ivIcon.isMastar(false);
		}
		// Cleared so the previous post's avatar does not linger while the new one loads.
		ivIcon.setImageBitmap(null);
		mLoader.loadImage(ivIcon.getHashCode(), mInfo.avatar, Utils.getRealPixel(76), new DnImg.OnDnImgListener() {
			@Override
			public void onFinish(String url, String filePath, Bitmap bmp) {
				if (bmp == null) {
					return;
				}
				// Late results for an earlier avatar url are ignored; a matching bitmap is made
				// round before display.
				if (url.equals(mInfo.avatar)) {
					bmp = BitmapUtil.toRoundBitmap(bmp);
					ivIcon.setImageBitmap(bmp);
				}
			}

			@Override
			public void onProgress(String url, int progress, int total) {

			}
		});

		if (!TextUtils.isEmpty(mInfo.textContent)) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(mInfo.textContent);
			// ClickSpanBuilder turns links in the text into spans whose taps go to
			// onSomethingClickListener.
			ClickSpanBuilder.getInstance().build(tvContent).setonClickListener(onSomethingClickListener);
		} else {
			tvContent.setVisibility(View.GONE);
			tvContent.setText("");
		}


		// Media selection: type "2" shows the video. Otherwise a GIF cover shows the GIF area, a
		// width/height ratio of at least 0.5625 (9:16) shows the pager, and anything taller shows
		// one cropped image.
		if ("2".equals(mInfo.type)) {

			//视频
			imgChangeView.setVisibility(GONE);
			ivContentImage.setVisibility(GONE);
			mVideoPlayerIcon.setVisibility(GONE);
			// Sizes the video view to the screen width and the post's aspect ratio before it is
			// shown.
			calculateImageViewWidthAndHeight2(mInfo.width, mInfo.height);
			mListVideoView.setVisibility(View.VISIBLE);
			mListVideoView.setPath(mInfo.video_url);
			mListVideoView.setFirstFrame(mInfo.cover_img_640);

			//下载图片
			mLoader.loadImage(ivContentImage.hashCode(), mInfo.cover_img_640, Bitmap.Config.ARGB_8888, size, new DnImg.OnDnImgListener() {
				@Override
				public void onFinish(String url, String filePath, Bitmap bmp) {
					if (bmp == null) {
						return;
					}
					// The cover also goes into the hidden ivContentImage, and is kept only if the
					// url still matches the current post.
					if (url.equals(mInfo.cover_img_640)) {
						ivContentImage.setImageBitmap(bmp);
					}
				}

				@Override
				public void onProgress(String url, int progress, int total) {
				}
			});
		} else {
			mListVideoView.setVisibility(GONE);
			mVideoPlayerIcon.setVisibility(GONE);
			if (Utils.isGif(mInfo.cover_img_640)) {
				gifContainer.setVisibility(VISIBLE);
				ivContentImage.setVisibility(GONE);
				imgChangeView.setVisibility(GONE);
				// gifView's width follows the image ratio at the container's 362-unit height; for
				// example an 800x600 GIF gives a ratio of 1.33 and a width of about 1.33 times
				// getRealPixel(362).
				float ratio = mInfo.width * 1.0f / mInfo.height;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ratio * Utils.getRealPixel(362)), MP);
				params.addRule(CENTER_IN_PARENT);
				gifView.setLayoutParams(params);
				loadGif(mInfo.cover_img_640);
			} else if (mInfo.width * 1.0f / mInfo.height >= 0.5625f) {
				// A ratio of 0.5625 or more uses the pager: 1080x1920 gives exactly 0.5625 and
				// lands here, while 1080x2160 gives 0.5 and falls through to the single image.
				ivContentImage.setVisibility(GONE);
				imgChangeView.setVisibility(VISIBLE);
				if (mInfo.imgUrls_640s != null && mInfo.imgUrls_640s.length > 0) {
					// One WHRect for each entry of mInfo.img carries that image's size to the
					// pager; the pager is filled only when imgUrls_640s is non-empty.
					WHRect[] WHRects = new WHRect[mInfo.img.length];
					for (int i = 0; i < WHRects.length; i++) {
						WHRects[i] = new WHRect();
						WHRects[i].height = mInfo.img[i].height;
						WHRects[i].width = mInfo.img[i].width;

					}
					imgChangeView.setImages(mInfo.imgUrls_640s, WHRects);
				}
			} else {
				ivContentImage.setVisibility(VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivContentImage.getLayoutParams();
				// Tall images get a fixed 9:16 frame, 1080 by 1920 on a 1080-pixel screen. Glide
				// decodes to that size with centerCrop, so a 1:2 image loses its top and bottom
				// edges, and FIT_XY then fills the frame exactly.
				lp.width = Utils.getScreenW();
				lp.height = (int) (Utils.getScreenW() / 0.5625f);
				ivContentImage.setLayoutParams(lp);
				imgChangeView.setVisibility(GONE);
				Glide.with(getContext()).load(mInfo.cover_img_640).asBitmap()
						.override(lp.width, lp.height)
						.animate(R.anim.anim_alpha_in)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								ivContentImage.setScaleType(ScaleType.FIT_XY);
								ivContentImage.setImageBitmap(resource);
						}
				});

			}
		}

		// A non-empty place summary shows the location row with that text; otherwise the row is
		// hidden.
		if (!TextUtils.isEmpty(mInfo.loca_summary)) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MP, WC);
			if (imgChangeView.getVisibility() == VISIBLE) {
				params.addRule(BELOW, imgChangeView.getId());
			} else {
				params.addRule(BELOW, ivContentImage.getId());
			}

			params.leftMargin = Utils.getRealPixel(20);
			params.topMargin = (-Utils.getRealPixel(86));
			mLocationContainer.setVisibility(VISIBLE);
			mLocationView.setText(mInfo.loca_summary);
		} else {
			mLocationContainer.setVisibility(GONE);
		}
	}

	/**
	 * Returns null after closeIgmScroller has run.
	 */
	public ListVideoView getVideoView() {
		return mListVideoView;
	}

	/**
	 * Loads an animated GIF with full disk caching and starts it. A blurred copy of its first
	 * frame becomes the container background behind the narrower gifView.
	 */
	private void loadGif(String url) {
		Glide.with(getContext()).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GifDrawable>() {
			@Override
			public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
				resource.start();
				gifView.setImageDrawable(resource);
				gifContainer.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(resource.getFirstFrame(), 10, 1677721600)));
			}
		});
	}

	/**
	 * Loads the post cover into the given view at the configured size; the bitmap is applied only
	 * while the url equals the current mInfo's cover.
	 */
	private void loadSingleImage(ListViewImgLoader loader, final PageDataInfo.OpusInfo bean, ImageView ivSingleImage) {
		loader.loadImage(ivSingleImage.hashCode(), bean.cover_img_640, Bitmap.Config.ARGB_8888, size, new DnImg.OnDnImgListener() {
			@Override
			public void onFinish(String url, String filePath, Bitmap bmp) {
				if (bmp == null) {
					return;
				}
				String photo = mInfo.cover_img_640;
				if (url.equals(photo)) {
					ivSingleImage.setImageBitmap(bmp);
				}
			}

			@Override
			public void onProgress(String url, int progress, int total) {
			}
		});
	}


	public void setOnImageClickListener(View.OnClickListener listener) {
		this.bigimagelistener = listener;
	}

	/**
	 * Receives link taps from the text spans. args[0] is the link, and a non-empty value opens it
	 * through CommunityLayout after the click gate.
	 */
	private OnSomethingClickListener onSomethingClickListener = new OnSomethingClickListener() {
		@Override
		public void onClick(View v, Object... args) {
			if (!TextUtils.isEmpty(args[0].toString())) {
				if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_话题页)) {
					return;
				}
				CommunityLayout.main.openLink(args[0].toString());
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 计算ImageView的宽度和高度
	 */
	private void calculateImageViewWidthAndHeight(int width, int height) {
		// Fills the screen width and scales the height by the ratio, capped at the screen height:
		// a 1:2 image on a 1080-wide screen wants 2160 and is cut to the screen height.
		int screenW = Utils.getScreenW();
		int screenH = Utils.getScreenH();
		float ratio = (float) width / (float) height;
		int W, H;

		H = (int) (screenW / ratio);
		W = screenW;

		if (H > screenH) {
			H = screenH;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(W, H);
		ivContentImage.setLayoutParams(params);
	}

	/**
	 * Each branch gives about the screen width and a height of screenW/ratio. The 0.5625 to 0.75
	 * branch derives W back from H: a 720x1280 frame on a 1080 screen gives H 1920 and W 1080. The
	 * same centred params go to both the image and the video view, with FIT_XY scaling.
	 */
	private void calculateImageViewWidthAndHeight2(int width, int height) {
		final int screenW = Utils.getScreenW();
		float ratio = (float) width / (float) height;
		final int W, H;
		ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
		if (width >= height) {
			H = (int) (screenW / ratio);
			W = screenW;
		} else {
			if (ratio < 0.75f && ratio >= 0.5625f) {
				H = (int) (screenW / ratio);
				W = (int) (H * ratio);
			} else {
				H = (int) (screenW / ratio);
				W = screenW;
			}
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(W, H);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivContentImage.setScaleType(scaleType);
		ivContentImage.setLayoutParams(params);
		mListVideoView.setLayoutParams(params);
	}

	/**
	 * 设置布局4周的padding为0
	 */
	public void setViewPadding() {
		mMainLayout.setPadding(0, 0, 0, 0);
	}

	public void setOnOpusBtnClick(OnSomethingClickListener listener) {
		this.mOpusDeleteBtnClickListener = listener;
	}

	public ImageView ivAnim;

	/**
	 * Adds or removes one comment on mInfo.commentCount and reports the result through message 6,
	 * e.g. "5" with isPlus true becomes "6". A "null" text is read as 0, and a decrement from "0"
	 * gives "-1".
	 */
	public void cmtPlus(boolean isPlus) {
		if (mInfo == null) {
			return;
		}
		if ("null".equals(mInfo.commentCount)) {
			mInfo.commentCount = "0";
		}
		if (isPlus) {
			mInfo.commentCount = String.valueOf(Integer.parseInt(mInfo.commentCount) + 1);
		} else {
			mInfo.commentCount = String.valueOf(Integer.parseInt(mInfo.commentCount) - 1);
		}
		mHandler.sendEmptyMessage(6);
	}

	/**
	 * Raises ivAnim by 120 scaled pixels while it grows from nothing to full size and fades in
	 * from 0.1. The set's 700 ms duration overrides the 500 ms given to the rise, and the icon is
	 * hidden when the set ends. The listener is added after start, and the end is reported later.
	 */
	public void startAnimation() {
		ivAnim.setVisibility(VISIBLE);
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(ivAnim, "translationY", 0, -Utils.getRealPixel(120));

		anim1.setDuration(500);

		ObjectAnimator anim2 = ObjectAnimator.ofFloat(ivAnim, "scaleX", 0.0f, 1f);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(ivAnim, "scaleY", 0.0f, 1f);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(ivAnim, "alpha", 0.1f, 1f);
		AnimatorSet animation = new AnimatorSet();
		animation.play(anim1).with(anim4).with(anim2).with(anim3);
		animation.setDuration(700);
		animation.start();
		animation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}

			@Override
			public void onAnimationPause(Animator animation) {
				super.onAnimationPause(animation);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ivAnim.setVisibility(GONE);
			}
		});
	}

	public void setOnRefreshCommentCount(OnRefreshCommentCount listener) {
		mRefreshListener =  listener;
	}

	/**
	 * Teardown for when the card is done: releases the pager, recycles the share bitmap, pauses
	 * and drops the video view, unregisters mOnEventListener and clears Glide's shared memory
	 * cache.
	 */
	public void closeIgmScroller() {
		if (imgChangeView != null) {
			imgChangeView.releaseAll();
		}
		if (mShareImage != null) {
			mShareImage.recycle();
			mShareImage = null;
		}
		if (mListVideoView != null) {
			mListVideoView.Pause();
			mListVideoView = null;
		}
		Event.removeListener(mOnEventListener);
		Glide.get(getContext()).clearMemory();
	}

	/**
	 * Follow events from Event. ADD_FOLLOW does not check params or mInfo, so each registered card
	 * runs it; CANCEL_FOLLOW acts only when params[1] equals the shown author's userId.
	 */
	Event.OnEventListener mOnEventListener = new Event.OnEventListener() {
		@Override
		public void onEvent(EventId eventId, Object params[]) {
			if (eventId == EventId.ADD_FOLLOW) {

				// A 150 ms shrink to 0.9 and back; the switch to the followed label happens on the
				// repeat, at the smallest point.
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(150);
				sa.setFillAfter(true);
				sa.setRepeatCount(1);
				sa.setRepeatMode(Animation.REVERSE);
				sa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						checkFollowState(true);
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				mFollowLayout.startAnimation(sa);
				// Two seconds later the button fades out over 300 ms, and fillAfter keeps it
				// invisible. setEnabled(false) blocks taps during the fade, and the end callback
				// hides the button and restores its clickability.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AlphaAnimation saa = new AlphaAnimation(1.0f, 0.0f);
						saa.setDuration(300);
						saa.setFillAfter(true);
						saa.setAnimationListener(new Animation.AnimationListener() {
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
						mFollowLayout.startAnimation(saa);

						mFollowLayout.setEnabled(false);
					}
				}, 2000);
			} else if (eventId == EventId.CANCEL_FOLLOW) {
				String uid = (String) params[0];
				String followedUid = (String) params[1];
				if (mInfo == null) {
					return;
				}
				// Only the card showing the unfollowed author reacts; clearAnimation drops the
				// faded fillAfter state left by ADD_FOLLOW before the follow button is shown
				// again.
				if (followedUid.equals(mInfo.userId)) {
					//取消关注成功后
					mFollowLayout.clearAnimation();
					mFollowLayout.setEnabled(true);
					checkFollowState(false);
					mFollowLayout.setVisibility(VISIBLE);
				}
			}
		}
	};
}
