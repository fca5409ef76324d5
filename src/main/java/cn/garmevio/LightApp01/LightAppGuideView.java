/*
 * Builds a full-screen popup page that shows an activity's intro picture under a title bar, with
 * camera and album buttons in a bottom bar and a back button in the title bar. Every constructor
 * calls initialize, which tiles the background, builds the caption bar, image area and bottom
 * button group in code, and gives the buttons one shared click listener. setActInfo must be called
 * afterwards to fill in the picture and title. The image gets the listener only once its bitmap
 * decodes, and only an image click reads mActInfo. The IPage hooks do nothing.
 */
package cn.garmevio.LightApp01;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.Business.ActInfo;
import cn.garmevio.business.TopAlignView;

import my.zaldeZo.IPage;
import my.zaldeZo.ImageButton;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class LightAppGuideView extends RelativeLayout implements IPage
{
	private ActInfo mActInfo;
	
	private TextView mTitle;
	private TopAlignView mIntroImgView;
	
	private ImageButton mBtnCamera;
	private ImageButton mBtnPhoto;
	private ImageButton mBtnCancel;
	
	/**
	 * One listener serves the three buttons and the intro image, telling them apart by identity.
	 * The camera and album actions close this popup right after starting. Cancel goes through the
	 * activity's back handling instead.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(v == mBtnCamera)
			{
				PocoCamera.main.openNewCamera();
				PocoCamera.main.closePopupPage(LightAppGuideView.this);
			}
			else if(v == mBtnPhoto)
			{
				PocoCamera.main.choiceImage();
				PocoCamera.main.closePopupPage(LightAppGuideView.this);
			}
			else if(v == mBtnCancel)
			{
				PocoCamera.main.onBackPressed();
			}
			else if(v == mIntroImgView)
			{
				System.out.println("ActGuideView OnClickListener:" + mActInfo.picLink);
				// The link opens only if it contains an http or https scheme anywhere in the
				// string. Otherwise the click does nothing.
				if(mActInfo.picLink != null && (mActInfo.picLink.indexOf("http://") != -1 || mActInfo.picLink.indexOf("https://") != -1))
				{
					//打开活动链接
					Uri uri = Uri.parse(mActInfo.picLink);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// This cast requires that the view was created with an Activity as its
					// context.
					Activity act = (Activity) getContext();
					if(act != null)
					{
						act.startActivity(intent);
					}
				}
			}
		}
	};
	
	public LightAppGuideView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	
	public LightAppGuideView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}

	
	public LightAppGuideView(Context context)
	{
		super(context);
		initialize(context);
	}
	
	private void initialize(Context context)
	{
		// The frame bitmap repeats in both directions, so it fills the page at any size.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg));
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT); 
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT); 
		setBackgroundDrawable(bmpDraw);
		
		//顶部标题
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout captionBar = new RelativeLayout(context);
		addView(captionBar,params);
		// The ids 6 and 3 are what the relative rules refer to: the image sits BELOW 6, and the
		// title sits RIGHT_OF 3 here and in setActInfo. Changing an id means updating those rules
		// too.
		captionBar.setId(6);
		captionBar.setBackgroundColor(0xffefefef);
		captionBar.setBackgroundResource(R.drawable.business_top_bk);
		//取消按钮
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mBtnCancel = new ImageButton(context);	
		mBtnCancel.setButtonImage(R.drawable.frame_topbar_back_out,R.drawable.frame_topbar_back_over);
		captionBar.addView(mBtnCancel,params);
		mBtnCancel.setOnClickListener(mOnClickListener);
		mBtnCancel.setId(3);
		
		//标题
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// This is the starting title placement, beside the cancel button. setActInfo replaces
		// these params once a name is known.
		params.addRule(RelativeLayout.RIGHT_OF, 3);
		params.leftMargin = Utils.getRealPixel(25);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mTitle = new TextView(context);
		mTitle.setTextSize(20);
		mTitle.setTextColor(0xffe05a73);
		captionBar.addView(mTitle,params);
		
		//活动图片
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 6);
		mIntroImgView = new TopAlignView(context);
		addView(mIntroImgView,params);
		mIntroImgView.setId(1);
		
		//底栏
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout bottomBar = new RelativeLayout(context);
		addView(bottomBar,params);
		bottomBar.setBackgroundResource(R.drawable.business_bottom_bk);
		//按钮组
		LinearLayout buttonGroup = new LinearLayout(context);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.addView(buttonGroup, params);
		
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mBtnCamera = new ImageButton(context);
		mBtnCamera.setButtonImage(R.drawable.card_camera_normal,R.drawable.card_camera_press);
		mBtnCamera.setOnClickListener(mOnClickListener);
		buttonGroup.addView(mBtnCamera,lparams);
		
		lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// This margin spaces the album button from the camera button, and the whole group is
		// centred in the bottom bar.
		lparams.leftMargin = Utils.getRealPixel(100);
		mBtnPhoto = new ImageButton(context);
		mBtnPhoto.setButtonImage(R.drawable.card_album_normal,R.drawable.card_album_press);
		mBtnPhoto.setOnClickListener(mOnClickListener);
		buttonGroup.addView(mBtnPhoto,lparams);
	}
	
	/**
	 * Requires actInfo and actInfo.intro to be non-null. A null image2 or name leaves that part of
	 * the page as it was.
	 */
	public void setActInfo(ActInfo actInfo)
	{
		mActInfo = actInfo;
		//设置图片
		if(actInfo.intro.image2 != null)
		{
			Bitmap bmp;
			bmp = com.velrivex.utils.Utils.decodeFileWithRatio(actInfo.intro.image2, 0.75, Utils.getScreenH(), 0.25f);
			
			if(bmp != null)
			{
				RelativeLayout.LayoutParams   params = (RelativeLayout.LayoutParams) mIntroImgView.getLayoutParams();
				params.width = Utils.getScreenW();
				// The height keeps the bitmap's aspect ratio at full screen width. For example, a
				// 600x900 bitmap on a 1080-wide screen gives 1080*900/600 = 1620. Multiplying
				// before dividing avoids integer truncation of the ratio.
				params.height = params.width * bmp.getHeight() / bmp.getWidth();
				mIntroImgView.setLayoutParams(params);
				mIntroImgView.setImageBitmap(bmp);
				mIntroImgView.setOnClickListener(mOnClickListener);
			}
		}
		
		if(actInfo.name != null)
		{
	
			Rect bounds =new Rect();
			Paint paint = mTitle.getPaint();
			if(paint != null)
			{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);	
				paint.getTextBounds(actInfo.name, 0, actInfo.name.length(),bounds );	
				// Titles are sized in two steps. At the initial 20sp, text wider than 65% of the
				// screen (702 px on a 1080-wide screen) drops to 18sp.
				if(bounds.width() > Utils.getScreenW() * 0.65f)
				{
					mTitle.setTextSize(18);
				}
				
				//get paint again
				paint = mTitle.getPaint();
				paint.getTextBounds(actInfo.name, 0, actInfo.name.length(),bounds );	
				// Names still wider than 70% of the screen (756 px at 1080) stay left-aligned
				// beside the cancel button so they don't run under it. Shorter names are centred
				// in the caption bar, with the margin cleared.
				if(bounds.width() > Utils.getScreenW() * 0.7)
				{
					params.addRule(RelativeLayout.RIGHT_OF, 3);
					params.leftMargin = Utils.getRealPixel(25);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					
				}
				else
				{
					params.leftMargin = 0;
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
				}
				mTitle.setLayoutParams(params);
			}
			
			mTitle.setText(actInfo.name);
		}
		
	
	}
	
	

	/**
	 * This hook and each one below do nothing. Those that return a value return false.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onClose()
	{
		
	}

	@Override
	public boolean onPause()
	{
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public void onRestore()
	{
		
	}

	@Override
	public boolean onDestroy()
	{
		return false;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data){
		return false;
	}

}
