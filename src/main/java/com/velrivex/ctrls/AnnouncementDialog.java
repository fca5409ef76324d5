/*
 * Builds a centered Android Dialog whose content is built in code: a bold title, a thin gray
 * divider and a body text, stacked vertically in a padded inner layout over a drawable background.
 * The constructor sets the window width and gravity, then creates the inner ContentView.
 * ContentView writes into the outer titleView and contentText fields while it builds the layout. A
 * dismiss listener built around this instance is registered last. Text sizes come from the
 * titleSize and contentSize fields, which are read once, when the layout is built.
 */
package com.velrivex.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class AnnouncementDialog {
	/**
	 * Created once in initDialog and owned by this wrapper for its whole life.
	 */
	private Dialog dialog;
	private Context context;
	private TextView titleView, contentText;
	/**
	 * Sizes in dip, read only by buildLayout, so changing them after construction does not resize
	 * views that already exist.
	 */
	private int titleSize = 15;
	private int contentSize = 14;
	private ContentView contentView;
	DialogInterface.OnDismissListener dismissListener;

	public AnnouncementDialog(Context context, AttributeSet attrs) {
		initDialog(context);
	}

	private void initDialog(Context context) {
		this.context = context;
		// The window is configured right after the Dialog is created and before content is set, so
		// the width and gravity below apply from the first show.
		dialog = new Dialog(context, R.style.custom_alter_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Fixes the window width to CommonUtils.getShortSide(); the 520-unit card is then centered
		// inside that width.
		lp.width = CommonUtils.getShortSide();
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		// ContentView is an inner class, so building it here also fills titleView and contentText
		// on this instance.
		contentView = new ContentView(context);
		dialog.setContentView(contentView);
		dialog.setOnDismissListener(new AnnouncementDismissListener(this));
	}

	private class ContentView extends RelativeLayout {
		private LinearLayout outerLayout, innerLayout;

		public ContentView(Context context) {
			super(context);
			buildLayout(context);
		}

		private void buildLayout(Context context) {
			// The card is 520 base units wide after scaleBaseWidth and is centered in the
			// RelativeLayout, so any extra window width stays empty on both sides.
			LayoutParams lp = new LayoutParams(CommonUtils.scaleBaseWidth(520), ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			outerLayout = new LinearLayout(context);
			outerLayout.setBackgroundResource(R.drawable.custom_dialog_bg);
			this.addView(outerLayout, lp);
			outerLayout.setOrientation(LinearLayout.VERTICAL);

			LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			innerLayout = new LinearLayout(context);
			// Padding is 32 units left and right and 16 units top and bottom, all scaled the same
			// way as the card width.
			innerLayout.setPadding(CommonUtils.scaleBaseWidth(32), CommonUtils.scaleBaseWidth(16), CommonUtils.scaleBaseWidth(32), CommonUtils.scaleBaseWidth(16));
			innerLayout.setOrientation(LinearLayout.VERTICAL);
			outerLayout.addView(innerLayout, lp1);

			titleView = new TextView(context);
			LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleView.setText("圈公告标题");
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
			titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			innerLayout.addView(titleView, lp2);

			RelativeLayout layout = new RelativeLayout(context);
			// A 16-unit-tall spacer whose only child is the 1-unit line centered in it, giving
			// about 7.5 units of gap above and below the divider.
			LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(16));
			innerLayout.addView(layout, lp3);

			View view = new View(context);
			LayoutParams lp4 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(1));
			view.setBackgroundColor(0xffcccccc);
			lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(view, lp4);

			contentText = new TextView(context);
			LayoutParams lp5 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			contentText.setText("这是圈子公告的正文");
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize);
			innerLayout.addView(contentText, lp5);
		}
	}
}
