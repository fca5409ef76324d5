/*
 * A camera screen's bottom control bar, built entirely in code: the shutter sits in the centre,
 * close and filter buttons sit on the left, and sticker and photo-picker buttons sit on the right.
 * A page type of 0 or 3 decides which of these buttons are shown, how large they are and how the
 * shutter is drawn. Clicks go to a CameraControlListener, which some actions cast to
 * CameraControlListenerV2, and to a layout callback. A shared flag locks all buttons for 50 ms
 * after each handled click. Opening the filter list hides most buttons and lifts the button layer.
 * clearAll detaches every listener and removes the child views.
 */
package cn.garmevio.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera.CameraControlListener;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.PressedButton;

import java.util.List;

import my.zaldeZo.R;

public class CameraBottomControlV2 extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
	private static final String TAG = "CameraBottomControl";
	/**
	 * Click lock shared by every button: onClick clears it while handling a click and a posted
	 * runnable sets it again 50 ms later.
	 */
	private boolean buttonClickable = true;

	private CameraControlListener mCameraControlListener;
	/**
	 * Layout callback told when the filter list opens or closes and when the sticker button is
	 * tapped; null is allowed and is checked before each use.
	 */
	protected CameraLayoutV2.onLayoutCallback mLayoutCB;

	private TextView mBgView;							//相机控制条底view
	private PressedButton mPageCloseBtn;				//关闭按钮
	private PressedButton mMoreStickerBtn;				//更多贴纸按钮
	private PressedButton mCloseStickerBtn;				//关闭贴纸
	private PressedButton mColorFilterBtn;				//选择滤镜按钮
	private CameraShutter mShutterBtn;					//快门按钮
	private PressedButton mOpenPhotosBtn;				//打开相册按钮
	private PressedButton mOpenStickerBtn;				//打开贴纸按钮
	private PressedButton mToggleStickerListBtn;		//隐藏显示器贴纸列表按钮

	private Space mTopEmptyBtn;			//隐藏更多贴纸按钮时的占位
	private LinearLayout mBtnContainerLayout;	//按钮层
	private RelativeLayout btnLayout;

	/**
	 * Side length of the small round buttons; iconWH2 is the larger size used by the sticker-mode
	 * buttons.
	 */
	private int iconWH;//按钮控件宽高

	private int mShutterWH;//快门尺寸
	/**
	 * Amount subtracted from mShutterWH when the device shows virtual keys, so the shutter shrinks
	 * to fit.
	 */
	private int mShutterReduceWH;//快门尺寸,适配虚拟按键
	private int mNavigationBarHeight;//虚拟按钮高度

	private int mBgViewHeight;
	private int mBgHeight;
	/**
	 * True while the filter list is shown; only setColorFilterListVisible(boolean) changes it.
	 */
	private boolean mColorFilterListVisible;	//是否显示滤镜列表

	/**
	 * Layout params of the button layer, reused to raise it while the filter list is open.
	 */
	private FrameLayout.LayoutParams rParams;
	/**
	 * Slide-and-fade animation for the more-sticker button; built lazily in sticker mode and
	 * discarded in photo mode.
	 */
	private AnimationSet mAnimSet;
	private PopupWindow mTipsPopupWindow;
	/**
	 * Current page mode: 0 is photo and filter, 3 is sticker; -1 means no mode has been set yet,
	 * so every mode-dependent method does nothing.
	 */
	private int mPageType = -1; //默认-1
	/**
	 * Set by the host to keep the photo-picker button hidden whenever photo mode would otherwise
	 * show it.
	 */
	private boolean isHideOpenPhotoBtn = false;
	private boolean isHideOpenStickerBtn = false;
	private boolean isHideFilterSelector = false;
	private int iconWH2;
	/**
	 * When true, the close-sticker button closes the whole page instead of switching back to photo
	 * mode.
	 */
	private boolean mCanClosePage;
	/**
	 * Height of the virtual key bar read at construction; 0 when the device has none.
	 */
	int virtualKeyHeight = 0;
	/**
	 * Preview aspect ratio given through setBgViewHeight; a value of 1.0 selects a different
	 * shutter image while the filter list is open.
	 */
	private float mRatio;

	public CameraBottomControlV2(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}

	private Context mContext;
	private void initView()
	{
		// All sizes are ShareData.getRealPixel_720P values. The shutter is 214 units when there
		// are no virtual keys; with virtual keys it is 170 minus 30, so 140.
		iconWH = ShareData.getRealPixel_720P(70);
		iconWH2 = ShareData.getRealPixel_720P(90);
		mShutterWH = ShareData.getRealPixel_720P(170);
		// Height left below a 4:3 area as wide as the screen, for example 1280 - 720 * 4 / 3 = 320
		// for a 720 by 1280 screen.
		mBgViewHeight = ShareData.m_screenRealHeight - (int) (ShareData.getScreenW() * 4.0f / 3.0f);
		virtualKeyHeight = ShareData.getCurrentVirtualKeyHeight((Activity)getContext());
		if(virtualKeyHeight > 0)
		{
			mShutterReduceWH = ShareData.getRealPixel_720P(30);
		}
		else
		{
			mShutterReduceWH = 0;
		}
		if(mShutterReduceWH == 0)
		{
			mShutterWH = ShareData.getRealPixel_720P(214);
		}

		//按钮层
		mBtnContainerLayout = new LinearLayout(getContext());
		mBtnContainerLayout.setId(R.id.camera_bottom_btn_layout);
		mBtnContainerLayout.setOrientation(LinearLayout.VERTICAL);
		// The button layer is 320 units tall minus the virtual key height, anchored to the bottom
		// centre of this frame.
		int height = ShareData.getRealPixel_720P(320);
		if(virtualKeyHeight > 0)
		{
			height -= virtualKeyHeight;
		}
		rParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		rParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
		this.addView(mBtnContainerLayout, rParams);

		// Relative layout that holds every button; it gets weight 1 so it fills the vertical
		// button layer.
		btnLayout = new RelativeLayout(getContext());
		btnLayout.setPadding(ShareData.getRealPixel_720P(20),0,ShareData.getRealPixel_720P(20),0);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		if(virtualKeyHeight > 0)
		{
			// With virtual keys the row is pushed down 40 units to balance the shorter layer.
			lParams.topMargin = ShareData.getRealPixel_720P(40);
		}
		mBtnContainerLayout.addView(btnLayout, lParams);
		//关闭按钮
		mPageCloseBtn = new PressedButton(getContext());
		// Ids are set before the buttons are added, because the filter button is placed with
		// RIGHT_OF relative to the close button or the close-sticker button.
		mPageCloseBtn.setId(R.id.camera_bottom_page_close);
		mPageCloseBtn.setButtonImage(R.drawable.camera_close, R.drawable.camera_close, 0.5f);
		mPageCloseBtn.setOnClickListener(this);
		RelativeLayout.LayoutParams rParams3 = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams3.setMargins(ShareData.getRealPixel_720P(20), 0,
				ShareData.getRealPixel_720P(20), 0);
		btnLayout.addView(mPageCloseBtn, rParams3);


		//关闭贴纸
		mCloseStickerBtn = new PressedButton(getContext());
		mCloseStickerBtn.setId(R.id.camera_bottom_close_sticker);
		mCloseStickerBtn.setButtonImage(R.drawable.camera_close_sticker, R.drawable.camera_close_sticker, 0.5f);
		mCloseStickerBtn.setOnClickListener(this);
		mCloseStickerBtn.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rParams11 = new RelativeLayout.LayoutParams(iconWH2, iconWH2);
		rParams11.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams11.setMargins(ShareData.getRealPixel_720P(10),0,ShareData.getRealPixel_720P(5),0);
		btnLayout.addView(mCloseStickerBtn, rParams11);

		//选择滤镜按钮
		mColorFilterBtn = new PressedButton(getContext());
		mColorFilterBtn.setId(R.id.camera_bottom_color_filter_select);
		// The filter button uses the same icon in both states, tinted with the skin colour.
		mColorFilterBtn.setButtonImage(R.drawable.camera_color_filter, R.drawable.camera_color_filter, ImageUtils.GetSkinColor(0), 0.5f);
		mColorFilterBtn.setOnClickListener(this);
		RelativeLayout.LayoutParams rParams4 = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams4.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams4.addRule(RelativeLayout.RIGHT_OF, R.id.camera_bottom_page_close);
		rParams4.setMargins(ShareData.getRealPixel_720P(29), 0, ShareData.getRealPixel_720P(20), 0);
		btnLayout.addView(mColorFilterBtn, rParams4);

		//快门
		mShutterBtn = new CameraShutter(getContext());
		mShutterBtn.setId(R.id.camera_bottom_shutter);
		mShutterBtn.setOnClickListener(this);
		// The shutter takes click, touch and long-click events: touch handles the release fallback
		// and long click starts video recording.
		mShutterBtn.setOnTouchListener(this);
		mShutterBtn.setOnLongClickListener(this);
		mShutterBtn.setSkinColor(ImageUtils.GetSkinColor(0));
		// The shutter is square, mShutterWH - mShutterReduceWH on each side, and centred in the
		// row.
		RelativeLayout.LayoutParams rParams2 = new RelativeLayout.LayoutParams(mShutterWH-mShutterReduceWH, mShutterWH-mShutterReduceWH);
		rParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		rParams2.topMargin = ShareData.getRealPixel_720P(10);
		rParams2.bottomMargin = ShareData.getRealPixel_720P(10);
		btnLayout.addView(mShutterBtn, rParams2);

		//更换页面模式
		mOpenStickerBtn = new PressedButton(getContext());
		mOpenStickerBtn.setId(R.id.camera_bottom_change_page_mode);
		mOpenStickerBtn.setImageResource(R.drawable.sticker_btn_0004);
		mOpenStickerBtn.setOnClickListener(this);
		rParams3 = new RelativeLayout.LayoutParams(iconWH, iconWH);
		rParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		// The open-sticker and more-sticker buttons both sit near the right edge, with right
		// margins of 143 and 133, so each mode shows only one of them.
		rParams3.setMargins(0, 0, ShareData.getRealPixel_720P(143), 0);
		btnLayout.addView(mOpenStickerBtn, rParams3);
		ImageUtils.AddSkin(getContext(), mOpenStickerBtn);

		//更多贴纸
		mMoreStickerBtn = new PressedButton(getContext());
		mMoreStickerBtn.setId(R.id.camera_bottom_more_sticker);
		mMoreStickerBtn.setVisibility(View.GONE);
		rParams3 = new RelativeLayout.LayoutParams(iconWH2, iconWH2);
		rParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams3.setMargins(0, 0, ShareData.getRealPixel_720P(133), 0);
		btnLayout.addView(mMoreStickerBtn, rParams3);

		//打开相册
		mOpenPhotosBtn = new PressedButton(getContext());
		mOpenPhotosBtn.setId(R.id.camera_bottom_open_photo_picker);
		mOpenPhotosBtn.setButtonImage(R.drawable.camera_photo_picker, R.drawable.camera_photo_picker, 0.5f);
		mOpenPhotosBtn.setOnClickListener(this);
		rParams3 = new RelativeLayout.LayoutParams(ShareData.getRealPixel_720P(78), ShareData.getRealPixel_720P(78));
		rParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		// The photo-picker and toggle-list buttons share the rightmost slot; photo mode shows the
		// picker and sticker mode shows the toggle.
		rParams3.setMargins(ShareData.getRealPixel_720P(20), 0, ShareData.getRealPixel_720P(8), 0);
		btnLayout.addView(mOpenPhotosBtn, rParams3);

		//隐藏显示贴纸列表
		mToggleStickerListBtn = new PressedButton(getContext());
		mToggleStickerListBtn.setId(R.id.camera_bottom_toggle_sticker_list);
		mToggleStickerListBtn.setButtonImage(R.drawable.camera_hide_sticker_list, R.drawable.camera_hide_sticker_list, ImageUtils.GetSkinColor(0), 0.5f);
		mToggleStickerListBtn.setOnClickListener(this);
		mToggleStickerListBtn.setVisibility(View.GONE);
		rParams3 = new RelativeLayout.LayoutParams(iconWH2, iconWH2);
		rParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams3.setMargins(ShareData.getRealPixel_720P(20), 0, ShareData.getRealPixel_720P(10), 0);
		btnLayout.addView(mToggleStickerListBtn, rParams3);

	}

	/**
	 * Only swaps the toggle button to its show-list icon; nothing in this class switches it back.
	 */
	private void setToggleStickerListBtnImg()
	{
		if(mToggleStickerListBtn != null)
		{
			mToggleStickerListBtn.setButtonImage(R.drawable.camera_show_sticker_list, R.drawable.camera_show_sticker_list, ImageUtils.GetSkinColor(0), 0.5f);
		}
	}

	public void setPageCloseBtnVisible(boolean visible)
	{
		if(mPageCloseBtn != null)
		{
			mPageCloseBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Changing shutter visibility also dismisses any sticker tip popup.
	 */
	public void setShutterBtnVisible(boolean visible)
	{
		if(mShutterBtn != null)
		{
			mShutterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		addStickerOperateTip(false);
	}

	public void setPhotoPickerBtnVisible(boolean visible)
	{
		if(mOpenPhotosBtn != null)
		{
			mOpenPhotosBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Ignores a null or recycled bitmap; otherwise the same thumbnail is used for the normal and
	 * the pressed image.
	 */
	public void setOpenPhotoBtnThumb(Bitmap thumb)
	{
		if(mOpenPhotosBtn != null && thumb != null && !thumb.isRecycled())
		{
			mOpenPhotosBtn.setButtonImage(thumb, thumb);
		}
	}

	/**
	 * Only stores the flag; it takes effect the next time setPageType(0) runs or the filter list
	 * closes.
	 */
	public void setHideOpenStickerBtn(boolean isHideOpenStickerBtn)
	{
		this.isHideOpenStickerBtn = isHideOpenStickerBtn;
	}

	public void setHideOpenPhotoBtn(boolean isHideOpenPhotoBtn)
	{
		this.isHideOpenPhotoBtn = isHideOpenPhotoBtn;
	}

	public void setHideFilterSelector(boolean isHideFilterSelector)
	{
		this.isHideFilterSelector = isHideFilterSelector;
	}

	public void setCanClosePage(boolean canClosePage)
	{
		mCanClosePage = canClosePage;
	}

	private void setMoreStickerBtnVisible(boolean visible)
	{
		if(mMoreStickerBtn != null)
		{
			mMoreStickerBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows or hides the close-sticker, filter and toggle-list buttons together around recording;
	 * a request to show them is turned into hide while the filter list is open.
	 */
	public void setBtnVisibleOnRecord(boolean visible)
	{
		//如果已展开滤镜列表
		if(mColorFilterListVisible && visible)
		{
			visible = false;
		}
		if(mCloseStickerBtn != null)
		{
			mCloseStickerBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if(mColorFilterBtn != null)
		{
			mColorFilterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if(mToggleStickerListBtn != null)
		{
			mToggleStickerListBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The sticker button can only become visible in photo mode (type 0); in any other mode it is
	 * always hidden.
	 */
	public void setChangePageModeBtnVisible(boolean visible)
	{
		if(mOpenStickerBtn != null)
		{
			mOpenStickerBtn.setVisibility(visible && mPageType == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Stores the ratio only; it is read when the filter list opens to pick the shutter image type.
	 */
	public void setBgViewHeight(float ratio)
	{
		mRatio = ratio;

	}

	public void setCameraControlListener(CameraControlListener cameraControlListener)
	{
		mCameraControlListener = cameraControlListener;
	}

	public void setCameraLayoutCallback(CameraLayoutV2.onLayoutCallback cb)
	{
		mLayoutCB = cb;
	}

	public void setButtonClickable(boolean clickable){
		buttonClickable = clickable;
	}

	public void setColorFilterBtnVisible(boolean visible)
	{
		if(mColorFilterBtn != null)
		{
			mColorFilterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	//改变滤镜列表的显示
	public boolean setColorFilterListVisible(boolean visible)
	{
		boolean result = false;
		if(mPageType == 0)
		{
			if(mBtnContainerLayout != null && visible != mColorFilterListVisible)
			{
				mColorFilterListVisible = visible;
				// Reuses the button layer's existing params so that only the margin and gravity
				// change.
				rParams = (FrameLayout.LayoutParams) mBtnContainerLayout.getLayoutParams();
				if(mColorFilterListVisible)
				{
					if(mLayoutCB!=null)mLayoutCB.onClickShowFilterList(true);

					if(mPageType == 3)
					{
						//隐藏除切换页面以外其他按钮
						initMoreStickerBtnAnim(false);
						mMoreStickerBtn.setImageDrawable(null);
						mCloseStickerBtn.setVisibility(View.GONE);
						mToggleStickerListBtn.setVisibility(View.GONE);
						mShutterBtn.setVisibility(View.GONE);
					}
					else
					{
						mPageCloseBtn.setVisibility(View.GONE);
						mOpenStickerBtn.setVisibility(View.GONE);
						mOpenPhotosBtn.setVisibility(View.GONE);
						// The shutter image type is 1 for a ratio of exactly 1.0 and 2 for any
						// other ratio.
						mShutterBtn.setBtnImgType(mRatio == 1.0 ? 1 : 2);
						if(mBgHeight > 0)
						{
							LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
							if(lParams.bottomMargin != mBgHeight)
							{
								lParams.bottomMargin = mBgHeight;
								btnLayout.setLayoutParams(lParams);
							}
						}
					}
					mColorFilterBtn.setVisibility(View.GONE);
					// Lifts the whole button layer above the filter list by PxToDpi_xhdpi(232).
					rParams.bottomMargin = ShareData.PxToDpi_xhdpi(232);
					rParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
					if(virtualKeyHeight > 0)
					{
						// With virtual keys the lift grows by virtualKeyHeight - mShutterReduceWH,
						// for example 96 - 30 adds 66.
						rParams.bottomMargin = (rParams.bottomMargin + (virtualKeyHeight - mShutterReduceWH));
					}
					// Counts the filter-list opening in the statistics module.
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_展开滤镜列表);
				}
				else
				{
					if(mLayoutCB!=null)mLayoutCB.onClickShowFilterList(false);
					if(mPageType == 3)
					{
						mCloseStickerBtn.setVisibility(View.VISIBLE);
						mToggleStickerListBtn.setVisibility(View.VISIBLE);
						mShutterBtn.setVisibility(View.VISIBLE);
					}
					else
					{
						mPageCloseBtn.setVisibility(View.VISIBLE);
						// Restores the sticker and photo buttons only if the host has not asked to
						// keep them hidden.
						if(!isHideOpenStickerBtn)
						{
							mOpenStickerBtn.setVisibility(View.VISIBLE);
						}
						if(!isHideOpenPhotoBtn)
						{
							mOpenPhotosBtn.setVisibility(View.VISIBLE);
						}
						// Type 0 puts back the normal shutter image.
						mShutterBtn.setBtnImgType(0);
						if(mBgHeight > 0)
						{
							LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
							if(lParams.bottomMargin != 0)
							{
								lParams.bottomMargin = 0;
								btnLayout.setLayoutParams(lParams);
							}
						}
					}
					mColorFilterBtn.setVisibility(View.VISIBLE);
					// The layer returns to the bottom with no margin.
					rParams.bottomMargin = 0;
					rParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_收起滤镜列表);
				}
				mBtnContainerLayout.setLayoutParams(rParams);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Handles every button's click. Repeat shutter clicks take the first branch; every other click
	 * goes through the second branch, which records lastId. Both branches take the click lock and
	 * release it after 50 ms.
	 */
	@Override
	public void onClick(View v)
	{

		// Clearing this tells the pending release runnable in onTouch that a click has already
		// been delivered, so the shutter does not fire twice.
		isTouchUp = false;
		addStickerOperateTip(false);
		//防止多次点击按钮
		if(v == mShutterBtn && v.getId() == lastId)
		{
			// Reached only when the shutter is clicked again right after a shutter click, since
			// lastId is only updated in the else branch; the action is the same as a first shutter
			// click.
			if(buttonClickable)
			{
				setButtonClickable(false);
				if(mCameraControlListener != null)
				{
					// The listener first hears about a touch outside, then about the shutter
					// press.
					mCameraControlListener.onClickTouchOutsize();
					mCameraControlListener.onClickShutter();
				}
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						setButtonClickable(true);
					}
				},50);
			}
		}
		else
		{
			if(v == mPageCloseBtn)
			{
				// Tapping close always resets the lock, so the close button works even inside
				// another button's 50 ms window.
				buttonClickable = true;
			}
			// lastId is recorded before the lock check, so even a blocked click changes which
			// branch the next shutter click takes.
			lastId = v.getId();
			if(buttonClickable){
				setButtonClickable(false);
				if(v == mPageCloseBtn)//关闭按钮
				{
					if(mCameraControlListener != null)
					{
						mCameraControlListener.onClickPageClose();
					}
				}
				else if(v == mColorFilterBtn)//选择滤镜按钮
				{
					// Goes through the no-argument overload, which asks the listener before
					// toggling the list.
					setColorFilterListVisible();//展开滤镜选择界面

				}
				else if(v == mShutterBtn)//快门按钮
				{
					if(mCameraControlListener != null)
					{
						mCameraControlListener.onClickTouchOutsize();
						mCameraControlListener.onClickShutter();
					}


				}
				else if(v == mOpenPhotosBtn)//打开相册
				{
					if(mCameraControlListener != null)
					{
						mCameraControlListener.onClickOpenPhoto();
					}

				}
				else if(v == mMoreStickerBtn)//更多贴纸
				{
				}
				else if(v == mOpenStickerBtn)//打开贴纸
				{
					if(mLayoutCB != null)
					{
						mLayoutCB.onClickOpenSticker();
					}
					// Needs a CameraControlListenerV2 listener, because the call below is cast to
					// that type.
					if(mCameraControlListener != null)
					{
						((CameraControlListenerV2) mCameraControlListener).onChangePageMode();
					}
				}
				else if(v == mCloseStickerBtn)//关闭贴纸
				{
					if(mCameraControlListener != null)
					{
						// With mCanClosePage the page closes; otherwise the bar returns to photo
						// mode and the more-sticker button is hidden.
						if(mCanClosePage)
						{
							mCameraControlListener.onClickPageClose();
						}else
						{
							((CameraControlListenerV2) mCameraControlListener).onChangePageMode();
							setMoreStickerBtnVisible(false);
						}
					}
				}
				else if(v == mToggleStickerListBtn)//显示隐藏贴纸列表
				{
					setToggleStickerListBtnImg();
				}
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{

						setButtonClickable(true);
					}
				},50);
			}
		}

	}

	//相机旋转带动按钮旋转
	public void setRotate(int degree)
	{
		if(mPageCloseBtn != null)
		{
			mPageCloseBtn.setRotate(degree);
		}
		if(mColorFilterBtn != null)
		{
			mColorFilterBtn.setRotate(degree);
		}
		if(mOpenStickerBtn != null)
		{
			mOpenStickerBtn.setRotate(degree);
		}
		if(mToggleStickerListBtn != null)
		{
			mToggleStickerListBtn.setRotate(degree);
		}
	}

	/**
	 * Works only in photo mode and needs the listener to be a non-null CameraControlListenerV2.
	 * The list is toggled only if the listener's onClickShowFilterList returns true, and that
	 * value is returned.
	 */
	public boolean setColorFilterListVisible()
	{
		boolean result = false;
		if(mPageType == 0)
		{
			result = ((CameraControlListenerV2) mCameraControlListener).onClickShowFilterList();
			if(result)
			{
				setColorFilterListVisible(!mColorFilterListVisible);
			}
		}
		return result;
	}

	// 返回滤镜列表是否显示
	public boolean isShowedFilterList(){
		return mColorFilterListVisible;
	}

	//设置相机页的模式
	public void setPageType(int pageType)
	{
		setPageType(pageType, false);
	}

	/**
	 *修改底部按钮页面模式
	 * @param pageType 0 或 3
	 * @param isBack 是否是点击返回页面触发的
	 */
	public void setPageType(int pageType ,boolean isBack)
	{
		if(pageType != -1)
		{
			mPageType = pageType;
			if(mPageType == 0)//拍照&滤镜
			{
				// Discards the sticker-mode animation so that its end callback cannot change
				// button visibility later.
				initMoreStickerBtnAnim(false);
				mPageCloseBtn.setVisibility(View.VISIBLE);
				mCloseStickerBtn.setVisibility(View.GONE);
				// The filter button returns to small size and is placed to the right of the close
				// button.
				RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mColorFilterBtn.getLayoutParams();
				if(rParams != null)
				{
					rParams.width = iconWH;
					rParams.height = iconWH;
					rParams.addRule(RelativeLayout.RIGHT_OF, R.id.camera_bottom_page_close);
					mColorFilterBtn.setLayoutParams(rParams);
				}
				mShutterBtn.setBtnType(0);
				RelativeLayout.LayoutParams rParams2 = (RelativeLayout.LayoutParams) mShutterBtn.getLayoutParams();
				// The shutter params are only reassigned when the width differs, which avoids a
				// needless layout pass.
				if((rParams2 != null) && (rParams2.width != (mShutterWH-mShutterReduceWH)))
				{
					rParams2.width = mShutterWH-mShutterReduceWH;
					rParams2.height = mShutterWH-mShutterReduceWH;
					mShutterBtn.setLayoutParams(rParams2);
				}
				mOpenStickerBtn.setVisibility(isHideOpenStickerBtn ? View.GONE : View.VISIBLE);
				setPhotoPickerBtnVisible(!isHideOpenPhotoBtn);
				// The more-sticker image is cleared and the button is hidden.
				mMoreStickerBtn.setImageDrawable(null);
				setMoreStickerBtnVisible(false);
				mToggleStickerListBtn.setVisibility(View.GONE);
				if(mTopEmptyBtn != null)
				{
					mTopEmptyBtn.setVisibility(View.GONE);
				}
			}
			else if(mPageType == 3)//切花样
			{
				// Builds the slide animation the first time sticker mode is entered; later entries
				// reuse it.
				initMoreStickerBtnAnim(true);
				mPageCloseBtn.setVisibility(View.GONE);
				mCloseStickerBtn.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mColorFilterBtn.getLayoutParams();
				if(rParams != null)
				{
					rParams.width = iconWH2;
					rParams.height = iconWH2;
					// In sticker mode the filter button grows to iconWH2 and is placed to the
					// right of the close-sticker button.
					rParams.addRule(RelativeLayout.RIGHT_OF, R.id.camera_bottom_close_sticker);
					mColorFilterBtn.setLayoutParams(rParams);
				}
				mShutterBtn.setBtnType(1);
				RelativeLayout.LayoutParams rParams2 = (RelativeLayout.LayoutParams) mShutterBtn.getLayoutParams();
				if((rParams2 != null) && (rParams2.width != (mShutterWH-mShutterReduceWH)))
				{
					rParams2.width = mShutterWH-mShutterReduceWH;
					rParams2.height = mShutterWH-mShutterReduceWH;
					mShutterBtn.setLayoutParams(rParams2);
				}
				mOpenStickerBtn.setVisibility(View.GONE);
				setPhotoPickerBtnVisible(false);
				mMoreStickerBtn.setButtonImage(R.drawable.camera_sticker_more, R.drawable.camera_sticker_more, ImageUtils.GetSkinColor(0));
				setMoreStickerBtnVisible(true);
				// Plays the slide-and-fade on the more-sticker button; the animation listener then
				// shows the toggle-list button in its place.
				mMoreStickerBtn.startAnimation(mAnimSet);
				if(mTopEmptyBtn != null)
				{
					mTopEmptyBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * With true it builds the animation set once, while none exists. With false it detaches
	 * listeners, cancels the set and drops it, so the next sticker mode builds a new one.
	 */
	private void initMoreStickerBtnAnim(boolean init)
	{
		if(init && mAnimSet == null)
		{
			// Translation is in multiples of the button's own width, for example (70 + 40) / 70 ≈
			// 1.57 widths to the right.
			float toX = (iconWH + ShareData.getRealPixel_720P(40)) * 1.0f / iconWH;
			mAnimSet = new AnimationSet(true);
			// Fill-after keeps the button at its faded, moved end state once the second-long
			// animation finishes.
			mAnimSet.setFillAfter(true);
			TranslateAnimation mAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			mAnim.setDuration(1000);
			mAnimSet.addAnimation(mAnim);
			AlphaAnimation mAnim2 = new AlphaAnimation(1.0f, 0.0f);
			mAnim2.setDuration(1000);
			mAnim2.setFillAfter(true);
			mAnimSet.addAnimation(mAnim2);
			mAnim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					// The toggle-list button stays invisible while the more-sticker button slides
					// over its slot.
					if(mToggleStickerListBtn != null)
					{
						mToggleStickerListBtn.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// At the end the more-sticker button is hidden and the toggle-list button
					// takes its slot.
					if(mMoreStickerBtn != null)
					{
						mMoreStickerBtn.setVisibility(View.INVISIBLE);
					}
					if(mToggleStickerListBtn != null)
					{
						mToggleStickerListBtn.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		else if(!init && mAnimSet != null)
		{
			List<Animation> list = mAnimSet.getAnimations();
			for(int i = 0; list != null && i < list.size(); i++)
			{
				Animation obj = list.get(i);
				if(obj != null)
				{
					obj.setAnimationListener(null);
					obj.cancel();
				}
			}
			mAnimSet.setAnimationListener(null);
			mAnimSet.cancel();
			mAnimSet = null;
		}
	}

	/**
	 * With true it shows the sticker tip as a screen-sized popup anchored at the bottom, which
	 * closes when the tip is tapped; with false it dismisses any popup that is showing.
	 */
	public void addStickerOperateTip(boolean enable)
	{
		if(enable)
		{
			StickerTipsForUse mStickerTipsForUse = new StickerTipsForUse(getContext());
			mStickerTipsForUse.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mTipsPopupWindow != null)
					{
						mTipsPopupWindow.dismiss();
						mTipsPopupWindow = null;
					}
				}
			});
			mTipsPopupWindow = new PopupWindow(mStickerTipsForUse, ShareData.getScreenW(), ShareData.getScreenH());
			mTipsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mTipsPopupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			// The popup does not take focus but accepts touches inside and outside its bounds.
			mTipsPopupWindow.setFocusable(false);
			mTipsPopupWindow.setTouchable(true);
			mTipsPopupWindow.setOutsideTouchable(true);
			mTipsPopupWindow.update();
		}
		else
		{
			if(mTipsPopupWindow != null)
			{
				mTipsPopupWindow.dismiss();
				mTipsPopupWindow = null;
			}
		}
	}

	/**
	 * True from a shutter release until either onClick runs or the 50 ms fallback fires.
	 */
	private boolean isTouchUp;
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		if(view==mShutterBtn)
		{
			// On release or cancel of the shutter, a click is forced after 50 ms unless onClick
			// has already cleared the flag. Returning false lets the button's normal touch
			// handling continue.
			if(motionEvent.getAction()==MotionEvent.ACTION_UP|| motionEvent.getAction()==MotionEvent.ACTION_CANCEL)
			{
				isTouchUp = true;
				mShutterBtn.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(isTouchUp)
						{
							mShutterBtn.performClick();
							isTouchUp = false;
						}
					}
				}, 50);
			}
		}
		return false;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// A long press on the shutter asks the listener to start recording; outside photo mode the
		// shutter also switches to button type 2.
		if(mCameraControlListener!=null)mCameraControlListener.onClickRecordVideo();
		if(mPageType!=0)
		{
			if(mShutterBtn != null)
			{
				mShutterBtn.setBtnType(2);
			}
		}
		// Returning false does not report the long press as consumed.
		return false;
	}

	public void setShutterBtnType(int type){
		if(mShutterBtn != null){
			mShutterBtn.setBtnType(type);
		}
	}

	/**
	 * Id of the view handled by the last non-repeat click; 0 until the first click.
	 */
	private int lastId;

	/**
	 * Drops both callbacks, detaches the click, touch and long-click listeners from the buttons
	 * and removes every child; the fields still refer to the removed views afterwards.
	 */
	public void clearAll()
	{
		mCameraControlListener=null;
		mLayoutCB=null;

		if(mBgView!= null)
		{
			mBgView.setOnClickListener(null);
		}

		if(mPageCloseBtn!=null)
		{
			mPageCloseBtn.setOnClickListener(null);
		}

		if(mColorFilterBtn!=null)
		{
			mColorFilterBtn.setOnClickListener(null);
		}

		if(mShutterBtn!=null)
		{
			mShutterBtn.setOnClickListener(null);
			mShutterBtn.setOnTouchListener(null);
			mShutterBtn.setOnLongClickListener(null);
		}

		if(mOpenPhotosBtn!=null)
		{
			mOpenPhotosBtn.setOnClickListener(null);
		}

		if(mOpenStickerBtn!=null)
		{
			mOpenStickerBtn.setOnClickListener(null);
		}

		if(mCloseStickerBtn!=null)
		{
			mCloseStickerBtn.setOnClickListener(null);
		}

		if(mToggleStickerListBtn!=null)
		{
			mToggleStickerListBtn.setOnClickListener(null);
		}

		this.removeAllViews();

	}
}
