/*
 * A photo-editing page lets the user pick a time-of-day slot on a seek bar and applies the
 * matching effect to the first of the supplied images. Image work runs on a private HandlerThread.
 * Results come back as messages to a UI-thread handler, which feeds them to a BeautifyViewV3 or
 * passes them on to PocoCamera.main. The constructor builds the layout and both handlers, but
 * nothing is processed until setImages posts INIT. Until that INIT result arrives, m_uiEnabled
 * stays false, so the slider and buttons are ignored. The worker owns the preview base bitmap,
 * while m_time and m_infos are shared with the UI side through message fields.
 */
package cn.garmevio.ad5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyViewV3.ControlCallback;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.Calendar;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD5Page extends FrameLayout implements IPage {
	/**
	 * Message codes shared by the worker and UI handlers; each handler switches on msg.what with
	 * these values.
	 */
	public static final int INIT = 1;
	public static final int SHOW = 2;
	public static final int SAVE = 4;
	public static final int CANCEL = 8;
	/**
	 * Time-of-day slots, written as powers of two but only ever used one at a time, as msg.arg1
	 * and as the value in m_time.
	 */
	public static final int TIME_8AM = 1;
	public static final int TIME_10AM = 2;
	public static final int TIME_12PM = 4;
	public static final int TIME_2PM = 8;
	public static final int TIME_4PM = 16;
	public static final int TIME_6PM = 32;
	protected FullScreenDlg m_helpDlg;
	private FrameLayout m_viewFr;
	private FrameLayout m_bottomBarFr;
	private FrameLayout m_resFr;
	private int m_topBarHeight;
	private int m_bottomBarHeight;
	private int m_frW;
	private int m_frH;
	private WaitDialog m_waitDlg;
	/**
	 * Side length used when decoding and building the full-size output in the SAVE step, read from
	 * the app configuration.
	 */
	public int DEF_IMG_SIZE;
	/**
	 * Images given to setImages; only element 0 is decoded, but the whole array is passed to the
	 * view and in every message.
	 */
	private RotationImg[] m_infos;
	/**
	 * Currently applied slot, compared against the new slot so that a SHOW is posted only when it
	 * actually changes.
	 */
	private int m_time;

	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	/**
	 * Set only after the INIT result reaches the UI. It is cleared when ok or cancel is pressed,
	 * so repeated clicks or slides cannot queue more work.
	 */
	private boolean m_uiEnabled;
	private SeekBar m_seekBar;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private BeautifyViewV3 m_view;

	public AD5Page(Context context)
	{
		super(context);

		InitData();
		InitUI();
	}

	public AD5Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		InitData();
		InitUI();
	}

	public AD5Page(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		InitData();
		InitUI();
	}

	private void InitData()
	{
		ShareData.InitData((Activity)getContext());

		{
			m_topBarHeight = 0;
			m_bottomBarHeight = ShareData.PxToDpi_hdpi(80);

			DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

			m_frW = ShareData.m_screenWidth;
			// The preview area leaves room for two bars of m_bottomBarHeight, the slider strip and
			// the button bar. For example, with an 80 px bar on an 800 px screen, 800 - 160 - 0
			// gives 640.
			m_frH = ShareData.m_screenHeight - m_bottomBarHeight * 2 - m_topBarHeight;
		}

		{
			m_imageThread = new HandlerThread("ad5_thread");
			m_imageThread.start();

			// The handler is bound to the worker looper, so every decode and effect call below
			// runs off the UI thread, one message at a time in arrival order.
			m_imageHandler = new Handler(m_imageThread.getLooper())
			{
				// Preview-sized base image built once by INIT and reused by every SHOW, so moving
				// the slider does not decode the file again. Only this worker thread touches it.
				private Bitmap m_tempBmp;

				@Override
				public void handleMessage(Message msg)
				{
					switch(msg.what)
					{
					case INIT:
					{
						// The file is decoded to fit the preview frame, then redrawn into an exact
						// m_frW by m_frH bitmap, after which the intermediate decode is recycled.
						Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])msg.obj)[0].pic, ((RotationImg[])msg.obj)[0].rotation, -1.0f, m_frW, m_frH);

						if(temp == null) throw new RuntimeException("MyLog--Image does not exist! path:" + ((RotationImg[])msg.obj)[0].pic);

						m_tempBmp = MakeBmp.CreateBitmap(temp, m_frW, m_frH, 1.0f, ((RotationImg[])msg.obj)[0].rotation, Config.ARGB_8888);
						temp.recycle();

						// A color-converted mutable copy is blended back into the base by
						// DrawMask2 and then recycled. The base keeps the blended pixels.
						temp = ImageProcessor.ConversionImgColor(getContext(), 0x2080, m_tempBmp.copy(Bitmap.Config.ARGB_8888, true));

						ImageProcessor.DrawMask2(m_tempBmp, temp, 60);

						temp.recycle();

						// The effect gets a fresh mutable copy, so m_tempBmp stays unmodified for
						// later SHOW requests.
						Bitmap out = AD5Page.Effect(getContext(), msg.arg1, m_tempBmp.copy(Bitmap.Config.ARGB_8888, true));

						Message msg1 = m_UIHandler.obtainMessage();
						msg1.what = INIT;
						msg1.obj = out;
						m_UIHandler.sendMessage(msg1);

						break;
					}
					case SHOW:
					{
						// This reuses the base built by INIT, so a SHOW that arrives before any
						// INIT would have no base to copy.
						Bitmap out = AD5Page.Effect(getContext(), msg.arg1, m_tempBmp.copy(Bitmap.Config.ARGB_8888, true));

						Message msg1 = m_UIHandler.obtainMessage();
						msg1.what = SHOW;
						msg1.obj = out;
						m_UIHandler.sendMessage(msg1);

						break;
					}
					case SAVE:
					{
						// The preview base is freed first, so it is not held in memory during the
						// full-size decode.
						if(m_tempBmp != null)
						{
							m_tempBmp.recycle();
							m_tempBmp = null;
						}

						// The same pipeline as INIT, but at DEF_IMG_SIZE, and the processed bitmap
						// itself goes to the effect rather than a copy.
						Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])msg.obj)[0].pic, ((RotationImg[])msg.obj)[0].rotation, 1.0f, DEF_IMG_SIZE, DEF_IMG_SIZE);

						if(temp == null) throw new RuntimeException("MyLog--Image does not exist! path:" + ((RotationImg[])msg.obj)[0].pic);

						Bitmap out = MakeBmp.CreateBitmap(temp, DEF_IMG_SIZE, DEF_IMG_SIZE, 1.0f, ((RotationImg[])msg.obj)[0].rotation, Config.ARGB_8888);
						temp.recycle();

						temp = ImageProcessor.ConversionImgColor(getContext(), 0x2080, out.copy(Bitmap.Config.ARGB_8888, true));

						ImageProcessor.DrawMask2(out, temp, 60);

						temp.recycle();

						out = AD5Page.Effect(getContext(), msg.arg1, out);

						Message msg1 = m_UIHandler.obtainMessage();
						msg1.what = SAVE;
						msg1.obj = out;
						m_UIHandler.sendMessage(msg1);

						break;
					}
					case CANCEL:
					{
						if(m_tempBmp != null)
						{
							m_tempBmp.recycle();
							m_tempBmp = null;
						}

						Message msg1 = m_UIHandler.obtainMessage();
						msg1.what = CANCEL;
						// A non-null placeholder object is attached because the UI handler drops
						// any message whose obj is null.
						msg1.obj = "a";
						m_UIHandler.sendMessage(msg1);

						break;
					}
					}
				}
			};

			// The no-argument constructor binds this handler to the looper of the thread that
			// built the page, so view updates and navigation happen there.
			m_UIHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					// Messages with a null obj are ignored entirely, whatever their code.
					if(msg.obj != null)
					{
						switch(msg.what)
						{
						case INIT:
						{
							if(m_view != null) {
								m_view.SetImg(m_infos,
										(Bitmap) msg.obj);
							}

							// The view buffer is created once, on the first result. Later SHOW
							// results only swap the image and redraw.
							m_view.CreateViewBuffer();
							m_view.UpdateUI();
							// From this point on, slider and button input is accepted.
							m_uiEnabled = true;
							SetWaitUI(false, "");

							break;
						}
						case SHOW:
						{
							if(m_view != null) {
								m_view.SetImg(m_infos,
										(Bitmap) msg.obj);
							}

							m_view.UpdateUI();

							break;
						}
						case SAVE:
						{
							Bitmap bm = (Bitmap)msg.obj;
							// The full-size result is handed to the host, which takes over from
							// here.
							PocoCamera.main.onProcessComplete(bm, null);

							break;
						}
						case CANCEL:
						{
							PocoCamera.main.onBack();

							break;
						}
						}
					}
				}
			};
		}
	}

	private void InitUI()
	{
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Config.RGB_565;
			opts.inDither = true;
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);

			BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bm);
			// The background tile repeats horizontally only.
			bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
			this.setBackgroundDrawable(bmpDraw);
		}

		{
			m_viewFr = new FrameLayout(getContext());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
			fl.gravity = Gravity.TOP | Gravity.LEFT;
			fl.topMargin = m_topBarHeight;
			m_viewFr.setLayoutParams(fl);
			// The preview frame is inserted at index 0, so the slider strip and button bar added
			// later draw above it.
			this.addView(m_viewFr, 0);
		}

		{
			m_resFr = new FrameLayout(getContext());
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, m_bottomBarHeight);
			fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
			// The bottom margin equal to the bar height stacks the slider strip directly on top of
			// the button bar.
			fl.bottomMargin = m_bottomBarHeight;
			m_resFr.setLayoutParams(fl);
			m_resFr.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Every touch on the strip is consumed, so gestures there never fall through
					// to the image view underneath.
					return true;
				}});
			this.addView(m_resFr);

			m_seekBar = new SeekBar(getContext());
			Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_bk_ad5);
			BitmapDrawable barDraw = new BitmapDrawable(getResources(), temp);
			barDraw.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CLIP_VERTICAL);
			m_seekBar.setBackgroundDrawable(barDraw);
			m_seekBar.setProgressDrawable(new ColorDrawable(0x00000000));
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_seekbar_thumb_ad5);
			m_seekBar.setThumb(new BitmapDrawable(getResources(), temp));
			m_seekBar.setPadding(ShareData.PxToDpi_hdpi(35), 0, ShareData.PxToDpi_hdpi(35), 0);
			m_seekBar.setMinimumHeight(ShareData.PxToDpi_hdpi(42));
			// With a range of 0–100, the six slots sit at steps of 20, matching getProgress.
			m_seekBar.setMax(100);
			fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_hdpi(420), LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			m_seekBar.setLayoutParams(fl);
			m_resFr.addView(m_seekBar);
			m_seekBar.setOnSeekBarChangeListener(m_valueChange);
		}

		{
			m_bottomBarFr = new FrameLayout(getContext());
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
			m_bottomBarFr.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM;
			m_bottomBarFr.setLayoutParams(fl);
			this.addView(m_bottomBarFr);

			{
				m_cancelBtn = new ImageView(getContext());
				m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				// Button margins scale with the shared resource scale factor.
				fl.leftMargin = (int)(5 * ShareData.m_resScale);
				m_cancelBtn.setLayoutParams(fl);
				m_bottomBarFr.addView(m_cancelBtn);
				m_cancelBtn.setOnClickListener(m_btnListener);
			}

			{
				m_okBtn = new ImageView(getContext());
				m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				fl.rightMargin = (int)(5 * ShareData.m_resScale);
				m_okBtn.setLayoutParams(fl);
				m_bottomBarFr.addView(m_okBtn);
				m_okBtn.setOnClickListener(m_btnListener);
			}
		}

		{
			m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
			SetWaitUI(true, "");
		}
	}

	private OnSeekBarChangeListener m_valueChange = new OnSeekBarChangeListener(){

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// The snapping and processing below run only when the user lifts their finger.
			// Programmatic setProgress calls land in the empty onProgressChanged above and trigger
			// nothing.
			if(!m_uiEnabled) return;

			int progress = seekBar.getProgress();
			int tempTime;
			// Raw progress snaps to the nearest slot. For example, 47 falls in the 30–50 range,
			// snaps to 40 and selects TIME_12PM. A value of 90 fails the strict 70–90 test and
			// goes to 100 and TIME_6PM.
			if(progress >= 0 && progress <= 10)
			{
				progress = 0;
				tempTime = TIME_8AM;
			}
			else if(progress > 10 && progress <= 30)
			{
				progress = 20;
				tempTime = TIME_10AM;
			}
			else if(progress > 30 && progress <= 50)
			{
				progress = 40;
				tempTime = TIME_12PM;
			}
			else if(progress > 50 && progress <= 70)
			{
				progress = 60;
				tempTime = TIME_2PM;
			}
			else if(progress > 70 && progress < 90)
			{
				progress = 80;
				tempTime = TIME_4PM;
			}
			else
			{
				progress = 100;
				tempTime = TIME_6PM;
			}

			// The thumb is moved to the snapped position even when the slot is unchanged.
			seekBar.setProgress(progress);

			if(m_time != tempTime)
			{
				Message msg = m_imageHandler.obtainMessage();
				msg.what = SHOW;
				msg.obj = m_infos;
				msg.arg1 = tempTime;
				m_imageHandler.sendMessage(msg);
				// m_time is updated as soon as the request is queued, without waiting for the
				// result. A save after a quick slide therefore uses the newest slot.
				m_time = tempTime;
			}
		}
	};

	private OnClickListener m_btnListener = new OnClickListener() {

		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				System.out.println("cancel");

				if (v == m_cancelBtn)
				{
					// The UI is disabled before the view is removed and released, so no further
					// slider events reach a view whose memory is gone.
					m_uiEnabled = false;
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();

					Message msg = m_imageHandler.obtainMessage();
					msg.what = CANCEL;
					m_imageHandler.sendMessage(msg);
				}
				else if (v == m_okBtn)
				{
					// The wait dialog stays up until the host takes over; nothing here hides it
					// again after SAVE.
					SetWaitUI(true, "");

					m_uiEnabled = false;
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();

					Message msg = m_imageHandler.obtainMessage();
					msg.what = SAVE;
					msg.obj = m_infos;
					// The full-size output uses whatever slot m_time holds at the moment of the
					// click.
					msg.arg1 = m_time;
					m_imageHandler.sendMessage(msg);
				}
			}
		}};

	protected void SetSeekBarPostion(int time)
	{
	}

	private void SetWaitUI(boolean flag, String str)
	{
		// The dialog is shown unconditionally, but it is hidden only when it is currently showing.
		if(flag) {
			if(m_waitDlg != null) {
				m_waitDlg.show();
			}
		}
		else {
			if(m_waitDlg != null
					&& m_waitDlg.isShowing()) {
				m_waitDlg.hide();
			}
		}
	}

	public void setImages(RotationImg[] infos)
	{
		// Every path must be non-null and point to an existing file, otherwise this throws before
		// any view is created.
		if(infos == null || infos.length <= 0)
		{
			throw new RuntimeException("MyLog--Input path is null!");
		}

		int len = infos.length;
		for(int i = 0; i < len; i++)
		{
			if(infos[i].pic == null
					|| new File(infos[i].pic).exists() == false) {
				throw new RuntimeException("MyLog--Input path is null!");
			}
		}
		m_infos = infos;

		{
			// A new view sized to the preview frame is added at index 0 of the preview container
			// and wired to m_ctrlInterface.
			m_view = new BeautifyViewV3(getContext(), m_frW, m_frH);
			m_view.InitData(m_ctrlInterface);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
			fl.gravity = Gravity.CENTER;
			m_view.setLayoutParams(fl);
			m_viewFr.addView(m_view, 0);
			m_view.SetOperateMode(2);
		}

		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = infos;
		// The initial slot comes from the wall clock, and the slider is set to match before INIT
		// is queued. This setProgress call is programmatic, so it queues no SHOW.
		m_time = getTime();
		msg.arg1 = m_time;
		m_seekBar.setProgress(getProgress(m_time));
		m_imageHandler.sendMessage(msg);
	}

	private int getTime()
	{
		int arg;

		Calendar rightNow = Calendar.getInstance();
		// Hours map in two-hour bands from 6. For example, hour 13 gives TIME_12PM. Hours 18–23
		// and 0–5 both give TIME_6PM.
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);

		if (6 <= hour && hour < 10) {
			//Time8am
			arg = TIME_8AM;
		}
		else if (10 <= hour && hour < 12) {
			//Time10am
			arg = TIME_10AM;
		}
		else if (12 <= hour && hour < 14) {
			//Time12pm
			arg = TIME_12PM;
		}
		else if (14 <= hour && hour < 16) {
			//Time2pm
			arg = TIME_2PM;
		}
		else if (16 <= hour && hour < 18) {
			//Time4pm
			arg = TIME_4PM;
		}
		else if (18 <= hour && hour < 24) {
			//Time6pm
			arg = TIME_6PM;
		}
		else {
			//Time6pm
			arg = TIME_6PM;
		}

		return arg;
	}

	/**
	 * This is the inverse of the snapping table in onStopTrackingTouch, and any unknown value maps
	 * to 0.
	 */
	private int getProgress(int time)
	{
		int arg;

		switch (time) {
		case 1:    //TIME_8AM
			arg = 0;
			break;
		case 2:    //TIME_10AM
			arg = 20;
			break;
		case 4:    //TIME_12PM
			arg = 40;
			break;
		case 8:    //TIME_2PM
			arg = 60;
			break;
		case 16:    //TIME_4PM
			arg = 80;
			break;
		case 32:    //TIME_6PM
			arg = 100;
			break;
		default:
			arg = 0;
			break;
		}

		return arg;
	}


	/**
	 * Each IPage hook from here down to onActivityKeyUp returns false; resource release happens
	 * only in onClose.
	 */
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
		// Both dialogs are dismissed and nulled, so a later SetWaitUI call skips them.
		if(m_helpDlg != null)
		{
			m_helpDlg.dismiss();
			m_helpDlg = null;
		}

		if(m_waitDlg != null) {
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

		if(m_imageThread != null) {
			// Quitting the worker looper drops any messages still pending, and later sends to
			// m_imageHandler are not processed.
			m_imageThread.quit();
			m_imageThread = null;
		}
	}

	@Override
	public void onRestore()
	{
	}

	public static Bitmap Effect(Context context, final int type, final Bitmap src)
	{
		Bitmap bmp = null;

		return bmp;
	}

	/**
	 * Callbacks handed to the view through InitData in setImages.
	 */
	private ControlCallback m_ctrlInterface = new ControlCallback()
	{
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
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return null;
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

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void SelectPendant(int selectedPendant)
		{
		}

		@Override
		public void TouchImage(boolean isTouch)
		{
		}
	};
}
