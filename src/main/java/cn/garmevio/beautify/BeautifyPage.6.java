package cn.garmevio.beautify;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv100.FastHSV100;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	//试妆是否是第一次点击
	public static boolean s_first_chick_makeup_check_face = true;

	// 换脸
	protected FastHSV m_replaceList;
	// *** UI控件 start
	protected BeautifyView2 m_view;

	//底部的滑动条，调整面板
	protected SeekBar m_alphaSeekbar;
	protected TextView m_seekbarTooltip; //显示透明度百分比的控件

	//底部美化对象类型列表
	protected SimpleBtnListV3 m_colorClassBtnList;
	protected SimpleBtnListV3 m_shapeClassBtnList;

	//滤镜列表
	protected MyFastHSV m_filterList;

	protected LinearLayout m_faceTypeFr;
	protected LinearLayout m_faceTypeList;
	protected ImageView m_selFaceBtn;

	// 滑动条下方的说明文字
	protected TextView m_advSlimSeekbarName;
	protected TextView m_acneSeekbarName;

	//底部的确定或取消按钮
	protected ImageView m_checkBtn;
	protected ImageView m_resetBtn;
	protected ImageView m_partBtn;//部分美化

	//aset使用的list
	protected FastHSV100 m_asetList;

	//透明度的scrollbar的长度和左边的margin
	private int SEEKBAR_LAYOUT_ASET_ALPHA_W;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_SHAPE_W;
	private int SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN;
	/** *** UI控件 end*/

	/** current module selected*/
	protected BeautyModuleType m_moduleSel;

	/** style of seekbar*/
	private int current_seekbar_style;
	private int seekbar_thumb_w2;

	// 美化界面栏高度
	protected int m_bottomBarHeight;

	// 动画, 动画1是alpha渐入的动画, 动画2是alpha渐出的动画
	protected AlphaAnimation m_alphaAnim1;
	protected AlphaAnimation m_alphaAnim2;
	/**
	 * m_alphaAnim3 is a translate animation, started only on the check button.
	 */
	protected TranslateAnimation m_alphaAnim3;

	//页面间共享的数据
	public static FaceLocalData s_faceLocalData = new FaceLocalData();

	/** 将makeup资源转换为当前人脸的化妆数据和各部位透明度*/
	private void SetMakeupData(MakeupRes data)
	{
		if (data != null)
		{
			// Only the slot of the current face, m_faceIndex, is cleared and refilled. Other faces
			// keep their makeup. Null data leaves everything unchanged.
			s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].clear(); //清空原来的数据数据
			if (data.m_groupRes != null)
			{
				for (int i = 0; i < data.m_groupRes.length; i++)
				{
					MakeupRes.MakeupData item = data.m_groupRes[i];
					AddMakeupItem(item);

					int type  = item.m_makeupType;
					int alpha = item.m_defAlpha;
					// When group alphas are present, the combo alpha for the type replaces the
					// item's default alpha.
					if (data.m_groupAlphas != null && data.m_groupAlphas.length > 0)
						alpha = data.GetComboAlpha(type);
					// Only these listed types update a per-part alpha. Any other type is still
					// added by AddMakeupItem but leaves the alphas untouched.
					if (type == MakeupType.KOHL_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_kohlAlpha = alpha;
					}
					if (type == MakeupType.EYELINER_DOWN_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineDownAlpha = alpha;
					}
					if (type == MakeupType.EYELINER_UP_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineUpAlpha = alpha;
					}
					if (type == MakeupType.EYE_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyeAlpha = alpha;
					}
					if (type == MakeupType.EYELASH_DOWN_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashDownAlpha = alpha;
					}
					if (type == MakeupType.EYELASH_UP_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashUpAlpha = alpha;
					}
					if (type == MakeupType.EYEBROW_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyebrowAlpha = alpha;
					}
					if (type == MakeupType.LIP.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_lipAlpha = alpha;
					}
					if (type == MakeupType.CHEEK_L.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_cheekAlpha = alpha;
					}
					if (type == MakeupType.FOUNDATION.GetValue())
					{
						s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_foundationAlpha = alpha;
					}
				}
			}
		}
	}

	/** 编辑透明度进度条的样式*/
	private void SetSeekBarStyle(int style) // style 1:普通样式 2:色相样式
	{
		// Below API 15 the hue style is forced to the normal style, so photofactory_hue_seekbar is
		// never used there.
		if (android.os.Build.VERSION.SDK_INT < 15)
		{
			style = 1;
		}
		// current_seekbar_style starts at 0, so the first call with style 1 or 2 always applies.
		// Later calls with the same style do nothing.
		if (m_alphaSeekbar != null && current_seekbar_style != style)
		{
			current_seekbar_style = style;
			switch (current_seekbar_style)
			{
				case 0:
					break;
				case 1:
					// Cases 1 and 2 differ only in the progress drawable. Both set a range of 0 to
					// 100, which every Set*2UI method assumes.
					seekbar_thumb_w2 = ShareData.PxToDpi_xhdpi(35);
					m_alphaSeekbar.setBackgroundColor(Color.TRANSPARENT);
					m_alphaSeekbar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
					m_alphaSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
					m_alphaSeekbar.setPadding(seekbar_thumb_w2, 0, seekbar_thumb_w2, 0);
					m_alphaSeekbar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
					m_alphaSeekbar.setMax(100);
					break;
				case 2:
					seekbar_thumb_w2 = ShareData.PxToDpi_xhdpi(35);
					m_alphaSeekbar.setBackgroundColor(Color.TRANSPARENT);
					m_alphaSeekbar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
					m_alphaSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.photofactory_hue_seekbar));
					m_alphaSeekbar.setPadding(seekbar_thumb_w2, 0, seekbar_thumb_w2, 0);
					m_alphaSeekbar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
					m_alphaSeekbar.setMax(100);
					break;
			}
		}
	}

	/** flurry的透明度百分比*/
	private void SetAsetAlpha2UI(int alpha)
	{
		// A value outside [0,100] becomes 100 rather than the nearest bound, so -5 shows as 100%.
		if (alpha < 0 || alpha >100)
			alpha = 100;
		m_alphaSeekbar.setProgress(alpha);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The tooltip follows the thumb. The track width is the bar width minus twice
		// seekbar_thumb_w2, the padding set on each side in SetSeekBarStyle. seekbar_thumb_w2 is
		// assigned only there, so it is 0 until a style has been applied.
		fl.leftMargin = (int)((SEEKBAR_LAYOUT_ASET_ALPHA_W - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN + seekbar_thumb_w2  - ShareData.PxToDpi_xhdpi(30));
		// Each mode raises the tooltip by a different amount above the bottom bar: 130, 185, 225
		// or 255 xhdpi.
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(130);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + alpha + "%");
	}


	/** 等级值(level)，范围[0,100]*/
	private void SetLevelValue2UI(int level)
	{
		if (level < 0 || level >100)
			level = 100;
		m_alphaSeekbar.setProgress(level);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int) (((ShareData.m_screenWidth * 0.82f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress())/100.0f + SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + level + "%");
	}

	/** 颜色透明度百分比*/
	private void SetColorAlpha2UI(int alpha)
	{
		if (alpha < 0 || alpha >100)
			alpha = 100;

		int data		   = alpha - 20;
		if (data < 0)
			data  = 0;
		// Alpha in [20,100] is stretched onto progress [0,100], and anything under 20 becomes 0.
		// For example, alpha 60 gives data 40 and progress 40*100/80 = 50. Integer division
		// truncates, so alpha 21 gives progress 1.
		int progress 	   = (data*100) / 80;
		m_alphaSeekbar.setProgress(progress); //当百分数在[20,100]的范围值，将其转化为[0,100]的范围值显示

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The bar spans 85% of the screen and is centred, so its left edge is screen*0.075. On a
		// 1080 px screen that is a 918 px bar starting at 81 px. The track is the bar width minus
		// the padding on both sides. The tooltip is placed at track*progress/100 past the bar's
		// left edge and first padding, then shifted left by 30 xhdpi.
		fl.leftMargin = (int)((ShareData.m_screenWidth * 0.85f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + ShareData.m_screenWidth * (1.0f - 0.85f)/2.0f + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
		m_seekbarTooltip.setLayoutParams(fl);
		// The text shows the original alpha, not the remapped progress, so at alpha 60 the thumb
		// sits at the middle while the label reads "60%".
		m_seekbarTooltip.setText("" + alpha + "%");
	}

	/** 祛痘工具半径的缩放，百分比[0,100]映射为[1,2.5]*/
	private void SetAcneValue2UI(int value)
	{
		if (value < 0 || value > 100) value = 100;

		m_alphaSeekbar.setProgress(value);
		// 0 maps to 1.0, 50 to 1.75 and 100 to 2.5.
		float scale = 1.0f + value * 1.5f / 100.0f;
		if (m_view != null)
		{
			m_view.SetAcneToolRScale(scale);
			m_view.UpdateUI();
		}
	}

	/** 色相值，显示为相对50的偏移*/
	private void SetHueValue2UI(int value)
	{
		if (value < 0 || value > 100) value = 100;
		m_alphaSeekbar.setProgress(value);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int) (((ShareData.m_screenWidth * 0.82f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()) / 100.0f + SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
		m_seekbarTooltip.setLayoutParams(fl);
		// The label is an offset from the middle: progress 0 reads "-50%", 50 reads "0%" and 100
		// reads "50%".
		m_seekbarTooltip.setText("" + (value - 50) + "%");
	}

	/** 变形的程度，范围值为[0,100]*/
	private void SetShapeLevel2UI(int level)
	{
		if (level < 0 || level > 100) level = 100;

		m_alphaSeekbar.setProgress(level);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int) ((SEEKBAR_LAYOUT_SHAPE_W - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + level + "%");
	}

	/** 化妆透明度百分比，范围值为[0,100]*/
	private void SetMakeupAlpha2UI(int alpha)
	{
		if (alpha < 0 || alpha >100)
			alpha = 100;
		m_alphaSeekbar.setProgress(alpha);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int)((ShareData.m_screenWidth * 0.82f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(225);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + alpha + "%");
	}

	/** 瘦脸拖动半径的缩放，百分比[0,100]映射为[1,1.5]*/
	private void SetSlimValue2UI(int value)
	{
		if (value < 0 || value > 100) value = 100;
		m_alphaSeekbar.setProgress(value);

		if (m_view != null)
		{
			// 0 maps to 1.0, 50 to 1.25 and 100 to 1.5. Because value is already within [0,100],
			// the clamps below keep the scale in the same range.
			float scale = (100 + value / 2.0f) / 100.0f;
			if ( scale < 1.0f)
			{
				scale = 1.0f;
			}
			else if ( scale > 1.5)
			{
				scale = 1.5f;
			}
			m_view.SetSlimDragRScale(scale);
			m_view.UpdateUI();
		}
	}

	/** 滤镜透明度百分比*/
	private void SetFilterAlpha2UI(int alpha)
	{
		if (alpha < 0 || alpha >100)
			alpha = 100;
		int data		   = alpha - 20;
		if (data < 0)
			data  = 0;
		int progress 	   = (data*100) / 80;
		m_alphaSeekbar.setProgress(progress); //当百分数在[20,100]的范围值，将其转化为[0,100]的范围值显示

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int)((ShareData.m_screenWidth * 0.85f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/ 100.0f + ShareData.m_screenWidth * (1.0f - 0.85f)/2.0f + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(255);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText(alpha + "%");
	}

	/** 对可见的组件播放动画*/
	private void SetComponentTranslucence(int animation_type)  //type :1 进入动画 type:2 退出动画
	{
		// Only views that are currently visible are re-shown with the animation. Hidden views stay
		// hidden.
		if (m_alphaSeekbar != null && m_alphaSeekbar.getVisibility() == View.VISIBLE)	SetAlphaCtrlState(true, true, animation_type);
		if (m_colorClassBtnList != null && m_colorClassBtnList.getVisibility() == View.VISIBLE)	SetViewState(m_colorClassBtnList, true, true, animation_type);
		if (m_shapeClassBtnList != null && m_shapeClassBtnList.getVisibility() == View.VISIBLE)	SetViewState(m_shapeClassBtnList, true, true, animation_type);
		if (m_asetList != null && m_asetList.getVisibility() == View.VISIBLE)	SetViewState(m_asetList, true, true, animation_type);
		if (m_filterList != null && m_filterList.getVisibility() == View.VISIBLE)	SetViewState(m_filterList, true, true, animation_type);
		// While the first-click flag is set, the check button is not animated in the MAKEUP or
		// REPLACE modules.
		if (m_checkBtn != null && m_checkBtn.getVisibility() == View.VISIBLE && (!s_first_chick_makeup_check_face || (m_moduleSel != BeautyModuleType.MAKEUP && m_moduleSel != BeautyModuleType.REPLACE)))	SetCheckBtnState(true, true, animation_type);
		if (m_replaceList != null && m_replaceList.getVisibility() == View.VISIBLE)	SetViewState(m_replaceList, true, true, animation_type);
		if (m_resetBtn != null && m_resetBtn.getVisibility() == View.VISIBLE)	SetViewState(m_resetBtn, true, true, animation_type);
		if (m_faceTypeFr != null && m_faceTypeFr.getVisibility() == View.VISIBLE)	SetViewState(m_faceTypeFr, true, true, animation_type);
		if (m_faceTypeList != null && m_faceTypeList.getVisibility() == View.VISIBLE)	SetViewState(m_faceTypeList, true, true, animation_type);
		if (m_advSlimSeekbarName != null && m_advSlimSeekbarName.getVisibility() == View.VISIBLE)	SetViewState(m_advSlimSeekbarName, true, true, animation_type);
		if (m_acneSeekbarName != null && m_acneSeekbarName.getVisibility() == View.VISIBLE)	SetViewState(m_acneSeekbarName, true, true, animation_type);
		if (m_partBtn != null && m_partBtn.getVisibility() == View.VISIBLE)	SetViewState(m_partBtn, true, true, animation_type);
		if (m_selFaceBtn != null && m_selFaceBtn.getVisibility() == View.VISIBLE)	SetViewState(m_selFaceBtn, true, true, animation_type);
	}

	/** 清除动画效果*/
	private void ClearComponentTranslucence()
	{
		if (m_alphaSeekbar != null) m_alphaSeekbar.clearAnimation();
		if (m_colorClassBtnList != null) m_colorClassBtnList.clearAnimation();
		if (m_shapeClassBtnList != null) m_shapeClassBtnList.clearAnimation();
		if (m_asetList != null) m_asetList.clearAnimation();
		if (m_filterList != null) m_filterList.clearAnimation();
		// The same flag keeps a running animation on the check button while it is still set.
		if (m_checkBtn != null && !s_first_chick_makeup_check_face) m_checkBtn.clearAnimation();
		if (m_replaceList != null) m_replaceList.clearAnimation();
		if (m_resetBtn != null) m_resetBtn.clearAnimation();
		if (m_faceTypeFr != null) m_faceTypeFr.clearAnimation();
		if (m_faceTypeList != null) m_faceTypeList.clearAnimation();
		if (m_advSlimSeekbarName != null)  m_advSlimSeekbarName.clearAnimation();
		if (m_acneSeekbarName != null)  m_acneSeekbarName.clearAnimation();
		if (m_partBtn != null) m_partBtn.clearAnimation();
		if (m_selFaceBtn != null) m_selFaceBtn.clearAnimation();
	}

	private void SetAlphaCtrlState(boolean bShow, boolean bAnimation, int animation_type)
	{
		if (m_alphaSeekbar != null)
		{
			// Any running animation is dropped before the visibility changes, so a new one starts
			// from its beginning.
			m_alphaSeekbar.clearAnimation();
			if (bShow)
			{
				m_alphaSeekbar.setVisibility(View.VISIBLE);
				if (bAnimation)
				{
					switch (animation_type)
					{
						case 1: m_alphaSeekbar.startAnimation(m_alphaAnim1); break;
						case 2: m_alphaSeekbar.startAnimation(m_alphaAnim2); break;
					}
				}
			}
			else
			{
				// Hiding the seekbar also hides its tooltip. Showing it does not bring the tooltip
				// back.
				if (m_seekbarTooltip != null) m_seekbarTooltip.setVisibility(View.GONE);
				m_alphaSeekbar.setVisibility(View.GONE);
			}
		}
	}


	private void SetCheckBtnState(boolean bShow, boolean bAnimation, int animation_type)
	{
		if (m_checkBtn != null)
		{
			m_checkBtn.clearAnimation();
			if (bShow)
			{
				m_checkBtn.setVisibility(View.VISIBLE);
				if (bAnimation)
				{
					switch (animation_type)
					{
						case 1: m_checkBtn.startAnimation(m_alphaAnim1); break;
						case 2: m_checkBtn.startAnimation(m_alphaAnim2); break;
						// Only the check button takes type 3, the translate animation. Other types
						// outside 1 and 2 show the view with no animation.
						case 3: m_checkBtn.startAnimation(m_alphaAnim3); break;
					}
				}
			}
			else
			{
				m_checkBtn.setVisibility(View.GONE);
			}
		}
	}

	/** type :1 进入动画 type:2 退出动画*/
	protected void SetViewState(View v, boolean bShow, boolean bAnimation, int animation_type)
	{
		if (v != null)
		{
			v.clearAnimation();
			if (bShow)
			{
				v.setVisibility(View.VISIBLE);
				if (bAnimation)
				{
					// Types other than 1 and 2 show the view without an animation.
					switch (animation_type)
					{
						case 1: v.startAnimation(m_alphaAnim1); break;
						case 2: v.startAnimation(m_alphaAnim2); break;
					}
				}
			}
			else
			{
				v.setVisibility(View.GONE);
			}
		}
	}
}
