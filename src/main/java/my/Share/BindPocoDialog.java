/*
 * Builds the bind offer's view in code once the dialog is created, from the four values the
 * constructor keeps: a white, centred column of icon, tips and name over a row of two buttons.
 * text makes each padded label, and button reuses it with white text on a coloured background,
 * adding a click that closes the dialog and then passes the button's index to the listener.
 */
package my.Share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

/**
 * The offer of a POCO account to bind (the older settings screen): the account's icon, the
 * offer's words and the account's name over two buttons, bind this account (0) and another
 * account (1); a button closes the dialog and tells the listener.
 */
public class BindPocoDialog extends Dialog
{
	private final String mTips;
	private final Bitmap mIcon;
	private final String mNickName;
	private final SharePage.DialogListener mListener;

	public BindPocoDialog(Context context, int theme, String tips, Bitmap icon, String nickName, SharePage.DialogListener listener)
	{
		super(context, theme);
		mTips = tips;
		mIcon = icon;
		mNickName = nickName;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout frame = new LinearLayout(getContext());
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setGravity(Gravity.CENTER);
		frame.setBackgroundColor(Color.WHITE);
		ImageView icon = new ImageView(getContext());
		icon.setImageBitmap(mIcon);
		frame.addView(icon);
		// A background of 0 is fully transparent, so the labels show the frame's white.
		frame.addView(text(mTips, 0xff333333, 0));
		frame.addView(text(mNickName, 0xff333333, 0));
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.addView(button("绑定此帐号", 0xffe0464e, 0));
		buttons.addView(button("使用其他帐号", 0xff999999, 1));
		frame.addView(buttons);
		setContentView(frame);
	}

	private TextView text(String text, int color, int background)
	{
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(color);
		view.setBackgroundColor(background);
		// The same padding, from ShareData.PxToDpi_xhdpi(30), goes on all four sides of both
		// labels and buttons.
		int pad = ShareData.PxToDpi_xhdpi(30);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	/**
	 * which is final so the click listener can capture it: 0 binds this account, 1 asks for
	 * another.
	 */
	private TextView button(String text, int color, final int which)
	{
		TextView btn = text(text, Color.WHITE, color);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissing first means the dialog is already closed when the listener runs.
				dismiss();
				mListener.onClick(which);
			}
		});
		return btn;
	}
}
