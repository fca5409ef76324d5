/*
 * Builds the whole menu in code when it is constructed: a full-screen dimmed root, laid out from
 * the bottom, holds a hidden title, a container for the buttons the page adds, and a cancel item.
 * Buttons can be added at any time before or after show. A tap on the dim root or on cancel goes
 * through dismiss. The popup's own dismiss callback then forwards to the page's listener, so that
 * listener hears about every close, whatever caused it.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

/**
 * A menu that rises from the bottom of the screen: an optional title, the buttons that the page
 * adds (a warning one in red), and a cancel button. A tap on a button runs its listener; the page
 * closes the menu (dismiss). Its dismiss listener is told whenever the menu closes.
 */
public class BottomPopuWindow
{
	public interface OnDialogDismissListener
	{
		void onDismiss();
	}

	private final Context mContext;
	private final PopupWindow mWindow;
	private final LinearLayout mButtons;
	private final TextView mTitle;
	private OnDialogDismissListener mDismissListener;

	public BottomPopuWindow(Context context)
	{
		mContext = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		// A translucent black, so the page behind stays visible but dimmed around the items.
		root.setBackgroundColor(0x66000000);
		// Items that have their own click listener take their taps; a tap that reaches the root
		// itself closes the menu.
		root.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		// Built empty and hidden; setTitle gives it text and shows it, so a menu without a title
		// has no blank row.
		mTitle = newItem(null, 0xff999999, 13);
		mTitle.setVisibility(View.GONE);
		root.addView(mTitle);

		mButtons = new LinearLayout(context);
		mButtons.setOrientation(LinearLayout.VERTICAL);
		root.addView(mButtons);

		TextView cancel = newItem(context.getString(R.string.circle_cre_cancle), 0xff333333, 16);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 8dp gap above cancel shows the root's dim background, which sets cancel apart from
		// the other buttons.
		cancelParams.topMargin = dp(8);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		root.addView(cancel, cancelParams);

		// Filling the screen both ways lets the dim root receive taps anywhere; the true argument
		// makes the window focusable.
		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Read when the close happens, so the listener may be set after construction; the
				// last one set wins, and null is skipped.
				if (mDismissListener != null)
				{
					mDismissListener.onDismiss();
				}
			}
		});
	}

	/**
	 * For example, at a density of 3, dp(14) gives 42 px; the cast drops any fraction.
	 */
	private int dp(int value)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
	}

	private TextView newItem(String text, int color, int sizeDp)
	{
		TextView item = new TextView(mContext);
		item.setText(text);
		item.setTextColor(color);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
		item.setGravity(Gravity.CENTER);
		item.setBackgroundColor(Color.WHITE);
		item.setPadding(0, dp(14), 0, dp(14));
		return item;
	}

	public void setTitle(String title)
	{
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a button; a warning button (delete, report) is red.
	 */
	public void addCustomBtn(String text, boolean warning, View.OnClickListener listener)
	{
		TextView button = newItem(text, warning ? 0xffff4a4a : 0xff333333, 16);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The first button gets no margin; each later one gets a 1 px gap, through which the dim
		// background shows as a divider line.
		params.topMargin = mButtons.getChildCount() > 0 ? 1 : 0;
		mButtons.addView(button, params);
	}

	public void setOnDialogDismissListener(OnDialogDismissListener listener)
	{
		mDismissListener = listener;
	}

	public void show(View parent)
	{
		mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss()
	{
		// Both the root and cancel call this, and a page may call it again from a button listener;
		// on a window that is not showing it does nothing.
		if (mWindow.isShowing())
		{
			mWindow.dismiss();
		}
	}
}
