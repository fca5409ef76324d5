/*
 * Binds one grid card as an article (contentType 1) or a thread (contentType 3), with cover,
 * badges, avatar, title and like state. The adapter sets pageType and holderMode before calling
 * bindArticle or bindThread, and these values decide which controls show and whether liking is
 * enabled. As the TabView2 of its own ArtPresenter, the holder receives like results in callbacks.
 * These callbacks update the icon, likeCount, the bound article, the adapter's like listener and
 * an EventBus event. recycle releases images, the animation, handler work and the presenter, and
 * nulls context.
 */
package com.velrivex.common.minepage.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.meetpage.holder.OpusItemListener;
import com.velrivex.common.minepage.presenter.ArtPresenter;
import com.velrivex.common.minepage.presenter.contract.TabView2;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.ctrls.AvatarTransformation;
import com.velrivex.ctrls.glideprogress.ProgressTarget;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StaggeredGridViewHolder extends RecyclerView.ViewHolder implements TabView2
{
	public View rootView;
	//瀑布流一排内容的宽度
	private int imageWidth;
	//瀑布流图片高度
	private int imageHeight;
	//瀑布流容器尺寸
	private int columnWidth;
	//itemview 宽度
	private int itemWidth = -1;
	private FrameLayout imageContainer;
	private ImageView contentImage;
	ImageView videoIcon;
	private ArcProgressBar progressBar;
	private TextView postSummary;
	private ImageView avatar;
	private TextView postTitle;
	private RelativeLayout postIconLayout;
	private RelativeLayout imgIconLayout;
	private TextView imgIconNum;
	private RelativeLayout gifIconLayout;
	LinearLayout zanArea;
	private ImageView zanIcon;
	private ImageView browserIcon;
	private TextView zanCountView;
	private RelativeLayout verticalIconLayout;
	private RelativeLayout horizontalIconLayout;


	private ProgressTarget<String, Bitmap> imageTarget;
	/**
	 * loadCover skips a request when the URL equals this one, so rebinding the same item neither
	 * reloads nor blanks the image.
	 */
	private String coverUrl;

	private AnimationDrawable zanAnimation;
	/**
	 * False when the item is liked, true when not; set by the binds and by the like failure
	 * callbacks.
	 */
	boolean canZan = true;
	/**
	 * Holds -1 until bindStats parses a count; a text containing "+" is held as 999, and only the
	 * pageType 203 like callbacks step it.
	 */
	private int likeCount = -1;

	ArticleDetailInfo articleInfo;
	ThreadDetailInfo threadInfo;
	private int holderMode;
	Context context;
	int pageType;
	/**
	 * Set to 1 by bindArticle and 3 by bindThread; StaggerItemClickListener picks openArticle or
	 * openThread from it.
	 */
	int contentType;
	private Handler handler = new Handler();
	OnOpusClickListener opusClickListener;
	private OpusItemListener likeListener;
	public StaggeredGridViewHolder(@NonNull View itemView, Context context)
	{
		super(itemView);
		rootView = itemView;
		this.context = context;
		// Column width is half the screen's short side less a scaled 40, e.g. 1080/2 - 40 = 500 if
		// scaleWidth(40) returns 40.
		int shortSide = CommonUtils.getShortSide()/2 - CommonUtils.scaleWidth(40);
		columnWidth = shortSide;
		imageWidth = 400;
		imageHeight = 400;
		//获取id
		imageContainer = ((FrameLayout) itemView.findViewById(R.id.contenimgcontainer));
		contentImage = itemView.findViewById(R.id.iv_contentimage);
		videoIcon = itemView.findViewById(R.id.opus_topic_new_videoplayicon);
		// The progress arc is built in code, added hidden over the image, and handed to each cover
		// target in loadCover.
		progressBar = new ArcProgressBar(this.context);
		progressBar.setId(R.id.opus_topic_new_progressbar);
		progressBar.setStrokeWidth(CommonUtils.scaleWidth(3));
		progressBar.setArcColor(0xff809fd8);
		progressBar.setRadius(CommonUtils.scaleWidth(36));
		progressBar.setVisibility(View.GONE);
		imageContainer.addView(progressBar);

		postIconLayout = itemView.findViewById(R.id.post_icon_layout);
		imgIconLayout = itemView.findViewById(R.id.img_icon_layout);
		imgIconNum = itemView.findViewById(R.id.img_icon_num);
		postSummary = itemView.findViewById(R.id.opus_topic_new_post_summary);
		gifIconLayout = itemView.findViewById(R.id.gif_icon_layout);
		zanArea = itemView.findViewById(R.id.can_zan_area);
		verticalIconLayout = itemView.findViewById(R.id.vertical_icon_layout);
		verticalIcon = itemView.findViewById(R.id.vertical_icon);
		verticalIcon.setClickable(false);
		horizontalIconLayout = itemView.findViewById(R.id.horizantal_icon_layout);

		postTitle = itemView.findViewById(R.id.opus_topic_post_title);
		postTitle.getPaint().setFakeBoldText(true);
		avatar = itemView.findViewById(R.id.opus_topic_avatar);
		zanIcon = itemView.findViewById(R.id.opus_topic_zan);
		browserIcon = itemView.findViewById(R.id.opus_broswer);
		zanCountView = itemView.findViewById(R.id.tv_zan_count);
		//初始化presenter
		presenter = new ArtPresenter(context);
		presenter.attachView2(this);
		//设置点击事件
		setClickListeners();
	}

	final void openUserProfile(String userId)
	{
		if(userId != null){
			HashMap<String, String> jumpInfo = new HashMap<>();
			jumpInfo.put("user_id",userId);
			ActivityLoader.startActivity(context,"1280175",jumpInfo);
		}
	}

	/**
	 * Each of these child views gets its own listener; a clickable child handles its own tap, so
	 * tapping it does not also fire the card's listener.
	 */
	private void setClickListeners()
	{
		//整个item点击事件
		rootView.setOnClickListener(new StaggerItemClickListener(this));
		//帖子摘要区域点击事件
		postSummary.setOnClickListener(new StaggerSummaryClickListener(this));
		avatar.setOnClickListener(new AvatarClickListener(this));
		zanArea.setOnClickListener(new LikeClickListener(this));
	}

	/**
	 * 缩放动画
	 */
	final void playScaleAnimation()
	{
		// Resets the icon to the unliked image, then pulses it to 1.2 times and back on both axes
		// over 300 ms at constant speed.
		zanIcon.setImageResource(R.drawable.grid_diszan_icon);
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(zanIcon, "scaleX", 1.0f, 1.2f,1.0f);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(zanIcon, "scaleY", 1.0f, 1.2f,1.0f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.play(scaleXAnimator).with(scaleYAnimator);
		animatorSet.addListener(new LikeAnimationListener(this));
		animatorSet.start();
	}

	/**
	 * 点赞
	 */
	final void playZanFrameAnimation()
	{
		zanIcon.setImageResource(R.drawable.opus_zan_anim);
		// The cast needs opus_zan_anim to inflate as an AnimationDrawable; zanAnimation is kept so
		// later callbacks and recycle can check or stop it.
		zanAnimation = (AnimationDrawable) zanIcon.getDrawable();
		zanAnimation.setOneShot(true);//单次播放
		zanAnimation.start();
	}


	public void setImageSize(int width,int height)
	{
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		contentImage.setLayoutParams(layoutParams);
	}

	public void setPageType(int pageType)
	{
		this.pageType = pageType;
	}

	@Override
	public void onCancelLikeFailed()
	{
		// After a failed cancel the card returns to the liked state: canZan is false and the icon
		// shows the zan_anim_22 image.
		zanArea.setEnabled(true);
		canZan = false;
		zanIcon.setImageResource(R.drawable.zan_anim_22);
	}

	/**查看帖子详情
	 *
	 */
	protected void openThread()
	{
		// Needs a bound thread with a non-empty id; on pageType 203 the collection click is logged
		// before page code 1280105 opens with thread_id.
		if(null != threadInfo && !TextUtils.isEmpty(threadInfo.thread_id)){
			if(pageType == 203) {
				CircleShenCeStat.trackClick(context, R.string.我的收藏_我的_我的收藏页面_点击帖子);
			}
			HashMap<String,String> jumpInfo = new HashMap<>();
			jumpInfo.put("thread_id",threadInfo.thread_id);
			ActivityLoader.startActivity(context,"1280105",jumpInfo);
		}

	}

	public void recycle()
	{
		// Use only when the card is finished: it nulls context, which later binds and clicks pass
		// to Glide and ActivityLoader, so a recycled holder must not be bound again.
		if(imageTarget != null) {
			Glide.clear(imageTarget);
		}
		if(zanAnimation != null){
			zanAnimation.stop();
			zanAnimation = null;
		}
		Glide.get(context).clearMemory();
		//移除handler消息
		if(handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		articleInfo = null;
		threadInfo = null;
		presenter.detachView();
		context = null;
	}

	@Override
	public void onLikeFailed()
	{
		zanArea.setEnabled(true);
		canZan = true;
		if(zanAnimation != null){
			zanAnimation.stop();
		}
		zanIcon.setImageResource(R.drawable.opus_zan_dark_selector);
	}

	public void bindArticle(ArticleDetailInfo opusInfo, final int position)
	{
		this.articleInfo = opusInfo;
		this.contentType = 1;

		// These views are hidden before the null check, so a reused card that showed a thread is
		// cleared even for a null item.
		postIconLayout.setVisibility(View.GONE);
		postSummary.setVisibility(View.GONE);
		postTitle.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if(opusInfo == null){
			return;
		}
		// A cover loads only for a non-empty URL that is not the text "null"; any URL containing
		// ".gif" shows the GIF badge.
		if(!TextUtils.isEmpty(opusInfo.cover_img_url) && !"null".equals(opusInfo.cover_img_url)){
			if(opusInfo.cover_img_url.contains(".gif")){
				gifIconLayout.setVisibility(View.VISIBLE);
			}else{
				gifIconLayout.setVisibility(View.GONE);
			}
			//更新图片比例,调整图片大小
			adjustImageHeight(opusInfo.cover_img_width,opusInfo.cover_img_height);
			loadCover(opusInfo.cover_img_url, imageWidth, imageHeight);
		}
		if(opusInfo.type == 2){
			horizontalIconLayout.setVisibility(View.GONE);
			verticalIconLayout.setVisibility(View.GONE);
			videoIcon.setVisibility(View.VISIBLE);
		}else{
			videoIcon.setVisibility(View.GONE);
		}
		// More than one source image shows the count badge and hides the orientation badges, e.g.
		// three URLs show "3"; one image or none hides the count badge.
		if(opusInfo.source_img_url != null){
			//组图
			if(opusInfo.source_img_url.size() > 1){
				imgIconLayout.setVisibility(View.VISIBLE);
				imgIconNum.setText(String.valueOf(opusInfo.source_img_url.size()));
				verticalIconLayout.setVisibility(View.GONE);
				horizontalIconLayout.setVisibility(View.GONE);
			}else{
				imgIconLayout.setVisibility(View.GONE);
			}
		}else{
			imgIconLayout.setVisibility(View.GONE);
		}

		// pageType 203 moves the like area to the left edge, hides the avatar and lets holderMode
		// decide: 10 shows the like count with the area disabled, 11 shows it with the area
		// enabled, and any other mode shows the browse icon with the area disabled.
		if(pageType == 203) {
			zanIcon.setVisibility(View.VISIBLE);
			browserIcon.setVisibility(View.GONE);
			avatar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zanArea.getLayoutParams();
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			zanArea.setLayoutParams(layoutParams);
			zanCountView.setVisibility(View.VISIBLE);

			if(opusInfo.stats != null){
				// The visit count shown here survives only in the browse mode; modes 10 and 11
				// overwrite it with the like count in bindStats.
				zanCountView.setText(opusInfo.stats.visit_count);
			}
			if (holderMode == 10) {
				bindStats(opusInfo);
				zanArea.setEnabled(false);
			}else if(holderMode == 11){
				zanArea.setEnabled(true);
				bindStats(opusInfo);
			}else {
				zanArea.setEnabled(false);
				zanIcon.setVisibility(View.GONE);
				browserIcon.setVisibility(View.VISIBLE);
			}
		}else{
			zanCountView.setVisibility(View.GONE);
			avatar.setVisibility(View.VISIBLE);
			//头像
			if(opusInfo.user_info != null) {
				Glide.with(context)
						.load(opusInfo.user_info.avatar)
						.transform(new AvatarTransformation(context))
						.into(avatar);
			}
			//绑定点赞数和点赞状态
			bindStats(opusInfo);
		}

	}

	@Override
	public void onCancelLikeSuccess()
	{
		zanArea.setEnabled(true);
		zanIcon.clearAnimation();
		// Counts are stepped locally only on pageType 203 and only when the text has no "+". For
		// example, "12" becomes 11 and is written back to stats and to the view, while a text with
		// "+" stays unchanged. Missing stats are created first.
		if(pageType == 203 && (articleInfo.stats == null || !articleInfo.stats.like_count.contains("+"))){
			likeCount--;
			String likeCountText = String.valueOf(likeCount);
			if(articleInfo.stats == null){
				articleInfo.stats = new ArticleDetailInfo.StatsBean();
			}
			articleInfo.stats.like_count = likeCountText;
			zanCountView.setText(likeCountText);
		}
		if(likeListener != null){
			// StaggerLikeListener copies the text and the flag 0 into the adapter's entry for this
			// row.
			likeListener.onItemAction(zanIcon,articleInfo.stats.like_count,0);
		}
		articleInfo.actions.is_like = 0;
		EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_LIKE,articleInfo));
	}

	public void setHolderMode(int holderMode)
	{
		this.holderMode = holderMode;
	}

	@Override
	public void onLikeSuccess()
	{
		zanArea.setEnabled(true);
		zanIcon.clearAnimation();
		// A frame animation that is still running is left to finish; otherwise the icon is set to
		// the zan_anim_22 image.
		if(zanAnimation == null || !zanAnimation.isRunning()){
			//重置动画
			zanIcon.setImageResource(R.drawable.zan_anim_22);
		}
		// Follows the same local rule as the cancel path, in the other direction: "12" becomes 13,
		// and a text with "+" is kept.
		if(pageType == 203 && (articleInfo.stats == null || !articleInfo.stats.like_count.contains("+"))){
			likeCount++;
			String likeCountText = String.valueOf(likeCount);
			if(articleInfo.stats == null){
				articleInfo.stats = new ArticleDetailInfo.StatsBean();
			}
			articleInfo.stats.like_count = likeCountText;
			zanCountView.setText(likeCountText);
		}
		if(likeListener != null){
			//作品点赞状态
			likeListener.onItemAction(zanIcon,articleInfo.stats.like_count,1);
		}
		articleInfo.actions.is_like = 1;
		EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_LIKE,articleInfo));
	}

	@Override
	public void showToast(String msg)
	{
		DialogUtils.showShortTips(context,msg);
	}

	public void bindThread(ThreadDetailInfo threadInfo, int position)
	{
		this.threadInfo = threadInfo;
		this.contentType = 3;

		progressBar.setVisibility(View.GONE);
		gifIconLayout.setVisibility(View.GONE);
		videoIcon.setVisibility(View.GONE);
		imgIconLayout.setVisibility(View.GONE);
		verticalIconLayout.setVisibility(View.GONE);
		horizontalIconLayout.setVisibility(View.GONE);

		if(threadInfo == null){
			return;
		}
		if(TextUtils.isEmpty(threadInfo.cover_img)){
			contentImage.setVisibility(View.GONE);
			postSummary.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(threadInfo.summary)){
				postSummary.setText(threadInfo.summary);
			}
		}else{
			postSummary.setVisibility(View.GONE);
			contentImage.setVisibility(View.VISIBLE);
			// Thread covers get width -1 (match parent) and a fixed height of scaleWidth(320), and
			// are requested at 400 by 400; article covers take their height from the cover's ratio
			// instead.
			setImageSize(itemWidth,CommonUtils.scaleWidth(320));
			loadCover(threadInfo.cover_img, 400, 400);
		}

		if(holderMode == 10){
			zanArea.setEnabled(false);
		}else{
			zanArea.setEnabled(true);
		}

		// Uses the same mapping as bindStats: 1 shows the liked icon and blocks liking, 0 shows
		// the unliked icon, and other values leave the icon as it was.
		if(threadInfo.is_like == 1){
			canZan = false;
			zanIcon.setImageResource(R.drawable.grid_zan_icon);
		}else if(threadInfo.is_like == 0){
			canZan = true;
			zanIcon.setImageResource(R.drawable.grid_diszan_icon);
		}

		if(threadInfo.user_info != null) {
			Glide.with(context)
					.load(threadInfo.user_info.avatar)
					.transform(new AvatarTransformation(context))
					.into(avatar);
		}

		if(!TextUtils.isEmpty(threadInfo.title)){
			postTitle.setVisibility(View.VISIBLE);
			postTitle.setText(threadInfo.title);
		}else{
			postTitle.setVisibility(View.GONE);
		}
	}

	private void bindStats(ArticleDetailInfo opusInfo)
	{
		if(opusInfo.stats != null){
			// A count text with "+" is parsed as 999 so likeCount stays numeric; any other text
			// must be a plain integer, or parseInt throws NumberFormatException.
			likeCount = Integer.parseInt(opusInfo.stats.like_count.contains("+") ? "999" : opusInfo.stats.like_count);
			zanCountView.setText(opusInfo.stats.like_count);
		}
		if (opusInfo.actions != null) {
			if(opusInfo.actions.is_like == 1){
				canZan = false;
				zanIcon.setImageResource(R.drawable.grid_zan_icon);
			}else if(opusInfo.actions.is_like == 0){
				canZan = true;
				zanIcon.setImageResource(R.drawable.grid_diszan_icon);
			}
		}
	}

	private void loadCover(String url,int targetWidth,int targetHeight)
	{
		contentImage.setVisibility(View.VISIBLE);
		//避免重复加载
		if(TextUtils.isEmpty(coverUrl) || !coverUrl.equals(url)) {
			coverUrl = url;
			contentImage.setImageBitmap(null);
			imageTarget = new VideoBadgeTarget(this,new BitmapImageViewTarget(contentImage),progressBar);
			imageTarget.setKey(url);
			//加载图片
			Glide.with(context).load(url).asBitmap().centerCrop().override(targetWidth,targetHeight).into(imageTarget);
		}
	}

	/**
	 * 调整图片长宽比，调整itemview大小
	 * @param imageWidth
	 * @param imageHeight
	 */
	public void adjustImageHeight(int imageWidth, int imageHeight)
	{
		// The display width becomes the column width, and the height is derived from the cover's
		// width-to-height ratio. That ratio is rounded by roundToDecimals and compared with the
		// 9:16 and 16:9 bounds, which are rounded the same way.
		this.imageHeight = imageHeight;
		this.imageWidth = columnWidth;

		float aspect = CommonUtils.roundToDecimals((float) imageWidth / (float) imageHeight,2);
		float aspectMin = CommonUtils.roundToDecimals(9f/16,2);
		float aspectMax = CommonUtils.roundToDecimals(16f/9,2);
		// This is a scale factor, not a height: scaleWidth(320) over the cover width. For example,
		// a 600 by 800 cover with scaleWidth(320) = 320 gives 0.533, so the height becomes
		// (int)(800 × 0.533) = 426.
		float scaledImageHeight = (float) CommonUtils.scaleWidth(320) / (float) imageWidth;
		//长宽比在16：9与9：16之间
		if(aspect >= aspectMin && aspect <= aspectMax){
			verticalIconLayout.setVisibility(View.GONE);
			horizontalIconLayout.setVisibility(View.GONE);
			this.imageHeight = (int) (imageHeight * scaledImageHeight);
		}
		//小于9：16
		else if(aspect < aspectMin){
			verticalIconLayout.setVisibility(View.VISIBLE);
			horizontalIconLayout.setVisibility(View.GONE);
			// A cover taller than 9:16 shows the vertical badge and sets the height to the column
			// width over aspectMin, e.g. 500 / 0.56 = 892 if aspectMin rounds to 0.56.
			this.imageHeight = (int) (this.imageWidth / aspectMin);
		}
		//大于16：9
		else if(aspect > aspectMax){
			verticalIconLayout.setVisibility(View.GONE);
			horizontalIconLayout.setVisibility(View.VISIBLE);
			// A cover wider than 16:9 shows the horizontal badge and sets the height to the column
			// width times aspectMin, e.g. 500 × 0.56 = 280.
			this.imageHeight = (int) (this.imageWidth * aspectMin);
		}
		// itemWidth is -1, the value of LayoutParams.MATCH_PARENT, so only the height is fixed.
		setImageSize(itemWidth,this.imageHeight);
	}

	//presenter
	ArtPresenter presenter;
	private ImageView verticalIcon;

	protected void openArticle(Context context)
	{
		if(null != articleInfo) {
			HashMap<String,String> jumpInfo = new HashMap<>();
			jumpInfo.put("art_id",articleInfo.art_id);
			ActivityLoader.startActivity(context,"1280073",jumpInfo);
		}
	}



	public void setLikeListener(OpusItemListener likeListener)
	{
		this.likeListener = likeListener;
	}

	public void setOpusClickListener(OnOpusClickListener opusClickListener)
	{
		this.opusClickListener = opusClickListener;
	}

	public interface OnOpusClickListener
	{
		void onOpusClick(String id,int pageType);
	}

}
