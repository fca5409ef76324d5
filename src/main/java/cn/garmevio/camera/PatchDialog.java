package cn.garmevio.camera;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.zaldeZo.R;

/**
 * The older camera pages' calibration dialog, one step a type: 0 asks whether to calibrate, 1
 * turns the preview until it stands upright and then shoots, 2 shows the shot to be turned
 * upright, 3 says it is done. The right button (1) goes on and closes the dialog; the left one
 * (0) cancels in 0, turns the preview in 1 (the page turns it) and turns the shot a quarter in 2
 * (getRotate), keeping the dialog. canQuitPatch: whether closing it ends the calibration (after
 * the first and last steps, or once the page says so).
 */
public class PatchDialog extends Dialog implements View.OnClickListener
{
	private static final int[] TEXTS = {R.string.camera_patch_ask, R.string.camera_patch_preview, R.string.camera_patch_picture, R.string.camera_patch_done};

	private final int mType;
	private final ImageView mImage;
	private final Button mLeft;
	private final Button mRight;
	private DialogInterface.OnClickListener mListener;
	private boolean mCanQuit;
	private int mRotate;

	public PatchDialog(Context context, int type)
	{
		super(context);
		mType = type;
		mCanQuit = type == 0 || type == 3;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(TEXTS[type]);
		layout.addView(text);
		mImage = new ImageView(context);
		layout.addView(mImage);
		mLeft = new Button(context);
		mLeft.setText(type == 0 ? R.string.camera_patch_cancel : R.string.camera_patch_turn);
		mLeft.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
		mLeft.setOnClickListener(this);
		layout.addView(mLeft);
		mRight = new Button(context);
		mRight.setText(R.string.camera_patch_ok);
		mRight.setOnClickListener(this);
		layout.addView(mRight);
		setContentView(layout);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		mListener = listener;
	}

	public void setPicture(Bitmap pic)
	{
		mImage.setImageBitmap(pic);
	}

	public int getRotate()
	{
		return mRotate;
	}

	public void setCanQuitPatch(boolean canQuit)
	{
		mCanQuit = canQuit;
	}

	public boolean canQuitPatch()
	{
		return mCanQuit;
	}

	@Override
	public void onClick(View v)
	{
		int which = v == mRight ? 1 : 0;
		if(which == 0 && mType == 2)
		{
			mRotate = (mRotate + 90) % 360;
			mImage.setRotation(mRotate);
		}
		if(mListener != null)
		{
			mListener.onClick(this, which);
		}
		if(which == 1 || mType == 0)
		{
			dismiss();
		}
	}
}
