/*
 * Shows a photo on a 3:4 canvas, beautifies it on a background thread, lets the user place one of
 * two decorations over it, and saves the result. SetImages checks the input, shows an unfiltered
 * preview with an overlay animation, and posts SHOW to the worker thread. The worker filters a
 * copy of the preview and passes it to the UI handler, which shows it, adds the default
 * decoration, reveals the list and enables input. The OK button posts SAVE; the worker renders the
 * full-size output, and the UI handler hands it to PocoCamera.main. m_uiEnabled gates every user
 * action across these steps, and onClose frees the bitmaps, views and thread.
 */
package cn.garmevio.ad16;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.ad15.AD15CoreView;
import cn.garmevio.ad17.FrameRes;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.DynamicListV5;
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

public class AD16Page extends FrameLayout implements IPage
{
	/**
	 * Message codes that both m_imageHandler and m_UIHandler switch on.
	 */
	public static final int INIT = 1;
	public static final int SHOW = 2;
	public static final int SAVE = 3;

	private WaitDialog m_waitDlg;
	private FrameLayout m_viewFr;
	private AD15CoreView m_view;
	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	private RotationImg[] m_infos;
	private Bitmap m_org;
	private int m_frW;
	private int m_frH;
	/**
	 * Output size taken from Configure's nPhotoSize and passed to GetOutputBmp when saving.
	 */
	private int DEF_IMG_SIZE;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	/**
	 * False from construction until the filtered image arrives, and again while saving; clicks are
	 * ignored and onBack returns true while it is false.
	 */
	private boolean m_uiEnabled;

	private MyDynamicList m_resList;
	private RelativeLayout m_resBar;
	private FrameLayout m_bottomBar;
	private int m_bottomBarHeight;
	/**
	 * Uri last applied by setSelectByUri, so a repeat click on the selected item does not rebuild
	 * the decoration.
	 */
	private int m_lastUri;

	private ImageView m_animationView;
	private AnimationDrawable m_animDraw;

	/**
	 * Builds a new list on every call. A list position doubles as the uri that setSelectByUri
	 * reads back, so entry 0 (ad16_decorate_2) is the default decoration.
	 */
	private ArrayList<FrameInfo> GetRess()
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		FrameInfo info;

		info = new FrameInfo();
		info.name = "frame1";
		info.id = 1;
		info.thumb = R.drawable.ad16_thumb_2;
		info.res.f3_4 = R.drawable.ad16_decorate_2;
		out.add(info);

		info = new FrameInfo();
		info.name = "frame2";
		info.id = 2;
		info.thumb = R.drawable.ad16_thumb_1;
		info.res.f3_4 = R.drawable.ad16_decorate_1;
		out.add(info);
		return out;
	}
	
	private ItemListV5.ControlCallback m_resCallback = new ItemListV5.ControlCallback()
	{

		@Override
		public void OnItemDown(cn.garmevio.tianutils.ItemListV5 view, cn.garmevio.tianutils.ItemListV5.ItemInfo item, int position) {
		}

		@Override
		public void OnItemUp(cn.garmevio.tianutils.ItemListV5 view, cn.garmevio.tianutils.ItemListV5.ItemInfo item, int position) {
		}

		@Override
		public void OnItemClick(cn.garmevio.tianutils.ItemListV5 view, cn.garmevio.tianutils.ItemListV5.ItemInfo item, int position) {
			if (!m_uiEnabled) {
				return;
			}
			// Only items the list can resolve are acted on; the view is redrawn even when the
			// selection did not change.
			DynamicListV5.ItemInfo info = (DynamicListV5.ItemInfo) m_resList.GetItemByUri(item.m_uri);
			if (info != null) {
				int uri = m_resList.SetSelectByUri(item.m_uri);

				if (m_lastUri != uri) {
					setSelectByUri(uri);
				}
				m_view.UpdateUI();
			}
		}

	};

	/**
	 * uri is used as an index into GetRess(), so it must be 0 or 1 or get() throws. Requires
	 * m_view, so it only works after SetImages.
	 */
	public void setSelectByUri(int uri) {
		m_lastUri = uri;
		Object frame = GetRess().get(uri).res.f3_4;
		// Existing pendants are removed first, so exactly one decoration is on the canvas at a
		// time.
		if (m_view.m_pendantArr != null) {
			m_view.DelAllPendant();
		}
		m_view.AddPendant2(GetPendantItem((Integer) frame));
		m_view.UpdateUI();
	}

	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {
			if (!m_uiEnabled) {
				return;
			}
			if (v == m_okBtn) {
				// Input is disabled before posting, so further taps cannot queue more SAVE
				// messages; the UI handler's SAVE case enables it again.
				m_uiEnabled = false;
				SetWaitUI(true, "");
				Message msg = m_imageHandler.obtainMessage();
				msg.what = SAVE;
				m_imageHandler.sendMessage(msg);

			}
			if (v == m_cancelBtn) {
				PocoCamera.main.onBack();
			}
		}

	};

	/**
	 * Shows or hides the wait dialog. The null checks skip the dialog once onClose has released
	 * it.
	 */
	private void SetWaitUI(boolean flag, String str)
	{
		if (flag) {
			if (m_waitDlg != null) {
				m_waitDlg.show();
			}
		} else {
			if (m_waitDlg != null && m_waitDlg.isShowing()) {
				m_waitDlg.hide();
			}
		}
	}
	
	/**
	 * Plays ad16_anim centred over the page and removes it after 2300 ms. Input stays disabled
	 * until the UI handler's SHOW case, not when the animation ends.
	 */
	public void StartAnim()
	{
		m_uiEnabled = false;
		m_animationView = new ImageView(getContext());
		LayoutParams ivLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivLp.gravity = Gravity.CENTER;
		m_animationView.setLayoutParams(ivLp);
		m_animationView.setBackgroundResource(R.drawable.ad16_anim);
		m_animDraw = (AnimationDrawable) m_animationView.getBackground();
	    m_animDraw.start();
		addView(m_animationView);
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// onClose may already have stopped and removed the animation, and then the delayed
				// task does nothing.
				if(m_animationView != null)
				{
					m_animDraw.stop();
					removeView(m_animationView);
					m_animationView = null;
				}
			}
		}, 2300);
	}

	/**
	 * The context must be an Activity because InitData and InitUI cast it. InitData runs first
	 * because InitUI reads m_bottomBarHeight.
	 */
	public AD16Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	public AD16Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD16Page(Context context)
	{
		super(context);
		InitData();
		InitUI();
	}

	private void InitData()
	{
		m_uiEnabled = false;

		ShareData.InitData((Activity) getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		m_frW = ShareData.m_screenWidth;
		// Canvas height is 4/3 of the screen width, e.g. 720 wide gives 960 high.
		m_frH = m_frW * 4 / 3;

		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(100);
		
		m_imageThread = new HandlerThread("ad16thread");
		m_imageThread.start();
		// The worker thread does the filtering and output rendering, so neither blocks the UI
		// thread.
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{

			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
					case SHOW:
					{
						// Filters a mutable ARGB_8888 copy, so m_org stays as the unfiltered
						// preview.
						Bitmap org = filter.moreBeauteUser(m_org.copy(Config.ARGB_8888, true), 90, 70, 45);
						try {
							// Holds the result back one second on the worker thread while the UI
							// stays disabled.
							Thread.sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						Message msg2 = m_UIHandler.obtainMessage();
						msg2.what = SHOW;
						msg2.obj = org;
						m_UIHandler.sendMessage(msg2);
						break;
					}
					case SAVE:
					{
						Message msg2 = m_UIHandler.obtainMessage();
						msg2.what = SAVE;
						// Renders the output on the worker thread. The UI handler receives the
						// bitmap in msg.obj.
						msg2.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
						m_UIHandler.sendMessage(msg2);
					}
					default:
						break;
				}
			}

		};

		// Created without a Looper, so it runs on the thread that built the page, and there it may
		// touch views.
		m_UIHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
					case SHOW:
					{
						if (m_view != null) {
							m_view.SetImg(m_infos, (Bitmap) msg.obj);
							// Adds ad16_decorate_2, the same entry that InitUI selects at index 0,
							// so the list and the canvas agree.
							m_view.AddPendant2(GetPendantItem(R.drawable.ad16_decorate_2));
							m_view.UpdateUI();
						}
						//列表
						m_resBar.setVisibility(View.VISIBLE);
						m_uiEnabled = true;
						break;
					}
					case SAVE:
					{
						// Enables input again and hides the dialog before handing the bitmap on,
						// because the handoff may move away from this page.
						m_uiEnabled = true;
						SetWaitUI(false, "");
						PocoCamera.main.onProcessComplete((Bitmap) msg.obj, null);
					}
					default:
						break;
				}
			}

		};
	}

	private void InitUI()
	{
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(bm);
		bmpDraw.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		//底框
		m_viewFr = new FrameLayout(getContext());
		// Leaves room for the bottom bar plus the 4/3-high decoration bar. For example, a bar of
		// 100 px reserves 233 px, so a 1280 px screen gives 1047 px.
		LayoutParams viewFrLp = new LayoutParams(LayoutParams.MATCH_PARENT, (ShareData.m_screenHeight - m_bottomBarHeight * 7 / 3));
		viewFrLp.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(viewFrLp);
		addView(m_viewFr);

		//素材框
		m_resBar = new RelativeLayout(getContext());
		LayoutParams resBarLP = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight * 4 / 3);
		resBarLP.gravity = Gravity.BOTTOM;
		// The bottom margin equal to the bar height places the decoration bar directly above the
		// OK/cancel bar. It stays hidden until SHOW.
		resBarLP.bottomMargin = m_bottomBarHeight;
		m_resBar.setLayoutParams(resBarLP);
		m_resBar.setVisibility(View.GONE);
		addView(m_resBar);

		m_resList = new MyDynamicList((Activity) getContext());
		LayoutParams resListLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resListLp.gravity = Gravity.LEFT | Gravity.CENTER;
		m_resList.setLayoutParams(resListLp);
		m_resBar.addView(m_resList);

		// The list items come from GetRess through FrameRes.GetRes. Index 0 is preselected to
		// match the default decoration added on SHOW.
		m_resList.SetData(FrameRes.GetRes(GetRess()));
		m_resList.InitData(m_resCallback);
		m_resList.SetSelectByIndex(0);

		//确定返回框
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
		LayoutParams bottomBarLP = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		bottomBarLP.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(bottomBarLP);
		addView(m_bottomBar);

		m_okBtn = new ImageView(getContext());
		FrameLayout.LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.gravity = Gravity.RIGHT | Gravity.CENTER;
		lp4.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(lp4);
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.gravity = Gravity.LEFT | Gravity.CENTER;
		lp3.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(lp3);
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
	}

	@Override
	public boolean onBack()
	{
		// Returns true while input is disabled, during the animation, filtering or saving, and
		// false otherwise.
		return !m_uiEnabled;
	}

	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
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
	public boolean onDestroy()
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
	public void onRestore()
	{
	}

	@Override
	public void onClose()
	{
		// Releases in order: bitmaps and core view, dialog, animation, then the worker looper.
		// Quitting the looper drops any SHOW or SAVE message still queued.
		if (m_org != null) {
			m_org.recycle();
			m_org = null;
		}
		if (m_view != null) {
			m_view.ReleaseMem();
			m_view = null;
			m_viewFr.removeAllViews();
		}

		if (m_waitDlg != null) {
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

		if(m_animationView != null)
		{
			m_animDraw.stop();
			m_animationView.clearAnimation();
			removeView(m_animationView);
			m_animationView = null;
			m_animDraw = null;
		}

		if (m_imageThread != null) {
			m_imageThread.quit();
			m_imageThread = null;
		}

		removeAllViews();
		clearFocus();
	}

	/**
	 * Must be called once, after construction. Every path must exist or a RuntimeException is
	 * thrown, but only infos[0] is decoded.
	 */
	public void SetImages(RotationImg[] infos)
	{
		if (infos == null || infos.length <= 0) {
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}

		int len = infos.length;
		for (int i = 0; i < len; i++) {
			if (infos[i].pic == null || !new File(infos[i].pic).exists()) {
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}

		m_infos = infos;
		// Decodes the first image at canvas size to serve as the unfiltered preview.
		m_org = m_cb.MakeShowImg(m_infos, m_frW, m_frH);

		m_view = new AD15CoreView(getContext(), m_frW, m_frH);
		m_view.InitData(m_cb);
		LayoutParams lp = new LayoutParams(m_frW, m_frH);
		lp.gravity = Gravity.CENTER;
		m_view.setLayoutParams(lp);
		m_viewFr.addView(m_view);
		m_view.SetOperateMode(8);
		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		// The unfiltered preview appears at once, and the filtered version replaces it when SHOW
		// returns.
		m_view.UpdateUI();
		StartAnim();

		Message msg = m_imageHandler.obtainMessage();
		msg.what = SHOW;
		m_imageHandler.sendMessage(msg);
	}

	/**
	 * Builds a decoration shape from a drawable id, sized against the core view's origin, so
	 * m_view must exist. It is centred horizontally, and its top is aligned with the scaled
	 * viewport's top edge.
	 */
	private ShapeEx GetPendantItem(int res)
	{
		ShapeEx out = new ShapeEx();
		out.m_bmp = m_cb.MakeShowPendant(res, m_view.m_origin.m_w, m_view.m_origin.m_h);
		out.m_w = out.m_bmp.getWidth();
		out.m_h = out.m_bmp.getHeight();
		out.m_centerX = out.m_w / 2f;
		out.m_centerY = out.m_h / 2f;
		out.m_x = (float) m_view.m_origin.m_w / 2f - out.m_centerX;
		out.m_y = (m_view.m_origin.m_h - (m_view.m_viewport.m_h * m_view.m_viewport.m_scaleY)) / 2f;
		// Keeps the drawable id in m_ex so the output pass can decode the same resource again.
		out.m_ex = res;

		out.DEF_SCALE = out.m_scaleX;
		// MAX_SCALE lets the shape grow to twice the origin in its tighter dimension. For example,
		// a 600x800 shape on a 720x960 origin gives min(2.4, 2.4) = 2.4.
		float scaleW = ((float) m_view.m_origin.m_w * 2) / (float) out.m_w;
		float scaleH = ((float) m_view.m_origin.m_h * 2) / (float) out.m_h;
		out.MAX_SCALE = scaleW > scaleH ? scaleH : scaleW;

		// MIN_SCALE takes the smaller ratio, so the longer side can shrink to 10 px. A 600x800
		// shape gives min(0.0167, 0.0125) = 0.0125.
		scaleW = 10f / (float) out.m_w;
		scaleH = 10f / (float) out.m_h;
		out.MIN_SCALE = scaleW > scaleH ? scaleH : scaleW;
		return out;
	}
	
	/**
	 * Callbacks the core view uses to build bitmaps at preview ("Show") and output sizes.
	 * Background and frame callbacks return null, so only the image and decorations are drawn.
	 */
	private CoreView2.ControlCallback m_cb = new CoreView2.ControlCallback()
	{

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return MakeShowFrame(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Decodes the first image at output size and applies the same beauty filter as the
			// preview, so the saved picture matches what was shown. A Bitmap passed in is filtered
			// through a copy too.
			Bitmap out = null;
			Bitmap bmp = null;
			if (info != null) {
				if (info instanceof Bitmap) {
					bmp = (Bitmap) info;
				}
				else {
					RotationImg[] infos = (RotationImg[]) info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1f, outW, outH);
					bmp = MakeBmp.CreateBitmap(temp, outW, outH, -1.0f, infos[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}

				if (bmp != null) {
					out = filter.moreBeauteUser(bmp.copy(Config.ARGB_8888, true), 90, 70, 45);
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return MakeShowPendant(info, outW, outH);
		}

		@Override
		public void SelectPendant(int index)
		{
		}

		@Override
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
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// Unlike MakeOutputImg it applies no filter; filtering for display happens in the
			// worker's SHOW case.
			Bitmap bmp = null;
			if (info != null) {
				if (info instanceof Bitmap) {
					bmp = (Bitmap) info;
				}
				else {
					RotationImg[] infos = (RotationImg[]) info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1f, frW, frH);
					bmp = MakeBmp.CreateBitmap(temp, frW, frH, -1.0f, infos[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}
			}
			return bmp;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// info is a drawable id (Integer) or a ready Bitmap. Ids are decoded with rotation 0
			// and bounded by frW and frH.
			Bitmap bmp = null;
			if (info != null) {
				if (info instanceof Bitmap) {
					bmp = (Bitmap) info;
				}
				else {
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1f, frW, frH);
					bmp = MakeBmp.CreateBitmap(temp, -1, -1, -1.0f, 0, Config.ARGB_8888);
					temp.recycle();
				}
			}
			return bmp;
		}

	};

}
