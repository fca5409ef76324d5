/*
 * Builds a dark error dialog in code with a bold title, an explanatory text, a tappable row
 * holding an icon and underlined instructions, and a full-width OK button. The row and the button
 * both send their clicks to onClick, which stores the user's choice in the confirmed flag and then
 * reports it to the inherited mListener, with 0 for the permission row and 1 for OK. Callers can
 * read the choice with isConfirmed once the callback has fired, or preset it with setConfirmed.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

public class CameraErrorTipsDialog extends AlertDialogV1 implements View.OnClickListener
{
	private static final String TAG = CameraErrorTipsDialog.class.getName();

	/**
	 * These views are kept as fields so that onClick can tell which control was clicked by
	 * comparing references.
	 */
	private LinearLayout permissionLayout;
	private TextView methodText;
	private Button okButton;

	/**
	 * Starts as true, so a dialog closed before either control is clicked reports itself as
	 * confirmed.
	 */
	private boolean confirmed = true;

	public CameraErrorTipsDialog(Context context)
	{
		super(context);
		buildLayout();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// A transparent window background leaves only the 0xFF404040 container visible, with no
		// default dialog frame around it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void buildLayout()
	{
		// The width is 82% of ShareData.m_screenWidth. For a width of 1080 this gives (int) 885.6
		// = 885; the height wraps the content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (ShareData.m_screenWidth * 0.82f), LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setBackgroundColor(0xFF404040);
		// Children are added to this vertical container in order, so the title, tips text,
		// permission row and OK button stack from top to bottom.
		addContentView(container, layoutParams);

		//设置标题
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		title.setTextColor(Color.WHITE);
		TextPaint tp = title.getPaint();
		tp.setFakeBoldText(true);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setPadding(0, ShareData.PxToDpi_xhdpi(50), 0, ShareData.PxToDpi_xhdpi(50));
		title.setText(getContext().getString(R.string.camerapage_camera_permission_limit));
		container.addView(title, titleLayoutParams);

		LinearLayout.LayoutParams tipsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tipsTitle = new TextView(getContext());
		tipsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipsTitle.setTextColor(0XFFDDDDDD);

		tipsTitle.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), ShareData.PxToDpi_xhdpi(50));
		tipsTitle.setText(getContext().getResources().getString(R.string.camerapage_camera_open_fail));
		container.addView(tipsTitle, tipsLayoutParams);


		LinearLayout.LayoutParams permissionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		permissionLayout = new LinearLayout(getContext());
		// The listener is set on the whole row, so a tap on the icon counts the same as a tap on
		// the text.
		permissionLayout.setOnClickListener(this);
		permissionLayout.setGravity(Gravity.CENTER_VERTICAL);
		permissionLayout.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), ShareData.PxToDpi_xhdpi(60));
		container.addView(permissionLayout, permissionLayoutParams);


		LinearLayout.LayoutParams permissionImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView permissionImage = new ImageView(getContext());
		permissionImage.setImageResource(R.drawable.camera_open_permissions_tip);
		permissionLayout.addView(permissionImage, permissionImageParams);

		// A weight of 1.0f lets the text take all the row width the icon leaves free.
		LinearLayout.LayoutParams permissionMethodLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		methodText = new TextView(getContext());
		methodText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		methodText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		methodText.setTextColor(0XFFFFC433);
		methodText.setPadding(ShareData.PxToDpi_xhdpi(12), 0, 0, 0);
		methodText.setText(getContext().getResources().getString(R.string.camerapage_camera_open_permission_method));
		permissionLayout.addView(methodText, permissionMethodLayoutParams);

		// The button fills the container's width and has a fixed height of 86, passed through
		// ShareData.PxToDpi_xhdpi like the other sizes in this dialog.
		LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(86));
		okButton = new Button(getContext());
		okButton.setText(getContext().getResources().getString(R.string.ok));
		okButton.setTextColor(0XFFFFC433);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		okButton.setOnClickListener(this);
		// getPressedDrawable is inherited from AlertDialogV1. It gets the same dark gray twice,
		// once opaque and once at alpha 0x7F.
		okButton.setBackgroundDrawable(getPressedDrawable(0xFF262626, 0x7F262626));
		container.addView(okButton, okLayoutParams);
	}

	@Override
	public void onClick(View v)
	{
		// A click on the permission row clears confirmed and reports which = 0. The flag is set
		// before the listener runs so the listener can already read it through isConfirmed.
		if(v == permissionLayout || v == methodText)
		{
			confirmed = false;
			if(mListener != null) {
				mListener.onClick(this, 0);
			}
		}
		else if(v == okButton)
		{
			// OK sets confirmed back to true and reports which = 1. Clicks on any other view fall
			// through and leave the flag unchanged.
			confirmed = true;
			if(mListener != null) {
				mListener.onClick(this, 1);
			}
		}

	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isConfirmed() {
		return confirmed;
	}
}
