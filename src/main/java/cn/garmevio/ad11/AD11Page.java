/*
 * A photo-editing page built as a FrameLayout: it lays out a tiled background, a slide-up resource
 * box, an alpha seek bar with a percent label, and a bottom bar with cancel, ok and two chooser
 * icons. Each constructor runs InitData, which reads screen metrics, builds the fade animations
 * and starts a worker HandlerThread, and then InitUI, which creates the views from those values.
 * setImages checks the input files, creates the makeup view and sets m_uiEnabled. Until then the
 * click and box callbacks return early. Picking an item in the box adds it as a pendant on the
 * makeup view and hides the box. onClose quits the worker thread.
 */
package cn.garmevio.ad11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.ad17.AD17Box;
import cn.garmevio.makeup.MakeupResMgr;
import cn.garmevio.makeup.MakeupViewV5;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;

import my.zaldeZo.DecorateInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.ResBoxComponent;

public class AD11Page extends FrameLayout implements IPage {

	//图片处理相关
	private MakeupViewV5 m_view;
	private RotationImg [] m_infos; //当前要修饰的图片路径
	/**
	 * Working area for the makeup view: the full screen width, and the screen height less the
	 * bottom bar. Both are set once in InitData and passed to MakeupViewV5 in setImages.
	 */
	private int m_frW;
	private int m_frH;
	
	private FrameLayout m_bottomBarFr;
	private int m_bottomBarHeight; //底部条的高度
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private LinearLayout m_chooseFr;
	private LinearLayout m_resFr; //展示资源框
	private AD17Box m_boxCtrl; //资源控制包含盒子
	private FrameLayout m_seekbarFr; //拖动调擦框
	private SeekBar m_seekbar; //拖动调节条
	private TextView m_alphaNum; //显示强度数值
	
	private ImageView m_lips; //嘴唇
	private ImageView m_filter; //滤镜
	
	/**
	 * Starts false and is set to true only by setImages. The seek bar and box callbacks check it,
	 * and so ignore input until images are supplied.
	 */
	private boolean m_uiEnabled; //UI界面是否可用标志
	
	private ArrayList<DynamicListV5.ItemInfo> m_mouths; //口红道具列表
	private ArrayList<DynamicListV5.ItemInfo> m_filters; //滤镜道具列表
	
	private HandlerThread m_imageThread;
	private Handler m_imageHandler;
	private Handler m_UIHandler;
	
	public static final int MOUTH1 = 33;
	public static final int MOUTH2 = 35;
	public static final int MOUTH3 = 36;
	public static final int MOUTH4 = 39;
	public static final int MOUTH5 = 101;
	public static final int MOUTH6 = 67;
	public static final int MOUTH7 = 118;
	public static final int MOUTH8 = 41;
	
	/**
	 * Animations 1 and 3 wait 2000 ms and then fade over 500 ms, to 0.35 for the seek bar and 0.6
	 * for the label. Animations 2 and 4 jump straight to those levels. Every one uses fillAfter,
	 * so the faded alpha stays after it ends.
	 */
	private AlphaAnimation m_alphaAnimation1;
	private AlphaAnimation m_alphaAnimation2;
	private AlphaAnimation m_alphaAnimation3;
	private AlphaAnimation m_alphaAnimation4;
		
	public AD11Page(Context context) {
		super(context);
		InitData();
		InitUI();
	}
	
	public AD11Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}
	
	public AD11Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData();
		InitUI();
	}
	
	private void InitData()
	{
		// The context is cast to Activity, so building this view from any other kind of Context
		// throws ClassCastException. The screen fields read just below are filled in by this call.
		ShareData.InitData((Activity)this.getContext());
		
		m_bottomBarHeight = ShareData.PxToDpi(80);
		m_frW = ShareData.m_screenWidth;
		m_frH = ShareData.m_screenHeight - m_bottomBarHeight;
		
		// This list is replaced by the empty list that SetMouth creates at the end of InitData.
		m_mouths = MakeupResMgr.GetRes(MakeupType.MOUTH);
		
		m_alphaAnimation1 = new AlphaAnimation(1.0f, 0.35f);
		m_alphaAnimation1.setDuration(500);
	
		m_alphaAnimation1.setStartOffset(2000);
		m_alphaAnimation1.setFillAfter(true);
		
		m_alphaAnimation2 = new AlphaAnimation(0.35f, 0.35f);
		m_alphaAnimation2.setDuration(1);
	
		m_alphaAnimation2.setFillAfter(true);
		
		m_alphaAnimation3 = new AlphaAnimation(1.0f, 0.6f);
		m_alphaAnimation3.setDuration(500);
	
		m_alphaAnimation3.setStartOffset(2000);
		m_alphaAnimation3.setFillAfter(true);
		
		m_alphaAnimation4 = new AlphaAnimation(0.6f, 0.6f);
		m_alphaAnimation4.setDuration(1);

		m_alphaAnimation4.setFillAfter(true);
		
		//子线程
		m_imageThread = new HandlerThread("ad11_thread");
		m_imageThread.start();
		// getLooper waits until the started thread has its looper ready. Both handlers have empty
		// handleMessage bodies, so any message sent to them is dropped.
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
			}
		};
		
		//主线程
		m_UIHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
			}
		};
		
		SetMouth();
	}
		
	private void InitUI()
	{	
		//底层背景,平铺模式
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
		// Only the X axis is set to REPEAT. Y keeps the BitmapDrawable default and is not tiled.
		BitmapDrawable tile = new BitmapDrawable(getResources(), bm);
		tile.setTileModeX(Shader.TileMode.REPEAT);
		setBackgroundDrawable(tile);
		
		m_boxCtrl = new AD17Box(getContext(), m_boxCallback);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi(380));
		fl.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight-2; //去掉底部1px间隙
		m_boxCtrl.setLayoutParams(fl);
		m_boxCtrl.setVisibility(View.GONE);
		addView(m_boxCtrl);
		
		m_seekbarFr = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		// The frame sits three bar heights above the bottom edge, above the resource box. It
		// starts GONE.
		fl.bottomMargin = m_bottomBarHeight * 3;
		m_seekbarFr.setLayoutParams(fl);
		m_seekbarFr.setVisibility(View.GONE);
		addView(m_seekbarFr);
		
		m_seekbar = new SeekBar(getContext());
		m_seekbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.photofactory_alpha_seekbar));
		m_seekbar.setProgressDrawable(new ColorDrawable(0x00000000));
		m_seekbar.setThumb(getResources().getDrawable(R.drawable.photofactory_alpha_thumb_no_color));
		m_seekbar.setPadding(ShareData.PxToDpi(27), 0, ShareData.PxToDpi(27), 0);
		m_seekbar.setMinimumHeight(ShareData.PxToDpi(94));
		// Progress runs from 0 to 80. Every handler adds 20 to it, giving the 20–100 scale that
		// GetAlphaLevel and SetColorAlphaValue expect.
		m_seekbar.setMax(80);
		fl = new FrameLayout.LayoutParams((int)(ShareData.m_screenWidth * 0.9F), FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;		
		m_seekbar.setLayoutParams(fl);
		addView(m_seekbar);
		m_seekbar.setOnSeekBarChangeListener(m_faceValueChange);
		
		m_seekbar.clearAnimation();
		// The bar starts already dimmed to 0.35 through the instant animation, instead of waiting
		// out the 2 s delayed fade.
		m_seekbar.startAnimation(m_alphaAnimation2);
		
		m_alphaNum = new TextView(getContext());
		m_alphaNum.setBackgroundResource(R.drawable.photofactory_alpha_thumb);
		m_alphaNum.setTextColor(0xff245907);
		m_alphaNum.getPaint().setFakeBoldText(true); //设置加粗
		m_alphaNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		m_alphaNum.setPadding(0, ShareData.PxToDpi(18), 0,0);
		m_alphaNum.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// m_alphaNum must already exist here, because this call sets its layout params and text.
		// Position 100 places it at the right end and shows "100%".
		SetColorAlphaValue(100);
		m_seekbarFr.addView(m_alphaNum);
		
		m_resFr = new LinearLayout(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT|Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(fl);
		m_resFr.setOrientation(LinearLayout.HORIZONTAL);
		m_resFr.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The box consumes every touch, so touches do not fall through to the views
				// beneath it.
				return true;
			}
		});
		m_resFr.setVisibility(View.GONE);
		addView(m_resFr);	
		
		//底部条
		m_bottomBarFr = new FrameLayout(getContext());
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
		m_bottomBarFr.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		addView(m_bottomBarFr);
		
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// The margin is scaled by m_resScale, not by PxToDpi as the other sizes are.
		fl.leftMargin = (int)(5.0f * ShareData.m_resScale);
		m_cancelBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		
		//资源选择条
		m_chooseFr = new LinearLayout(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_chooseFr.setOrientation(LinearLayout.HORIZONTAL);
		m_bottomBarFr.addView(m_chooseFr, fl);
		
		m_lips = new ImageView(getContext());
		LinearLayout.LayoutParams ll;
		ll = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		m_chooseFr.addView(m_lips, ll);
		
		m_filter = new ImageView(getContext());
		ll = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_VERTICAL;
		ll.leftMargin = Utils.getRealPixel(30);
		m_chooseFr.addView(m_filter, ll);
		
		//确定按钮
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = (int)(5.0f * ShareData.m_resScale);
		m_okBtn.setLayoutParams(fl);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
	}
	
	//初始化口红列表(为空)
	private void SetMouth()
	{
		m_mouths = new ArrayList<DynamicListV5.ItemInfo>();  
	}
	
	/**
	 * The label's left margin follows the thumb: p = p_pos - 20 moves it over 0.9 of the screen
	 * width less PxToDpi(54), shifted by a 5% inset less PxToDpi(20). For example, p_pos 100 gives
	 * p 80, so the margin is 0.95 × width − PxToDpi(54) − PxToDpi(20). The text uses the snapped
	 * level, so 57 shows "60%".
	 */
	private void SetColorAlphaValue(int p_pos)
	{
		float p = p_pos - 20;
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(94), FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.leftMargin = (int)((ShareData.m_screenWidth * 0.9 - ShareData.PxToDpi(54)) * p / 80.0 + ShareData.m_screenWidth * 0.05F - ShareData.PxToDpi(20));
		
		m_alphaNum.setLayoutParams(fl);
		m_alphaNum.setText(20 + 10 * GetAlphaLevel(p_pos) + "%");
		
	}
	
	/**
	 * Maps a 20–100 position to a level from 0 to 8. Input outside that range is treated as 100,
	 * which gives level 8. The buckets are ≤25→0, then steps of 10 with exclusive upper bounds
	 * (26–34→1, … 85–94→7), and 95 or more →8.
	 */
	private int GetAlphaLevel(int p_pos)
	{
		int pos;
		if(p_pos < 20 || p_pos > 100)
		{
			p_pos = 100;
		}
		
		if(p_pos <= 25)
		{
			pos = 0;
		}
		else if(p_pos < 35)
		{
			pos = 1;
		}
		else if(p_pos < 45)
		{
			pos = 2;
		}
		else if(p_pos < 55)
		{
			pos = 3;
		}
		else if(p_pos < 65)
		{
			pos = 4;
		}
		else if(p_pos < 75)
		{
			pos = 5;
		}
		else if(p_pos < 85)
		{
			pos = 6;
		}
		else if(p_pos < 95)
		{
			pos = 7;
		}
		else
		{
			pos = 8;
		}
		
		return pos;
	}
	
	private void SetColorAlpha2UI(int p_pos)
	{
		// Out-of-range input falls back to 100, the same as in GetAlphaLevel, so the progress set
		// below always stays within 0–80.
		if (p_pos < 20 || p_pos > 100) {
			p_pos = 100;
		}
		m_seekbar.setProgress(p_pos - 20);
		SetColorAlphaValue(p_pos);
	}
	
	private OnClickListener m_btnListener = new OnClickListener() {
		public void onClick(View v) {

			// Does nothing until setImages has both enabled the UI and created m_view.
			if(m_uiEnabled == false || m_view == null) return;
			
			if(v == m_lips)
			{
				// Loads the list into the box from index 0. If the box is hidden it slides in;
				// otherwise the click goes through OnBoxBtn, which slides it out, so repeated
				// clicks toggle the box.
				m_boxCtrl.m_box.SetData(m_mouths, 0);
				if(m_boxCtrl.getVisibility() == View.GONE)SetResBoxState(true,true);
				else 
				{
					m_boxCallback.OnBoxBtn(null);
				}
			}
			else if(v == m_filter)
			{
				m_boxCtrl.m_box.SetData(m_filters, 0);
				if(m_boxCtrl.getVisibility() == View.GONE)SetResBoxState(true,true);
				else 
				{
					m_boxCallback.OnBoxBtn(null);
				}
			}
		}
	};
	
	private SeekBar.OnSeekBarChangeListener m_faceValueChange = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(m_uiEnabled == false) return;
			int progress = seekBar.getProgress();
			// Snaps the thumb to the nearest level step. For example, progress 37 gives 57, which
			// is level 4 and position 60, so SetColorAlpha2UI moves the progress to 40 and shows
			// "60%".
			int pos = 20+ 10 * GetAlphaLevel(20+progress);
			SetColorAlpha2UI(pos);
			// clearAnimation before each start restarts the 2 s delayed fade from full opacity.
			m_seekbar.clearAnimation();
			m_seekbar.startAnimation(m_alphaAnimation1);
			m_alphaNum.clearAnimation();
			m_alphaNum.startAnimation(m_alphaAnimation3);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops any running fade while the thumb is dragged. The label moves to the current
			// position straight away.
			m_seekbar.clearAnimation();
			m_alphaNum.clearAnimation();
			int progress = seekBar.getProgress();
			SetColorAlphaValue(20 + progress);
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(fromUser == true && m_uiEnabled == true)
			{
				SetColorAlphaValue(20 + progress);
			}
		}
	};
	
	private ResBoxComponent.BoxCallback m_boxCallback = new ResBoxComponent.BoxCallback() {

		@Override
		public void OnItemDown(ItemBoxV3 p_sender, ItemBoxV3.Item p_item) {}

		@Override
		public void OnItemClick(ItemBoxV3 p_sender, ItemBoxV3.Item p_item) {
			if(m_uiEnabled == false) return;
			// Mouth pendants are removed before the new one is added, so each pick replaces the
			// previous lips pendant instead of stacking on it.
			m_view.DeletePendant2Type(MakeupType.MOUTH.GetValue()); //清除控件编辑队列
			SetSelItemByUri((DecorateInfo)p_item.m_info.m_ex);
			// Hides the box without the slide animation, unlike OnBoxBtn.
			SetResBoxState(false, false);
		}

		@Override
		public void OnItemUp(ItemBoxV3 p_sender, ItemBoxV3.Item p_item) {}
		

		@Override
		public void UpdatePageNum(ItemBoxV3 p_sender, int p_page, int p_count) {
			if(m_boxCtrl != null)m_boxCtrl.UpdatePageNum(p_page, p_count);
		}

		@Override
		public void OnBoxBtn(View p_sender) {
			if(m_uiEnabled == false) return;
			SetResBoxState(false, true);
		}
	};

	private void SendColorMsg()
	{
				
	}
	
	private void SetSelItemByUri(DecorateInfo p_item)
	{		
		// A null item adds nothing, but the view is still refreshed. m_view must already exist,
		// which means setImages must have run.
		if(p_item != null)ItemProcess(p_item);
		
		m_view.UpdateUI();
	}
	
	/**
	 * Adds the decoration as a pendant with the boolean set to false and selects it. For any
	 * target type except TATTOO, it adds a second pendant with true, and that second one ends up
	 * selected. flag is never changed, so the method returns true on every path.
	 */
	private boolean ItemProcess(DecorateInfo p_item)
	{
		boolean flag = true;
		int pendantId;
		MakeupResMgr.MyDecorateInfo info = new MakeupResMgr.MyDecorateInfo(p_item, false);
		pendantId = m_view.AddPendant(info, null);			
		m_view.SetSelPendant(pendantId);
		
		//其他程序编辑准备
		if(flag == true && MakeupResMgr.GetTargetType(p_item) != MakeupType.TATTOO)
		{
			pendantId = m_view.AddPendant(new MakeupResMgr.MyDecorateInfo(p_item, true), null);			
			m_view.SetSelPendant(pendantId);
		}
		
		return flag;
	}
	
	private void SetResBoxState(boolean p_shows, boolean p_llAnim)
	{
		m_boxCtrl.clearAnimation();
		int start = 0, end = 0;
		if(p_shows == true)
		{
			m_boxCtrl.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;
		}
		else
		{
			m_boxCtrl.setVisibility(View.GONE);
			start = 0;
			end = 1;
		}
		
		if(p_llAnim == true)
		{
			AnimationSet as = new AnimationSet(true);
			{
				TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
				ta.setDuration(350);
				as.addAnimation(ta);
			}
			m_boxCtrl.startAnimation(as);
		}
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
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) { return false; }

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) { return false; }

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) { return false; }
	
	@Override
	public void onClose() {
		// Stops the worker looper. After this, messages posted to m_imageHandler are not
		// delivered.
		m_imageThread.quit();
	}
	
	@Override
	public void onRestore() {}

	@Override
	public boolean onBack() {
		return false;
	}
	
	/**
	 * Throws RuntimeException for a null or empty array, or when any element has a null pic or a
	 * file that does not exist. A null element throws NullPointerException instead. The array
	 * reference is kept as it is, a new MakeupViewV5 sized to the working area is created on every
	 * call, and input is then enabled.
	 */
	public void setImages(RotationImg[] p_imgPaths)
	{
		if(p_imgPaths == null || p_imgPaths.length <= 0)
		{
			throw new RuntimeException("MyLog--Input path is null!");
		}
		
		int len = p_imgPaths.length;
		for(int i = 0; i < len; i++)
		{
			if(p_imgPaths[i].pic == null
						|| !new File(p_imgPaths[i].pic).exists())
			{
				throw new RuntimeException("MyLog--Input path is null!");
			}
		}

		m_infos = p_imgPaths;
		m_view = new MakeupViewV5((Activity)getContext(), m_frW, m_frH);	
		m_uiEnabled = true;
	}
}
