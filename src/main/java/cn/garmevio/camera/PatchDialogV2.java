/*
 * Builds the calibration prompt dialog and two reusable message layouts. The constructor picks the
 * step's title and button labels from type and stores mode as type + 1. onClick then reads mode to
 * choose what each button does, changing rotation and hasResult, which the hosting page reads back
 * through getRotate and canQuitPatch. MsgView's child views exist only after init has been called,
 * and its two buttons share one listener that the dialog tells apart by comparing references.
 * MsgView2 is a separate two-button prompt that reports choices through its own ButtonListener.
 */
package cn.garmevio.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera3.util.DensityUtils;
import cn.garmevio.widget.BaseDialog;

/**
 * Dialog wrapping a MsgView. onClick decides from mode which button rotates, reports to
 * clickListener or dismisses, and sets hasResult along the way. The calibration's steps, one a
 * type (mode is the type + 1): 0 asks whether to calibrate (its left button, later, closes it), 1
 * turns the preview (the page turns it), 2 shows the shot to be turned upright (its left button
 * turns it a quarter, getRotate), 3 says it is done. canQuitPatch: whether closing it ends the
 * calibration (a step's answer, or the page's word).
 */
public class PatchDialogV2 extends BaseDialog implements View.OnClickListener
{
	/**
	 * Null only for a dialog made with the protected no-argument constructor; onClick checks it
	 * and then does nothing.
	 */
	private MsgView msgView;
	/**
	 * Step number plus one, so 1 to 4 for types 0 to 3; onClick compares it against 1, 3 and 4.
	 */
	private int mode = 0;
	/**
	 * Reset to false at the start of every handled click, so a value given to setCanQuitPatch
	 * lasts only until the next button press.
	 */
	private boolean hasResult;
	/**
	 * Quarter-turn angle in degrees, one of 0, 90, 180 or 270, applied to the image view.
	 */
	private int rotation;

	/**
	 * Indexed directly by type, so type must be 0 to 3 or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TITLES = {R.string.camera_patch_ask, R.string.camera_patch_preview, R.string.camera_patch_picture, R.string.camera_patch_done};

	/**
	 * Passes a null context and builds no views, leaving msgView null.
	 */
	protected PatchDialogV2()
	{
		super(null);
	}

	public PatchDialogV2(Context context, int type)
	{
		super(context);
		// Stored offset by one; for example type 2 gives mode 3, the step whose left button
		// rotates.
		mode = type + 1;
		msgView = new MsgView(context);
		// init must run before the field accesses below, because MsgView's constructor creates no
		// child views; passing this routes both button clicks to onClick.
		msgView.init(this);
		msgView.titleView.setText(TITLES[type]);
		// Step 0 shows cancel on the left, and every other step shows turn.
		msgView.leftButton.setText(type == 0 ? R.string.camera_patch_cancel : R.string.camera_patch_turn);
		// Step 3 keeps only the right-hand OK button.
		msgView.leftButton.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
		msgView.rightButton.setText(R.string.camera_patch_ok);
		setContentView(msgView);
	}

	public void setPicture(Bitmap pic)
	{
		// The bitmap is shown as given; getRotate reports how far the view has been turned on top
		// of it.
		msgView.imageView.setImageBitmap(pic);
	}

	public int getRotate()
	{
		// Cumulative clockwise degrees from the turn button: three presses give 270, and a fourth
		// wraps back to 0.
		return rotation;
	}

	public void setCanQuitPatch(boolean canQuit)
	{
		// Overwritten by onClick on the next button press.
		hasResult = canQuit;
	}

	public boolean canQuitPatch()
	{
		return hasResult;
	}

	//提示弹框(重拍，美化)
	public static class MsgView2 extends LinearLayout implements View.OnClickListener
	{
		/**
		 * Private, so the texts set in buildViews can be changed only by code in this file.
		 */
		private TextView titleView;
		private TextView messageView;
		private LinearLayout buttonRow;
		private Button cancelButton;
		private Button confirmButton;

		/**
		 * Builds all children at once, unlike MsgView, which waits for init.
		 */
		public MsgView2(Context context)
		{
			super(context);
			buildViews();
		}

		private void buildViews()
		{
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(Color.WHITE);
			// Clickable, so taps on the panel's empty space are consumed by it and not passed to
			// views behind it.
			setClickable(true);

			//title
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			l.topMargin = DensityUtils.scaleHeight(64);
			titleView = new TextView(getContext());
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextColor(0xFF000000);
			titleView.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(titleView, l);

			//message
			messageView = new TextView(getContext());
			messageView.setGravity(Gravity.CENTER_HORIZONTAL);
			l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			l.topMargin = DensityUtils.scaleHeight(8);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			messageView.setTextColor(0xCC000000);
			addView(messageView, l);

			//button row
			l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			l.gravity = Gravity.CENTER_HORIZONTAL;
			l.topMargin = DensityUtils.scaleHeight(40);
			buttonRow = new LinearLayout(getContext());
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			buttonRow.setGravity(Gravity.CENTER);
			addView(buttonRow, l);

			//button
			l = new LinearLayout.LayoutParams(DensityUtils.scaleWidth(240), DensityUtils.scaleHeight(78));
			l.setMargins(DensityUtils.scaleWidth(30),0,DensityUtils.scaleWidth(30),0);
			cancelButton = new Button(getContext());
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			cancelButton.setGravity(Gravity.CENTER);
			cancelButton.setTextColor(0xFFFFFFFF);
			cancelButton.setOnClickListener(this);
			// Each button decodes and skins its own copy of the background bitmap and sets it
			// directly, without the null and recycle checks of setBackgroundBitmap.
			cancelButton.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_dialog_button_bg))));
			buttonRow.addView(cancelButton, l);

			l = new LinearLayout.LayoutParams(DensityUtils.scaleWidth(240), DensityUtils.scaleHeight(78));
			l.setMargins(DensityUtils.scaleWidth(30),0,DensityUtils.scaleWidth(30),0);
			confirmButton = new Button(getContext());
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			confirmButton.setGravity(Gravity.CENTER);
			confirmButton.setTextColor(0xFFFFFFFF);
			confirmButton.setOnClickListener(this);
			confirmButton.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_dialog_button_bg))));
			buttonRow.addView(confirmButton, l);

			titleView.setText(R.string.p_meib);
			messageView.setText(R.string.p_camera_once_set);
			cancelButton.setText(R.string.p_retake);
			confirmButton.setText(R.string.p_camera_cmr);
		}

		public interface ButtonListener
		{
			/**
			 * which is 0 for the confirm button and 1 for the cancel button.
			 */
			void onChoice(int which);
		}

		public ButtonListener listener;

		@Override
		public void onClick(View v)
		{
			// Buttons are told apart by reference; a click while no listener is set is dropped.
			if(v == this.confirmButton)
			{
				if(this.listener != null)
				{
					this.listener.onChoice(0);
				}
			}
			else if(v == this.cancelButton)
			{
				if(this.listener != null)
				{
					this.listener.onChoice(1);
				}
			}
		}

		public void setListener(ButtonListener listener)
		{
			this.listener = listener;
		}
	}

	//提示弹框（确认，视频或图片）
	public static class MsgView extends LinearLayout
	{

		protected TextView titleView;
		protected ImageView imageView;
		protected TextView subtitleView;
		protected TextView hintView;
		protected LinearLayout buttonLayout;
		protected Button leftButton;
		protected Button rightButton;

		public MsgView(Context context)
		{
			super(context);
		}

		/**
		 * Adds the children in vertical order: image, title, subtitle, hint and button row; until
		 * this runs every view field is null. Both buttons get the same listener.
		 */
		@SuppressLint("DeprecatedMethod")
		public void init(OnClickListener listener)
		{
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams l;
			//imageView
			l = new LinearLayout.LayoutParams(DensityUtils.scaleWidth(218), DensityUtils.scaleHeight(326));
			l.gravity = Gravity.CENTER_HORIZONTAL;
			l.topMargin = DensityUtils.scaleHeight(20);
			imageView = new ImageView(getContext());
			addView(imageView, l);

			//title
			l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleView = new TextView(getContext());
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextColor(0xFF333333);
			titleView.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(titleView, l);

			//subtitle
			subtitleView = new TextView(getContext());
			subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
			l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			subtitleView.setTextColor(0xFF333333);
			addView(subtitleView, l);

			//hint
			hintView = new TextView(getContext());
			hintView.setGravity(Gravity.CENTER_HORIZONTAL);
			l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			hintView.setTextColor(0xFF333333);
			hintView.setVisibility(View.GONE);
			addView(hintView, l);

			//button row
			l = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			l.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			l.topMargin = DensityUtils.scaleHeight(20);
			l.bottomMargin = DensityUtils.scaleHeight(40);
			buttonLayout = new LinearLayout(getContext());
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setGravity(Gravity.CENTER);
			addView(buttonLayout, l);

			//button
			l = new LinearLayout.LayoutParams(DensityUtils.scaleWidth(220), DensityUtils.scaleHeight(78));
			l.setMargins(DensityUtils.scaleWidth(20),0,DensityUtils.scaleWidth(20),0);
			l.gravity = Gravity.CENTER;
			leftButton = new Button(getContext());
			leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			// Goes through setBackgroundBitmap, which keeps the default background if the decoded
			// bitmap is null or recycled.
			setBackgroundBitmap(getContext(), leftButton, ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_dialog_button_bg)));
			leftButton.setGravity(Gravity.CENTER);
			leftButton.setTextColor(0xFFFFFFFF);
			leftButton.setOnClickListener(listener);
			buttonLayout.addView(leftButton, l);

			l = new LinearLayout.LayoutParams(DensityUtils.scaleWidth(220), DensityUtils.scaleHeight(78));
			l.setMargins(DensityUtils.scaleWidth(20),0,DensityUtils.scaleWidth(20),0);
			l.gravity = Gravity.CENTER;
			rightButton = new Button(getContext());
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			setBackgroundBitmap(getContext(), rightButton, ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_dialog_button_bg)));
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setTextColor(0xFFFFFFFF);
			rightButton.setOnClickListener(listener);
			buttonLayout.addView(rightButton, l);
		}
	}

	@SuppressLint("DeprecatedMethod")
	private static void setBackgroundBitmap(Context context, View v, Bitmap bmp)
	{
		// Any null argument or a recycled bitmap leaves the view's background unchanged.
		if(context != null && v != null && bmp != null && !bmp.isRecycled())
		{
			// setBackground exists from API 16; older releases fall back to the deprecated
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				v.setBackground(new BitmapDrawable(context.getResources(), bmp));
			}else
			{
				v.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// A dialog from the protected constructor has no msgView, so its clicks are ignored.
		if(msgView != null)
		{
			// Cleared first so that only the branches below that set it leave a result: turning at
			// step 2, cancelling at step 0, or OK at step 3.
			hasResult = false;
			if(v == msgView.leftButton)
			{
				// Step 2 rotates locally without telling clickListener or closing.
				if(mode == 3)
				{
					//旋转 只改变角度 图片本身还没有旋转
					rotation = (rotation + 90) % 360;
					// Example: 270 plus 90 is 360, which % 360 brings back to 0.
					msgView.imageView.setRotation(rotation);
					hasResult = true;
				}
				else
				{
					// Other steps report the left press as 0 to the inherited clickListener before
					// any dismissal, while the dialog is still showing.
					if(clickListener != null)
					{
						clickListener.onClick(this, 0);
					}
					// Only step 0 closes itself here; step 1's turn button leaves the dialog open.
					if(mode == 1)
					{
						hasResult = true;
						dismiss();
					}
				}
			}
			else if(v == msgView.rightButton)
			{
				// Only the final step's OK marks a result; at other steps hasResult stays false
				// from above.
				if(mode == 4)
				{
					hasResult = true;
				}
				// Reported as 1 before dismiss, so the listener sees hasResult and rotation as
				// they were at the press.
				if(clickListener != null)
				{
					clickListener.onClick(this, 1);
				}
				// OK closes the dialog at every step.
				dismiss();
			}
		}
	}
}
