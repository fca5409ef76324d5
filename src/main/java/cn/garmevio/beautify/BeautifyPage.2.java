package cn.garmevio.beautify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.MgrUtils;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupResMgr;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tianutils.Switch;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.tsv100.FastHSVCore100;
import cn.garmevio.utils.Utils;

import com.baidu.mobstat.StatService;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * Beautify editing page with colour, filter, shape and makeup modules over one BeautifyView2.
 * Per-face settings live in the static s_faceLocalData, indexed by m_faceIndex, so they survive
 * page instances.
 */
public class BeautifyPage extends IPage
{
	private final float SEEKBAR_LAYOUT_NORMAL_W_SCALE = 0.85f;
	private final float SEEKBAR_LAYOUT_USERDEFINE_W_SCALE = 0.82f;
	private final float SEEKBAR_LAYOUT_MAKEUP_W_SCALE = 0.82f;

	/**
	 * Each layout is a distinct bit. 1 << 5 to 1 << 7 are assigned in the constructor.
	 */
	private final int SEEKBAR_LAYOUT_NORMAL = 1;
	private final int SEEKBAR_LAYOUT_USERDEFINE = 1 << 1;
	private final int SEEKBAR_LAYOUT_SHAPE = 1 << 2;
	private final int SEEKBAR_LAYOUT_MAKEUP = 1 << 3;
	private final int SEEKBAR_LAYOUT_ACNE = 1 << 4;

	private final int SEEKBAR_STYLE_NORMAL = 1;
	private final int SEEKBAR_STYLE_HUE = 2;
	private int current_seekbar_style = -1;

	/**
	 * Static, so the selection and values outlive the page instance. The starting colour comes
	 * from the saved "bty_color_id" tag only when last-colour saving is on; otherwise GetDefColor
	 * gets null.
	 */
	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);			//当前选中的色彩
	/**
	 * Per-uri alphas in the 20..100 range written by the bar.
	 */
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	/**
	 * Light, blur and hue defaults; the reset button restores these same values.
	 */
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;

	public static int s_filterUri = 0;			//当前选中的滤镜
	public static SparseIntArray s_filterAlphaMap = new SparseIntArray();

	public static FaceLocalData s_faceLocalData = new FaceLocalData();

	protected Bitmap m_orgThumb;

	protected MakeupType m_replaceTypeSel;

	protected BeautyShapeType m_faceUISel;

	protected BeautyUserDefineType m_userDefineUISel;

	protected SlimType m_slimSel;

	protected BeautyModuleType m_moduleSel;
	protected BeautyModuleType m_checkOldModule;

	/**
	 * Set on the first confirmed point check. It gates the one-time refit and conversion.
	 */
	public static boolean s_first_check_face_ok = false;
	public static boolean s_first_chick_makeup_null = true;
	public static boolean s_first_chick_makeup_check_face = true;
	protected Toast m_makeupNullTip;

	protected boolean m_uiEnabled;

	protected RecommendMakeupItemConfig m_makeupConfig;

	protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<>();
	protected int m_aSetSelUri;
	protected boolean m_isShowFaceTypeList = false;

	protected boolean m_posModify = false;
	protected boolean m_loseInquire;

	private boolean m_AdUiEnable = true;
	public int mADAsetUri;
	private final String ADURL = "http://ad.example/click/0053702838";

	public static boolean s_hasBlur = false;
	public static boolean s_hasDark = false;

	protected BeautifyHandler2 m_mainHandler;

	protected int m_bottomBarHeight;

	protected BeautifyView2 m_view;

	protected ImageView m_closeBtn;
	protected ImageView m_okBtn;

	protected LinearLayout m_faceTypeFr;
	protected LinearLayout m_faceTypeList;
	protected TextView m_guaziBtn;
	protected TextView m_zhuiziBtn;
	protected TextView m_edanBtn;

	protected TextView m_seekbarTooltip;

	protected ImageView m_resetBtn;
	protected ImageView m_checkBtn;
	protected Switch m_selAllCtrl;
	protected ImageView m_selFaceBtn;
	protected ImageView m_checkOKBtn;
	protected TextView m_checkLipBtn;
	protected TextView m_checkEyeBtn;
	protected TextView m_checkEyebrowBtn;
	protected TextView m_checkCheekBtn;
	protected int m_checkClassSel;

	protected ImageView m_helpBtn;
	protected ImageView m_partBtn;
	protected ImageView m_partMakeupTip;

	protected ImageView m_noFaceHelpBtn;
	protected FullScreenDlg m_noFaceHelpFr;
	protected FullScreenDlg m_slimmingHelpDlg;
	protected ImageView m_slimmingHelpImg;

	protected AlertDialog m_backHintDlg;

	protected MyFastHSV m_filterList;

	protected FastHSV m_replaceList;
	protected ImageView m_replaceOkBtn;
	protected SimpleBtnList m_replaceClassBtnList;

	private FrameLayout m_adAllFr;
	private ImageView m_adCancelBtn;
	private ImageView m_adMoreBtn;
	protected ArrayList<FastItemList.ItemInfo> m_replaceTempListInfo;

	protected ImageView m_asetAlphaCloseBtn;
	protected AsetUnlock m_asetUnlock;
	protected PopupMgr m_popupView;

	protected FastHSV100 m_asetList;
	public AbsDownloadMgr.DownloadListener m_downloadLst = new AbsDownloadMgr.DownloadListener()
	{
		@Override
		public void OnDataChange(int page, int type, IDownload[] onlines)
		{
			// Reacts only when the first downloaded entry has m_type 2 and the page is the makeup
			// page.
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
								// UpdateList returns true when the list had to be reset. The
								// selection then falls back to the clear-makeup item (-14), as if
								// it had been tapped.
								boolean reset = BeautifyResMgr2.UpdateList((RecommendMakeupItemList)m_asetList.m_view, new_datas);
								// m_aSetDatas is re-read from the view so later lookups by uri see
								// the updated list.
								m_aSetDatas = (ArrayList<RecommendMakeupItemList.ItemInfo>)((RecommendMakeupItemList)m_asetList.m_view).GetResData();
								if(reset)
								{
									m_asetListCB.OnItemClick(m_asetList.m_view, ((RecommendMakeupItemList)m_asetList.m_view).GetGroupItemInfoByUri(-14), 1, -1);
								}
							}
						}
						//推荐彩妆
						int[] sub_index = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, -13);
						if(sub_index[0] >= 0)
						{
							RecommendMakeupItemList.RecommendItemInfo ii = (RecommendMakeupItemList.RecommendItemInfo)m_aSetDatas.get(sub_index[0]);
							ArrayList<RecommendRes> res = (ArrayList<RecommendRes>)ii.m_ex;
							if(res != null)
							{
								int l2 = res.size();
								// Entries are removed while looping by index. After remove(i) the
								// next entry shifts into slot i, so l2 and i both step back to
								// re-check that slot. An entry is dropped when hasDownloadMakeup
								// reports 2 for its id, or when its "bty_reco_mpcb_" tag check
								// fails.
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
							// With no recommendation left, the -13 entry is removed from both the
							// data and the view, and the -15 entry loses its recommend marker.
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
							// There is no -13 entry, so the -15 entry must not keep a recommend
							// marker.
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
						if(sub_index[0] >= 0)
						{
							RecommendMakeupItemList.DownloadItemInfo dii = (RecommendMakeupItemList.DownloadItemInfo)m_aSetDatas
									.get(sub_index[0]);
							// Shows how many makeup items are still not downloaded.
							dii.SetNum(MakeupResMgr.GetMakeUpNoDownloadCount());
						}
					}
				}
			}
		}
	};

	protected RecomDisplayMgr m_recomView;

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
			// m_AdUiEnable is false while the ad view is showing, so taps are ignored then.
			if(m_uiEnabled && m_AdUiEnable)
			{
				int groupID = ((RecommendMakeupItemList.ItemInfo)info).m_uris[0];
				// Recorded for every tap, including the -15, -14 and -13 entries. The save path
				// reads it to decide on the ad dialogs.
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
						// Clears only the makeup of the current face.
						s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex].clear();
						SendMakeupMsg();
						m_view.ClearOtherMakeup(m_view.m_faceIndex);
						// The flag is static, so the tip shows at most once per process. The toast
						// is built lazily and reused.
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
								// The bold spans cover the four part names in the tip text:
								// indices 2, 4, 6 and 8 to 9.
								ss.setSpan(new StyleSpan(Typeface.BOLD), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new StyleSpan(Typeface.BOLD), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								helpView.setText(ss);
								helpView.setGravity(Gravity.CENTER);
								m_makeupNullTip.setView(helpView);
								// Offset by the bottom bar height so the toast sits above the bar.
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
						ArrayList<RecommendRes> ress = (ArrayList<RecommendRes>)((RecommendMakeupItemList.ItemInfo)info).m_ex;
						RecommendRes recommendRes = null;
						if(ress != null && ress.size() > 0)
						{
							// Only the first recommendation is displayed.
							recommendRes = ress.get(0);
						}
						if(recommendRes != null)
						{
							// A recycled display is dropped and rebuilt. A live one is left alone,
							// so tapping again while it exists shows nothing new.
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
						// subIndex > 0 is a tap on a member of an opened group. Anything else
						// falls through to opening or closing the group itself.
						if(subIndex > 0)
						{
							if(groupID == ThemeResMgr.s_ad60)
							{
								// subIndex - 1 picks the click tracking link for the ad60 group's
								// members; values past 7 trigger nothing.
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
							// m_uris[0] is the group uri and members start at 1, so member
							// subIndex maps to m_group.get(subIndex - 1). For example, subIndex 1
							// applies the first group entry.
							int selUri = ((RecommendMakeupItemList.ItemInfo)info).m_uris[subIndex];
							// Tapping the member that is already selected opens the aset alpha UI
							// instead of applying it again.
							if(m_aSetSelUri != selUri)
							{
								// A -1 member is recorded as the selection and scrolled to, but it
								// applies no makeup.
								if(selUri != -1)
								{
									// A newly applied aset starts at full alpha 100 for the
									// current face, but only when a face index is valid.
									if(s_faceLocalData.m_faceIndex > -1 && s_faceLocalData.m_faceNum > 0)
									{
										s_faceLocalData.m_asetAlpha_multi[s_faceLocalData.m_faceIndex] = 100;
									}
									((RecommendMakeupItemList)list).SetSelectByIndex(index, subIndex);
									SetMakeupData(((MakeupGroupRes)((RecommendMakeupItemList.ItemInfo)info).m_ex).m_group.get(subIndex - 1));
									SendMakeupMsg();
									m_view.ClearOtherMakeup(m_view.m_faceIndex);
									// For 2719 and 2721 two horn shapes are added, one from
									// MakeChristmasHorn(..., true) and one from (..., false).
									// Either is skipped when null.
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
						// Groups 152 and 166 count as locked asets only when the "bty_aset_unlock"
						// tag check passes.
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
						// The NEW flag is cleared in the resource manager, in the list view and in
						// m_aSetDatas. Clearing it in m_aSetDatas keeps a later UpdateList from
						// bringing the badge back.
						if(((RecommendMakeupItemList.ItemInfo)info).m_style == RecommendMakeupItemList.ItemInfo.Style.NEW)
						{
							int themeId = ((MakeupGroupRes)((RecommendMakeupItemList.ItemInfo)info).m_ex).m_id;
							MakeupResMgr.DeleteMakeupComboNewFlag(getContext(), themeId);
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
				// Index 0 turns the alpha control off; any other entry turns it on.
				if(index > 0)
				{
					SetAlphaCtrlState(true, true, 1);
				} else
				{
					SetAlphaCtrlState(false, false, 0);
				}
				if(info.m_uri != 0)
				{
					ReplaceListScrollToCenter(true);
				}
				MakeupRes temp = (MakeupRes)info.m_ex;
				// An entry with no group resources changes nothing.
				if(temp.m_groupRes != null && temp.m_groupRes.length > 0)
				{
					MakeupType type = MakeupType.GetType(temp.m_groupRes[0].m_makeupType);
					// Existing items of the same type are removed first, so a new choice replaces
					// the old one rather than stacking on it. Upper and lower eyeliner, and upper
					// and lower eyelash, are removed as pairs.
					switch(type)
					{
						case FOUNDATION:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.FOUNDATION);
							break;
						case CHEEK_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.CHEEK_L);
							break;
						case LIP:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.LIP);
							break;
						case EYEBROW_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYEBROW_L);
							break;
						case KOHL_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.KOHL_L);
							break;
						case EYELINER_UP_L:
						case EYELINER_DOWN_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELINER_DOWN_L);
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELINER_UP_L);
							break;
						case EYELASH_UP_L:
						case EYELASH_DOWN_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELASH_DOWN_L);
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYELASH_UP_L);
							break;
						case EYE_L:
							BeautifyResMgr2.DelType(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], MakeupType.EYE_L);
							break;
						default:
							break;
					}
					for(int i = 0; i < temp.m_groupRes.length; i++)
					{
						// An entry with id 0 adds nothing, so after the removal above it simply
						// clears that type.
						if(temp.m_id != 0)
						{
							AddMakeupItem(temp.m_groupRes[i]);
							// Selecting one of the listed ad lip ids also fires its click tracking
							// link.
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
					SendMakeupMsg();
				}
			}
		}
	};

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
			// Tapping the current filter again does nothing. Uri 0 turns the alpha control off.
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
				// The stored alpha of the newly selected filter is shown before the filter message
				// goes out.
				SetFilterAlpha2UI(GetFilterAlpha(s_filterUri));
				SendFilterMsg();
			}
		}
	};

	private SimpleBtnList.Callback m_replaceClassBtnListCB = new SimpleBtnList.Callback()
	{
		@Override
		public void OnClick(View view, int uri, int index)
		{
			MakeupType type = MakeupType.GetType(uri);
			// A null or unchanged type is ignored. If no resources exist for the type,
			// m_replaceTypeSel is still updated but the list is not.
			if(type != null && m_replaceTypeSel != type)
			{
				m_replaceTypeSel = type;
				ArrayList<FastItemList.ItemInfo> arr = BeautifyResMgr2.GetUIRes(m_replaceTypeSel);
				if(arr != null)
				{
					SetReplaceListUI(arr);
					int listSel = BeautifyResMgr2.GetSelIndex(s_faceLocalData.m_makeupDatas_multi[s_faceLocalData.m_faceIndex], m_replaceTempListInfo);
					// With no matching selection, the first entry is selected.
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
						// Upper and lower eyeliner alphas are read separately here but written
						// together when the bar is released.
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

		@Override
		public void OnOver(View view, int uri, int index)
		{
			view.setBackgroundResource(R.drawable.framework_class_btn_over);
			// Layout params are rebuilt on every state change so width and margins match in both
			// states.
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

	private MyFastHSV.Callback m_translucenceLst = new MyFastHSV.Callback()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returns false so the touch still reaches the list. Components go opaque while
			// touched and translucent again on release.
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
			if(v != null && m_filterList != null)
			{
				if(v == m_filterList.m_blurBtn)
				{
					SetComponentTranslucence(1);
					// Blur and dark are independent toggles, and each change re-renders the
					// filter.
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

	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled && v != null)
			{
				if(v == m_guaziBtn)
				{
					// Face type codes 102, 101 and 104 are the keys of m_faceLevelMap_multi. A
					// type with no stored level starts at 0.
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
					// While the ad view is up, m_AdUiEnable stays false, which blocks aset list
					// clicks until close hides the view again.
					int AdUri = isHasADData();
					if(AdUri != -1)
					{
						m_AdUiEnable = false;
						showAdView(AdUri);
					} else
					{
						// Bit 0x01 opens the ad59 dialog and bit 0x02 the ad61 dialog. 0x01 is
						// tested first, so it wins when both are set. Inside COLOR the colour
						// check comes first and inside MAKEUP the aset check does; each of those
						// sets only one bit.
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
						// Outside COLOR and MAKEUP both bits can end up set here.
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
						// An ad60 aset suppresses both dialogs and saves directly.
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
					}
				} else if(v == m_closeBtn)
				{
					// A visible ad frame swallows the close: the frame is hidden, aset clicks are
					// re-enabled and nothing else happens.
					if(m_adAllFr.getVisibility() == View.VISIBLE)
					{
						m_AdUiEnable = true;
						m_adAllFr.setVisibility(View.GONE);
						return;
					}
					// Close unwinds the innermost state first. Check modes commit through the
					// check OK path, replace returns to makeup, and face selection reports the
					// view's face index. Then come the help, recommend and popup layers. Only when
					// none apply does the page exit.
					if(m_moduleSel == BeautyModuleType.CHECK_ALL || m_moduleSel == BeautyModuleType.CHECK_THREE)
					{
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
						// m_loseInquire is set once the user drags a bar, so only edited sessions
						// ask before leaving. The dialog is built once and reused.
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
										// Input is disabled before message 32 is posted, so
										// nothing else is handled while leaving.
										m_uiEnabled = false;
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
					// The dialog is built lazily. Dismissing it sets the field to null, so each
					// opening builds a fresh one.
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
						// The TOOL slim mode shows a different help image from the other modes.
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
					if(m_moduleSel == BeautyModuleType.MAKEUP || m_moduleSel == BeautyModuleType.REPLACE || m_moduleSel == BeautyModuleType.SHAPE)
					{
						// The old module is saved so check OK can return to it. SetSelModule
						// receives the previous module before m_moduleSel changes; keep that
						// order.
						m_checkOldModule = m_moduleSel;
						SetSelModule(m_moduleSel, BeautyModuleType.SEL_FACE);
						m_moduleSel = BeautyModuleType.SEL_FACE;
					}
				} else if(v == m_resetBtn)
				{
					// Restores the same defaults as the static initializers. Only the currently
					// shown value is pushed to the bar, but all three are sent.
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
					// Cleared on entry to check mode. Points are refitted on OK only if this
					// becomes true while in check mode.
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
							// A static flag and a tag record that makeup point checking has been
							// opened once.
							if(s_first_chick_makeup_check_face)
							{
								s_first_chick_makeup_check_face = false;
								TagMgr.SetTag(getContext(), "bty_first_cmcf");
							}
							if(m_moduleSel == BeautyModuleType.REPLACE)
							{
								// Maps the replace type to a check class: lip 0, eyebrow 2, cheek
								// 4, and anything else 1. These values match the check buttons
								// below.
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
					switch(m_moduleSel)
					{
						case CHECK_THREE:
						{
							// Points are refitted and converted only until the first successful
							// check. Later passes go straight to reprocessing the shape.
							if(!FaceDataV2.CHECK_FACE_SUCCESS || !s_first_check_face_ok)
							{
								if(m_posModify)
								{
									filter.reFixPtsBShapes(getContext(), m_view.m_faceIndex, FaceDataV2.RAW_FACE_POS_MULTI[m_view.m_faceIndex], FaceDataV2.RAW_ALL_POS_MULTI[m_view.m_faceIndex], m_orgThumb);
								}
								FaceDataV2.CHECK_FACE_SUCCESS = true;
								s_first_check_face_ok = true;
								// Raw points are converted for the image size and then copied into
								// the view.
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

							// After an earlier success only the conversion runs and no shape
							// message is sent. The first success also refits the points if they
							// were moved, and reprocesses the shape.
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
					// Leaving check mode clears the point flags and zooms back to the whole image
					// (unit rect).
					m_view.SetOperateMode(1);
					m_view.m_showPosFlag = 0;
					m_view.m_touchPosFlag = m_view.m_showPosFlag;
					m_view.DoAnim(new RectF(0f, 0f, 1f, 1f), m_view.def_face_anim_type, m_view.def_face_anim_time);
					m_view.UpdateUI();
				} else if(v == m_checkLipBtn)
				{
					if(m_checkClassSel != 0)
					{
						m_checkClassSel = 0;
						SetSelCheckClassList(m_checkClassSel);
						SetSelCheckBarClass(m_checkClassSel);
						// Each check class pairs with a view flag: 0 with 8, 1 with 2, 2 with 4,
						// and 4 with 16.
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
					// Removes the tip through its own handler. Once the tip is gone the field is
					// null and this call does nothing.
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

					// The help dialog is closed before the three-point check opens.
					m_checkOldModule = m_moduleSel;
					SetSelModule(m_moduleSel, BeautyModuleType.CHECK_THREE);
					m_moduleSel = BeautyModuleType.CHECK_THREE;
				} else if(v == m_partMakeupTip)
				{
					m_partMakeupTip.clearAnimation();
					removeView(m_partMakeupTip);
					m_partMakeupTip = null;
				} else if(v == m_asetAlphaCloseBtn)
				{
					ShowAsetAlphaUI(false);
				} else if(v == m_adCancelBtn)
				{
					// Same decision as for m_okBtn; the two blocks must be kept in step.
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
					Utils.UrlTrigger(getContext(), "https://ad-ios.example/click/0053702838");
					CommonUtils.OpenBrowser(getContext(), "http://ad.example/click/0053702838");
				}
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener m_alphaListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			if(m_uiEnabled)
			{
				ClearComponentTranslucence();

				// The tooltip stays hidden for the SHOUSHEN and ACNE bars.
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
				// Only user drags mark the page as edited and update the preview; progress set
				// from code is ignored.
				if(fromUser)
				{
					m_loseInquire = true;
					switch(m_moduleSel)
					{
						case COLOR:
							// With colour 8329, the bar drives the light, blur or hue value
							// instead of the colour alpha.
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
								// Maps bar progress onto a 20..100 alpha with integer math:
								// p*80/100+20. So 0 gives 20, 37 gives 29+20 = 49, and 100 gives
								// 100. The same formula is used when the value is stored on
								// release.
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
							// Stored per colour uri, so each colour keeps its own alpha. It uses
							// the same 20..100 mapping as the live preview.
							s_colorAlphaMap.put(s_colorUri, (seekBar.getProgress() * 80 / 100) + 20);
						}
						SetWaitUI(true, "正在处理");
						SendColorMsg();
						break;
					case FILTER:
						// Alpha is kept per filter uri, with the same 20..100 mapping as the
						// preview.
						s_filterAlphaMap.put(s_filterUri, (seekBar.getProgress() * 80 / 100) + 20);
						SendFilterMsg();
						break;
					case SHAPE:
						// SHOUSHEN and ACNE values are not stored or sent on release.
						if(m_faceUISel != BeautyShapeType.SHOUSHEN && m_faceUISel != BeautyShapeType.ACNE)
						{
							if(m_faceUISel == BeautyShapeType.SHOULIAN)
							{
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
						// Makeup alpha is stored only when a valid face is selected.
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
							// Eyeliner and eyelash use one bar for both upper and lower.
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
				// For every module, release restores translucence and hides the tooltip.
				SetComponentTranslucence(1);

				m_seekbarTooltip.setVisibility(View.GONE);
			}
		}
	};

	public BeautifyPage(Context context, BaseSite site)
	{
		super(context, site);
		// These continue the SEEKBAR_LAYOUT bit sequence after 1 << 4, so each layout stays a
		// distinct bit.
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
}
