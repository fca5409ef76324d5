package cn.garmevio.share;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MediaUtils;
import my.zaldeZo.R;

/**
 * The share page's frame over the saved photo: back to the editor (editBtn), finish (home), the
 * platforms (shareItem1 ... shareItem8, each sharing through its page with the platform's code),
 * the system share (shareBtn), the community (imageBtn), take another (quickBtn) and close.
 * Its static showViews and hideViews are the share screens' show and hide animation: the
 * background and the mask fade, the top panel slides in from above (out upwards) and the bottom
 * part from below (out downwards). The listener follows the first of the views that is not null;
 * the views keep their end state until their animation is cleared.
 */
public class ShareFrame extends FrameLayout
{
	Context context;
	SharePage sharePage;
	/** Taps are ignored while the frame is busy or animates. */
	boolean busy;
	boolean animating;
	boolean simpleMode;
	boolean fromCamera;
	/** An ad's share: its text replaces the frame's (showAdFlag), its report is called (hasTrackingAd). */
	boolean showAdFlag;
	boolean hasTrackingAd;
	String adUrl;
	long lastActionTime;
	/** The code of the last platform that the frame shared to. */
	int counter;
	PhotoInfo imageInfo;
	View editBtn, finishBtn, previewImage, shareBtn, imageBtn, quickBtn, closeBtn;
	View shareItem1, shareItem2, shareItem3, shareItem4, shareItem5, shareItem6, shareItem7, shareItem8;

	public ShareFrame(SharePage page)
	{
		super(page.getContext());
		context = page.getContext();
		sharePage = page;
		ShareFrameClickListener top = new ShareFrameClickListener(this);
		LinearLayout bar = new LinearLayout(context);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		editBtn = addButton(bar, R.string.share_back_beautify);
		closeBtn = addButton(bar, R.string.cancel);
		finishBtn = addButton(bar, R.string.share_frame_finish);
		editBtn.setOnTouchListener(top);
		finishBtn.setOnTouchListener(top);
		closeBtn.setOnTouchListener(new ShareCloseListener(this));

		previewImage = page.preview;
		ShareFrameClickListener2 items = new ShareFrameClickListener2(this);
		ShareFrameLongClickListener longClick = new ShareFrameLongClickListener(this);
		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.VERTICAL);
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		int[] labels = {R.string.guf_share_wxfriend, R.string.guf_share_wxmoment, R.string.sharepage_qq_label, R.string.sharepage_qzone_label,
				R.string.sharepage_sina_label, R.string.sharepage_facebook_label, R.string.share_frame_instagram, R.string.share_frame_twitter};
		View[] shareItems = new View[labels.length];
		LinearLayout row = null;
		for(int i = 0; i < labels.length; i++)
		{
			if(i % 4 == 0)
			{
				row = new LinearLayout(context);
				bottom.addView(row);
			}
			shareItems[i] = addButton(row, labels[i]);
			shareItems[i].setOnClickListener(items);
		}
		shareItem1 = shareItems[0];
		shareItem2 = shareItems[1];
		shareItem3 = shareItems[2];
		shareItem4 = shareItems[3];
		shareItem5 = shareItems[4];
		shareItem6 = shareItems[5];
		shareItem7 = shareItems[6];
		shareItem8 = shareItems[7];
		previewImage.setOnClickListener(items);
		shareItem4.setOnLongClickListener(longClick);
		shareItem5.setOnLongClickListener(longClick);
		row = new LinearLayout(context);
		bottom.addView(row);
		shareBtn = addButton(row, R.string.share_frame_more);
		imageBtn = addButton(row, R.string.share_frame_community);
		quickBtn = addButton(row, R.string.share_frame_again);
		shareBtn.setOnTouchListener(new ShareClickListener(this));
		imageBtn.setOnTouchListener(new ImageShareClickListener(this));
		quickBtn.setOnTouchListener(new QuickShareClickListener(this));
	}

	private View addButton(LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(0xff2bb673);
		int pad = ShareData.PxToDpi_xhdpi(12);
		btn.setPadding(0, pad, 0, pad);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ll.leftMargin = ll.rightMargin = ll.topMargin = pad / 2;
		row.addView(btn, ll);
		return btn;
	}

	/** The picture that the frame shares: the page's saved photo. */
	String getShareSavePath()
	{
		return sharePage.imgPath;
	}

	/** A share sent from the frame is counted; an ad's share calls the ad's link as its report. */
	void sendShare(String text, String path, int type)
	{
		lastActionTime = System.currentTimeMillis();
		ShareCounter.increase(context);
		if(adUrl != null)
		{
			MediaUtils.scanFile(context, adUrl);
		}
	}

	/** Slides the frame out; it is gone, and takes taps again, once the animation ends. */
	void close()
	{
		animating = true;
		post(new HideKeyboardTask(this));
		hideViews(this, null, null, null, new HideAnimationListener(this));
	}

	public static void showViews(View background, View top, View mask, View bottom, Animation.AnimationListener listener)
	{
		animateViews(new View[]{background, top, mask, bottom}, true, listener);
	}

	public static void hideViews(View background, View top, View mask, View bottom, Animation.AnimationListener listener)
	{
		animateViews(new View[]{background, top, mask, bottom}, false, listener);
	}

	private static void animateViews(View[] views, boolean show, Animation.AnimationListener listener)
	{
		for(int i = 0; i < views.length; i++)
		{
			if(views[i] == null)
			{
				continue;
			}
			Animation anim;
			if(i == 1 || i == 3)
			{
				// The top panel goes up, the bottom part down, each by its own height.
				float away = i == 1 ? -1f : 1f;
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, show ? away : 0, Animation.RELATIVE_TO_SELF, show ? 0 : away);
			}
			else
			{
				anim = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
			}
			anim.setDuration(300);
			anim.setFillAfter(true);
			if(listener != null)
			{
				anim.setAnimationListener(listener);
				listener = null;
			}
			views[i].startAnimation(anim);
		}
	}
}
