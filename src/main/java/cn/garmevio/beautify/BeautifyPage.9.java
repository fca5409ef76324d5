package cn.garmevio.beautify;

import android.app.Activity;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.MakeupResMgr;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.CommonUI;

import com.baidu.mobstat.StatService;
import java.util.ArrayList;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	protected BeautifyView2 m_view;
	protected GridBtnList m_bottomBar;
	protected int m_bottomBarHeight;
	protected ImageView m_compareBtn;
	protected ImageView m_partBtn;
	protected ImageView m_selFaceBtn;

	protected FrameLayout m_replaceBar;
	protected LinearLayout m_checkClassListFr;
	protected FrameLayout m_checkBar;

	protected RecommendMakeupItemConfig m_makeupConfig;
	protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();
	protected ArrayList<FastDynamicListV2.ItemInfo> m_filterDatas = new ArrayList<FastDynamicListV2.ItemInfo>();
	protected FastHSV m_replaceList;
	protected FastHSV100 m_asetList;
	protected MyFastHSV m_filterList;

	protected FullScreenDlg m_noFaceHelpFr;
	protected ImageView m_noFaceHelpBtn;
	protected ImageView m_selFaceTip;
	protected ImageView m_partMakeupTip;
	protected ImageView m_closeBtn;
	protected ImageView m_checkBtn;
	protected ImageView m_okBtn;

	/**
	 * Holds -1 while no set is selected.
	 */
	protected int m_aSetSelUri;
	protected ArrayList<FastItemList.ItemInfo> m_replaceTempListInfo;
	protected int m_checkClassSel;

	public static boolean s_hasDark = false;
	public static boolean s_hasBlur = false;
	public static boolean s_first_chick_makeup_check_face = true;

	protected boolean m_partMakeupTipFirstShow = true;

	protected boolean m_selFace = false;

	/**
	 * Shared across page instances. m_faceIndex picks the current face's slot in every *_multi
	 * array.
	 */
	public static FaceLocalData s_faceLocalData = new FaceLocalData();

	private RecommendMakeupItemList.ControlCallback m_asetListCB;
	private FastItemList.ControlCallback m_filterListCB;

	private MyFastHSV.Callback m_translucenceLst;
	private View.OnClickListener m_btnListener;


	private void InitAsetListUI()
	{
		// Rebuilt on every entry. The old list is detached and cleared first so only one list is
		// ever attached to the page.
		if(m_asetList != null)
		{
			this.removeView(m_asetList);
			m_asetList.ClearAll();
			m_asetList = null;
		}

		m_asetList = new FastHSV100(getContext());
		RecommendMakeupItemList svc = new RecommendMakeupItemList(getContext());
		svc.def_move_size = ShareData.PxToDpi_hdpi(30);
		svc.InitData(m_makeupConfig);
		svc.SetData(m_aSetDatas, m_asetListCB);
		m_asetList.SetShowCore(svc);

		// The cast assumes the entry with uri -15, when present, is a DownloadItemInfo.
		int[] is = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, -15);
		if(is[0] >= 0)((RecommendMakeupItemList.DownloadItemInfo)m_aSetDatas.get(is[0])).SetNum(MakeupResMgr.GetMakeUpNoDownloadCount());

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(13);
		m_asetList.setLayoutParams(fl);
		this.addView(m_asetList);

		m_asetList.AddDispatchTouchListener(m_translucenceLst);
		SetViewState(m_asetList, true, true, 1);

		is = BeautifyResMgr2.CompareASetSel(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], m_aSetDatas);
		if(is[0] >= 0 && is[1] > 0)
		{
			m_aSetSelUri = m_aSetDatas.get(is[0]).m_uris[is[1]];

			if(m_asetList != null && m_asetList.m_view != null)
			{
				final int index = is[0];
				final int subIndex = is[1];
				((RecommendMakeupItemList)m_asetList.m_view).SetSelectByIndex(is[0], is[1]);
				((RecommendMakeupItemList)m_asetList.m_view).OpenOrCloseByIndex(is[0], true, false);
				// Runs 15 ms later, by which time the list may have been rebuilt or cleared, so it
				// checks the list again before scrolling.
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(m_asetList != null && m_asetList.m_view != null)
						{
							((RecommendMakeupItemList)m_asetList.m_view).ScrollToCenter(index, subIndex, false);
						}
					}
				}, 15);
			}
		}
		else
		{
			// Faces with no makeup data select the entry with uri -14 instead. Either way
			// m_aSetSelUri ends up -1.
			if(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].size() <= 0)
			{
				if(m_asetList != null && m_asetList.m_view != null)
				{
					((RecommendMakeupItemList)m_asetList.m_view).SetSelectByUri(-14, -1);
				}
			}
			m_aSetSelUri = -1;
		}
	}

	private void InitMakeupUI()
	{
		StatService.onPageStart(getContext(), "彩妆套装");

		m_okBtn.setVisibility(View.VISIBLE);
		m_closeBtn.setVisibility(View.VISIBLE);
		m_bottomBar.setVisibility(View.VISIBLE);
		m_checkBtn.clearAnimation();
		m_checkBtn.setImageResource(R.drawable.beautify_check2_btn);
		int type = 1;
		// Animation type 3 while s_first_chick_makeup_check_face is set, otherwise 1.
		if(s_first_chick_makeup_check_face)
		{
			type = 3;
		}
		SetCheckBtnState(true, true, type);

		// The face-select button is offered only when there is more than one face.
		if(s_faceLocalData.m_faceNum > 1)
		{
			SetViewState(m_selFaceBtn, true, true, 1);
		}
		SetViewState(m_partBtn, true, true, 1);
		m_compareBtn.setVisibility(View.VISIBLE);

		InitAsetListUI();

		m_view.Data2UI();
		m_view.SetOperateMode(1);
		m_view.m_showPosFlag = 0;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();

		// With no detected face, the help dialog is built on first need and shown in place of the
		// tip.
		if(!FaceDataV2.CHECK_FACE_SUCCESS)
		{
			MakeNoFaceHelp();
			if(m_noFaceHelpFr != null)
			{
				m_noFaceHelpFr.show();
			}
		}
		else
		{
			if(TagMgr.CheckTag(getContext(),"bty_part_makeup_tip"))
			{
				if(m_partMakeupTipFirstShow)
				{
					// The tip view is created and added only once per page.
					if(m_partMakeupTip == null)
					{
						m_partMakeupTip = new ImageView(getContext());
						m_partMakeupTip.setImageResource(R.drawable.photofactory_part_makeup_tip);
						FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
						fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(250);
						fl.leftMargin = ShareData.PxToDpi_xhdpi(20);
						m_partMakeupTip.setLayoutParams(fl);
						this.addView(m_partMakeupTip);
						Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filterbeautify_anim);
						m_partMakeupTip.startAnimation(anim);
						m_partMakeupTip.setOnClickListener(m_btnListener);
						// Dismisses the tip after 3 s through the same handler a user tap would
						// reach.
						postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_btnListener.onClick(m_partMakeupTip);
							}
						}, 3000);
					}
					// The field stops the tip repeating on this page, and the tag is recorded
					// under the same key CheckTag reads.
					m_partMakeupTipFirstShow = false;
					TagMgr.SetTag(getContext(), "bty_part_makeup_tip");
				}
			}
		}

		// Runs after the current UI pass. While m_selFace is false and there is more than one face
		// with the button visible, it opens face selection by faking a click.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_selFace == false)//第一次不点击
				{
					if(s_faceLocalData.m_faceNum > 1 && m_selFaceBtn.getVisibility() == View.VISIBLE)
					{
						m_btnListener.onClick(m_selFaceBtn);//Click to enter the select face
					}
				}
			}
		});
	}

	private void InitCheckThreeUI()
	{
		StatService.onPageStart(getContext(), "定点");

		InitCheckBar(0);
		m_checkBar.setVisibility(View.VISIBLE);

		m_view.SetOperateMode(2);
		m_view.m_showPosFlag = 1;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim2All();
		m_view.UpdateUI();
	}

	private void InitCheckAllUI()
	{
		StatService.onPageStart(getContext(), "定点");

		SetSelCheckClassList(m_checkClassSel);
		m_checkClassListFr.setVisibility(View.VISIBLE);

		InitCheckBar(1);
		m_checkBar.setVisibility(View.VISIBLE);

		m_view.SetOperateMode(4);
		// The show and touch flags are kept equal in every branch.
		switch(m_checkClassSel)
		{
			case 0:
				// Class index and flag bit differ: 0 is mouth (8), 1 is eye (2), 2 is eyebrow (4)
				// and 4 is cheek (16). Any other value keeps the previous flags and skips the
				// animation.
				m_view.m_showPosFlag = 1<<3;
				m_view.m_touchPosFlag = m_view.m_showPosFlag;
				m_view.DoAnim2Mouth();
				break;
			case 1:
				m_view.m_showPosFlag = 1<<1;
				m_view.m_touchPosFlag = m_view.m_showPosFlag;
				m_view.DoAnim2Eye();
				break;
			case 2:
				m_view.m_showPosFlag = 1<<2;
				m_view.m_touchPosFlag = m_view.m_showPosFlag;
				m_view.DoAnim2Eyebrow();
				break;
			case 4:
				m_view.m_showPosFlag = 1<<4;
				m_view.m_touchPosFlag = m_view.m_showPosFlag;
				m_view.DoAnim2Cheek();
				break;
		}
		m_view.UpdateUI();
	}

	private void InitSelFaceUI()
	{
		StatService.onPageStart(getContext(), "选人脸");

		m_view.SetOperateMode(8);
		m_view.m_showPosFlag = 0;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();

		if(m_selFaceTip != null)
		{
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(250);
			m_selFaceTip.setLayoutParams(fl);
			// m_selFaceTip must not already have a parent, because FrameLayout.addView throws
			// IllegalStateException for a view that is still attached.
			this.addView(m_selFaceTip);
		}
	}

	private void InitFilterUI(int filterUri)
	{
		StatService.onPageStart(getContext(), "滤镜");

		m_okBtn.setVisibility(View.VISIBLE);
		m_closeBtn.setVisibility(View.VISIBLE);
		m_bottomBar.setVisibility(View.VISIBLE);
		m_compareBtn.setVisibility(View.VISIBLE);

		if(m_filterList != null)
		{
			this.removeView(m_filterList);
			m_filterList.ClearAll();
			m_filterList = null;
		}

		// The cast requires this page's context to be an Activity.
		m_filterList = CommonUI.MakeMyFastDynamicList1((Activity)getContext(), m_filterDatas, true, m_filterListCB);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_filterList.setLayoutParams(fl);
		this.addView(m_filterList);

		m_filterList.AddDispatchTouchListener(m_translucenceLst);
		SetViewState(m_filterList, true, true, 1);

		SetSeekBarStyle(1);
		SetSeekbarLayout(64);

		// A filterUri of 0 means no filter. The list is still synced to it, but the strength
		// control is hidden.
		if(filterUri != 0)
		{
			m_filterList.m_view.SetSelectByUri(filterUri);
			SetFilterAlpha2UI(GetFilterAlpha(filterUri));
			SetAlphaCtrlState(true, true, 1);
		}
		else
		{
			m_filterList.m_view.SetSelectByUri(filterUri);
			SetAlphaCtrlState(false, false, 0);
		}
		FilterListScrollToCenter(false);

		// The blur and dark buttons mirror the static flags, which outlive this list instance.
		if(s_hasBlur)
		{
			m_filterList.m_blurBtn.SetOver();
		}
		else
		{
			m_filterList.m_blurBtn.SetOut();
		}
		if(s_hasDark)
		{
			m_filterList.m_darkBtn.SetOver();
		}
		else
		{
			m_filterList.m_darkBtn.SetOut();
		}

		m_view.SetOperateMode(1);
		m_view.m_showPosFlag = 0;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();
	}

	private void InitReplaceUI(MakeupType type, boolean zoomView)
	{
		StatService.onPageStart(getContext(), "彩妆分类");

		m_compareBtn.setVisibility(View.VISIBLE);
		m_checkBtn.clearAnimation();
		m_checkBtn.setImageResource(R.drawable.beautify_check2_btn);

		int anim_type = 1;
		if(s_first_chick_makeup_check_face)
		{
			anim_type = 3;
		}
		SetCheckBtnState(true, true, anim_type);

		if(s_faceLocalData.m_faceNum > 1)
		{
			SetViewState(m_selFaceBtn, true, true, 1);
		}

		SetSeekBarStyle(1);
		SetSeekbarLayout(8);

		// Each case shows the current face's alpha for that part and loads its list. A type not
		// listed here changes neither.
		switch(type)
		{
			case FOUNDATION:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_foundationAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.FOUNDATION));
				break;
			case CHEEK_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_cheekAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.CHEEK_L));
				break;
			case LIP:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_lipAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.LIP));
				break;
			case EYEBROW_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyebrowAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYEBROW_L));
				break;
			case KOHL_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_kohlAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.KOHL_L));
				break;
			case EYELINER_UP_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineUpAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYELINER_UP_L));
				break;
			case EYELINER_DOWN_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineDownAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYELINER_DOWN_L));
				break;
			case EYELASH_UP_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashUpAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYELASH_UP_L));
				break;
			case EYELASH_DOWN_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashDownAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYELASH_DOWN_L));
				break;
			case EYE_L:
				SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyeAlpha);
				SetReplaceListUI(BeautifyResMgr2.GetUIRes(MakeupType.EYE_L));
				break;
		}
		int listSel = BeautifyResMgr2.GetSelIndex(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], m_replaceTempListInfo);
		// A negative index (no match) falls back to entry 0. The strength control is shown only
		// for index > 0, and index 0 leaves its state as it was.
		if(listSel < 0)
		{
			listSel = 0;
		}
		else if(listSel > 0)
		{
			SetAlphaCtrlState(true, true, 1);
		}

		if(m_replaceList != null && m_replaceList.m_view != null)m_replaceList.m_view.SetSelectByIndex(listSel);
		ReplaceListScrollToCenter(false);
		SetReplaceClassListUI(type);

		SetViewState(m_replaceList, true, true, 1);
		m_replaceBar.setVisibility(View.VISIBLE);

		m_view.SetOperateMode(1);
		m_view.m_showPosFlag = 0;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;

		// With zoomView false the view keeps its current zoom and only redraws.
		if(zoomView)
		{
			m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_face_anim_type, m_view.def_face_anim_time);
		}
		m_view.UpdateUI();
	}

	protected void MakeNoFaceHelp()
	{
		// Built once and reused. Not cancelable, so the only way out is the help button, which
		// goes to m_btnListener.
		if(m_noFaceHelpFr == null)
		{
			m_noFaceHelpFr = new FullScreenDlg((Activity)getContext(), R.style.dialog);
			m_noFaceHelpFr.setCancelable(false);

			FrameLayout content = new FrameLayout(getContext());
			content.setBackgroundResource(R.drawable.framework_dialog_bk2);

			TextView tex = new TextView(getContext());
			tex.setSingleLine();
			tex.setText("检测不到人脸，请手动定点");
			tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tex.setTextColor(0xff444649);
			tex.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(85);
			tex.setLayoutParams(fl);
			content.addView(tex);

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl);
			content.addView(m_noFaceHelpBtn);
			m_noFaceHelpBtn.setOnClickListener(m_btnListener);

			// The dialog box is 525 x 315 in xhdpi units, centred on screen.
			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);
		}
	}

}
