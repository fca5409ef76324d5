/*
 * Shows a decoded photo turned by patchDegree, with three buttons. Rotate adds a quarter turn and
 * redraws while the dialog stays open. The other two close the dialog and pass their code to the
 * listener. setPicPath must come first, because show draws nothing without a decoded picture.
 */
package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The older camera's calibration of the pictures: the shot just taken at its turn (patchDegree);
 * rotate turns it a quarter more, upright (146) keeps that turn, cancel (145) ends. The listener
 * hears which, with the dialog (mDialog).
 */
public class PatchPicStartLayout extends LinearLayout
{
	public Dialog mDialog;
	/**
	 * Read by the dialog on agree; the rotate step keeps it in 0..359 once it starts in that
	 * range.
	 */
	public int patchDegree;
	private DialogInterface.OnClickListener mListener;
	private final ImageView mImage;
	private Bitmap mPicture;

	private final View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int code = (Integer)v.getTag();
			if(code == 0)
			{
				// E.g. 270 becomes 0.
				patchDegree = (patchDegree + 90) % 360;
				show();
				return;
			}
			if(mDialog != null)
			{
				mDialog.dismiss();
			}
			if(mListener != null)
			{
				mListener.onClick(mDialog, code);
			}
		}
	};

	public PatchPicStartLayout(Context context)
	{
		super(context);
		PatchStartLayout.init(this, "照片的方向正确吗？");
		mImage = new ImageView(context);
		mImage.setAdjustViewBounds(true);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		PatchStartLayout.button(this, "正确", 146, mClick);
		PatchStartLayout.button(this, "旋转", 0, mClick);
		PatchStartLayout.button(this, "取消", 145, mClick);
	}

	public void setPicPath(String path, int degree)
	{
		BitmapFactory.Options op = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height to keep the shown bitmap small.
		op.inSampleSize = 4;
		mPicture = BitmapFactory.decodeFile(path, op);
		patchDegree = degree;
		show();
	}

	private void show()
	{
		if(mPicture != null)
		{
			Matrix m = new Matrix();
			m.postRotate(patchDegree);
			// Each redraw rotates the unrotated original by the full angle, so turns never stack.
			mImage.setImageBitmap(Bitmap.createBitmap(mPicture, 0, 0, mPicture.getWidth(), mPicture.getHeight(), m, true));
		}
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener)
	{
		mListener = listener;
	}
}
