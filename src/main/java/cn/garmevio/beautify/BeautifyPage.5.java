package cn.garmevio.beautify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.Shape;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.ResType;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.CommonUI;
import cn.garmevio.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	//数据
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	protected BeautyModuleType m_moduleSel; //当前选中的模块
    protected RecomDisplayMgr m_recomView;
    protected RecommendMakeupItemConfig m_makeupConfig;
	protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();
    protected Bitmap m_orgThumb;

	/* UI */
	protected BeautifyView2 m_view;

	private MyFastHSV.Callback m_translucenceLst;
	protected LinearLayout m_selAllFr;

    //美妆模块UI
    protected int m_aSetSelUri;
	protected FastHSV100 m_asetList;
	protected ImageView m_asetAlphaCloseBtn;

	//整形模块检测处理UI
	protected FrameLayout m_checkBar;	//背景
	protected TextView m_checkTitle;	//标题
	protected TextView m_checkContent;	//说明
	protected TextView m_checkEyeBtn;	//眼睛
	protected TextView m_checkEyebrowBtn;	//眉毛
	protected TextView m_checkCheekBtn;	//脸颊
	protected TextView m_checkLipBtn;	//嘴唇
	protected ImageView m_checkOKBtn;	//完成
	protected ImageView m_checkLogo;	//logo

	/**
	 * Holds one of the class codes 0, 1, 2 or 4 used by the check bar methods.
	 */
	protected int m_checkClassSel;	//当前选中的类


	//美妆替换UI
	protected FrameLayout m_replaceBar;	//背景
	protected FastHSV m_replaceList;
	protected SimpleBtnList m_replaceClassBtnList; //美妆类别列表
	protected ArrayList<FastItemList.ItemInfo> m_replaceTempListInfo;
	private FastItemList.ControlCallback m_replaceListCB;
	private SimpleBtnList.Callback m_replaceClassBtnListCB;

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
        // Site 15 returns from the download-more page; only makeup groups are handled, other types
        // leave uiType null and select nothing.
        if(siteID == 15)
        {
            BeautyModuleType uiType = null;
            Object val = params.get("download_more_type");
            ResType type = (ResType)val;

			val = params.get("download_more_del");
			boolean del = false;
			if(val instanceof Boolean)
			{
				del = (Boolean)val;
			}

			switch(type)
			{
				case MAKEUP_GROUP:
					// The set list is rebuilt only while the makeup module is showing, but the
					// downloaded item is still selected below.
					if(m_moduleSel == BeautyModuleType.MAKEUP)
					{
						m_aSetDatas = BeautifyResMgr2.GetAsetRes(m_makeupConfig);
						InitAsetListUI();
					}
					uiType = BeautyModuleType.MAKEUP;
					break;
				default:
					break;
			}

            if(uiType != null)
            {
                int uri = 0;

				val = params.get("download_more_id");
                if(val != null)
                {
                    uri = (Integer)val;
                }

                // An id of 0 or a missing id means there is nothing to select.
                if(uri != 0)
                {
					setSelect(uiType.GetValue(), uri);
                }
            }
        }
        else if(siteID == 14 && m_recomView != null)
		{
            m_recomView.UpdateCredit();
        }
	}

	/**
	 * Returns the id of the first lip item flagged by MakeupADUtil on any face, otherwise the
	 * selected set uri if it is one of the listed ids, otherwise -1.
	 */
	private int isHasADData()
	{
		int out = -1;

		if(s_faceLocalData != null && s_faceLocalData.m_makeupDatas_multi != null && s_faceLocalData.m_makeupDatas_multi.length > 0) {
			ArrayList<MakeupRes.MakeupData> temp = null;
			for(int i = 0; i < s_faceLocalData.m_makeupDatas_multi.length; i ++) {
				temp = s_faceLocalData.m_makeupDatas_multi[i];
				for(int j = 0; j < temp.size(); j ++) {
					if(temp.get(j).m_makeupType == MakeupType.LIP.GetValue() && MakeupADUtil.isADLipEffect(temp.get(j).m_id)) {
						out = temp.get(j).m_id;
						return out;
					}

				}
			}
		}

		if(out == -1 && (m_aSetSelUri == 2757 ||
				m_aSetSelUri == 2758 ||
				m_aSetSelUri == 2759 ||
				m_aSetSelUri == 2760 ||
				m_aSetSelUri == 2761 ||
				m_aSetSelUri == 2762 ||
				m_aSetSelUri == 2763)) {
			out = m_aSetSelUri;
		}
		return out;
	}

	protected void ShowAsetAlphaUI(boolean isShow)
	{
		if(isShow)
		{
			SetViewState(m_asetList, false, false, 0);

			SetSeekBarStyle(1);
			SetSeekbarLayout(128);
			// Per-face alpha is read only when a face is selected and at least one face was found;
			// otherwise the slider keeps its previous value.
			if(s_faceLocalData.m_faceIndex > -1 && s_faceLocalData.m_faceNum > 0)
			{
				SetAsetAlpha2UI(s_faceLocalData.m_asetAlpha_multi[s_faceLocalData.m_faceIndex]);
			}
			SetAlphaCtrlState(true, true, 1);
			m_asetAlphaCloseBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			SetAlphaCtrlState(false, false, 0);
			m_asetAlphaCloseBtn.setVisibility(View.GONE);
			SetViewState(m_asetList, true, true, 1);
		}
	}

	private void SetReplaceListUI(ArrayList<FastItemList.ItemInfo> resArr)
	{
		//初值
		m_replaceTempListInfo = resArr;

		//刷新列表
		if(m_replaceList != null) {
			m_replaceList.clearAnimation();
			m_replaceBar.removeView(m_replaceList);
			m_replaceList.ClearAll();
			m_replaceList = null;
		}
		m_replaceList = CommonUI.MakeFixNullItemList1((Activity)getContext(), m_replaceTempListInfo, false, m_replaceListCB);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		m_replaceList.setLayoutParams(fl);
		m_replaceBar.addView(m_replaceList);
		// The listener must be attached again because a new list instance is created each time.
		m_replaceList.AddDispatchTouchListener(m_translucenceLst);
	}

	private void SetReplaceClassListUI(MakeupType type)
	{
		int selIndex = 0;
		ArrayList<SimpleBtnList.ItemInfo> datas = new ArrayList<SimpleBtnList.ItemInfo>();
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.FOUNDATION.GetValue(), "粉底"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.CHEEK_L.GetValue(), "腮红"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.LIP.GetValue(), "唇彩"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.EYEBROW_L.GetValue(), "眉毛"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.KOHL_L.GetValue(), "眼影"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.EYELINER_UP_L.GetValue(), "眼线"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.EYELASH_UP_L.GetValue(), "睫毛"));
		datas.add(new SimpleBtnList.ItemInfo(MakeupType.EYE_L.GetValue(), "美瞳"));

		// These indices must match the order of datas above; types not listed fall back to 0, the
		// foundation button.
		switch(type)
		{
			case FOUNDATION:
				selIndex = 0;
				break;
			case CHEEK_L:
				selIndex = 1;
				break;
			case LIP:
				selIndex = 2;
				break;
			case EYEBROW_L:
				selIndex = 3;
				break;
			case KOHL_L:
				selIndex = 4;
				break;
			case EYELINER_UP_L:
			// Lower eyeliner and lower eyelash share the button of their upper counterpart.
			case EYELINER_DOWN_L:
				selIndex = 5;
				break;
			case EYELASH_UP_L:
			case EYELASH_DOWN_L:
				selIndex = 6;
				break;
			case EYE_L:
				selIndex = 7;
				break;
		}

		if(datas.size() > 0)
		{
			m_replaceClassBtnList.SetData(datas, m_replaceClassBtnListCB);
			m_replaceClassBtnList.SetSelByIndex(selIndex);
			m_replaceClassBtnList.ScrollToCenter(false);
		}
	}

	/**
	 * Returns null when no face is selected or no thumbnail is loaded, so callers must check
	 * before adding the shape.
	 */
	private BeautifyView.MakeupShape MakeChristmasHorn(Object res, boolean isLeft)
	{
		BeautifyView.MakeupShape out = null;
		if(m_view.m_faceIndex > -1 && m_orgThumb != null)
		{
			out = new BeautifyView.MakeupShape();
			out.m_bmp = Utils.DecodeImage(getContext(), res, 0, -1f, ShareData.m_screenWidth / 2, ShareData.m_screenWidth / 2);
			out.m_w = out.m_bmp.getWidth();
			out.m_h = out.m_bmp.getHeight();
			// Keeps the horn from being shrunk below 10 px wide; a 360 px wide bitmap gives a
			// minimum scale of 10 / 360, about 0.028.
			out.MIN_SCALE = 10f / out.m_bmp.getWidth();
			out.m_centerX = out.m_w / 2f;
			out.m_centerY = out.m_h / 2f;
			out.m_faceID = m_view.m_faceIndex;
			out.m_ex = res;

			// The right horn reuses the same image mirrored instead of a separate resource.
			if(!isLeft) out.m_flip = Shape.Flip.HORIZONTAL;


			// pos holds the left anchor in [0], [1], the right anchor in [2], [3] and a scale in
			// [4], all in thumbnail coordinates.
			float[] pos = PocoMakeUp.GetAntlersPos(FaceDataV2.RAW_ALL_POS_MULTI[m_view.m_faceIndex], m_orgThumb.getWidth(), m_orgThumb.getHeight(), out.m_w);
			float[] src = new float[2]; //原始坐标
			float[] dst = new float[2]; //显示坐标
			if(isLeft)
			{
				src[0] = pos[0];
				src[1] = pos[1];
			}
			else
			{
				src[0] = pos[2];
				src[1] = pos[3];
			}
			// Converts the thumbnail point into on-screen coordinates before the shape is
			// positioned.
			m_view.GetFaceShowPos(dst, src);
			// The scale from the face data is combined with the current image scale so the horn
			// tracks zoom; both axes share it to keep the aspect ratio.
			out.m_scaleX = pos[4] * m_view.m_img.m_scaleX;
			out.m_scaleY = out.m_scaleX;
			// Raises the anchor by half the scaled height, e.g. a 200 px tall image at scale 0.5
			// moves up 50 px.
			dst[1] -= out.m_centerY * out.m_scaleY;


			// Subtracting the centre puts the shape's centre on the anchor point.
			out.m_x = dst[0] - out.m_centerX;
			out.m_y = dst[1] - out.m_centerY;
		}
		return out;
	}

	private boolean AddMakeupItem(MakeupRes.MakeupData data)
	{
		boolean out = false;

		if(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex] != null && data != null)
		{
			int index = BeautifyResMgr2.GetInsertIndex(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.GetType(data.m_makeupType));
			if(index >= 0)
			{
				s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].add(index, data);
			}
		}

		return out;
	}




	/////////////////////////////////////////////////////////////////////////////
	//整形模块检测处理

	private void SetSelCheckClassList(int index)
	{
		// The selected class is shown at 17 dip in the highlight colour, the rest at 14 dip in
		// white.
		int over = 0xff32bea0;
		int out = 0xffffffff;
		// Class codes are 0 lip, 1 eye, 2 eyebrow, 4 cheek; any other value leaves the styles
		// unchanged.
		switch(index)
		{
			case 0:
				m_checkLipBtn.setTextColor(over);
				m_checkLipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				m_checkEyeBtn.setTextColor(out);
				m_checkEyeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyebrowBtn.setTextColor(out);
				m_checkEyebrowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkCheekBtn.setTextColor(out);
				m_checkCheekBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				break;
			case 1:
				m_checkLipBtn.setTextColor(out);
				m_checkLipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyeBtn.setTextColor(over);
				m_checkEyeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				m_checkEyebrowBtn.setTextColor(out);
				m_checkEyebrowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkCheekBtn.setTextColor(out);
				m_checkCheekBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				break;
			case 2:
				m_checkLipBtn.setTextColor(out);
				m_checkLipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyeBtn.setTextColor(out);
				m_checkEyeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyebrowBtn.setTextColor(over);
				m_checkEyebrowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				m_checkCheekBtn.setTextColor(out);
				m_checkCheekBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				break;
			case 4:
				m_checkLipBtn.setTextColor(out);
				m_checkLipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyeBtn.setTextColor(out);
				m_checkEyeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkEyebrowBtn.setTextColor(out);
				m_checkEyebrowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				m_checkCheekBtn.setTextColor(over);
				m_checkCheekBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				break;
		}
	}

	/**
	 * Uses the same class codes as SetSelCheckClassList; other values leave logo and text
	 * unchanged.
	 */
	private void SetSelCheckBarClass(int index)
	{
		switch(index)
		{
			case 0:
				m_checkLogo.setImageResource(R.drawable.beautify_check_logo_lip);
				m_checkContent.setText("请参照左边示意图来拖动上面多个点分别定位唇彩");
				break;
			case 1:
				m_checkLogo.setImageResource(R.drawable.beautify_check_logo_eye);
				m_checkContent.setText("请参照左边示意图来拖动上面十个点分别定位眼睛");
				break;
			case 2:
				m_checkLogo.setImageResource(R.drawable.beautify_check_logo_eyebrow);
				m_checkContent.setText("请参照左边示意图来拖动上面八个点分别定位眉毛");
				break;
			case 4:
				m_checkLogo.setImageResource(R.drawable.beautify_check_logo_cheek);
				m_checkContent.setText("请参照左边示意图来拖动上面两个点分别定位脸颊");
				break;
		}
	}

	/**
	 * Flag 0 lays out the short three-point bar without logo or class buttons; flag 1 lays out the
	 * taller bar with the logo and per-class buttons.
	 */
	private void InitCheckBar(int flag)
	{
		switch(flag)
		{
			case 0:
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(192));
				fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
				m_checkBar.setLayoutParams(fl);
				m_checkLogo.setVisibility(View.GONE);
				m_selAllFr.setVisibility(View.GONE);
				m_checkTitle.setText("智能美形 ---- 定点修正");

				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.TOP | Gravity.LEFT;
				fl.topMargin = ShareData.PxToDpi_xhdpi(15);
				fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
				m_checkTitle.setLayoutParams(fl);

				m_checkContent.setText("请拖动上面三个点分别定位到左眼、右眼、嘴巴");

				fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(600), ShareData.PxToDpi_xhdpi(70));
				fl.gravity = Gravity.TOP | Gravity.LEFT;
				fl.topMargin = ShareData.PxToDpi_xhdpi(60);
				fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
				m_checkContent.setLayoutParams(fl);

				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				fl.rightMargin = ShareData.PxToDpi_xhdpi(35);
				fl.bottomMargin = ShareData.PxToDpi_xhdpi(10);
				m_checkOKBtn.setLayoutParams(fl);

				break;
			case 1:
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(260));
				fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
				m_checkBar.setLayoutParams(fl);

				m_checkLogo.setVisibility(View.VISIBLE);
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				fl.leftMargin = ShareData.PxToDpi_xhdpi(40);
				m_checkLogo.setLayoutParams(fl);
				m_selAllFr.setVisibility(View.VISIBLE);

				m_checkTitle.setText("定点修正");
				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.TOP | Gravity.LEFT;
				fl.topMargin = ShareData.PxToDpi_xhdpi(15);
				// The 250 offset keeps the title and text clear of the logo on the left.
				fl.leftMargin = ShareData.PxToDpi_xhdpi(250);
				m_checkTitle.setLayoutParams(fl);

				fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), ShareData.PxToDpi_xhdpi(100));
				fl.gravity = Gravity.TOP | Gravity.LEFT;
				fl.topMargin = ShareData.PxToDpi_xhdpi(60);
				fl.leftMargin = ShareData.PxToDpi_xhdpi(250);
				m_checkContent.setLayoutParams(fl);

				fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				fl.rightMargin = ShareData.PxToDpi_xhdpi(35);
				fl.bottomMargin = ShareData.PxToDpi_xhdpi(35);
				m_checkOKBtn.setLayoutParams(fl);

				// Refreshes logo and hint text for the class that was selected before the bar was
				// shown.
				SetSelCheckBarClass(m_checkClassSel);
				break;
		}
	}
}
