/*
 * Shows a photo as a looping GIF preview with one of three overlay animations and saves the result
 * as a GIF file. The constructor builds the data and then the views; the page does nothing useful
 * until setImages runs. setImages decodes the first photo and builds a GifFrameMgr with the first
 * animation. Only then does it turn on m_uiEnabled, which the click handler checks before each
 * action. Thumbnail taps rebuild the frame list and hand it back to the GifEditor; OK encodes it
 * to a file, and Cancel goes back.
 */
package cn.garmevio.ad4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.beautify.LoadingV2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import my.Gif.GifEditor;
import my.Gif.GifEncoder;
import my.Gif.GifFrameMgr;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AD4Page extends FrameLayout implements IPage{
	/**
	 * Set by setImages; only the first element is read.
	 */
	private RotationImg [] m_infos;
	
	/**
	 * Preview view, sized to the screen height less both bar heights.
	 */
	private GifEditor m_view;
	private FrameLayout m_viewFr;
	private FrameLayout m_bottomBar;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	private LinearLayout m_resFr;
	private ImageView m_btn1;
	private ImageView m_btn2;
	private ImageView m_btn3;
	
	private ArrayList<int []> m_ress;
	/**
	 * Photo decoded at 330x440; it is always the first frame of whichever animation is shown, and
	 * it is reused on every thumbnail tap.
	 */
	private Bitmap m_bmp;
	
	/**
	 * Null until setImages runs. The click handler is safe from it only because m_uiEnabled is
	 * still false before then.
	 */
	GifFrameMgr m_mgr;
		
	/**
	 * Delay given to the photo frame each time it is added to m_mgr.
	 */
	private final int GIF_TIME = 250;
	
	/**
	 * Both bars are PxToDpi(80) tall. If that converts to 120 on a 1280-high screen, the preview
	 * gets 1280 - 120 - 120 = 1040.
	 */
	private int m_resBarHeight;
	private int m_bottomBarHeight;
	
	/**
	 * Stays false until setImages finishes, so taps before then do nothing.
	 */
	private boolean m_uiEnabled;
	
	private LoadingV2 m_wait;
	
	/**
	 * Created lazily by SetWaitUI on its first call.
	 */
	private LoadingDialogV2 m_loading;
	
	public AD4Page(Context context) 
	{
		super(context);
		// InitData must come first, because InitUI reads the bar heights and the ShareData screen
		// size that it sets.
		InitData();
		InitUI();
	}
	
	
	private void InitData()
	{
		// Casts the context, so this page must be built with an Activity.
		ShareData.InitData((Activity) getContext());
		m_bottomBarHeight = ShareData.PxToDpi(80);
		m_resBarHeight = ShareData.PxToDpi(80);

		// One animation for each of the three buttons, its pictures laid over the photo in turn.
		m_ress = new ArrayList<int []>();
		m_ress.add(new int[]{R.drawable.ad4_gif1_frame1, R.drawable.ad4_gif1_frame2});
		m_ress.add(new int[]{R.drawable.ad4_gif2_frame1, R.drawable.ad4_gif2_frame2});
		m_ress.add(new int[]{R.drawable.ad4_gif3_frame1, R.drawable.ad4_gif3_frame2});
	}
	
	
	private void InitUI()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		Bitmap bk = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bk);
		// Tiles the background horizontally only.
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);	
		this.setBackgroundDrawable(bmpDraw);
		
		m_viewFr = new FrameLayout(getContext());
		LayoutParams lp = new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight - m_bottomBarHeight - m_resBarHeight);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		m_viewFr.setLayoutParams(lp);
		// Index 0 keeps the preview beneath the bars added later.
		this.addView(m_viewFr, 0);
		
		m_view = new GifEditor(getContext());
		m_view.setWidth(ShareData.m_screenWidth);
		m_view.setHeight(ShareData.m_screenHeight - m_bottomBarHeight - m_resBarHeight);
		
		m_viewFr.addView(m_view);
		
		// Progress indicator at the bottom centre of the preview, hidden from the start.
		m_wait = new LoadingV2((Activity) getContext());
		m_wait.SetText("处理中...");
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.bottomMargin = ShareData.PxToDpi(15);
		m_wait.setLayoutParams(lp);
		
		m_wait.setVisibility(GONE);
		
		m_viewFr.addView(m_wait);
		
		
		m_resFr = new LinearLayout(getContext());
		m_resFr.setOrientation(LinearLayout.HORIZONTAL);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, m_resBarHeight);
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// This margin places the thumbnail bar directly above the bottom bar.
		lp.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(lp);
		this.addView(m_resFr);
		
		
		// The three thumbnails share an image and a listener. The handler tells them apart by
		// reference, and button N uses m_ress entry N-1.
		m_btn1 = new ImageView(getContext());
		m_btn1.setScaleType(ImageView.ScaleType.FIT_XY);
		m_btn1.setImageResource(R.drawable.photofactory_sp_frame_89thumb);
		LinearLayout.LayoutParams Linearlp = new LinearLayout.LayoutParams(ShareData.PxToDpi(80), ShareData.PxToDpi(80));
		Linearlp.leftMargin = ShareData.PxToDpi(10);
		m_btn1.setLayoutParams(Linearlp);
		m_resFr.addView(m_btn1);
		m_btn1.setOnClickListener(m_btnListener);
		
		m_btn2 = new ImageView(getContext());
		m_btn2.setScaleType(ImageView.ScaleType.FIT_XY);
		m_btn2.setImageResource(R.drawable.photofactory_sp_frame_89thumb);
		Linearlp = new LinearLayout.LayoutParams(ShareData.PxToDpi(80), ShareData.PxToDpi(80));
		Linearlp.leftMargin = ShareData.PxToDpi(10);
		m_btn2.setLayoutParams(Linearlp);
		m_resFr.addView(m_btn2);
		m_btn2.setOnClickListener(m_btnListener);
		
		m_btn3 = new ImageView(getContext());
		m_btn3.setScaleType(ImageView.ScaleType.FIT_XY);
		m_btn3.setImageResource(R.drawable.photofactory_sp_frame_89thumb);
		Linearlp = new LinearLayout.LayoutParams(ShareData.PxToDpi(80), ShareData.PxToDpi(80));
		Linearlp.leftMargin = ShareData.PxToDpi(10);
		m_btn3.setLayoutParams(Linearlp);
		m_resFr.addView(m_btn3);
		m_btn3.setOnClickListener(m_btnListener);
		
		// Its height comes from its content, not from m_bottomBarHeight.
		m_bottomBar = new FrameLayout(this.getContext());
		bk = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
		m_bottomBar.setBackgroundDrawable(new BitmapDrawable(getResources(), bk));
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(lp);
		this.addView(m_bottomBar);
		
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		// Margin scales with ShareData.m_resScale rather than going through PxToDpi.
		lp.leftMargin = (int)(ShareData.m_resScale * 5);
		m_cancelBtn.setLayoutParams(lp);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		lp.rightMargin = (int)(ShareData.m_resScale * 5);
		m_okBtn.setLayoutParams(lp);	
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
		
	}
	
	
	/**
	 * Shared by all five buttons; each branch tests both the view and m_uiEnabled.
	 */
	private View.OnClickListener m_btnListener = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) {
			// Each action clears m_uiEnabled first, so a second tap is ignored. After OK, it is set
			// back to true only when the save path cannot be opened.
			if(v == m_cancelBtn && m_uiEnabled)
			{
				m_uiEnabled = false;
				// Leaves the page through the main activity's own back handling.
				PocoCamera.main.onBackPressed();
			}
			else if(v == m_okBtn && m_uiEnabled)		
			{

				m_uiEnabled = false;
				GifEncoder gif = new GifEncoder();
				// The GIF goes in Configure.getSavePath(), with a name made from the same 330x440
				// size as the frames.
				String url = Configure.getSavePath() + File.separator + Utils.makeGifName(330, 440);
				System.out.println(url);
				try {
					// Throws FileNotFoundException when the path can't be opened for writing,
					// which is what the catch handles.
					FileOutputStream outStream = new FileOutputStream(url);
					gif.createGif(m_mgr, outStream);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
					m_uiEnabled = true;
				}

			}
			else if(v == m_btn1 && m_uiEnabled)
			{				
				// Keeps m_ress.get(0) in range; the same check with 2 and 3 guards the other
				// buttons.
				if(m_ress.size() >= 1)   // 元素个数与建立按钮个数相关
				{
					// Clearing first stops frames piling up across taps; the photo is then put
					// back as frame one before the animation frames are attached.
					m_mgr.clear();
					m_mgr.addFrame(m_bmp, GIF_TIME);
					m_mgr.attachAnimation(getResources(), m_ress.get(0));
					m_view.setGifData(m_mgr);
				}
			}
			else if(v == m_btn2 && m_uiEnabled)
			{				
				if(m_ress.size() >= 2)   // 元素个数与建立按钮个数相关
				{
					m_mgr.clear();
					m_mgr.addFrame(m_bmp, GIF_TIME);
					m_mgr.attachAnimation(getResources(), m_ress.get(1));
					m_view.setGifData(m_mgr);
				}
			}
			else if(v == m_btn3 && m_uiEnabled)
			{				
				if(m_ress.size() >= 3)   // 元素个数与建立按钮个数相关
				{
					m_mgr.clear();
					m_mgr.addFrame(m_bmp, GIF_TIME);
					m_mgr.attachAnimation(getResources(), m_ress.get(2));
					m_view.setGifData(m_mgr);
				}
			}
			
		}
	};
	
	
	
	
	/**
	 * On the first call it creates the dialog. With bStart true it sets the text and layout and
	 * shows it; with false it hides it.
	 */
	private void SetWaitUI(boolean bStart, String text, LayoutParams lp)
	{
		if(m_loading == null)
		{
			m_loading = new LoadingDialogV2((Activity) getContext());
		}
		if(bStart) 
		{
			m_loading.SetText(text);
			m_loading.SetLayout(lp);
			m_loading.show();
		}
		else 
		{
			m_loading.hide();
		}
	}
	
	
	
	
	/**
	 * Each IPage callback here only returns false, handling nothing itself.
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
		
	}

	@Override
	public void onRestore() 
	{
		
	}
	
	
	/**
	 * info must hold at least one element. The first picture is decoded with its rotation at a
	 * 0.75 ratio (330/440) and then built into m_bmp.
	 */
	public void setImages(RotationImg[] info)
	{
		m_infos = info;		
		Bitmap temImg = MyBitmapFactoryV2.MyDecodeImage(this.getContext(), m_infos[0].pic, m_infos[0].rotation, 0.75f, 330, 440);
		m_bmp = MakeBmp.CreateBitmap(temImg, 330, 440, 0.75f, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
		// The temporary decode is recycled once m_bmp has been built from it.
		temImg.recycle();
		
		// A fresh manager each call, sized to match m_bmp, at quality 100.
		m_mgr = new GifFrameMgr(330, 440);
		m_mgr.setQuality(100);
		m_mgr.addFrame(m_bmp, GIF_TIME);
		// The first animation is shown by default, the same as tapping the first thumbnail.
		m_mgr.attachAnimation(getResources(), m_ress.get(0)); // 读到数据时默认执行
		m_view.setGifData(m_mgr);
		m_view.play();
		
		// Enabled last, so buttons act only once m_mgr and m_bmp exist.
		m_uiEnabled = true;
	}

}
