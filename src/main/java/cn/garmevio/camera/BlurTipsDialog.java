/*
 * Builds a confirm-style popup as a view: a white rounded card with an optional title, an optional
 * message and up to two buttons, centred over either a supplied screen bitmap or a transparent
 * background. showDialog puts this view inside a BlurScreenDlg and shows it. Every tap on a button
 * or on the background goes through one listener, which calls the matching callback method and
 * then dissmissDialog. Dismissing drops the dialog and recycles the bitmap, so the view can be
 * shown again but without that backdrop.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BlurTipsDialog extends RelativeLayout
{
	private LinearLayout mContainer;
	private LinearLayout.LayoutParams lParams;
	/**
	 * Card width, used for the container and for each row placed inside it.
	 */
	private int mWidth = ShareData.PxToDpi_xhdpi(520);
	private int mHeight = ShareData.PxToDpi_xhdpi(404);
	private TextView okBtn;
	private TextView cancelBtn;
	private Context mContext;
	private BlurScreenDlg dialog;
	private Bitmap mScreenBitmap;
	private String mTitleStr, mContentStr, mCancelStr, mOkStr;
	private boolean isShowCancel, isShowOk;
	private BlurTipsClickCallback mClickCallback;
	/**
	 * Shared by the root view and both buttons, and told apart by identity comparison of v. A
	 * button that was never created stays null, so it can never match a real view.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == okBtn)
			{
				// The callback runs before dismissal, while the dialog is still up and the bitmap
				// is still held.
				if(mClickCallback != null)
				{
					mClickCallback.onClickOk();
				}
				dissmissDialog();
			}
			else if(v == cancelBtn)
			{
				if(mClickCallback != null)
				{
					mClickCallback.onClickCancel();
				}
				dissmissDialog();
			}
			else if( v == BlurTipsDialog.this)
			{
				dissmissDialog();
			}
		}
	};

	public BlurTipsDialog(Context context, Bitmap screenBitmap, @NonNull String titleStr, @NonNull String contentStr,
						  @NonNull String cancelStr, @NonNull String okStr,
						  boolean isShowCancel, boolean isShowOk, BlurTipsClickCallback callback)
	{
		super(context);
		this.mContext = context;
		this.mScreenBitmap = screenBitmap;
		this.mTitleStr = titleStr;
		this.mContentStr = contentStr;
		this.mCancelStr = cancelStr;
		this.mOkStr = okStr;
		this.isShowCancel = isShowCancel;
		this.isShowOk = isShowOk;
		this.mClickCallback = callback;
		init();
	}

	private void init()
	{
		ShareData.InitData(mContext);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Without a bitmap the view only wraps its card; with one it is resized to the full screen
		// so the bitmap fills it as the backdrop.
		if(mScreenBitmap != null)
		{
			setLayoutParams(new RelativeLayout.LayoutParams(ShareData.getScreenW(), ShareData.getScreenH()));
			setBackgroundDrawable(new BitmapDrawable(mScreenBitmap));
		}
		else
		{
			setBackgroundColor(Color.TRANSPARENT);
		}
		setOnClickListener(mOnClickListener);
		lParams = new LinearLayout.LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		mContainer = new LinearLayout(mContext);
		mContainer.setVisibility(VISIBLE);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		mContainer.setGravity(CENTER_HORIZONTAL);
		mContainer.setBackgroundDrawable(getShapeDrawable(ShareData.getRealPixel_720P(30), Color.WHITE));
		// The card is centred in this view, whose size was set just above.
		LayoutParams rlParams = new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(CENTER_IN_PARENT);
		rlParams.addRule(CENTER_HORIZONTAL);
		addView(mContainer, rlParams);
		// This single params object is shared by the title row and the content row, giving each
		// the card's width and a height set by its text.
		lParams = new LinearLayout.LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		// A null or empty title or message adds no row, so the card shows only the text that was
		// supplied.
		if(!TextUtils.isEmpty(mTitleStr))
		{
			TextView titleTv = new TextView(mContext);
			titleTv.setPadding(ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(10));
			titleTv.setText(mTitleStr);
			titleTv.setTextSize(16);
			titleTv.setGravity(Gravity.CENTER);
			titleTv.setTextColor(Color.BLACK);
			titleTv.setBackgroundColor(Color.TRANSPARENT);
			mContainer.addView(titleTv, lParams);
		}
		if(!TextUtils.isEmpty(mContentStr))
		{
			TextView contentTv = new TextView(mContext);
			contentTv.setPadding(ShareData.PxToDpi_xhdpi(30), 0, ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(10));
			contentTv.setText(mContentStr);
			contentTv.setTextSize(14);
			contentTv.setGravity(Gravity.CENTER);
			contentTv.setTextColor(Color.BLACK);
			contentTv.setBackgroundColor(Color.TRANSPARENT);
			mContainer.addView(contentTv, lParams);
		}

		LinearLayout clickLayout = new LinearLayout(mContext);
		clickLayout.setOrientation(LinearLayout.HORIZONTAL);
		clickLayout.setBackgroundColor(Color.TRANSPARENT);
		// The button row gets its own card-wide params with a top margin, so it sits below any
		// text rows.
		lParams = new LinearLayout.LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.CENTER_VERTICAL;
		lParams.topMargin = ShareData.PxToDpi_xhdpi(20);
		mContainer.addView(clickLayout, lParams);
		if(isShowCancel)
		{
			cancelBtn = new TextView(mContext);
			cancelBtn.setText(mCancelStr);
			cancelBtn.setBackgroundColor(Color.TRANSPARENT);
			cancelBtn.setTextColor(Color.parseColor("#1582f9"));
			cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			cancelBtn.setGravity(Gravity.CENTER);
			cancelBtn.setOnClickListener(mOnClickListener);
			// Each shown button gets weight 1, so two buttons split the row in half and a single
			// button takes the whole row.
			lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lParams.weight = 1;
			cancelBtn.setPadding(0, ShareData.PxToDpi_xhdpi(30), 0, ShareData.PxToDpi_xhdpi(30));
			clickLayout.addView(cancelBtn, lParams);
		}
		if(isShowOk)
		{
			okBtn = new TextView(mContext);
			okBtn.setText(mOkStr);
			okBtn.setBackgroundColor(Color.TRANSPARENT);
			okBtn.setTextColor(Color.parseColor("#1582f9"));
			okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			okBtn.setGravity(Gravity.CENTER);
			okBtn.setOnClickListener(mOnClickListener);
			okBtn.setPadding(0, ShareData.PxToDpi_xhdpi(30), 0, ShareData.PxToDpi_xhdpi(30));
			lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lParams.weight = 1;
			clickLayout.addView(okBtn, lParams);
		}
	}

	/**
	 * Builds a solid filled rounded rectangle with the same radius on every corner; with no inner
	 * rect there is no cut-out. Example: R = 30 gives eight radii of 30f, two per corner; the card
	 * passes getRealPixel_720P(30).
	 */
	protected ShapeDrawable getShapeDrawable(int R, int Color)
	{
		float r = (float)R;
		//外圈圆角半径，每两个数值对应一个角：左上、右上、右下、左下
		float[] outerR = new float[]{r, r, r, r, r, r, r, r};
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(Color);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		return drawable;
	}

	/**
	 * Needed because dissmissDialog nulls the dialog, so a new one is made on the next show.
	 * removeAllViews runs first so that a second call while showing does not add this view to a
	 * parent it already has, and a dismissed dialog's frame lets go of this view too.
	 */
	public void showDialog()
	{
		if(dialog == null)
		{
			dialog = new BlurScreenDlg(PocoCamera.main, R.style.notitledialog);
		}
		dialog.m_fr.removeAllViews();
		if(getParent() instanceof ViewGroup) ((ViewGroup)getParent()).removeView(this);
		dialog.m_fr.addView(this);
		dialog.show();
	}

	/**
	 * Each step checks its state first, so a second call does nothing: the dialog is already null
	 * and the bitmap is already null.
	 */
	public void dissmissDialog()
	{
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
		if(mScreenBitmap != null && !mScreenBitmap.isRecycled())
		{
			// The background is cleared before recycle so that this view no longer draws from the
			// recycled bitmap.
			setBackgroundColor(Color.TRANSPARENT);
			mScreenBitmap.recycle();
			mScreenBitmap = null;
		}
	}

	/**
	 * onClickOk and onClickCancel fire only from their own buttons, never from a tap on the
	 * background.
	 */
	public interface BlurTipsClickCallback
	{
		void onClickOk();

		void onClickCancel();
	}
}
