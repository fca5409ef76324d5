/*
 * Shows one Media item as a pager page. Still images go to a SubsamplingScaleImageView, while GIFs
 * and video thumbnails go to the inherited photoView, with a play icon over videos. A spinner and
 * an error label sit centred above both. Load results come back through PhotoImageEventListener
 * and GlideRequestListener, which call showLoaded or showLoadError, and photoView stays
 * non-zoomable until showLoaded.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.communitylib.R;
import cn.garmevio.photoview.AbsPhotoPage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.velrivex.common.photopickerv2.VideoThumbnailLoader;
import com.velrivex.ctrls.photoview.scaleview.ScaleImageSource;
import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;
import com.velrivex.utils.CommonUtils;

public class NewPhotoView extends AbsPhotoPage {
	private ImageView videoIcon;
	private SubsamplingScaleImageView imageView;
	private LinearLayout loadingContainer;
	private ProgressBar progressBar;
	private TextView errorText;
	private boolean canSaveImage = true;
	private boolean loaded;

	boolean released = false;//是否已被控件回收
	public NewPhotoView(@NonNull Context context) {
		super(context);

		// photoView starts non-zoomable; showLoaded turns zoom on once a load succeeds.
		photoView.setBackgroundColor(0xffffffff);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setZoomable(false);
		photoView.setIsResetMatrix(false);

		imageView = new SubsamplingScaleImageView(getContext());
		// Still images can zoom up to 5x and settle at center-inside scale.
		imageView.setDoubleTapZoomDuration(250);
		imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
		imageView.setMaxScale(5f);
		addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		videoIcon = new ImageView(getContext());
		FrameLayout.LayoutParams pvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		pvlp.gravity = Gravity.CENTER;
		videoIcon.setImageResource(R.drawable.image_browser_video_icon);
		videoIcon.setVisibility(INVISIBLE);
		addView(videoIcon, pvlp);

		FrameLayout.LayoutParams loadingContainerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		loadingContainer = new LinearLayout(context);
		loadingContainer.setOrientation(LinearLayout.VERTICAL);
		addView(loadingContainer, loadingContainerLp);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		progressBar = new ProgressBar(context);
		//修改加载中的进度条颜色
		if(progressBar.getIndeterminateDrawable() != null){
			// SRC_IN with white tints the spinner white whatever its drawable's own colours.
			progressBar.getIndeterminateDrawable().setColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN);
		}

		// Spinner and error text stay hidden until setData or a load result shows them.
		progressBar.setVisibility(GONE);
		loadingContainer.addView(progressBar, lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER;
		errorText = new TextView(context);
		errorText.setVisibility(GONE);
		errorText.setTextColor(0xffff0052);
		errorText.setTextSize(12);
		loadingContainer.addView(errorText, lp2);
	}

	@Override
	public void resetScale() {
		super.resetScale();
		if(imageView != null) {
			// Animates back to the minimum scale around the current center; the builder can be
			// null, hence the check.
			SubsamplingScaleImageView.AnimationBuilder result = imageView.animateScaleAndCenter(imageView.getMinScale(), imageView.getCenter());
			if (result != null) {
				result.start();
			}
		}
	}

	@Override
	public void onClose() {
		// Marks the page released and drops the Glide listener, so GIF loads started afterwards
		// pass no listener.
		released = true;
		glideListener = null;
	}

	public void setCanSaveImage(boolean canSaveImage) {
		this.canSaveImage = canSaveImage;
	}

	@Override
	public void setData(Object d){
		// The cast requires a Media item. Images show the spinner; videos skip it and show only
		// the play icon over their thumbnail.
		Media item = (Media) d;
		if(item.isImage()){
			progressBar.setVisibility(VISIBLE);
			String path = item.path;
			videoIcon.setVisibility(INVISIBLE);
			// GIFs hide the scale view and load animated through Glide into photoView, and
			// GlideRequestListener ends the spinner.
			if(CommonUtils.isGifPath(path)){
				imageView.setVisibility(GONE);
				Glide.with(getContext())
						.load(path)
						.asGif()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.listener(glideListener)
						.into(photoView);
			}else {
				// Other images load into the scale view; on success, PhotoImageEventListener hides
				// and empties photoView.
				imageView.setOnImageEventListener(imageEventListener);
				imageView.setImage(ScaleImageSource.fromPath(path));
			}
		}else{
			videoIcon.setVisibility(VISIBLE);
			VideoThumbnailLoader.getInstance(getContext()).loadVideoThumb(item.path, 2048, photoView);
		}
	}

	@Override
	public void showData(Object d) {

	}

	@Override
	public void setOnClickListener(@Nullable OnClickListener l){
		// Forwards the listener to both surfaces so a tap reaches it whichever one is showing.
		super.setOnClickListener(l);
		photoView.setOnClickListener(l);
		imageView.setOnClickListener(l);
	}

	/**
	 * Called by both load listeners on failure; it clears loaded and swaps the spinner for the
	 * error text.
	 */
	protected void showLoadError() {
		loaded = false;
		progressBar.setVisibility(GONE);
		errorText.setVisibility(VISIBLE);
		errorText.setText("图片加载失败！");
	}

	/**
	 * Called on success by both listeners; this is the only place photoView becomes zoomable.
	 */
	protected void showLoaded() {
		loaded = true;
		progressBar.setVisibility(GONE);
		errorText.setVisibility(GONE);
		photoView.setZoomable(true);
	}

	/**
	 * 监听加载事件,包括成功和失败,用于显示加载图标或错误提示
	 */
	SubsamplingScaleImageView.DefaultOnImageEventListener imageEventListener = new PhotoImageEventListener(this);

	/**
	 * Reports GIF loads; setData passes it to Glide and onClose clears it.
	 */
	private RequestListener glideListener = new GlideRequestListener(this);

}
