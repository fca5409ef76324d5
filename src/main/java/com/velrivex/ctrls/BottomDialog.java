/*
 * Builds a full-screen PopupWindow whose rows are stacked in a vertical container above a cancel
 * button. The constructor inflates the layout once, and addButton and addTopTextItem fill the
 * container. show displays the popup at the bottom and dims the host window to 0.7 alpha. Tapping
 * the backdrop or the cancel button calls dismiss. The popup's dismiss listener then notifies the
 * optional callback, clears the showing flag and restores full window alpha. The views are built
 * once and never cleared, so rows added across several shows accumulate.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

@SuppressWarnings("deprecation")
public class BottomDialog
{

	LayoutInflater inflater;
	Context context;
	PopupWindow popupWindow;
	RelativeLayout rootView;
	LinearLayout buttonContainer;
    TextView cancelButton;
    BottomDialogDismissCallback dismissCallback;
	/**
	 * Set by show and cleared only by BottomDialogDismissListener, so a second show while the
	 * popup is up does nothing.
	 */
	boolean showing = false;
    Handler handler = new Handler();

    public BottomDialog(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews()
	{
        // Inflated with no parent because it becomes the popup's content. The transparent
        // background and root click listener make a tap outside the rows dismiss the dialog.
        rootView = (RelativeLayout)inflater.inflate(R.layout.bottom_dialog_page, null);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setOnClickListener(new BottomDialogRootClickListener(this));
		buttonContainer = rootView.findViewById(R.id.bottom_dialog_custom_btn_container);
		cancelButton = rootView.findViewById(R.id.bottom_dialog__cancel);
		cancelButton.setOnClickListener(new BottomDialogCancelClickListener(this));
	}

	public void setCancelText(String text)
	{
		// Null or empty text falls back to a fixed default label.
		cancelButton.setText((text != null && text.length() > 0 ? text.toString() : "取消"));
	}

	public void addButton(String text, boolean isTopElement, final View.OnClickListener listener)
	{
		// Null or empty text adds no row.
		if(buttonContainer == null || TextUtils.isEmpty(text))
			return;
		TextView label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// isTopElement picks one of two text colour selectors for the row.
		label.setTextColor(context.getResources().getColorStateList(isTopElement ? R.color.near_top_txt_selector : R.color.dialog_item_btn_txt_selector));
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		label.setBackgroundResource(R.drawable.items_layout_bgk_selector);
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(110));

		// Every button after the first row gets a 1 px top margin, leaving a thin gap between
		// rows.
		if(buttonContainer.getChildCount() > 0)
			btnParam.topMargin = 1;

		// Appended at the end, below all existing buttons and text items.
		buttonContainer.addView(label, buttonContainer.getChildCount(), btnParam);
		label.setOnClickListener(listener);
	}

	public void addTextItem(String text)
	{
		// Uses size 15 and height 110. addTopTextItem subtracts 1 from the size, so the text
		// renders at 14 dip.
		addTopTextItem(text, 15, 110);
	}

	/**
	 * Inserts a text row at index 0, above every existing row. Each call pushes earlier rows down,
	 * so the last call ends up on top.
	 */
	public void addTopTextItem(String text, int textSize, int height)
	{
		if (buttonContainer == null || TextUtils.isEmpty(text))
			return;
		TextView label = new TextView(context);
		label.setLineSpacing(CommonUtils.scaleBaseWidth(10), 1);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 1);
		label.setTextColor(0xa05c5c5c);
		label.setGravity(Gravity.CENTER);
		label.setPadding(CommonUtils.scaleBaseWidth(28), 0, CommonUtils.scaleBaseWidth(28), 0);
		label.setText(text);
		label.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(height));

		// The new top item gets no margin; the item pushed below it gets the 1 px top margin.
		if (buttonContainer.getChildCount() > 0)
		{
			View formerTop = buttonContainer.getChildAt(0);
			LinearLayout.LayoutParams formerParam = (LinearLayout.LayoutParams) formerTop.getLayoutParams();
			formerParam.topMargin = 1;
			formerTop.setLayoutParams(formerParam);
		}

		buttonContainer.addView(label, 0, btnParam);
		// No click action is attached to the text row.
		label.setOnClickListener(null);
	}

	public void dismiss()
	{
		// Does nothing before the first show. The state reset happens in the popup's dismiss
		// listener, not here.
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	public void show(View parent)
	{
		if (showing)
			return;
		showing = true;

		// A new PopupWindow is created on each show, and all of them reuse the same rootView.
		popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(rootView);
		// A focusable, outside-touchable popup with a non-null background lets back presses and
		// outside touches dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the host window while the popup is up. BottomDialogDismissListener restores it to
        // 1.0.
        CommonUtils.setWindowAlpha(0.7f, context);

        popupWindow.setOnDismissListener(new BottomDialogDismissListener(this));
	}

    public void setOnDismissListener(BottomDialogDismissCallback callback)
    {
        dismissCallback = callback;
    }

    /**
     * Callback run when the popup is dismissed, before showing is cleared and the window alpha is
     * restored.
     */
    public interface BottomDialogDismissCallback
    {
        void onDismiss();
    }
}
