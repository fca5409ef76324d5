package com.velrivex.common.photopickerv3;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.LineEdgingButton;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.CommonUtils;

/**
 * The v3 picker's preview of the picked pictures (the thumb bar's preview button): the pictures in
 * an ImageViewer, the top bar with back, the position "n/N" and the check box, the bottom bar with
 * the send button, and a hint over a picture that is missing. BrowserClickListener takes the
 * buttons, BrowserPageListener the viewer's page changes, BrowserImageStateListener its loads.
 */
public class ImageBrowser extends BasePage {

	public interface ChooseChangeListener {
		void onChooseChanged(FaceCompositor.PhotoItem[] items);
	}

	public interface SendClickCallback {
		void onSendClicked();
	}

	ImageViewer viewer;
	RelativeLayout topBar;
	LinearLayout bottomBar;
	ImageView backButton;
	ImageView checkButton;
	TextView countText;
	TextView hintText;
	LineEdgingButton sendButton;
	/** An edit button that sends as well; this version's browser has none. */
	LineEdgingButton editButton;
	FaceCompositor.PhotoItem currentImage;
	int imageCount;
	ChooseChangeListener chooseListener;
	SendClickCallback sendCallback;

	public ImageBrowser(Context context) {
		super(context);
		setBackgroundColor(0xff000000);
		setClickable(true);
		BrowserClickListener clickListener = new BrowserClickListener(this);

		viewer = new ImageViewer(context);
		viewer.setLoadListener(new BrowserImageStateListener(this));
		viewer.setSwitchListener(new BrowserPageListener(this));
		addView(viewer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		hintText = new TextView(context);
		hintText.setTextColor(0xffffffff);
		hintText.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(hintText, lp);

		topBar = new RelativeLayout(context);
		topBar.setBackgroundColor(0xcc222222);
		addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height)));
		backButton = new ImageView(context);
		backButton.setImageResource(R.drawable.framework_back_normal);
		backButton.setOnClickListener(clickListener);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		topBar.addView(backButton, lp);
		countText = new TextView(context);
		countText.setTextColor(0xffffffff);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		topBar.addView(countText, lp);
		checkButton = new ImageView(context);
		checkButton.setBackgroundResource(R.drawable.main_preview_unselected_icon);
		checkButton.setOnClickListener(clickListener);
		lp = new LayoutParams(CommonUtils.scaleWidth(60), CommonUtils.scaleWidth(60));
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		lp.rightMargin = CommonUtils.scaleWidth(22);
		topBar.addView(checkButton, lp);

		bottomBar = new LinearLayout(context);
		bottomBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		bottomBar.setBackgroundColor(0xcc222222);
		bottomBar.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(98));
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottomBar, lp);
		sendButton = new LineEdgingButton(context);
		sendButton.setTextColor(0xffffffff, 0xffffffff);
		sendButton.setInsideColor(0xff555555, 0xffaaaaaa);
		sendButton.setOnClickListener(clickListener);
		LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(160), CommonUtils.scaleWidth(64));
		sendParams.rightMargin = CommonUtils.scaleWidth(20);
		bottomBar.addView(sendButton, sendParams);
	}

	/** Whether the bottom bar with the send button shows. */
	public void setBtnBarVisible(boolean visible) {
		bottomBar.setVisibility(visible ? VISIBLE : GONE);
	}

	/** The pictures to browse, starting with the one at index; the send button counts the checked ones. */
	public void setImages(FaceCompositor.PhotoItem[] items, int index) {
		viewer.setImages(items);
		imageCount = items != null ? items.length : 0;
		int selectCount = 0;
		for (int i = 0; i < imageCount; i++) {
			if (items[i].selected) {
				selectCount++;
			}
		}
		sendButton.setText("发送(" + selectCount + ")");
		if (index >= 0 && index < imageCount) {
			currentImage = items[index];
			countText.setText((index + 1) + "/" + imageCount);
			checkButton.setBackgroundResource(currentImage.selected ? R.drawable.main_preview_selected_icon : R.drawable.main_preview_unselected_icon);
			viewer.setSel(index);
		}
	}

	public void setOnChooseChangeListener(ChooseChangeListener l) {
		chooseListener = l;
	}

	public void setOnSendClickListener(SendClickCallback l) {
		sendCallback = l;
	}

	@Override
	public void onClose() {
		viewer.release();
		chooseListener = null;
		sendCallback = null;
	}
}
