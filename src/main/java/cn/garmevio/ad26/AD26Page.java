/*
 * Shows an eyebrow try-on page for the first of the given photos. setImages checks the photo
 * paths, puts a screen-sized copy of the photo into an AD26View, and then starts a worker thread.
 * That thread builds a colour-adjusted display bitmap and runs face detection, then posts back to
 * the UI thread. Once this is done, INIT goes through m_UIHandler, ShowAnimation plays a 3.8
 * second overlay, and DoEyebrow blends the chosen eyebrow drawable onto a fresh copy of
 * m_orgColorBmp, which is never drawn on itself. Picking a thumbnail, finishing a drag in the
 * view, or using the point-fixing bar renders again from that base, and OK passes the current view
 * bitmap to PocoCamera.main.onProcessComplete.
 */
package cn.garmevio.ad26;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD26Page extends FrameLayout implements IPage
{
	/**
	 * Message code that m_UIHandler handles; it is sent once face detection and eyebrow data setup
	 * finish, and it starts ShowAnimation.
	 */
	public static final int INIT = 0x0001;
	/**
	 * Defaults to false, so buttons and list clicks do nothing until the delayed runnable in
	 * ShowAnimation sets it to true; OnItemClick and ShowAnimation clear it again while a new
	 * style is applied.
	 */
	private boolean m_uiEnabled;
	/**
	 * Largest edge used when decoding the photo, taken from Configure's nPhotoSize.
	 */
	public int DEF_IMG_SIZE;

	public Handler m_UIHandler;
	private FrameLayout m_viewFr;
	private AD26View m_view;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private SonWindow m_sonWin;

	private WaitAnimDialog m_waitDlg;
	private FrameLayout m_bottomBarFr;
	
	private FastHSV mEyebrowList;
	private ArrayList<FastDynamicListV2.ItemInfo> mEyebrowListRes;
	/**
	 * Id (m_uri) of the last picked list item. It starts at 0 while item ids run from 1 to 4, so
	 * the first click on any thumbnail, even the preselected one, counts as a change.
	 */
	private int mEyebrowUri;
	/**
	 * Drawable id of the eyebrow overlay that DoEyebrow draws; InitData sets it to the first style
	 * so the first render matches index 0, which is selected in the list.
	 */
	private int mEyebrowSelectedRes = 0;
	protected Bitmap temp_compare_bmp = null;
	
	private FrameLayout m_checkBar;
	private ImageView m_checkBtn;
	private ImageView m_checkOKBtn;
	private TextView m_checkContent;
	private TextView m_checkTitle;
	private ImageView m_checkLogo;
	
	/**
	 * Height kept free under the image frame for the bottom bar: 122 xhdpi pixels, converted for
	 * this screen.
	 */
	private int m_bottomBarHeight;
	/**
	 * Frame size is the screen plus 2 pixels each way, e.g. a 720x1280 screen gives 722x1282; both
	 * m_viewFr's layout and the AD26View use it.
	 */
	private int m_frW, m_frH;

	/**
	 * Display bitmap from the worker thread; the page owns it, copies it before each DoEyebrow
	 * call and recycles it in onClose.
	 */
	private Bitmap m_orgColorBmp; 
	private ImageView m_animImg;
	private AnimationDrawable m_faceAnim;
	
	private RotationImg[] m_infos;
	
	
	
	public AD26Page(Context context)
	{
		super(context);
		
		InitData();
		InitUI();
	}
	
	public AD26Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		InitData();
		InitUI();
	}
	
	public AD26Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		InitData();
		InitUI();
	}

	/**
	 * Must run before InitUI, because InitUI reads the sizes and the first eyebrow resource set
	 * here when it builds the views.
	 */
	private void InitData()
	{
		// The cast requires the page's context to be an Activity.
		ShareData.InitData((Activity)getContext());
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_frW = ShareData.m_screenWidth + 2;
		m_frH = ShareData.m_screenHeight + 2;
		mEyebrowSelectedRes = 0;
		mEyebrowSelectedRes = (Integer) ((FrameInfo) getEyebrowRess().get(0).m_ex).res.f1_1;
		
		// A Handler made without a Looper binds to the constructing thread, so the worker in
		// setImages uses it to get back onto the UI thread.
		m_UIHandler = new Handler() 
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
					case INIT:
					{
						ShowAnimation();
						break;
					}
				}
			}
		};
		
	}
	
	/**
	 * Decodes the eyebrow drawable and, if it is immutable, copies it to a mutable ARGB_8888
	 * bitmap and recycles the original. filter.Eyebrow then draws it onto bmp at
	 * m_view.EYEBROW_POSITION, mapped to pixel coordinates for bmp's size. It changes and returns
	 * the same bmp, so callers pass a copy of m_orgColorBmp, and m_view must already exist.
	 */
	private Bitmap DoEyebrow(Bitmap bmp, int res) {

		Bitmap resBmp = BitmapFactory.decodeResource(getResources(), res);
		if (!resBmp.isMutable()) 
		{
			Bitmap temp = resBmp;
			resBmp = temp.copy(Bitmap.Config.ARGB_8888, true);
			temp.recycle();
		}
		
		filter.Eyebrow(bmp, resBmp,
				FaceDataV2.Logical2Physical(m_view.EYEBROW_POSITION,
						bmp.getWidth(), bmp.getHeight()));
		resBmp.recycle();
		return bmp;
	}
	
	/**
	 * Adds views in z-order: the image frame at index 0, the eyebrow list, the bottom bar, the
	 * hidden check bar and the invisible son window. It ends by showing the wait dialog, which
	 * ShowAnimation later hides.
	 */
	private void InitUI()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;

		setBackgroundColor(0xffedede9); 
		
		m_viewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		// The bottom margin keeps the image frame from running under the bottom bar.
		fl.setMargins(0, 0, 0, m_bottomBarHeight);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr, 0);
		
		mEyebrowList = CommonUI.MakeFastDynamicList1((Activity)getContext(), getEyebrowRess(), false, m_listCallback);
		// Preselects index 0 to match the mEyebrowSelectedRes set in InitData.
		mEyebrowList.m_view.SetSelectByIndex(0);
		
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// The list sits 132 xhdpi pixels above the bottom, 10 more than the bar's 122, so it
		// floats just above the bar.
		fl1.bottomMargin = ShareData.PxToDpi_xhdpi(132);
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(10);
		mEyebrowList.setLayoutParams(fl1);
		addView(mEyebrowList);
		
		mEyebrowList.ScrollToCenter(ShareData.m_screenWidth, false);
		
		m_bottomBarFr = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);

		m_bottomBarFr.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl2);
		addView(m_bottomBarFr);
		
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);;
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(
				ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		m_cancelBtn.setLayoutParams(fl3);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		
		// opens the point-fixing bar
		m_checkBtn = new ImageView(getContext());
		m_checkBtn.setImageResource(R.drawable.ad25_check_btn);
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.CENTER;
		m_checkBtn.setLayoutParams(fl4);
		m_checkBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_checkBtn);
		
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);;
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(
				ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl5.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		m_okBtn.setLayoutParams(fl5);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
		
		m_checkBar = new FrameLayout(getContext());
		BitmapDrawable tempDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beautify_check_bar_bk);
		tempDrawable.setTileModeX(Shader.TileMode.REPEAT);
		m_checkBar.setBackgroundDrawable(tempDrawable);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl6.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_checkBar.setLayoutParams(fl6);
		// The check bar starts hidden; m_checkBtn shows it and m_checkOKBtn hides it again, each
		// time swapping it with the list and the bottom bar.
		m_checkBar.setVisibility(View.GONE);
		addView(m_checkBar);
		
		m_checkContent = new TextView(getContext());
		m_checkContent.setTextColor(0xff414141);
		m_checkContent.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkContent.setText("请参照左边示意图来拖动上面六个点分别定位眉毛");
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), ShareData.PxToDpi_xhdpi(100));
		fl7.gravity = Gravity.LEFT | Gravity.TOP;
		fl7.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl7.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkContent.setLayoutParams(fl7);
		m_checkBar.addView(m_checkContent);
		
		m_checkTitle = new TextView(getContext());
		m_checkTitle.setTextColor(0xff000000);
		m_checkTitle.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkTitle.getPaint().setFakeBoldText(true);
		m_checkTitle.setSingleLine();
		m_checkTitle.setText("定点修正");
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl8.gravity = Gravity.LEFT | Gravity.TOP;
		fl8.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl8.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkTitle.setLayoutParams(fl8);
		m_checkBar.addView(m_checkTitle);
		
		m_checkLogo = new ImageView(getContext());
		m_checkLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_checkLogo.setImageResource(R.drawable.beautify_check_logo_eyebrow);
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl9.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl9.leftMargin = ShareData.PxToDpi_xhdpi(40);
		m_checkLogo.setLayoutParams(fl9);
		m_checkBar.addView(m_checkLogo);
		
		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl10.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		fl10.rightMargin = ShareData.PxToDpi_xhdpi(50);
		fl10.bottomMargin = ShareData.PxToDpi_xhdpi(8);
		m_checkOKBtn.setLayoutParams(fl10);
		m_checkBar.addView(m_checkOKBtn);
		m_checkOKBtn.setOnClickListener(m_btnListener);
		
		m_sonWin = new SonWindow(getContext());
		// Height is a third of the screen width, e.g. 240 pixels on a 720-pixel-wide screen; the
		// window is never shown here and the UpdateSonWin callback is empty.
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl11.gravity = Gravity.TOP | Gravity.LEFT;
		m_sonWin.setLayoutParams(fl11);
		addView(m_sonWin);
		m_sonWin.setVisibility(View.INVISIBLE);

		m_waitDlg = new WaitAnimDialog((Activity) getContext());
		// The dialog stays up until ShowAnimation calls SetWaitUI(false) after face detection.
		SetWaitUI(true, "");
	}
	
	/**
	 * Shows or hides the wait dialog, skipping hide when it is not showing; neither branch reads
	 * str.
	 */
	private void SetWaitUI(boolean flag, String str)
	{
		if (flag)
		{
			if (m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		} 
		else
		{
			if (m_waitDlg != null && m_waitDlg.isShowing())
			{
				m_waitDlg.hide();
			}
		}
	}
	
	/**
	 * Throws RuntimeException if the array is null or empty, or if any entry's pic is null or
	 * names a file that does not exist; only infos[0] is rendered. Each call builds a new
	 * AD26View.
	 */
	public void setImages(final RotationImg[] infos)
	{
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		
		int len = infos.length;
		for (int i = 0; i < len; i++)
		{
			if (infos[i].pic == null || !new File(infos[i].pic).exists())
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		m_infos = infos;
		m_view = new AD26View(getContext(), m_frW, m_frH);
		
		// One marker drawable per draggable fix point, all six the same image.
		m_view.def_fix_eyebrow_son_res = new int[6];
		m_view.def_fix_eyebrow_son_res[0] = R.drawable.beautify_fix_eyebrow;
		m_view.def_fix_eyebrow_son_res[1] = R.drawable.beautify_fix_eyebrow;
		m_view.def_fix_eyebrow_son_res[2] = R.drawable.beautify_fix_eyebrow;
		m_view.def_fix_eyebrow_son_res[3] = R.drawable.beautify_fix_eyebrow;
		m_view.def_fix_eyebrow_son_res[4] = R.drawable.beautify_fix_eyebrow;
		m_view.def_fix_eyebrow_son_res[5] = R.drawable.beautify_fix_eyebrow;
		
		m_view.InitData(m_ctrlInterface);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);
		m_view.SetOperateMode(4);
		
		// The decode is bounded by DEF_IMG_SIZE, and CreateBitmapV2 applies the rotation into a
		// separate ARGB_8888 bitmap, so the decoded one can be recycled; the result is the plain
		// image shown until the first eyebrow render.
		Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(),
				infos[0].pic, infos[0].rotation, -1, DEF_IMG_SIZE,
				DEF_IMG_SIZE);
		Bitmap mBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap,
				infos[0].rotation, 0, -1, DEF_IMG_SIZE, DEF_IMG_SIZE,
				Bitmap.Config.ARGB_8888);
		mTempBitmap.recycle();
		m_view.SetImg(infos, mBmp);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();
		
		// Decoding, colour conversion and face detection run off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final Bitmap orgBmp = m_ctrlInterface.MakeShowImg(infos,
						DEF_IMG_SIZE, DEF_IMG_SIZE);
				// FaceDataV2 holds static shared state, so an earlier successful result is cleared
				// before CheckFace runs on this image.
				if (FaceDataV2.CHECK_FACE_SUCCESS) {
					FaceDataV2.ResetData();
				}
				FaceDataV2.CheckFace(getContext(), orgBmp);

				// InitEyebrowData must run after CheckFace. If onClose has already set m_view to
				// null, the new bitmap is recycled and nothing else happens.
				m_UIHandler.post(new Runnable() {
					public void run() {
						if (m_view == null) {
							orgBmp.recycle();
							return;
						}
						m_orgColorBmp = orgBmp;
						m_view.InitEyebrowData();

						// Goes through handleMessage to ShowAnimation.
						Message mMsg = m_UIHandler.obtainMessage();
						mMsg.what = INIT;
						m_UIHandler.sendMessage(mMsg);
					}
				});
			}
		}).start();
	}
	
	/**
	 * A null params does nothing; otherwise the saved image array goes through the same checks.
	 */
	public void setImages(ImageFile params)
	{
		if(params != null) {
			RotationImg[] img = params.getSavedImage();
			setImages(img);
		}
	}

	/**
	 * Callbacks for AD26View; only MakeShowImg and OnTouchEyebrowPos do work here, the others
	 * return null or do nothing.
	 */
	private AD26View.ControlCallback m_ctrlInterface = new AD26View.ControlCallback()
	{
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			//低分辨率的图片显示在屏幕上
			Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(),
					((RotationImg[]) info)[0].pic, ((RotationImg[]) info)[0].rotation, -1, frW, frH);
			// Decodes the first photo to fit frW by frH and applies its rotation into ARGB_8888. A
			// colour-converted copy is then blended back onto it with DrawMask2 and recycled; the
			// caller gets outBitmap.
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap,
					((RotationImg[]) info)[0].rotation, 0, -1, frW, frH, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();
			
			tempBitmap = ImageProcessor.ConversionImgColorNew(getContext(), false, outBitmap.copy(Bitmap.Config.ARGB_8888, true), 8320);
			ImageProcessor.DrawMask2(outBitmap, tempBitmap, 40);
			tempBitmap.recycle();
			
			return outBitmap;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
		}

		@Override
		public void DrawComplete()
		{
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void SelectPendant(int index)
		{
		}

		// Only a release (isDown false) triggers a render, so a drag produces one redraw. The old
		// view bitmap is recycled before a fresh copy of m_orgColorBmp is given the selected
		// eyebrow.
		@Override
		public void OnTouchEyebrowPos(boolean isDown) {
			if (isDown == false) {
				if (m_view.m_img.m_bmp !=null) {
					m_view.m_img.m_bmp.recycle();
					m_view.m_img.m_bmp = null;
				}
				m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp
						.copy(Bitmap.Config.ARGB_8888, true),
						mEyebrowSelectedRes);
				m_view.UpdateUI();
			}
		}

	};
	
	//监听器
	private OnClickListener m_btnListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// All four buttons share this listener and are ignored while m_uiEnabled is false.
			if(m_uiEnabled == false)return;
			if(v == m_cancelBtn)
			{
				PocoCamera.main.onBackPressed();
			}
			else if(v == m_okBtn )
			{
				// The map holds the view's bitmap reference itself under key "img", not a copy.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("img", m_view.m_img.m_bmp);
				PocoCamera.main.onProcessComplete(params);
			}
			else if(v == m_checkBtn) {
				// Entering point fixing: SetMode(2) on the view, hide the list and bottom bar, and
				// show the check bar; m_checkOKBtn reverses this with SetMode(1).
				m_view.SetMode(2);
				mEyebrowList.setVisibility(View.GONE);
				m_bottomBarFr.setVisibility(View.GONE);
				m_checkBar.setVisibility(View.VISIBLE);
				
			}
			else if(v == m_checkOKBtn) {
				//完成
				m_view.SetMode(1);
				// Restores the normal controls hidden when point fixing began.
				mEyebrowList.setVisibility(View.VISIBLE);
				m_bottomBarFr.setVisibility(View.VISIBLE);
				m_checkBar.setVisibility(View.GONE);
			}
		}
	};
	
	private FastItemList.ControlCallback m_listCallback = new FastItemList.ControlCallback()
	{

		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo item, int index)
		{
		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo item, int index)
		{
		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo item, int index)
		{
			if(m_uiEnabled == false)
				return;
			// Clicking the current style does nothing. A different one disables the UI, records
			// the choice and re-renders through ShowAnimation, which turns the UI back on after
			// its delay.
			if (mEyebrowUri != item.m_uri) {
				m_uiEnabled = false;
				mEyebrowUri = item.m_uri;
				list.SetSelectByIndex(index);
				mEyebrowSelectedRes = (Integer) ((FrameInfo) item.m_ex).res.f1_1;
				ShowAnimation();
			}
		}
	};
	
	/**
	 * Hides the wait dialog, disables the UI and plays the animation drawable over the image
	 * frame. After 3800 ms it removes the overlay, turns the UI back on and renders the selected
	 * eyebrow.
	 */
	private void ShowAnimation() {
		SetWaitUI(false, "");
		m_uiEnabled = false;
		m_animImg = new ImageView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		lp.setMargins(-1, -1, 0, 0);
		m_animImg.setLayoutParams(lp);
		m_viewFr.addView(m_animImg);
		m_animImg.setBackgroundResource(R.drawable.ad25_anim);
		m_faceAnim = (AnimationDrawable) m_animImg.getBackground();
		m_faceAnim.start();

		postDelayed(new Runnable()
		{
			public void run() {
				// onClose sets m_animImg to null, so the delayed render is skipped once the page
				// is closed.
				if (m_animImg != null) {
					m_faceAnim.stop();
					m_viewFr.removeView(m_animImg);
					m_animImg = null;
					m_uiEnabled = true;
					
					if(m_view != null)
					{
						if (m_view.m_img != null) {
							m_view.m_img.m_bmp.recycle();
							m_view.m_img.m_bmp = null;
						}
						m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp.copy(
								Bitmap.Config.ARGB_8888, true),
								mEyebrowSelectedRes);
						m_view.UpdateUI();
					}
				}
			}
		}, 3800);
	}
	
	/**
	 * Builds four FrameInfo entries with ids 1 to 4, each with a thumbnail and an overlay
	 * drawable, and turns them into list items whose m_uri is the id and whose m_ex is the
	 * FrameInfo, which the click handler reads back. InitData and InitUI each get a new list from
	 * it.
	 */
	private ArrayList<FastDynamicListV2.ItemInfo> getEyebrowRess() {
		ArrayList<FrameInfo> frameInfoList = new ArrayList<FrameInfo>();
		FrameInfo info = new FrameInfo();
		info.id = 1;
		info.name = "Eyebrow01";
		info.thumb = R.drawable.ad25_eyebrow_thumb01;
		info.res.f1_1 = R.drawable.ad25_eyebrow01;
		frameInfoList.add(info);
		FrameInfo info1 = new FrameInfo();
		info1.id = 2;
		info1.name = "Eyebrow02";
		info1.thumb = R.drawable.ad25_eyebrow_thumb02;
		info1.res.f1_1 = R.drawable.ad25_eyebrow02;
		frameInfoList.add(info1);
		FrameInfo info2 = new FrameInfo();
		info2.id = 3;
		info2.name = "Eyebrow03";
		info2.thumb = R.drawable.ad25_eyebrow_thumb03;
		info2.res.f1_1 = R.drawable.ad25_eyebrow03;
		frameInfoList.add(info2);
		FrameInfo info3 = new FrameInfo();
		info3.id = 4;
		info3.name = "Eyebrow04";
		info3.thumb = R.drawable.ad25_eyebrow_thumb04;
		info3.res.f1_1 = R.drawable.ad25_eyebrow04;
		frameInfoList.add(info3);
		// 转换一下结构
		ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
		for (FrameInfo frameInfo : frameInfoList) {
			FastDynamicListV2.ItemInfo itemInfo = new FastDynamicListV2.ItemInfo();
			itemInfo.m_logo = frameInfo.thumb;
			itemInfo.m_name = frameInfo.name;
			itemInfo.m_uri = frameInfo.id;
			itemInfo.m_ex = frameInfo;
			out.add(itemInfo);
		}
		return out;
	}
	
	//IPage接口 begin
	@Override
	public boolean onStart()
	{
		// The lifecycle hooks do nothing and return false; only onClose does work.
		return false;
	}

	@Override
	public boolean onResume()
	{
		return false;
	}

	@Override
	public boolean onPause()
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
	public void onClose()
	{
		// Releases in turn: the base bitmap, then the view (removed, then ReleaseMem), the list
		// items, and the wait dialog.
		if(m_orgColorBmp != null)
		{
			m_orgColorBmp.recycle();
			m_orgColorBmp = null;
		}
		
		if(m_view != null)
		{
			m_viewFr.removeView(m_view);
			
			m_view.ReleaseMem();
			m_view = null;
		}
		if (mEyebrowList != null) {
			mEyebrowList.ClearAll();
		}
		if (m_waitDlg != null)
		{
			m_waitDlg.dismiss();
		}
		// Stopping and clearing the animation also cancels the pending render in ShowAnimation's
		// delayed runnable.
		if(m_animImg != null) {
			m_faceAnim.stop();
			m_viewFr.removeView(m_animImg);
			m_animImg.clearAnimation();
			m_animImg = null;
			m_faceAnim = null;
		}
		// Clears the shared face data so a later page starts detection afresh.
		if (FaceDataV2.CHECK_FACE_SUCCESS) {
			FaceDataV2.ResetData();
		}
	}

	@Override
	public boolean onBack()
	{
		// Returns false, so the back key is not consumed here.
		return false;
	}

	@Override
	public boolean onDestroy()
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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	//IPage接口 end
}
