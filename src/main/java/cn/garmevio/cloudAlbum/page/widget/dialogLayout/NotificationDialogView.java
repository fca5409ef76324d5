/*
 * Builds a fixed-size dialog panel in code: a centered message area on top, a thin full-width rule
 * below it, then a row with two text buttons split by a thin vertical rule. All child views are
 * created once in the constructor, so the setters can be called any time after construction to
 * fill in text, backgrounds and click handling. Every width and height goes through
 * ShareData.PxToDpi_xhdpi, so the numbers here are that helper's input units, not raw pixels.
 */
package cn.garmevio.cloudAlbum.page.widget.dialogLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 *	这个view负责显示对话框内容
 */
public class NotificationDialogView extends LinearLayout {

	private TextView notification;

	private LinearLayout bottomContainer;

	private TextView leftButton;

	private TextView rightButton;

	private View horizontalDividerLine;

	private View verticalDividerLine;

	public NotificationDialogView(Context context){
		super(context);
		setOrientation(VERTICAL);
		initView(context);

	}

	/**
	 * Children are added top to bottom (message, rule, button row), and the row is filled left to
	 * right, so the order of these blocks is the on-screen order; swapping blocks moves the views.
	 */
	private void initView(Context context){
		{
			notification = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(540), ShareData.PxToDpi_xhdpi(240));
			notification.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			notification.setTextColor(Color.BLACK);
			notification.setGravity(Gravity.CENTER);
			addView(notification, layoutParams);
		}
		{
			// A strip 540 wide and 1 tall, drawn as a horizontal rule between the message and the
			// button row.
			verticalDividerLine = new View(context);
			LinearLayout.LayoutParams layoutParams = new LayoutParams(ShareData.PxToDpi_xhdpi(540),ShareData.PxToDpi_xhdpi(1));
			verticalDividerLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
			addView(verticalDividerLine, layoutParams);
		}
		{
			bottomContainer = new LinearLayout(context);
			bottomContainer.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(540),ShareData.PxToDpi_xhdpi(88));
			addView(bottomContainer, layoutParams);

		}
		{
			leftButton = new TextView(context);
			// The row is 540 wide: 270 for this button, 1 for the divider and 269 for the right
			// button add up to exactly 540, so changing one width means adjusting another to keep
			// the row filled.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(270),ShareData.PxToDpi_xhdpi(88));
			leftButton.setGravity(Gravity.CENTER);
			leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			leftButton.setTextColor(Color.parseColor("#32bea0"));
			leftButton.setBackgroundResource(R.drawable.beauty_cloudalbum_item_background);
			bottomContainer.addView(leftButton, layoutParams);
		}
		{
			// One unit wide and the full 88-unit row height, so it forms a vertical rule between
			// the two buttons.
			horizontalDividerLine = new View(context);
			LinearLayout.LayoutParams layoutParams = new LayoutParams(ShareData.PxToDpi_xhdpi(1), ShareData.PxToDpi_xhdpi(88));
			horizontalDividerLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
			bottomContainer.addView(horizontalDividerLine, layoutParams);
		}
		{
			rightButton = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(269),ShareData.PxToDpi_xhdpi(88));
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setTextColor(Color.parseColor("#32bea0"));
			rightButton.setBackgroundResource(R.drawable.beauty_cloudalbum_item_background);
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
			bottomContainer.addView(rightButton, layoutParams);
		}

	}

	public  void setNotificationMessage(CharSequence message){
		if(notification!=null){
			notification.setText(message);
		}
	}

	public void setLeftButtonText(CharSequence text){
		leftButton.setText(text);
	}

	/**
	 * Puts the same drawable on both buttons, replacing the item background set in initView.
	 */
	public void setClickButtonBackgroundResId(int resId){
		leftButton.setBackgroundResource(resId);
		rightButton.setBackgroundResource(resId);
	}

	public void setRightButtonText(CharSequence text){
		rightButton.setText(text);
	}

	/**
	 * The listener goes straight onto the button TextView; this class has no click logic of its
	 * own, so the caller's listener decides what each click does.
	 */
	public void setOnLeftButtonClickListener(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	public void setOnRightButtonClickListener(OnClickListener listener){
		rightButton.setOnClickListener(listener);
	}
}
