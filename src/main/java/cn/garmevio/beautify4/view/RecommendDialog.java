/*
 * Builds the whole dialog in code. A dimmed, clickable, full-size frame holds a fixed-width white
 * card with the picture, the message, the toggle row and two equal-width buttons. isChecked
 * reports the toggle's state, and the toggle row's click listener is built with this dialog and
 * the caller's listener. The OK and cancel buttons take their handlers through touch adapters that
 * are also given this dialog. show and dismiss both key on parent, so a show while parent is set
 * does nothing.
 */
package cn.garmevio.beautify4.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

/**
 * The beautify page's recommendation: a card over a dimmed page with a picture, a message, a
 * "don't show again" toggle (ToggleListener hears it) and two buttons; show puts it into a parent,
 * dismiss fades it out and takes it away.
 */
public class RecommendDialog extends FrameLayout
{
	public interface ToggleListener
	{
		void onToggle(View v, boolean checked);
	}

	ViewGroup parent;
	boolean isChecked;
	ImageView toggleIcon;
	protected ImageView picture;
	protected TextView message;
	protected TextView okBtn;
	protected TextView cancelBtn;
	protected LinearLayout toggleRow;

	public RecommendDialog(Context context)
	{
		super(context);
		// The 0x99 alpha dims what lies behind. Being clickable, the frame takes the taps that
		// land on it instead of the page beneath.
		setBackgroundColor(0x99000000);
		setClickable(true);
		int pad = ShareData.PxToDpi_xhdpi(30);
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(pad, pad, pad, pad);
		// The card has a fixed width and grows with its content, centred in the dimmed frame.
		addView(card, new LayoutParams(ShareData.PxToDpi_xhdpi(560), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		picture = new ImageView(context);
		picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		card.addView(picture, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(300)));
		message = new TextView(context);
		message.setTextColor(0xff333333);
		card.addView(message);
		toggleRow = new LinearLayout(context);
		toggleIcon = new ImageView(context);
		toggleIcon.setImageResource(R.drawable.pink_ring_uncheck);
		toggleRow.addView(toggleIcon, new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(40), ShareData.PxToDpi_xhdpi(40)));
		TextView toggleText = new TextView(context);
		toggleText.setText(R.string.beautify4_recommend_no_more);
		toggleText.setTextColor(0xff666666);
		toggleRow.addView(toggleText);
		card.addView(toggleRow);
		LinearLayout buttons = new LinearLayout(context);
		cancelBtn = makeButton(R.string.beautify4_recommend_cancel, 0xffaaaaaa);
		// Width 0 with weight 1 on both buttons splits the row evenly between cancel and OK.
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		okBtn = makeButton(R.string.beautify4_recommend_ok, 0xffe75988);
		buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		card.addView(buttons);
		// Gives the toggle row a click listener from the start, with no outside listener, even
		// when the caller never sets one.
		setToggleListener(null);
	}

	private TextView makeButton(int text, int color)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(color);
		btn.setGravity(Gravity.CENTER);
		int pad = ShareData.PxToDpi_xhdpi(16);
		btn.setPadding(pad, pad, pad, pad);
		return btn;
	}

	public void setContent(Bitmap bmp, String text)
	{
		picture.setImageBitmap(bmp);
		message.setText(text);
	}

	public void setToggleListener(ToggleListener listener)
	{
		// Replaces the row's click listener; the new one is given this dialog and a listener that
		// may be null.
		toggleRow.setOnClickListener(new RecommendToggleClickListener(this, listener));
	}

	public void setOkListener(View.OnClickListener listener)
	{
		// OK and cancel take touch listeners rather than click listeners, each wrapped in an
		// adapter that also gets this dialog.
		okBtn.setOnTouchListener(new RecommendDialogClickAdapter(this, listener));
	}

	public void setCancelListener(View.OnClickListener listener)
	{
		cancelBtn.setOnTouchListener(new RecommendClickAdapter(this, listener));
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	/**
	 * The parent check keeps the dialog from being added to a second parent while one is set.
	 */
	public void show(ViewGroup parent)
	{
		if(this.parent != null)
		{
			return;
		}
		this.parent = parent;
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Fades in from alpha 0 over 200 ms after being added.
		ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(200).start();
	}

	public void dismiss()
	{
		// Does nothing while parent is unset, as before the first show.
		if(parent == null)
		{
			return;
		}
		// Fades from the current alpha, not from 1, so a dismiss during the show fade goes down
		// from where it is without a jump.
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
		anim.setDuration(200);
		anim.addListener(new RecommendDialogDismissListener(this));
		anim.start();
	}
}
