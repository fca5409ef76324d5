/*
 * Builds the crop screen: a full-screen ClipView under a top bar (back, rotate, share or confirm)
 * and a bottom bar (aspect toggle, edit). One touch listener only swaps pressed and released
 * icons, and one click listener runs the actions. The onAction flag is set while ClipView renders
 * a bitmap and makes both listeners ignore input until the render callback clears it. The aspect
 * choice lives in clip_mode and the ratio icon, and setImage stores the path that the direct share
 * uses.
 */
package my.MelbeVex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class ClipLayout extends FrameLayout
{
	private ImageView mBeauty;
	private ImageView mClipRatio;
	private ImageView mBack;
	private ImageView mShare;
	private ImageView mRotate;
	private ClipView mClipView;
	
	/**
	 * Defaults to 0, which is CLIP_43 and matches the 4:3 icon set in initLayout; selectScale can
	 * store any int here.
	 */
	private int clip_mode;
	/**
	 * True while ClipView is building a bitmap; both listeners return early while it is set.
	 */
	private boolean onAction ;
	
	public static final int CLIP_43 = 0;
	public static final int CLIP_11 = 1;	
	public FrameLayout.LayoutParams frameLP;
	private Context mContext;
	private String orgBmp;
	/**
	 * Drawables for the right-hand top button, chosen once in initLayout from the start mode.
	 */
	private int shareOutId;
	private int shareOverId;

	public ClipLayout(Context context)
	{
		super(context);
		// initLayout uses its context argument, so mContext and onAction can be set after it.
		initLayout(context);
		onAction = false;
		mContext = context;
	}
	
	private void initLayout(Context context){
		setBackgroundColor(0xffffffff);
		// started for a WeChat result: the top-right button confirms instead of sharing
		if(PocoCamera.main != null && PocoCamera.main.getStartBy() == 7){
			shareOutId = R.drawable.frame_topbar_ok_out;
			shareOverId = R.drawable.frame_topbar_ok_over;
		}else{
			shareOutId = R.drawable.melbevex_top_share_out;
			shareOverId = R.drawable.melbevex_top_share_over;
		}
		// Added first, so the bars added later are drawn on top of it.
		mClipView = new ClipView(context, this);
		LayoutParams clipViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(mClipView, clipViewParams);
		FrameLayout top_frame = new FrameLayout(context);
		LayoutParams top_frame_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		top_frame_params.gravity = Gravity.TOP;
		addView(top_frame, top_frame_params);
		ImageView bar_bg = new ImageView(context);
		bar_bg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable bmDrawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.frame_topbar_bk));
		// The bar texture repeats horizontally so it fills any screen width.
		bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		bar_bg.setBackgroundDrawable(bmDrawable);
		LayoutParams bar_LP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		top_frame.addView(bar_bg, bar_LP);
		// The click listener makes the bar background consume taps, so touches on the bar do not
		// fall through to the ClipView below; no click branch matches it.
		bar_bg.setOnClickListener(mOnClickListener);
		mBack = new ImageView(context);
		mBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBack.setImageResource(R.drawable.frame_topbar_back_out);
		LayoutParams top_left_btn_LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top_left_btn_LP.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Utils.getRealPixel(9) margins keep the side buttons the same scaled distance from the
		// edges.
		top_left_btn_LP.leftMargin = Utils.getRealPixel(9);
		top_frame.addView(mBack, top_left_btn_LP);
		mBack.setOnTouchListener(mOnTouchListener);
		mBack.setOnClickListener(mOnClickListener);
		mRotate = new ImageView(context);
		mRotate.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mRotate.setImageResource(R.drawable.melbevex_top_rotate_out);
		LayoutParams rotateLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rotateLP.gravity = Gravity.CENTER;
		top_frame.addView(mRotate, rotateLP);
		mRotate.setOnTouchListener(mOnTouchListener);
		mRotate.setOnClickListener(mOnClickListener);
		mShare = new ImageView(context);
		mShare.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mShare.setImageResource(shareOutId);
		LayoutParams top_right_btn_LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		top_right_btn_LP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		top_right_btn_LP.rightMargin = Utils.getRealPixel(9);
		top_frame.addView(mShare, top_right_btn_LP);
		mShare.setOnTouchListener(mOnTouchListener);
		mShare.setOnClickListener(mOnClickListener);
		FrameLayout bottom_frame = new FrameLayout(context);
		LayoutParams bottom_frame_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottom_frame_params.gravity = Gravity.BOTTOM;
		addView(bottom_frame, bottom_frame_params);
		ImageView bottom_bar_bg = new ImageView(context);
		bottom_bar_bg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable bottom_bmDrawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk));
		bottom_bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		bottom_bar_bg.setBackgroundDrawable(bottom_bmDrawable);
		LayoutParams bottom_bar_LP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bottom_frame.addView(bottom_bar_bg, bottom_bar_LP);
		// Gives the bottom bar the same tap-consuming listener as the top bar.
		bottom_bar_bg.setOnClickListener(mOnClickListener);
		mClipRatio = new ImageView(context);
		mClipRatio.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_43);
		LayoutParams ratio_LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ratio_LP.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		ratio_LP.leftMargin = Utils.getRealPixel(9);
		bottom_frame.addView(mClipRatio, ratio_LP);
		mClipRatio.setOnTouchListener(mOnTouchListener);
		mClipRatio.setOnClickListener(mOnClickListener);
		
		mBeauty = new ImageView(context);
		mBeauty.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBeauty.setImageResource(R.drawable.melbevex_pic_ps);
		LayoutParams beauty_LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		beauty_LP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		beauty_LP.rightMargin = Utils.getRealPixel(9);
		bottom_frame.addView(mBeauty, beauty_LP);		
		mBeauty.setOnTouchListener(mOnTouchListener);
		mBeauty.setOnClickListener(mOnClickListener);

		frameLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Bottom-centred placement, 150 scaled units above the bottom edge.
		frameLP.bottomMargin = ShareData.PxToDpi(150);
	}
	public void cancelBtn()
	{
		PocoCamera.main.onBackPressed();
	}

	public void psPic()
	{
		// Locks input until ClipView reports the render; a null bitmap only unlocks input and is
		// not forwarded.
		onAction = true;
		mClipView.createBitmap(false, new ClipView.OnCreateBitmapListener()
		{
			@Override
			public void onCreateBitmap(Bitmap bitmap)
			{
				onAction = false;
				if(bitmap != null) PocoCamera.main.onClipPic(bitmap);
			}
		});
	}
	
	public void sharePic(){
		// 7: started for a WeChat result, 8: started for a Sina result; otherwise share directly
		if(PocoCamera.main.getStartBy() != 7 && PocoCamera.main.getStartBy() != 8){
			// The direct share passes the path stored by setImage rather than a rendered crop.
			PocoCamera.main.sharePic(orgBmp);
		}else{
			String sdStatus = Environment.getExternalStorageState();
			// Without mounted external storage, a long toast is shown and nothing is rendered; the
			// return comes before onAction is set, so the UI stays usable.
			if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
               Toast.makeText(mContext, "SD卡检测失败，请先插入SD卡后再继续操作", Toast.LENGTH_LONG).show();
               return;
            } 
			onAction = true;
			// Passes true where psPic passes false, and the result goes back to whichever side
			// matches the start mode.
			mClipView.createBitmap(true, new ClipView.OnCreateBitmapListener()
			{
				@Override
				public void onCreateBitmap(Bitmap bitmap)
				{
					onAction = false;
					// A null render only unlocks input, and nothing is returned to the requester.
					if(bitmap == null) return;
					if(PocoCamera.main.getStartBy() == 7){
						PocoCamera.main.setResultForWX(bitmap);
					}else if(PocoCamera.main.getStartBy() == 8){
						PocoCamera.main.setResultForSina(bitmap);
					}
				}
			});
		}
	}
	
	private void rotatePic(){
		mClipView.rotateRight();
	}
	
	private View.OnTouchListener mOnTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returning false here and at the end never consumes the event, so the click listener
			// still sees the tap.
			if(onAction){
				return false;
			}
			if(v == mBeauty)
			{
				// Pressed art on ACTION_DOWN and released art on ACTION_UP; other actions leave
				// the icon as it is.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						mBeauty.setImageResource(R.drawable.melbevex_pic_ps_over);
						break;
					case MotionEvent.ACTION_UP:
						mBeauty.setImageResource(R.drawable.melbevex_pic_ps);
						break;
				}
			}
			else if(v == mBack)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					mBack.setImageResource(R.drawable.frame_topbar_back_over);
					break;
				case MotionEvent.ACTION_UP:
					mBack.setImageResource(R.drawable.frame_topbar_back_out);
					break;
				}
			}
			else if(v == mShare)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					mShare.setImageResource(shareOverId);
					break;
				case MotionEvent.ACTION_UP:
					mShare.setImageResource(shareOutId);
					break;
				}
			}else if(v == mRotate){
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					mRotate.setImageResource(R.drawable.melbevex_top_rotate_over);
					break;
				case MotionEvent.ACTION_UP:
					mRotate.setImageResource(R.drawable.melbevex_top_rotate_out);
					break;
				}
			}
			return false;
		}
	};
	protected View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(onAction){
				return;
			}
			// Only the ratio branch reads this value; 1 is also what reaches setClipRatio if
			// clip_mode matches neither case.
			double ratio = 1;
			
			if(v == mBeauty){				
				psPic();
			}
			else if(v == mBack){
				cancelBtn();
			}
			else if(v == mClipRatio){
				// Toggles between the two modes: CLIP_43 becomes CLIP_11 with ratio 1.0, and
				// CLIP_11 goes back to CLIP_43 with 4/3 ≈ 1.333; any other clip_mode is left
				// unchanged.
				switch (clip_mode)
				{
				case CLIP_43:
					clip_mode = CLIP_11;
					mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_11);
					ratio = 1;
					break;
				case CLIP_11:
					clip_mode = CLIP_43;
					mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_43);
					ratio = 4d/3d;
					break;
				}
				setClipRatio(ratio);
			}else if(v == mShare){
				sharePic();
			}else if(v == mRotate){
				rotatePic();
			}
		}		
	};
	
	/**
	 * Only forwards to ClipView and leaves clip_mode and the icon unchanged; selectScale updates
	 * all three together.
	 */
	public void setClipRatio(double ratio){
		mClipView.setClipRatio(ratio);
	}
	
	public void selectScale(int scale){
		
		// Example: selectScale(1) shows the 1:1 icon, applies ratio 1.0 and stores 1, so the next
		// toggle tap goes to 4:3; an unknown value such as 5 shows 4:3 and applies 4/3 but stores
		// 5.
		switch (scale)
		{
			case CLIP_43:
				mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_43);
				setClipRatio(4d/3d);
				break;
			case CLIP_11:
				mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_11);
				setClipRatio(1d);
				break;
			default:
				mClipRatio.setImageResource(R.drawable.melbevex_ratio_btn_43);
				setClipRatio(4d/3d);
				break;
		}
		this.clip_mode = scale;
	}
	
	public void setImage(String pic){
		// The path is kept for the direct share in sharePic and also handed to ClipView to load.
		orgBmp = pic;
		mClipView.setImage(pic);
	}
	
	public void clear(){
		mClipView.clear();
	}
	
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread, whatever
	 * thread posts it.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());

	public boolean saveFaild = false;
	
}
