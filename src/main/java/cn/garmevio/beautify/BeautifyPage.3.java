package cn.garmevio.beautify;

import android.app.Activity;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv100.FastHSV100;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BeautifyPage extends IPage {
	protected BeautifyView2 m_view;

	protected boolean m_uiEnabled;
	protected boolean m_cmdEnabled;
	protected AlphaAnimation m_alphaAnim1;
	protected AlphaAnimation m_alphaAnim2;
	protected TranslateAnimation m_alphaAnim3;
		
	protected BeautyShapeType m_faceUISel; //美型挑选
	protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>(); //彩妆挑选
	protected int m_aSetSelUri;
	protected RecommendMakeupItemConfig m_makeupConfig;
	protected ArrayList<FastDynamicListV2.ItemInfo> m_filterDatas = new ArrayList<FastDynamicListV2.ItemInfo>(); //滤镜挑选
	protected BeautyUserDefineType m_userDefineUISel; //自定义挑选
	protected SlimType m_slimSel; //捏脸挑选
	protected int m_checkClassSel;
	protected BeautyModuleType m_checkOldModule;
	
	protected int m_bottomBarHeight;
	protected int DEF_IMG_SIZE;
	
	protected UIHandler m_UIHandler;
	protected HandlerThread m_imageThread;
	protected BeautifyHandler2 m_mainHandler;
	
	protected int m_frW;
	protected int m_frH;
	
	protected FastHSV100 m_asetList;
	protected AsetUnlock m_asetUnlock;
	
	protected Toast m_unlockTip;

	public AbsDownloadMgr.DownloadListener m_downloadLst;
	
	/**
	 * Sets up selections, animations, the frame size, the image worker thread and the makeup
	 * unlock callback for this page. It needs an Activity context because it casts getContext().
	 */
	private void InitData()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.美颜);
		
		// Must run before PxToDpi_xhdpi and the screen sizes below are read.
		ShareData.InitData((Activity)getContext());
		
		m_makeupConfig = new RecommendMakeupItemConfig(getContext());
		
		m_uiEnabled = false;
		m_cmdEnabled = true;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());
		
		m_frW = ShareData.m_screenWidth;
		// Rounds the frame width down to an even number, e.g. 1081 becomes 1080.
		m_frW -=m_frW%2;
		// The frame height leaves room for the bottom bar and is also rounded down to even.
		m_frH = ShareData.m_screenHeight- m_bottomBarHeight;
		m_frH -=m_frH%2;
		
		// Waits 3.5 s, fades to 35% over 1.8 s, and stays faded.
		m_alphaAnim1 = new AlphaAnimation(1, 0.35F);
		m_alphaAnim1.setStartOffset(3500);
		m_alphaAnim1.setDuration(1800);
		m_alphaAnim1.setFillAfter(true);
		
		// Holds the same 35% alpha almost at once, so the faded state can be reapplied without
		// replaying the fade.
		m_alphaAnim2 = new AlphaAnimation(0.35F, 0.35F);
		m_alphaAnim2.setDuration(1);
		m_alphaAnim2.setFillAfter(true);
		
		// Shifts sideways by up to 20% of the view's own width. CycleInterpolator(2) gives two
		// back-and-forth swings in each 500 ms run, repeated without end.
		m_alphaAnim3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		m_alphaAnim3.setStartOffset(1200);
		m_alphaAnim3.setDuration(500);
		m_alphaAnim3.setRepeatCount(Animation.INFINITE);
		m_alphaAnim3.setInterpolator(new CycleInterpolator(2));
		
		
		//美型挑选
		m_faceUISel = BeautyShapeType.SHOULIAN;
		
		//彩妆挑选
		m_aSetDatas = BeautifyResMgr2.GetAsetRes(m_makeupConfig);
		m_aSetSelUri = -14;
		
		//滤镜挑选
		m_filterDatas = BeautifyResMgr2.GetFilterRes();
		
		//自定义挑选
		m_userDefineUISel = BeautyUserDefineType.BLUR;
		
		//捏脸挑选
		m_slimSel = SlimType.DRAG;
		
		m_checkClassSel = 0;
		
		m_checkOldModule = BeautyModuleType.MAKEUP;
		
		m_isShowFaceTypeList = TagMgr.CheckTag(getContext(), "bty_fsftl");
		m_UIHandler = new UIHandler();
		
		m_imageThread = new HandlerThread("my_handler_thread");
		// The thread must be started before getLooper(); on an unstarted thread it returns null.
		m_imageThread.start();

		m_mainHandler = new BeautifyHandler2(m_imageThread.getLooper(), getContext(), m_UIHandler);
		
		m_asetUnlock = new AsetUnlock((Activity)getContext(), new AsetUnlock.Callback() {
			@Override
			public void OnUnlockFinish() {
				
				TongJi2.AddCountByRes(getContext(), R.integer.美颜_彩妆_解锁成功);
				
				// The makeup list may not exist yet, so unlocking is skipped when it or its view
				// is null.
				if(m_asetList != null && m_asetList.m_view != null)
				{
					((RecommendMakeupItemList)m_asetList.m_view).Unlock2(152);
					((RecommendMakeupItemList)m_asetList.m_view).Unlock2(166);
				}
				
				//解锁成功
				if (LockResMgr.s_unlockCaiZhuang != 2) {
					// The toast is built once and reused on later unlocks.
					if(m_unlockTip == null
							)
					{
						m_unlockTip = new Toast(getContext().getApplicationContext());
						TextView helpView = new TextView(getContext());
						helpView.setBackgroundResource(R.drawable.framework_toast_bk);
						helpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						helpView.setTextColor(0xff8a8b8c);
						helpView.setText("\u89e3\u9501\u6210\u529f\uff01");
						helpView.setGravity(Gravity.CENTER);
						m_unlockTip.setView(helpView);
						m_unlockTip.setGravity(Gravity.CENTER, 0, 0);
						m_unlockTip.setDuration(Toast.LENGTH_SHORT);
					}
					m_unlockTip.show();
					
				}
			}
			
			@Override
			public void OnUnlockBtn() {
			}
			
			@Override
			public void OnCancel() {
				
			}
		});
		
		// The listener is only registered when a downloader exists.
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.AddDownloadListener(m_downloadLst);
		}

	}
	
	protected boolean m_isShowFaceTypeList = false;
	
}
