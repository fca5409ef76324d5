/*
 * A two-stage photo editor page. setImages decodes the first input photo and a default background
 * into square bitmaps of DEF_IMG_SIZE and gives them to a ScratchOffView as top and bottom images,
 * and the lower list swaps the bottom image. OK copies the scratch view's output into an
 * AD15CoreView and places two pendant shapes from the chosen pendant entry. A second OK sends that
 * view's output bitmap to PocoCamera.main.onProcessComplete. Clicks and list selections stay
 * ignored until mUiEnabled turns true, which happens only when the intro animation is removed 5300
 * ms after setImages, so the views it creates always exist first.
 */
package cn.garmevio.ad15;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad17.FrameRes;
import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;

public class AD15Page02 extends FrameLayout implements IPage{
	private Context mContext;
	/**
	 * Gate for every click and list callback below; set to true only by the delayed runnable in
	 * setImages.
	 */
	private boolean mUiEnabled;
	private int mBeautifyBarW;
	private int mBeautifyBarH;
	private int mBottomBarH;
	private MyDynamicList mBackgroundList;
	private MyDynamicList mPendantList;
	private ScratchOffView mPaintView;
	private AD15CoreView mPendantView;
	private FrameLayout mViewFr;
	private int mViewW;
	private int mViewH;
	private ImageView mOkBtn;
	private ImageView mCancelBtn;
	private ImageView mClearBtn;
	private AnimationDrawable mAnimDraw;
	private ImageView mAnimationView;
	private LoadingDialogV2 mLoading;

	private FrameLayout mBeautifyBar;
	
	/**
	 * Side length, from the app configuration, of the square bitmaps decoded for the photo, the
	 * backgrounds and the final output.
	 */
	private int DEF_IMG_SIZE;
	
	private FrameLayout mBottomBar;
	/**
	 * True while the scratch (background) stage is shown and false during the pendant stage; the
	 * click listener branches on it.
	 */
	private boolean isPaintPage;
	
	private RotationImg[] mInfos;
	/**
	 * Square copy of the input photo, owned by this page and recycled when the user cancels out of
	 * the first stage.
	 */
	private Bitmap mOriginalBitmap;

	/**
	 * Hold the selection index last applied by each list, so a repeated click on the same entry
	 * does no work; -1 for the pendant list means nothing has been applied yet.
	 */
	private int mLastUriForBackground;
	private int mLastUriForPendant;

	/**
	 * Each constructor runs InitData before InitUI, because InitUI sizes its views from the
	 * dimensions InitData computes.
	 */
	public AD15Page02(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	public AD15Page02(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD15Page02(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}
	
	/**
	 * The context is cast to Activity here and in InitUI, so the page must be created with an
	 * Activity context or a ClassCastException is thrown.
	 */
	public void InitData()
	{
		mContext = getContext();
		mUiEnabled = false;
		ShareData.InitData((Activity) mContext);
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		mBeautifyBarH = ShareData.PxToDpi_hdpi(100);
		mBottomBarH = ShareData.PxToDpi_hdpi(70);
		mViewW = ShareData.m_screenWidth;
		// The central view gets whatever screen height remains after the beautify bar and the
		// bottom button bar are subtracted.
		mViewH = ShareData.m_screenHeight - mBeautifyBarH - mBottomBarH;		
		isPaintPage = true;
	}
	
	/**
	 * Builds the fixed layout: the central frame that setImages fills later, the beautify bar
	 * holding both effect lists and the clear button, and the bottom bar with cancel and OK.
	 */
	public void InitUI()
	{
		Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.frame_bg);
		BitmapDrawable m_bitDraw=new BitmapDrawable(bm);
		// Repeat tiling makes the small frame_bg bitmap cover the whole page instead of
		// stretching.
		m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(m_bitDraw); 
		
		FrameLayout.LayoutParams fl;
		
		//中间显示区域
		fl = new FrameLayout.LayoutParams(mViewW, mViewH);
		mViewFr = new FrameLayout(mContext);
		mViewFr.setLayoutParams(fl);
		addView(mViewFr);
		
		//下部分装饰栏
		mBeautifyBar = new FrameLayout(mContext);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBeautifyBarH);
		fl.gravity = Gravity.BOTTOM;
		// The bottom margin equal to the button bar height stacks the beautify bar directly on top
		// of the button bar.
		fl.setMargins(0, 0, 0, mBottomBarH);
		mBeautifyBar.setLayoutParams(fl);
		addView(mBeautifyBar);
		
		//背景效果列表
		mBackgroundList = new MyDynamicList((Activity) mContext);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		mBackgroundList.setLayoutParams(fl);
		mBeautifyBar.addView(mBackgroundList);
		mBackgroundList.SetData(FrameRes.GetRes(GetBackgroundRess()));
		mBackgroundList.InitData(mControlCallbackForBackground);
		// Highlighting entry 0 matches background01, which setImages loads directly without going
		// through the callback.
		mBackgroundList.SetSelectByIndex(0);
		
		//前景效果列表
		mPendantList = new MyDynamicList((Activity) mContext);
		// Both lists share the beautify bar; only the background list is visible in the first
		// stage, and the click listener swaps them.
		mPendantList.setVisibility(View.GONE);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		mPendantList.setLayoutParams(fl);
		mBeautifyBar.addView(mPendantList);
		mPendantList.SetData(FrameRes.GetRes(GetPendantRess()));
		mPendantList.InitData(mControlCallbackForPendant);
		mPendantList.SetSelectByIndex(0);
		
		mClearBtn = new ImageView(mContext);
		mClearBtn.setImageResource(R.drawable.ad15_02_clear_btn);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl.setMargins(0, ShareData.PxToDpi_hdpi(6), 0, 0);
		mClearBtn.setLayoutParams(fl);
		mBeautifyBar.addView(mClearBtn);
		mClearBtn.setOnClickListener(mClickListener);
        
		//底部按钮
		mBottomBar = new FrameLayout(mContext);
		mBottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomBarH);
		fl.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl);
		addView(mBottomBar);
		
		mCancelBtn = new ImageView(mContext);
		mCancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mCancelBtn.setLayoutParams(fl);
		mBottomBar.addView(mCancelBtn);
		mCancelBtn.setOnClickListener(mClickListener);
		
		mOkBtn = new ImageView(mContext);
		mOkBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mOkBtn.setLayoutParams(fl);
		mBottomBar.addView(mOkBtn);
		mOkBtn.setOnClickListener(mClickListener);
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(mUiEnabled){	
				if(isPaintPage){
					// Cancel in the first stage recycles the photo, clears both views and leaves
					// the page through PocoCamera.main.onBack.
					if (v == mCancelBtn) {
						
						if(mOriginalBitmap != null){
							mOriginalBitmap.recycle();
							mOriginalBitmap = null;
						}
						
						mPaintView.ClearAll();
						mPendantView.ReleaseMem();
						mViewFr.removeAllViews();
						PocoCamera.main.onBack();
						
					}
					else if (v == mOkBtn) {
						mBackgroundList.setVisibility(View.GONE);
						mPaintView.setVisibility(View.GONE);
						mClearBtn.setVisibility(View.GONE);
						mPendantList.setVisibility(View.VISIBLE);
						mPendantView.setVisibility(View.VISIBLE);
						mPendantView.CreateViewBuffer();
						mPendantView.SetImg(mPaintView.GetOutputBmp(), mPaintView.GetOutputBmp());
						// Calls the pendant callback by hand with the first entry; since
						// mLastUriForPendant is -1 here, the index differs and both default
						// pendants are placed.
						mControlCallbackForPendant.OnItemClick(mPendantList, (ItemListV5.ItemInfo) FrameRes.GetRes(GetPendantRess()).get(0), 0);
						isPaintPage = false;
					}
					else if(v == mClearBtn){
						mPaintView.ClearMask();			
					}
				}else{
					// Cancel in the pendant stage goes back to scratching without rebuilding the
					// scratch view, so its current state is kept.
					if (v == mCancelBtn) {
						
						mBackgroundList.setVisibility(View.VISIBLE);
						mPaintView.setVisibility(View.VISIBLE);
						mClearBtn.setVisibility(View.VISIBLE);
						mPendantList.setVisibility(View.GONE);
						mPendantView.setVisibility(View.GONE);
						mPendantView.ReleaseMem();
						isPaintPage = true;
						// Resetting to -1 ensures the next OK re-adds pendants even if the same
						// entry as before is chosen.
						mLastUriForPendant = -1;
						
					}
					else if(v == mOkBtn){
						// Final output is rendered at DEF_IMG_SIZE and handed on; the page itself
						// stays as it is.
						PocoCamera.main.onProcessComplete(mPendantView.GetOutputBmp(DEF_IMG_SIZE), null);
					}
				}
			}
		}
	};
	
	private ItemListV5.ControlCallback mControlCallbackForBackground = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			
		}
		
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			
		}
		
		// Resolves the clicked item to a selection index, used as an index into GetBackgroundRess,
		// and on a change decodes that entry's f_bk drawable into a new square bottom image and
		// redraws.
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			if(mUiEnabled){
				DynamicListV5.ItemInfo item = (DynamicListV5.ItemInfo) mBackgroundList.GetItemByUri(info.m_uri);
				if(info != null)
				{
					int i = mBackgroundList.SetSelectByUri(info.m_uri);
					if(mLastUriForBackground != i){
						mLastUriForBackground = i;
						
						Bitmap mTempBmp = MyBitmapFactoryV2.MyDecodeImage(mContext, (Integer)GetBackgroundRess().get(mLastUriForBackground).res.f_bk, 0, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
						Bitmap mBackgroundBmp = MakeBmp.CreateBitmap(mTempBmp, DEF_IMG_SIZE, DEF_IMG_SIZE, -1, 0, Bitmap.Config.ARGB_8888);		
						// The intermediate decode is recycled right away; only the bitmap from
						// MakeBmp.CreateBitmap is passed on.
						mTempBmp.recycle();
						mPaintView.SetBottomImg(mBackgroundBmp);
						mPaintView.UpdateUI();
					}
				}
			}
		}
	};
	
	private ItemListV5.ControlCallback mControlCallbackForPendant = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			
		}
		
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			
		}
		
		// On a new selection, removes every pendant, then adds two shapes built from the entry's
		// f3_4 and f4_3 drawables, so each entry always contributes a pair.
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			if(mUiEnabled){
				DynamicListV5.ItemInfo item = (DynamicListV5.ItemInfo) mPendantList.GetItemByUri(info.m_uri);
				if(info != null)
				{
					int i = mPendantList.SetSelectByUri(info.m_uri);
					if(mLastUriForPendant != i){
						mLastUriForPendant = i;
						mPendantView.DelAllPendant();
						mPendantView.AddPendant2(getPendantShapeEx01((Integer)GetPendantRess().get(mLastUriForPendant).res.f3_4));
						mPendantView.AddPendant2(getPendantShapeEx02((Integer)GetPendantRess().get(mLastUriForPendant).res.f4_3));
						mPendantView.UpdateUI();
					}
				}
			}
		}
	};
	
	/**
	 * Builds a new list on each call; its order defines the indices that the background callback
	 * and the list items rely on, and entry 0 is the default used in setImages.
	 */
	public static ArrayList<FrameInfo> GetBackgroundRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		FrameInfo info = null;
		
		info = new FrameInfo();
		info.name = "background1";
		info.id = 1;
		info.thumb = R.drawable.ad15_02_background01_thumb;
		info.res.f_bk = R.drawable.ad15_02_background01;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "background2";
		info.id = 2;
		info.thumb = R.drawable.ad15_02_background02_thumb;
		info.res.f_bk = R.drawable.ad15_02_background02;
		out.add(info);
		
		return out;
	}
	
	/**
	 * Each entry carries two drawables: f3_4 is placed at lower left by getPendantShapeEx01 and
	 * f4_3 at lower right by getPendantShapeEx02.
	 */
	public static ArrayList<FrameInfo> GetPendantRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		FrameInfo info = null;
		
		info = new FrameInfo();
		info.name = "pendant1";
		info.id = 1;
		info.thumb = R.drawable.ad15_02_pendant01;
		info.res.f3_4 = R.drawable.ad15_02_pendant01_01;
		info.res.f4_3 = R.drawable.ad15_02_pendant01_02;
		out.add(info);
		
		info = new FrameInfo();
		info.name = "pendant2";
		info.id = 2;
		info.thumb = R.drawable.ad15_02_pendant02;
		info.res.f3_4 = R.drawable.ad15_02_pendant02_01;
		info.res.f4_3 = R.drawable.ad15_02_pendant02_02;
		out.add(info);
		
		return out;
	}
	
	private ScratchOffView.Callback mCallbackForScratchOffView = new ScratchOffView.Callback() {
		
		@Override
		public void IsUp(boolean isUp) {
			
		}
		
		@Override
		public void IsDown(boolean isDown) {
			
		}
		
		@Override
		public void HasMask(boolean hasMask) {
			
		}
	};
	
	/**
	 * Supplies bitmaps to the pendant view: pendant info is a drawable id boxed as Integer, image
	 * info is already a Bitmap and is returned as is, and frame, background and display image
	 * layers return null.
	 */
	private CoreView2.ControlCallback mControlCallbackForPendantView = new CoreView2.ControlCallback()
	{
		
		@Override
		public void SelectPendant(int index) {
			
		}
		
		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// Decodes the drawable bounded by the requested size, then copies it to ARGB_8888 and
			// recycles the temporary decode.
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1, frW, frH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, -1, -1, -1, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}
		
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			// Output pendants are decoded the same way as display pendants, only bounded by the
			// output size.
			return MakeShowPendant(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return (Bitmap)info;
		}
		
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

	};
	
	/**
	 * Builds the lower-left pendant. The visible image area is the viewport size times its scale,
	 * centred in the origin; e.g. origin 720x900 and viewport 600x600 at scale 1 give realX 60 and
	 * realY 150, so a 200x100 pendant lands at x 60+60=120, y 150+600-100-100=550.
	 */
	private ShapeEx getPendantShapeEx01(int res){
		ShapeEx item = new ShapeEx();
		item.m_bmp = mControlCallbackForPendantView.MakeShowPendant(res, mPendantView.m_origin.m_w, mPendantView.m_origin.m_h);
		item.m_w = item.m_bmp.getWidth();
		item.m_h = item.m_bmp.getHeight();
		item.m_centerX = item.m_w / 2f;
		item.m_centerY = item.m_h / 2f;
		
		float realW = mPendantView.m_viewport.m_w * mPendantView.m_viewport.m_scaleX;
		float realH = mPendantView.m_viewport.m_h * mPendantView.m_viewport.m_scaleY;
		float realX = (mPendantView.m_origin.m_w - realW) / 2f;
		float realY = (mPendantView.m_origin.m_h - realH) / 2f;
		
		item.m_x =  realX + realW / 10f;
		item.m_y =  realY + realH - item.m_h - realH / 6f;
		
		item.m_ex = res;
		item.DEF_SCALE = item.m_scaleX;
		// Maximum scale lets the pendant grow to twice the origin on its tighter side:
		// 720*2/200=7.2 against 900*2/100=18 gives 7.2.
		float scale1 = (mPendantView.m_origin.m_w * 2f) / (float)item.m_w;
		float scale2 = (mPendantView.m_origin.m_h * 2f) / (float)item.m_h;
		item.MAX_SCALE = scale1 > scale2 ? scale2 : scale1;
		// Minimum scale shrinks the longer side to 10 px: 10/200=0.05 against 10/100=0.1 gives
		// 0.05.
		scale1 = 10f / (float)item.m_w;
		scale2 = 10f / (float)item.m_h;
		item.MIN_SCALE = scale1 > scale2 ? scale2 : scale1;
		
		return item;
	}
	
	/**
	 * Same construction as getPendantShapeEx01, but the pendant's right edge is flush with the
	 * visible area's right edge and its bottom is raised by one twentieth of the visible height
	 * (30 px when realH is 600).
	 */
	private ShapeEx getPendantShapeEx02(int res){
		ShapeEx item = new ShapeEx();
		item.m_bmp = mControlCallbackForPendantView.MakeShowPendant(res, mPendantView.m_origin.m_w, mPendantView.m_origin.m_h);
		item.m_w = item.m_bmp.getWidth();
		item.m_h = item.m_bmp.getHeight();
		item.m_centerX = item.m_w / 2f;
		item.m_centerY = item.m_h / 2f;
		
		float realW = mPendantView.m_viewport.m_w * mPendantView.m_viewport.m_scaleX;
		float realH = mPendantView.m_viewport.m_h * mPendantView.m_viewport.m_scaleY;
		float realX = (mPendantView.m_origin.m_w - realW) / 2f;
		float realY = (mPendantView.m_origin.m_h - realH) / 2f;
		
		item.m_x =  realX + realW - item.m_w;
		item.m_y =  realY + realH - item.m_h - realH / 20f;
		
		item.m_ex = res;
		item.DEF_SCALE = item.m_scaleX;
		float scale1 = (mPendantView.m_origin.m_w * 2f) / (float)item.m_w;
		float scale2 = (mPendantView.m_origin.m_h * 2f) / (float)item.m_h;
		item.MAX_SCALE = scale1 > scale2 ? scale2 : scale1;
		scale1 = 10f / (float)item.m_w;
		scale2 = 10f / (float)item.m_h;
		item.MIN_SCALE = scale1 > scale2 ? scale2 : scale1;
		
		return item;
	}
	
	/**
	 * Must receive at least one image; only infos[0] is decoded, with its rotation value passed to
	 * both the decode and the square copy. It creates the scratch and pendant views, so it has to
	 * run before the UI is enabled.
	 */
	public void setImages(RotationImg[] infos){
		mInfos = infos;
		
		Bitmap mTempBmp = MyBitmapFactoryV2.MyDecodeImage(mContext, infos[0].pic, infos[0].rotation, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
		mOriginalBitmap = MakeBmp.CreateBitmap(mTempBmp, DEF_IMG_SIZE, DEF_IMG_SIZE, -1, infos[0].rotation, Bitmap.Config.ARGB_8888);		
		mTempBmp.recycle();
		
		mTempBmp = MyBitmapFactoryV2.MyDecodeImage(mContext, R.drawable.ad15_02_background01, 0, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
		Bitmap mBackgroundBmp = MakeBmp.CreateBitmap(mTempBmp, DEF_IMG_SIZE, DEF_IMG_SIZE, -1, 0, Bitmap.Config.ARGB_8888);		
		mTempBmp.recycle();
		
		FrameLayout.LayoutParams fl;
		
		mPaintView = new ScratchOffView(mContext, mViewW, mViewH, mCallbackForScratchOffView);
		fl = new FrameLayout.LayoutParams(mViewW, mViewH);
		fl.gravity = Gravity.CENTER;
		mPaintView.setLayoutParams(fl);
		mViewFr.addView(mPaintView);
		// The scratch view gets the photo as top image and background01 as bottom image, matching
		// the background list's initial selection of entry 0.
		mPaintView.SetTopImg(mOriginalBitmap);
		mPaintView.SetBottomImg(mBackgroundBmp);
		
		mPendantView = new AD15CoreView(mContext, mViewW, mViewH);
		mPendantView.InitData(mControlCallbackForPendantView);
		mPendantView.setVisibility(View.GONE);
		mPendantView.SetOperateMode(8);
		fl = new FrameLayout.LayoutParams(mViewW, mViewH);
		fl.gravity = Gravity.CENTER;
		mPendantView.setLayoutParams(fl);
		mViewFr.addView(mPendantView);
		
		// Background index 0 is treated as already applied, while pendant -1 forces the first
		// pendant selection to load.
		mLastUriForBackground = 0;
		mLastUriForPendant = -1;
		
		mAnimationView = new ImageView(mContext);
		// The animation view's height is a fixed fraction of the screen width; it sits centred
		// over both editing views until removed.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (ShareData.m_screenWidth * 0.6625f));
		fl.gravity = Gravity.CENTER;
		mAnimationView.setLayoutParams(fl);
		mViewFr.addView(mAnimationView,fl);
		mAnimationView.setBackgroundResource(R.drawable.ad15_02_anim); 
 		
		mAnimDraw = (AnimationDrawable) mAnimationView.getBackground();
		mAnimDraw.start();
		// remove the intro animation and enable the UI once it has played
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Nulling the fields inside makes a second run of this runnable do nothing; this
				// is also the only place mUiEnabled becomes true.
				if(mAnimationView != null){
					mAnimDraw.stop();
					mViewFr.removeView(mAnimationView);
					mAnimationView.clearAnimation();
					mAnimationView = null;
					mAnimDraw = null;
					mUiEnabled = true;
				}
			}
		}, 5300);
	}

	/**
	 * All IPage lifecycle and key hooks are empty, and each boolean hook returns false regardless
	 * of which stage is showing.
	 */
	@Override
	public void onClose() {
		
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
