/*
 * Builds a full-screen publish entry popup that animates a row of buttons into place and sends
 * each tap to a host callback, the device camera, or an external app. setPublishType and
 * Community.APP_CODE together decide which buttons show and how the camera and photos buttons
 * behave. Taps reach mClickListener, which either hands off through
 * CommunityLayout.main.mOutSideCallback or checks an installed app's version, asks for camera
 * permission and launches it. Results come back in onActivityResult_2 or onPageResult and go to
 * mResultListener or to a video cutting page, after which the popup closes. onClose clears the
 * guide flag and notifies mCloseListener.
 */
package com.velrivex.ctrls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.circle.CirclePageModel;
import com.velrivex.common.video.CutVideoPage;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.listvideocontrol.ListVideoHelper;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.TongJi;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PublishEntryPageV2 extends BasePage
{
	boolean hasDynamicBigItem = false;
	/**
	 * Set to true only for APP_CODE 1 with publish type VIDEO. checkInterPhotoState reads it to
	 * decide whether to offer a photo-or-video menu or go straight to the photo camera.
	 */
	boolean isAllowVideo = false;   //是否允许录视频
	/**
	 * Read once in initView. When false the jane button shows a closed icon, and its tap returns
	 * before any stat or launch.
	 */
	boolean isUseJane = false;  //简拼是否已开放
	
	/**
	 * The whole view tree is built here, so every setter below can be called right after
	 * construction.
	 */
	public PublishEntryPageV2(Context context)
	{
		super(context);
		mContext = context;
		this.initView();
	}
	
	//事件监听
	public static interface OnCloseListener
	{
		public void close();
		public void closeAndOpenOther();
	}
	
	/**
	 * Used by the photos button when the host, not this page, opens the album.
	 */
	public static interface OnClickBtnListener
	{
		public void clickPhotos();
	}

	public void setOnCloseListener(OnCloseListener listener)
	{
		this.mCloseListener = listener;
	}
	
	public void setOnClickBtnListener(OnClickBtnListener listener)
	{
		this.mClickBtnListener = listener;
	}
	
	/**
	 * Receives the path of a captured or returned image. When no listener is set,
	 * onActivityResult_2 and onPageResult do nothing and leave the popup open.
	 */
	public static interface OnResultListener
	{
		public void getResult(String result);
	}
	
	public void setOnResultListener(OnResultListener listener)
	{
		this.mResultListener = listener;
	}
	//结束
	
	private void initView()
	{
		// Pauses any playing list video before the popup covers it.
		ListVideoHelper.pause();
		// Only the exact string "1" counts as open; null or any other value leaves the jane entry
		// closed.
		isUseJane = "1".equals(Configure.getJaneisUse());
		
		mInflater = LayoutInflater.from(mContext);
		mBaseLayout = (RelativeLayout)mInflater.inflate(R.layout.publish_entry_layout, null);
		rLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.addView(mBaseLayout, rLp);

		cancelbtn = (LinearLayout)mBaseLayout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(mClickListener);

		aniBGK = (RelativeLayout)mBaseLayout.findViewById(R.id.aniBGK);
		aniBGK.setOnClickListener(mClickListener);

		videoGuide = (ImageView)mBaseLayout.findViewById(R.id.videoGuide);
		videoGuide.setOnClickListener(mClickListener);

		base_item_container = (LinearLayout)mBaseLayout.findViewById(R.id.base_item_container);    //视频与照片的父容器
		// Kept invisible until doBtnFlyInAni shows it, so the buttons are never seen resting at
		// their shifted start position.
		base_item_container.setVisibility(View.INVISIBLE);
		dynamic_small_item_container = (LinearLayout)mBaseLayout.findViewById(R.id.dynamic_small_item_container);
		dynamic_small_item_container.setVisibility(View.INVISIBLE);
		dynamic_big_item_container = (LinearLayout)mBaseLayout.findViewById(R.id.dynamic_big_item_container);
		dynamic_big_item_container.setVisibility(View.INVISIBLE);

		dynamic_big_item_name = (TextView)mBaseLayout.findViewById(R.id.dynamic_big_item_name);
		dynamic_big_item_image = (ImageView)mBaseLayout.findViewById(R.id.dynamic_big_item_image);

		beauty_name = (TextView)mBaseLayout.findViewById(R.id.beauty_name);
		beauty_tips = (TextView)mBaseLayout.findViewById(R.id.beauty_tips);
		beautyshadow = (ImageView)mBaseLayout.findViewById(R.id.beautyshadow);
		beautyImageBtn = (ImageView)mBaseLayout.findViewById(R.id.beautyImageBtn);
		
		
		janeTips = (TextView)mBaseLayout.findViewById(R.id.janeTips);
		janeImageBtn = (ImageView)mBaseLayout.findViewById(R.id.janeImageBtn);
		
		// The jane button's text and background depend on the flag read above; the click handler
		// checks the same flag again.
		if(isUseJane)
		{
			janeTips.setText("文艺拼图");
			janeImageBtn.setBackgroundResource(R.drawable.publish_entry_jane_selector);
		}
		else
		{
			janeTips.setText("待开放");
			janeImageBtn.setBackgroundResource(R.drawable.jane_close_icon);
		}
		
		
		mContainer = (RelativeLayout)mBaseLayout.findViewById(R.id.basecontainer);

		cameraBtn = (LinearLayout)mBaseLayout.findViewById(R.id.cameraBtn);
		// Each button starts 40 real pixels below its resting place. doBtnFlyInAni animates from
		// whatever this offset is back to 0, so changing it here changes the fly-in distance.
		cameraBtn.setTranslationY(Utils.getRealPixel(40));
		cameraBtn.setOnClickListener(mClickListener);
		camera_icon = (ImageView)mBaseLayout.findViewById(R.id.camera_icon);
		camera_name = (TextView)mBaseLayout.findViewById(R.id.camera_name);

		photosBtn = (LinearLayout)mBaseLayout.findViewById(R.id.photosBtn);
		photosBtn.setTranslationY(Utils.getRealPixel(40));
		photosBtn.setOnClickListener(mClickListener);
		photo_icon = (ImageView)mBaseLayout.findViewById(R.id.photo_icon);
		photo_name = (TextView)mBaseLayout.findViewById(R.id.photo_name);

        beautyBtn = (LinearLayout)mBaseLayout.findViewById(R.id.beautyBtn);
		beautyBtn.setTranslationY(Utils.getRealPixel(40));
		beautyBtn.setOnClickListener(mClickListener);

		janeBtn = (LinearLayout)mBaseLayout.findViewById(R.id.janeBtn);
		janeBtn.setTranslationY(Utils.getRealPixel(40));
		janeBtn.setOnClickListener(mClickListener);

		interphotoBtn = (LinearLayout)mBaseLayout.findViewById(R.id.interphotoBtn);
		interphotoBtn.setTranslationY(Utils.getRealPixel(40));
		interphotoBtn.setOnClickListener(mClickListener);

		dynamic_big_item = (LinearLayout)mBaseLayout.findViewById(R.id.dynamic_big_item);
		dynamic_big_item.setOnClickListener(mClickListener);
		dynamic_big_item.setTranslationY(Utils.getRealPixel(40));

		title_bar = (LinearLayout)mBaseLayout.findViewById(R.id.title_bar);
		line = mBaseLayout.findViewById(R.id.line);

		ObjectAnimator showBackAni;
		// Fades the cancel button in over 100 ms while the buttons are still hidden.
		showBackAni = ObjectAnimator.ofFloat(cancelbtn, "Alpha", 0, 1f);
		showBackAni.setDuration(100);
		showBackAni.start();

		// Runs the fly-in from the message queue 10 ms later rather than inside the constructor.
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				doBtnFlyInAni();
			}
		}, 10);
	}
	
	/**
	 * Until this is called, mPublishType stays at its default of 1 and ChangeUIByAPP never runs,
	 * so the layout keeps the XML defaults.
	 */
	public void setPublishType(int type)
	{
		mPublishType = type;
		ChangeUIByAPP();
	}
	

	/**
	 * Closes this popup first, then asks the host to open its own function. The type is "image"
	 * for publish type 3 and "all" for every other type. Finally it tells the close listener that
	 * another page is opening.
	 */
	private void callback2Outside(Context context)
    {
		CommunityLayout.main.closePopupPage(PublishEntryPageV2.this,true);
		if (CommunityLayout.main.mOutSideCallback != null)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (mPublishType == 3)
			{
				map.put("type", "image");
			} else
			{
				map.put("type", "all");
			}
			CommunityLayout.main.mOutSideCallback.openFunction(map);
		}

		if (mCloseListener != null)
		{
			mCloseListener.closeAndOpenOther();
		}
    }

	/**
	 * Same hand-off as callback2Outside, but always with type "video".
	 */
	private void callback2OutsideVideo(Context context)
	{
		CommunityLayout.main.closePopupPage(PublishEntryPageV2.this,true);
		if (CommunityLayout.main.mOutSideCallback != null)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "video");
			CommunityLayout.main.mOutSideCallback.openFunction(map);
		}

		if (mCloseListener != null)
		{
			mCloseListener.closeAndOpenOther();
		}
	}

	/**
	 * Unlike the two methods above, this one calls openPhotoPicker, not openFunction, with type
	 * "album".
	 */
	private void callback2OutsideAlbum(Context context)
	{
		CommunityLayout.main.closePopupPage(PublishEntryPageV2.this,true);
		if (CommunityLayout.main.mOutSideCallback != null)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "album");
			CommunityLayout.main.mOutSideCallback.openPhotoPicker(map);
		}

		if (mCloseListener != null)
		{
			mCloseListener.closeAndOpenOther();
		}
	}

	/**
	 * Asks the host's photo picker for videos with type "videoAlbum", then closes as the other
	 * hand-offs do.
	 */
	private void callback2OutsideVideoAlbum(Context context)
	{
		CommunityLayout.main.closePopupPage(PublishEntryPageV2.this,true);
		if (CommunityLayout.main.mOutSideCallback != null)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", "videoAlbum");
			CommunityLayout.main.mOutSideCallback.openPhotoPicker(map);
		}

		if (mCloseListener != null)
		{
			mCloseListener.closeAndOpenOther();
		}
	}


    /**
     * Shows a bottom menu with a photo choice and a video choice. Each button dismisses the menu
     * before its hand-off, so the menu is gone before this popup closes.
     */
    private void community2interphotoCamera()
    {
        final BottomPopuWindow window = new BottomPopuWindow(getContext());
        window.addCustomBtn("构图拍照", false, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               window.dismiss();
                callback2Outside(getContext());
            }
        });
        window.addCustomBtn("专业视频", false, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                callback2OutsideVideo(getContext());

            }
        });

        window.show(this);

    }

    /**
     * Picker counterpart of community2interphotoCamera: the image choice goes to the album
     * hand-off and the video choice to the video album hand-off.
     */
    private void community2interphotoPicker()
    {
        final BottomPopuWindow window = new BottomPopuWindow(getContext());
        window.addCustomBtn("美化图片", false, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                callback2OutsideAlbum(getContext());
            }
        });
        window.addCustomBtn("编辑视频", false, new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                callback2OutsideVideoAlbum(getContext());

            }
        });

        window.show(this);

    }


	/**
	 * Applies per-app layout for the current publish type. Codes other than 1 hide the large item
	 * and call isHasDynamicBigItem(false), which re-centres the base buttons. Codes 2, 3 and 4
	 * also swap the cancel button for an X icon. Example: APP_CODE 1 with type 1 matches VIDEO,
	 * shows the small container and sets isAllowVideo.
	 */
	private void ChangeUIByAPP()
	{
		if(Community.APP_CODE == 1)
		{
			switch(mPublishType)
			{
			
				// VIDEO shares the value 1 with ARTICLE, so publish type 1 always lands here for
				// APP_CODE 1.
				case VIDEO:
					dynamic_small_item_container.setVisibility(View.VISIBLE);
					isHasDynamicBigItem(true);
					isAllowVideo = true;
					break;
					
				

				case THREAD:
					dynamic_small_item_container.setVisibility(View.INVISIBLE);
					isHasDynamicBigItem(false);
					break;

				// Only the AVATAR case reveals the large single button; its tap goes through the
				// same branch as the beauty button.
				case AVATAR:
					dynamic_small_item_container.setVisibility(View.INVISIBLE); //隐藏显示照片和视频的容器
					dynamic_big_item_container.setVisibility(View.VISIBLE);     //显示头像的大按钮
					isHasDynamicBigItem(true);
					break;
			}

		}
		else if(Community.APP_CODE == 2)
		{
			// For APP_CODE 2 all three types hide the large item; type 1 also relabels the camera
			// button.
			switch(mPublishType)
			{
				case 1:
					camera_name.setText("拍摄");

					dynamic_big_item_container.setVisibility(View.INVISIBLE);
					isHasDynamicBigItem(false);
					break;
					
				case 2:
					dynamic_big_item_container.setVisibility(View.INVISIBLE);
					isHasDynamicBigItem(false);
					break;

				case 3:
					dynamic_big_item_container.setVisibility(View.INVISIBLE);
					isHasDynamicBigItem(false);
					break;
			}
			addXCloseBtn();
		}
		else if(Community.APP_CODE == 3)
		{
			dynamic_big_item_container.setVisibility(View.INVISIBLE);
			isHasDynamicBigItem(false);
			
			// For type 1 the camera button becomes the puzzle entry, and its tap then goes to
			// callback2Outside instead of the camera.
			if(mPublishType == 1)
			{
				camera_name.setText(Utils.getString(getContext(), R.string.publish_entry_jane_name));  //将文艺拼图换成简拼
				camera_icon.setImageResource(R.drawable.publish_entry_jane_puzzle_selector);
			}
			addXCloseBtn();
		}
		else if (Community.APP_CODE == 5)
		{
			// When the title skin has changed, both labels take the skin color so they match the
			// title bar.
			if (Utils.isTitleBgSkinChanged())
			{
				photo_name.setTextColor(Utils.GetTitleProSkinColor());
				camera_name.setTextColor(Utils.GetTitleProSkinColor());
			}
			dynamic_big_item_container.setVisibility(View.INVISIBLE);
			isHasDynamicBigItem(false);

			if (mPublishType == 1)
			{
				camera_name.setText(Utils.getString(getContext(), R.string.publish_entry_pmix_name));
				camera_icon.setImageResource(R.drawable.publish_entry_complex_icon);
			}
		}
		else if (Community.APP_CODE == 4)
		{
			if (Utils.isTitleBgSkinChanged())
			{
				photo_name.setTextColor(Utils.GetTitleProSkinColor());
				camera_name.setTextColor(Utils.GetTitleProSkinColor());
			}

			dynamic_big_item_container.setVisibility(View.INVISIBLE);
			isHasDynamicBigItem(false);
			// For type 1 the two buttons become photo and video entries. The click handler gives
			// them matching actions: album picker for photos, video album for the camera button.
			switch (mPublishType)
			{
				case 1:
					photo_name.setText("照片");
					camera_name.setText("视频");
					photo_icon.setImageResource(R.drawable.interphoto_photo_icon);
					camera_icon.setImageResource(R.drawable.interphoto_video_icon);
					break;
			}
			addXCloseBtn();
		}
		else if (Community.APP_CODE == 4)
		{
			dynamic_big_item_container.setVisibility(View.INVISIBLE);
			isHasDynamicBigItem(false);
			if(mPublishType == 1)
			{
				camera_name.setText("拍摄");
			}
			addXCloseBtn();
		}
		else if(Community.APP_CODE == 9){
			dynamic_big_item_container.setVisibility(View.INVISIBLE);
			isHasDynamicBigItem(false);
		}
	}
	
	/**
	 * Replaces whatever cancelbtn holds with one X image and resizes it to 100 real pixels high
	 * with a 14 pixel bottom margin. The parameters are changed on the existing layout params
	 * object.
	 */
	private void addXCloseBtn()
	{
		cancelbtn.removeAllViews();
		cancelbtn.setVisibility(VISIBLE);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)cancelbtn.getLayoutParams();
		rlp.height = Utils.getRealPixel(100);
		rlp.bottomMargin = Utils.getRealPixel(14);    //调整叉叉关闭按钮的高度大小
		ImageView xclosebtn = new ImageView(getContext());
		xclosebtn.setImageResource(R.drawable.publish_entry_close_icon);
		LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelbtn.addView(xclosebtn,rlp1);
	}
	
	/**
	 * The guide shows only while the "video_guide" help flag is set. Tapping the guide or closing
	 * the page clears and saves the flag, so the guide stops appearing after it is dismissed once.
	 */
	private void showGuide()
	{
		if(Configure.queryHelpFlag("video_guide") == true)
		{
			rLp = (RelativeLayout.LayoutParams)videoGuide.getLayoutParams();
			rLp.leftMargin = Utils.getRealPixel2(66);
			rLp.topMargin = Utils.getRealPixel2(240);
			videoGuide.setLayoutParams(rLp);
			videoGuide.setVisibility(VISIBLE);
			CirclePageModel.translateDownAnimationView(videoGuide);
		}
	}
	
	//检测美人相机状态
	private void checkBeautyState()
	{
		int versionCode = 0;

		PackageInfo packageInfo = Utils.getAppPackageInfo(getContext(), beautifyPkg);
		if(packageInfo != null)
		{
			versionCode = packageInfo.versionCode;

			if(versionCode > 160)
			{
				checkCameraPermission(2);
			}
			else
			{
				Toast.makeText(getContext(), "美人相机版本过低", Toast.LENGTH_SHORT).show();
				openAppStore(beautifyPkg);
			}
		}
		else
		{
			// 跳转到应用市场
			openAppStore(beautifyPkg);
		}
		
	}
	
	//简拼
	private void checkJaneState()
	{
		String versionName = null;
		
		PackageInfo packageInfo = Utils.getAppPackageInfo(getContext(), janePkg);
		
		if(packageInfo != null)
		{
			versionName = packageInfo.versionName;
			// Dot-separated parts are compared one by one with 2.6.5, e.g. "2.6.5" just meets it and
			// "2.7" or "3.0" pass. A missing name, or one with other characters, is too low.
			versionName = versionName == null ? "" : versionName.trim();
			// Each part is limited to 9 digits, so Integer.parseInt below cannot overflow;
			// 999999999 fits in an int.
			boolean newEnough = versionName.matches("\\d{1,9}(\\.\\d{1,9})*");
			String[] parts = versionName.split("\\.");
			int[] min = {2, 6, 5};
			for(int i = 0; newEnough && i < min.length; i++)
			{
				int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
				if(part != min[i])
				{
					newEnough = part > min[i];
					break;
				}
			}
			if(newEnough)
			{
				openJane();
			}
			else
			{
				Toast.makeText(getContext(), "简拼版本过低", Toast.LENGTH_SHORT).show();
				openAppStore(janePkg);
			}
		}
		else
		{
			// 跳转到应用市场
			openAppStore(janePkg);
		}
	}
	
	//印象照片
	private void checkInterPhotoState()
	{
		int versionCode = 0;

		PackageInfo packageInfo = Utils.getAppPackageInfo(getContext(), interPhotoPkg);
		if(packageInfo != null)
		{
			versionCode = packageInfo.versionCode;

			if(versionCode > 11)
			{
				if(isAllowVideo)
				{
					final BottomPopuWindow window = new BottomPopuWindow(getContext());
					window.addCustomBtn("构图拍照", false, new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							window.dismiss();
							checkCameraPermission(3);
						}
					});
					window.addCustomBtn("专业视频", false, new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							window.dismiss();
							checkCameraPermission(4);
						}
					});

					window.show(this);
				}
				else
				{
					checkCameraPermission(3);
				}
			}
			else
			{
				Toast.makeText(getContext(), "印象版本过低", Toast.LENGTH_SHORT).show();
				openAppStore(interPhotoPkg);
			}
		}
		else
		{
			// 跳转到应用市场
			openAppStore(interPhotoPkg);
		}

	}

	//打开应用市场
	private void openAppStore(String packageName)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
			return;
		}
		catch(ActivityNotFoundException e)
		{
			Toast.makeText(getContext(), "没有安装应用市场", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Has an effect only for APP_CODE 1; every other code returns before anything changes. It
	 * hides the cancel button, shows the divider line and inserts the bar at index 0.
	 */
	public void addTitleBar(View titleBarView, int flag)
	{
		if(Community.APP_CODE != 1)
		{
			return;
		}


		line.setVisibility(VISIBLE);
		cancelbtn.setVisibility(GONE);
		// The bar gets the title bar dimension minus one pixel as its height.
		titleBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height) - 1));
		title_bar.addView(titleBarView, 0);
		
		// found_btn is looked up after the bar is added, so for FromMeet the given view must
		// contain R.id.found_btn.
		if(flag == FromMeet)
		{
			found_btn = (TextView)title_bar.findViewById(R.id.found_btn);
			found_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					TongJi.add_using_count_id(R.integer.遇见_点击发现);
					if(mCloseListener != null)
					{
						mCloseListener.closeAndOpenOther();  //进入发现
					}
				}
			});
		}
		
		
		showGuide();   //显示视频引导
	}
	
	Bitmap gsBgk = null;  //应用内显示图片做高斯背景使用
	/**
	 * A null or recycled bitmap gives a plain white background. The reference is kept until
	 * onClose drops it.
	 */
	public void setGaoSiBgk(Bitmap bgkbm)
	{
		gsBgk = bgkbm;
		if(gsBgk != null && !gsBgk.isRecycled())
		{
			Drawable d = new BitmapDrawable(gsBgk);
			aniBGK.setBackgroundDrawable(d);
		}
		else
		{
			aniBGK.setBackgroundColor(0xffffffff);
		}
	}

	/**
	 * Pads the top by the status bar height so the content clears it; false removes the padding.
	 */
	public void showStateBar(boolean isShow)
	{
		if(isShow)
		{
			int status = Utils.getStatusBarHeight(getContext());
			setPadding(0, status, 0, 0);
		}
		else
		{
			setPadding(0, 0, 0, 0);
		}
	}
	
	//如果没有动态里的头像这一项，那么center布局，整体居中
	private void isHasDynamicBigItem(boolean has)
	{
		// A true value only records the flag. A false value also zeroes the container's and every
		// child's top margin and centres the row.
		hasDynamicBigItem = has;
		
		if(!has)
		{
			((RelativeLayout.LayoutParams)base_item_container.getLayoutParams()).topMargin = 0;
			base_item_container.setGravity(Gravity.CENTER);
			for(int i = 0; i < base_item_container.getChildCount(); i++)
			{
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)base_item_container.getChildAt(i).getLayoutParams();
				llp.topMargin = 0;
			}

		}
		
	}

    //设置topic
	public void setTopic(String topic)
	{
		// Passed to the video cutting page when a recorded or returned video is opened.
		mTopic = topic;
	}

	//设置acInfo
	public void setActivityInfo(PageDataInfo.ActivityInfo info)
	{
		this.acInfo = info;
	}


	/**
	 * All six buttons animate together with a decelerating curve. Each rises from its start offset
	 * to 20 real pixels above rest (the camera button 25) and settles at 0, over 480 to 560 ms.
	 * The container becomes visible just before start so the first frame is already animated.
	 */
	private void doBtnFlyInAni()
	{
		ObjectAnimator photosBtnAni = ObjectAnimator.ofFloat(photosBtn, "translationY", photosBtn.getTranslationY(), -Utils.getRealPixel(20), 0);
        photosBtnAni.setDuration(480);

        ObjectAnimator cameraBtnAni = ObjectAnimator.ofFloat(cameraBtn, "translationY", cameraBtn.getTranslationY(), -Utils.getRealPixel(25), 0);
		cameraBtnAni.setDuration(520);

		AnimatorSet as = new AnimatorSet();
		as.setInterpolator(new DecelerateInterpolator());


		ObjectAnimator beautyBtnAni = ObjectAnimator.ofFloat(beautyBtn, "translationY", beautyBtn.getTranslationY(), -Utils.getRealPixel(20), 0);
		beautyBtnAni.setDuration(560);

		ObjectAnimator janeBtnAni = ObjectAnimator.ofFloat(janeBtn, "translationY", janeBtn.getTranslationY(), -Utils.getRealPixel(20), 0);
		janeBtnAni.setDuration(560);

		ObjectAnimator interBtnAni= ObjectAnimator.ofFloat(interphotoBtn, "translationY", interphotoBtn.getTranslationY(), -Utils.getRealPixel(20), 0);
		interBtnAni.setDuration(560);

		ObjectAnimator dynamicBtnAni = ObjectAnimator.ofFloat(dynamic_big_item, "translationY", dynamic_big_item.getTranslationY(), -Utils.getRealPixel(20), 0);
		dynamicBtnAni.setDuration(560);

		as.play(photosBtnAni).with(cameraBtnAni).with(beautyBtnAni).with(janeBtnAni).with(interBtnAni).with(dynamicBtnAni);
		base_item_container.setVisibility(VISIBLE);
		as.start();
	}
	

	@Override
	public boolean onBack()
	{
		return super.onBack();
	}
	
	OnResultListener mResultListener;

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Nothing happens without a result listener: the popup is not closed and only super runs.
		if(mResultListener != null)
		{
			// OK and CANCELED are handled the same way; for the photo code, whether the output
			// file exists decides what happens.
			if(resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)
			{
				if(requestCode == 0)
				{
					// With no photo at the expected path, the popup closes and the method returns
					// before the listener is called.
					if(new File(CAMERA_TEMPIMG).exists() == false)
					{
						CommunityLayout.main.closePopupPage(this);
						return super.onActivityResult_2(requestCode, resultCode, data);
					}
					try
					{
						// Scans the file into the media store before handing the path to the
						// listener.
						Utils.fileScan(getContext(),CAMERA_TEMPIMG);
						mResultListener.getResult(CAMERA_TEMPIMG);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else if(requestCode == 1 && new File(VIDEO_TEMPIMG).exists())
				{
					CutVideoPage page = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
					page.setVideoUrl(VIDEO_TEMPIMG);

					page.setTopic(mTopic);
					page.setActivityInfo(acInfo);
					CommunityLayout.main.popupPage(page);
				}

			}
			else if (resultCode == 2)
			{
				// Result code 2 with request code 2 is the reply from openJane, carrying a "type"
				// and a "path" extra.
				if (requestCode == 2)
				{

					if (data != null)
					{

						String type = data.getStringExtra("type");
						String path = data.getStringExtra("path");

						if ("image".equals(type))
						{
							// The returned path replaces CAMERA_TEMPIMG, so the field now points
							// at the jane output.
							CAMERA_TEMPIMG = path;
							Utils.fileScan(getContext(), CAMERA_TEMPIMG);
							mResultListener.getResult(CAMERA_TEMPIMG);
						}
						else
						{
							VIDEO_TEMPIMG = path;
							CutVideoPage page = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
							page.setVideoUrl(VIDEO_TEMPIMG);
							page.setTopic(mTopic);
							page.setActivityInfo(acInfo);
							CommunityLayout.main.popupPage(page);
						}

						Log.e("zx", "type::" + type);
						Log.e("zx", "path" + path);

					}
				}
			}
			// Reached for every handled result, so the popup closes after its output has been
			// passed on.
			CommunityLayout.main.closePopupPage(this);
		}
		return super.onActivityResult_2(requestCode, resultCode, data);
	}
	@Override
	public void onPageResult(int requestCode, String[] values, HashMap<String, Object> params)
	{
		// values must hold at least one element, because this line reads values[0] before anything
		// else.
		Log.i("aaa", "onPageResult111: "+requestCode+"   "+ values[0]);
		if (mResultListener == null)
		{
			return;
		}
		// Request code 1 hands the first value to the listener as a path. Code 2 opens the cutting
		// page on VIDEO_TEMPIMG without activity info. Any other code only closes the popup.
		if(requestCode == 1)
		{
			mResultListener.getResult(values[0]);
		}
		else if(requestCode == 2)
		{
			CutVideoPage page = (CutVideoPage)PageLoader.loadPage(1280010003, getContext());
			page.setVideoUrl(VIDEO_TEMPIMG);
			page.setTopic(mTopic);
			CommunityLayout.main.popupPage(page);
		}

		CommunityLayout.main.closePopupPage(this);
	}



	/**
	 * Type 1 opens the system camera, 2 the beautify camera, 3 the interPhoto camera, and any
	 * other value the interPhoto video. If the permission is denied nothing is launched and the
	 * popup stays open.
	 */
	private void checkCameraPermission(final int type)
	{
		String [] permisson;
		permisson = com.yanzhenjie.permission.Permission.CAMERA;

		PermissionUtil.addPermission(getContext(), permisson, new PermissionListener()
		{
			@Override
			public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

				if (type == 1)
				{
					openCamera();
				}
				else if (type == 2)
				{
					openBeautifyCamera();
				}
				else if (type == 3)
				{
                    openInterPhotoCamera();  //进入构图拍照
				}
				else
				{
				    openInterPhotoVideo();
				}
			}

			@Override
			public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

			}
		});

	}

	Context mContext;
	OnCloseListener mCloseListener;  //点击美人相机，拼图等图标，需要关闭整个发布页面
	OnClickBtnListener mClickBtnListener;
	
	LayoutInflater mInflater;
	RelativeLayout mBaseLayout;
	
	LinearLayout cameraBtn;
	LinearLayout photosBtn;
	LinearLayout beautyBtn;     //美人相机
	LinearLayout janeBtn;		//文艺拼图
	LinearLayout interphotoBtn; //印象照片使用
	LinearLayout cancelbtn;

	LinearLayout dynamic_big_item;
	RelativeLayout aniBGK;
	RelativeLayout mContainer;

	ImageView beautyshadow;
	ImageView beautyImageBtn;
	ImageView janeImageBtn;
	ImageView camera_icon;

	ImageView photo_icon;
	ImageView videoGuide;
	ImageView dynamic_big_item_image;

	TextView beauty_tips;
	TextView beauty_name;
	TextView janeTips;
	TextView camera_name;
	TextView photo_name;
	TextView dynamic_big_item_name;
	TextView found_btn;
	
	RelativeLayout.LayoutParams rLp;
	
	LinearLayout base_item_container;
	LinearLayout dynamic_small_item_container;
	LinearLayout dynamic_big_item_container;
	LinearLayout title_bar;

	View line;
	
	String mTopic;
	PageDataInfo.ActivityInfo acInfo;

	/**
	 * Default type used until setPublishType is called.
	 */
	int mPublishType = 1;
	
	/**
	 * Several values overlap: ARTICLE and VIDEO are both 1, and THREAD and JANE_PUZZLE are both 2,
	 * so a switch on one also matches the other.
	 */
	public static final int ARTICLE = 1;
	public static final int CAMERA = 0;
	public static final int VIDEO = 1;
	public static final int THREAD = 2;
	public static final int AVATAR = 3;
	public static final int JANE_PUZZLE = 2;

	/**
	 * Compared with the flag argument of addTitleBar; only FromMeet wires the found button.
	 */
	public static final int FromMeet = 0;
	public static final int FrromFriend = 1;

	//点击拍摄后，保存在本地的图片路径 
	private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + "avatartemp.jpg";
	/**
	 * The timestamp is taken once per page instance. openVideo deletes any file already at this
	 * path before recording into it.
	 */
	private String VIDEO_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + System.currentTimeMillis() + ".mp4";  //每次都生成一个新的视频文件

	/**
	 * Package and activity names used for explicit component launches and for version checks.
	 */
	String beautifyPkg = "my.zaldeZo";                        //美人相机包名
	String beautifyCls = "my.zaldeZo.PocoCamera";             //美人相机详细页名
	boolean isBeautify = false;
	
	String janePkg = "cn.garmevio.jane";
	String janeCls = "cn.garmevio.jane.Puzzle";
	boolean isJane = false;

    String interPhotoPkg = "cn.garmevio.interphoto2";
    String interPhotoCls = "cn.garmevio.interphoto2.PocoCamera";
    boolean isInterPhoto = false;
	
	//监听器
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == cancelbtn)
			{
				CommunityLayout.main.closePopupPage(PublishEntryPageV2.this);
			}
			else if(v == aniBGK)
			{
				//点击阴影背景恢复之前的界面
				CommunityLayout.main.closePopupPage(PublishEntryPageV2.this);
			}
			else if(v == videoGuide)
			{
				// Hides the guide and clears and saves its flag, so showGuide will not show it
				// again.
				videoGuide.setVisibility(INVISIBLE);
				Configure.clearHelpFlag("video_guide");
				Configure.saveConfig(getContext());
			}
			//印象按钮
			else if(v == interphotoBtn)
			{
				CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击印象);
				checkInterPhotoState();
			}
			//简拼按钮
			else if(v == janeBtn)
			{
                // Returns before the stat call, so taps on the closed jane entry are not counted.
                if (!isUseJane)
                {
                    return;
                }

				CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击简拼);
				checkJaneState();
			}
			//美人相机按钮
			else if (v == beautyBtn || v == dynamic_big_item)
			{
				TongJi.add_using_count_id(R.integer.关心_发布_美人相机);

				if(Community.APP_CODE == 1)
				{
					//视频美人相机入口
					CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击美人相机);
					checkBeautyState();
				}
				else
				{
					callback2OutsideVideo(getContext());
				}
			}
			else if(v == photosBtn)
			{
				CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击相册);
				// For APP_CODE 4 with type 1 the host picker opens the album; in every other case
				// the photos button defers to mClickBtnListener if one is set.
				if(Community.APP_CODE == 4)
				{
					if(mPublishType == 1)
					{
						callback2OutsideAlbum(getContext());
					}
					else if(mClickBtnListener != null)
					{
						TongJi.add_using_count_id(R.integer.遇见_相机页_点击相册);
						mClickBtnListener.clickPhotos();
					}
				}
				else if(mClickBtnListener != null)
				{
					TongJi.add_using_count_id(R.integer.遇见_相机页_点击相册);
					mClickBtnListener.clickPhotos();
				}
			}
			else if(v == cameraBtn)
			{
				TongJi.add_using_count_id(R.integer.遇见_相机页_点击相机);

				if(Community.APP_CODE == 1)
				{
					checkCameraPermission(1);
				}
				else if(Community.APP_CODE == 3)
				{
					// For APP_CODE 3 and 5 with type 1 the camera button is a host hand-off and
					// returns early. Other types fall through to the camera permission and then
					// the stat below.
					if(mPublishType == 1)
					{
						CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击拼图);
						callback2Outside(getContext());
						return;
					}
					checkCameraPermission(1);
				}
				else if (Community.APP_CODE == 5)
				{
					if(mPublishType == 1)
					{
						callback2Outside(getContext());
						return;
					}
					checkCameraPermission(1);
				}
				else if (Community.APP_CODE == 4)
				{
					// APP_CODE 4 always returns here: type 1 opens the video album and other types
					// use the general hand-off, so the stat below is not recorded for this code.
					if(mPublishType == 1)
					{
						callback2OutsideVideoAlbum(getContext());
					}
					else
					{
						callback2Outside(getContext());
					}
					return;
				}
				else
				{
					callback2Outside(getContext());
				}
				// Recorded only for branches that fall through to here: APP_CODE 1, codes 3 and 5
				// with types other than 1, and codes not listed above.
				CircleShenCeStat.onClickByRes(R.string.秀发布_相册_相机选择页面_点击相机);
			}
		}
	};
	
	
	//===================第三方打开begin=========================================================
	private void openCamera()
	{
		isBeautify = false;
		isInterPhoto = false;
		// A fresh timestamped name for each shot, so request code 0 in onActivityResult_2 checks
		// the file from this launch.
		CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + System.currentTimeMillis() + ".jpg";

		File temp = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if(!temp.exists())
		{
			temp.mkdirs();
		}
		temp = new File(CAMERA_TEMPIMG);
		// A leftover file at the same path is first updated in the media database.
		if(temp.exists())
		{
			Utils.updateFileFromDatabase(getContext(), temp);
		}

		Uri mOutPutFileUri = Uri.fromFile(temp);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			mOutPutFileUri = FileProvider.getUriForFile(mContext, Utils.getFileProviderName(getContext()), temp);
		}

		// Request code 0 sends the result to the photo branch of onActivityResult_2. getContext()
		// must be an Activity for the cast below.
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra("orientation", 0);
		it.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
		((Activity) getContext()).startActivityForResult(it, 0);
	}

	private void openBeautifyCamera()
	{
		isBeautify = true;
		openCamera(beautifyPkg,beautifyCls);
	}

	private void openJane()
	{
		isJane = true;
		// An implicit intent for the jane action with request code 2. Its reply is read in the
		// result code 2 branch of onActivityResult_2.
		Intent imgsVideo = new Intent();
		imgsVideo.setAction("cn.garmevio.jane.circleapi.puzzle");
		((Activity) getContext()).startActivityForResult(imgsVideo, 2);

	}
	
	private void openInterPhotoCamera()
	{
		isInterPhoto = true;

		openCamera(interPhotoPkg,interPhotoCls);
	}

	//印象 视频
	private void openInterPhotoVideo()
	{
		isInterPhoto = true;
		openVideo(interPhotoPkg,interPhotoCls);
	}
	
	/**
	 * Same output path handling as openCamera(), but the intent names an explicit component, so
	 * the target app must export that activity.
	 */
	private void openCamera(String pkgName,String pkClsName)
	{
		CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/" + System.currentTimeMillis() + ".jpg";

		File temp = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if(!temp.exists())
		{
			temp.mkdirs();
		}
		temp = new File(CAMERA_TEMPIMG);
		if(temp.exists())
		{
			Utils.updateFileFromDatabase(getContext(), temp);
		}

		Uri mOutPutFileUri = Uri.fromFile(temp);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			mOutPutFileUri = FileProvider.getUriForFile(mContext, Utils.getFileProviderName(getContext()), temp);
		}

		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  // "android.media.action.IMAGE_CAPTURE"
		it.putExtra("orientation", 0);
		it.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
		it.setComponent(new ComponentName(pkgName, pkClsName));
		((Activity) getContext()).startActivityForResult(it, 0);
	}
	
	/**
	 * Records into VIDEO_TEMPIMG with request code 1. Any old file at that path is deleted first,
	 * so an existing file at result time comes from this recording.
	 */
	private void openVideo(String pkgName,String pkClsName)
	{
		File temp = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);

		if(!temp.exists())
		{
			temp.mkdirs();
		}
		temp = new File(VIDEO_TEMPIMG);
		if(temp.exists())
		{
			temp.delete();
		}

		Uri mOutPutFileUri = Uri.fromFile(temp);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			mOutPutFileUri = FileProvider.getUriForFile(mContext, Utils.getFileProviderName(getContext()), temp);
		}

		Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
		it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  //画质 0  低   1  高
		// MediaStore reads this limit in seconds.
		it.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2000);
		
		//设置拍摄视频的包名和详细页
		it.setComponent(new ComponentName(pkgName, pkClsName));
		
		((Activity) getContext()).startActivityForResult(it, 1);
	}
	
	//===================第三方打开end======================================================
	
	@Override
	public void onClose()
	{
		// Closing always clears and saves the video guide flag, whether or not the guide was
		// shown.
		super.onClose();
		videoGuide.setVisibility(INVISIBLE);
		Configure.clearHelpFlag("video_guide");
		Configure.saveConfig(getContext());
		
		// Hides the content and drops the background drawable and bitmap reference before telling
		// the close listener.
		mContainer.setVisibility(GONE);
		if(aniBGK != null)
		{
			aniBGK.setBackgroundDrawable(null);
		}
		if(gsBgk != null)
		{
			gsBgk = null;
		}

		if(mCloseListener != null)
		{
			mCloseListener.close();
		}
	}
}
