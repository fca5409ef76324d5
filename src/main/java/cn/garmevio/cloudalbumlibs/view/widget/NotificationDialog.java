/*
 * Builds a modal notice inside a FullscreenDialog whose content is a vertical LinearLayout holding
 * a message and a button area shaped by DialogLayoutStyle. The constructor stores the caller's
 * DialogParams, builds every view through initViews, then adds the container to the dialog at the
 * params' width and height and applies dimming. Default style gives a divider and side-by-side
 * left and right text buttons. The other two styles put a ConfirmBtnCell in the button area, and
 * vertical style adds a cancel text below it. Button views are public fields so callers can attach
 * behaviour after construction, and which of them are non-null depends on the style.
 */
package cn.garmevio.cloudalbumlibs.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.cloudalbumlibs.view.cell.ConfirmBtnCell;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.FullscreenDialog;

public class NotificationDialog {
	private Dialog dialog;
	private DialogParams params;

	private LinearLayout container;
	private TextView messageView;
	private View divider;
	/**
	 * Non-null in default and vertical styles only. In default style this class gives it no text
	 * or listener, so callers set them; vertical style fills it from cancelText and
	 * cancelTouchListener.
	 */
	public TextView leftBtn;
	/**
	 * Created only in default style, with a background and size but no text or listener, so the
	 * caller supplies both; null in the other styles.
	 */
	public TextView rightBtn;
	private View buttonDivider;
	private LinearLayout buttonLayout;

	/**
	 * Created only in vertical and single-button styles; null in default style.
	 */
	public ConfirmBtnCell confirmBtn;

	public NotificationDialog(Context context, DialogLayoutStyle dialogLayoutStyle, DialogParams dialogParams) {
		dialog = new FullscreenDialog(context);
		dialog.setCancelable(true);
		// Must be assigned before initViews, which reads the message, button texts, sizes and
		// listeners from it.
		params = dialogParams;
		initViews(context, dialogLayoutStyle);
		// container exists only after initViews returns, so adding it to the dialog has to follow
		// that call.
		LinearLayout.LayoutParams lfp = new LinearLayout.LayoutParams(params.dialogWidth, params.dialogHeight);
		((FullscreenDialog) dialog).addContent(container, lfp);
		((FullscreenDialog) dialog).setCornerRadius(params.dialogMarginTop);

		// A dimAmount of exactly 0 skips this block and leaves the window's dim settings
		// untouched; the default 0.3 turns on FLAG_DIM_BEHIND at that amount.
		if (params.dimAmount != 0) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setDimAmount(params.dimAmount);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} //if
		} //if
	} //NotificationDialog

	/**
	 * Creates container, messageView and buttonLayout, fills them per style, and appends
	 * messageView then buttonLayout at the end, after anything the default branch already added to
	 * container.
	 */
	private void initViews(Context context, DialogLayoutStyle dialogLayoutStyle) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		messageView.setTextColor(Color.parseColor("#333333"));
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(params.message);
		buttonLayout = new LinearLayout(context);

		switch (dialogLayoutStyle) {
			// Vertical style falls through into the single-button setup and adds its cancel text
			// afterwards, so both styles share the same message margin and confirm button.
			case VERTICAL_STYLE:
			case SINGLE_BTN_STYLE: {
				{
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					llp.topMargin = ScreenUtils.scale(61);
					messageView.setLayoutParams(llp);
				}


				{
					// The fixed height of 168 scaled units holds the confirm cell and, in vertical
					// style, the weighted frame below it.
					LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scale(168));
					buttonLP.topMargin = ScreenUtils.scale(50);
					buttonLayout.setLayoutParams(buttonLP);
					buttonLayout.setOrientation(LinearLayout.VERTICAL);
					buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

					confirmBtn = new ConfirmBtnCell(context, params.confirmBtnWidth, params.confirmBtnHeight, params.confirmBtnMarginTop);
					confirmBtn.setUpBtnText(params.confirmText);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					confirmBtn.setLayoutParams(lp);
					buttonLayout.addView(confirmBtn);
					// Touches go straight to the caller's listener; a null confirmTouchListener
					// leaves the cell with no touch handling from this class.
					confirmBtn.setOnTouchListener(params.confirmTouchListener);
				}

				if (dialogLayoutStyle == DialogLayoutStyle.VERTICAL_STYLE) {
					FrameLayout frameLayout = new FrameLayout(context);
					frameLayout.setClickable(false);
					// Height 0 with weight 1 makes the frame take whatever height of the 168-unit
					// button area is left after the confirm cell and its margin.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
					frameLayout.setLayoutParams(layoutParams);
					buttonLayout.addView(frameLayout);

					leftBtn = new TextView(context);
					leftBtn.setClickable(true);
					leftBtn.setGravity(Gravity.CENTER);

					leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					leftBtn.setText(params.cancelText);
					leftBtn.setLayoutParams(layoutParams);
					leftBtn.setIncludeFontPadding(false);
					leftBtn.setOnTouchListener(params.cancelTouchListener);

					// These frame params replace the weighted ones set just above, centring the
					// text inside the weighted frame.
					FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

					leftBtn.setLayoutParams(flayoutParams);

					frameLayout.addView(leftBtn);
				}


			}
			break;
			default: {
				// Default style gives the message a fixed 240-unit height instead of the top
				// margin the other styles use.
				LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(240));
				messageView.setLayoutParams(messageLp);

				divider = new View(context);
				LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scale(1));
				divider.setBackgroundColor(Color.parseColor("#f0f0f0"));
				// Added here, before the switch ends, so in default style the divider is
				// container's first child, ahead of messageView and buttonLayout.
				container.addView(divider, dividerLp);

				LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(88));
				buttonLayout.setLayoutParams(buttonLP);
				buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

				leftBtn = new TextView(context);
				// Left 270 plus divider 1 plus right 269 gives 540 scaled units across the row.
				LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(ScreenUtils.scale(270), ScreenUtils.scale(88));
				leftBtn.setGravity(Gravity.CENTER);
				leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				leftBtn.setTextColor(Color.parseColor("#32bea0"));
				leftBtn.setBackgroundResource(R.drawable.beauty_cloudalbum_leftbtn_bk);
				buttonLayout.addView(leftBtn, leftLP);

				buttonDivider = new View(context);
				LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(ScreenUtils.scale(1), ScreenUtils.scale(88));
				buttonDivider.setBackgroundColor(Color.parseColor("#f0f0f0"));
				buttonLayout.addView(buttonDivider, divLp);

				rightBtn = new TextView(context);
				LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(ScreenUtils.scale(269), ScreenUtils.scaleHeight(88));
				rightBtn.setBackgroundResource(R.drawable.beauty_cloudalbum_rightbtn_bk);

				buttonLayout.addView(rightBtn, rightLp);
			}
		}


		// Both are appended for every style, after the style-specific setup.
		container.addView(messageView);
		container.addView(buttonLayout);
	}

	public boolean isShowing() {
		// Returns false when no dialog exists instead of throwing.
		return dialog != null ? dialog.isShowing() : false;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 提示对话框布局风格：
	 * DEFAULT_STYLE分割线加左右按钮的风格
	 * VERTICAL_STYLE 确定显示在主按钮位置，下面一个取消按钮
	 * SINGLE_BTN_STYLE确定按钮显示在主按钮的位置
	 */
	public enum DialogLayoutStyle {
		DEFAULT_STYLE,
		VERTICAL_STYLE,
		SINGLE_BTN_STYLE
	}// DialogLayoutStyle


	public static class DialogParams {
		/**
		 * Width of the dialog content in scaled units; the default-style button row uses 540 of
		 * these 568.
		 */
		public int dialogWidth = ScreenUtils.scale(568);
		/**
		 * WRAP_CONTENT lets the content decide the dialog height.
		 */
		public int dialogHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		/**
		 * The constructor also passes this value to setCornerRadius.
		 */
		public int dialogMarginTop = ScreenUtils.scale(39);

		/**
		 * 确定按钮的width和height
		 */
		public int confirmBtnWidth = ScreenUtils.scale(420);
		public int confirmBtnHeight = ScreenUtils.scale(78);
		/**
		 * Passed with the width and height to ConfirmBtnCell's constructor.
		 */
		public int confirmBtnMarginTop = ScreenUtils.scale(39);

		public String message;

		public String confirmText = "确定";
		public String cancelText = "取消";

		/**
		 * Zero turns off the constructor's dimming step.
		 */
		public float dimAmount = 0.3f;
		public View.OnTouchListener confirmTouchListener;
		public View.OnTouchListener cancelTouchListener;


	}// DialogParams


}
