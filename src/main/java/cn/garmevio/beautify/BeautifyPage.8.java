package cn.garmevio.beautify;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.UndoCtrl;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv100.FastHSV100;

import com.baidu.mobstat.StatService;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	// 默认颜色: 开启"保存上次颜色"时读取上次保存的颜色id
	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
	/**
	 * Keyed by color uri. A missing entry reads as alpha 100 in InitColorUI.
	 */
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();// 颜色:透明度
	
	public static int s_filterUri = 0;
	
	/**
	 * Static, so face, acne and color state outlive a single instance of this page.
	 */
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	public static ArrayList<PointData> s_acneDatas = new ArrayList<PointData>();// 祛痘数据
	
	private int SEEKBAR_LAYOUT_ADV_SLIM_W;
	private int SEEKBAR_LAYOUT_ADV_SLIM_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_SHAPE_W;
	private int SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_W;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN;

	protected UndoCtrl m_undoCtrl;
	protected BeautifyView2 m_view;
	protected FrameLayout m_replaceBar;
	protected FrameLayout m_checkBar;
	protected LinearLayout m_checkClassListFr;
	protected ImageView m_compareBtn;
	protected ImageView m_helpBtn;
	protected ImageView m_okBtn;
	protected ImageView m_closeBtn;
	protected ImageView m_selFaceBtn;
	protected ImageView m_partBtn;
	protected ImageView m_checkBtn;
	protected ImageView m_resetBtn;
	protected GridBtnList m_bottomBar;
	protected ImageView m_selFaceTip;
	protected ImageView m_partMakeupTip;
	protected FullScreenDlg m_noFaceHelpFr;

	private View.OnClickListener m_btnListener;
	
	protected MyFastHSV m_filterList;
	protected FastHSV m_replaceList;
	private int current_seekbar_layout;
	protected MakeupType m_replaceTypeSel;
	protected boolean m_replaceZoomView;
	protected FastHSV100 m_asetList;
	protected SeekBar m_alphaSeekbar;
	protected ImageView m_asetAlphaCloseBtn;
	protected int m_bottomBarHeight;
	protected ImageView m_chooseState;
	protected SimpleBtnListV3 m_colorClassBtnList;
	protected SimpleBtnListV3 m_shapeClassBtnList;
	protected TextView m_faceName;
	protected LinearLayout m_faceTypeFr;
	protected LinearLayout m_faceTypeList;
	// 祛痘
	protected TextView m_acneSeekbarName;
	protected Toast m_acneHelp;
	protected TextView m_advSlimSeekbarName;

	protected ArrayList<PointData> temp_acneDatas = new ArrayList<PointData>();
	protected ArrayList<LineData> temp_slimDatas = new ArrayList<LineData>();
	protected ArrayList<LineData> temp_slimToolDatas = new ArrayList<LineData>();
	
	protected ArrayList<SimpleBtnList.ItemInfo> m_colorDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	protected ArrayList<SimpleBtnList.ItemInfo> m_shapeDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	protected int m_anceValue;
	
	protected BeautyShapeType m_faceUISel;
	protected boolean m_isShowFaceTypeList = false;
	protected boolean m_selFace = false;
	
	/**
	 * Places the shared alpha seekbar for a module type. Widths and margins are recomputed from
	 * the current screen width on every change.
	 */
	private void SetSeekbarLayout(int type)
	{
		// A call with the same type is skipped, so layout params are only rebuilt when the type
		// changes. current_seekbar_layout starts at 0, which matches no case, so the first real
		// call always applies. A type with no case is still recorded but keeps the old layout.
		if(m_alphaSeekbar == null || current_seekbar_layout == type) return;
		
		current_seekbar_layout = type;
		
		FrameLayout.LayoutParams fl;
	
		switch(current_seekbar_layout)
		{
		case 1:// 美颜
			// Example: on a 1080 px wide screen the bar is (int)(0.85f * 1080) = 918 px wide and
			// centred.
			fl = new FrameLayout.LayoutParams((int)(0.85f * ShareData.m_screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		case 4:// 脸型
			SEEKBAR_LAYOUT_SHAPE_W = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(208);
			SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(185);
			
			fl = new FrameLayout.LayoutParams(SEEKBAR_LAYOUT_SHAPE_W, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
			fl.leftMargin = SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN;
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		// Types 16 and 32 share one layout.
		case 16:
		case 32:
			SEEKBAR_LAYOUT_ADV_SLIM_W = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(183);
			SEEKBAR_LAYOUT_ADV_SLIM_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(160);
			
			fl = new FrameLayout.LayoutParams(SEEKBAR_LAYOUT_ADV_SLIM_W, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
			fl.leftMargin = SEEKBAR_LAYOUT_ADV_SLIM_LEFT_MARGIN;
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		case 2:
			SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(35);
			
			fl = new FrameLayout.LayoutParams((int)(0.82f * ShareData.m_screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(105);
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		case 8:// 彩妆
			SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(35);
			
			fl = new FrameLayout.LayoutParams((int)(0.82f * ShareData.m_screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(145);
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		case 64:
			fl = new FrameLayout.LayoutParams((int)(0.85f * ShareData.m_screenWidth), FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		case 128:
			SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(44);
			SEEKBAR_LAYOUT_ASET_ALPHA_W = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(215);
			
			fl = new FrameLayout.LayoutParams(SEEKBAR_LAYOUT_ASET_ALPHA_W, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN;
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(60);
			m_alphaSeekbar.setLayoutParams(fl);
			break;
		}
	}
	
	/**
	 * Leaves oldPage first, hiding its views and ending its stats page, then enters desPage. Each
	 * onPageStart in an Init method must be matched by the onPageEnd here, or the stats page stays
	 * open.
	 */
	private void SetSelModule(BeautyModuleType oldPage, BeautyModuleType desPage)
	{
		// 模块退出
		switch(oldPage)
		{
		case SHAPE:
			StatService.onPageEnd(getContext(), "细节");
			
			SetViewState(m_faceTypeFr, false, false, 0);
			SetViewState(m_faceTypeList, false, false, 0);
			SetViewState(m_shapeClassBtnList, false, false, 0);
			SetViewState(m_resetBtn, false, false, 0);
			SetCheckBtnState(false, false, 0);
			SetViewState(m_selFaceBtn, false, false, 0);
			SetViewState(m_partBtn, false, false, 0);

			m_helpBtn.setVisibility(View.GONE);
			m_undoCtrl.setVisibility(View.GONE);
			m_compareBtn.setVisibility(View.GONE);

			SetViewState(m_advSlimSeekbarName, false, false, 0);
			
			SetViewState(m_acneSeekbarName, false, false, 0);
			SetAlphaCtrlState(false, false, 0);
			if(m_acneHelp != null)
			{
				m_acneHelp.cancel();
			}

			m_okBtn.setVisibility(View.GONE);
			m_closeBtn.setVisibility(View.GONE);
			m_bottomBar.setVisibility(View.GONE);
			break;
		case MAKEUP:
			StatService.onPageEnd(getContext(), "彩妆套装");
			
			// The list is detached and nulled on exit, so the Init method for this module builds a
			// new one. The null check lets the module exit even if its list was never created.
			if(m_asetList != null)
			{
				this.removeView(m_asetList);
				m_asetList.ClearAll();
				m_asetList = null;
			}

			SetCheckBtnState(false, false, 0);
			SetViewState(m_selFaceBtn, false, false, 0);
			SetViewState(m_partBtn, false, false, 0);
			
			m_compareBtn.setVisibility(View.GONE);
			
			SetAlphaCtrlState(false, false, 0);
			m_asetAlphaCloseBtn.setVisibility(View.GONE);
			
			if(m_partMakeupTip != null)
			{
				// The tip is dismissed through the shared click listener, the same path a tap on
				// it takes, rather than being removed here.
				m_btnListener.onClick(m_partMakeupTip);
			}

			m_okBtn.setVisibility(View.GONE);
			m_closeBtn.setVisibility(View.GONE);
			m_bottomBar.setVisibility(View.GONE);
			break;
		case REPLACE:
			StatService.onPageEnd(getContext(), "彩妆分类");
			
			if(m_replaceList != null)
			{
				m_replaceList.clearAnimation();
				m_replaceBar.removeView(m_replaceList);
				m_replaceList.ClearAll();
				m_replaceList = null;
			}

			m_compareBtn.setVisibility(View.GONE);
			m_replaceBar.setVisibility(View.GONE);
			SetCheckBtnState(false, false, 0);
			SetViewState(m_selFaceBtn, false, false, 0);
			SetViewState(m_partBtn, false, false, 0);

			SetAlphaCtrlState(false, false, 0);
			break;
		case CHECK_THREE:
			// CHECK_THREE and CHECK_ALL end the same stats page name.
			StatService.onPageEnd(getContext(), "定点");
			
			m_checkBar.setVisibility(View.GONE);
			break;
		case CHECK_ALL:
			StatService.onPageEnd(getContext(), "定点");
			
			m_checkClassListFr.setVisibility(View.GONE);
			m_checkBar.setVisibility(View.GONE);
			break;
		case COLOR:
			StatService.onPageEnd(getContext(), "美颜效果");
			
			m_undoCtrl.setVisibility(View.GONE);
			m_compareBtn.setVisibility(View.GONE);
			SetViewState(m_colorClassBtnList, false, false, 0);
			SetViewState(m_resetBtn, false, false, 0);
			SetAlphaCtrlState(false, false, 0);

			m_okBtn.setVisibility(View.GONE);
			m_closeBtn.setVisibility(View.GONE);
			m_bottomBar.setVisibility(View.GONE);
			break;
		case FILTER:
			StatService.onPageEnd(getContext(), "滤镜");
			
			if(m_filterList != null)
			{
				this.removeView(m_filterList);
				m_filterList.ClearAll();
				m_filterList = null;
			}

			m_compareBtn.setVisibility(View.GONE);
			SetAlphaCtrlState(false, false, 0);
			
			m_okBtn.setVisibility(View.GONE);
			m_closeBtn.setVisibility(View.GONE);
			m_bottomBar.setVisibility(View.GONE);
			break;
		case SEL_FACE:
			StatService.onPageEnd(getContext(), "选人脸");
			
			if(m_selFaceTip != null)
			{
				m_selFaceTip.clearAnimation();
				this.removeView(m_selFaceTip);
			}
			break;
		default:
			break;
		}
		// 模块进入
		switch(desPage)
		{
		case SHAPE:
			m_bottomBar.SetSelect(1);
			InitShapeUI(m_faceUISel);
			break;
		case MAKEUP:
			m_bottomBar.SetSelect(2);
			InitMakeupUI();
			break;
		case REPLACE:
			// The zoom flag is used by this entry and then cleared, so a later REPLACE entry zooms
			// only if the flag is set again.
			InitReplaceUI(m_replaceTypeSel, m_replaceZoomView);
			m_replaceZoomView = false;
			break;
		case CHECK_THREE:
			InitCheckThreeUI();
			break;
		case CHECK_ALL:
			InitCheckAllUI();
			break;
		case COLOR:
			m_bottomBar.SetSelect(0);
			InitColorUI(s_colorUri);
			break;
		case FILTER:
			m_bottomBar.SetSelect(3);
			InitFilterUI(s_filterUri);
			break;
		case SEL_FACE:
			InitSelFaceUI();
			break;
		// No module selected: -1 clears the bottom bar selection and the main controls come back.
		// The other indices are 0 color, 1 shape, 2 makeup and 3 filter.
		default:
			m_bottomBar.SetSelect(-1);
			
			m_okBtn.setVisibility(View.VISIBLE);
			m_closeBtn.setVisibility(View.VISIBLE);
			m_bottomBar.setVisibility(View.VISIBLE);
			m_compareBtn.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Enters the color module. uri picks the selected color entry and its saved alpha.
	 */
	private void InitColorUI(int uri)
	{
		StatService.onPageStart(getContext(), "美颜效果");
		
		m_okBtn.setVisibility(View.VISIBLE);
		m_closeBtn.setVisibility(View.VISIBLE);
		m_bottomBar.setVisibility(View.VISIBLE);
		m_compareBtn.setVisibility(View.VISIBLE);
		SetViewState(m_resetBtn, false, false, 0);
		
		SetViewState(m_colorClassBtnList, true, true, 1);
		m_view.SetOperateMode(1);
		m_view.m_showPosFlag = 0;
		// Both flags are reset to 0 on every entry and kept equal.
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0.0f, 0.0f, 1.0f, 1.0f), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();
		
		// 8329/8328 为无颜色效果，不显示透明度滑动条
		if(uri != 8329 && uri != 8328)
		{
			m_colorClassBtnList.SetSelByIndex(GetIndexByUri(m_colorDatas, uri));
			SetSeekBarStyle(1);
			SetSeekbarLayout(1);
			// A color with no saved alpha starts at 100.
			SetColorAlpha2UI(s_colorAlphaMap.get(uri, 100));
			SetAlphaCtrlState(true, true, 1);
		}
		else
		{
			m_colorClassBtnList.SetSelByIndex(GetIndexByUri(m_colorDatas, uri));
			SetAlphaCtrlState(false, false, 0);
		}
		ColorClassBtnListScrollToCenter(false);
	}
	
	/**
	 * Enters the shape module for one sub-tool. Acne uses its own operate mode and the undo
	 * control. The other tools use the check button and a level seekbar.
	 */
	private void InitShapeUI(BeautyShapeType type)
	{
		StatService.onPageStart(getContext(), "细节");
		
		m_okBtn.setVisibility(View.VISIBLE);
		m_closeBtn.setVisibility(View.VISIBLE);
		m_bottomBar.setVisibility(View.VISIBLE);
		m_checkBtn.clearAnimation();
		m_checkBtn.setImageResource(R.drawable.beautify_check_btn);
		m_compareBtn.setVisibility(View.VISIBLE);
		SetViewState(m_shapeClassBtnList, true, true, 1);
		m_shapeClassBtnList.SetSelByIndex(GetIndexByUri(m_shapeDatas, type.GetValue()));
		ShapeClassBtnListScrollToCenter(false);
		
		m_view.Data2UI();
		m_view.SetOperateMode(1);
		m_view.m_showPosFlag = 0;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0.0f, 0.0f, 1.0f, 1.0f), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();
		
		// The temporary edit lists are emptied on every entry, so edits from an earlier visit are
		// not carried over.
		temp_slimDatas.clear();
		temp_slimToolDatas.clear();
		temp_acneDatas.clear();
		if(type == BeautyShapeType.SHOUSHEN)// 手绘美形
		{
			
		}
		else if(type == BeautyShapeType.ACNE)// 祛痘
		{
			// Mode 256 replaces the mode 1 set above while acne is active.
			m_view.SetOperateMode(256);
			UpdateUndoCtrl(s_acneDatas, temp_acneDatas);
			m_undoCtrl.setVisibility(View.VISIBLE);
			
			SetSeekBarStyle(1);
			SetSeekbarLayout(16);
			SetAcneValue2UI(m_anceValue);
			SetViewState(m_acneSeekbarName, true, true, 1);
			SetAlphaCtrlState(true, true, 1);
		}
		else// 其他
		{
			SetCheckBtnState(true, true, 1);
			// The face selector is offered only when more than one face was found.
			if(s_faceLocalData.m_faceNum > 1)
			{
				SetViewState(m_selFaceBtn, true, true, 1);
			}
			
			SetSeekBarStyle(1);
			if(type == BeautyShapeType.SHOULIAN)
			{
				SetViewState(m_faceTypeFr, true, true, 1);
				// m_faceIndex must be a valid index into m_faceType_multi. Types other than 101,
				// 102 and 104 leave the previous name text in place.
				switch (s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex])
				{
				case 101:
					m_faceName.setText("锥子脸");
					break;
				case 102:
					m_faceName.setText("瓜子脸");
					break;
				case 104:
					m_faceName.setText("鹅蛋脸");
					break;
				}
				if(m_isShowFaceTypeList)
				{
					OpenFaceTypeList();
					m_chooseState.setImageResource(R.drawable.beautify_face_choose_over);
				}
				else
				{
					m_chooseState.setImageResource(R.drawable.beautify_face_choose_out);
				}
				SetSeekbarLayout(4);
				// Level 0 is shown when the current face type has no stored level.
				SetShapeLevel2UI(s_faceLocalData.m_faceLevelMap_multi[s_faceLocalData.m_faceIndex].get(s_faceLocalData.GetFaceType(), 0));
			}
			else
			{
				SetSeekbarLayout(2);
				switch (type)
				{
				case DAYAN:
					SetLevelValue2UI(s_faceLocalData.GetBigEyeLevel());
					break;
				case QUYANDAI:
					SetLevelValue2UI(s_faceLocalData.GetEyeBagsLevel());
					break;
				case GAOBILIANG:
					SetLevelValue2UI(s_faceLocalData.GetHighNoseLevel());
					break;
				case WEIXIAO:
					SetLevelValue2UI(s_faceLocalData.GetSmileLevel());
					break;
				case LIANGYAN:
					SetLevelValue2UI(s_faceLocalData.GetBrightEyeLevel());
					break;
				default:
					break;
				}
			}
			SetViewState(m_resetBtn, false, false, 0);
			SetAlphaCtrlState(true, true, 1);
		}
		
		// The help dialog is shown on every shape entry while face detection has not succeeded.
		if(!FaceDataV2.CHECK_FACE_SUCCESS)
		{
			MakeNoFaceHelp();
			if(m_noFaceHelpFr != null)
			{
				m_noFaceHelpFr.show();
			}
		}
		
		// Posted so it runs after this method returns, once the visibility set above is in effect.
		// m_selFace is set true whether or not the click fires, so the face picker opens by itself
		// at most once, on the first shape entry with several faces.
		this.post(new Runnable()
		{
			@Override
			public void run()
			{
				// 多人脸时首次进入自动弹出选人脸
				if(!m_selFace && s_faceLocalData.m_faceNum > 1 && m_selFaceBtn.getVisibility() == View.VISIBLE)
				{
					m_btnListener.onClick(m_selFaceBtn);
				}
				m_selFace = true;
			}
		});
	}

}
