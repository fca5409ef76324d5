/*
 * Shows a full-screen guide popup with an icon, message text, a download button and a cancel
 * button, and dims the host window while it is open. The views are inflated once in the
 * constructor and reused, while show builds a new PopupWindow each time. The showing flag blocks a
 * second show until the delayed reset task clears it. That task also restores the window alpha and
 * drops the context.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class GuidePopup
{
	/**
	 * Set by show and cleared only by the reset task, 300 ms after dismissal.
	 */
	boolean        showing         = false;
	Handler        handler         = new Handler();
	DismissCallback dismissCallback;
	LayoutInflater inflater;
	Context        context;
	PopupWindow    popupWindow;

	RelativeLayout rootView;

	ImageView        iconView;
	TextView         contentText;
	TextView         downloadButton;
	RelativeLayout   cancelButton;

	public interface DismissCallback
	{
		void onDismiss();
	}

	public GuidePopup(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);

		initViews();
	}

	private void initViews()
	{
		rootView = (RelativeLayout)inflater.inflate(R.layout.platform_guide, null);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		rootView.setOnClickListener(new GuideCloseListener(this));

		iconView = (ImageView)rootView.findViewById(R.id.dialog_icon);

		contentText =(TextView)rootView.findViewById(R.id.contentTv);
		// Circle type 1 adds side padding to the message text.
		if(CircleConfig.circleType == 1){
			contentText.setPadding(CommonUtils.scaleBaseWidth(60), 0, CommonUtils.scaleBaseWidth(60), 0);
		}
		downloadButton = (TextView)rootView.findViewById(R.id.downloadBtn);
		CommonUtils.applyBackgroundFilter(downloadButton);

		cancelButton = (RelativeLayout)rootView.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new GuideCancelListener(this));
	}

	public void dismiss()
	{
		// Does nothing before the first show, since popupWindow is only created there.
		if(popupWindow != null)
		{
			popupWindow.dismiss();
		}
	}

	public void show(View anchor)
	{
		// A repeat call while the popup is showing, or during the post-dismiss delay, is ignored.
		if(showing)
		{
			return;
		}

		showing = true;

		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(rootView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

		// Dims the host window to 0.7 alpha; the reset task later restores it to 1.
		CommonUtils.setWindowAlpha(.7f, context);
		popupWindow.setOnDismissListener(new GuidePopupDismissListener(this));
	}

	public void setDownloadButton(String text, View.OnClickListener listener)
	{
		// Empty or null text keeps the layout's own label. The listener is set regardless, so
		// passing null removes it.
		if(!TextUtils.isEmpty(text))
		{
			downloadButton.setText(text);
		}

		downloadButton.setOnClickListener(listener);
	}

	public void setContentText(String content)
	{
		// The concatenation turns a null content into the text "null".
		contentText.setText("" + content);
	}

	public void setIconResource(int resId)
	{
		iconView.setImageResource(resId);
	}
}
