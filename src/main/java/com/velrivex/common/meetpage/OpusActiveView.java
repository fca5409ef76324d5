/*
 * Builds and binds a feed card for an activity item on top of OpusDetailShowViewV172. initView
 * adds a cover image with a centered arc progress bar, then a vertical block holding a title, a
 * label row and like/article counts, to the inherited mItemView; initListener then wires the
 * clicks. setData fills these views from a PageDataInfo.OpusAcitiveInfo and stores the item and
 * its user id, which the click handlers read later, so clicks before any setData open nothing. The
 * cover loads through Glide with a progress-reporting model loader, and its callbacks drive the
 * arc bar through mUIHandler.
 */
package com.velrivex.common.meetpage;

import java.util.HashMap;
import com.velrivex.common.loader.ActivityLoader;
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
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import cn.garmevio.communitylib.R;

public class OpusActiveView extends OpusDetailShowViewV172
{
	private TextView mActiveTitle;
	private RelativeLayout mActiveLayout;
	private TextView mActiveBrowseZanCount;
	private TextView mActiveBrowseArticlesNum;
	private RelativeLayout mActiveBrowseLayout;

	private LinearLayout mActiveCantainer;

	private TextView mActiveLabel;
	private FrameLayout mContentImageLayout;
	private ImageView ivContentImage;
	/**
	 * Item from the last non-null setData; every click handler reads it to decide whether to open
	 * the activity page.
	 */
	private PageDataInfo.OpusAcitiveInfo mActiveInfo;
	/**
	 * Publisher id copied from the item; getUserId returns it and the avatar click opens that
	 * user's page with it.
	 */
	private String mUserId;
	/**
	 * Cover URL last handed to Glide; setData compares against it so an unchanged cover is not
	 * reloaded.
	 */
	private String mContentImgUrl;

	private ArcProgressBar mProgressBar;
	private String mUrl;
	/**
	 * Set once a finished load has been shown; the next progress callback clears it and is dropped
	 * without touching the bar.
	 */
	private boolean isGone;
	/**
	 * Target of the current cover request, kept so the next load can clear it first.
	 */
	private SimpleTarget<GlideDrawable> mCoverTarget;


	public OpusActiveView(Context context)
	{
		this(context, null);
	}

	public OpusActiveView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * initView must run before initListener, because the listeners are attached to
	 * mActiveCantainer and mActiveLayout, which initView creates.
	 */
	public OpusActiveView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
		initListener();
	}

	private void initListener()
	{
		// Whole-card click: the ViewOnClickAction gate can veto it, a statistic is logged only for
		// page_in 101, 103, 104 and 105, and the detail page opens only when an item is bound.
		mItemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动)){
					return;
				}
                if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 101) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_活动详情页面_活动详情页面);
                }
				if(mActiveInfo!=null){
					openActivityDetail(mActiveInfo.topic_id);
				}
			}
		});


		// Avatar click uses one gate key for page_in 101 and another for every other value; the
		// TongJi count is recorded only for 101.
		mAvatarLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(page_in == 101) {
					if (!ViewOnClickAction.viewOnClick(R.integer.遇见页_用户秀_点击发布人的头像)) {
						return;
					}
				}else{
					if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_详情页_点击发布人的头像)) {
						return;
					}
				}
                if (page_in == 101) {
                    if (page_in == 101) {
                        TongJi.add_using_count_id(R.integer.遇见_活动_点击发布用户头像_昵称);
                    }
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击发布用户头像_昵称, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称, R.string.页面_活动详情页面_活动详情页面);
                }
				// A null or empty id, as before the first setData, opens nothing.
				if(!TextUtils.isEmpty(mUserId)){
					openSomeOnePage(mUserId);
				}
			}
		});


		// Same gate and statistics as the card click, but here the detail page is opened before
		// the statistic is logged.
		mActiveCantainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动)){
					return;
				}
                if (mActiveInfo != null) {
                    openActivityDetail(mActiveInfo.topic_id);
                }
                if (page_in == 105) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见_更多页面);
                } else if (page_in == 101) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_遇见_遇见页面);
                } else if (page_in == 103) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_话题主页_话题主页页面);
                } else if (page_in == 104) {
                    CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动, R.string.页面_活动详情页面_活动详情页面);
                }
			}
		});

		// For page_in 101, 103, 104 and 105 the statistic needs a bound item, while 100 and 102
		// log their event even when none is bound.
		mActiveLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!ViewOnClickAction.viewOnClick(R.integer.遇见_活动_点击活动标签)){
					return;
				}
                if (mActiveInfo != null) {
                    openActivityDetail(mActiveInfo.topic_id);
                }
                if (page_in == 101) {
                    if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见页面);
                    }
                } else if (page_in == 105) {
                    if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_遇见_遇见_更多页面);
                    }
                } else if (page_in == 103) {
                    if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_话题主页_话题主页页面);
                    }
                } else if (page_in == 100) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_关心_关心_秀页面);
                } else if (page_in == 102) {
                    CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击活动标签, R.string.页面_我的_Ta的作品or我的作品页面);
                } else if (page_in == 104) {
                    if (mActiveInfo != null) {
                        CircleShenCeStat.onEventClick(R.string.活动_活动所在页面_活动_点击活动标签, R.string.页面_活动详情页面_活动详情页面);
                    }
                }

			}
		});
	}

	@Override
	public String getUserId()
	{
		return mUserId;
	}

	/**
	 * A null topic id does nothing at all. Otherwise the id goes into the params map under
	 * "topic_id" and ActivityLoader starts the page registered under the fixed id given here.
	 */
	private void openActivityDetail(String topic_id){
		if(topic_id != null){
			HashMap<String, Object> params = new HashMap<>();
			params.put("topic_id", topic_id);
			ActivityLoader.startActivity(mContext, "1280336", params);
			// The listener is told only after the page has been opened, and only while mActiveInfo
			// is set.
			if(mOnOpenDetailPageClickListener != null && mActiveInfo != null){
				mOnOpenDetailPageClickListener.onOpenActivityDetail(mActiveInfo);
			}
		}


	}

	private void initView()
	{
		mContentImageLayout = new FrameLayout(mContext);
		// Height equals the screen width, so on a card as wide as the screen the cover is square,
		// e.g. 1080 by 1080 on a 1080-pixel screen.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(MP,Utils.getScreenW());
		mItemView.addView(mContentImageLayout,p);


		ivContentImage = new ImageView(mContext);
		FrameLayout.LayoutParams  fParams = new FrameLayout.LayoutParams(MP,Utils.getScreenW());
		fParams.gravity = Gravity.CENTER;
		ivContentImage.setFocusable(false);
		ivContentImage.setId(R.id.opusdetailshowview_image_content_id);
		ivContentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mContentImageLayout.addView(ivContentImage,fParams);

		mProgressBar = new ArcProgressBar(mContext);
		FrameLayout.LayoutParams imgCenter=new FrameLayout.LayoutParams(WC,WC);
		imgCenter.gravity=Gravity.CENTER;
		// The track has the same RGB as the arc but alpha 0x33, so it shows as a faint ring under
		// the filled part.
		mProgressBar.setArcBackgroudColor(0x33809fd8);
		mProgressBar.setStrokeWidth(Utils.getRealPixel(3));
		mProgressBar.setArcColor(0xff809fd8); // 进度条颜色
		mProgressBar.setRadius(Utils.getRealPixel(40));
		// Hidden until a download reports progress.
		mProgressBar.setVisibility(View.GONE);
		mContentImageLayout.addView(mProgressBar,imgCenter);


		mActiveCantainer = new LinearLayout(mContext);
		LinearLayout.LayoutParams liP = new LinearLayout.LayoutParams(WC,WC);
		liP.leftMargin = Utils.getRealPixel(28);
		mActiveCantainer.setOrientation(LinearLayout.VERTICAL);
		mItemView.addView(mActiveCantainer,liP);


		mActiveTitle = new TextView(mContext);
		mActiveTitle.setTextColor(0xff000000);
		mActiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		mActiveTitle.getPaint().setFakeBoldText(true);
		// Stays hidden until setData receives a non-empty title.
		mActiveTitle.setVisibility(View.GONE);
		LinearLayout.LayoutParams mActiveTitleL = new LinearLayout.LayoutParams(WC,WC);
		mActiveTitleL.setMargins(0,Utils.getRealPixel(28),0,0);
		mActiveCantainer.addView(mActiveTitle,mActiveTitleL);

		mActiveLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(WC,WC);
		lP.topMargin = Utils.getRealPixel(18);
		lP.bottomMargin = Utils.getRealPixel(8);
		mActiveCantainer.addView(mActiveLayout,lP);

		ImageView activeIcon = new ImageView(mContext);
		activeIcon.setId(R.id.opus_active_icon);
		RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(WC, WC);
		icParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		activeIcon.setImageResource(R.drawable.opus_active_icon);
		mActiveLayout.addView(activeIcon, icParams);


		mActiveLabel = new TextView(mContext);
		mActiveLabel.setGravity(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(WC, WC);
		laParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		laParams.leftMargin = Utils.getRealPixel(10);
		mActiveLabel.setTextColor(mContext.getResources().getColor(R.color.opus_active_text));
		// RIGHT_OF anchors to the icon's id, which is why setId is called on the icon above.
		laParams.addRule(RelativeLayout.RIGHT_OF,activeIcon.getId());
		mActiveLayout.addView(mActiveLabel,laParams);



		mActiveBrowseLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams lP1 = new LinearLayout.LayoutParams(WC,WC);
		lP1.setMargins(-Utils.getRealPixel(3),Utils.getRealPixel(19),0,Utils.getRealPixel(19));
		mActiveCantainer.addView(mActiveBrowseLayout, lP1);

		ImageView zanCountIcon = new ImageView(mContext);
		zanCountIcon.setId(R.id.opus_active_browse_zan_icon);
		zanCountIcon.setImageResource(R.drawable.opus_active_zan_count);
		RelativeLayout.LayoutParams zcParams = new RelativeLayout.LayoutParams(WC, WC);
		zcParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mActiveBrowseLayout.addView(zanCountIcon, zcParams);


		mActiveBrowseZanCount = new TextView(mContext);
		// This id is needed because the article icon is placed RIGHT_OF this text view.
		mActiveBrowseZanCount.setId(R.id.active_browse_zan_count);
		mActiveBrowseZanCount.setGravity(RelativeLayout.CENTER_VERTICAL);
		mActiveBrowseZanCount.setTextColor(mContext.getResources().getColor(R.color.opus_active_browse_text));

		RelativeLayout.LayoutParams zParams1 = new RelativeLayout.LayoutParams(WC, WC);
		zParams1.leftMargin = Utils.getRealPixel(4);
		zParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		zParams1.addRule(RelativeLayout.RIGHT_OF,zanCountIcon.getId());
		mActiveBrowseLayout.addView(mActiveBrowseZanCount, zParams1);


		ImageView articlesCountIcon = new ImageView(mContext);
		articlesCountIcon.setId(R.id.active_browse_articles_icon);
		articlesCountIcon.setImageResource(R.drawable.opus_active_articles_count);
		RelativeLayout.LayoutParams acParams = new RelativeLayout.LayoutParams(WC, WC);
		acParams.leftMargin=Utils.getRealPixel(46);
		acParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		acParams.addRule(RelativeLayout.RIGHT_OF,mActiveBrowseZanCount.getId());
		mActiveBrowseLayout.addView(articlesCountIcon, acParams);


		mActiveBrowseArticlesNum = new TextView(mContext);
		mActiveBrowseArticlesNum.setTextColor(mContext.getResources().getColor(R.color.opus_active_browse_text));
		mActiveBrowseArticlesNum.setGravity(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(WC, WC);
		aParams.leftMargin = Utils.getRealPixel(4);
		aParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		aParams.addRule(RelativeLayout.RIGHT_OF,articlesCountIcon.getId());
		mActiveBrowseLayout.addView(mActiveBrowseArticlesNum, aParams);
		// Applies the skin colour to the arc once at build time; setData repeats it on each bind.
		checkApp();
	}



	/**
	 * A skin colour of 0 keeps the arc colour set in initView; any other value replaces it, after
	 * the superclass part has run.
	 */
	@Override
	protected void checkApp()
	{
		super.checkApp();
		if(Utils.GetSkinColor()!=0) {
			mProgressBar.setArcColor(Utils.GetSkinColor());
		}
	}

	public void setData(PageDataInfo.OpusAcitiveInfo info)
	{
		checkApp();
		// Hidden on every bind, including a null one, so a ring left over from an earlier load
		// does not stay on screen.
		mProgressBar.setVisibility(View.GONE);
		mComeFromlayout.setVisibility(View.GONE);
		// A null item returns here, leaving mActiveInfo, mUserId and all texts from the previous
		// bind in place.
		if(info == null){
			return;
		}
		mActiveInfo = info;
		mUserId = info.user_id;
		if(info.user_info != null){
			setUserInfo(info.user_info);
		}

		if(!TextUtils.isEmpty(info.title)){
			mActiveTitle.setVisibility(View.VISIBLE);
			mActiveTitle.setText(info.title);
		}else{
			mActiveTitle.setVisibility(View.GONE);
		}
		// Hidden for an empty value or exactly "0"; e.g. "12" is shown as is, and only string
		// equality is tested.
		if(TextUtils.isEmpty(info.like_num) || "0".equals(info.like_num)){
			mActiveBrowseZanCount.setVisibility(View.GONE);
		}else{
			mActiveBrowseZanCount.setVisibility(View.VISIBLE);
			mActiveBrowseZanCount.setText(info.like_num);
		}

		// The follow button is hidden when the viewer already follows ("follow" or "both") or owns
		// the item. An empty follow_state from another user hides it too.
		if("follow".equals(info.follow_state) || "both".equals(info.follow_state) ||
				(!TextUtils.isEmpty(Configure.getLoginUid()) && Configure.getLoginUid().equals(info.user_id))){  //用户自己的秀不显示关注标签
			mFollowLayout.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(info.follow_state)){
			mFollowLayout.setClickable(true);
			mFollowLayout.setVisibility(View.VISIBLE);
			Utils.AddSkin(getContext(),mFollowLayoutStateIcon);
			mTvFollow.setTextColor(Utils.GetSkinColor());
		}else{
			mFollowLayout.setVisibility(View.GONE);
		}

		// Same rule as the like count: empty or "0" hides the article count.
		if(TextUtils.isEmpty(info.article_num) || "0".equals(info.article_num)){
			mActiveBrowseArticlesNum.setVisibility(View.GONE);
		}else{
			mActiveBrowseArticlesNum.setVisibility(View.VISIBLE);
			mActiveBrowseArticlesNum.setText(info.article_num);
		}

		// A visible label also resets the label row's bottom margin to 8 scaled pixels on its
		// existing layout params.
		if(!TextUtils.isEmpty(info.label) && !"".equals(info.label)){
			LinearLayout.LayoutParams acp1 = (LinearLayout.LayoutParams) mActiveLayout.getLayoutParams();
			acp1.bottomMargin = Utils.getRealPixel(8);
			mActiveLabel.setVisibility(View.VISIBLE);
			mActiveLabel.setText(info.label);
		}else{
			mActiveLabel.setVisibility(View.GONE);
		}

		// Loads only when no cover is recorded yet or the URL differs; binding the same item twice
		// therefore starts a single download.
		if(TextUtils.isEmpty(mContentImgUrl) || !(mContentImgUrl.equals(info.cover_img_url))){
			mContentImgUrl = info.cover_img_url;
			glideLoadNormalImage(info.cover_img_url);
		}
	}

	/**
	 * Cancels the previous cover request, then loads through ProgressModelLoader so download
	 * progress reaches the listener below. The image is center-cropped at 700 by 700, cached on
	 * disk with DiskCacheStrategy.ALL, and set on ivContentImage by the SimpleTarget.
	 */
	private void glideLoadNormalImage(String url)
	{

			// Clearing the old target stops an earlier, slower request from setting its image
			// after the card has been bound to another item.
			if(mCoverTarget != null){
				Glide.clear(mCoverTarget);
			}
			Glide.with(mContext).using(new ProgressModelLoader(new ProgressListener()
			{
				@Override
				public void progress(long bytesRead,long totalBytes,final boolean done,final String url)
				{
					// Drops the first callback after a finished load and resets the flag, so the
					// bar is not shown again for it.
					if(isGone){
						isGone = false;
						return;
					}
					// Cast to float before dividing, so 512 of 1024 bytes gives 0.5 rather than
					// integer 0.
					final float precent = (float)bytesRead/totalBytes;
					// View changes are posted to mUIHandler instead of being made inside the
					// listener call.
					mUIHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							mUrl = url;
							// On completion the bar hides and isGone is set; until then each
							// update shows the bar with the latest fraction.
							if(done){
								mProgressBar.setVisibility(View.GONE);
								mUrl = "";
								isGone = true;
							}else{
								mProgressBar.setVisibility(View.VISIBLE);
								mProgressBar.setProgress(precent);
							}
						}
					});
				}
			})).load(url).centerCrop().override(700, 700).diskCacheStrategy(DiskCacheStrategy.ALL).into(mCoverTarget = new SimpleTarget<GlideDrawable>() {

				@Override
				public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
				{
					// A SimpleTarget receives the drawable instead of the ImageView, so it is set
					// by hand; the CENTER_CROP scale type from initView applies.
					ivContentImage.setImageDrawable(resource);
				}
			});

	}
}
