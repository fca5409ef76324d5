/*
 * Builds a bottom camera bar in code: a close button at the left, a shutter centred, and an
 * open-photo button at the right, on a light background. All three buttons share one click
 * listener, which switches on the ids set at construction and forwards to a
 * CameraLayout.CameraControlClickListener. That listener is installed by setOnControlClickListener
 * and dropped again by clearView. Touches that land on the bar itself, outside the buttons, report
 * onClickTouchOutsize to the same listener.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class CameraControl_new extends RelativeLayout
{
	/**
	 * Ids let the shared click handler tell the buttons apart, so they must stay distinct from
	 * each other among this bar's children.
	 */
	private static final int ID_BTN_PAGE_CLOSE		= 0x111;
	private static final int ID_BTN_SHUTTER			= 0x112;
	private static final int ID_BTN_OPEN_PHOTO		= 0x113;

	private RelativeLayout mLayoutBar;
	private Context mContext;
	private PressedButton mBtnPageClose;
	private PressedButton mBtnShutter;
	private PressedButton mBtnOpenPhotos;
	
	private int iconW = Utils.getRealPixel_720P(120);
	
	private OnClickListener mOnClickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(View v) 
		{
			// Clicks are ignored while no listener is set, as in the bar-background touch handler.
			if (mListener == null) return;
			switch(v.getId())
			{
            	case ID_BTN_PAGE_CLOSE:
            		mListener.onClickPageClose();
            		break;
            	// The shutter first sends the same onClickTouchOutsize notice that a bar touch
            	// sends, then onClickShutter, so the listener sees them in that order.
            	case ID_BTN_SHUTTER:
            		mListener.onClickTouchOutsize();
            		mListener.onClickShutter();
            		break;
            	case ID_BTN_OPEN_PHOTO:
            		mListener.onClickOpenPhoto();
            		break;
                default:
                    break;
			}
		}
	};	

	/**
	 * Stays null until setOnControlClickListener and is nulled again by clearView; both the click
	 * and touch handlers check for null before calling it.
	 */
	private CameraLayout.CameraControlClickListener mListener;
	public CameraControl_new(Context context) 
	{
		super(context);
		mContext = context;
		initLayout(context);
	}

	private void initLayout(Context context)
	{
		// The same colour is used for the filler strip CameraLayout places below this bar, so the
		// two read as one surface.
		setBackgroundColor(0xfff2f1ed);
		
		//close
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(iconW,iconW);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.setMargins(Utils.getRealPixel_720P(30), 0, 0, 0);
		mBtnPageClose = new PressedButton(context);
		mBtnPageClose.setButtonImage(R.drawable.camera_close, R.drawable.camera_close_hover);
		mBtnPageClose.setOnClickListener(mOnClickListener);
		mBtnPageClose.setId(ID_BTN_PAGE_CLOSE);
		addView(mBtnPageClose, relativeParams);
		
		//btnshutter
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The shutter is sized by its image and centred in both directions,
		// between the two fixed-size side buttons.
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnShutter = new PressedButton(context);
		mBtnShutter.setButtonImage(R.drawable.camera_layout_control_btn_capture, R.drawable.camera_layout_control_btn_capture_hover);
		mBtnShutter.setId(ID_BTN_SHUTTER);
		mBtnShutter.setOnClickListener(mOnClickListener);
		addView(mBtnShutter, relativeParams);

		//open photo
		relativeParams = new RelativeLayout.LayoutParams(iconW,iconW);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.setMargins(0, 0, Utils.getRealPixel_720P(30), 0);
		mBtnOpenPhotos = new PressedButton(context);
		mBtnOpenPhotos.setButtonImage(R.drawable.camera_openphoto, R.drawable.camera_openphoto_hover);
		mBtnOpenPhotos.setOnClickListener(mOnClickListener);
		mBtnOpenPhotos.setId(ID_BTN_OPEN_PHOTO);
		addView(mBtnOpenPhotos,relativeParams);

		// Returning true consumes the bar's own touches, so they do not reach views behind it.
		// Because the down event is consumed, later move and up events also arrive, and
		// onClickTouchOutsize fires once per event rather than once per gesture.
		setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (mListener != null)mListener.onClickTouchOutsize();
				return true;
			}
		});
	}
	public void setBackGroundTranspant(boolean isTranspant)
	{
		if (mLayoutBar == null) return;
		if (isTranspant)
		{
			mLayoutBar.setBackgroundDrawable(null);
		}else{
			mLayoutBar.setBackgroundColor(0xffeaeaea);
		}
	}
	public void upShutterBtn(int states)
	{
	}
	/**
	 * Replaces any earlier listener; passing null silences both buttons and bar touches.
	 */
	public void setOnControlClickListener(CameraLayout.CameraControlClickListener listener)
	{
		mListener = listener;
	}
	public void clearView()
	{
		if (mLayoutBar != null) mLayoutBar.setBackgroundDrawable(null);
		// After this, clicks and touches on the bar are ignored until a new listener is set.
		mListener = null;
	}
}
