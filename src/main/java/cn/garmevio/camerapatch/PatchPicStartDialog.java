package cn.garmevio.camerapatch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The older camera's calibration of the pictures: the shot just taken, shown at its turn; is it
 * upright (agree, with that turn), or turn it a quarter (disagree); cancel ends the calibration.
 */
public class PatchPicStartDialog extends Dialog
{
	public interface OnStartPicDialogListener
	{
		void onMatchAgree(int degree);

		void onMatchDisAgree();

		void onMatchCancel();
	}

	private final ImageView mImage;
	private OnStartPicDialogListener mListener;
	private Bitmap mPicture;
	private int mDegree;

	public PatchPicStartDialog(Context context, int theme)
	{
		super(context, theme);
		LinearLayout content = PatchPreStartDialog.content(context, "照片的方向正确吗？");
		mImage = new ImageView(context);
		mImage.setAdjustViewBounds(true);
		content.addView(mImage, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
		PatchPreStartDialog.button(content, "正确", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onMatchAgree(mDegree);
				}
			}
		});
		PatchPreStartDialog.button(content, "旋转", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDegree = (mDegree + 90) % 360;
				show(mDegree);
				if(mListener != null)
				{
					mListener.onMatchDisAgree();
				}
			}
		});
		PatchPreStartDialog.button(content, "取消", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if(mListener != null)
				{
					mListener.onMatchCancel();
				}
			}
		});
		setContentView(content);
	}

	public void setPatchPicPath(String path, int degree)
	{
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = 4;
		mPicture = BitmapFactory.decodeFile(path, op);
		mDegree = degree;
		show(degree);
	}

	private void show(int degree)
	{
		if(mPicture != null)
		{
			Matrix m = new Matrix();
			m.postRotate(degree);
			mImage.setImageBitmap(Bitmap.createBitmap(mPicture, 0, 0, mPicture.getWidth(), mPicture.getHeight(), m, true));
		}
	}

	public void setOnStartPicDialogListener(OnStartPicDialogListener listener)
	{
		mListener = listener;
	}
}
