/*
 * A two-step photo editor page: the user first places pendant decorations over one photo, then
 * wraps the result in a frame, and the final bitmap goes to PocoCamera.main.onProcessComplete.
 * SetImages must be called before any interaction, because it checks the input paths and builds
 * both CoreView2 layers inside mViewFr. Only after that does it set mUiEnabled, so every click and
 * list callback does nothing before then. isFramePage decides which step the shared cancel and ok
 * buttons act on. Ok on the pendant step renders the pendant view into a bitmap that becomes the
 * frame view's image.
 */
package cn.garmevio.ad22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad17.FrameRes;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.MyDynamicList;

/**
 * Implements IPage so the hosting activity can drive the page; every boolean lifecycle hook
 * returns false without acting, and only onClose does real work.
 */
public class AD22Page extends FrameLayout implements IPage
{
	//常量
	public static final int MSG_INIT = 1;
	public static final int MSG_SAVE = 4;
	//布局参数
	private int mFrW;
	/**
	 * Editing area size: full screen width, and screen height minus 170 scaled pixels, which is
	 * the 100-high beautify bar plus the 70-high bottom bar stacked at the bottom.
	 */
	private int mFrH;

	//变量
	private RotationImg[] mInfos;
	/**
	 * Stays false until SetImages has created mPandentView and mFrameView, so handlers never touch
	 * those views while they are null.
	 */
	private boolean mUiEnabled;
	/**
	 * False means the pendant step is showing; true means the frame step is showing.
	 */
	private boolean isFramePage;
	/**
	 * Output size passed to GetOutputBmp for both the intermediate pendant bitmap and the final
	 * framed bitmap.
	 */
	public int DEF_IMG_SIZE;
	/**
	 * List index of the frame currently applied, or -1 for none; it lets the frame callback skip
	 * reloading the same frame.
	 */
	private int mLastFrameId;

	//控件
	private FrameLayout mViewFr;
	private CoreView2 mPandentView;
	private CoreView2 mFrameView;
	private MyDynamicList mPandentList;
	private MyDynamicList mFrameList;
	private ImageView mCancelBtn;
	private ImageView mOkBtn;
	private ImageView mClearBtn;
	private WaitDialog m_waitDlg;

	public AD22Page(Context context)
	{
		super(context);
		// InitData must run before InitUI because InitUI sizes mViewFr from mFrW and mFrH.
		InitData();
		InitUI();
	}

	public AD22Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD22Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	public void InitData()
	{
		// The context is cast to Activity here and in InitUI, so constructing this page with a
		// non-Activity context throws ClassCastException.
		ShareData.InitData((Activity)getContext());
		mFrW = ShareData.m_screenWidth;
		mFrH = ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(170);
		mUiEnabled = false;
		isFramePage = false;
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		mLastFrameId = -1;
	}

	public void InitUI()
	{
		//背景
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable m_bitDraw = new BitmapDrawable(bm);
		// Repeats the background bitmap in both directions instead of stretching it.
		m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		setBackgroundDrawable(m_bitDraw);

		//图层
		mViewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp = new LayoutParams(mFrW, mFrH);
		mViewFr.setLayoutParams(fl_lp);
		addView(mViewFr);

		//修饰栏
		FrameLayout mBeautifyBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl_lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(100));
		fl_lp1.gravity = Gravity.BOTTOM;
		// The 70-pixel bottom margin puts this bar directly above the 70-high control bar added
		// below.
		fl_lp1.setMargins(0, 0, 0, ShareData.PxToDpi_hdpi(70));
		mBeautifyBar.setLayoutParams(fl_lp1);
		addView(mBeautifyBar);

		//饰品列表
		mPandentList = new MyDynamicList((Activity)getContext());
		// List order must match getPandentRess, because the click callback maps the clicked index
		// back into a freshly built copy of that list.
		mPandentList.SetData(FrameRes.GetRes(getPandentRess()));
		mPandentList.InitData(mCallBackForPandentList);
		FrameLayout.LayoutParams fl_lp2 = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.CENTER_VERTICAL;
		mPandentList.setLayoutParams(fl_lp2);
		mBeautifyBar.addView(mPandentList);

		//框列表
		mFrameList = new MyDynamicList((Activity)getContext());
		mFrameList.SetData(FrameRes.GetRes(getFrameRess()));
		mFrameList.InitData(mCallBackForFrameList);
		// The frame list starts with index 0 selected and stays hidden until the pendant step's ok
		// is pressed.
		mFrameList.SetSelectByIndex(0);
		FrameLayout.LayoutParams fl_lp3 = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.CENTER_VERTICAL;
		mFrameList.setLayoutParams(fl_lp3);
		mBeautifyBar.addView(mFrameList);
		mFrameList.setVisibility(View.GONE);

		//清除按钮
		mClearBtn = new ImageView(getContext());
		mClearBtn.setImageResource(R.drawable.ad15_02_clear_btn);
		FrameLayout.LayoutParams fl_lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		mClearBtn.setLayoutParams(fl_lp4);
		mBeautifyBar.addView(mClearBtn);
		// The clear button belongs to the pendant step and is hidden when the frame step shows.
		mClearBtn.setOnClickListener(mOnClickListener);

		//控制栏
		FrameLayout mBottomBar = new FrameLayout(getContext());
		mBottomBar.setBackgroundResource(R.drawable.photofactory_bottom_bar_bk);
		FrameLayout.LayoutParams fl_lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_hdpi(70));
		fl_lp5.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp5);
		addView(mBottomBar);

		//取消按钮
		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		mCancelBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp6.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		mCancelBtn.setLayoutParams(fl_lp6);
		mBottomBar.addView(mCancelBtn);

		//完成按钮
		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		mOkBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_lp7.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		mOkBtn.setLayoutParams(fl_lp7);
		mBottomBar.addView(mOkBtn);

		//等待框
		m_waitDlg = new WaitDialog(getContext(), R.style.dialog);
	}

	/**
	 * Builds a new list of three pendant entries on each call; res.f_bk holds a drawable resource
	 * id that later reaches MakeShowPendant as an Integer.
	 */
	private ArrayList<FrameInfo> getPandentRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();

		FrameInfo info = new FrameInfo();
		info.id = 1;
		info.name = "pandent01";
		info.thumb = R.drawable.ad22_pendant01_thumb;
		info.res.f_bk = R.drawable.ad22_pendant01;
		out.add(info);

		FrameInfo info1 = new FrameInfo();
		info1.id = 2;
		info1.name = "pandent02";
		info1.thumb = R.drawable.ad22_pendant02_thumb;
		info1.res.f_bk = R.drawable.ad22_pendant02;
		out.add(info1);

		FrameInfo info2 = new FrameInfo();
		info2.id = 3;
		info2.name = "pandent02";
		info2.thumb = R.drawable.ad22_pendant03_thumb;
		info2.res.f_bk = R.drawable.ad22_pendant03;
		out.add(info2);

		return out;
	}

	/**
	 * Builds a new list of three frame entries on each call; res.f_bk is the drawable id decoded
	 * by the frame view's MakeShowFrame.
	 */
	private ArrayList<FrameInfo> getFrameRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();

		FrameInfo info = new FrameInfo();
		info.id = 1;
		info.name = "Frame01";
		info.thumb = R.drawable.ad22_thumb01;
		info.res.f_bk = R.drawable.ad22_frame01;
		out.add(info);

		FrameInfo info1 = new FrameInfo();
		info1.id = 2;
		info1.name = "Frame02";
		info1.thumb = R.drawable.ad22_thumb02;
		info1.res.f_bk = R.drawable.ad22_frame02;
		out.add(info1);

		FrameInfo info2 = new FrameInfo();
		info2.id = 3;
		info2.name = "Frame03";
		info2.thumb = R.drawable.ad22_thumb03;
		info2.res.f_bk = R.drawable.ad22_frame03;
		out.add(info2);

		return out;
	}

	//点击监听
	private View.OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// All clicks are dropped until SetImages has finished.
			if(mUiEnabled)
			{
				if(isFramePage)
				{
					//框布局
					if(v == mCancelBtn)
					{
						// Cancel on the frame step returns to the pendant step with its pendants
						// intact. It clears the frame and resets mLastFrameId, so the next entry
						// reapplies frame 0.
						mPandentView.setVisibility(View.VISIBLE);
						mPandentList.setVisibility(View.VISIBLE);
						mClearBtn.setVisibility(View.VISIBLE);
						mFrameView.setVisibility(View.GONE);
						mFrameView.SetFrame2(null);
						mFrameList.setVisibility(View.GONE);
						isFramePage = false;
						mLastFrameId = -1;
					}
					else if(v == mOkBtn)
					{
						// Shows the wait dialog before rendering the framed result at
						// DEF_IMG_SIZE.
						SetWaitUI(true, null);
						PocoCamera.main.onProcessComplete(mFrameView.GetOutputBmp(DEF_IMG_SIZE), null);
					}
				}
				else
				{
					//饰品布局
					if(v == mCancelBtn)
					{
						// Cancel on the pendant step leaves the page through the activity's back
						// handling.
						PocoCamera.main.onBackPressed();
					}
					else if(v == mOkBtn)
					{
						// Renders photo plus pendants into one bitmap; the frame view's
						// MakeShowImg returns that bitmap unchanged, and the view buffer is
						// rebuilt before a frame is applied.
						mFrameView.SetImg(mPandentView.GetOutputBmp(DEF_IMG_SIZE), null);
						mFrameView.CreateViewBuffer();
						// Simulates a tap on the first frame; because mLastFrameId is -1 at this
						// point, the frame is always applied.
						mCallBackForFrameList.OnItemClick(mFrameList, mFrameList.GetResData().get(0), 0);
						mFrameView.setVisibility(View.VISIBLE);
						mFrameList.setVisibility(View.VISIBLE);
						mPandentView.setVisibility(View.GONE);
						mPandentList.setVisibility(View.GONE);
						mClearBtn.setVisibility(View.GONE);
						isFramePage = true;
					}
					else if(v == mClearBtn)
					{
						// Removes every placed pendant, then redraws so the photo shows bare.
						mPandentView.DelAllPendant();
						mPandentView.UpdateUI();
					}
				}
			}
		}
	};

	//饰品列表监听
	private ItemListV5.ControlCallback mCallBackForPandentList = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{

		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{
			// Each tap adds another pendant, so tapping the same thumbnail twice places two
			// copies.
			if(mUiEnabled && item != null)
			{
				list.SetSelectByIndex(index);
				mPandentView.AddPendant(getPandentRess().get(index).res.f_bk, null);
				mPandentView.UpdateUI();
			}
		}
	};

	//框列表监听
	private ItemListV5.ControlCallback mCallBackForFrameList = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{

		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item, int index)
		{
			// Skips reloading when the tapped index equals the applied one; tapping frame 1 twice
			// decodes it only once.
			if(mUiEnabled && mLastFrameId != index)
			{
				list.SetSelectByIndex(index);
				mFrameView.SetFrame(getFrameRess().get(index).res.f_bk, null);
				mFrameView.UpdateUI();
				mLastFrameId = index;
			}
		}
	};

	//设置原图
	public void SetImages(RotationImg[] infos)
	{
		// Throws RuntimeException if the array is null or empty, or if any entry has a null path
		// or a path to a missing file; a null entry itself fails with NullPointerException.
		if(infos != null && infos.length > 0)
		{
			int len = infos.length;
			for(int i = 0; i < len; i++)
			{
				if(infos[i].pic == null || !new File(infos[i].pic).exists())
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
					throw ex;
				}
			}
		}
		else
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}

		mInfos = infos;

		//底图
		mPandentView = new CoreView2(getContext(), mFrW, mFrH);
		// Drawable used for the pendant rotate handle.
		mPandentView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		mPandentView.InitData(mCallbackForPandentView);
		mPandentView.SetOperateMode(8);
		mPandentView.SetImg(infos, null);
		mPandentView.CreateViewBuffer();
		mPandentView.UpdateUI();

		FrameLayout.LayoutParams fl_lp = new LayoutParams(mFrW, mFrH);
		mPandentView.setLayoutParams(fl_lp);
		mViewFr.addView(mPandentView);

		//框图
		mFrameView = new CoreView2(getContext(), mFrW, mFrH);
		mFrameView.InitData(mCallbackForFrameView);
		mFrameView.SetOperateMode(4);
		FrameLayout.LayoutParams fl_lp1 = new LayoutParams(mFrW, mFrH);
		mFrameView.setLayoutParams(fl_lp1);
		mViewFr.addView(mFrameView);
		mFrameView.setVisibility(GONE);

		// Set last, so callbacks see both views fully built.
		mUiEnabled = true;
	}

	private CoreView2.ControlCallback mCallbackForPandentView = new CoreView2.ControlCallback()
	{
		@Override
		public Bitmap MakeShowPendant(Object res, int reqW, int reqH)
		{
			// Decodes the drawable id near the requested size, copies it into an exact reqW by
			// reqH ARGB_8888 bitmap, then recycles the temporary.
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)res, 0, -1.0F, reqW, reqH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, reqW, reqH, -1.0F, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}

		@Override
		public Bitmap MakeShowImg(Object res, int reqW, int reqH)
		{
			// Uses only the first RotationImg, passing its rotation to both decode and resize; the
			// colour conversion then alters the output bitmap in place.
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])res)[0].pic, ((RotationImg[])res)[0].rotation, -1.0F, reqW, reqH);
			Bitmap out = MakeBmp.CreateBitmap(tempBitmap, reqW, reqH, 0.75F, ((RotationImg[])res)[0].rotation, Bitmap.Config.ARGB_8888);
			ImageProcessor.ConversionImgColorNew(getContext(), 8321, out);
			tempBitmap.recycle();
			return out;
		}

		@Override
		public Bitmap MakeShowFrame(Object res, int reqW, int reqH)
		{
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)res, 0, -1.0F, reqW, reqH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, reqW, reqH, -1.0F, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}

		@Override
		public Bitmap MakeShowBK(Object res, int reqW, int reqH)
		{
			// No background layer is used on this view.
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object res, int reqW, int reqH)
		{
			// The output builders reuse the display builders, so saved and shown layers come from
			// the same code at whatever size is requested.
			return MakeShowPendant(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputImg(Object res, int reqW, int reqH)
		{
			return MakeShowImg(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputFrame(Object res, int reqW, int reqH)
		{
			return MakeShowFrame(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputBK(Object res, int reqW, int reqH)
		{
			return null;
		}

		@Override
		public void SelectPendant(int index)
		{

		}
	};

	private CoreView2.ControlCallback mCallbackForFrameView = new CoreView2.ControlCallback()
	{

		@Override
		public Bitmap MakeShowPendant(Object res, int reqW, int reqH)
		{
			// The frame view never holds pendants.
			return null;
		}

		@Override
		public Bitmap MakeShowImg(Object res, int reqW, int reqH)
		{
			// res is the bitmap rendered from the pendant view; it is returned as is, whatever
			// reqW and reqH ask for.
			return (Bitmap)res;
		}

		@Override
		public Bitmap MakeShowFrame(Object res, int reqW, int reqH)
		{
			Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)res, 0, -1.0F, reqW, reqH);
			Bitmap out = MakeBmp.CreateBitmap(tmep, reqW, reqH, -1.0F, 0, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}

		@Override
		public Bitmap MakeShowBK(Object res, int reqW, int reqH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object res, int reqW, int reqH)
		{
			return MakeShowPendant(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputImg(Object res, int reqW, int reqH)
		{
			return MakeShowImg(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputFrame(Object res, int reqW, int reqH)
		{
			return MakeShowFrame(res, reqW, reqH);
		}

		@Override
		public Bitmap MakeOutputBK(Object res, int reqW, int reqH)
		{
			return null;
		}

		@Override
		public void SelectPendant(int index)
		{

		}
	};

	/**
	 * 等待框控制
	 */
	private void SetWaitUI(boolean show, String tip)
	{
		if(show)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null)
			{
				if(m_waitDlg.isShowing())
				{
					m_waitDlg.hide();
				}
			}
		}
	}

	@Override
	public void onRestore()
	{

	}

	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onPause()
	{
		return false;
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
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onClose()
	{
		// Each view is detached from mViewFr before its memory is released, and the fields are
		// nulled so a second onClose skips them.
		if(mPandentView != null)
		{
			mViewFr.removeView(mPandentView);
			mPandentView.ReleaseMem();
			mPandentView = null;
		}

		if(mFrameView != null)
		{
			mViewFr.removeView(mFrameView);
			mFrameView.ReleaseMem();
			mFrameView = null;
		}

		if(mPandentList != null)
		{
			// The lists are cleared but kept, since the fields stay set.
			mPandentList.ClearAll();
		}

		if(mFrameList != null)
		{
			mFrameList.ClearAll();
		}

		if(m_waitDlg != null)
		{
			// After dismissal the dialog field is nulled, so later SetWaitUI calls are no-ops.
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

	}
}
