/*
 * Shows a full-screen message that all templates were unlocked, inside a BlurScreenDlg. The view
 * uses the given screenshot as its background, or stays transparent without one, and centers a
 * column with an image and a white line of text. showDialog builds the dialog on first use and
 * puts this view in its container. A tap on the view, or a call to dissmissDialog, closes the
 * dialog and drops it, so the next showDialog builds a new one.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class ResLimitUnlockSuccessDialog extends RelativeLayout {

	private Context mContext;
	private BlurScreenDlg dialog;
	private LinearLayout ulSuc_ll;
	private Bitmap mScreenBitmap;

	private LinearLayout.LayoutParams lParams;
	public ResLimitUnlockSuccessDialog(Context context, Bitmap screenBitmap) {
		super(context);
		mContext = context;
		mScreenBitmap = screenBitmap;
		initUI();
	}
	
	private void initUI() {
		ShareData.InitData(mContext);
		// This size holds only when there is no screenshot; with one, the next branch resizes the
		// view to the full screen so the bitmap covers it.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		if (mScreenBitmap != null) {//没有截图时使用透明背景
			setLayoutParams(new LayoutParams(ShareData.getScreenW(),ShareData.getScreenH()));
			setBackgroundDrawable(new BitmapDrawable(mScreenBitmap));
		} else {
			setBackgroundColor(0x00000000);
		}

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		setOnClickListener(mOnClickListener);

		// The column is 520 wide after PxToDpi_xhdpi conversion, and the message inside it is kept
		// to a single line.
		lParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(520),LayoutParams.WRAP_CONTENT);

		ulSuc_ll = new LinearLayout(mContext);
		ulSuc_ll.setLayoutParams(lParams);
		ulSuc_ll.setOrientation(LinearLayout.VERTICAL);
		ulSuc_ll.setGravity(Gravity.CENTER);
		ulSuc_ll.setBackgroundColor(0x00000000);
		addView(ulSuc_ll, rlParams);

		ImageView picFace_iv = new ImageView(mContext);
		picFace_iv.setImageResource(R.drawable.limit_res_unlock_success);

		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.CENTER_HORIZONTAL;
		int tempDp = ShareData.PxToDpi_xhdpi(10);
		lParams.setMargins(0, tempDp, 0, tempDp);
		ulSuc_ll.addView(picFace_iv, lParams);

		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lParams.topMargin = ShareData.PxToDpi_xhdpi(30);
		TextView tv = new TextView(mContext);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setSingleLine();
		tv.setText("您已经成功解锁所有模版！");
		tv.setBackgroundColor(0x00000000);

		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(lParams);
		ulSuc_ll.addView(tv, lParams);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the view, including the screenshot area around the message, closes the
			// dialog.
			if(v == ResLimitUnlockSuccessDialog.this)
			{
				if(dialog != null)
				{
					dialog.dismiss();
					dialog = null;
				}
			}
		}
	};
	
	public void showDialog()
	{
		if(dialog == null)
		{
			// The dialog is built against PocoCamera.main, so that activity must exist when
			// showDialog is called.
			dialog = new BlurScreenDlg(PocoCamera.main, R.style.notitledialog);
		}
		// The container is cleared and this view is detached from any earlier parent before it is
		// added. Android throws IllegalStateException when a view that already has a parent is
		// added again.
		dialog.m_fr.removeAllViews();
		if(getParent() instanceof ViewGroup) ((ViewGroup)getParent()).removeView(this);
		dialog.m_fr.addView(this);
		dialog.show();
	}
	
	public void dissmissDialog()
	{
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}
}
