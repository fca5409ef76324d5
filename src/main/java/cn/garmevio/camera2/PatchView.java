/*
 * A white vertical panel built entirely in code: a bold centred title, a message line, then a
 * horizontal row holding two equal buttons, all texts taken from fixed string resources during
 * construction. Both buttons report to this view's onClick, which turns the pressed button into a
 * number (save 0, rotate 1) and forwards it to the one ClickListener, if any. The listener can be
 * set through setListener or the public field; nothing is forwarded while it is null.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class PatchView extends LinearLayout implements View.OnClickListener
{
	private TextView title;
	private TextView msg;
	private LinearLayout btnLayout;
	private Button rotateBtn;
	private Button saveBtn;
	public ClickListener listener;

	public PatchView(Context context)
	{
		super(context);
		initView();
	}

	private void initView()
	{
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0XFFFFFFFF);
		// Being clickable makes the panel consume taps on its empty areas, so they do not reach
		// views behind it.
		setClickable(true);

		title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		title.getPaint().setFakeBoldText(true);
		title.setTextColor(0XFF000000);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLp.topMargin = ShareData.PxToDpi_xhdpi(64);
		addView(title, titleLp);

		msg = new TextView(getContext());
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Alpha 0xCC is 204 of 255, about 80% opaque black, so the message reads lighter than the
		// title.
		msg.setTextColor(0XCC000000);
		LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		msgLp.topMargin = ShareData.PxToDpi_xhdpi(8);
		addView(msg, msgLp);

		LinearLayout.LayoutParams btnLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayoutLp.gravity = Gravity.CENTER_HORIZONTAL;
		btnLayoutLp.topMargin = ShareData.PxToDpi_xhdpi(40);
		btnLayout = new LinearLayout(getContext());
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER);
		addView(btnLayout, btnLayoutLp);

		// One LayoutParams object is shared by both buttons, so a change to it affects both; with
		// 30 on each side the gap between buttons is 60 scaled units.
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(240), ShareData.PxToDpi_xhdpi(78));
		btnLp.setMargins(ShareData.PxToDpi_xhdpi(30), 0, ShareData.PxToDpi_xhdpi(30), 0);
		rotateBtn = new Button(getContext());
		rotateBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rotateBtn.setGravity(Gravity.CENTER);
		rotateBtn.setTextColor(0XFFFFFFFF);
		rotateBtn.setOnClickListener(this);
		// Each button decodes its own copy of the background resource and runs it through
		// ImageUtils.AddSkin before wrapping it as a drawable.
		rotateBtn.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_page_patch_btn_bg))));
		btnLayout.addView(rotateBtn, btnLp);

		saveBtn = new Button(getContext());
		saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		saveBtn.setGravity(Gravity.CENTER);
		saveBtn.setTextColor(0XFFFFFFFF);
		saveBtn.setOnClickListener(this);
		saveBtn.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), ImageUtils.AddSkin(getContext(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.camera_page_patch_btn_bg))));
		btnLayout.addView(saveBtn, btnLp);
		title.setText(R.string.camerapage_patch_view_tips_type_1_title);
		msg.setText(R.string.camerapage_patch_view_tips_type_1_content);
		rotateBtn.setText(R.string.camerapage_patch_view_tips_type_1_btn_left);
		saveBtn.setText(R.string.camerapage_patch_view_tips_type_1_btn_right);
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity, so only these two buttons produce a callback.
		if(v == saveBtn)
		{
			if(listener != null)
			{
				listener.onClick(0);
			}
		}
		else if(v == rotateBtn)
		{
			if(listener != null)
			{
				listener.onClick(1);
			}
		}
	}

    /**
     * Replaces any earlier listener; passing null silences the buttons.
     */
    public void setListener(ClickListener l)
	{
		listener = l;
	}

	/**
	 * Callers get only the type number, not the view.
	 */
	public static interface ClickListener
	{
		/**
		 * @param type 0:save button 1:rotate button
		 */
		void onClick(int type);
	}
}
