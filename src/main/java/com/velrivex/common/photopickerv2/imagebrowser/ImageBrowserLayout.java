/*
 * Builds a full-screen media preview: a pager of photo pages under a top bar (back, page counter,
 * selection badge), a bottom bar (destroy-after-read toggle and send button) and a slide-in tip
 * banner. setImages must run before any page change or click, because updateCurrentPage,
 * findCheckState and onClick read images and selectedImages, which stay null until then. Page
 * changes reach updateCurrentPage through PageBinder, taps on a page reach hideBars or showBars
 * through PageClickListener, and bar clicks land in onClick. selectedImages is the caller's own
 * list, edited in place, and the activity hands it back as the result.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Media;
import cn.garmevio.communitylib.R;
import cn.garmevio.photoview.AbsPhotoPage;
import cn.garmevio.photoview.PhotosViewPager;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.velrivex.common.photopickerv2.SelectionState;
import com.velrivex.common.photopickerv2.ViewModeFlags;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserLayout extends RelativeLayout implements View.OnClickListener {
	private final NetPhotoAdapter adapter;
	private TextView background;
	private PhotosViewPager viewPager;
	RelativeLayout topBar;
	private TextView pageIndicator;
	ContinueView checkView;
	RelativeLayout bottomBar;

	ArrayList<Media> images;
	public ArrayList<Media> selectedImages;

	ImageView destroyCheckIcon;
	TextView destroyLabel;
	LinearLayout destroyOption;
	TextView sendButton;

	ImageView backButton;
	TextView tipView;

	/**
	 * Set by PageBinder each time the adapter reports a primary page.
	 */
	AbsPhotoPage currentPage;//当前正在查看的页面
	boolean busy = false;
	/**
	 * Position of the page on screen, set by updateCurrentPage and used by onClick and
	 * PageClickListener to pick the Media item.
	 */
	int currentIndex = 0;
	/**
	 * Becomes true as soon as hideBars starts, before the slide-out ends. PageClickListener reads
	 * it to choose between hiding and showing.
	 */
	boolean barsHidden = false;
	/**
	 * Guards showTip so the slide-in plays once while a tip stays up; updateCurrentPage clears it
	 * when no tip applies.
	 */
	boolean tipShown = false;

	/**
	 * Seeded by setImages, flipped by destroyOption and read by the activity for its result.
	 */
	public boolean destroyAfterRead = false;

	/**
	 * Total shown in the page counter, taken from images.size() in setImages.
	 */
	private int imageCount = 0;
	private boolean enabled = true;

	@Override
	public void onClick(View v){
		// Check badge: toggles the current item in selectedImages, then refreshes the badge and
		// the send label.
		if(v == checkView){
			Media item = images.get(currentIndex);
			// A video whose AVInfo duration is below 2000 or above 300000 cannot be selected; the
			// tap is ignored with no feedback.
			if(item.isVideo()){
				AVInfo avInfo = new AVInfo();
				AVUtils.avInfo(item.path, avInfo, false);
				if(avInfo.duration < 2000){
					return;
				}
				if(avInfo.duration > 300000){
					return;
				}
			}
			SelectionState state = findCheckState(item);
			if(state.selected){
				// state.index is 1-based, so a match reported as 2 removes list position 1.
				selectedImages.remove(state.index - 1);
				//更新界面
				checkView.setText("");
				checkView.setImage(0);
			} else {
				// At most 9 items can be selected; a tenth tap does nothing.
				if(selectedImages.size() >= 9){
					return;
				}
				selectedImages.add(item);

				// An image badge shows its order, which equals the new size because the item was
				// appended last: with 2 already chosen, the badge reads 3. A video gets a check
				// icon and no number.
				if(item.isImage()){
					checkView.setText(selectedImages.size() + "");
					checkView.setImage(R.drawable.shape_photo_check_bgk);
				} else {
					checkView.setText("");
					checkView.setImage(R.drawable.destroy_after_read_check);
				}
			}

			// The label shows the count except for a lone video or an empty selection, which read
			// plain 发送; three items give 发送(3).
			if(selectedImages.size() > 0) {
				if(selectedImages.size() == 1 && selectedImages.get(0).isVideo()) {
					sendButton.setText("发送");
				} else {
					sendButton.setText("发送(" + selectedImages.size() + ")");
				}
			} else {
				sendButton.setText("发送");
			}
		}else if(v == sendButton){
			// With nothing chosen, send takes the current item into the shared list under the same
			// duration limits. A video outside those limits stops the send entirely.
			if(selectedImages.size() <= 0){
				Media item = images.get(currentIndex);
				if(item.isVideo()){
					AVInfo avInfo = new AVInfo();
					AVUtils.avInfo(item.path, avInfo,false);
					if(avInfo.duration < 2000){
						return;
					}
					if(avInfo.duration > 300000){
						return;
					}
				}
				selectedImages.add(item);
			}
			((PhotoPickeBrowserActivity)getContext()).returnResult(selectedImages, destroyAfterRead);
		}else if(v == destroyOption) {
			// Flips the flag and swaps the icon to match; the flag goes back in the result.
			destroyAfterRead = !destroyAfterRead;
			if(destroyAfterRead){
				destroyCheckIcon.setImageResource(R.drawable.destroy_after_read_check);
			}else{
				destroyCheckIcon.setImageResource(R.drawable.destroy_after_read_uncheck);
			}
		}else if(v == backButton) {
			((Activity)getContext()).onBackPressed();
		}
	}

	/**
	 * Builds the whole view tree in code. Children added later draw above earlier ones, so the
	 * bars and the tip overlay the pager.
	 */
	public ImageBrowserLayout(@NonNull Context context) {
		super(context);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		background = new TextView(context);
		background.setBackgroundColor(0xffffffff);
		addView(background, lp);
		viewPager = new PhotosViewPager(getContext());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The adapter sizes pages to the screen and reports page events to PageBinder, which calls
		// back into this layout.
		adapter = new NetPhotoAdapter(viewPager, ScreenUtils.screenW, ScreenUtils.screenH);
		adapter.setPageListener(new PageBinder(this));
		viewPager.setAdapter(adapter);

		topBar = new RelativeLayout(context);
		// The id lets tipView be placed BELOW the top bar.
		topBar.setId(R.id.previewpage_topbar);
		topBar.setBackgroundColor(0xf0ffffff);
		// A clickable bar takes its own taps, so they do not reach the page underneath.
		topBar.setClickable(true);
		// Height is 86 scaled, the same distance hideBars and showBars slide the top bar.
		LayoutParams topBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(86));
		addView(topBar, topBarParams);

		backButton = new ImageView(context);
		backButton.setImageResource(R.drawable.mine_edit_back_icon);
		RelativeLayout.LayoutParams backBtnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setOnClickListener(this);
		topBar.addView(backButton,backBtnLp);

		RelativeLayout.LayoutParams pageIdtorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pageIdtorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		pageIndicator = new TextView(context);
		pageIndicator.setText("");
		pageIndicator.setTextColor(0xff000000);
		pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		topBar.addView(pageIndicator, pageIdtorParams);

		LayoutParams checkViewParams  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkViewParams.rightMargin = CommonUtils.scaleWidth(32);
		checkView = new ContinueView(context);
		checkView.setBackground(R.drawable.community_preview_uncheck_icon);
		checkView.setTextStyle(Color.WHITE, 15);
		checkView.setOnClickListener(this);
		topBar.addView(checkView, checkViewParams);

		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xf0ffffff);
		bottomBar.setClickable(true);
		// Height is 100 scaled, matching the slide distance of the bottom bar animations.
		LayoutParams bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(100));
		bottomBarParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottomBar, bottomBarParams);

		destroyOption = new LinearLayout(context);
		destroyOption.setGravity(Gravity.CENTER_VERTICAL);
		destroyOption.setOrientation(LinearLayout.HORIZONTAL);
		destroyOption.setOnClickListener(this);
		LayoutParams destroyOptionLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		destroyOptionLp.addRule(RelativeLayout.CENTER_VERTICAL);
		bottomBar.addView(destroyOption, destroyOptionLp);

		destroyCheckIcon = new ImageView(context);
		destroyCheckIcon.setImageResource(R.drawable.destroy_after_read_uncheck);
		destroyCheckIcon.setPadding(CommonUtils.scaleWidth(32), CommonUtils.scaleWidth(16),
				CommonUtils.scaleWidth(16),CommonUtils.scaleWidth(16));
		LinearLayout.LayoutParams destroyCheckIconLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		destroyOption.addView(destroyCheckIcon, destroyCheckIconLp);

		destroyLabel = new TextView(context);
		destroyLabel.setText("查看一次后销毁");
		destroyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		destroyLabel.setTextColor(0xff000000);
		LinearLayout.LayoutParams destroyLabelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		destroyOption.addView(destroyLabel, destroyLabelLp);

		sendButton = new TextView(context);
		LayoutParams sendBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sendBtnLp.addRule(ALIGN_PARENT_RIGHT);
		sendBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
		sendBtnLp.rightMargin = CommonUtils.scaleWidth(32);
		sendButton.setBackgroundResource(R.drawable.shape_dialog_confirm_bgk);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextColor(0xffffffff);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sendButton.getPaint().setFakeBoldText(true);
		sendButton.setOnClickListener(this);
		sendButton.setPadding(CommonUtils.scaleWidth(28), CommonUtils.scaleWidth(12), CommonUtils.scaleWidth(28), CommonUtils.scaleWidth(12));
		bottomBar.addView(sendButton, sendBtnLp);

		// Height is 88 scaled, the same distance showTip slides the tip in from.
		LayoutParams tipViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
		tipViewParams.addRule(RelativeLayout.BELOW, R.id.previewpage_topbar);
		tipView = new TextView(context);
		tipView.setBackgroundColor(0xf0ffffff);
		tipView.setGravity(Gravity.CENTER_VERTICAL);
		tipView.setTextColor(0xff000000);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tipView.setPadding(CommonUtils.scaleWidth(26), 0, 0, 0);
		tipView.setText("选择照片时不能选择视频");
		// Starts invisible; updateCurrentPage reveals it through showTip.
		tipView.setVisibility(INVISIBLE);
		addView(tipView, tipViewParams);
	}

	public void setBgColor(int color){
		background.setBackgroundColor(color);
	}

	/**
	 * Replaces the pager content with a single bitmap page and moves to it. Counter and badge
	 * refresh only once images is set, since updateCurrentPage reads it.
	 */
	public void setBitmap(Bitmap bitmap){
		List<Object> items = new ArrayList<Object>();
		items.add(bitmap);
		adapter.setItems(items);
		viewPager.setCurrentItem(0);
		if(images != null){
			updateCurrentPage(0);
		}
	}

	/**
	 * The adapter applies the flag to pages that already exist and to those it creates later.
	 */
	public void setCanSaveImg(boolean saveImg){
		adapter.setCanSaveImage2(saveImg);
	}

	/**
	 * Loads the pager with images, starts at index and adopts checkImgs as the live selection.
	 * Both lists must be non-null, and index must lie inside images because updateCurrentPage
	 * calls images.get(index).
	 */
	public void setImages(ArrayList<Media> images, ArrayList<Media> checkImgs, int index, boolean destroyAfterRead){
		this.destroyAfterRead = destroyAfterRead;
		destroyCheckIcon.setImageResource(destroyAfterRead ? R.drawable.destroy_after_read_check : R.drawable.destroy_after_read_uncheck);
		imageCount = images.size();
		List<Object> list = new ArrayList<Object>();
		// Copies into a List<Object> because the adapter takes Object items; the Media list itself
		// is kept for lookups.
		for (int i = 0; i < images.size(); i++) {
			list.add(images.get(i));
		}
		this.images = images;
		this.selectedImages = checkImgs;
		adapter.setItems(list);
		viewPager.setCurrentItem(index);
		// Runs directly so the counter, badge and tip match the starting page. It depends on
		// images and selectedImages being assigned above.
		updateCurrentPage(index);
		// With an empty selection, the send label keeps the plain 发送 set in the constructor.
		if(checkImgs.size() > 0){
			if(checkImgs.size() == 1 && checkImgs.get(0).isVideo()) {
				sendButton.setText("发送");
			} else {
				sendButton.setText("发送(" + checkImgs.size() + ")");
			}
		}
	}

	private void showTip(){
		if(tipShown){
			return;
		}
		tipShown = true;
		// Slides in from 88 scaled pixels above, the tip's own height, over 200 ms.
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -CommonUtils.scaleWidth(88), 0.0f);
		animation.setDuration(200);
		animation.setFillAfter(false);
		tipView.setAnimation(animation);
		tipView.setVisibility(VISIBLE);
	}

	/**
	 * Slides the top bar up by its 86 height and the bottom bar down by its 100. With
	 * setFillAfter(false), both bars return to place when the animation finishes. That is why
	 * BarsAnimationListener, attached to the top animation, sets both bars GONE at its end.
	 */
	final void hideBars(){
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -CommonUtils.scaleWidth(86));
		animation.setDuration(200);
		animation.setFillAfter(false);
		topBar.startAnimation(animation);

		TranslateAnimation bottomAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.scaleWidth(100));
		bottomAnimation.setDuration(200);
		bottomAnimation.setFillAfter(false);
		bottomBar.startAnimation(bottomAnimation);

		//动画结束后隐藏
		animation.setAnimationListener(new BarsAnimationListener(this));
		// Set at once, so a second tap during the 200 ms slide calls showBars.
		barsHidden = true;
	}

	/**
	 * Makes both bars visible at once and slides them in from off-screen over the same distances
	 * hideBars uses.
	 */
	final void showBars(){
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -CommonUtils.scaleWidth(86), 0.0f);
		animation.setDuration(200);
		animation.setFillAfter(false);
		topBar.startAnimation(animation);
		topBar.setVisibility(VISIBLE);

		animation = new TranslateAnimation(0.0f, 0.0f, CommonUtils.scaleWidth(100), 0.0f);
		animation.setDuration(200);
		animation.setFillAfter(false);
		bottomBar.startAnimation(animation);
		bottomBar.setVisibility(VISIBLE);

		barsHidden = false;
	}



	/**
	 * Refreshes the counter, badge and tip for the page at index; for example, index 2 of 10 shows
	 * 3/10.
	 */
	void updateCurrentPage(int index){
		currentIndex = index;
		pageIndicator.setText((index + 1) + "/" + imageCount);
		//更新已选按钮
		SelectionState checkState = findCheckState(images.get(index));
		// A selected image shows its 1-based order and a selected video shows a check icon; an
		// unselected item gets an empty badge.
		if(checkState.selected){
			if(images.get(index).isImage()){
				checkView.setText(checkState.index + "");
				checkView.setImage(R.drawable.shape_photo_check_bgk);
			}else{
				checkView.setText("");
				checkView.setImage(R.drawable.destroy_after_read_check);
			}
		} else {
			checkView.setText("");
			checkView.setImage(0);
		}
		//更新提示信息
		int mode = selectMode();
		// When the item cannot join the selection, the badge is hidden and a tip slides in. That
		// covers a video while images are chosen, an image while a video is chosen, and any other
		// video once one is chosen. The selected video itself keeps its badge so it can be
		// unchecked.
		if(mode == ViewModeFlags.imageOnly && images.get(index).isVideo()){
			checkView.setVisibility(INVISIBLE);
			tipView.setText("选择照片时不能选择视频");
			showTip();
		} else if(mode == ViewModeFlags.videoOnly && images.get(index).isImage()){
			checkView.setVisibility(INVISIBLE);
			tipView.setText("选择视频时不能选择图片");
			showTip();
		} else if(mode == ViewModeFlags.videoOnly && !checkState.selected){
			checkView.setVisibility(INVISIBLE);
			tipView.setText("只能选择一个视频");
			showTip();
		} else {
			// No restriction applies, so tipShown is cleared and the next blocked page slides the
			// tip in again.
			tipShown = false;
			tipView.setVisibility(INVISIBLE);
			checkView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Looks up item in selectedImages, first by equals and then by matching path, and returns its
	 * 1-based position. For example, with [A, B] and an item sharing B's path, index is 2. When
	 * the item is absent, the state is returned as newly constructed.
	 */
	private SelectionState findCheckState(Media item){
		SelectionState result = new SelectionState();
		if(selectedImages.contains(item)){
			result.selected = true;
			result.index = selectedImages.indexOf(item) + 1;
		} else {
			for (int i = 0; i < selectedImages.size(); i++) {
				Media img = selectedImages.get(i);
				if(item.path.equals(img.path)){
					result.selected = true;
					result.index = i + 1;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Derives what may still be added: two or more items, or one image, mean images only; one
	 * video means video only; an empty selection allows all.
	 */
	private int selectMode(){
		if(selectedImages.size() > 1 ){
			return ViewModeFlags.imageOnly;
		} else if(selectedImages.size() == 1){
			if(selectedImages.get(0).isVideo()){
				return ViewModeFlags.videoOnly;
			} else {
				return ViewModeFlags.imageOnly;
			}
		} else {
			return ViewModeFlags.all;
		}
	}

	/**
	 * Shared by every page through PageBinder; it plays a video or toggles the bars.
	 */
	protected View.OnClickListener pageClickListener = new PageClickListener(this);

}
