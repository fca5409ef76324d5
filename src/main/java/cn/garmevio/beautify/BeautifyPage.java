/*
 * Runs the photo beautify screen: four main editing modules (skin color, face shape details,
 * makeup sets, filters) plus sub-modes for per-part makeup, manual face-point fixing and face
 * selection. One button listener and one shared seek bar drive them all. Edits live in static
 * fields, so they survive the page being rebuilt after a save. Each change is packed into a CmdMsg
 * and queued on a BeautifyHandler2 running on a background HandlerThread. Results return through
 * UIHandler, which swaps the preview bitmap and hides the wait dialog. The page must be
 * constructed, then given images through SetData, and input stays off until the init result
 * arrives.
 */
package cn.garmevio.beautify;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.UndoCtrl;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tianutils.Switch;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.WaitAnimDialog;
import java.util.ArrayList;
import my.zaldeZo.PocoCamera;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import cn.garmevio.MaterialMgr2.MgrUtils;
import cn.garmevio.makeup.MakeupADUtil;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.image.filter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupResMgr;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv100.FastHSVCore100;
import cn.garmevio.utils.Utils;
import com.baidu.mobstat.StatService;
import my.zaldeZo.R;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import cn.garmevio.system.SysConfig;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import cn.garmevio.banner.BannerCore3;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.graphics.Shape;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.PocoMakeUpV2;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.utils.CommonUI;
import java.util.HashMap;
import android.graphics.Color;
import cn.garmevio.credits.Credit;
import my.zaldeZo.wxapi.SendWXAPI;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import cn.garmevio.camera.RotationImg2;
import java.io.File;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.tianutils.MakeBmpV2;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Module switches always follow one pattern: SetSelModule(m_moduleSel, newModule), then an
 * assignment to m_moduleSel. SetSelModule takes the old module as an argument and does not store
 * the new one. A caller that skips the assignment leaves the next switch tearing down the wrong
 * module's views.
 */
public class BeautifyPage extends IPage
{
	/**
	 * Part indexes for per-part point fixing; they match the values m_checkClassSel takes and the
	 * cases in SetSelCheckClassList and SetSelCheckBarClass. Value 3 is skipped and cheek is 4.
	 * The view point flag paired with each part is lip 8, eye 2, eyebrow 4 and cheek 16, as set in
	 * InitCheckAllUI.
	 */
	protected final static int CHECK_INDEX_LIP = 0;
	protected final static int CHECK_INDEX_EYE = 1;
	protected final static int CHECK_INDEX_EYEBROW = 2;
	protected final static int CHECK_INDEX_CHEEK = 4;

	private static final String TAG = "\u7f8e\u989c";
	private static final String TAG_CHECK = "\u5b9a\u70b9";
	private static final String TAG_COLOR = "\u7f8e\u989c\u6548\u679c";
	private static final String TAG_FILTER = "\u6ee4\u955c";
	private static final String TAG_MAKEUP = "\u5f69\u5986\u5957\u88c5";
	private static final String TAG_MAKEUP2 = "\u5f69\u5986\u5206\u7c7b";
	private static final String TAG_SEL_FACE = "\u9009\u4eba\u8138";
	private static final String TAG_SHAPE = "\u7ec6\u8282";

	/**
	 * Output photo size from SysConfig.GetPhotoSize, handed to the worker in each SaveMsg as
	 * m_size.
	 */
	protected int DEF_IMG_SIZE;

	/**
	 * The worker thread and its handler do all image processing. m_UIHandler is created on the
	 * thread that builds the page and receives the worker's results. m_uiEnabled gates every user
	 * callback: it is false until the init result arrives and is cleared again while saving or
	 * leaving. m_cmdEnabled gates UIHandler as a whole.
	 */
	protected HandlerThread m_imageThread;
	protected BeautifyHandler2 m_mainHandler;
	protected UIHandler m_UIHandler;
	protected boolean m_uiEnabled;
	protected boolean m_cmdEnabled;

	/**
	 * Redo stacks paired with the static edit lists s_acneDatas, s_slimDatas and s_slimToolDatas.
	 * Undo moves the newest applied item here, redo moves it back, and any new touch edit clears
	 * the matching stack. They belong to this page instance and are emptied each time the shape
	 * module is entered.
	 */
	protected ArrayList<PointData> temp_acneDatas = new ArrayList<>();
	protected ArrayList<LineData> temp_slimDatas = new ArrayList<>();
	protected ArrayList<LineData> temp_slimToolDatas = new ArrayList<>();
    protected UndoCtrl m_undoCtrl;

	//ui
	protected FrameLayout m_viewFr;
	/**
	 * Preview frame size, made even by subtracting size % 2, so a 1081 px screen width gives 1080.
	 * The height excludes the bottom bar.
	 */
	protected int m_frW;
	protected int m_frH;
	protected ImageView m_selFaceBtn;

    /**
     * Horizontal padding on each side of the seek bar, set to the thumb's half width. The tooltip
     * formulas subtract it twice to get the usable track length and add it once to reach the
     * thumb's starting point.
     */
    private int seekbar_thumb_w2;

	private final int SEEKBAR_STYLE_NORMAL = 1;
	private final int SEEKBAR_STYLE_HUE = 2;
	/**
	 * Starts at -1 so the first SetSeekBarStyle call always applies a style; later calls with the
	 * style already in use are skipped.
	 */
	private int current_seekbar_style = -1;

	/**
	 * One listener serves every plain button on the page and on its dialogs. It picks a branch by
	 * comparing the clicked view with the fields, and ignores everything while m_uiEnabled is
	 * false or the view is null. Some branches call it again with another field to reuse that
	 * branch; if that field is already null, the call just falls through the null check.
	 */
	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled && v != null)
			{
				// Each face-shape choice stores a type code (102, 101 or 104) for the current
				// face. It then reloads that type's remembered strength from m_faceLevelMap_multi,
				// using 0 when none is stored, closes the chooser and queues a shape render.
				if(v == m_guaziBtn)
				{
					s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex] = 102;
					SetShapeLevel2UI(s_faceLocalData.m_faceLevelMap_multi[s_faceLocalData.m_faceIndex].get(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex], 0));
					m_isShowFaceTypeList = false;
					CloseFaceTypeList();
					SetComponentTranslucence(1);
					SetWaitUI(true, "正在处理");
					SendShapeMsg();
				} else if(v == m_zhuiziBtn)
				{
					s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex] = 101;
					SetShapeLevel2UI(s_faceLocalData.m_faceLevelMap_multi[s_faceLocalData.m_faceIndex].get(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex], 0));
					m_isShowFaceTypeList = false;
					CloseFaceTypeList();
					SetComponentTranslucence(1);
					SetWaitUI(true, "正在处理");
					SendShapeMsg();
				} else if(v == m_edanBtn)
				{
					s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex] = 104;
					SetShapeLevel2UI(s_faceLocalData.m_faceLevelMap_multi[s_faceLocalData.m_faceIndex].get(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex], 0));
					m_isShowFaceTypeList = false;
					CloseFaceTypeList();
					SetComponentTranslucence(1);
					SetWaitUI(true, "正在处理");
					SendShapeMsg();
				} else if(v == m_faceTypeFr)
				{
					// Toggles the face-shape chooser. m_isShowFaceTypeList remembers the choice,
					// so returning to the slim-face tab restores the list as open or closed.
					if(m_faceTypeList.getVisibility() == View.VISIBLE)
					{
						m_isShowFaceTypeList = false;
						CloseFaceTypeList();
						SetComponentTranslucence(1);
					} else
					{
						m_isShowFaceTypeList = true;
						OpenFaceTypeList();
						SetComponentTranslucence(1);
					}
				} else if(v == m_okBtn)
				{
					// isHasADData returns a makeup ad id or -1. A hit shows the full-screen ad
					// picture instead of saving. It also blocks set-list taps through m_AdUiEnable
					// until close hides the overlay.
					int AdUri = isHasADData();
					if(AdUri != -1)
					{
						m_AdUiEnable = false;
						showAdView(AdUri);
					} else
					{
						// Picks which promotion dialog, if any, comes before the save: bit 0x01
						// for the s_ad59 makeup set, bit 0x02 for color 9218. In COLOR the color
						// wins and in MAKEUP the set wins. Elsewhere both bits can be set, and the
						// 0x01 test below runs first. For example, in FILTER with both chosen,
						// flag is 0x03 and the s_ad59 dialog opens. Choosing the s_ad60 set clears
						// every bit, so the save runs directly.
						int flag = 0x00;
						if(m_moduleSel == BeautyModuleType.COLOR)
						{
							if(s_colorUri == 9218)
							{
								flag |= 0x02;
							} else if(mADAsetUri == ThemeResMgr.s_ad59)
							{
								flag |= 0x01;
							}
						} else if(m_moduleSel == BeautyModuleType.MAKEUP)
						{
							if(mADAsetUri == ThemeResMgr.s_ad59)
							{
								flag |= 0x01;
							} else if(s_colorUri == 9218)
							{
								flag |= 0x02;
							}
						}
						if(flag == 0x00)
						{
							if(s_colorUri == 9218)
							{
								flag |= 0x02;
							}
							if(mADAsetUri == ThemeResMgr.s_ad59)
							{
								flag |= 0x01;
							}

						}
						if(mADAsetUri == ThemeResMgr.s_ad60)
						{
							flag = 0x00;
						}
						if((flag & 0x01) != 0)
						{
							// The dialog calls this listener from its dismiss override, so the
							// save runs after the dialog closes, however it is closed.
							OpenAD59Dlg(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									OnSave();
								}
							});
						} else if((flag & 0x02) != 0)
						{
							OpenAD61Dlg(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									OnSave();
								}
							});
						} else
						{
							OnSave();
						}
					}
				} else if(v == m_closeBtn)
				{
					// Close acts as a layered back action. It first hides the ad overlay.
					// Otherwise it confirms a point-fixing or replace sub-mode, ends face
					// selection on the current face, or closes the slimming help, a recommendation
					// view or the popup. Only when none of these is open does it leave the page.
					// onBack routes the hardware back key through here as well.
					if(m_adAllFr.getVisibility() == View.VISIBLE)
					{
						m_AdUiEnable = true;
						m_adAllFr.setVisibility(View.GONE);
						return;
					}
					if(m_moduleSel == BeautyModuleType.CHECK_ALL || m_moduleSel == BeautyModuleType.CHECK_THREE)
					{
						// Reusing the confirm branch means leaving point fixing through back still
						// applies the moved points and returns to the module it came from.
						m_btnListener.onClick(m_checkOKBtn);
					} else if(m_moduleSel == BeautyModuleType.REPLACE)
					{
						m_btnListener.onClick(m_replaceOkBtn);
					} else if(m_moduleSel == BeautyModuleType.SEL_FACE)
					{
						m_cb.OnSelFaceIndex(m_view.m_faceIndex);
					} else if(m_moduleSel == BeautyModuleType.SHAPE && m_slimmingHelpDlg != null)
					{
						m_slimmingHelpDlg.dismiss();
						m_slimmingHelpDlg = null;
						if(m_slimmingHelpImg != null)
						{
							m_slimmingHelpImg.setImageBitmap(null);
						}
					} else if(m_recomView != null && m_recomView.IsShow())
					{
						m_recomView.OnCancel(true);
					} else if(m_popupView != null && m_popupView.IsShow())
					{
						m_popupView.OnCancel(true);
					} else
					{
						//设置退出统计
						TongJi2.AddCountByRes(getContext(), R.integer.美颜_取消);
						// A confirmation dialog appears only after the user has changed something
						// (m_loseInquire). The dialog is built once and reused.
						if(m_loseInquire)
						{
							if(m_backHintDlg == null)
							{
								m_backHintDlg = new AlertDialog.Builder(getContext()).create();
								m_backHintDlg.setTitle("提示");
								m_backHintDlg.setMessage("确定要返回吗？");
								m_backHintDlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										m_uiEnabled = false;
										// The worker receives message 32 with m_uiEnabled already
										// off, so no edit can start in between. UIHandler also
										// handles what 32 by freeing the view and thumbnail and
										// calling OnBack.
										Message msg = m_mainHandler.obtainMessage();
										msg.what = 32;
										m_mainHandler.sendMessage(msg);
										if(m_backHintDlg != null)
										{
											m_backHintDlg.dismiss();
										}
									}
								});
								m_backHintDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
							}
							m_backHintDlg.show();
						} else
						{
							m_uiEnabled = false;
							Message msg = m_mainHandler.obtainMessage();
							msg.what = 32;
							m_mainHandler.sendMessage(msg);
						}
					}
				} else if(v == m_helpBtn)
				{
					// The help dialog is built lazily. Tapping its background dismisses it and
					// drops the reference, so it is rebuilt next time, and the picture is cleared
					// to release its drawable.
					if(m_slimmingHelpDlg == null)
					{
						m_slimmingHelpDlg = new FullScreenDlg((Activity)getContext(), R.style.waitDialog);
						m_slimmingHelpDlg.m_fr.setBackgroundColor(0xf0ffffff);
						m_slimmingHelpDlg.m_fr.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if(m_slimmingHelpDlg != null)
								{
									m_slimmingHelpDlg.dismiss();
									m_slimmingHelpDlg = null;
								}
								if(m_slimmingHelpImg != null)
								{
									m_slimmingHelpImg.setImageBitmap(null);
								}
							}
						});

						m_slimmingHelpImg = new ImageView(getContext());
						m_slimmingHelpImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						// Margins are fractions of screen height: the picture sits 33% above the
						// bottom and the OK button 16.4%.
						fl.bottomMargin = (int)(ShareData.m_screenHeight * 0.33f);
						m_slimmingHelpDlg.AddView(m_slimmingHelpImg, fl);

						ImageView btn = new ImageView(getContext());
						btn.setImageResource(R.drawable.photofactory_makeup_help_ok_btn);
						fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						fl.bottomMargin = (int)(ShareData.m_screenHeight * 0.164f);
						m_slimmingHelpDlg.AddView(btn, fl);
					}
					if(m_slimmingHelpImg != null)
					{
						// The picture depends on which slimming sub-tool is active, so it is set
						// on every open rather than when the dialog is built.
						if(m_slimSel == SlimType.TOOL)
						{
							m_slimmingHelpImg.setImageResource(R.drawable.advanced_beautify_slimming_help1);
						} else
						{
							m_slimmingHelpImg.setImageResource(R.drawable.advanced_beautify_slimming_help2);
						}
					}
					m_slimmingHelpDlg.show();
				} else if(v == m_selFaceBtn)
				{
					// Face selection is offered only from makeup, replace and shape. The current
					// module is saved in m_checkOldModule so OnSelFaceIndex can return to it.
					if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE || m_moduleSel == BeautyModuleType.SHAPE)
					{
						m_checkOldModule = m_moduleSel;
						SetSelModule(m_moduleSel, BeautyModuleType.SEL_FACE);
						m_moduleSel = BeautyModuleType.SEL_FACE;
					}
				} else if(v == m_resetBtn)
				{
					// Restores the custom-skin defaults, the same numbers as DEF_LIGHT_VALUE,
					// DEF_BLUR_VALUE and DEF_HUE_VALUE. Only the slider of the visible sub-item is
					// refreshed, but all three values go into the next color render.
					s_lightValue = 70;
					s_blurValue = 73;
					s_hueValue = 45;
					switch(m_userDefineUISel)
					{
						case LIGHT:
							SetLevelValue2UI(s_lightValue);
							break;
						case BLUR:
							SetLevelValue2UI(s_blurValue);
							break;
						case HUE:
							SetHueValue2UI(s_hueValue);
							break;
					}
					SetWaitUI(true, "正在处理");
					SendColorMsg();
					SetComponentTranslucence(1);
				} else if(v == m_checkBtn)
				{
					// m_posModify is cleared so that only drags made during this fixing session
					// trigger point refitting on confirm.
					m_posModify = false;
					switch(m_moduleSel)
					{
						case SHAPE:
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_美形_定点);
							m_checkOldModule = m_moduleSel;
							SetSelModule(m_moduleSel, BeautyModuleType.CHECK_THREE);
							m_moduleSel = BeautyModuleType.CHECK_THREE;
							break;
						}
						case MAKEUP:
						case REPLACE:
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_彩妆_定点);
							// s_first_chick_makeup_check_face keeps the check button shaking in
							// makeup. The first tap ends it here and records a tag that ResetData
							// reads back.
							if(s_first_chick_makeup_check_face)
							{
								s_first_chick_makeup_check_face = false;
								TagMgr.SetTag(getContext(), "bty_first_cmcf");
							}
							// From replace, the part to fix follows the part being edited: lip 0,
							// eyebrow 2, cheek 4, and every other type, including foundation, eye
							// shadow, liner and lashes, 1 (eye). From MAKEUP the previous
							// m_checkClassSel is kept.
							if(m_moduleSel == BeautyModuleType.REPLACE)
							{
								switch(m_replaceTypeSel)
								{
									case LIP:
										m_checkClassSel = 0;
										break;
									case EYEBROW_L:
										m_checkClassSel = 2;
										break;
									case CHEEK_L:
										m_checkClassSel = 4;
										break;
									default:
										m_checkClassSel = 1;
										break;
								}
							}
							m_checkOldModule = m_moduleSel;
							SetSelModule(m_moduleSel, BeautyModuleType.CHECK_ALL);
							m_moduleSel = BeautyModuleType.CHECK_ALL;
							break;
						}
					}
				} else if(v == m_checkOKBtn)
				{
					// Confirms the fixed points. CHECK_THREE always queues a shape render. The
					// points are refitted with filter.reFixPtsBShapes only when detection had not
					// been accepted yet and the user actually dragged. Raw2Ripe then scales the
					// raw points to the image size before Data2UI copies them into the view.
					switch(m_moduleSel)
					{
						case CHECK_THREE:
						{
							if(!FaceDataV2.CHECK_FACE_SUCCESS || !s_first_check_face_ok)
							{
								if(m_posModify)
								{
									filter.reFixPtsBShapes(getContext(), m_view.m_faceIndex, FaceDataV2.RAW_FACE_POS_MULTI[m_view.m_faceIndex], FaceDataV2.RAW_ALL_POS_MULTI[m_view.m_faceIndex], m_orgThumb);
								}
								FaceDataV2.CHECK_FACE_SUCCESS = true;
								s_first_check_face_ok = true;
								FaceDataV2.Raw2Ripe(m_view.m_img.m_w, m_view.m_img.m_h);
								m_view.Data2UI();
							}
							SetWaitUI(true, "正在处理");
							SendShapeMsg();
							SetSelModule(m_moduleSel, m_checkOldModule);
							m_moduleSel = m_checkOldModule;
							break;
						}
						case CHECK_ALL:
						{
							m_selAllCtrl.setChecked(false);

							// If detection is already accepted, OnAllPosModify has rendered the
							// makeup live during the drags, so only the data are synced. Otherwise
							// the points are refitted for makeup, marked accepted, and a full
							// shape render is queued.
							if(FaceDataV2.CHECK_FACE_SUCCESS && s_first_check_face_ok)
							{
								FaceDataV2.Raw2Ripe(m_view.m_img.m_w, m_view.m_img.m_h);
								m_view.Data2UI();
							} else
							{
								if(m_posModify)
								{
									filter.reFixPtsCosmetic(FaceDataV2.RAW_FACE_POS_MULTI[m_view.m_faceIndex], FaceDataV2.RAW_ALL_POS_MULTI[m_view.m_faceIndex], m_orgThumb);
								}
								FaceDataV2.CHECK_FACE_SUCCESS = true;
								s_first_check_face_ok = true;
								FaceDataV2.Raw2Ripe(m_view.m_img.m_w, m_view.m_img.m_h);
								m_view.Data2UI();
								SetWaitUI(true, "正在处理");
								SendShapeMsg();
							}
							SetSelModule(m_moduleSel, m_checkOldModule);
							m_moduleSel = m_checkOldModule;
							break;
						}
					}
					// After either check mode, the view returns to operate mode 1, hides the point
					// markers (flag 0) and zooms back to the whole image (rect 0..1).
					m_view.SetOperateMode(1);
					m_view.m_showPosFlag = 0;
					m_view.m_touchPosFlag = m_view.m_showPosFlag;
					m_view.DoAnim(new RectF(0f, 0f, 1f, 1f), m_view.def_face_anim_type, m_view.def_face_anim_time);
					m_view.UpdateUI();
				} else if(v == m_checkLipBtn)
				{
					// Part tabs in CHECK_ALL. Each acts only when its part is not already chosen.
					// It updates the tab highlight and instruction text, limits the shown and
					// touchable points to that part's flag bit, and zooms the view onto the part.
					if(m_checkClassSel != 0)
					{
						m_checkClassSel = 0;
						SetSelCheckClassList(m_checkClassSel);
						SetSelCheckBarClass(m_checkClassSel);
						m_view.m_showPosFlag = 8;
						m_view.m_touchPosFlag = m_view.m_showPosFlag;
						m_view.DoAnim2Mouth();
						m_view.UpdateUI();
					}
				} else if(v == m_checkEyeBtn)
				{
					if(m_checkClassSel != 1)
					{
						m_checkClassSel = 1;
						SetSelCheckClassList(m_checkClassSel);
						SetSelCheckBarClass(m_checkClassSel);
						m_view.m_showPosFlag = 2;
						m_view.m_touchPosFlag = m_view.m_showPosFlag;
						m_view.DoAnim2Eye();
						m_view.UpdateUI();
					}
				} else if(v == m_checkEyebrowBtn)
				{
					if(m_checkClassSel != 2)
					{
						m_checkClassSel = 2;
						SetSelCheckClassList(m_checkClassSel);
						SetSelCheckBarClass(m_checkClassSel);
						m_view.m_showPosFlag = 4;
						m_view.m_touchPosFlag = m_view.m_showPosFlag;
						m_view.DoAnim2Eyebrow();
						m_view.UpdateUI();
					}
				} else if(v == m_checkCheekBtn)
				{
					if(m_checkClassSel != 4)
					{
						m_checkClassSel = 4;
						SetSelCheckClassList(m_checkClassSel);
						SetSelCheckBarClass(m_checkClassSel);
						m_view.m_showPosFlag = 16;
						m_view.m_touchPosFlag = m_view.m_showPosFlag;
						m_view.DoAnim2Cheek();
						m_view.UpdateUI();
					}
				} else if(v == m_replaceOkBtn)
				{
					SetSelModule(m_moduleSel, BeautyModuleType.MAKEUP);
					m_moduleSel = BeautyModuleType.MAKEUP;
				} else if(v == m_partBtn)
				{
					// First removes the part-makeup tip by reusing its branch, if the tip is still
					// present. It then opens per-part replace mode on foundation without the
					// highlight rectangle, through OnTouchFoundation(false).
					m_btnListener.onClick(m_partMakeupTip);
					TagMgr.SetTag(getContext(), "bty_part_makeup_tip");
					m_cb.OnTouchFoundation(false);
				} else if(v == m_noFaceHelpBtn)
				{
					if(m_noFaceHelpFr != null)
					{
						m_noFaceHelpFr.dismiss();
						m_noFaceHelpFr = null;
					}

					// The no-face dialog's only button leads to three-point fixing and remembers
					// the current module for the return.
					m_checkOldModule = m_moduleSel;
					SetSelModule(m_moduleSel, BeautyModuleType.CHECK_THREE);
					m_moduleSel = BeautyModuleType.CHECK_THREE;
				} else if(v == m_partMakeupTip)
				{
					// Also run by the 3-second delayed runnable in InitMakeupUI and when makeup is
					// left. After the first run the field is null, so later calls fall through
					// harmlessly.
					m_partMakeupTip.clearAnimation();
					removeView(m_partMakeupTip);
					m_partMakeupTip = null;
				} else if(v == m_asetAlphaCloseBtn)
				{
					ShowAsetAlphaUI(false);
				} else if(v == m_adCancelBtn)
				{
					// Closing the ad picture runs the same dialog choice and save as the OK
					// button.
					int flag = 0x00;
					if(m_moduleSel == BeautyModuleType.COLOR)
					{
						if(s_colorUri == 9218)
						{
							flag |= 0x02;
						} else if(mADAsetUri == ThemeResMgr.s_ad59)
						{
							flag |= 0x01;
						}
					} else if(m_moduleSel == BeautyModuleType.MAKEUP)
					{
						if(mADAsetUri == ThemeResMgr.s_ad59)
						{
							flag |= 0x01;
						} else if(s_colorUri == 9218)
						{
							flag |= 0x02;
						}
					}
					if(flag == 0x00)
					{
						if(s_colorUri == 9218)
						{
							flag |= 0x02;
						}
						if(mADAsetUri == ThemeResMgr.s_ad59)
						{
							flag |= 0x01;
						}
					}
					if(mADAsetUri == ThemeResMgr.s_ad60)
					{
						flag = 0x00;
					}
					if((flag & 0x01) != 0)
					{
						OpenAD59Dlg(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								OnSave();
							}
						});
					} else if((flag & 0x02) != 0)
					{
						OpenAD61Dlg(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								OnSave();
							}
						});
					} else
					{
						OnSave();
					}
				} else if(v == m_adMoreBtn)
				{
					// Fires the tracking trigger, then opens the ad page in the browser.
					Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702838");
					CommonUtils.OpenBrowser(getContext(), "http://ad.example/click/0053702838");
				}
			}
		}
	};

	/**
	 * A single seek bar serves every module. Its range, track style, position and meaning are
	 * switched with SetSeekBarStyle, SetSeekbarLayout and the *2UI setters.
	 */
	protected SeekBar m_alphaSeekbar;
    protected TextView m_seekbarTooltip;

	/**
	 * Dragging only previews the number, or the tool radius, in the UI. Release commits the value,
	 * so a render is queued once in onStopTrackingTouch rather than on every progress step.
	 */
	private SeekBar.OnSeekBarChangeListener m_alphaListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			if(m_uiEnabled)
			{
				ClearComponentTranslucence();

				// Slim-drag and acne values are tool radii with no percentage, so their tooltip
				// stays hidden.
				if(m_moduleSel == BeautyModuleType.SHAPE && (m_faceUISel == BeautyShapeType.SHOUSHEN || m_faceUISel == BeautyShapeType.ACNE))
				{
					m_seekbarTooltip.setVisibility(View.GONE);
				} else
				{
					m_seekbarTooltip.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int curValue, boolean fromUser)
		{
			if(m_uiEnabled)
			{
				// Only user drags are handled, so the setProgress calls made by the *2UI setters
				// do not re-enter them.
				if(fromUser)
				{
					m_loseInquire = true;
					switch(m_moduleSel)
					{
						case COLOR:
							if(s_colorUri == 8329)
							{
								if(m_userDefineUISel == BeautyUserDefineType.HUE)
								{
									SetHueValue2UI(curValue);
								} else
								{
									SetLevelValue2UI(curValue);
								}
							} else
							{
								// Color and filter strength use progress 0..100 as alpha 20..100.
								// Progress 50 gives 50 * 80 / 100 + 20 = 60, and SetColorAlpha2UI
								// maps 60 back to progress 50.
								SetColorAlpha2UI((curValue * 80 / 100) + 20);
							}
							break;
						case FILTER:
							SetFilterAlpha2UI((curValue * 80 / 100) + 20);
							break;
						case SHAPE:
							if(m_faceUISel == BeautyShapeType.SHOULIAN)
							{
								SetShapeLevel2UI(curValue);
							} else if(m_faceUISel == BeautyShapeType.SHOUSHEN)
							{
								SetSlimValue2UI(curValue);
							} else if(m_faceUISel == BeautyShapeType.ACNE)
							{
								SetAcneValue2UI(curValue);
							} else
							{
								SetLevelValue2UI(curValue);
							}
							break;
						case MAKEUP:
							SetAsetAlpha2UI(curValue);
							break;
						case REPLACE:
							SetMakeupAlpha2UI(curValue);
							break;
					}
				}
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Release writes the value into the static state for the active module and queues a
			// render. Custom skin keeps one value per sub-item, while other colors store their
			// 20..100 alpha keyed by color uri.
			if(m_uiEnabled)
			{
				switch(m_moduleSel)
				{
					case COLOR:
						if(s_colorUri == 8329)
						{
							switch(m_userDefineUISel)
							{
								case LIGHT:
									s_lightValue = seekBar.getProgress();
									break;
								case BLUR:
									s_blurValue = seekBar.getProgress();
									break;
								case HUE:
									s_hueValue = seekBar.getProgress();
									break;
							}
						} else
						{
							s_colorAlphaMap.put(s_colorUri, (seekBar.getProgress() * 80 / 100) + 20);
						}
						SetWaitUI(true, "正在处理");
						SendColorMsg();
						break;
					case FILTER:
						s_filterAlphaMap.put(s_filterUri, (seekBar.getProgress() * 80 / 100) + 20);
						SendFilterMsg();
						break;
					case SHAPE:
						// Slim-drag and acne sliders only change the radius of later touches, so
						// no render is queued for them.
						if(m_faceUISel != BeautyShapeType.SHOUSHEN && m_faceUISel != BeautyShapeType.ACNE)
						{
							if(m_faceUISel == BeautyShapeType.SHOULIAN)
							{
								// Slim-face strength is stored per face and per face-shape type,
								// so each of the three types keeps its own value.
								s_faceLocalData.m_faceLevelMap_multi[s_faceLocalData.m_faceIndex].put(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex], seekBar.getProgress());
							} else if(m_faceUISel == BeautyShapeType.DAYAN)
							{
								s_faceLocalData.m_bigEyeLevel_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							} else if(m_faceUISel == BeautyShapeType.WEIXIAO)
							{
								s_faceLocalData.m_smileLevel_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							} else if(m_faceUISel == BeautyShapeType.GAOBILIANG)
							{
								s_faceLocalData.m_highNoseLevel_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							} else if(m_faceUISel == BeautyShapeType.QUYANDAI)
							{
								s_faceLocalData.m_eyeBagsLevel_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							} else if(m_faceUISel == BeautyShapeType.LIANGYAN)
							{
								s_faceLocalData.m_brightEyeLevel_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							}
							SetWaitUI(true, "正在处理");
							SendShapeMsg();
						}
						break;
					case MAKEUP:
						// Set strength is per face and is written only when a face is selected and
						// at least one face exists.
						if(s_faceLocalData.m_faceIndex > -1 && s_faceLocalData.m_faceNum > 0)
						{
							s_faceLocalData.m_asetAlpha_multi[s_faceLocalData.m_faceIndex] = seekBar.getProgress();
							SendMakeupMsg();
						}
						break;
					case REPLACE:
					{
						switch(m_replaceTypeSel)
						{
							case LIP:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_lipAlpha = seekBar.getProgress();
								break;
							}
							case KOHL_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_kohlAlpha = seekBar.getProgress();
								break;
							}
							case EYEBROW_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyebrowAlpha = seekBar.getProgress();
								break;
							}
							case CHEEK_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_cheekAlpha = seekBar.getProgress();
								break;
							}
							case FOUNDATION:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_foundationAlpha = seekBar.getProgress();
								break;
							}
							case EYE_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyeAlpha = seekBar.getProgress();
								break;
							}
							// Upper and lower liner share one tab and one slider, so both alphas
							// receive the same value; lashes are handled the same way.
							case EYELINER_UP_L:
							case EYELINER_DOWN_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineDownAlpha = seekBar.getProgress();
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineUpAlpha = seekBar.getProgress();
								break;
							}
							case EYELASH_UP_L:
							case EYELASH_DOWN_L:
							{
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashDownAlpha = seekBar.getProgress();
								s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashUpAlpha = seekBar.getProgress();
								break;
							}
						}
						SendMakeupMsg();
						break;
					}
				}
				// Restarts the controls' fade after the drag and hides the tooltip.
				SetComponentTranslucence(1);

				m_seekbarTooltip.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Seek bar width as a fraction of screen width. The tooltip setters repeat 0.85 and 0.82
	 * inline instead of reading these fields.
	 */
	private final float SEEKBAR_LAYOUT_NORMAL_W_SCALE = 0.85f;
	private final float SEEKBAR_LAYOUT_USERDEFINE_W_SCALE = 0.82f;
	private final float SEEKBAR_LAYOUT_MAKEUP_W_SCALE = 0.82f;

	/**
	 * Layout ids are single bits 1, 2, 4 … 128. They match the case labels in SetSeekbarLayout,
	 * which callers pass as literals. The last three ids are assigned in the constructor.
	 */
	private final int SEEKBAR_LAYOUT_NORMAL = 1;
	private final int SEEKBAR_LAYOUT_USERDEFINE = 1 << 1;
	private final int SEEKBAR_LAYOUT_SHAPE = 1 << 2;
	private final int SEEKBAR_LAYOUT_MAKEUP = 1 << 3;
	private final int SEEKBAR_LAYOUT_ACNE = 1 << 4;
	private final int SEEKBAR_LAYOUT_ADV_SLIM;
	private final int SEEKBAR_LAYOUT_FILTER;
	private final int SEEKBAR_LAYOUT_ASET;
    /**
     * Geometry written by SetSeekbarLayout and read by the tooltip setters. The layout call must
     * come before the matching *2UI call, or the tooltip is placed with the previous values, or
     * zeros.
     */
    private int current_seekbar_layout;
    private int SEEKBAR_LAYOUT_SHAPE_W;
    private int SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN;	
    private int SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN;	
	private int SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN;	
	private int SEEKBAR_LAYOUT_ADV_SLIM_W;
	private int SEEKBAR_LAYOUT_ADV_SLIM_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_W;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN;
	
	/**
	 * m_checkOldModule holds the module to return to after point fixing or face selection.
	 */
	protected BeautyModuleType m_moduleSel;
	protected BeautyModuleType m_checkOldModule;
	protected BeautyShapeType m_faceUISel;

	/**
	 * Set on the first user change; while true, leaving asks for confirmation.
	 */
	protected boolean m_loseInquire;
	protected AlertDialog m_backHintDlg;
	protected WaitAnimDialog m_waitDlg;

	//bottom bar
	protected GridBtnList m_bottomBar;
	/**
	 * Bottom bar height, 122 xhdpi px. It is also the base of most bottom margins on the page.
	 */
	protected int m_bottomBarHeight;
	protected GridBtnList.Callback m_bottomBarCB;
	/**
	 * Sequence number stamped on each CmdMsg. It is pre-incremented, so the first command gets 1.
	 * UIHandler sets it back to 0 when a result arrives.
	 */
	protected int m_myTime = 0;

    /**
     * Module and item to select once the image has loaded, taken from the def_page and sel_uri
     * params. UIHandler forces the item to 0 when no face was detected.
     */
    protected Integer m_firstDefSelUri  = null;
    protected BeautyModuleType m_firstDefModuleSel = null;

	protected ImageView m_closeBtn;
	protected SimpleBtnList m_replaceClassBtnList;
	protected FastHSV m_replaceList;

	/**
	 * Item taps in the per-part list. Index 0 is the list's empty entry and hides the strength
	 * slider; other entries show it. Items of the tapped resource's type are first removed from
	 * the current face's makeup, so a part holds one look at a time; liner and lashes remove both
	 * upper and lower entries. Items are added back only for resources with a non-zero id, so an
	 * id-0 entry just clears the part.
	 */
	private FastItemList.ControlCallback m_replaceListCB = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			if(m_uiEnabled)
			{
				list.SetSelectByIndex(index);
				if(index > 0)
				{
					SetAlphaCtrlState(true, true, 1);
				} else
				{
					SetAlphaCtrlState(false, false, 0);
				}
				// Non-zero uris scroll the tapped item to the centre.
				if(info.m_uri != 0)
				{
					ReplaceListScrollToCenter(true);
				}
				MakeupRes temp = (MakeupRes)info.m_ex;
				if(temp.m_groupRes != null && temp.m_groupRes.length > 0)
				{
					MakeupType type = MakeupType.GetType(temp.m_groupRes[0].m_makeupType);
					switch(type)
					{
						case FOUNDATION:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.FOUNDATION);
							break;
						case CHEEK_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.CHEEK_L);
							break;
						case LIP:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.LIP);
							break;
						case EYEBROW_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYEBROW_L);
							break;
						case KOHL_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.KOHL_L);
							break;
						case EYELINER_UP_L:
						case EYELINER_DOWN_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELINER_DOWN_L);
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELINER_UP_L);
							break;
						case EYELASH_UP_L:
						case EYELASH_DOWN_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELASH_DOWN_L);
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELASH_UP_L);
							break;
						case EYE_L:
							BeautifyMakeupBuilder.removeTypeItems(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYE_L);
							break;
						default:
							break;
					}
					// Group items are inserted in type order through AddMakeupItem. Lip items
					// flagged by MakeupADUtil also fire a tracking trigger chosen by their id.
					for(int i = 0; i < temp.m_groupRes.length; i++)
					{
						if(temp.m_id != 0)
						{
							AddMakeupItem(temp.m_groupRes[i]);
							if(type == MakeupType.LIP && MakeupADUtil.isADLipEffect(temp.m_groupRes[i].m_id))
							{
								switch(temp.m_groupRes[i].m_id)
								{
									case 56224:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702815");
										break;
									case 56232:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702810");
										break;
									case 56240:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702811");
										break;
									case 56248:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702812");
										break;
									case 56256:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702813");
										break;
									case 56264:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702814");
										break;
									case 56272:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702808");
										break;
									default:
										break;
								}
							}
						}
					}
					// Queued only when the resource has group items; a resource without any leaves
					// the face's makeup unchanged.
					SendMakeupMsg();
				}
			}
		}
	};

	/**
	 * Switching the part tab rebuilds the item list for that type. It finds the item already
	 * applied on the current face with GetSelIndex, falling back to index 0, and loads that part's
	 * stored alpha. The slider is shown, without animation, only when an item is applied.
	 */
	private SimpleBtnList.Callback m_replaceClassBtnListCB = new SimpleBtnList.Callback()
	{
		@Override
		public void OnClick(View view, int uri, int index)
		{
			MakeupType type = MakeupType.GetType(uri);
			if(type != null && m_replaceTypeSel != type)
			{
				m_replaceTypeSel = type;
				ArrayList<FastItemList.ItemInfo> arr = BeautifyResMgr2.GetUIRes(m_replaceTypeSel);
				if(arr != null)
				{
					SetReplaceListUI(arr);
					int listSel = BeautifyResMgr2.GetSelIndex(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], m_replaceTempListInfo);
					if(listSel < 0)
					{
						listSel = 0;
					}
					switch(m_replaceTypeSel)
					{
						case FOUNDATION:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_foundationAlpha);
							break;
						case CHEEK_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_cheekAlpha);
							break;
						case LIP:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_lipAlpha);
							break;
						case EYEBROW_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyebrowAlpha);
							break;
						case KOHL_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_kohlAlpha);
							break;
						case EYELINER_UP_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineUpAlpha);
							break;
						case EYELINER_DOWN_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelineDownAlpha);
							break;
						case EYELASH_UP_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashUpAlpha);
							break;
						case EYELASH_DOWN_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyelashDownAlpha);
							break;
						case EYE_L:
							SetMakeupAlpha2UI(s_faceLocalData.m_makeupAlphas_multi[s_faceLocalData.m_faceIndex].m_eyeAlpha);
							break;
						default:
							break;
					}
					if(listSel > 0)
					{
						SetAlphaCtrlState(true, false, 0);
					} else
					{
						SetAlphaCtrlState(false, false, 0);
					}
					if(m_replaceList != null && m_replaceList.m_view != null)
					{
						m_replaceList.m_view.SetSelectByIndex(listSel);
					}
					ReplaceListScrollToCenter(true);
					m_replaceClassBtnList.SetSelByIndex(index);
					m_replaceClassBtnList.ScrollToCenter(true);
					SetComponentTranslucence(1);
				}
			}
		}

		// Over and out keep the same 120 xhdpi width, margins and padding so the row does not
		// shift; only the background differs.
		@Override
		public void OnOver(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_over);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(120), LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = m_replaceClassBtnList.def_item_left;
			ll.rightMargin = m_replaceClassBtnList.def_item_right;
			view.setLayoutParams(ll);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}

		@Override
		public void OnOut(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_out);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(120), LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.leftMargin = m_replaceClassBtnList.def_item_left;
			ll.rightMargin = m_replaceClassBtnList.def_item_right;
			view.setLayoutParams(ll);
			view.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
		}
	};

	protected ArrayList<SimpleBtnList.ItemInfo> m_colorDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	protected ArrayList<SimpleBtnList.ItemInfo> m_shapeDatas = new ArrayList<SimpleBtnList.ItemInfo>();

	protected TextView m_faceName;
	protected TextView m_edanBtn;
	protected TextView m_zhuiziBtn;
	protected TextView m_guaziBtn;
	protected TextView m_advSlimSeekbarName;
	protected TextView m_acneSeekbarName;

	protected ImageView m_resetBtn;
	protected ImageView m_compareBtn;

    protected TextView m_checkTitle;
    protected ImageView m_checkLogo;
    protected ImageView m_noFaceHelpBtn;
    protected FullScreenDlg m_noFaceHelpFr;

	/**
	 * Initial color choice, evaluated once when the class loads. The saved id is read only when
	 * the setting is enabled; otherwise GetDefColor gets null.
	 */
	public static int s_colorUri = BeautifyResMgr2.GetDefColor((SettingInfoMgr.GetSettingInfo(PocoCamera.main).isEnabled() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null));
	/**
	 * Strength per color uri in 20..100. Reads use -1 or 100 as the missing default. ResetData
	 * refills it from the saved values.
	 */
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	/**
	 * Custom skin values (uri 8329) for light, smoothing and hue, each 0..100. The hue slider
	 * shows value - 50.
	 */
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;
	/**
	 * 0 means no filter. s_filterAlphaMap keeps each filter's strength in 20..100.
	 */
	public static int s_filterUri = 0;
	public static SparseIntArray s_filterAlphaMap = new SparseIntArray();
	/**
	 * Per-face editing state: shape levels, face type, makeup items and alphas, indexed by
	 * m_faceIndex. Commands receive a Clone of it, so later edits do not alter a queued render.
	 */
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	public static boolean s_first_face_lift = true;
	public static boolean s_first_check_face_ok = false;
	public static boolean s_first_chick_makeup_null = true;
	public static boolean s_first_chick_makeup_check_face = true;
	public static boolean s_hasBlur = false;
	public static boolean s_hasDark = false;
	/**
	 * Applied touch edits in image coordinates. Commands carry these same list objects, not
	 * copies.
	 */
	public static ArrayList<PointData> s_acneDatas = new ArrayList<PointData>();
	public static ArrayList<LineData> s_slimDatas = new ArrayList<LineData>();
	public static ArrayList<LineData> s_slimToolDatas = new ArrayList<LineData>();
	/**
	 * Pendant shapes that OnSave stores without bitmaps. The next init hands them back to the
	 * view.
	 */
	public static ArrayList<BeautifyView.MakeupShape> s_pendantDatas = new ArrayList<BeautifyView.MakeupShape>();
	/** The frame's text and signature (an empty text draws the card's own), and its drawer. */
	public static String s_text = "";
	public static String s_name = "";
	public static cn.garmevio.advanced.FrameTextDrawer s_textDrawer = new cn.garmevio.advanced.FrameTextDrawer();
	public static int s_frameUri;
	public static cn.garmevio.graphics.ShapeEx s_img;

	protected int m_anceValue;
	protected int m_slimValue;
	protected SlimType m_slimSel;
	/**
	 * Set by OnResetSlimTool so the next slimming-tool click starts a fresh stroke instead of
	 * continuing the previous one.
	 */
	protected boolean m_resetSlimSize;
	protected Switch m_selAllCtrl;

	protected ImageView m_okBtn;
	protected ImageView m_chooseState;
	protected ImageView m_partBtn;
	protected ImageView m_partMakeupTip;
	protected boolean m_partMakeupTipFirstShow = true;
	protected ImageView m_selFaceTip;
	protected ImageView m_checkBtn;
	protected ImageView m_checkOKBtn;
	protected ImageView m_helpBtn;
	protected ImageView m_slimmingHelpImg;
	protected FullScreenDlg m_slimmingHelpDlg;
	protected TextView m_checkContent;

	/**
	 * One-shot flags for the two promotion animations and dialogs, cleared the first time each is
	 * shown. Being static, they stay cleared for later pages.
	 */
	public static boolean s_showAD55 = true;
	public static boolean s_showAD61 = true;

	/**
	 * m_orgThumb is the unedited preview source: every command renders from it, and the compare
	 * button shows it. It is recycled on save (unless it is the bitmap on screen) and on back.
	 * m_bkBmp is the page background made from it and is recycled in onClose.
	 */
	protected Bitmap m_orgThumb;
	protected Bitmap m_bkBmp;
	/**
	 * m_selFace turns true after the first face selection or the first shape entry, and stops face
	 * selection from opening automatically. m_posModify records that points were dragged during
	 * point fixing.
	 */
	protected boolean m_selFace = false;
	protected boolean m_posModify = false;

	private FrameLayout m_adAllFr;
	private FrameLayout m_adFr;
	private ImageView m_adView;
	/**
	 * False while the ad picture is shown; set-list taps are ignored until close hides it.
	 */
	private boolean m_AdUiEnable = true;

	private ImageView  m_adCancelBtn;
	private ImageView m_adMoreBtn;

	protected TextView m_checkLipBtn;
	protected TextView m_checkEyeBtn;
	protected TextView m_checkEyebrowBtn;
	protected TextView m_checkCheekBtn;
	protected LinearLayout m_checkClassListFr;
	/**
	 * Part being point-fixed: 0 lip, 1 eye, 2 eyebrow, 4 cheek, as in the CHECK_INDEX_* constants.
	 */
	protected int m_checkClassSel;
	private final String ADURL = "http://ad.example/click/0053702838";

	//sonwindow
	protected SonWindow m_sonWin;


	/**
	 * Fades for the floating controls, built in InitData. anim1 fades after a delay and holds,
	 * anim2 dims at once, and anim3 shakes the check button sideways without end.
	 */
	protected AlphaAnimation m_alphaAnim1;

	protected AlphaAnimation m_alphaAnim2;
	protected TranslateAnimation m_alphaAnim3;

	protected SimpleBtnListV3 m_colorClassBtnList;			//二级菜单，美颜效果界面
	protected SimpleBtnListV3 m_shapeClassBtnList;			//二级菜单，细节界面

	protected BeautifyView2 m_view;
	protected FrameLayout m_replaceBar;
	protected FrameLayout m_checkBar;
	protected boolean m_replaceZoomView;
	protected Toast m_acneHelp;
	protected ImageView m_replaceOkBtn;
	protected Toast m_unlockTip;
    protected Toast m_makeupNullTip;
    protected FastHSV100 m_asetList;//套装列表
    protected AsetUnlock m_asetUnlock;//套装设置
    protected boolean m_isShowFaceTypeList = false;//人脸形状选择列表是否显示

	protected ImageView m_asetAlphaCloseBtn;

    /**
     * Rows of the set list. A row's m_uris[0] is its group id and m_uris[1..] are its items.
     */
    protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();
    protected RecommendMakeupItemConfig m_makeupConfig;

	/**
	 * Taps on the set list. The row's first id picks the action: -15 download more, -14 clear
	 * makeup, -13 recommendation. Any other id is a makeup group, where subIndex > 0 is an item
	 * inside it and anything else is the group header.
	 */
	private RecommendMakeupItemList.ControlCallback m_asetListCB = new RecommendMakeupItemList.ControlCallback()
	{
		@Override
		public void OnItemUp(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemDown(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemUp(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex)
		{
		}

		@Override
		public void OnItemDown(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex)
		{
		}

		@Override
		public void OnItemClick(FastHSVCore100 list, FastHSVCore100.ItemInfo info, int index, int subIndex)
		{
			if(m_uiEnabled && m_AdUiEnable)
			{
				int groupID = ((RecommendMakeupItemList.ItemInfo)info).m_uris[0];
				// Recorded before the switch, so every tapped row, even download-more, becomes the
				// group that the save path compares with s_ad59 and s_ad60.
				mADAsetUri = groupID;
				switch(groupID)
				{
					//下载更多
					case -15:
						m_site.OnDownloadMore(ResType.MAKEUP_GROUP);
						break;
					//清除彩妆
					case -14:
					{
						((RecommendMakeupItemList)list).SetSelectByIndex(index, -1);
						((RecommendMakeupItemList)list).ScrollToCenter(index, -1, true);
						((RecommendMakeupItemList)list).AutoOpenOrCloseByIndex(index, true);
						// Clears only the selected face's makeup and extra shapes; other faces
						// keep theirs.
						s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].clear();
						SendMakeupMsg();
						m_view.ClearOtherMakeup(m_view.m_faceIndex);
						// The hint toast is built and shown only on the first clear after each
						// ResetData.
						if(s_first_chick_makeup_null)
						{
							s_first_chick_makeup_null = false;
							if(m_makeupNullTip == null)
							{
								m_makeupNullTip = new Toast(getContext().getApplicationContext());
								TextView helpView = new TextView(getContext());
								helpView.setBackgroundResource(R.drawable.framework_toast_bk);
								helpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
								helpView.setTextColor(0xff8a8a8c);
								SpannableString ss = new SpannableString("点击眉、眼、唇、脸颊可单个上妆哦");
								// Bold spans cover the characters at offsets 2, 4, 6 and 8–9 of
								// the hint text.
								ss.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								helpView.setText(ss);
								helpView.setGravity(Gravity.CENTER);
								m_makeupNullTip.setView(helpView);
								m_makeupNullTip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, m_bottomBarHeight + ShareData.PxToDpi_xhdpi(200));
								m_makeupNullTip.setDuration(Toast.LENGTH_LONG);
							}
							m_makeupNullTip.show();
						}
						m_aSetSelUri = ((RecommendMakeupItemList.ItemInfo)info).m_uris[0];
						break;
					}
					//推荐彩妆
					case -13:
					{
						// The recommendation row keeps its RecommendRes list in m_ex. Only the
						// first entry opens the view, and a missing or empty list does nothing.
						ArrayList<RecommendRes> ress = (ArrayList<RecommendRes>)((RecommendMakeupItemList.ItemInfo)info).m_ex;
						RecommendRes recommendRes = null;
						if(ress != null && ress.size() > 0)
						{
							recommendRes = ress.get(0);
						}
						if(recommendRes != null)
						{
							// A recycled recommendation view is dropped and rebuilt; a live one is
							// left as it is, not shown twice.
							if(m_recomView != null && m_recomView.IsRecycle())
							{
								m_recomView = null;
							}
							if(m_recomView == null)
							{
								m_recomView = new RecomDisplayMgr(recommendRes, ResType.MAKEUP_GROUP.GetValue(), new RecomDisplayMgr.Callback()
								{
									@Override
									public void UnlockSuccess(BaseRes res)
									{
									}

									@Override
									public void OnCloseBtn()
									{
									}

									@Override
									public void OnBtn(int state)
									{
									}

									@Override
									public void OnClose()
									{
									}

									@Override
									public void OnLogin()
									{
										m_site.OnLogin();
									}
								});
								m_recomView.Create();
								m_recomView.Show(BeautifyPage.this);
							}
						}
						break;
					}
					default:
					{
						// subIndex > 0 is an item inside an opened group. Its id is
						// m_uris[subIndex] and its resource is m_group.get(subIndex - 1), because
						// m_uris[0] holds the group id. For subIndex 3 that is m_uris[3] and
						// m_group.get(2).
						if(subIndex > 0)
						{
							// Items in the s_ad60 and s_ad61 groups fire a tracking trigger,
							// chosen by item position or by id, before being applied.
							if(groupID == ThemeResMgr.s_ad60)
							{
								switch(subIndex - 1)
								{
									case 0:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702808");
										break;
									case 1:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702810");
										break;
									case 2:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702811");
										break;
									case 3:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702812");
										break;
									case 4:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702813");
										break;
									case 5:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702814");
										break;
									case 6:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702815");
										break;
									case 7:
										Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702817");
										break;
									default:
										break;
								}
							} else if(groupID == ThemeResMgr.s_ad61 && subIndex < ((RecommendMakeupItemList.ItemInfo)info).m_uris.length)
							{
								switch(((RecommendMakeupItemList.ItemInfo)info).m_uris[subIndex])
								{
									case 2757:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702880");
										break;
									case 2758:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702879");
										break;
									case 2759:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702878");
										break;
									case 2760:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702877");
										break;
									case 2761:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702876");
										break;
									case 2762:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702875");
										break;
									case 2763:
										Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702874");
										break;
									default:
										break;
								}
							}
							int selUri = ((RecommendMakeupItemList.ItemInfo)info).m_uris[subIndex];
							// Tapping the item already applied opens the strength slider instead.
							// A new item resets the face's set strength to 100, replaces its
							// makeup with the group entry, queues a render and removes the face's
							// extra shapes. An id of -1 only updates m_aSetSelUri.
							if(m_aSetSelUri != selUri)
							{
								if(selUri != -1)
								{
									if(s_faceLocalData.m_faceIndex > -1 && s_faceLocalData.m_faceNum > 0)
									{
										s_faceLocalData.m_asetAlpha_multi[s_faceLocalData.m_faceIndex] = 100;
									}
									((RecommendMakeupItemList)list).SetSelectByIndex(index, subIndex);
									SetMakeupData(((MakeupGroupRes)((RecommendMakeupItemList.ItemInfo)info).m_ex).m_group.get(subIndex - 1));
									SendMakeupMsg();
									m_view.ClearOtherMakeup(m_view.m_faceIndex);
									// Items 2719 and 2721 also add a pair of extra shapes, the
									// left one as drawn and the right one mirrored, whenever
									// MakeChristmasHorn can place them.
									if(selUri == 2719)
									{
										BeautifyView.MakeupShape horn = MakeChristmasHorn(R.drawable.photofactory_makeup_christmas_jiao1, true);
										if(horn != null)
										{
											m_view.AddOtherMakeup(horn);
										}
										horn = MakeChristmasHorn(R.drawable.photofactory_makeup_christmas_jiao1, false);
										if(horn != null)
										{
											m_view.AddOtherMakeup(horn);
										}
									} else if(selUri == 2721)
									{
										BeautifyView.MakeupShape horn = MakeChristmasHorn(R.drawable.photofactory_makeup_christmas_jiao2, true);
										if(horn != null)
										{
											m_view.AddOtherMakeup(horn);
										}
										horn = MakeChristmasHorn(R.drawable.photofactory_makeup_christmas_jiao2, false);
										if(horn != null)
										{
											m_view.AddOtherMakeup(horn);
										}
									}
								}
								m_aSetSelUri = selUri;
								((RecommendMakeupItemList)list).ScrollToCenter(index, subIndex, true);
							} else
							{
								ShowAsetAlphaUI(true);
							}
							break;
						}
						// A header tap only opens or closes the group. It first fires the ad
						// trigger for the s_ad59, s_ad60 or s_ad61 headers.
						if(groupID == ThemeResMgr.s_ad59)
						{
							Utils.UrlTrigger(getContext(), "http://ad.example/click/0045402409");
						} else if(groupID == ThemeResMgr.s_ad60)
						{
							Utils.UrlTrigger(getContext(), "http://ad.example/click/0045702744");
						} else if(groupID == ThemeResMgr.s_ad61)
						{
							Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702970");
						}
						boolean asetFlag;
						// Groups 152 and 166 need unlocking when TagMgr.CheckTag returns true for
						// bty_aset_unlock and LockResMgr.s_unlockCaiZhuang is non-zero. In that
						// case the unlock dialog opens and the group stays closed; otherwise the
						// tag is set.
						if(groupID == 152 && TagMgr.CheckTag(getContext(), "bty_aset_unlock") || groupID == 166 && TagMgr.CheckTag(getContext(), "bty_aset_unlock"))
						{
							asetFlag = true;
						} else
						{
							asetFlag = false;
						}
						//需要解锁的套装
						if(asetFlag && LockResMgr.s_unlockCaiZhuang != 0)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_彩妆_解锁);
							if(m_asetUnlock != null)
							{
								m_asetUnlock.ShowDlg(groupID);
							}
							break;
						}
						if(asetFlag)
						{
							TagMgr.SetTag(getContext(), "bty_aset_unlock");
							TagMgr.SetTag(getContext(), "bty_aset_unlock");
						}
						// Opening a group marked NEW removes its new flag from storage, from the
						// visible row and from m_aSetDatas.
						if(((RecommendMakeupItemList.ItemInfo)info).m_style == RecommendMakeupItemList.ItemInfo.Style.NEW)
						{
							int themeId = ((MakeupGroupRes)((RecommendMakeupItemList.ItemInfo)info).m_ex).m_id;
							ResourceMgr.DeleteMakeupComboNewFlag(getContext(), themeId);
							((RecommendMakeupItemList)list).SetItemStyleByIndex(index, RecommendMakeupItemList.ItemInfo.Style.NORMAL);
							int[] is = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, themeId);
							if(is[0] >= 0)
							{
								m_aSetDatas.get(is[0]).m_style = RecommendMakeupItemList.ItemInfo.Style.NORMAL;
							}
						}
						((RecommendMakeupItemList)list).InitScrollToCenterAnim();
						((RecommendMakeupItemList)list).AutoOpenOrCloseByIndex(index, true);
						break;
					}
				}
			}
		}
	};
    /**
     * Applied set item id: -14 after clearing makeup, -1 when the current makeup matches no set
     * item. OnSave grants credit whenever it is not -14.
     */
    protected int m_aSetSelUri;//当前套装素材uri
    protected LinearLayout m_selAllFr;
    protected LinearLayout m_faceTypeFr;//人脸形状容器
	protected LinearLayout m_faceTypeList;//人脸形状列表
    protected BeautyUserDefineType m_userDefineUISel;
    protected ArrayList<FastDynamicListV2.ItemInfo> m_filterDatas = new ArrayList<FastDynamicListV2.ItemInfo>();
    protected MyFastHSV m_filterList;

	/**
	 * Taps on the filter already chosen are ignored. Uri 0 is no filter and hides the slider. The
	 * strength shown comes from GetFilterAlpha, so each filter resumes its last value.
	 */
	private FastItemList.ControlCallback m_filterListCB = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			if(m_uiEnabled && s_filterUri != info.m_uri)
			{
				s_filterUri = info.m_uri;
				if(s_filterUri != 0)
				{
					SetAlphaCtrlState(true, true, 1);
				} else
				{
					SetAlphaCtrlState(false, false, 0);
				}
				list.SetSelectByIndex(index);
				FilterListScrollToCenter(true);
				SetFilterAlpha2UI(GetFilterAlpha(s_filterUri));
				SendFilterMsg();
			}
		}
	};

	/**
	 * Touch listener shared by the scrolling lists. A finger down clears the fade so the controls
	 * show fully, and lifting restarts it. It returns false, so the lists still receive the
	 * events.
	 */
	private MyFastHSV.Callback m_translucenceLst = new MyFastHSV.Callback()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				{
					ClearComponentTranslucence();
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					SetComponentTranslucence(1);
					break;
				}
			}
			return false;
		}

		@Override
		public void onClick(View v)
		{
			// The blur and dark-corner toggles flip a static flag, update the button look and
			// queue a render through the makeup path, which carries both flags.
			if(v != null && m_filterList != null)
			{
				if(v == m_filterList.m_blurBtn)
				{
					SetComponentTranslucence(1);
					s_hasBlur = !s_hasBlur;
					if(s_hasBlur)
					{
						m_filterList.m_blurBtn.SetOver();
					} else
					{
						m_filterList.m_blurBtn.SetOut();
					}
					SendFilterMsg();
				} else if(v == m_filterList.m_darkBtn)
				{
					SetComponentTranslucence(1);
					s_hasDark = !s_hasDark;
					if(s_hasDark)
					{
						m_filterList.m_darkBtn.SetOver();
					} else
					{
						m_filterList.m_darkBtn.SetOut();
					}
					SendFilterMsg();
				}
			}
		}
	};

    protected int m_layoutMode = -1;

    protected MakeupType m_replaceTypeSel;

    protected ArrayList<FastItemList.ItemInfo> m_replaceTempListInfo;
    protected Bitmap temp_compare_bmp = null;

	protected RecomDisplayMgr m_recomView;

	protected PopupMgr m_popupView;
	/**
	 * Refreshes the set list when the downloader reports MAKEUP page data whose first entry has
	 * m_type 2. When UpdateList reports a reset, the clear row (-14) is tapped in code so no stale
	 * selection stays applied.
	 */
	public AbsDownloadMgr.DownloadListener m_downloadLst = new AbsDownloadMgr.DownloadListener()
	{
		@Override
		public void OnDataChange(int page, int type, IDownload[] onlines)
		{
			if(onlines != null && ((BaseRes)onlines[0]).m_type == 2)
			{
				if(page == ResType.MAKEUP.GetValue())
				{
					if(m_asetList != null)
					{
						if(m_asetList.m_view != null)
						{
							ArrayList<RecommendMakeupItemList.ItemInfo> new_datas = BeautifyResMgr2.GetAsetRes(m_makeupConfig);
							if(new_datas != null)
							{
								boolean reset = BeautifyResMgr2.UpdateList((RecommendMakeupItemList)m_asetList.m_view, new_datas);
								m_aSetDatas = (ArrayList<RecommendMakeupItemList.ItemInfo>)((RecommendMakeupItemList)m_asetList.m_view).GetResData();
								if(reset)
								{
									// Index 1 is passed as the clear row's position; the clear
									// branch does not use subIndex.
									m_asetListCB.OnItemClick(m_asetList.m_view, ((RecommendMakeupItemList)m_asetList.m_view).GetGroupItemInfoByUri(-14), 1, -1);
								}
							}
						}
						//推荐彩妆
						int[] sub_index = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, -13);
						// Prunes the recommendation row. Entries already downloaded
						// (hasDownloadMakeup returns 2) or whose bty_reco_mpcb_<id> tag check
						// fails are removed, and i and l2 step back after each removal so no entry
						// is skipped. Remaining entries refresh the row's thumbnails, names and
						// colors. If none remain, the row is deleted and download-more loses its
						// recommendation marker.
						if(sub_index[0] >= 0)
						{
							RecommendMakeupItemList.RecommendItemInfo ii = (RecommendMakeupItemList.RecommendItemInfo)m_aSetDatas.get(sub_index[0]);
							ArrayList<RecommendRes> res = (ArrayList<RecommendRes>)ii.m_ex;
							if(res != null)
							{
								int l2 = res.size();
								for(int i = 0; i < l2; i++)
								{
									RecommendRes res2 = res.get(i);
									int id = res2.m_id;
									if(MgrUtils.hasDownloadMakeup(id) == 2 || !TagMgr.CheckTag(getContext(), "bty_reco_mpcb_" + id))
									{
										res.remove(i);
										--l2;
										--i;
									}
								}
							}
							if(res != null && res.size() > 0)
							{
								int size = res.size();
								Object[] logos = new Object[size];
								String[] names = new String[size];
								int[] bkColors = new int[size];
								{
									for(int j = 0; j < size; ++j)
									{
										RecommendRes temp = res.get(j);
										logos[j] = temp.m_thumb;
										names[j] = temp.m_name;
										bkColors[j] = temp.m_bkColor;
									}
								}
								ii.SetLogos(logos, names, bkColors);
							} else
							{
								m_aSetDatas.remove(sub_index[0]);
								//重新设置下载更多
								sub_index = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas,
										-15);
								if(sub_index[0] >= 0)
								{
									RecommendMakeupItemList.DownloadItemInfo dii = (RecommendMakeupItemList.DownloadItemInfo)m_aSetDatas
											.get(sub_index[0]);
									dii.SetRecommend(false);
								}
								if(m_asetList != null)
								{
									((RecommendMakeupItemList)m_asetList.m_view).DeleteItemByUri(-13);
									((RecommendMakeupItemList)m_asetList.m_view).AutoMeasureSize();
								}
							}
						} else
						{
							sub_index = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas,
									-15);
							if(sub_index[0] >= 0)
							{
								RecommendMakeupItemList.DownloadItemInfo dii = (RecommendMakeupItemList.DownloadItemInfo)m_aSetDatas
										.get(sub_index[0]);
								if(dii.m_hasRecommend)
								{
									dii.SetRecommend(false);
								}
							}
						}
						//彩妆更多的数字
						sub_index = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas,
								-15);
						// Download-more shows how many makeup items are not downloaded yet.
						if(sub_index[0] >= 0)
						{
							RecommendMakeupItemList.DownloadItemInfo dii = (RecommendMakeupItemList.DownloadItemInfo)m_aSetDatas
									.get(sub_index[0]);
							dii.SetNum(MakeupResMgr.GetMakeUpNoDownloadCount());
						}
					}
				}
			}
		}
	};

	BeautifyViewCB m_cb;
	protected BeautifyPageSite m_site;

	/**
	 * Defaults for the custom skin values, equal to the literals used by the reset button and
	 * ResetData.
	 */
	public final static int DEF_BLUR_VALUE = 73;
	public final static int DEF_LIGHT_VALUE = 70;
	public final static int DEF_HUE_VALUE = 45;

	protected AnimationDialog m_ad55AnimDlg;
	protected AnimationDialog m_ad61AnimDlg;

	/**
	 * Group id of the last tapped set row, compared with the ThemeResMgr ad ids when saving.
	 */
	public int mADAsetUri;

    /**
     * Acne tap position in image coordinates, with its radius.
     */
    public static class PointData
    {
        public float m_x;
        public float m_y;
        public float m_r;

        public PointData(float x, float y, float r)
        {
            m_x = x;
            m_y = y;
            m_r = r;
        }
    }

    /**
     * Slimming stroke from (m_x, m_y) to (m_x2, m_y2) with radius m_r.
     */
    public static class LineData extends PointData
    {
        public float m_x2;
        public float m_y2;

        public LineData(float x1, float y1, float x2, float y2, float r)
        {
            super(x1,y1, r);
            m_x2 = x2;
            m_y2 = y2;
        }
    }

	/**
	 * State comes before views: InitData starts the worker and creates the helpers that InitUI's
	 * widgets use. Nothing is editable until SetData supplies images.
	 */
	public BeautifyPage(Context context, BaseSite site)
	{
		super(context, site);
		SEEKBAR_LAYOUT_ADV_SLIM = 1 << 5;
		SEEKBAR_LAYOUT_FILTER = 1 << 6;
		SEEKBAR_LAYOUT_ASET = 1 << 7;
		current_seekbar_layout = -1;
		m_cb = new BeautifyViewCB();
		m_site = (BeautifyPageSite)site;

		InitData();
		InitUI();

		StatService.onPageStart(getContext(), "美颜");
	}
	
	/**
	 * Sets defaults, loads the set and filter data and starts the worker. m_uiEnabled starts false
	 * and is turned on only by the init result in UIHandler.
	 */
	private void InitData()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.美颜);
		
		ShareData.InitData((Activity)getContext());
		
		m_makeupConfig = new RecommendMakeupItemConfig(getContext());
		
		m_uiEnabled = false;
		// m_cmdEnabled is set true here and never cleared in this class, so UIHandler always
		// processes results.
		m_cmdEnabled = true;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());
		
		m_frW = ShareData.m_screenWidth;
		m_frW -=m_frW%2;
		m_frH = ShareData.m_screenHeight- m_bottomBarHeight;
		m_frH -=m_frH%2;
		
		// anim1 waits 3.5 s, then fades to 35% over 1.8 s and stays there. anim2 jumps to 35% in 1
		// ms. anim3 starts after 1.2 s and moves right by up to 20% of the view's own width and
		// back, two cycles per 500 ms, repeating forever.
		m_alphaAnim1 = new AlphaAnimation(1, 0.35F);
		m_alphaAnim1.setStartOffset(3500);
		m_alphaAnim1.setDuration(1800);
		m_alphaAnim1.setFillAfter(true);
		
		m_alphaAnim2 = new AlphaAnimation(0.35F, 0.35F);
		m_alphaAnim2.setDuration(1);
		m_alphaAnim2.setFillAfter(true);
		
		m_alphaAnim3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		m_alphaAnim3.setStartOffset(1200);
		m_alphaAnim3.setDuration(500);
		m_alphaAnim3.setRepeatCount(Animation.INFINITE);
		m_alphaAnim3.setInterpolator(new CycleInterpolator(2));
		
		
		//美型挑选
		m_faceUISel = BeautyShapeType.SHOULIAN;
		
		//彩妆挑选
		m_aSetDatas = BeautifyResMgr2.GetAsetRes(m_makeupConfig);
		// -14 is the clear-makeup row, so a fresh page starts with no set applied.
		m_aSetSelUri = -14;
		
		//滤镜挑选
		m_filterDatas = BeautifyResMgr2.GetFilterRes();
		
		//自定义挑选
		m_userDefineUISel = BeautyUserDefineType.BLUR;
		
		//捏脸挑选
		m_slimSel = SlimType.DRAG;
		
		m_checkClassSel = 0;
		
		m_checkOldModule = BeautyModuleType.MAKEUP;
		
		// Restored from the tag that CloseFaceTypeList writes.
		m_isShowFaceTypeList = TagMgr.CheckTag(getContext(), "bty_fsftl");
		m_UIHandler = new UIHandler();
		
		// Worker thread for image processing. Its looper drives m_mainHandler, and onClose quits
		// it.
		m_imageThread = new HandlerThread("my_handler_thread");
		m_imageThread.start();

		m_mainHandler = new BeautifyHandler2(m_imageThread.getLooper(), getContext(), m_UIHandler);
		
		// After unlocking, groups 152 and 166 are unlocked in the list, and a toast is shown
		// unless s_unlockCaiZhuang is 2.
		m_asetUnlock = new AsetUnlock((Activity)getContext(), new AsetUnlock.Callback() {
			@Override
			public void OnUnlockFinish() {
				
				TongJi2.AddCountByRes(getContext(), R.integer.美颜_彩妆_解锁成功);
				
				if(m_asetList != null && m_asetList.m_view != null)
				{
					((RecommendMakeupItemList)m_asetList.m_view).Unlock2(152);
					((RecommendMakeupItemList)m_asetList.m_view).Unlock2(166);
				}
				
				//解锁成功
				if (LockResMgr.s_unlockCaiZhuang != 2) {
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
		
		// Registered here and removed in onClose, so downloads update the set list while the page
		// is alive.
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.AddDownloadListener(m_downloadLst);
		}

	}

	//////////////////////////////////////////////////
	private void InitUI()
	{
		setBackgroundColor(0xffedede9);
		m_viewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(ShareData.m_screenWidth, ShareData.m_screenHeight);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_viewFr.setLayoutParams(fl);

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

			// 8328 is the no-effect entry and 8329 the custom entry with three sub-buttons. Each
			// of the two business entries appears only while its resource exists and the current
			// time is before its m_endTime.
			m_colorDatas.add(new SimpleBtnListV3.ItemInfo(8328, "无"));

			// 商业肤色只在活动期内显示
			res = BusinessGroupResMgr.GetOneLocalBusinessRes2("bailuoyou_201607");
			if (res != null) {
				time = System.currentTimeMillis();
				if (time < res.m_endTime) {
					m_colorDatas.add(new SimpleBtnListV3.ItemInfo(9217, "无暇裸肌"));
				}
			}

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
				// Color taps. The custom entry opens its sub-buttons and renders with the current
				// custom values. The no-effect entry hides the slider and reset button. Other
				// entries load their stored strength, write 100 back when it is missing or outside
				// 0..100, and show it on the slider.
				if(m_uiEnabled)
				{
					m_loseInquire = true;

					// 自定义
					if(uri == 8329)
					{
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
								// For 9218, a first-time animation plays eight 500 ms frames (4
								// s). The render waits: a 3 s runnable clears s_showAD61 and
								// renders if 9218 is still chosen. The immediate render at the end
								// of this branch runs only when the flag was already clear.
								Utils.UrlTrigger(getContext(), "http://track.vendor.example/cav/c11475f7ee/0046402409/?url=http://clickc.admaster.com.cn/c/a75713,b1319048,c2068,i0,m101,8a2,8b2,h");
								if (m_ad61AnimDlg != null) {
									m_ad61AnimDlg.dismiss();
									m_ad61AnimDlg = null;
								}
								if (s_showAD61) {
									postDelayed(new Runnable() {
										@Override
										public void run() {
											s_showAD61 = false;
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
								if(!s_showAD61) SendColorMsg();
							}
							else if(uri == 9217)
							{
								// For 9217, seven frames play, six of 500 ms and one of 1000 ms, 4
								// s in all. The render is sent from OnAnimationEnd if 9217 is
								// still chosen, or at once when s_showAD55 is already false. Its
								// result opens the AD55 dialog once, as UIHandler case 16 shows.
								Utils.UrlTrigger(getContext(), "http://track.vendor.example/cav/fe5a7bde85/0040702457/?url=http://ams.vendor.example/images/blank.gif");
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
											if (s_colorUri == 9217 && m_uiEnabled) {
												SendColorMsg();
											}
										}
									});
									ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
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
				// Custom sub-buttons. 0 collapses them and hides the slider and reset button. 1
				// smoothing, 2 light and 3 hue each choose which s_* value the slider edits; hue
				// uses style 2, the hue-gradient track.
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
		fl.bottomMargin = m_bottomBarHeight;
		m_colorClassBtnList.setLayoutParams(fl);
		m_colorClassBtnList.setVisibility(GONE);
		addView(m_colorClassBtnList);
		// Touches on this list clear and restart the controls' fade through m_translucenceLst.
		m_colorClassBtnList.AddDispatchTouchListener(m_translucenceLst);

		m_selFaceBtn = new ImageView(getContext());
		m_selFaceBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.beautify_sel_face_btn_out, R.drawable.beautify_sel_face_btn_over));
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(23);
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

			// Slim-body has two sub-buttons: manual drag and the slimming tool.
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

			// Shape tab taps act only when the tab changes. Each branch sets the slider layout and
			// value for its feature, the check button and, for several faces, the face selector.
			// It also sets the view's operate mode: 1 for the level features, 256 for acne, 1024
			// for drag slimming and 512 for the slimming tool.
			@Override
			public void OnClick(View view, int uri, int index)
			{
				if(m_uiEnabled)
				{
					if(uri == BeautyShapeType.SHOULIAN.GetValue())
					{
						if(m_faceUISel != BeautyShapeType.SHOULIAN)
						{
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节_瘦脸);

							m_shapeClassBtnList.SetSelByIndex(index);
							ShapeClassBtnListScrollToCenter(true);
							SetSeekBarStyle(1);
							// Layout 4 is narrower and starts further right, leaving room for the
							// face-shape selector on the left.
							SetSeekbarLayout(4);
							SetShapeLevel2UI(s_faceLocalData.GetFaceLevel());
							SetAlphaCtrlState(true, true, 1);
							SetCheckBtnState(true, true, 1);
							if(s_faceLocalData.m_faceNum > 1)
							{
								SetViewState(m_selFaceBtn, true, true, 1);
							}
							SetViewState(m_faceTypeFr, true, true, 1);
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

							m_view.SetOperateMode(1);
							m_view.UpdateUI();
							m_faceUISel = BeautyShapeType.SHOULIAN;

						}
					}
					else if(uri == BeautyShapeType.SHOUSHEN.GetValue())
					{
						// Slim-body only opens its sub-buttons here; its tools appear after a
						// sub-button is chosen.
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
							// The acne hint toast is created and shown only on the first acne
							// entry in this page instance; the other tabs only cancel it.
							if(m_acneHelp == null)
							{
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

							// Acne edits support undo and redo, so the control is shown reflecting
							// the current stacks.
							UpdateUndoCtrl(s_acneDatas, temp_acneDatas);
							m_undoCtrl.setVisibility(View.VISIBLE);

							m_view.SetOperateMode(256);
							m_view.UpdateUI();

							ShapeClassBtnListScrollToCenter(true);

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
				// Slim-body sub-buttons. 0 collapses and hides the tools. 1 is manual drag, with a
				// radius slider (layout 32) and mode 1024. 2 is the slimming tool, mode 512, with
				// no slider. Both show help and an undo control for their own edit list.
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

		// Face-shape selector: the current type name plus an open/closed icon. Tapping it toggles
		// m_faceTypeList through m_btnListener.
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

		// InitShapeUI and InitMakeupUI set its picture, each with a different image.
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

		// Without split track on Lollipop and later, the track is drawn continuously under the
		// thumb.
		m_alphaSeekbar = new SeekBar(getContext());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			m_alphaSeekbar.setSplitTrack(false);
		}
		SetSeekBarStyle(1);
		m_alphaSeekbar.setVisibility(GONE);
		SetSeekbarLayout(1);
		addView(m_alphaSeekbar);
		m_alphaSeekbar.setOnSeekBarChangeListener(m_alphaListener);

		// Floating percentage label, placed from the left and bottom by the *2UI setters so it
		// sits above the thumb.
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

		// Close and OK each take 100 xhdpi px at a bottom corner; the bottom bar fills the space
		// between.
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
		// Tab taps toggle: tapping the active tab goes to NONE, which hides module controls and
		// shows the main buttons. Indexes 0..3 are color, shape, makeup and filter, the same
		// mapping MySetSelect uses.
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
							m_loseInquire = true;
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
		// Width is the screen width minus the two 100 xhdpi corner buttons, with a left margin of
		// one button.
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
		// Undo and redo move the newest edit between the applied static list and its redo stack
		// for the active tool (drag, tool or acne), then queue a render. Nothing happens when the
		// source list is empty or the module is not shape.
		m_undoCtrl.SetCB(new UndoCtrl.Callback()
		{
			@Override
			public void OnUndo()
			{
				if(m_uiEnabled)
				{
					if(m_moduleSel == BeautyModuleType.SHAPE) {
						if (m_faceUISel == BeautyShapeType.SHOUSHEN) {
							if(m_slimSel == SlimType.DRAG) {
								int len = s_slimDatas.size();
								if (len > 0) {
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
				// Pressing swaps the original thumbnail into the view and parks the edited bitmap
				// in temp_compare_bmp; release or cancel swaps it back. The null check stops a
				// second down from parking the original over the edited bitmap. Results that
				// arrive while the button is held go into temp_compare_bmp (UIHandler case 16), so
				// the newest render appears on release.
				if (m_uiEnabled && m_view != null) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							TongJi2.AddCountByRes(getContext(), R.integer.美颜_对比按钮);
							if (m_view.m_img != null && m_orgThumb != null && temp_compare_bmp == null) {
								temp_compare_bmp = m_view.m_img.m_bmp;
								m_view.m_img.m_bmp = m_orgThumb;
							}
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							if (temp_compare_bmp != null && m_view.m_img != null) {
								m_view.m_img.m_bmp = temp_compare_bmp;
								temp_compare_bmp = null;
							}
							break;
					}
					m_view.UpdateUI();
				}

				// Returning false lets the click listener run too; m_btnListener has no branch for
				// this view.
				return false;
			}
		});
		m_compareBtn.setOnClickListener(m_btnListener);

		m_sonWin = new SonWindow(getContext());
		// Full-width strip at the top, one third of the screen width tall, fed with a bitmap and
		// position by UpdateSonWin.
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_sonWin.setLayoutParams(fl);
		addView(m_sonWin);

		{
			m_replaceBar = new FrameLayout(getContext());
			fl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(260));
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			m_replaceBar.setLayoutParams(fl);
			m_replaceBar.setVisibility(View.GONE);
			// Swallows touches, so taps on empty parts of the bar do not reach the photo view
			// below.
			m_replaceBar.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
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
		// Tiled in both directions so the background bitmap repeats across the bar.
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
		fl.leftMargin = ShareData.PxToDpi_xhdpi(250);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(44);
		m_selAllFr.setLayoutParams(fl);
		m_checkBar.addView(m_selAllFr);

		{
			m_selAllCtrl = new Switch(getContext());
			m_selAllCtrl.setThumbResource(R.drawable.beautify_allsel_switch_thumb);
			m_selAllCtrl.setTrackOffResource(R.drawable.beautify_allsel_switch_track_off);
			m_selAllCtrl.setTrackOnResource(R.drawable.beautify_allsel_switch_track_on);
			// Only user toggles change m_moveAllFacePos; changes made in code are ignored.
			m_selAllCtrl.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean isByUser)
				{
					if(m_uiEnabled)
					{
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
			// The part tabs float 278 xhdpi px above the bottom, over the 260 px check bar.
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
			// The popup is created only when CanShow allows it; otherwise it is released and left
			// null. UIHandler's init checks for null before showing the slimming hint.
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


		// Ad overlay: full-screen, with an empty click listener so taps do not pass to the views
		// below.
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
		// The picture is centred in a frame m_frW wide and m_frW * 4 / 3 tall, for example 1080 by
		// 1440, the same area as the preview.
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
	 * Site 15 is the return from the download-more page. For makeup groups the set data are
	 * reloaded, and the list is rebuilt if makeup is open; then the downloaded id is selected
	 * through setSelect. Site 14 refreshes the recommendation view's credit.
	 */
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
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
	 * Returns the id of the first lip item flagged by MakeupADUtil across all faces. Failing that,
	 * it returns the current set id if it is one of 2757..2763, and otherwise -1. Every id it
	 * returns has a case in showAdView.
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

	/**
	 * Swaps the set list for the set-strength slider (layout 128) and its close button, and back
	 * again.
	 */
	protected void ShowAsetAlphaUI(boolean isShow)
	{
		if(isShow)
		{
			SetViewState(m_asetList, false, false, 0);

			SetSeekBarStyle(1);
			SetSeekbarLayout(128);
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

	/**
	 * Replaces the per-part list with a new one built from resArr. m_replaceTempListInfo keeps the
	 * items for later GetSelIndex lookups.
	 */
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
		m_replaceList.AddDispatchTouchListener(m_translucenceLst);
	}

	/**
	 * Part tabs in fixed order: FOUNDATION, CHEEK_L, LIP, EYEBROW_L, KOHL_L, EYELINER_UP_L,
	 * EYELASH_UP_L, EYE_L. Upper and lower variants select the same tab, and a type with no case
	 * selects tab 0.
	 */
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
	 * Builds one extra shape for the selected face from res. It returns null when no face is
	 * selected or there is no thumbnail. GetAntlersPos gives left (pos[0], pos[1]) and right
	 * (pos[2], pos[3]) anchors in thumbnail coordinates, plus a scale in pos[4]. The anchor is
	 * mapped to view coordinates, the scale is multiplied by the displayed image scale, and the
	 * shape is raised by half its scaled height. Example: a 200 px bitmap (centre 100) at view
	 * anchor (500, 400) with scale 0.5 gives y 350, so m_x 400 and m_y 250.
	 */
	private BeautifyView.MakeupShape MakeChristmasHorn(Object res, boolean isLeft)
	{
		BeautifyView.MakeupShape out = null;
		if(m_view.m_faceIndex > -1 && m_orgThumb != null)
		{
			out = new BeautifyView.MakeupShape();
			// Decoded no larger than half the screen width; MIN_SCALE stops it from shrinking
			// below 10 px wide.
			out.m_bmp = Utils.DecodeImage(getContext(), res, 0, -1f, ShareData.m_screenWidth / 2, ShareData.m_screenWidth / 2);
			out.m_w = out.m_bmp.getWidth();
			out.m_h = out.m_bmp.getHeight();
			out.MIN_SCALE = 10f / out.m_bmp.getWidth();
			out.m_centerX = out.m_w / 2f;
			out.m_centerY = out.m_h / 2f;
			out.m_faceID = m_view.m_faceIndex;
			out.m_ex = res;

			if(!isLeft) out.m_flip = Shape.Flip.HORIZONTAL;


			float[] pos = PocoMakeUpV2.GetAntlersPos(FaceDataV2.RAW_ALL_POS_MULTI[m_view.m_faceIndex], m_orgThumb.getWidth(), m_orgThumb.getHeight(), out.m_w);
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
			m_view.GetFaceShowPos(dst, src);
			out.m_scaleX = pos[4] * m_view.m_img.m_scaleX;
			out.m_scaleY = out.m_scaleX;
			dst[1] -= out.m_centerY * out.m_scaleY;


			out.m_x = dst[0] - out.m_centerX;
			out.m_y = dst[1] - out.m_centerY;
		}
		return out;
	}

	/**
	 * Inserts at findFirstGreaterIndex for the item's type, keeping the face's makeup list ordered
	 * by type. A negative index drops the item.
	 */
	private boolean AddMakeupItem(MakeupRes.MakeupData data)
	{
		boolean out = false;

		if(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex] != null && data != null)
		{
			int index = BeautifyMakeupBuilder.findFirstGreaterIndex(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.GetType(data.m_makeupType));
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
		// Highlights the tab for index in 0xff32bea0 at 17 dp and resets the others to white at 14
		// dp. Index 3, or any other value, changes nothing.
		int over = 0xff32bea0;
		int out = 0xffffffff;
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
	 * Shows the diagram and instruction for the part; the text says how many points to drag.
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
	 * Lays out the check bar. 0 is the three-point version: 192 xhdpi tall, with no diagram or
	 * lock switch. 1 is the per-part version: 260 tall, with the diagram on the left and text from
	 * 250; it then fills in the current part.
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

				SetSelCheckBarClass(m_checkClassSel);
				break;
		}
	}

	/** 将makeup资源转换为当前人脸的化妆数据和各部位透明度*/
	private void SetMakeupData(MakeupRes data)
	{
		// The face's list is cleared first. When the resource has combo alphas, GetComboAlpha
		// overrides each item's default alpha. Each type writes only its own field, so parts
		// missing from the combo keep their old alphas.
		if (data != null)
		{
			s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].clear(); //清空原来的数据数据
			if (data.m_groupRes != null)
			{
				for (int i = 0; i < data.m_groupRes.length; i++)
				{
					MakeupRes.MakeupData item = data.m_groupRes[i];
					AddMakeupItem(item);

					int type  = item.m_makeupType;
					int alpha = item.m_defAlpha;
					if (data.m_groupAlphas != null && data.m_groupAlphas.length > 0)
						alpha = data.GetComboAlpha(type);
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
		// Style 2 falls back to 1 below Android 4.0.3 (API 15). Both styles use max 100 and the 35
		// xhdpi half-thumb padding, and differ only in the track drawable. Style 0 leaves the bar
		// untouched.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			style = 1;
		}
		if (m_alphaSeekbar != null && current_seekbar_style != style)
		{
			current_seekbar_style = style;
			switch (current_seekbar_style)
			{
				case 0:
					break;
				case 1:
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
		// Values outside 0..100 show as 100. The tooltip's left edge is (W - 2 * thumb) * progress
		// / 100 + margin + thumb - 30, with W and margin from layout 128. If these come to W 865,
		// thumb 35, margin 44 and offset 30, progress 50 gives 397.5 + 49, truncated to 446.
		if (alpha < 0 || alpha >100)
			alpha = 100;
		m_alphaSeekbar.setProgress(alpha);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int)((SEEKBAR_LAYOUT_ASET_ALPHA_W - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN + seekbar_thumb_w2  - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(130);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + alpha + "%");
	}


	/** 等级值(level)，范围[0,100]*/
	private void SetLevelValue2UI(int level)
	{
		// Serves custom skin and the shape level features, all on layout 2 (0.82 of screen width,
		// margin SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN), so that layout must be set first.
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

		// Maps alpha 20..100 to progress 0..100: alpha 60 gives (60 - 20) * 100 / 80 = 50. Alphas
		// below 20 show progress 0 while the tooltip keeps the real value. The margin is that of
		// the centred layout 1, (1 - 0.85) / 2 of the screen width.
		int data		   = alpha - 20;
		if (data < 0)
			data  = 0;
		int progress 	   = (data*100) / 80;
		m_alphaSeekbar.setProgress(progress); //当百分数在[20,100]的范围值，将其转化为[0,100]的范围值显示

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl.leftMargin = (int)((ShareData.m_screenWidth * 0.85f - (seekbar_thumb_w2 << 1)) * m_alphaSeekbar.getProgress()/100.0f + ShareData.m_screenWidth * (1.0f - 0.85f)/2.0f + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(30));
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(185);
		m_seekbarTooltip.setLayoutParams(fl);
		m_seekbarTooltip.setText("" + alpha + "%");
	}

	/** 祛痘工具半径的缩放，百分比[0,100]映射为[1,2.5]*/
	private void SetAcneValue2UI(int value)
	{
		if (value < 0 || value > 100) value = 100;

		m_alphaSeekbar.setProgress(value);
		// The radius scale grows linearly from 1 to 2.5: value 50 gives 1 + 50 * 1.5 / 100 = 1.75.
		// No tooltip is placed.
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
		// The label is centred on 50, so the default hue 45 shows -5%.
		m_seekbarTooltip.setText("" + (value - 50) + "%");
	}

	/** 变形的程度，范围值为[0,100]*/
	private void SetShapeLevel2UI(int level)
	{
		if (level < 0 || level > 100) level = 100;

		m_alphaSeekbar.setProgress(level);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// Uses the layout 4 geometry, so SetSeekbarLayout(4) must run first.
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
		// Uses the layout 8 geometry and sits higher, 225 above the bar, to clear the per-part
		// list.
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
			// (100 + value / 2) / 100 maps 0 to 1.0, 50 to 1.25 and 100 to 1.5; the clamps matter
			// only if the input range changes.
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
		// Same 20..100 to 0..100 mapping as SetColorAlpha2UI, placed 255 above the bar to match
		// layout 64.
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
		// Restarts the fade on every visible floating control; type 1 fades after a delay, type 2
		// dims at once. The check button is skipped while its first-time shake runs in makeup or
		// replace, so the shake is not replaced.
		if (m_alphaSeekbar != null && m_alphaSeekbar.getVisibility() == View.VISIBLE)	SetAlphaCtrlState(true, true, animation_type);
		if (m_colorClassBtnList != null && m_colorClassBtnList.getVisibility() == View.VISIBLE)	SetViewState(m_colorClassBtnList, true, true, animation_type);
		if (m_shapeClassBtnList != null && m_shapeClassBtnList.getVisibility() == View.VISIBLE)	SetViewState(m_shapeClassBtnList, true, true, animation_type);
		if (m_asetList != null && m_asetList.getVisibility() == View.VISIBLE)	SetViewState(m_asetList, true, true, animation_type);
		if (m_filterList != null && m_filterList.getVisibility() == View.VISIBLE)	SetViewState(m_filterList, true, true, animation_type);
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
		// Stops the fades so the controls show fully while touched. The same rule keeps the check
		// button's first-time shake running.
		if (m_alphaSeekbar != null) m_alphaSeekbar.clearAnimation();
		if (m_colorClassBtnList != null) m_colorClassBtnList.clearAnimation();
		if (m_shapeClassBtnList != null) m_shapeClassBtnList.clearAnimation();
		if (m_asetList != null) m_asetList.clearAnimation();
		if (m_filterList != null) m_filterList.clearAnimation();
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

	/**
	 * Shows or hides the shared slider, with an optional fade (1 delayed, 2 immediate). Hiding it
	 * also hides the tooltip.
	 */
	private void SetAlphaCtrlState(boolean bShow, boolean bAnimation, int animation_type)
	{
		if (m_alphaSeekbar != null)
		{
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
				if (m_seekbarTooltip != null) m_seekbarTooltip.setVisibility(View.GONE);
				m_alphaSeekbar.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Like SetViewState, but it also accepts type 3, the endless shake used on first makeup use.
	 */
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

	/**
	 * Filter strength in 20..100, taken in this order: the stored value, then the item's Integer
	 * default in m_ex (values outside 0..100 become 100), then 100.
	 */
	private int GetFilterAlpha(int uri)
	{
		int out = 100;
		if(s_filterAlphaMap != null)
		{
			int temp = s_filterAlphaMap.get(uri, -1);
			if(temp >= 0)
			{
				out = temp;
			}
			else
			{
				if(m_filterDatas != null)
				{
					int index = FastItemList.GetIndex(m_filterDatas, uri);
					if(index >= 0)
					{
						FastDynamicListV2.ItemInfo info = m_filterDatas.get(index);
						if(info.m_ex != null && (info.m_ex instanceof Integer))
						{
							out = (Integer)info.m_ex;
							if(out < 0 || out > 100)
							{
								out = 100;
							}
						}
					}

				}
			}
		}
		return out;
	}

	/**
	 * Queues a full color render. Every stage's inputs are included because the worker rebuilds
	 * the preview from m_orgThumb. The command goes into m_queue, followed by a message with what
	 * 8.
	 */
	private void SendColorMsg()
	{
		BeautifyHandler2.CmdMsg cmd = new BeautifyHandler2.CmdMsg();
		cmd.m_type = 1;
		cmd.m_time = ++m_myTime;
		cmd.m_orgBmp = m_orgThumb;
		cmd.m_colorUri = s_colorUri;

		// A color without a stored strength is sent as 100.
		cmd.m_colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
		cmd.m_lightValue = s_lightValue;
		cmd.m_blurValue = s_blurValue;
		cmd.m_hueValue = s_hueValue;
		cmd.m_slimDatas = s_slimDatas;
		cmd.m_slimToolDatas = s_slimToolDatas;
		cmd.m_acneDatas = s_acneDatas;

		cmd.m_faceLocalData = s_faceLocalData.Clone();
		cmd.m_hasBlur = s_hasBlur;
		cmd.m_hasDark = s_hasDark;

		cmd.m_filterUri = s_filterUri;
		cmd.m_filterAlpha =  GetFilterAlpha(s_filterUri);

		m_mainHandler.m_queue.AddItem(cmd);

		Message msg = m_mainHandler.obtainMessage();
		msg.what = 8;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Same as the color command without the color fields; type 2 is used for shape and point
	 * edits.
	 */
	private void SendShapeMsg()
	{
		BeautifyHandler2.CmdMsg cmd = new BeautifyHandler2.CmdMsg();
		cmd.m_type = 2;
		cmd.m_time = ++m_myTime;
		cmd.m_orgBmp = m_orgThumb;
		cmd.m_slimDatas = s_slimDatas;
		cmd.m_slimToolDatas = s_slimToolDatas;
		cmd.m_acneDatas = s_acneDatas;

		cmd.m_faceLocalData = s_faceLocalData.Clone();
		cmd.m_hasBlur = s_hasBlur;
		cmd.m_hasDark = s_hasDark;

		cmd.m_filterUri = s_filterUri;
		cmd.m_filterAlpha =  GetFilterAlpha(s_filterUri);

		m_mainHandler.m_queue.AddItem(cmd);

		Message msg = m_mainHandler.obtainMessage();
		msg.what = 8;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Type 4 carries only the face, blur/dark and filter data, enough for makeup changes;
	 * SendFilterMsg reuses it.
	 */
	private void SendMakeupMsg()
	{
		BeautifyHandler2.CmdMsg cmd = new BeautifyHandler2.CmdMsg();
		cmd.m_type = 4;
		cmd.m_time = ++m_myTime;
		cmd.m_orgBmp = m_orgThumb;

		cmd.m_faceLocalData = s_faceLocalData.Clone();
		cmd.m_hasBlur = s_hasBlur;
		cmd.m_hasDark = s_hasDark;

		cmd.m_filterUri = s_filterUri;
		cmd.m_filterAlpha =  GetFilterAlpha(s_filterUri);

		m_mainHandler.m_queue.AddItem(cmd);

		Message msg = m_mainHandler.obtainMessage();
		msg.what = 8;
		m_mainHandler.sendMessage(msg);
	}

	private void SendFilterMsg()
	{
		SendMakeupMsg();
	}

	/**
	 * Called when a result arrives: hides the wait dialog and repaints the view.
	 */
	private void UpdateUI()
	{
		SetWaitUI(false, "");

		if(m_view != null)
		{
			m_view.UpdateUI();
		}
	}

	/**
	 * Centres the chosen item, measured against the screen width.
	 */
	private void ReplaceListScrollToCenter(boolean hasAnim)
	{
		if(m_replaceList != null)
		{
			m_replaceList.ScrollToCenter(ShareData.m_screenWidth, hasAnim);
		}
	}

	private void ColorClassBtnListScrollToCenter(boolean hasAnim)
	{
		if(m_colorClassBtnList != null)
		{
			m_colorClassBtnList.ScrollToCenter(hasAnim);
		}
	}

	private void ShapeClassBtnListScrollToCenter(boolean hasAnim)
	{
		if(m_shapeClassBtnList != null)
		{
			m_shapeClassBtnList.ScrollToCenter(hasAnim);
		}
	}

	private void FilterListScrollToCenter(boolean hasAnim)
	{
		if(m_filterList != null)
		{
			m_filterList.ScrollToCenter(hasAnim);
		}
	}

	/**
	 * Saves. It records credit for a set use, clears the filter cache, and stores the custom
	 * values and, if the setting allows, the color choice and strength for the next session. Extra
	 * shapes are cloned without bitmaps into s_pendantDatas for a later return. A clone of the
	 * view goes to the worker with what 4, and UIHandler case 4 then completes the save in two
	 * passes.
	 */
	protected void OnSave()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.美颜_保存);
		if(m_aSetSelUri != -14)
		{
			String param = "beauty_camera05t" + m_aSetSelUri;
			Credit.CreditIncome(param, PocoCamera.main, R.integer.积分_首次使用新素材);
		}

		filter.deleteAllCacheFilterFile();

		if(s_colorUri == 8329)
		{
			TagMgr.SetTagValue(getContext(), "bty_color_light", Integer.toString(s_lightValue));
			TagMgr.SetTagValue(getContext(), "bty_color_blur", Integer.toString(s_blurValue));
			TagMgr.SetTagValue(getContext(), "bty_color_hue", Integer.toString(s_hueValue));
		}

		if(SettingInfoMgr.GetSettingInfo(getContext()).isEnabled())
		{
			TagMgr.SetTagValue(getContext(), "bty_color_id", Integer.toString(s_colorUri));
			TagMgr.SetTagValue(getContext(), "bty_color_alpha", Integer.toString(s_colorAlphaMap.get(s_colorUri, 100)));
		}

		if(m_view != null)
		{
			// Input stays off through both save passes.
			m_uiEnabled = false;
			SetWaitUI(true, "正在保存...");

			s_pendantDatas.clear();
			int len = m_view.m_otherMakeup.size();
			for(int i = 0; i < len; i++)
			{
				BeautifyView.MakeupShape temp = (BeautifyView.MakeupShape)m_view.m_otherMakeup.get(i).Clone();
				temp.m_bmp = null;
				s_pendantDatas.add(temp);
			}

			BeautifyHandler2.SaveMsg msgInfo = new BeautifyHandler2.SaveMsg();
			msgInfo.m_view = (BeautifyView2)m_view.Clone();
			msgInfo.m_size = DEF_IMG_SIZE;
			msgInfo.m_ready = false;
			Message sendMsg = m_mainHandler.obtainMessage();
			sendMsg.obj = msgInfo;
			sendMsg.what = 4;
			m_mainHandler.sendMessage(sendMsg);
		}
	}

	/**
	 * Each ad picture serves two ids, the flagged lip item and its matching set item; other ids
	 * show nothing.
	 */
	private void showAdView(int uri)
	{
		int res = -1;
		switch(uri)
		{
		case 56232:
		case 2762:
			res = R.drawable.makeup_ad_342_bmp;
			break;
		case 56240:
		case 2761:
			res = R.drawable.makeup_ad_355_bmp;
			break;
		case 56248:
		case 2760:
			res = R.drawable.makeup_ad_356_bmp;
			break;
		case 56256:
		case 2759:
			res = R.drawable.makeup_ad_375_bmp;
			break;
		case 56224:
		case 2757:
			res = R.drawable.makeup_ad_570_bmp;
			break;
		case 56264:
		case 2758:
			res = R.drawable.makeup_ad_376_bmp;
			break;
		case 56272:
		case 2763:
			res = R.drawable.makeup_ad_165_bmp;
			break;
		}

		if(res != -1)
		{
			m_adAllFr.setVisibility(View.VISIBLE);
			m_adView.setImageResource(res);
		}
	}

	/**
	 * Opens the face-shape list and highlights the current type, 101, 102 or 104; any other value
	 * leaves all three grey.
	 */
	private void OpenFaceTypeList()
	{
		SetViewState(m_faceTypeList, true, true, 1);
		m_chooseState.setImageResource(R.drawable.beautify_face_choose_over);
		m_guaziBtn.setTextColor(0xff8c8c8c);
		m_zhuiziBtn.setTextColor(0xff8c8c8c);
		m_edanBtn.setTextColor(0xff8c8c8c);

		switch(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex])
		{
		case 101:
			m_zhuiziBtn.setTextColor(0xff32bea0);
			break;
		case 102:
			m_guaziBtn.setTextColor(0xff32bea0);
			break;
		case 104:
			m_edanBtn.setTextColor(0xff32bea0);
			break;
		}
	}

	/**
	 * Closing writes tag bty_fsftl, which InitData reads back into m_isShowFaceTypeList, and shows
	 * the current type's name.
	 */
	private void CloseFaceTypeList()
	{
		TagMgr.SetTag(getContext(), "bty_fsftl");

		SetViewState(m_faceTypeList, false, false, 0);
		m_chooseState.setImageResource(R.drawable.beautify_face_choose_out);

		switch(s_faceLocalData.m_faceType_multi[s_faceLocalData.m_faceIndex])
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
	}

	/**
	 * Tears the page down: stops the worker thread, releases lists, dialogs, toasts and the
	 * background bitmap, and unregisters the download listener. The static edit state is left for
	 * the next page.
	 */
	@Override
	public void onClose()
	{
		m_uiEnabled = false;
		m_imageThread.quit();
		m_imageThread = null;

		ClearComponentTranslucence();

		if(m_checkBtn != null)
		{
			m_checkBtn.clearAnimation();
		}

		if(m_recomView != null)
		{
			m_recomView.ClearAll();
			m_recomView = null;
		}

		if(m_popupView != null)
		{
			m_popupView.ClearAll();
			m_popupView = null;
		}

		m_viewFr.removeAllViews();

		if(m_colorClassBtnList != null)
		{
			m_colorClassBtnList.ClearAll();
		}

		if(m_shapeClassBtnList != null)
		{
			m_shapeClassBtnList.ClearAll();
		}

		if(m_asetList != null)
		{
			removeView(m_asetList);
			m_asetList.ClearAll();
			m_asetList = null;
		}

		if(m_replaceList != null)
		{
			m_replaceBar.removeView(m_replaceList);
			m_replaceList.ClearAll();
			m_replaceList = null;
		}

		if(m_filterList != null)
		{
			removeView(m_filterList);
			m_filterList.ClearAll();
			m_filterList = null;
		}

		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

		if(m_backHintDlg != null)
		{
			m_backHintDlg.dismiss();
			m_backHintDlg = null;
		}

		if(m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		if(m_asetUnlock != null)
		{
			m_asetUnlock.ClearAll();
		}

		if(m_unlockTip != null)
		{
			m_unlockTip.cancel();
		}

		if(m_makeupNullTip != null)
		{
			m_makeupNullTip.cancel();
		}

		if(m_partMakeupTip != null)
		{
			m_partMakeupTip.clearAnimation();
		}

		setBackgroundColor(0xFFFFFFFF);
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}

		if(m_slimmingHelpDlg != null)
		{
			m_slimmingHelpDlg.dismiss();
			m_slimmingHelpDlg = null;
		}

		if(m_acneHelp != null)
		{
			m_acneHelp.cancel();
		}

		if(m_ad55AnimDlg != null)
		{
			m_ad55AnimDlg.dismiss();
			m_ad55AnimDlg = null;
		}

		if(m_ad61AnimDlg != null)
		{
			m_ad61AnimDlg.dismiss();
			m_ad61AnimDlg = null;
		}

		SendWXAPI.removeAllListener();

		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.RemoveDownloadListener(m_downloadLst);
		}

		StatService.onPageEnd(getContext(), "美颜");
	}

	/**
	 * Enables undo when the applied list has items and redo when the redo stack does; each state
	 * is set only when it changes.
	 */
	private void UpdateUndoCtrl(ArrayList<?> undoArr, ArrayList<?> redoArr)
	{
		if(m_undoCtrl != null)
		{
			if(undoArr != null && undoArr.size() > 0)
			{
				if(!m_undoCtrl.GetUndoState())
				{
					m_undoCtrl.SetUndo(true);
				}
			}
			else
			{
				if(m_undoCtrl.GetUndoState())
				{
					m_undoCtrl.SetUndo(false);
				}
			}

			if(redoArr != null && redoArr.size() > 0)
			{
				if(!m_undoCtrl.GetRedoState())
				{
					m_undoCtrl.SetRedo(true);
				}
			}
			else
			{
				if(m_undoCtrl.GetRedoState())
				{
					m_undoCtrl.SetRedo(false);
				}
			}
		}
	}

	/**
	 * Shows or hides the shared wait dialog, which UpdateUI hides when a result arrives.
	 */
	private void SetWaitUI(boolean flag, String title)
	{
		if(flag)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.hide();
			}
		}
	}

	/**
	 * Index of the first item with the given uri, or -1, which callers pass straight to
	 * SetSelByIndex.
	 */
	public static <T extends SimpleBtnList.ItemInfo> int GetIndexByUri(ArrayList<T> datas, int uri)
	{
		int out = -1;
		T temp;

		final int len = datas.size();
		for(int i = 0; i < len; i++)
		{
			temp = datas.get(i);
			if(temp.m_uri == uri)
			{
				out = i;
				break;
			}
		}

		return out;
	}
	
	/**
	 * Moves the shared slider for a layout id and records the width and margin the tooltip setters
	 * need; repeating the current id does nothing. Layouts: 1 color (centred, 0.85 width), 2
	 * custom and level features, 4 slim face, 8 per-part makeup, 16 acne and 32 drag slimming
	 * (same geometry), 64 filter, 128 set strength.
	 */
	private void SetSeekbarLayout(int type)
	{
		if(m_alphaSeekbar == null || current_seekbar_layout == type) return;
		
		current_seekbar_layout = type;
		
		FrameLayout.LayoutParams fl;
	
		switch(current_seekbar_layout)
		{
		case 1:// 美颜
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
	 * Leaves oldPage, then enters desPage. Main modules hide OK, close and the bottom bar on exit
	 * and show them again on entry. Sub-modes (replace, the check modes, face selection) do not,
	 * so the screen stays clear while they are open. NONE shows the main buttons with no tab
	 * selected.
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
	 * Shows the color controls and zooms the view back to the whole image.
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
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim(new RectF(0.0f, 0.0f, 1.0f, 1.0f), m_view.def_face_anim_type, m_view.def_face_anim_time);
		m_view.UpdateUI();
		
		// 8329/8328 为无颜色效果，不显示透明度滑动条
		if(uri != 8329 && uri != 8328)
		{
			m_colorClassBtnList.SetSelByIndex(GetIndexByUri(m_colorDatas, uri));
			SetSeekBarStyle(1);
			SetSeekbarLayout(1);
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
	 * Enters shape mode on the remembered feature, clearing the redo stacks each time. Drag
	 * slimming waits for a sub-button. Acne shows its radius slider and undo control. The other
	 * features show the level slider, check button and face selector. Without a detected face, the
	 * no-face dialog opens.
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
		
		temp_slimDatas.clear();
		temp_slimToolDatas.clear();
		temp_acneDatas.clear();
		if(type == BeautyShapeType.SHOUSHEN)// 手绘美形
		{
			
		}
		else if(type == BeautyShapeType.ACNE)// 祛痘
		{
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
			if(s_faceLocalData.m_faceNum > 1)
			{
				SetViewState(m_selFaceBtn, true, true, 1);
			}
			
			SetSeekBarStyle(1);
			if(type == BeautyShapeType.SHOULIAN)
			{
				SetViewState(m_faceTypeFr, true, true, 1);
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
		
		if(!FaceDataV2.CHECK_FACE_SUCCESS)
		{
			MakeNoFaceHelp();
			if(m_noFaceHelpFr != null)
			{
				m_noFaceHelpFr.show();
			}
		}
		
		// Posted so it runs after layout. On the first entry with several faces the face picker
		// opens automatically; m_selFace is set either way.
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


	/**
	 * Rebuilds the set list from m_aSetDatas and selects the group and item matching the face's
	 * makeup. CompareASetSel returns [row, item], and item > 0 means a match. Without a match
	 * m_aSetSelUri becomes -1, and the clear row is selected when the face has no makeup.
	 */
	private void InitAsetListUI()
	{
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
				// Scrolling waits 15 ms so the opened group has been laid out.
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
		// Type 3 gives the check button the endless shake until it is first tapped.
		int type = 1;
		if(s_first_chick_makeup_check_face)
		{
			type = 3;
		}
		SetCheckBtnState(true, true, type);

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
			// One-time part-makeup tip, shown while the tag check allows it and this page has not
			// shown it yet. It removes itself after 3 s or on tap, and the tag is written.
			if(TagMgr.CheckTag(getContext(),"bty_part_makeup_tip"))
			{
				if(m_partMakeupTipFirstShow)
				{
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
						postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								m_btnListener.onClick(m_partMakeupTip);
							}
						}, 3000);
					}
					m_partMakeupTipFirstShow = false;
					TagMgr.SetTag(getContext(), "bty_part_makeup_tip");
				}
			}
		}

		// Face selection keeps opening automatically on makeup entry until a face has been picked
		// (OnSelFaceIndex) or shape mode has been entered, either of which sets m_selFace.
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

	/**
	 * Three-point fixing: operate mode 2 with point flag 1.
	 */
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

		// Per-part fixing: operate mode 4. The shown and touchable point flag is 8 for lip, 2 eye,
		// 4 eyebrow and 16 cheek, and each case zooms to its part.
		m_view.SetOperateMode(4);
		switch(m_checkClassSel)
		{
			case 0:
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

		// Face selection: operate mode 8. The tip image is added here and removed when the mode is
		// left.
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

		// The list is rebuilt each time. The slider appears only when a filter is chosen, and the
		// blur and dark buttons reflect the static flags.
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

	/**
	 * Per-part replace mode for the given type. It loads that part's alpha and item list and
	 * selects the applied item, or the empty entry when none is found. The slider appears only
	 * when an item is applied, and the part tab is selected. The view zooms out only when zoomView
	 * is true.
	 */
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

		if(zoomView)
		{
			m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_face_anim_type, m_view.def_face_anim_time);
		}
		m_view.UpdateUI();
	}

	/**
	 * Builds, once, a dialog that cannot be cancelled and whose single button sends the user to
	 * three-point fixing.
	 */
	protected void MakeNoFaceHelp()
	{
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

			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);
		}
	}

    /**
     *
     * @param params imgs[RotationImg2]
     *             layout_mode[Integer]
     *             def_page[Integer] BeautyModuleType
     *             sel_uri[Integer]
     */
    protected void MySetImages(HashMap<String, Object> params)
    {
        // Input stays off and the wait dialog stays up until UIHandler case 1 receives the init
        // result.
        SetWaitUI(true, "载入图片中");
        m_uiEnabled = false;

        Object obj = params.get("layout_mode");
        if(obj != null)
        {
            m_layoutMode = (Integer)obj;
        }

        obj = params.get("def_page");
        if(obj != null)
        {
            m_firstDefModuleSel = BeautyModuleType.GetType((Integer) obj);
        }
        else
        {
            m_firstDefModuleSel = BeautyModuleType.COLOR;
        }

        m_moduleSel = BeautyModuleType.COLOR;

        obj = params.get("sel_uri");
        if(obj != null)
        {
            m_firstDefSelUri = (Integer)obj;
        }

        if(m_view != null)
        {
            m_viewFr.removeView(m_view);
            m_view.ReleaseMem();
            m_view = null;
        }

        // The preview is 4:3 portrait from the frame width, kept even, clamped to the frame
        // height, then widened by 2. For a width of 1080: h = 1440, kept when m_frH is at least
        // 1440, and the view is 1082 wide.
        int w = m_frW;
        int h = w * 4 / 3; h -= h%2;
        if(h > m_frH) h = m_frH;
        w+=2;

        m_view = new BeautifyView2(getContext(), w, h);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        m_view.def_delete_res = R.drawable.photofactory_pendant_delete;
        m_view.def_fix_face_res = new int[]{
                R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth
        };
        m_view.def_fix_eyebrow_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        m_view.def_fix_eye_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_eye5
        };
        m_view.def_fix_cheek_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        m_view.def_fix_lip_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        m_view.def_stroke_width = ShareData.PxToDpi_xhdpi(2); if(m_view.def_stroke_width < 1) m_view.def_stroke_width = 1;
        m_view.InitData(m_cb);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w, ShareData.m_screenHeight);
        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        m_view.setLayoutParams(params1);
        m_viewFr.addView(m_view, 0);

        // Enters COLOR before any image is set. The default module from the params is applied
        // later, by the init result.
        SetSelModule(BeautyModuleType.NONE, m_moduleSel);

        BeautifyHandler2.InitMsg info = new BeautifyHandler2.InitMsg();
        info.m_frW = m_frW;
        info.m_frH = m_frH;
        info.m_layoutMode = m_layoutMode;
        info.m_imgs = params.get("imgs");
        info.m_colorUri = s_colorUri;
        info.m_lightValue = s_lightValue;
        info.m_blurValue = s_blurValue;
        info.m_hueValue = s_hueValue;
        info.m_colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
        info.m_slimDatas = s_slimDatas;
        info.m_slimToolDatas = s_slimToolDatas;
        info.m_acneDatas = s_acneDatas;
        info.m_faceLocalData = s_faceLocalData.Clone();
        // Shallow copy of the list, so clearing s_pendantDatas in UIHandler case 1 does not empty
        // the list the worker received.
        info.s_pendantDatas = (ArrayList<BeautifyView.MakeupShape>)s_pendantDatas.clone();
        info.m_hasBlur = s_hasBlur;
        info.m_hasDark = s_hasDark;
        info.m_filterUri = s_filterUri;
        info.m_filterAlpha = GetFilterAlpha(s_filterUri);
        // InitParams fills info.m_thumb on this thread; without it the page cannot continue and
        // throws. A mutable ARGB_8888 copy becomes m_orgThumb, and info is then sent to the worker
        // with what 1.
        BeautifyHandler2.InitParams(getContext(), info);
        if(info.m_thumb == null)
        {
            RuntimeException exception = new RuntimeException("MyLog--load img error!");
            throw exception;
        }
        m_orgThumb = info.m_thumb.copy(Bitmap.Config.ARGB_8888, true);
        m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_orgThumb, ShareData.m_screenWidth, ShareData.m_screenHeight);
        setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
        m_view.SetImg(info.m_imgs, m_orgThumb);
        m_view.CreateViewBuffer();
        m_view.UpdateUI();
        m_view.SetUIEnabled(false);

        Message msg = m_mainHandler.obtainMessage();
        msg.what = 1;
        msg.obj = info;
        m_mainHandler.sendMessage(msg);
    }

    /**
     * Restores the static editing state for a new photo: color from the saved id, per-color
     * strengths from getColorTrans, fresh face state and empty edit lists. The custom values come
     * from tags. An absent tag leaves 0, and only a negative value sends all three back to 70, 73
     * and 45.
     */
    public static void ResetData(boolean resetFaceData)
    {
        s_colorUri = BeautifyResMgr2.GetDefColor(TagMgr.GetTagValue(PocoCamera.main, "bty_color_id"));

        s_colorAlphaMap.clear();

        s_colorAlphaMap.put(9217,BeautifyResMgr2.getColorTrans(PocoCamera.main, 9217));
        s_colorAlphaMap.put(9218,BeautifyResMgr2.getColorTrans(PocoCamera.main,9218));
        s_colorAlphaMap.put(8320,BeautifyResMgr2.getColorTrans(PocoCamera.main,8320));
        s_colorAlphaMap.put(8341,BeautifyResMgr2.getColorTrans(PocoCamera.main,8341));
        s_colorAlphaMap.put(8336,BeautifyResMgr2.getColorTrans(PocoCamera.main,8336));
        s_colorAlphaMap.put(8337,BeautifyResMgr2.getColorTrans(PocoCamera.main,8337));
        s_colorAlphaMap.put(9216,BeautifyResMgr2.getColorTrans(PocoCamera.main,9216));
        s_colorAlphaMap.put(8321,BeautifyResMgr2.getColorTrans(PocoCamera.main,8321));
        s_colorAlphaMap.put(8338,BeautifyResMgr2.getColorTrans(PocoCamera.main,8338));
        s_colorAlphaMap.put(8325,BeautifyResMgr2.getColorTrans(PocoCamera.main,8325));
        s_colorAlphaMap.put(8323,BeautifyResMgr2.getColorTrans(PocoCamera.main,8323));
        s_colorAlphaMap.put(8339,BeautifyResMgr2.getColorTrans(PocoCamera.main,8339));
        s_colorAlphaMap.put(8340,BeautifyResMgr2.getColorTrans(PocoCamera.main,8340));
        s_colorAlphaMap.put(8326,BeautifyResMgr2.getColorTrans(PocoCamera.main,8326));
        s_colorAlphaMap.put(8327,BeautifyResMgr2.getColorTrans(PocoCamera.main,8327));
        s_colorAlphaMap.put(8322,BeautifyResMgr2.getColorTrans(PocoCamera.main,8322));


        s_filterUri = 0;
        s_filterAlphaMap.clear();
        s_faceLocalData.ResetData();
        s_first_face_lift = true;
        s_first_check_face_ok = false;
        s_first_chick_makeup_null = true;
        s_first_chick_makeup_check_face = TagMgr.CheckTag(PocoCamera.main, "bty_first_cmcf");
        int light = 0;
        int blur = 0;
        int hue = 0;
        String temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_light");
        if(temp != null && temp.length() > 0)
        {
            light = Integer.parseInt(temp);
        }
        temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_blur");
        if(temp != null && temp.length() > 0)
        {
            blur = Integer.parseInt(temp);
        }
        temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_hue");
        if(temp != null && temp.length() > 0)
        {
            hue = Integer.parseInt(temp);
        }
        if(light >= 0 && blur >= 0 && hue >= 0)
        {
            s_lightValue = light;
            s_blurValue = blur;
            s_hueValue = hue;
        }
        else
        {
            s_lightValue = 70;
            s_blurValue = 73;
            s_hueValue = 45;
        }
        s_acneDatas.clear();
        s_slimDatas.clear();
        s_slimToolDatas.clear();
        s_pendantDatas.clear();
        s_hasBlur = false;
        s_hasDark = false;

        // Face detection data are reset only when asked.
        if(resetFaceData)
        {
            FaceDataV2.ResetData();
        }
    }

    /**
     * Switches module through the bottom-bar callback, with the same gating as a tap and no
     * toggle-off, since it runs only for a different module. For makeup, the item choice is posted
     * so that the list built by that switch exists; it then opens the item's group and taps the
     * item in code.
     */
    protected void MySetSelect(final BeautyModuleType type, final int uri)
    {
        if(type != null)
        {
            if(type != m_moduleSel)
            {
                switch(type)
                {
                    case SHAPE:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(1);
                        break;
                    case MAKEUP:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(2);
                        break;
                    case COLOR:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(0);
                        break;
                    case FILTER:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(3);
                        break;
                    default:
                        break;
                }
            }

            switch(type)
            {
                case MAKEUP:
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if(m_aSetSelUri != uri && m_asetListCB != null && m_asetList != null)
                            {
                                int[] ret = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, uri);
                                if(ret[0] >= 0)
                                {
                                    ((RecommendMakeupItemList)m_asetList.m_view).InitScrollToCenterAnim();
                                    ((RecommendMakeupItemList)m_asetList.m_view).OpenOrCloseByIndex(ret[0], true, true);
                                    m_asetListCB.OnItemClick(m_asetList.m_view, m_aSetDatas.get(ret[0]), ret[0], ret[1]);
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void setSelect(int module, int uri)
    {
        MySetSelect(BeautyModuleType.GetType(module), uri);
    }

    /**
     * Validates and copies the params. A missing image entry, an empty RotationImg2 array or a
     * missing file leaves through errorExit. Returning from a save (is_back) keeps the static
     * state and may take def_color_sel_uri; otherwise the state is reset unless do_not_reset_data
     * is true.
     */
    @Override
    public void SetData(HashMap<String, Object> params)
    {
        // Shallow copy, so storing the cloned image array does not change the caller's map.
        HashMap<String, Object> myParams = (HashMap<String, Object>)params.clone();

        Object temp = myParams.get("imgs");
        if(temp == null)
        {
            errorExit();
            return;
        }
        if(temp instanceof RotationImg2[])
        {
            int len = ((RotationImg2[])temp).length;
            if(len <= 0)
            {
                errorExit();
                return;
            }
            for(int i = 0; i < len; i++)
            {
                RotationImg2 info = ((RotationImg2[])temp)[i];
                // Every image path must exist on disk; one missing file aborts the whole load.
                if(info.m_img == null || !new File((String)info.m_img).exists())
                {
                    errorExit();
                    return;
                }
            }
            myParams.put("imgs", BeautifyResMgr2.CloneRotationImgArr((RotationImg2[])temp));
        }

        temp = myParams.get("do_not_del_filter_cache");
        // The cache is kept only when do_not_del_filter_cache is Boolean true.
        if(!(temp instanceof Boolean) || !(Boolean)temp)
        {
            filter.deleteAllCacheFilterFile();
        }

        Object isBack = m_site.m_myParams.get("is_back");
        if(isBack != null && (Boolean)isBack)
        {
            temp = myParams.get("def_color_sel_uri");
            if(temp instanceof Integer)
            {
                s_colorUri = (Integer)temp;
            }
        }
        else
        {
            temp = myParams.get("do_not_reset_data");
            if(temp == null || !(Boolean)temp)
            {
                ResetData(true);
            }
        }
        MySetImages(myParams);
    }

    private void errorExit()
    {
        Toast.makeText(getContext(), "图片不存在，请重新选择",Toast.LENGTH_SHORT).show();
        m_site.OnBack();
    }

    @Override
    public void onBack()
    {
        m_btnListener.onClick(m_closeBtn);
    }

    /**
     * Two invisible hit areas over the dialog picture, at fixed offsets, act as its close and open
     * buttons.
     */
    public void OpenAD55Dlg()
    {
        final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog);
        FrameLayout ad_img = new FrameLayout(getContext());
        ad_img.setBackgroundResource(R.drawable.ad55_dlg_img);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params1.topMargin = ShareData.PxToDpi_xhdpi(200);
        dlg.AddView(ad_img, params1);

        View close_btn = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), ShareData.PxToDpi_xhdpi(100));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(451);
        params.topMargin = ShareData.PxToDpi_xhdpi(11);
        close_btn.setLayoutParams(params);
        close_btn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();
            }
        });
        ad_img.addView(close_btn);

        View open_btn = new View(getContext());
        params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(200), ShareData.PxToDpi_xhdpi(70));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(235);
        params.topMargin = ShareData.PxToDpi_xhdpi(464);
        open_btn.setLayoutParams(params);
        open_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();

                String url = "https://shop-a.example/?scene=shop";
                CommonUtils.OpenBrowser(getContext(), url);
                String page_id = "http://track.example/cav/ad55/?url=https%3A%2F%2Fshop-a.example%2F%3Fscene%3Dshop";
                Utils.UrlTrigger(getContext(), page_id);
            }
        });
        ad_img.addView(open_btn);

        dlg.show();
    }

    /**
     * dismiss is overridden to call lst with a null view, so the save continues however the dialog
     * closes.
     */
    public void OpenAD59Dlg(final View.OnClickListener lst)
    {
        final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog){
            @Override
            public void dismiss()
            {
                super.dismiss();
                if(lst != null) lst.onClick(null);
            }
        };
        FrameLayout ad_img = new FrameLayout(getContext());
        ad_img.setBackgroundResource(R.drawable.ad59_dlg_img);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        dlg.AddView(ad_img, params1);

        View close_btn = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(70), ShareData.PxToDpi_xhdpi(70));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(443);
        params.topMargin = ShareData.PxToDpi_xhdpi(4);
        close_btn.setLayoutParams(params);
        close_btn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();
            }
        });
        ad_img.addView(close_btn);

        View open_btn = new View(getContext());
        params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(324), ShareData.PxToDpi_xhdpi(78));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(82);
        params.topMargin = ShareData.PxToDpi_xhdpi(513);
        open_btn.setLayoutParams(params);
        open_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();

                String url = "http://track.example/cav/ad59/?url=http://park.example/event?ref=main";
                CommonUtils.OpenBrowser(getContext(), url);
            }
        });
        ad_img.addView(open_btn);

        dlg.show();
    }

	/**
	 * Same as OpenAD59Dlg: dismiss calls lst, so closing by either hit area or by the framework
	 * leads to the save.
	 */
	public void OpenAD61Dlg(final View.OnClickListener lst)
	{
		final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog)
		{
			@Override
			public void dismiss()
			{
				super.dismiss();
				lst.onClick(null);
			}
		};

		//广告图
		FrameLayout ad61Img = new FrameLayout(getContext());
		ad61Img.setBackgroundResource(R.drawable.ad61_dlg_img);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		fl.topMargin = ShareData.PxToDpi_xhdpi(200);
		dlg.AddView(ad61Img, fl);

		//关闭
		View btn = new View(getContext());
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(62), ShareData.PxToDpi_xhdpi(62));
		fl1.gravity = Gravity.TOP | Gravity.LEFT;
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(374);
		fl1.topMargin = ShareData.PxToDpi_xhdpi(85);
		btn.setLayoutParams(fl1);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(dlg != null) dlg.dismiss();
			}
		});
		ad61Img.addView(btn);

		//点击跳转
		btn = new View(getContext());
		fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(170), ShareData.PxToDpi_xhdpi(45));
		fl1.gravity = Gravity.TOP | Gravity.LEFT;
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(150);
		fl1.topMargin = ShareData.PxToDpi_xhdpi(247);
		btn.setLayoutParams(fl1);
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(dlg != null)
				{
					dlg.dismiss();
				}
				CommonUtils.OpenBrowser(getContext(), "http://ad.example/cav/?url=http://click.example/c/");
			}
		});
		ad61Img.addView(btn);

		dlg.show();
	}

	/**
	 * Receives events from the photo view. Part taps switch to per-part replace mode, point and
	 * touch edits update the state and queue renders, and the full-size output for saving is
	 * rendered here.
	 */
	class BeautifyViewCB implements BeautifyView2.ControlCallback
	{
		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			if(m_sonWin != null)
			{
				m_sonWin.updateImage(bmp, x, y);
			}
		}

		@Override
		public void OnTouchFoundation()
		{
			OnTouchFoundation(true);
		}

		/**
		 * Acts only from makeup or replace. showRectFlag false skips the highlight rectangle; the
		 * part button uses that.
		 */
		public void OnTouchFoundation(boolean showRectFlag)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.FOUNDATION;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;

				if(showRectFlag)
				{
					m_view.SetShowRectFlag();
				}
			}
		}

		@Override
		public void OnTouchLip()
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.LIP;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 0;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public void OnTouchEyebrow(boolean isLeft)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.EYEBROW_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 2;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public void OnTouchEye(boolean isLeft)
		{
			OnTouchEye(isLeft, true);
		}

		/**
		 * Eye taps open lashes (EYELASH_UP_L) with the eye point group (class 1).
		 */
		public void OnTouchEye(boolean isLeft, boolean showRectFlag)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.EYELASH_UP_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_checkClassSel = 1;

				if(showRectFlag)
				{
					m_view.SetShowRectFlag();
				}
			}
		}

		@Override
		public void OnTouchCheek(boolean isLeft)
		{
			if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE)
			{
				m_replaceTypeSel = MakeupType.CHEEK_L;
				m_replaceZoomView = false;
				SetSelModule(m_moduleSel, BeautyModuleType.REPLACE);
				m_moduleSel = BeautyModuleType.REPLACE;
				m_view.SetShowRectFlag();
			}
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			return null;
		}

		/**
		 * Renders the full-size output with the same stages as the preview: decode and rotate,
		 * color, shape edits, per-face makeup, blur, dark corner, filter. Only the first image of
		 * an array is used, and an ImageFile2 is saved first.
		 */
		@Override
		public Bitmap MakeOutputImg(Object o, int outW, int outH)
		{
			if(o instanceof RotationImg2[])
			{
				o = ((RotationImg2[]) o)[0];
			}
			else if(o instanceof ImageFile2)
			{
				o = ((ImageFile2) o).SaveImg2(getContext())[0];
			}

			Bitmap temp = Utils.DecodeImage(getContext(), ((RotationImg2) o).m_img, ((RotationImg2) o).m_degree, -1.0f, outW, outH);
			Bitmap out = MakeBmpV2.CreateBitmapV2(temp, ((RotationImg2) o).m_degree, ((RotationImg2) o).m_flip, -1.0f, outW, outH, Bitmap.Config.ARGB_8888);
			temp.recycle();

			final int colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
			// Strengths strictly between 0 and 100 blend: the effect is made on a copy and mixed
			// with the original by alpha, and the result lives in mask, so out is recycled and
			// replaced. At 0 or 100 the conversion is applied directly.
			if(s_colorUri != 8328 && colorAlpha > 0 && colorAlpha < 100)
			{
				Bitmap mask;
				if(s_colorUri == 8329)
				{
					mask = ImageProcessor.ConversionImgColorNew(getContext(), true, out.copy(Bitmap.Config.ARGB_8888, true), s_colorUri, s_lightValue, s_blurValue, s_hueValue);
				}
				else
				{
					mask = ImageProcessor.ConversionImgColorNew(getContext(), true, out.copy(Bitmap.Config.ARGB_8888, true), s_colorUri);
				}

				if(s_colorUri == 9216)
				{
					ImageProcessor.DrawNewBeeMask3(out, mask, colorAlpha, false);
					out.recycle();
					out = mask;
				}
				else if(s_colorUri == 8341)
				{
					ImageProcessor.DrawDefaultMask4(out, mask, colorAlpha, false);
					out.recycle();
					out = mask;
				}
				else
				{
					ImageProcessor.DrawMask(true, out, mask, colorAlpha);
					out.recycle();
					out = mask;
				}
			}
			else
			{
				if(s_colorUri == 8329)
				{
					out = ImageProcessor.ConversionImgColorNew(getContext(), true, out, s_colorUri, s_lightValue, s_blurValue, s_hueValue);
				}
				else
				{
					out = ImageProcessor.ConversionImgColorNew(getContext(), true, out, s_colorUri);
				}
			}

			//修型
			BeautifyHandler2.DoAllFaceFeature(getContext(), out, s_slimDatas, s_slimToolDatas, s_acneDatas, s_faceLocalData);
			//两个及以上脸->美妆
			if(FaceDataV2.RAW_ALL_POS_MULTI != null)
			{
				if(s_faceLocalData.m_makeupDatas_multi != null && s_faceLocalData.m_makeupAlphas_multi != null)
				{
					for(int i = 0; i < s_faceLocalData.m_faceNum; i++)
					{
						BeautifyResMgr2.MakeupAlpha ma = s_faceLocalData.m_makeupAlphas_multi[i];
						// 整体透明度按比例缩放下面各部位的透明度
						float alphaScale = s_faceLocalData.m_asetAlpha_multi[i] / 100.0F;
						// The set strength scales every part: eyebrow 80 at set strength 50 gives
						// (int)(80 * 0.5 + 0.5) = 40.
						ImageProcessor.DoMakeup(getContext(), i, out, s_faceLocalData.m_makeupDatas_multi[i],
								(int) (ma.m_eyebrowAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyeAlpha * alphaScale + 0.5F),
								(int) (ma.m_kohlAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelashUpAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelashDownAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelineUpAlpha * alphaScale + 0.5F),
								(int) (ma.m_eyelineDownAlpha * alphaScale + 0.5F),
								(int) (ma.m_cheekAlpha * alphaScale + 0.5F),
								(int) (ma.m_lipAlpha * alphaScale + 0.5F),
								(int) (ma.m_foundationAlpha * alphaScale + 0.5F));
					}
				}
			}

			if(s_hasBlur)
			{
				out = filter.circleBlur(out, getContext());
			}
			if(s_hasDark)
			{
				out = filter.darkCorner(out, getContext());
			}
			final int filterAlpha = GetFilterAlpha(s_filterUri);
			// Filter blending works like the color step: a partial strength mixes a filtered copy,
			// anything else converts directly.
			if(s_filterUri != 0 && filterAlpha > 0 && filterAlpha < 100)
			{
				Bitmap mask = ImageProcessor.ConversionImgFilter(getContext(), out.copy(Bitmap.Config.ARGB_8888, true), s_filterUri);
				out = ImageProcessor.DrawMask2(out, mask, filterAlpha);
				mask.recycle();
			}
			else
			{
				out = ImageProcessor.ConversionImgFilter(getContext(), out, s_filterUri);
			}
			return out;
		}

		@Override
		public void On3PosModify()
		{
			// Three-point drags are only recorded here; they are applied when fixing is confirmed.
			m_posModify = true;
		}

		@Override
		public void OnAllPosModify()
		{
			m_posModify = true;
			// Per-part drags re-render the makeup at once, so the result shows while dragging.
			if(m_uiEnabled ) SendMakeupMsg();
		}

		@Override
		public void OnTouchAcne(float x, float y, float rw)
		{
			if(m_uiEnabled )
			{
				// A new acne tap clears the redo stack before rendering.
				s_acneDatas.add(new PointData(x, y, rw));
				temp_acneDatas.clear();
				UpdateUndoCtrl(s_acneDatas, temp_acneDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnClickSlimTool(float x1, float y1, float x2, float y2, float rw)
		{
			if(m_uiEnabled )
			{
				// Consecutive tool clicks chain: the new stroke starts where the previous one
				// ended and keeps this click's offset. A previous end of (100, 200) and a click
				// from (10, 10) to (30, 5) give a stroke from (100, 200) to (120, 195). After
				// OnResetSlimTool the stroke is used as given.
				if(m_resetSlimSize == false && s_slimToolDatas.size() > 0)
				{
					LineData temp = s_slimToolDatas.get(s_slimToolDatas.size() - 1);
					s_slimToolDatas.add(new LineData(temp.m_x2, temp.m_y2, temp.m_x2 + x2 - x1, temp.m_y2 + y2 - y1, rw));
				}
				else
				{
					s_slimToolDatas.add(new LineData(x1, y1, x2, y2, rw));
					m_resetSlimSize = false;
				}
				temp_slimToolDatas.clear();
				UpdateUndoCtrl(s_slimToolDatas, temp_slimToolDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnResetSlimTool(float rw)
		{
			m_resetSlimSize = true;
		}

		@Override
		public void OnDragSlim(float x1, float y1, float x2, float y2, float rw)
		{
			if(m_uiEnabled )
			{
				s_slimDatas.add(new LineData(x1, y1, x2, y2, rw));
				temp_slimDatas.clear();
				UpdateUndoCtrl(s_slimDatas, temp_slimDatas);
				SetWaitUI(true, "正在处理");
				SendShapeMsg();
			}
		}

		@Override
		public void OnSelFaceIndex(int index)
		{
			// Sets the selected face in both view and state, returns to the module face selection
			// came from and runs DoAnim2Cheek. On the first selection, if the default module is
			// the current one, it also applies the default module and item.
			if(m_view != null)
			{
				m_view.m_faceIndex = index;
				m_view.m_showSelFaceRect = true;
				s_faceLocalData.m_faceIndex = m_view.m_faceIndex;
				m_view.Data2UI();
				SetSelModule(m_moduleSel, m_checkOldModule);
				m_moduleSel = m_checkOldModule;
				m_view.DoAnim2Cheek();

				//初始化时界面停留在美妆的第一个默认素材
				if(!m_selFace && m_firstDefModuleSel != null && m_firstDefSelUri != 0)
				{
					if(m_firstDefModuleSel == m_moduleSel)
					{
						MySetSelect(m_firstDefModuleSel, m_firstDefSelUri);
					}
				}
				m_selFace = true;
			}
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return Utils.DecodeImage(getContext(), info, 0, -1.0f, outW, outH);
		}
	}

	private class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Handles worker results on the page's thread; each case reads the message's obj and
			// clears it.
			if(m_cmdEnabled)
			{
				switch(msg.what)
				{
					case 1: // init
					{
						final BeautifyHandler2.InitMsg params = (BeautifyHandler2.InitMsg)msg.obj;
						msg.obj = null;

						// Shows the worker's first render, sizes the face state from the detected
						// faces, restores extra shapes after a return, enables input and applies
						// the default module and item, using item 0 when no face was found.
						m_view.m_img.m_bmp = params.m_thumb;
						m_view.SetUIEnabled(true);

						// Sized only when empty, so a page returning from a save keeps its
						// per-face edits.
						if(s_faceLocalData.m_faceNum <= 0)
						{
							s_faceLocalData.Init(FaceDataV2.FACE_POS_MULTI.length);
						}
						if(params.s_pendantDatas != null && params.s_pendantDatas.size() > 0)
						{
							m_view.AddOtherMakeup(params.s_pendantDatas);
							s_pendantDatas.clear();
						}

						m_uiEnabled = true;
						UpdateUI();
						if(m_firstDefModuleSel != null)
						{
							if(m_firstDefSelUri == null)
							{
								m_firstDefSelUri = 0;
							}
							if(FaceDataV2.CHECK_FACE_SUCCESS == false)
							{
								m_firstDefSelUri = 0;
							}
							MySetSelect(m_firstDefModuleSel, m_firstDefSelUri);
						}

						// Shows the slimming hint overlay in color mode when the tag check allows
						// it and no popup is showing. Tapping the hint or the background writes
						// the tag.
						if(m_moduleSel == BeautyModuleType.COLOR && TagMgr.CheckTag(getContext(), "bty_show_ss_tips") && m_popupView == null)
						{
							final FullScreenDlg dlg = new FullScreenDlg((Activity)getContext(), R.style.MyTheme_Dialog_Transparent_Fullscreen_NO_ANIM){
								@Override
								protected void onCreate(Bundle savedInstanceState)
								{
									super.onCreate(savedInstanceState);

									ImageView mAdvancedTips = new ImageView(getContext());
									mAdvancedTips.setImageResource(R.drawable.beautify_shoushen_tips);
									FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
									fl_lp.gravity = Gravity.LEFT|Gravity.BOTTOM;
									fl_lp.setMargins(ShareData.PxToDpi_xhdpi(200), 0, 0, ShareData.PxToDpi_xhdpi(65));
									AddView(mAdvancedTips, fl_lp);

									mAdvancedTips.setOnClickListener(new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											//隐藏布局
											TagMgr.SetTag(getContext(), "bty_show_ss_tips");

											dismiss();
										}
									});

									//执行动画
									Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filterbeautify_anim);
									mAdvancedTips.startAnimation(anim);
								}
							};
							dlg.setCancelable(true);
							dlg.m_fr.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									//隐藏布局
									TagMgr.SetTag(getContext(), "bty_show_ss_tips");

									dlg.dismiss();
								}
							});
							dlg.show();
						}
						break;
					}
					case 4: // save
					{
						BeautifyHandler2.SaveMsg params = (BeautifyHandler2.SaveMsg)msg.obj;
						msg.obj = null;

						// Save runs in two passes. The first, with m_ready false, frees m_orgThumb
						// unless it is on screen and sends the message back. The second frees the
						// view, builds EffectInfo and statistics, sets is_back so the next SetData
						// keeps the state, and passes the bitmap to the site.
						if(params.m_ready)
						{
							m_viewFr.removeView(m_view);
							m_view.ReleaseMem();
							if(m_view.m_img != null && m_view.m_img.m_bmp != null)
							{
								m_view.m_img.m_bmp.recycle();
								m_view.m_img.m_bmp = null;
							}

							EffectInfo saveInfo = new EffectInfo();
							saveInfo.effect = s_colorUri;
							int alpha = s_colorAlphaMap.get(s_colorUri, -1);
							if(alpha >= 0 && alpha <= 100)
							{
								saveInfo.effectValue = alpha;
							}
							saveInfo.light = s_lightValue;
							saveInfo.blur = s_blurValue;
							saveInfo.hue = s_hueValue;

							switch(s_colorUri){
								case 8320:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_自然);
									break;
								case 8321:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_轻微);
									break;
								case 8322:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_朦胧);
									break;
								case 8323:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_性感);
									break;
								case 8325:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_清新);
									break;
								case 8326:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_田园);
									break;
								case 8327:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_微甜);
									break;
								case 8328:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_无);
									break;
								case 8329:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_自定义);
									break;
								case 8336:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_清晰);
									break;
								case 8337:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_亮白);
									break;
								case 8338:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_赫本);
									break;
								case 8339:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_梦幻);
									break;
								case 8340:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_暖风);
									break;
								case 8341:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_嫩白);
									break;
								case 9216:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节);
									break;
							}

							int[] type_sub;
							// A face's set is counted only when CompareASetSel finds an exact item
							// (item index > 0).
							for(int i = 0; i < s_faceLocalData.m_faceNum; i++){
								type_sub = BeautifyResMgr2.CompareASetSel(s_faceLocalData.m_makeupDatas_multi[i], m_aSetDatas);
								if(type_sub[0] >= 0 && type_sub[1] > 0){
									TongJi2.AddCountById(m_aSetDatas.get(type_sub[0]).m_names[type_sub[1]]);
								}
							}

							m_site.m_myParams.put("is_back", true);

							HashMap<String, Object> tempParams = new HashMap<String, Object>();
							tempParams.put("img", params.m_saveBmp);
							tempParams.put("effect_info", saveInfo);
							m_site.OnSave(tempParams);
						}
						else
						{
							params.m_ready = true;

							if(m_orgThumb != null && m_orgThumb != m_view.m_img.m_bmp)
							{
								m_orgThumb.recycle();
								m_orgThumb = null;
							}

							Message sendMsg = m_mainHandler.obtainMessage();
							sendMsg.obj = params;
							sendMsg.what = msg.what;
							m_mainHandler.sendMessage(sendMsg);
						}
						break;
					}
					case 32: // back
					{
						// Leaving frees the view and both bitmaps before OnBack.
						m_viewFr.removeView(m_view);
						m_view.ReleaseMem();
						if(m_view.m_img != null && m_view.m_img.m_bmp != null)
						{
							m_view.m_img.m_bmp.recycle();
							m_view.m_img.m_bmp = null;
						}
						if(m_orgThumb != null)
						{
							m_orgThumb.recycle();
							m_orgThumb = null;
						}
						m_site.OnBack();
						break;
					}
					case 16: // command
					{
						final BeautifyHandler2.CmdMsg params = (BeautifyHandler2.CmdMsg)msg.obj;
						msg.obj = null;

						// Color results with 9217 chosen schedule the AD55 dialog 700 ms later, at
						// most once. Types 1, 2 and 4 all put the new thumbnail into the view, or
						// into temp_compare_bmp while compare is held.
						switch(params.m_type)
						{
							case 1:
								if(s_colorUri == 9217 && m_uiEnabled)
								{
									BeautifyPage.this.postDelayed(new Runnable(){
										@Override
										public void run()
										{
											if(m_uiEnabled && s_colorUri == 9217 && s_showAD55)
											{
												s_showAD55 = false;
												OpenAD55Dlg();
											}
										}
									}, 700);
								}
								// falls through to update the thumbnail
							case 2:
							case 4:
								if (m_view.m_img != null){
									if(temp_compare_bmp != null){
										temp_compare_bmp = params.m_thumb;
									}else{
										m_view.m_img.m_bmp = params.m_thumb;
									}
								}
								break;
						}
						// Resets the command counter to 0 and hides the wait dialog.
						m_myTime = 0;
						UpdateUI();
						break;
					}
				}
			}
		}
	}

	/**
	 * Text-and-arrow button that changes both text color and arrow picture on press and restores
	 * them on release.
	 */
	public static class NextBtn extends FrameLayout
	{
		public ImageView m_arrow;
		public LinearLayout m_fr;
		public TextView m_tex;
		public float text_size = 14.0f;
		public int text_color_out = -13451616;
		public int text_color_over = -2144158048;
		public int arrow_btn_out = R.drawable.beautify_next_arrow_btn_out;
		public int arrow_btn_over = R.drawable.beautify_next_arrow_btn_over;

		public NextBtn(Context context)
		{
			super(context);
			Init();
		}

		public NextBtn(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			Init();
		}

		public NextBtn(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			Init();
		}

		/**
		 * The colors, size and arrow ids are read when the button is built and on touches, so
		 * changing the fields later affects only the next press.
		 */
		protected void Init()
		{
			m_fr = new LinearLayout(getContext());
			m_fr.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			m_fr.setLayoutParams(fl);
			addView(m_fr);

			m_tex = new TextView(getContext());
			m_tex.setTextColor(text_color_out);
			// text_size is in dp.
			m_tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
			m_tex.setGravity(Gravity.CENTER);
			m_tex.setText("\u4e0b\u4e00\u6b65");
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			m_tex.setLayoutParams(ll);
			m_fr.addView(m_tex);

			m_arrow = new ImageView(getContext());
			m_arrow.setImageResource(arrow_btn_out);
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll1.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
			ll1.leftMargin = ShareData.PxToDpi_xhdpi(10);
			m_arrow.setLayoutParams(ll1);
			m_fr.addView(m_arrow);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					m_tex.setTextColor(text_color_over);
					m_arrow.setImageResource(arrow_btn_over);
					break;
				case MotionEvent.ACTION_UP:
					m_tex.setTextColor(text_color_out);
					m_arrow.setImageResource(arrow_btn_out);
					break;
			}
			return super.onTouchEvent(event);
		}
	}
}
