package cn.garmevio.beautify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.UndoCtrl;
import cn.garmevio.banner.BannerCore3;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tianutils.Switch;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * 美颜页
 */
public class BeautifyPage extends IPage
{
	protected UndoCtrl m_undoCtrl;

	protected TextView m_faceName;
	protected ImageView m_chooseState;
	protected SimpleBtnListV3 m_colorClassBtnList;
	protected GridBtnList m_bottomBar;
	protected GridBtnList.Callback m_bottomBarCB;
	protected int m_bottomBarHeight;
	protected SonWindow m_sonWin;
	protected SimpleBtnListV3 m_shapeClassBtnList;
	protected SimpleBtnList m_replaceClassBtnList;
	protected TextView m_guaziBtn;
	protected TextView m_zhuiziBtn;
	protected TextView m_edanBtn;
	protected LinearLayout m_faceTypeList;
	protected LinearLayout m_checkClassListFr;
	protected TextView m_checkLipBtn;
	protected TextView m_checkEyeBtn;
	protected TextView m_checkEyebrowBtn;
	protected TextView m_checkCheekBtn;

	protected Switch m_selAllCtrl;

	protected ImageView m_okBtn;
	protected ImageView m_closeBtn;
	protected ImageView m_checkOKBtn;
	protected ImageView m_asetAlphaCloseBtn;
	protected ImageView m_resetBtn;
	protected ImageView m_selFaceBtn;
	protected ImageView m_checkBtn;
	protected ImageView m_helpBtn;
	protected ImageView m_partBtn;
	protected ImageView m_compareBtn;
	protected ImageView m_selFaceTip;
	protected ImageView m_replaceOkBtn;

	protected FrameLayout m_viewFr;
	protected FrameLayout m_replaceBar;

	protected LinearLayout m_selAllFr;

	protected TextView m_checkContent;
	protected TextView m_checkTitle;
	protected ImageView m_checkLogo;
	private FrameLayout m_adAllFr;
	private FrameLayout m_adFr;
	private ImageView m_adView;
	private ImageView m_adCancelBtn;
	private ImageView m_adMoreBtn;
	protected TextView m_acneSeekbarName;
	protected LinearLayout m_faceTypeFr;
	protected TextView m_advSlimSeekbarName;
	protected SeekBar m_alphaSeekbar;
	protected FrameLayout m_checkBar;
	protected TextView m_seekbarTooltip;
	protected WaitAnimDialog m_waitDlg;
	protected PopupMgr m_popupView;
	protected Toast m_acneHelp;

	protected BeautifyView2 m_view;
	protected Bitmap m_orgThumb;
	protected int m_frW;
	/**
	 * Every button, list and undo handler here checks this flag first, so clearing it blocks all
	 * user actions.
	 */
	protected boolean m_uiEnabled;

	protected boolean m_isShowFaceTypeList = false;

	/**
	 * 当前模块
	 */
	protected BeautyModuleType m_moduleSel;
	/**
	 * 细节肤色子功能
	 */
	protected BeautyUserDefineType m_userDefineUISel;
	/**
	 * 细节美形子功能
	 */
	protected BeautyShapeType m_faceUISel;
	/**
	 * 瘦身子功能
	 */
	protected SlimType m_slimSel;
	/**
	 * 祛痘值
	 */
	protected int m_anceValue;
	/**
	 * 瘦身值
	 */
	protected int m_slimValue;

	/**
	 * Set once the user changes colour or enters the 细节 or 彩妆 tabs.
	 */
	protected boolean m_loseInquire;
	///////////////////////////////////////////////////

	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
	/**
	 * Per-colour alpha keyed by colour uri, kept in 0..100. A missing entry reads as -1 and is
	 * replaced by 100 when that colour is chosen.
	 */
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;

	public static FaceLocalData s_faceLocalData = new FaceLocalData();

	public static boolean s_first_face_lift = true;

	/**
	 * Redo stacks paired with s_acneDatas, s_slimDatas and s_slimToolDatas. UpdateUndoCtrl is
	 * always called with the matching pair.
	 */
	protected ArrayList<PointData> temp_acneDatas = new ArrayList<PointData>();
	protected ArrayList<LineData> temp_slimDatas = new ArrayList<LineData>();
	protected ArrayList<LineData> temp_slimToolDatas = new ArrayList<LineData>();

	/**
	 * Applied acne points and slim strokes live in static lists, so they outlive this page
	 * instance. The temp_ lists above hold only this instance's redo entries.
	 */
	public static ArrayList<PointData> s_acneDatas = new ArrayList<PointData>();
	public static ArrayList<LineData> s_slimDatas = new ArrayList<LineData>();
	public static ArrayList<LineData> s_slimToolDatas = new ArrayList<LineData>();

	static public boolean s_showAD55 = true;
	static public boolean s_showAD61 = true;

	protected AnimationDialog m_ad55AnimDlg;
	protected AnimationDialog m_ad61AnimDlg;
	protected ArrayList<SimpleBtnList.ItemInfo> m_colorDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	protected ArrayList<SimpleBtnList.ItemInfo> m_shapeDatas = new ArrayList<SimpleBtnList.ItemInfo>();

	protected BeautifyPageSite m_site;

	//////////////////////////////////////////////////
	private void InitUI()
	{
		// Builds every view of the page. Most panels start GONE and are shown by the module and
		// sub-item handlers.
		setBackgroundColor(0xffedede9);
		m_viewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_viewFr.setLayoutParams(fl);

		// Inserted at index 0 so the image frame stays beneath every control added later in this
		// method.
		addView(m_viewFr, 0);

		m_colorClassBtnList = new SimpleBtnListV3((Activity)getContext());
		m_colorClassBtnList.text_out_color = 0xff8c8c8c;
		m_colorClassBtnList.text_over_color = 0xffffffff;
		m_colorClassBtnList.text_size = 14;
		m_colorClassBtnList.def_item_left = ShareData.PxToDpi_xhdpi(8);
		m_colorClassBtnList.def_item_right = m_colorClassBtnList.def_item_left;
		{
			BusinessRes res;
			long time;

			m_colorDatas.clear();

			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8328, "无"));

			// 商业肤色只在活动期内显示
			res = BusinessGroupResMgr.GetOneLocalBusinessRes2("bailuoyou_201607");
			// A business colour is listed only if its resource exists locally and the current time
			// is before m_endTime. Because entries can be missing, handlers must go by uri, never
			// by list index.
			if (res != null) {
				time = System.currentTimeMillis();
				if (time < res.m_endTime) {
					m_colorDatas.add(new SimpleBtnListV3.ItemInfo(9217, "无暇裸肌"));
				}
			}

			// Same rule for the second business colour. The two can be present or absent
			// independently, shifting the indices of every later item.
			res = BusinessGroupResMgr.GetOneLocalBusinessRes2("yushifengyin_201609");
			if (res != null) {
				time = System.currentTimeMillis();
				if (time < res.m_endTime) {
					m_colorDatas.add(new SimpleBtnListV3.ItemInfo(9218, "石榴光"));
				}
			}

			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8341, "嫩白"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(9216, "细节"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8321, "轻微"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8337, "亮白"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8320, "自然"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8322, "朦胧"));
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8329, "自定义", " 磨皮 ", " 美白 ", " 肤色 "));
		}
		m_colorClassBtnList.SetData(m_colorDatas, new SimpleBtnListV3.Callback()
		{
			@Override
			public void OnOver(View view, int uri, int index)
			{
				view.setBackgroundResource(R.drawable.framework_class_btn_over);
				// In the colour list only TextView items get padding. The shape list below pads
				// every item view.
				if(view instanceof TextView)
				{
					view.setPadding(ShareData.PxToDpi_hdpi(10), 0, ShareData.PxToDpi_hdpi(10), 0);
				}
			}

			@Override
			public void OnOut(View view, int uri, int index)
			{
				view.setBackgroundResource(R.drawable.framework_class_btn_out);
				if(view instanceof TextView)
				{
					view.setPadding(ShareData.PxToDpi_hdpi(10), 0, ShareData.PxToDpi_hdpi(10), 0);
				}
			}

			@Override
			public void OnClick(View view, int uri, int index)
			{
				if(m_uiEnabled)
				{
					m_loseInquire = true;

					// 自定义
					if(uri == 8329)
					{
						// Tapping 自定义 again while it is already selected does nothing, so its sub
						// buttons are opened only on the first tap.
						if(uri != s_colorUri)
						{
							m_undoCtrl.setVisibility(View.GONE);
							m_colorClassBtnList.SetSelByIndex(index);
							m_colorClassBtnList.OpenSubBtn(uri, index);
							s_colorUri = uri;
							SetWaitUI(true, "正在处理");
							SendColorMsg();
						}
					}
					else
					{
						// Re-tapping the current colour is ignored, which avoids reprocessing the
						// image with identical settings.
						if(uri != s_colorUri)
						{
							//无
							if(uri == 8328)
							{
								m_colorClassBtnList.SetSelByIndex(index);
								s_colorUri = uri;
								SetViewState(m_resetBtn, false, false, 0);
								SetAlphaCtrlState(false, false, 0);
								m_undoCtrl.setVisibility(View.GONE);
								SendColorMsg();
								ColorClassBtnListScrollToCenter(true);
							}
							else if(uri == 9218)
							{
								Utils.UrlTrigger(getContext(), "http://track.vendor.example/cav/c11475f7ee/0046402409/?url=http://clickc.admaster.com.cn/c/a75713,b1319048,c2068,i0,m101,8a2,8b2,h");
								// Any dialog left from an earlier tap is dismissed before a new
								// one is built, so two animations never overlap.
								if (m_ad61AnimDlg != null) {
									m_ad61AnimDlg.dismiss();
									m_ad61AnimDlg = null;
								}
								if (s_showAD61) {
									postDelayed(new Runnable() {
										@Override
										public void run() {
											s_showAD61 = false;
											// This runs 3 s later, so the user may have picked
											// another colour or the UI may be busy. Processing
											// goes ahead only if 9218 is still selected and input
											// is enabled.
											if (s_colorUri == 9218 && m_uiEnabled) {
												SendColorMsg();
											}
										}
									}, 3000);
									m_ad61AnimDlg = new AnimationDialog((Activity) getContext(), new AnimationDialog.Callback() {
										@Override
										public void OnClick() {

										}

										@Override
										public void OnAnimationEnd() {
											m_ad61AnimDlg = null;
										}
									});
									ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
									AnimationDialog.AnimFrameData data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim1, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim2, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim3, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim4, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim5, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim6, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim7, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad61_anim8, 500, false);
									datas.add(data);
									m_ad61AnimDlg.SetData_xhdpi(datas);
									m_ad61AnimDlg.SetGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
									m_ad61AnimDlg.show();
								}

								m_colorClassBtnList.SetSelByIndex(index);
								s_colorUri = uri;
								// A missing or out-of-range alpha is reset to 100 and written
								// back, so the seek bar never starts outside 0..100.
								int value = s_colorAlphaMap.get(s_colorUri, -1);
								if(value < 0 || value > 100)
								{
									value = 100;
									s_colorAlphaMap.put(s_colorUri, value);
								}
								SetSeekBarStyle(1);
								SetSeekbarLayout(1);
								SetColorAlpha2UI(value);
								SetViewState(m_resetBtn, false, false, 0);
								SetAlphaCtrlState(true, true, 1);
								m_undoCtrl.setVisibility(View.GONE);
								ColorClassBtnListScrollToCenter(true);
								// While the animation is pending, processing is deferred to the
								// delayed runnable above. Only after s_showAD61 has been cleared
								// does selection process immediately.
								if(!s_showAD61) SendColorMsg();
							}
							else if(uri == 9217)
							{
								Utils.UrlTrigger(getContext(), "http://track.vendor.example/cav/fe5a7bde85/0040702457/?url=http://ams.vendor.example/images/blank.gif");
								// Same as for 9218: drop the previous dialog before possibly
								// creating another.
								if (m_ad55AnimDlg != null) {
									m_ad55AnimDlg.dismiss();
									m_ad55AnimDlg = null;
								}
								if(s_showAD55) {
									m_ad55AnimDlg = new AnimationDialog((Activity) getContext(), new AnimationDialog.Callback() {
										@Override
										public void OnClick() {

										}

										@Override
										public void OnAnimationEnd() {
											m_ad55AnimDlg = null;
											// When the animation was shown, processing for 9217
											// waits for its end. It is still skipped if the user
											// switched colour or the UI got disabled in the
											// meantime.
											if (s_colorUri == 9217 && m_uiEnabled) {
												SendColorMsg();
											}
										}
									});
									ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
									// Six frames of 500 ms plus one of 1000 ms give 4000 ms in
									// total.
									AnimationDialog.AnimFrameData data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim1, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim2, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim3, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim4, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim5, 500, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim6, 1000, false);
									datas.add(data);
									data = new AnimationDialog.AnimFrameData(R.drawable.ad55_anim7, 500, false);
									datas.add(data);
									m_ad55AnimDlg.SetData_xhdpi(datas);
									m_ad55AnimDlg.SetGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
									m_ad55AnimDlg.show();
								}

								m_colorClassBtnList.SetSelByIndex(index);
								s_colorUri = uri;
								int value = s_colorAlphaMap.get(s_colorUri, -1);
								if(value < 0 || value > 100)
								{
									value = 100;
									s_colorAlphaMap.put(s_colorUri, value);
								}
								SetSeekBarStyle(1);
								SetSeekbarLayout(1);
								SetColorAlpha2UI(value);
								SetViewState(m_resetBtn, false, false, 0);
								SetAlphaCtrlState(true, true, 1);
								m_undoCtrl.setVisibility(View.GONE);
								ColorClassBtnListScrollToCenter(true);
								// Processes at once only when no animation was started above.
								// Otherwise OnAnimationEnd does it.
								if(!s_showAD55) SendColorMsg();
							}
							else
							{
								m_colorClassBtnList.SetSelByIndex(index);
								s_colorUri = uri;
								int value = s_colorAlphaMap.get(s_colorUri, -1);
								if(value < 0 || value > 100)
								{
									value = 100;
									s_colorAlphaMap.put(s_colorUri, value);
								}
								SetSeekBarStyle(1);
								SetSeekbarLayout(1);
								SetColorAlpha2UI(value);
								SetViewState(m_resetBtn, false, false, 0);
								SetAlphaCtrlState(true, true, 1);
								m_undoCtrl.setVisibility(View.GONE);
								// Only this default branch and 自定义 show the wait dialog before
								// SendColorMsg. The business colours and 无 send without it.
								SetWaitUI(true, "正在处理");
								SendColorMsg();
								ColorClassBtnListScrollToCenter(true);
							}
						}
					}
				}
			}

			@Override
			public void OnSubBtn(View view, int uri, int index, int subIndex)
			{
				// Sub index 0 hides the controls. Indices 1 to 3 pick blur, light or hue and load
				// their static values. Hue alone uses seek bar style 2.
				switch (subIndex) {
					case 0: {
						SetViewState(m_resetBtn, false, false, 0);
						SetAlphaCtrlState(false, false, 0);
					}
					break;
					case 1: {
						m_userDefineUISel = BeautyUserDefineType.BLUR;
						SetSeekBarStyle(1);
						SetSeekbarLayout(2);
						SetLevelValue2UI(s_blurValue);
						SetViewState(m_resetBtn, true, true, 1);
						SetAlphaCtrlState(true, true, 1);
					}
					break;
					case 2: {
						m_userDefineUISel = BeautyUserDefineType.LIGHT;
						SetSeekBarStyle(1);
						SetSeekbarLayout(2);
						SetLevelValue2UI(s_lightValue);
						SetViewState(m_resetBtn, true, true, 1);
						SetAlphaCtrlState(true, true, 1);
					}
					break;
					case 3: {
						m_userDefineUISel = BeautyUserDefineType.HUE;
						SetSeekBarStyle(2);
						SetSeekbarLayout(2);
						SetHueValue2UI(s_hueValue);
						SetViewState(m_resetBtn, true, true, 1);
						SetAlphaCtrlState(true, true, 1);
					}
					break;
					default:
						break;
				}
				ColorClassBtnListScrollToCenter(true);
			}
		});
		m_colorClassBtnList.setPadding(0, ShareData.PxToDpi_xhdpi(8), 0, ShareData.PxToDpi_xhdpi(26));
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		// The class lists sit directly above the bottom bar by using its height as the bottom
		// margin.
		fl.bottomMargin = m_bottomBarHeight;
		m_colorClassBtnList.setLayoutParams(fl);
		m_colorClassBtnList.setVisibility(GONE);
		addView(m_colorClassBtnList);
		m_colorClassBtnList.AddDispatchTouchListener(m_translucenceLst);

		m_selFaceBtn = new ImageView(getContext());
		m_selFaceBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.beautify_sel_face_btn_out, R.drawable.beautify_sel_face_btn_over));
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(23);
		// Controls floating above the lists use m_bottomBarHeight plus a fixed offset, so changing
		// the bar height moves them all together.
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(315);
		m_selFaceBtn.setLayoutParams(fl);
		addView(m_selFaceBtn);
		m_selFaceBtn.setVisibility(View.GONE);
		m_selFaceBtn.setOnClickListener(m_btnListener);

		m_shapeClassBtnList = new SimpleBtnListV3((Activity)getContext());
		m_shapeClassBtnList.text_out_color = 0xff8c8c8c;
		m_shapeClassBtnList.text_over_color = 0xffffffff;
		m_shapeClassBtnList.text_size = 14;
		m_shapeClassBtnList.def_item_left = ShareData.PxToDpi_xhdpi(8);
		m_shapeClassBtnList.def_item_right = m_shapeClassBtnList.def_item_left;
		{
			m_shapeDatas.clear();

			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.SHOULIAN.GetValue(), "瘦脸"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.SHOUSHEN.GetValue(), "瘦身", "手动瘦身", "瘦身工具"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.ACNE.GetValue(), "祛痘"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.QUYANDAI.GetValue(), "祛眼袋"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.LIANGYAN.GetValue(), "亮眼"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.DAYAN.GetValue(), "大眼"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.GAOBILIANG.GetValue(), "高鼻梁"));
			m_shapeDatas.add(new SimpleBtnListV3.ItemInfo(BeautyShapeType.WEIXIAO.GetValue(), "微笑"));
		}
		m_shapeClassBtnList.SetData(m_shapeDatas, new SimpleBtnListV3.Callback()
		{
			@Override
			public void OnOver(View view, int uri, int index)
			{
				view.setBackgroundResource(R.drawable.framework_class_btn_over);
				view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
			}

			@Override
			public void OnOut(View view, int uri, int index)
			{
				view.setBackgroundResource(R.drawable.framework_class_btn_out);
				view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
			}

			@Override
			public void OnClick(View view, int uri, int index)
			{
				if(m_uiEnabled)
				{
					// Each branch runs only when its item is not already selected. That keeps
					// statistics counts and seek bar resets from repeating on re-taps.
					if(uri == BeautyShapeType.SHOULIAN.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.SHOULIAN)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_瘦脸);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(4);
							SetShapeLevel2UI(s_faceLocalData.GetFaceLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							// The face picker button appears only when more than one face was
							// found. It is not hidden here when there is one, so it keeps its
							// earlier state.
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							SetViewState(m_faceTypeFr, true, true, 1);
							// The face-type list reopens if it was open when 瘦脸 was last left, and
							// the arrow icon follows that state.
							if(m_isShowFaceTypeList) {
								OpenFaceTypeList();
								m_chooseState.setImageResource(R.drawable.beautify_face_choose_over);
							}else {
								m_chooseState.setImageResource(R.drawable.beautify_face_choose_out);
							}
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							if(m_acneHelp != null) m_acneHelp.cancel();

							// 瘦脸 and the eye, nose and smile items use operate mode 1. 祛痘 uses
							// 256, drag slimming 1024 and the slim tool 512.
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.SHOULIAN;

						}
					}
					else if(uri == BeautyShapeType.SHOUSHEN.GetValue())
					{
						// Choosing 瘦身 only opens its sub buttons. The seek bar, undo control and
						// operate mode are set in OnSubBtn for sub index 1 or 2.
						if(m_faceUISel != BeautyShapeType.SHOUSHEN)
						{
							m_shapeClassBtnList.SetSelByIndex(index);
							m_shapeClassBtnList.OpenSubBtn(uri, index);
							m_faceUISel = BeautyShapeType.SHOUSHEN;
						}
					}
					else if(uri == BeautyShapeType.ACNE.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.ACNE)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_祛痘);

							m_shapeClassBtnList.SetSelByIndex(index);
							// The acne hint toast is built and shown only the first time 祛痘 is
							// chosen on this page instance. Other selections only cancel it.
							if(m_acneHelp == null)
							{
								// The toast is built on the application context, while its text
								// view uses the page context.
								m_acneHelp = new Toast(getContext().getApplicationContext());
								TextView helpView = new TextView(getContext());
								helpView.setBackgroundResource(R.drawable.framework_toast_bk);
								helpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
								helpView.setTextColor(0xff8a8b8c);
								helpView.setText("点击痘痘即可祛痘哦");
								helpView.setGravity(Gravity.CENTER);
								m_acneHelp.setView(helpView);
								m_acneHelp.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ShareData.PxToDpi_xhdpi(350));
								m_acneHelp.setDuration(Toast.LENGTH_SHORT);
								m_acneHelp.show();
							}

							SetSeekBarStyle(1);
							SetSeekbarLayout(16);
							SetAcneValue2UI(m_anceValue);
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(false, false, 0);
							SetViewState(m_selFaceBtn, false, false, 0);
							SetViewState(m_acneSeekbarName, true, true, 1);
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);

							// The undo and redo buttons are refreshed from the acne lists before
							// they become visible, so their enabled state matches the stacks.
							UpdateUndoCtrl(s_acneDatas, temp_acneDatas);
							m_undoCtrl.setVisibility(View.VISIBLE);

							m_view.SetOperateMode(256);
							m_view.UpdateUI();

							ColorClassBtnListScrollToCenter(true);

							m_faceUISel = BeautyShapeType.ACNE;
						}
					}
					else if(uri == BeautyShapeType.QUYANDAI.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.QUYANDAI)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_祛眼袋);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(2);
							SetLevelValue2UI(s_faceLocalData.GetEyeBagsLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							if(m_acneHelp != null) m_acneHelp.cancel();
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.QUYANDAI;
						}
					}
					else if(uri == BeautyShapeType.LIANGYAN.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.LIANGYAN)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_亮眼);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(2);
							SetLevelValue2UI(s_faceLocalData.GetBrightEyeLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							if(m_acneHelp != null) m_acneHelp.cancel();
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.LIANGYAN;
						}
					}
					else if(uri == BeautyShapeType.DAYAN.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.DAYAN)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_大眼);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(2);
							SetLevelValue2UI(s_faceLocalData.GetBigEyeLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							if(m_acneHelp != null) m_acneHelp.cancel();
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.DAYAN;
						}
					}
					else if(uri == BeautyShapeType.GAOBILIANG.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.GAOBILIANG)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_高鼻梁);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(2);
							SetLevelValue2UI(s_faceLocalData.GetHighNoseLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							if(m_acneHelp != null) m_acneHelp.cancel();
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.GAOBILIANG;
						}
					}
					else if(uri == BeautyShapeType.WEIXIAO.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.WEIXIAO)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_微笑);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							SetSeekbarLayout(2);
							SetLevelValue2UI(s_faceLocalData.GetSmileLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							if(m_acneHelp != null) m_acneHelp.cancel();
							SetViewState(m_faceTypeFr, false, false, 0);
							SetViewState(m_faceTypeList, false, false, 0);
							m_helpBtn.setVisibility(View.GONE);
							m_undoCtrl.setVisibility(View.GONE);
							SetViewState(m_advSlimSeekbarName, false, false, 0);
							SetViewState(m_acneSeekbarName, false, false, 0);
							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.WEIXIAO;
						}
					}
				}
			}

			@Override
			public void OnSubBtn(View view, int uri, int index, int subIndex)
			{
				switch(subIndex)
				{
					case 0:
					{
						if(m_acneHelp != null) m_acneHelp.cancel();
						SetViewState(m_faceTypeFr, false, false, 0);
						SetViewState(m_faceTypeList, false, false, 0);
						SetViewState(m_acneSeekbarName, false, false, 0);
						SetAlphaCtrlState(false, false, 0);
						SetViewState(m_advSlimSeekbarName, false, false, 0);
						SetCheckBtnState(false, false, 0);
						SetViewState(m_selFaceBtn, false, false, 0);
					}
					break;
					case 1:
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_手动瘦身);

						m_slimSel = SlimType.DRAG;
						SetSeekBarStyle(1);
						SetSeekbarLayout(32);
						SetAlphaCtrlState(true, true, 1);
						if(m_acneHelp != null) m_acneHelp.cancel();
						SetCheckBtnState(false, false, 0);
						SetViewState(m_selFaceBtn, false, false, 0);
						SetViewState(m_faceTypeFr, false, false, 0);
						SetViewState(m_faceTypeList, false, false, 0);
						SetViewState(m_acneSeekbarName, false, false, 0);
						SetSlimValue2UI(m_slimValue);
						SetViewState(m_advSlimSeekbarName, true, true, 1);
						m_helpBtn.setVisibility(View.VISIBLE);

						// The undo control is switched to the drag-slim pair. The tool sub mode at
						// case 2 switches it to the tool pair.
						UpdateUndoCtrl(s_slimDatas, temp_slimDatas);
						m_undoCtrl.setVisibility(View.VISIBLE);

						m_view.SetOperateMode(1024);
						m_view.UpdateUI();
					}
					break;
					case 2:
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_手动瘦身工具);

						m_slimSel = SlimType.TOOL;
						if(m_acneHelp != null) m_acneHelp.cancel();
						SetAlphaCtrlState(false, false, 0);
						SetCheckBtnState(false, false, 0);
						SetViewState(m_selFaceBtn, false, false, 0);
						SetViewState(m_faceTypeFr, false, false, 0);
						SetViewState(m_faceTypeList, false, false, 0);
						SetViewState(m_acneSeekbarName, false, false, 0);
						m_helpBtn.setVisibility(View.VISIBLE);

						UpdateUndoCtrl(s_slimToolDatas, temp_slimToolDatas);
						m_undoCtrl.setVisibility(View.VISIBLE);

						SetViewState(m_advSlimSeekbarName, false, false, 0);

						m_view.SetOperateMode(512);
						m_view.UpdateUI();
					}
					break;
					default:
						break;
				}
				ShapeClassBtnListScrollToCenter(true);
			}
		});
		m_shapeClassBtnList.setPadding(0, ShareData.PxToDpi_xhdpi(8), 0, ShareData.PxToDpi_xhdpi(26));
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight;
		m_shapeClassBtnList.setLayoutParams(fl);
		m_shapeClassBtnList.setVisibility(GONE);
		addView(m_shapeClassBtnList);
		m_shapeClassBtnList.AddDispatchTouchListener(m_translucenceLst);

		m_acneSeekbarName = new TextView(getContext());
		m_acneSeekbarName.setSingleLine();
		m_acneSeekbarName.setTextColor(0xff6e6e6e);
		m_acneSeekbarName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		m_acneSeekbarName.setText("痘痘大小");
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(125);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_acneSeekbarName.setLayoutParams(fl);
		m_acneSeekbarName.setVisibility(GONE);
		addView(m_acneSeekbarName);

		m_faceTypeFr = new LinearLayout(getContext());
		m_faceTypeFr.setOrientation(LinearLayout.HORIZONTAL);
		m_faceTypeFr.setGravity(Gravity.CENTER);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(125);

		fl.leftMargin = ShareData.PxToDpi_xhdpi(40);
		m_faceTypeFr.setLayoutParams(fl);
		m_faceTypeFr.setVisibility(GONE);
		m_faceTypeFr.setOnClickListener(m_btnListener);
		addView(m_faceTypeFr);

		m_faceName = new TextView(getContext());
		m_faceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		m_faceName.setTextColor(0xff8c8c8c);
		m_faceName.setText("");
		m_faceName.setSingleLine();
		m_faceName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), LayoutParams.WRAP_CONTENT);
		ll.setMargins(0, 0, ShareData.PxToDpi_xhdpi(5), 0);
		m_faceName.setLayoutParams(ll);
		m_faceTypeFr.addView(m_faceName);

		m_chooseState = new ImageView(getContext());
		m_chooseState.setImageResource(R.drawable.beautify_face_choose_out);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_chooseState.setLayoutParams(ll);
		m_faceTypeFr.addView(m_chooseState);

		m_faceTypeList = new LinearLayout(getContext());
		m_faceTypeList.setOrientation(LinearLayout.VERTICAL);
		m_faceTypeList.setBackgroundResource(R.drawable.beautify_facetype_list_bk);
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(150), ShareData.PxToDpi_xhdpi(260));
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(170);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_faceTypeList.setLayoutParams(fl);
		m_faceTypeList.setVisibility(GONE);
		addView(m_faceTypeList);

		m_guaziBtn = new TextView(getContext());
		m_guaziBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		m_guaziBtn.setTextColor(0xff8c8c8c);
		m_guaziBtn.setText("瓜子脸");
		m_guaziBtn.setSingleLine();
		m_guaziBtn.setGravity(Gravity.CENTER);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.weight = 1;
		m_guaziBtn.setLayoutParams(ll);
		m_faceTypeList.addView(m_guaziBtn);
		m_guaziBtn.setOnClickListener(m_btnListener);

		m_zhuiziBtn = new TextView(getContext());
		m_zhuiziBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		m_zhuiziBtn.setTextColor(0xff8c8c8c);
		m_zhuiziBtn.setText("锥子脸");
		m_zhuiziBtn.setSingleLine();
		m_zhuiziBtn.setGravity(Gravity.CENTER);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.weight = 1;
		m_zhuiziBtn.setLayoutParams(ll);
		m_faceTypeList.addView(m_zhuiziBtn);
		m_zhuiziBtn.setOnClickListener(m_btnListener);

		m_edanBtn = new TextView(getContext());
		m_edanBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		m_edanBtn.setTextColor(0xff8c8c8c);
		m_edanBtn.setText("鹅蛋脸");
		m_edanBtn.setSingleLine();
		m_edanBtn.setGravity(Gravity.CENTER);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.weight = 1;
		m_edanBtn.setLayoutParams(ll);
		m_faceTypeList.addView(m_edanBtn);
		m_edanBtn.setOnClickListener(m_btnListener);

		m_checkBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(23);
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(220);
		m_checkBtn.setLayoutParams(fl);
		addView(m_checkBtn);
		m_checkBtn.setVisibility(View.GONE);
		m_checkBtn.setOnClickListener(m_btnListener);

		m_partBtn = new ImageView(getContext());
		m_partBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.beautify_part_btn_out, R.drawable.beautify_part_btn_over));
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(23);
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(220);
		m_partBtn.setLayoutParams(fl);
		addView(m_partBtn);
		m_partBtn.setVisibility(View.GONE);
		m_partBtn.setOnClickListener(m_btnListener);

		m_advSlimSeekbarName = new TextView(getContext());
		m_advSlimSeekbarName.setSingleLine();
		m_advSlimSeekbarName.setTextColor(0xff6e6e6e);
		m_advSlimSeekbarName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		m_advSlimSeekbarName.setText("范围");
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(125);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(55);
		m_advSlimSeekbarName.setLayoutParams(fl);
		m_advSlimSeekbarName.setVisibility(GONE);
		addView(m_advSlimSeekbarName);

		m_alphaSeekbar = new SeekBar(getContext());
		// setSplitTrack exists only from API 21, so older devices keep the default track.
		if(Build.VERSION.SDK_INT >= 21) {
			m_alphaSeekbar.setSplitTrack(false);
		}
		SetSeekBarStyle(1);
		m_alphaSeekbar.setVisibility(GONE);
		SetSeekbarLayout(1);
		addView(m_alphaSeekbar);
		m_alphaSeekbar.setOnSeekBarChangeListener(m_alphaListener);

		m_seekbarTooltip = new TextView(getContext());
		m_seekbarTooltip.setBackgroundResource(R.drawable.framework_seekbar_tooltip_bk);
		m_seekbarTooltip.setTextColor(0xff6e6e6e);
		m_seekbarTooltip.getPaint().setFakeBoldText(true);
		m_seekbarTooltip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		m_seekbarTooltip.setGravity(Gravity.CENTER);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setVisibility(GONE);
		addView(m_seekbarTooltip);

		m_asetAlphaCloseBtn = new ImageView(getContext());
		m_asetAlphaCloseBtn.setImageResource(R.drawable.photofactory_aset_alpha_close_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(44);
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(60);
		m_asetAlphaCloseBtn.setLayoutParams(fl);
		m_asetAlphaCloseBtn.setVisibility(View.GONE);
		addView(m_asetAlphaCloseBtn);
		m_asetAlphaCloseBtn.setOnClickListener(m_btnListener);

		m_resetBtn = new ImageView(getContext());
		m_resetBtn.setImageResource(R.drawable.photofactory_user_define_reset_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(23);
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
		m_resetBtn.setLayoutParams(fl);
		m_resetBtn.setVisibility(View.GONE);
		addView(m_resetBtn);
		m_resetBtn.setOnClickListener(m_btnListener);

		m_closeBtn = new ImageView(getContext());
		m_closeBtn.setBackgroundResource(R.drawable.framework_bottom_bar_bk_out);
		m_closeBtn.setImageResource(R.drawable.framework_close_btn);
		m_closeBtn.setScaleType(ImageView.ScaleType.CENTER);
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_closeBtn.setLayoutParams(fl);
		addView(m_closeBtn);
		m_closeBtn.setOnClickListener(m_btnListener);

		m_okBtn = new ImageView(getContext());
		m_okBtn.setBackgroundResource(R.drawable.framework_bottom_bar_bk_out);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER);
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		m_okBtn.setLayoutParams(fl);
		addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);

		ArrayList<String> titles = new ArrayList<String>();
		titles.add("美颜");
		titles.add("细节");
		titles.add("彩妆");
		titles.add("滤镜");

		m_bottomBar = new GridBtnList(getContext());
		m_bottomBar.SetData(titles, m_bottomBarCB = new GridBtnList.Callback()
		{
			@Override
			public void Select(int index)
			{
				if(m_uiEnabled)
				{
					switch(index)
					{
						case 0:
						{
							// Tapping the tab that is already selected returns to NONE.
							// SetSelModule must receive the old module first, so m_moduleSel is
							// updated after the call.
							if(m_moduleSel != BeautyModuleType.COLOR)
							{
								TongJi2.AddCountByRes(getContext(), R.integer.美颜);

								SetSelModule(m_moduleSel, BeautyModuleType.COLOR);
								m_moduleSel = BeautyModuleType.COLOR;
							}
							else
							{
								SetSelModule(m_moduleSel, BeautyModuleType.NONE);
								m_moduleSel = BeautyModuleType.NONE;
							}
						}
						break;
						case 1:
						{
							// The 细节 and 彩妆 tabs and colour clicks set m_loseInquire. The 美颜 and
							// 滤镜 tabs leave it unchanged.
							m_loseInquire = true;
							// s_first_face_lift is static, so it is cleared on the first entry
							// into 细节 in the process and stays false for later pages.
							if(s_first_face_lift)
							{
								s_first_face_lift = false;
							}
							if(m_moduleSel != BeautyModuleType.SHAPE)
							{
								TongJi2.AddCountByRes(getContext(), R.integer.美颜_美形);

								SetSelModule(m_moduleSel, BeautyModuleType.SHAPE);
								m_moduleSel = BeautyModuleType.SHAPE;
							}
							else
							{
								SetSelModule(m_moduleSel, BeautyModuleType.NONE);
								m_moduleSel = BeautyModuleType.NONE;
							}
						}
						break;
						case 2:
						{
							m_loseInquire = true;
							if(m_moduleSel != BeautyModuleType.MAKEUP)
							{
								TongJi2.AddCountByRes(getContext(), R.integer.美颜_彩妆);

								SetSelModule(m_moduleSel, BeautyModuleType.MAKEUP);
								m_moduleSel = BeautyModuleType.MAKEUP;

							}
							else
							{
								SetSelModule(m_moduleSel, BeautyModuleType.NONE);
								m_moduleSel = BeautyModuleType.NONE;
							}

						}
						break;
						case 3:
						{
							if(m_moduleSel != BeautyModuleType.FILTER)
							{
								TongJi2.AddCountByRes(getContext(), R.integer.美颜_滤镜);
								SetSelModule(m_moduleSel, BeautyModuleType.FILTER);
								m_moduleSel = BeautyModuleType.FILTER;

							}
							else
							{
								SetSelModule(m_moduleSel, BeautyModuleType.NONE);
								m_moduleSel = BeautyModuleType.NONE;
							}
						}
						break;
						default:
							break;
					}
				}
			}
		});
		// The bottom bar fills the gap between the close and OK buttons, both PxToDpi_xhdpi(100)
		// wide. With a 1080 px screen and 150 px buttons, 1080 - 2 * 150 = 780 px.
		fl = new LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(100) * 2, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(100);
		m_bottomBar.setLayoutParams(fl);
		addView(m_bottomBar);

		{
			m_helpBtn = new ImageView(getContext());
			m_helpBtn.setImageResource(R.drawable.advanced_slimming_help_btn);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(20);
			fl.leftMargin = ShareData.PxToDpi_xhdpi(20);
			m_helpBtn.setLayoutParams(fl);

			m_helpBtn.setVisibility(View.GONE);
			addView(m_helpBtn);
			m_helpBtn.setOnClickListener(m_btnListener);
		}

		m_undoCtrl = new UndoCtrl(getContext());
		m_undoCtrl.SetCB(new UndoCtrl.Callback()
		{
			@Override
			public void OnUndo()
			{
				if(m_uiEnabled)
				{
					// Undo and redo act only in the SHAPE module with SHOUSHEN or ACNE selected.
					// Any slim mode other than DRAG uses the tool lists.
					if(m_moduleSel == BeautyModuleType.SHAPE) {
						if (m_faceUISel == BeautyShapeType.SHOUSHEN) {
							if(m_slimSel == SlimType.DRAG) {
								int len = s_slimDatas.size();
								if (len > 0) {
									// Undo pops the newest applied entry and pushes it onto the
									// per-page redo list, then reprocesses. On an empty list
									// nothing happens and no wait dialog is shown.
									temp_slimDatas.add(s_slimDatas.remove(len - 1));
									UpdateUndoCtrl(s_slimDatas, temp_slimDatas);

									SetWaitUI(true, "正在处理");
									SendShapeMsg();
								}
							}
							else {
								int len = s_slimToolDatas.size();
								if (len > 0) {
									temp_slimToolDatas.add(s_slimToolDatas.remove(len - 1));
									UpdateUndoCtrl(s_slimToolDatas, temp_slimToolDatas);

									SetWaitUI(true, "正在处理");
									SendShapeMsg();
								}
							}
						} else if (m_faceUISel == BeautyShapeType.ACNE) {
							int len = s_acneDatas.size();

							if (len > 0) {
								temp_acneDatas.add(s_acneDatas.remove(len - 1));
								UpdateUndoCtrl(s_acneDatas, temp_acneDatas);

								SetWaitUI(true, "正在处理");
								SendShapeMsg();
							}
						}
					}
				}
			}

			@Override
			public void OnRedo()
			{
				if(m_uiEnabled)
				{
					if(m_moduleSel == BeautyModuleType.SHAPE) {
						if (m_faceUISel == BeautyShapeType.SHOUSHEN) {
							if(m_slimSel == SlimType.DRAG) {
								int len = temp_slimDatas.size();
								if (len > 0) {
									// Redo is the mirror of undo: the newest undone entry goes
									// back onto the applied list. Any new edit that does not clear
									// the temp_ list leaves stale redo entries behind.
									s_slimDatas.add(temp_slimDatas.remove(len - 1));
									UpdateUndoCtrl(s_slimDatas, temp_slimDatas);

									SetWaitUI(true, "正在处理");
									SendShapeMsg();
								}
							}
							else {
								int len = temp_slimToolDatas.size();
								if (len > 0) {
									s_slimToolDatas.add(temp_slimToolDatas.remove(len - 1));
									UpdateUndoCtrl(s_slimToolDatas, temp_slimToolDatas);

									SetWaitUI(true, "正在处理");
									SendShapeMsg();
								}
							}
						} else if (m_faceUISel == BeautyShapeType.ACNE) {
							int len = temp_acneDatas.size();

							if (len > 0) {
								s_acneDatas.add(temp_acneDatas.remove(len - 1));
								UpdateUndoCtrl(s_acneDatas, temp_acneDatas);

								SetWaitUI(true, "正在处理");
								SendShapeMsg();
							}
						}
					}
				}
			}
		});
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(24);
		m_undoCtrl.setLayoutParams(fl);
		m_undoCtrl.setVisibility(GONE);
		addView(m_undoCtrl);

		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;

		m_compareBtn.setLayoutParams(fl);
		addView(m_compareBtn);
		// 按下时显示原图，抬起时恢复效果图
		m_compareBtn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_uiEnabled && m_view != null) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_对比按钮);
							// Swap in the original thumbnail only when no swap is pending. A
							// second ACTION_DOWN before ACTION_UP would otherwise save the
							// original into temp_compare_bmp and lose the processed bitmap for
							// good.
							if (m_view.m_img != null && m_orgThumb != null && temp_compare_bmp == null) {
								temp_compare_bmp = m_view.m_img.m_bmp;
								m_view.m_img.m_bmp = m_orgThumb;
							}
							break;
						case MotionEvent.ACTION_UP:
							// Restore the processed bitmap and clear temp_compare_bmp, so the next
							// press can swap again. If m_view.m_img became null during the press,
							// temp_compare_bmp stays set and later presses do not swap.
							if (temp_compare_bmp != null && m_view.m_img != null) {
								m_view.m_img.m_bmp = temp_compare_bmp;
								temp_compare_bmp = null;
							}
							break;
					}
					// Runs for every action while the UI is enabled, ACTION_MOVE included, not
					// only on down and up.
					m_view.UpdateUI();
				}

				// Returning false leaves the event unconsumed, so the click listener set just
				// below still gets the tap.
				return false;
			}
		});
		m_compareBtn.setOnClickListener(m_btnListener);

		m_sonWin = new SonWindow(getContext());
		// The son window's height is a third of the screen width, e.g. 1080 wide gives 360 high.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_sonWin.setLayoutParams(fl);
		addView(m_sonWin);

		{
			m_replaceBar = new FrameLayout(getContext());
			// The replace bar has a fixed height, so its list and OK button are laid out against
			// its bottom edge.
			fl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(260));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			m_replaceBar.setLayoutParams(fl);
			m_replaceBar.setVisibility(View.GONE);
			m_replaceBar.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// The replace bar consumes every touch so that nothing under it reacts while
					// it is shown.
					return true;
				}
			});
			addView(m_replaceBar);


			m_replaceClassBtnList = new SimpleBtnList((Activity)getContext());
			m_replaceClassBtnList.text_out_color = 0xff8c8c8c;
			m_replaceClassBtnList.text_over_color = 0xffffffff;
			m_replaceClassBtnList.text_size = 14;
			m_replaceClassBtnList.def_item_left = ShareData.PxToDpi_xhdpi(8);
			m_replaceClassBtnList.def_item_right = m_replaceClassBtnList.def_item_left;

			fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			// The right margin leaves room for the OK button, which is aligned to the bar's bottom
			// right.
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(30);
			fl.rightMargin = ShareData.PxToDpi_xhdpi(106);
			m_replaceClassBtnList.setLayoutParams(fl);
			m_replaceBar.addView(m_replaceClassBtnList);

			m_replaceOkBtn = new ImageView(getContext());
			m_replaceOkBtn.setImageResource(R.drawable.beautify_replace_ok_btn);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			m_replaceOkBtn.setLayoutParams(fl);
			m_replaceBar.addView(m_replaceOkBtn);
			m_replaceOkBtn.setOnClickListener(m_btnListener);
		}

		m_checkBar = new FrameLayout(getContext());
		// The cast assumes this resource decodes to a BitmapDrawable. Repeat tiling on both axes
		// fills a bar of any size.
		Drawable tempDrawable = getResources().getDrawable(R.drawable.beautify_check_bar_bk2);
		((BitmapDrawable)tempDrawable).setTileModeX(Shader.TileMode.REPEAT);
		((BitmapDrawable)tempDrawable).setTileModeY(Shader.TileMode.REPEAT);
		m_checkBar.setBackgroundDrawable(tempDrawable);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_checkBar.setLayoutParams(fl);
		m_checkBar.setVisibility(View.GONE);
		addView(m_checkBar);

		{
			m_checkContent = new TextView(getContext());
			m_checkContent.setTextColor(0xff414141);
			m_checkContent.setGravity(Gravity.LEFT | Gravity.TOP);
			m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_checkContent.setLayoutParams(fl);
			m_checkBar.addView(m_checkContent);

			m_checkTitle = new TextView(getContext());
			m_checkTitle.setTextColor(0xff000000);
			m_checkTitle.setGravity(Gravity.LEFT | Gravity.TOP);
			m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			m_checkTitle.getPaint().setFakeBoldText(true);
			m_checkTitle.setSingleLine();
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_checkTitle.setLayoutParams(fl);
			m_checkBar.addView(m_checkTitle);

			m_checkLogo = new ImageView(getContext());
			m_checkLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			m_checkLogo.setLayoutParams(fl);
			m_checkBar.addView(m_checkLogo);
		}

		m_selAllFr = new LinearLayout(getContext());
		m_selAllFr.setOrientation(LinearLayout.HORIZONTAL);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The switch group sits at a fixed offset inside the check bar, not relative to the bottom
		// bar.
		fl.leftMargin = ShareData.PxToDpi_xhdpi(250);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(44);
		m_selAllFr.setLayoutParams(fl);
		m_checkBar.addView(m_selAllFr);

		{
			m_selAllCtrl = new Switch(getContext());
			m_selAllCtrl.setThumbResource(R.drawable.beautify_allsel_switch_thumb);
			m_selAllCtrl.setTrackOffResource(R.drawable.beautify_allsel_switch_track_off);
			m_selAllCtrl.setTrackOnResource(R.drawable.beautify_allsel_switch_track_on);
			m_selAllCtrl.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean isByUser)
				{
					if(m_uiEnabled)
					{
						// Only user toggles change m_moveAllFacePos. Programmatic setChecked calls
						// leave the view's drag mode untouched.
						if(isByUser) {
							if(isChecked)
							{
								m_view.m_moveAllFacePos = true;
								m_view.invalidate();
							}
							else
							{
								m_view.m_moveAllFacePos = false;
								m_view.invalidate();
							}
						}
					}
				}
			});
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER;
			m_selAllCtrl.setLayoutParams(ll);
			m_selAllFr.addView(m_selAllCtrl);

			TextView tex = new TextView(getContext());
			tex.setTextColor(0xff999999);
			tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tex.setText("锁定即可拖动整体");
			tex.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tex.setSingleLine();
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			ll.leftMargin = ShareData.PxToDpi_xhdpi(10);
			tex.setLayoutParams(ll);
			m_selAllFr.addView(tex);
		}

		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_checkOKBtn.setLayoutParams(fl);
		m_checkBar.addView(m_checkOKBtn);
		m_checkOKBtn.setOnClickListener(m_btnListener);

		{
			m_checkClassListFr = new LinearLayout(getContext());
			m_checkClassListFr.setOrientation(LinearLayout.HORIZONTAL);
			fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			// The check class list is placed by a fixed margin from the page bottom, independent
			// of m_bottomBarHeight.
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(278);
			m_checkClassListFr.setLayoutParams(fl);
			m_checkClassListFr.setVisibility(GONE);
			addView(m_checkClassListFr);

			m_checkLipBtn = new TextView(getContext());
			m_checkLipBtn.setGravity(Gravity.CENTER);
			m_checkLipBtn.setText("嘴唇");
			ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(50));
			ll.weight = 1;
			m_checkLipBtn.setLayoutParams(ll);
			m_checkClassListFr.addView(m_checkLipBtn);
			m_checkLipBtn.setOnClickListener(m_btnListener);

			m_checkEyeBtn = new TextView(getContext());
			m_checkEyeBtn.setGravity(Gravity.CENTER);
			m_checkEyeBtn.setText("眼睛");
			ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(50));
			ll.weight = 1;
			m_checkEyeBtn.setLayoutParams(ll);
			m_checkClassListFr.addView(m_checkEyeBtn);
			m_checkEyeBtn.setOnClickListener(m_btnListener);

			m_checkEyebrowBtn = new TextView(getContext());
			m_checkEyebrowBtn.setGravity(Gravity.CENTER);
			m_checkEyebrowBtn.setText("眉毛");
			ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(50));
			ll.weight = 1;
			m_checkEyebrowBtn.setLayoutParams(ll);
			m_checkClassListFr.addView(m_checkEyebrowBtn);
			m_checkEyebrowBtn.setOnClickListener(m_btnListener);

			m_checkCheekBtn = new TextView(getContext());
			m_checkCheekBtn.setGravity(Gravity.CENTER);
			m_checkCheekBtn.setText("脸颊");
			ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(50));
			ll.weight = 1;
			m_checkCheekBtn.setLayoutParams(ll);
			m_checkClassListFr.addView(m_checkCheekBtn);
			m_checkCheekBtn.setOnClickListener(m_btnListener);
		}

		{
			m_waitDlg = new WaitAnimDialog((Activity)getContext());
		}


		{
			// A recycled popup is dropped and rebuilt. If CanShow is false, its resources are
			// cleared and the field is reset to null.
			if (m_popupView != null && m_popupView.IsRecycle()) m_popupView = null;
			if (m_popupView == null) {
				m_popupView = new PopupMgr("beauty_tips_popup", true, new PopupMgr.Callback() {
					@Override
					public void OnCloseBtn() {

					}

					@Override
					public void OnClose() {

					}

					@Override
					public void OnBtn() {

					}

					@Override
					public void OnJump(PopupMgr view, BannerRes res) {
						if (m_uiEnabled && res != null) {
							// A banner command runs only when the page accepts input and the
							// banner resource is present.
							BannerCore3.ExecuteCommand(getContext(), res.m_cmdStr, m_site.m_cmdProc);
						}
					}
				});
				if (m_popupView.CanShow()) {
					m_popupView.Create();
					m_popupView.Show(this);
				} else {
					m_popupView.ClearAll();
					m_popupView = null;
				}
			}
		}

		m_selFaceTip = new ImageView(getContext());
		m_selFaceTip.setImageResource(R.drawable.beautify_sel_face_tip);


		m_adAllFr = new FrameLayout(getContext());
		fl = new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		m_adAllFr.setLayoutParams(fl);
		m_adAllFr.setVisibility(View.GONE);
		addView(m_adAllFr);

		// 拦截点击，不让事件穿透到下层
		m_adAllFr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		FrameLayout tempFr = new FrameLayout(getContext());
		// The ad frame is m_frW wide and 4:3 tall, e.g. 720 wide gives 960 high. The ad box is
		// centred inside that area, not on the whole screen.
		fl = new LayoutParams(m_frW, m_frW * 4 / 3);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		tempFr.setLayoutParams(fl);
		m_adAllFr.addView(tempFr);

		m_adFr = new FrameLayout(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(570), ShareData.PxToDpi_xhdpi(800));
		fl.gravity = Gravity.CENTER;
		m_adFr.setLayoutParams(fl);
		tempFr.addView(m_adFr);

		m_adView = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(570), ShareData.PxToDpi_xhdpi(800));
		fl.gravity = Gravity.CENTER;
		m_adView.setLayoutParams(fl);
		m_adFr.addView(m_adView);

		m_adCancelBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(42), ShareData.PxToDpi_xhdpi(42));
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(24);
		fl.topMargin = ShareData.PxToDpi_xhdpi(15);
		m_adCancelBtn.setLayoutParams(fl);
		m_adFr.addView(m_adCancelBtn);
		m_adCancelBtn.setOnClickListener(m_btnListener);

		m_adMoreBtn = new ImageView(getContext());
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(242), ShareData.PxToDpi_xhdpi(64));
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(44);
		m_adMoreBtn.setLayoutParams(fl);
		m_adFr.addView(m_adMoreBtn);
		m_adMoreBtn.setOnClickListener(m_btnListener);
	}

	/**
	 * Holds the processed bitmap while the compare button is pressed. Non-null means m_view
	 * currently shows m_orgThumb.
	 */
	protected Bitmap temp_compare_bmp = null;

	private MyFastHSV.Callback m_translucenceLst;

	private View.OnClickListener m_btnListener;

	private SeekBar.OnSeekBarChangeListener m_alphaListener;
}
