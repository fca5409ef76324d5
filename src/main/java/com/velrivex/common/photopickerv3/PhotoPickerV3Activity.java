/*
 * Hosts the photo picker in a full-screen FrameLayout and stacks one overlay page, such as the
 * image browser, on top of it. It animates those pages in and out, routes the back key to
 * whichever layer is on top, and reads the picker settings from the launching intent. getLayout
 * must create the container before initView adds the picker, and initView must run before
 * handleIntent, which configures the picker without a null check.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.framework.BasePage;
import android.content.Intent;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Only one overlay page is tracked: showPage replaces currentPage, so the earlier page stays in
 * the container without a reference.
 */
public class PhotoPickerV3Activity extends BaseActivity {
	
	BasePage currentPage;
	
	FrameLayout container;
	PhotoPickLayoutV3 pickLayout;
	/**
	 * animType selects the exit animation in removePage. Its default of -1 falls to the default
	 * case, which removes the page at once.
	 */
	int animType = -1;
	/**
	 * While true, onBackPressed ignores the back key.
	 */
	boolean animating;
	/** Cleared once the picks are on their way back: no more pages open then. */
	private boolean active = true;

	public void setActive(boolean active) {
		this.active = active;
	}
	
	@Override
	public Object getLayout() {
		// The container is created here and not in a constructor, so initView, showPage and
		// onDestroy depend on this method having run first.
		container = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.START | Gravity.TOP;
		container.setLayoutParams(lp);
		
		return container;
	}
		
	/**
	 * Both listener fields are built with this activity at construction. onDestroy nulls them, and
	 * initListener hands them to the picker.
	 */
	private PhotoPickLayoutV3.OnChooseListener chooseListener = new PickResultListener(this);
	private PhotoPickLayoutV3.OnBackListener backListener = new FinishOnCloseListener(this);

	public void showPage(BasePage page, int animtype) {
		// Once active is false, or for a null page, the call returns before anything is added.
		if(page == null || !active) return;
		currentPage = page;
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		flp.gravity = Gravity.START | Gravity.TOP;
		// The page is added after the picker, so it is drawn above it.
		container.addView(currentPage, flp);
		// The entry animation is posted to the UI thread, and the animation type is given to the
		// runnable.
		runOnUiThread(new PanelAnimationRunnable(this, animtype));
	}

	public void removePage(boolean animate) {
		if(currentPage == null) return;
		// With animate set, this method only starts the animation. The page is not removed here,
		// and currentPage is left for the listener.
		if(animate) {
			// 添加移除动画
			animating = true;
			TranslateAnimation animation;
			HideAfterAnimationListener listener = new HideAfterAnimationListener(this);
			switch(animType) {
			// Cases 2 to 5 slide the page out by one short side horizontally (2 right, 3 left) or
			// one long side vertically (4 down, 5 up), each over 200 ms.
			case 2:
				animation = new TranslateAnimation(0, CommonUtils.getShortSide(), 0, 0);
				animation.setDuration(200);
				animation.setAnimationListener(listener);
				break;
			case 3:
				animation = new TranslateAnimation(0, -CommonUtils.getShortSide(), 0, 0);
				animation.setDuration(200);
				animation.setAnimationListener(listener);
				break;
			case 4:
				animation = new TranslateAnimation(0, 0, 0, CommonUtils.getLongSide());
				animation.setDuration(200);
				animation.setAnimationListener(listener);
				break;
			case 5:
				animation = new TranslateAnimation(0, 0, 0, -CommonUtils.getLongSide());
				animation.setDuration(200);
				animation.setAnimationListener(listener);
				break;
			// The fade has its own variable and starts and returns here, because the
			// TranslateAnimation started after the switch is not set in this case.
			case 1:
				AlphaAnimation alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(200);
				alpha.setAnimationListener(listener);
				currentPage.startAnimation(alpha);
				return;
			default:
				// An unknown type removes the page immediately and clears animating, which was set
				// above.
				animating = false;
				container.removeView(currentPage);
				currentPage.onClose();
				currentPage = null;
				return;
			}
			currentPage.startAnimation(animation);
		}else {
			// 直接移除
			container.removeView(currentPage);
			currentPage.onClose();
			currentPage = null;
		}
	}
	
	@Override
	public void initListener() {
		// Without a picker there is nothing to wire. The back listener is passed with a null first
		// argument and false.
		if(pickLayout == null) return;
		pickLayout.setOnChooseListener(chooseListener);
		pickLayout.setDoBackListener(null, false, backListener);
	}
	
	@Override
	public void initView() {
		CommonUtils.initScreenSize(this);
		
		// 创建图片选择布局
		pickLayout = new PhotoPickLayoutV3(this);
		pickLayout.setParent(this);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.START | Gravity.TOP;
		container.addView(pickLayout, lp);
	}

	@Override
	public void onBackPressed() {
		if(animating) return;
		if(currentPage != null) {
			// A page that returns false from onBack has not handled the key, so it is closed with
			// its exit animation.
			if(!currentPage.onBack()) {
				// 没有消费触摸返回事件, 主动关闭
				removePage(true);
			}
		}else if(pickLayout != null) {
			pickLayout.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views are detached before the picker is released and the page is closed, and Glide's
		// memory cache is cleared last.
		container.removeAllViews();
		if(pickLayout != null) {
			pickLayout.release();
			pickLayout = null;
		}
		if(currentPage != null) {
			currentPage.clearAnimation();
			currentPage.onClose();
			currentPage = null;
		}
		chooseListener = null;
		backListener = null;
		Glide.get(this).clearMemory();
		System.gc();
	}
	
	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// Defaults apply when an extra is absent: at most 9 picks, mode 1, no image limit, a
		// dialog on quit, video allowed, continue enabled, and the back icon acting as close.
		int maxNum = intent.getIntExtra("choose_max_key", 9);
		int mode = intent.getIntExtra("choose_model_key", 1);
		boolean isLimit = intent.getBooleanExtra("isLimit", false);
		boolean isDialogAtQuite = intent.getBooleanExtra("isDialogAtQuite", true);
		boolean usevideo = intent.getBooleanExtra("choose_video_key", true);
		boolean isContinue = intent.getBooleanExtra("isContinue", true);
		boolean is_back_icon_close = intent.getBooleanExtra("is_back_icon_close", true);
		//设置选图模式，发布视频或图片
		pickLayout.setMode(mode, isContinue ,usevideo);
		pickLayout.setImageLimit(isLimit);
		//最大可选择图片数
		pickLayout.setChooseMaxNumber(maxNum);
		// The intent asks whether to show a dialog on quit, and the picker takes the opposite
		// flag.
		pickLayout.setQuitWithoutDialog(!isDialogAtQuite);
		//设置返回按钮是关闭还是back
		pickLayout.setBackIcon(is_back_icon_close);
		//已选择的图片列表
		if(intent.hasExtra("selected_list")) {
			// The previously selected paths are applied last, after the mode and limits are set.
			ArrayList<String> arr = intent.getStringArrayListExtra("selected_list");
			pickLayout.setSelectList(arr);
		}
	}
}
