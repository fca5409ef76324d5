/*
 * Runs a photo-editing screen. A top bar holds back, undo, redo and save; a scrolling row of tool
 * buttons sits at the bottom; a central frame shows the active module view (clip, frame, pendant,
 * card, brush, mosaic, glass, or the plain preview for NONE). SetData loads the input through
 * MySetImages, or through MySetImages2 when returning to the page. A tool is entered through
 * SetModuleUI, which clears the old module UI with ClearUI and builds the new one; OnOkBtn or
 * OnCancelBtn then return to NONE. Finished bitmaps are posted to a worker HandlerThread, and
 * UIHandler receives message codes 1, 2 and 64 to record history paths, reapply card frames and
 * re-enable input. Undo/redo history lives in the static s_index and s_storeData, so every
 * instance shares it, and m_uiEnabled gates the click handlers while work is pending.
 */
package cn.garmevio.advanced;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MaterialMgr2.MgrUtils;
import cn.garmevio.advanced.site.AdvancedPageSite;
import cn.garmevio.banner.BannerCore3;
import cn.garmevio.beautify.AsetUnlock;
import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.beautify.GridBtnList;
import cn.garmevio.brush.BrushPage;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.credits.Credit;
import cn.garmevio.display.ClipView;
import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.filterPendant.FilterPendantPage;
import cn.garmevio.frame.FramePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.mosaic.MosaicPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.puzzles.PuzzleResMgr;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.CardRes;
import cn.garmevio.resource.CardResMgr;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.DecorateResMgr;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.RecommendResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.SimpleBtnList100;
import cn.garmevio.utils.CommonUI;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class AdvancedPage extends IPage
{
	/**
	 * Page names passed to StatService.onPageStart and onPageEnd. TAG brackets the whole page from
	 * constructor to onClose; the other three bracket the decorate, card and clip modules.
	 */
	private static final String TAG = "美化";
	private static final String TAG_DECORATE = "装饰";
	private static final String TAG_CARD = "卡片";
	private static final String TAG_CLIP = "裁剪";

	// 撤销/重做记录：当前位置与缓存图片路径
	protected static int s_index = -1;
	/**
	 * Both fields are static, so history outlives a page rebuild: MySetImages2 decodes
	 * s_storeData[s_index] when returning with is_back, and ResetData empties it for a fresh
	 * image. s_index of -1 means no entry yet; each element is a cache file path that is deleted
	 * when a redo branch is cut off.
	 */
	protected static ArrayList<String> s_storeData = new ArrayList<>();

	protected AdvancedPageSite m_site;

	/**
	 * Active module. NONE is the top-level preview; undo, redo, save and the tool buttons act only
	 * there, and ok/cancel act only outside it.
	 */
	protected AdvancedModuleType m_module = AdvancedModuleType.NONE;
	/**
	 * Cleared before loading or posting work to the worker thread and set again by UIHandler or
	 * the dialog paths, so taps made while a result is pending are ignored.
	 */
	protected boolean m_uiEnabled;
	/**
	 * UIHandler drops every message while this is false; InitData sets it true and nothing shown
	 * here clears it.
	 */
	protected boolean m_cmdEnabled;
	/**
	 * Set by SetMode; true hides clip, frame, pendant, brush, card and text buttons.
	 */
	protected boolean m_mode;
	/**
	 * Becomes true in OnOkBtn once any module result is applied; from then on the back button asks
	 * for confirmation before leaving.
	 */
	protected boolean m_loseInquire;

	/**
	 * The caller's "imgs" value; it is decoded by AdvancedHandler.MakeBmp and also handed to
	 * ClipView.SetImg.
	 */
	protected Object m_orgInfo;
	/**
	 * Current working bitmap. Undo, redo and activity results recycle it before decoding the
	 * replacement, and module results overwrite it in OnOkBtn.
	 */
	protected Bitmap m_bmp;
	protected String m_savePath;
	/**
	 * Photo size limit from SysConfig, used as both the width and height bound when decoding the
	 * input.
	 */
	protected int DEF_IMG_SIZE;
	protected AdvancedHandler m_mainHandler;
	/**
	 * Width and height of the editing area between the top and bottom bars, forced even in
	 * InitData.
	 */
	private int m_frW;
	private int m_frH;

	protected WaitAnimDialog m_waitDlg;
	protected Toast m_unlockTip;
	/**
	 * Screen-sized background built from m_bmp by BeautifyResMgr2.MakeBkBmp; it is the page
	 * background and is passed to the brush and frame pages with each image.
	 */
	protected Bitmap m_bkBmp;
	private int m_topBarHeight;
	private int m_bottomBarHeight;
	private int m_btnBarHeight;
	private ImageView m_backBtn;
	private ImageView m_undoBtn;
	private ImageView m_redoBtn;
	private ImageView m_saveBtn;
	protected FrameLayout m_viewFr;
	private HorizontalScrollView m_btnBarFr;
	private MyTempButton m_clipBtn;
	private MyTempButton m_frameBtn;
	private MyTempButton m_pendantBtn;
	private MyTempButton m_mosaicBtn;
	private MyTempButton m_glassBtn;
	private MyTempButton m_brushBtn;
	private MyTempButton m_cardBtn;
	private MyTempButton m_textBtn;
	private GridBtnList m_clipClassBar;
	private ImageView m_flipBtn;
	private ImageView m_rotationBtn;
	private FrameLayout m_bottomBarFr;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;
	protected View m_view;
	protected HandlerThread m_imageThread;
	protected Bitmap m_resourceLogoBmp;
	protected ImageView m_resourceLogo;
	protected PocoEntry m_pocoEntry;

	private FastHSV m_cardList;
	/**
	 * Uri of the selected card; 0 means no card, which OnOkBtn accepts without text.
	 */
	private int m_cardUri;
	protected String m_name;
	protected String m_text;
	private ImageView m_editTextBtn;
	private ImageView m_editTextBtn2;

	private ResBoxCompoent2 m_pendantBoxCtrl;
	private MyPendantBtnList m_pendantClassBtnList;
	private FrameLayout m_topBarFr;

	/**
	 * Uri of the pendant group whose item box is open, or -1 when the box is closed.
	 */
	private int m_pendantTypeSel;

	protected PopupMgr m_popupView;

	protected BannerCore3 m_banner1;
	protected String m_decorateMoreLogoRes;
	protected Bitmap m_decorateMoreLogoBmp;
	protected BannerCore3 m_banner3;
	protected String m_resourceLogoRes;

	/**
	 * Receives updates for the two banners created in InitData and keeps each banner's thumbnail
	 * resource for later use.
	 */
	protected BannerCore3.Callback m_bannerCB = new BannerCore3.Callback()
	{
		@Override
		public void ShowBanner(BannerCore3 banner)
		{
			// For the first banner only the resource name is stored, and only while the CheckTag
			// test passes for "adv_decorate_more" plus the banner begin time; the more button sets
			// that same tag after opening the download page.
			if(banner == m_banner1)
			{				// 主题美化、装饰 更多
				if(banner != null && banner.m_res != null && banner.m_res.m_thumb instanceof String && TagMgr.CheckTag(getContext(), "adv_decorate_more" + banner.m_res.m_beginTime))
				{
					m_decorateMoreLogoRes = (String)banner.m_res.m_thumb;
				}
			}
			else if(banner == m_banner3)
			{
				if(banner != null && banner.m_res != null && banner.m_res.m_thumb instanceof String )
				{
					m_resourceLogoRes = (String)banner.m_res.m_thumb;
					if(m_resourceLogoRes != null)
					{
						// The new logo is decoded and shown before the old bitmap is recycled, so
						// the ImageView is never left pointing at a recycled bitmap.
						Bitmap bmp = MakeBmpV2.DecodeXHDpiResource((Activity)getContext(), m_resourceLogoRes);
						if (m_resourceLogo != null){
							m_resourceLogo.setImageBitmap(bmp);
						}
						if(m_resourceLogoBmp != null)
						{
							m_resourceLogoBmp.recycle();
							m_resourceLogoBmp = null;
						}
						m_resourceLogoBmp = bmp;
						bmp = null;
					}
					if(banner != null){
						banner.ShowTj();
					}
				}
			}
		}
	};

	/**
	 * Click handling for the card list; only OnItemClick does anything and it is ignored while
	 * m_uiEnabled is false.
	 */
	private FastItemList.ControlCallback m_listCallback = new FastItemList.ControlCallback()
	{
		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo v, int index)
		{

		}

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo v, int index)
		{

		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo v, int index)
		{
			if(m_uiEnabled)
			{
				 // -15 is the list's download-more entry (UpdateFrameAndCard also strips it); it
				 // opens the card download page only in the CARD module.
				 if(v.m_uri == -15 ) 	// 没有分组概念 这里直接打开下载更多 调用下载模块的接口
				{
					if(m_module == AdvancedModuleType.CARD)
					{
						m_site.OpenDownloadMore(ResType.CARD);
					}
				}
				else if(v instanceof FastDynamicListV2.ItemInfo)
				{
					switch(((FastDynamicListV2.ItemInfo)v).m_style)
					{
						case NORMAL:
							// Cards 471 and 465 are gated by the "adv_card_lock_flag" tag; when
							// gated and LockResMgr.s_unlockCard is non-zero the unlock dialog
							// opens instead of selecting, e.g. tapping 471 with s_unlockCard 1
							// shows the dialog and keeps the old card.
							boolean isNeedLogin = false;
							if(m_module == AdvancedModuleType.CARD && ((v.m_uri == 471 && TagMgr.CheckTag(getContext(), "adv_card_lock_flag")) || (v.m_uri == 465 && TagMgr.CheckTag(getContext(), "adv_card_lock_flag"))))
							{
								isNeedLogin = true;
							}
							// When not blocked, a gated card sets the tag so later taps skip this
							// check, then selection goes through SetSelItemByUri.
							if(isNeedLogin && LockResMgr.s_unlockCard != 0)
							{
								TongJi2.AddCountByRes(getContext(), R.integer.美化_卡片_解锁);
								if(m_cardUnlock != null)
								{
									m_cardUnlock.ShowDlg(v.m_uri);
								}
							}
							else {
								if (isNeedLogin) {
									TagMgr.SetTag(getContext(), "adv_card_lock_flag");
									TagMgr.SetTag(getContext(), "adv_card_lock_flag");
								}
								SetSelItemByUri(v.m_uri);
							}
							break;
						// Marks the item WAIT and starts a download with no callback; completion
						// comes back through m_downloadLst, where UpdateFrameAndCard sets the item
						// to NORMAL and stores the downloaded resource.
						case NEED_DOWNLOAD:
							((FastDynamicListV2.ItemInfo)v).m_style = FastDynamicListV2.ItemInfo.Style.WAIT;
							if(m_module == AdvancedModuleType.CARD)
							{
								CardRes[] ress = new CardRes[]{(CardRes)v.m_ex};
								PocoCamera.s_downloader.DownloadRes(ress, false, null);
							}

							((FastDynamicListV2)list).SetItemStyleByUri(v.m_uri, FastDynamicListV2.ItemInfo.Style.WAIT);
							break;
						// A NEW item loses its mark and is selected at once, like a NORMAL tap.
						case NEW:
							((FastDynamicListV2.ItemInfo)v).m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
							if(m_module == AdvancedModuleType.CARD)
							{
							}
							((FastDynamicListV2)list).SetItemStyleByUri(v.m_uri, FastDynamicListV2.ItemInfo.Style.NORMAL);
							SetSelItemByUri(v.m_uri);
							break;
					}
				}
			}
		}
	};
	/**
	 * Group uri and index of the last pendant group opened; they outlive box closing, so reopening
	 * the same group refreshes the box instead of resetting it.
	 */
	private int temp_old_click_type = -1;
	private int temp_old_click_index = -1;
	/**
	 * Item uri to preselect after the first module opens; -1 means none, and every consumer resets
	 * it to -1 after use.
	 */
	protected int m_defUri = -1;

	/**
	 * Module to open once loading finishes, from "def_page" or setSelect; UIHandler case 1 enters
	 * it.
	 */
	protected AdvancedModuleType m_firstModule = AdvancedModuleType.NONE;
	private ArrayList<ItemBoxV3.ItemInfo> m_pendant;
	private ArrayList<FastDynamicListV2.ItemInfo> m_card;

	private Toast m_maxTip;

	/**
	 * Decorate groups shown in the pendant bar, with the recommended group at index 0 when one
	 * exists. It is set to null when leaving for the resource center or when decorate data changes
	 * outside the pendant module, so the next entry reloads it.
	 */
	private ArrayList<cn.garmevio.resource.DecorateGroupRes> temp_decorate_data;

	/**
	 * True while the recommended group is locked; addRecommend sets it and a successful unlock
	 * clears it.
	 */
	private boolean hasLock = false;

	/**
	 * Handles taps on the pendant group bar. Index refers to both mPendantItemViews and
	 * temp_decorate_data, which are built in the same order.
	 */
	private SimpleBtnList100.OnItemClickListener m_pendantListCallbackNew = new SimpleBtnList100.OnItemClickListener()
	{
		@Override
		public void onItemClick(SimpleBtnList100.Item view, int index)
		{
			if(m_uiEnabled)
			{
				if(temp_decorate_data != null && m_pendantBoxCtrl != null && m_pendantClassBtnList != null)
				{
					m_pendantBoxCtrl.setUnlockIcon(false);
					int uri = view.m_uri;
					// -14 is the download-more group. Opening it also drops the cached more-logo
					// and sets the banner tag so that logo is not taken again.
					if(uri == -14)
					{
						m_site.OpenDownloadMore(ResType.DECORATE);
						if(m_decorateMoreLogoBmp != null)
						{
							m_decorateMoreLogoBmp = null;
							m_decorateMoreLogoRes = null;
							if(m_banner1 != null && m_banner1.m_res != null){
								TagMgr.SetTag(getContext(), "adv_decorate_more" + m_banner1.m_res.m_beginTime);
							}
						}
					}
					else if(mRecommendDecorate != null && uri == mRecommendDecorate.m_id)
					{
						// Recommended group: first a theme download refreshes the group's title
						// thumbnail, then all group items are downloaded with a callback that
						// refreshes the box. Both callbacks check m_pendantTypeSel, so completions
						// that arrive after another group was opened change nothing.
						m_pendantBoxCtrl.SetPrompt(temp_decorate_data.get(index).m_titleThumb);
						if(mLockThemeInfo != null)
							m_pendantBoxCtrl.setUnlockIcon(hasLock);
						int decorateLen = temp_decorate_data.get(index).m_group.size();
						ArrayList<ThemeRes> themeResarr = ThemeResMgr.GetAllThemeResArr();
						for(cn.garmevio.resource.ThemeRes res : themeResarr)
						{
							if(res.m_id == mRecommendDecorate.m_id)
							{
								// Only the theme whose id matches the recommended group is
								// downloaded; the loop stops at the first match.
								PocoCamera.s_downloader.DownloadRes(res, new AbsDownloadMgr.Callback() {
									@Override
									public void OnProgress(int downloadId, IDownload res, int progress)
									{

									}

									@Override
									public void OnFail(int downloadId, IDownload res)
									{

									}

									@Override
									public void OnComplete(int downloadId, IDownload res)
									{
										// The title thumbnail is replaced only when the
										// recommended group is still the open one and the
										// completed resource is a ThemeRes.
										if(res != null && mRecommendDecorate != null && m_pendantTypeSel == mRecommendDecorate.m_id && res instanceof cn.garmevio.resource.ThemeRes && temp_decorate_data != null)
										{
											cn.garmevio.resource.ThemeRes tempRes = (cn.garmevio.resource.ThemeRes)res;
											for(cn.garmevio.resource.DecorateGroupRes group : temp_decorate_data)
											{
												if(group.m_id == tempRes.m_id)
												{
													group.m_titleThumb = tempRes.m_decorateThumb;
													if(m_pendantBoxCtrl != null){
														m_pendantBoxCtrl.SetPrompt(group.m_titleThumb);
													}
													break;
												}
											}
										}
									}
								});
								break;
							}
						}
						// Copies the group's items into an array for a single DownloadRes call;
						// decorateLen was read before the theme lookup.
						cn.garmevio.resource.BaseRes[] ress = new cn.garmevio.resource.BaseRes[decorateLen];
						for(int i = 0; i < decorateLen; i++)
						{
							ress[i] = temp_decorate_data.get(index).m_group.get(i);
						}
						//下载资源
						PocoCamera.s_downloader.DownloadRes(ress, true, new AbsDownloadMgr.Callback2(){
							@Override
							public void OnProgress(int downloadId, IDownload res, int progress)
							{
							}

							@Override
							public void OnComplete(int downloadId, IDownload res)
							{
								// Each finished item refreshes the box so downloaded thumbnails
								// appear, again only while the recommended group is open.
								if(res != null && mRecommendDecorate != null && m_pendantTypeSel == mRecommendDecorate.m_id && m_pendantBoxCtrl != null && m_pendantBoxCtrl.m_box != null)
								{
									m_pendantBoxCtrl.m_box.UpdateData();
								}
							}

							@Override
							public void OnFail(int downloadId, IDownload res)
							{

							}

							@Override
							public void OnGroupComplete(int downloadId, IDownload[] res)
							{

							}

							@Override
							public void OnGroupFail(int downloadId, IDownload[] res)
							{

							}

							@Override
							public void OnGroupProgress(int downloadId, IDownload[] res, int progress)
							{

							}
						});
						// Tapping a new group opens the box if hidden, centres the group button
						// and loads its items; tapping the open group closes the box through
						// OnBoxBtn.
						if(uri != m_pendantTypeSel)
						{
							if(m_pendantBoxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(m_pendantBoxCtrl, true, true);
							}
							m_pendantClassBtnList.SetSelByIndex(index);
							m_pendantClassBtnList.ScrollToCenter(true);
							m_pendantTypeSel = uri;
							// isUpdate is true when this group was also the last one opened, e.g.
							// open group 5, close it (m_pendantTypeSel -1, temp_old_click_type
							// still 5), tap 5 again: UpdateData refreshes rather than SetData
							// resetting to page 0.
							boolean isUpdate = (temp_old_click_type == m_pendantTypeSel);
							UpdatePendantDataToBoxUI(m_pendantTypeSel, isUpdate);
							temp_old_click_type = m_pendantTypeSel;
							temp_old_click_index = index;
						}
						else // 收起
						{
							// Closing goes through the box callback so m_pendantTypeSel is reset
							// the same way as the box's own close button.
							if(m_pendantBoxCtrl.getVisibility() == View.VISIBLE)
							{
								m_boxCallback.OnBoxBtn(null);
							}
						}
					}
					// 下载过的也是走这里
					else {
						// Ordinary groups, downloaded or not, show their title thumbnail and
						// follow the same open/close toggle.
						m_pendantBoxCtrl.SetPrompt(temp_decorate_data.get(index).m_titleThumb);

						if(uri != m_pendantTypeSel)
						{
							// The group's new mark is removed both in ResourceMgr and on its
							// button the first time it is opened.
							ResourceMgr.DeleteDecorateNewFlag(getContext(), uri);
							m_pendantClassBtnList.SetNewByUri(uri, false);
							if(m_pendantBoxCtrl.getVisibility() == View.GONE)
							{
								SetResBoxState(m_pendantBoxCtrl, true, true);
							}
							m_pendantClassBtnList.SetSelByIndex(index);
							m_pendantClassBtnList.ScrollToCenter(true);
							m_pendantTypeSel = uri;
							boolean isUpdate = (temp_old_click_type == m_pendantTypeSel);
							UpdatePendantDataToBoxUI(m_pendantTypeSel, isUpdate);
							temp_old_click_type = m_pendantTypeSel;
							temp_old_click_index = index;
						}
						else // 收起
						{
							if(m_pendantBoxCtrl.getVisibility() == View.VISIBLE)
							{
								m_boxCallback.OnBoxBtn(null);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Callbacks from the pendant item box: item taps, page numbers, the close button and per-item
	 * logo refresh.
	 */
	private ResBoxCompoent2.BoxCallback m_boxCallback = new ResBoxCompoent2.BoxCallback()
	{
		@Override
		public void OnItemDown(ItemBoxV3 box, ItemBoxV3.Item v)
		{

		}

		@Override
		public void OnItemUp(ItemBoxV3 box, ItemBoxV3.Item v)
		{

		}

		// Ignored while the UI is disabled. Inside the recommended group a tap either starts the
		// unlock flow or asks whether to download the whole group; in any other group it adds the
		// pendant and closes the box.
		@Override
		public void OnItemClick(ItemBoxV3 box, ItemBoxV3.Item v)
		{
			if(m_uiEnabled)
			{
				if(mRecommendDecorate != null && m_pendantTypeSel == mRecommendDecorate.m_id) {
					if(mLockThemeInfo != null && hasLock)
						unLock();
					else {
						AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
						alert.setMessage("下载素材")
								.setPositiveButton("下载", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {
										if (mRecommendDecorate != null) {
											int decorateLen = mRecommendDecorate.m_group.size();
											BaseRes[] ress = new BaseRes[decorateLen];
											int[] ressIds = new int[decorateLen];
											for (int i = 0; i < decorateLen; i++) {
												ress[i] = mRecommendDecorate.m_group.get(i);
												ressIds[i] = ress[i].m_id;
											}
											m_pendantBoxCtrl.showProgress(true);
											// setDatas is called right after DownloadRes with the
											// item ids, the decorate type, the group id and the
											// returned download id, so m_downloadPendantCB can
											// link progress reports to this group.
											AbsDownloadMgr.DownloadGroupInfo info = PocoCamera.s_downloader.DownloadRes(ress, false, m_downloadPendantCB);
											m_downloadPendantCB.setDatas(ressIds, ResType.DECORATE, mRecommendDecorate.m_id, info.m_id);
										}
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int arg1) {
										dialog.dismiss();
									}
								});
						alert.create().show();
					}
				}else {
					// Adds the tapped pendant to the image, then hides the box without animation
					// and clears the open-group mark.
					SetSelItemByUri(v.m_info.m_uri);
					SetResBoxState(m_pendantBoxCtrl, false, false);
					m_pendantTypeSel = -1;
				}
			}
		}

		@Override
		public void UpdatePageNum(ItemBoxV3 box, int now, int max)
		{
			if(m_pendantBoxCtrl != null)
			{
				m_pendantBoxCtrl.UpdatePageNum(now, max);
			}
		}

		@Override
		public void OnBoxBtn(View v)
		{
			if(m_uiEnabled)
			{
				SetResBoxState(m_pendantBoxCtrl, false, true);
				m_pendantTypeSel = -1;
			}
		}

		// Before an item is drawn its logo is set to the DecorateRes thumbnail; items carrying
		// other extras keep their logo.
		@Override
		public void UpdateItem(ItemBoxV3.Item v)
		{
			if(v.m_info != null && v.m_info.m_ex != null && v.m_info.m_ex instanceof DecorateRes)
			{
				DecorateRes res = (DecorateRes) v.m_info.m_ex;
				v.m_info.m_logo = res.m_thumb;
			}
		}
	};

	/**
	 * Download callback for the recommended group. Progress drives the box progress bar; group
	 * completion hides it, clears the unlock icon, credits the first item and sets the per-group
	 * tag that addRecommend checks.
	 */
	private MgrUtils.MyDownloadCB m_downloadPendantCB = new MgrUtils.MyDownloadCB(new MgrUtils.MyCB()
	{
		@Override
		public void OnFail(int downloadId, IDownload res)
		{
			Toast.makeText(getContext(),"下载失败",Toast.LENGTH_SHORT).show();

		}

		@Override
		public void OnGroupFailed(int downloadId, IDownload[] resArr)
		{

		}

		@Override
		public void OnComplete(int downloadId, IDownload res)
		{

		}

		@Override
		public void OnProgress(int downloadId, IDownload[] resArr, int progress)
		{
			if(resArr != null && m_pendantBoxCtrl != null)
			{
				m_pendantBoxCtrl.updateProgress(progress, resArr.length);
			}
		}

		@Override
		public void OnGroupComplete(int downloadId, IDownload[] resArr)
		{
			if(m_pendantBoxCtrl != null)
			{
				m_pendantBoxCtrl.showProgress(false);
				m_pendantBoxCtrl.setUnlockIcon(false);
			}
			//积分
			if(resArr != null && resArr.length > 0) {
				if (resArr[0] != null) {
					// The credit key uses only the first item's id, e.g. id 812 gives
					// "beauty_camera02t812".
					String params = "beauty_camera02t" + ((BaseRes) resArr[0]).m_id;
					Credit.CreditIncome(params,PocoCamera.main,R.integer.积分_首次使用新素材);
				}
			}
			// "adv_reco_pendant_dl_id_" plus the group id is the tag addRecommend tests before
			// offering this group again.
			if(mRecommendDecorate != null)
				TagMgr.SetTag(getContext(), "adv_reco_pendant_dl_id_" + mRecommendDecorate.m_id);

		}

	});

	/**
	 * Unlock dialog for locked cards; its finish callback unlocks cards 471 and 465 in the list.
	 */
	protected CardUnlock m_cardUnlock;

	/**
	 * Theme lock record matching the recommended group, or null when that group is not locked.
	 */
	private LockRes mLockThemeInfo;
	/**
	 * Buttons of the pendant group bar, built by GetDecorateTagInfoList in the order of
	 * temp_decorate_data.
	 */
	ArrayList<SimpleBtnList100.Item> mPendantItemViews;
	/**
	 * Recommended decorate group built by addRecommend and inserted at index 0 of
	 * temp_decorate_data, or null.
	 */
	private DecorateGroupRes mRecommendDecorate;
	/**
	 * Main-thread handler that receives worker results; created in InitData before the worker
	 * handler that is given it.
	 */
	protected UIHandler m_UIHandler;


	/**
	 * Single click listener for all page buttons; everything is ignored while m_uiEnabled is
	 * false.
	 */
	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_uiEnabled)
			{
				// Back resolves in order: close the entry dialog, close the popup, cancel the
				// active module, and only at NONE leave the page.
				if(v == m_backBtn)
				{
					if(m_pocoEntry != null && m_pocoEntry.IsShow())
					{
						m_pocoEntry.OnCancel();
					}
					else if(m_popupView != null && m_popupView.IsShow())
					{
						m_popupView.OnCancel(true);
					}
					else if(m_module != null && m_module != AdvancedModuleType.NONE)
					{
						// Inside a module back behaves exactly like the cancel button.
						m_btnListener.onClick(m_cancelBtn);
					}
					else
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_返回按钮);
						if(m_loseInquire)
						{
							AlertDialog alert = new AlertDialog.Builder(getContext()).create();
							alert.setTitle("提示");
							alert.setMessage("确定要返回吗？");
							alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									// Leaving disables input, detaches the preview and recycles
									// the working bitmap before telling the site; the page is not
									// usable afterwards.
									m_uiEnabled = false;
									m_viewFr.removeView(m_view);
									if(m_bmp != null)
									{
										m_bmp.recycle();
										m_bmp = null;
									}
									m_site.OnBack();
								}
							});
							alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
							alert.show();
							alert = null;
						}
						else
						{
							m_uiEnabled = false;
							m_viewFr.removeView(m_view);
							if(m_bmp != null)
							{
								m_bmp.recycle();
								m_bmp = null;
							}
							m_site.OnBack();
						}
					}
				}
				else if(v == m_undoBtn)
				{
					// Undo steps back one history entry and decodes it from its cache file. With
					// three entries and s_index 2 it loads entry 1; at s_index 0 the target -1
					// fails the range check and nothing happens.
					if(m_module == AdvancedModuleType.NONE)
					{
						int index = s_index - 1;
						if(index >= 0 && index < s_storeData.size())
						{
							s_index = index;
							if(m_bmp != null)
							{
								m_bmp.recycle();
								m_bmp = null;
							}
							m_bmp = Utils.DecodeImage(getContext(), s_storeData.get(s_index), 0, -1, -1, -1);
							SetShowImg(m_bmp);
							UpdateView();
							UpdateUndoRedoBtnState();
						}
					}
				}
				else if(v == m_redoBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						// Redo mirrors undo: it loads s_index+1 only if that entry exists, so
						// after a new edit cuts the branch redo does nothing.
						int index = s_index + 1;
						if(index >= 0 && index < s_storeData.size())
						{
							s_index = index;
							if(m_bmp != null)
							{
								m_bmp.recycle();
								m_bmp = null;
							}
							m_bmp = Utils.DecodeImage(getContext(), s_storeData.get(s_index), 0, -1, -1, -1);
							SetShowImg(m_bmp);
							UpdateView();
							UpdateUndoRedoBtnState();
						}
					}
				}
				else if(v == m_saveBtn)
				{
					// Save hands the current bitmap and save path to the site and disables the
					// page.
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_保存按钮);
						m_uiEnabled = false;
						m_viewFr.removeView(m_view);
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("img", m_bmp);
						params.put("save_path", m_savePath);
						// is_back is left in the site params, which SetData merges in on return,
						// so coming back uses MySetImages2 and keeps the history.
						m_site.m_myParams.put("is_back", true);
						m_site.OnSave(params);
					}
				}
				else if(v == m_clipBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_裁剪);
						SetModuleUI(m_module, AdvancedModuleType.CLIP, true);
						m_module = AdvancedModuleType.CLIP;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_frameBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						//去除new标记

						if(FrameResMgr.m_hasNewRes)
						{
							// Opening frames records the current frame id set as seen and drops
							// the new marks on both the manager and the button.
							ResourceMgr.UpdateOldIDFlag(getContext(), FrameResMgr.m_oldID, "frame_id");
							FrameResMgr.m_hasNewRes = false;
							m_frameBtn.SetNewFlag2(false);
						}
						TongJi2.AddCountByRes(getContext(), R.integer.美化_边框);
						SetModuleUI(m_module, AdvancedModuleType.FRAME, true);
						m_module = AdvancedModuleType.FRAME;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_pendantBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						//去除new标记
						if(DecorateResMgr.m_hasNewRes)
						{
							ResourceMgr.UpdateOldIDFlag(getContext(), DecorateResMgr.m_oldID, "decorate_id");
							DecorateResMgr.m_hasNewRes = false;
							m_pendantBtn.SetNewFlag2(false);
						}

						TongJi2.AddCountByRes(getContext(), R.integer.美化_装饰);
						SetModuleUI(m_module, AdvancedModuleType.PENDANT, true);
						m_module = AdvancedModuleType.PENDANT;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_brushBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_指尖魔法);
						// The brush button's new mark is shown while this tag check passes; the
						// first visit sets the tag and removes the mark.
						if(TagMgr.CheckTag(getContext(), "adv_brush_nf1"))
						{
							TagMgr.SetTag(getContext(), "adv_brush_nf1");
							m_brushBtn.SetNewFlag2(false);
						}
						SetModuleUI(m_module, AdvancedModuleType.BRUSH, true);
						m_module = AdvancedModuleType.BRUSH;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_cardBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_卡片);
						SetModuleUI(m_module, AdvancedModuleType.CARD, true);
						m_module = AdvancedModuleType.CARD;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_textBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_文字);
						// The text tool shows the entry dialog when the app state is non-zero or
						// the tag check passes; otherwise it runs the dialog's button action
						// directly.
						if(PocoEntry.GetAppState((Activity)getContext()) != 0 || TagMgr.CheckTag(getContext(), "adv_text_dlg_need_show"))
						{
							if(m_pocoEntry == null)
							{
								m_pocoEntry = new PocoEntry((Activity)getContext(), m_pocoEntryCallback);
							}
							m_pocoEntry.ShowDlg(AdvancedPage.this);
						}
						else
						{
							m_pocoEntryCallback.OnBtn();
						}
					}
				}
				else if(v == m_mosaicBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_马赛克);
						SetModuleUI(m_module, AdvancedModuleType.MOSAIC, true);
						m_module = AdvancedModuleType.MOSAIC;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_glassBtn)
				{
					if(m_module == AdvancedModuleType.NONE)
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_毛玻璃);
						SetModuleUI(m_module, AdvancedModuleType.GLASS, true);
						m_module = AdvancedModuleType.GLASS;
						SetShowImg(m_bmp);
						UpdateView();
					}
				}
				else if(v == m_okBtn)
				{
					// Ok and cancel have effect only inside a module.
					if(m_module != AdvancedModuleType.NONE)
					{
						OnOkBtn(null);
					}
				}
				else if(v == m_cancelBtn)
				{
					if(m_module != AdvancedModuleType.NONE)
					{
						OnCancelBtn();
					}
				}
				else if(v == m_editTextBtn)
				{
					if(m_module == AdvancedModuleType.CARD)
					{
						OpenEditTextDlg(false);
					}
				}
				else if(v == m_editTextBtn2)
				{
					if(m_module == AdvancedModuleType.CARD)
					{
						OpenEditTextDlg(false);
					}
				}
				else if(v == m_flipBtn)
				{
					// Flip and rotate apply only while the clip view is active; rotation is in
					// 90-degree steps.
					if(m_module == AdvancedModuleType.CLIP && m_view != null)
					{
						((ClipView)m_view).AnimFlipH();
						m_view.invalidate();
					}
				}
				else if(v == m_rotationBtn)
				{
					if(m_module == AdvancedModuleType.CLIP && m_view != null)
					{
						((ClipView)m_view).AnimRotate(90);
						m_view.invalidate();
					}
				}
				else if(v == m_resourceLogo)
				{
					// The banner logo runs its command: click tracking URL if present, then an
					// "inApp" command opens the resource center with its itemID as theme id.
					if(m_module == AdvancedModuleType.NONE && m_banner3 != null)
					{
						String cmdStr = m_banner3.m_defCmdStr;
						if(m_banner3.m_res != null)
						{
							if(m_banner3.m_res.m_tjClickUrl != null)
							{
								Utils.UrlTrigger(getContext(), m_banner3.m_res.m_tjClickUrl);
							}
							cmdStr = m_banner3.m_res.m_cmdStr;
						}
						BannerCore3.CmdStruct struct = BannerCore3.GetCmdStruct(cmdStr);
						if(struct != null && struct.m_params != null && struct.m_cmd != null && struct.m_cmd.equals("inApp")){
							int themeId = 0;
							HashMap<String,String> map = BannerCore3.DecodeParams(struct.m_params);
							try
							{
								// A missing or non-numeric itemID is swallowed and leaves themeId
								// at 0.
								themeId = Integer.parseInt(map.get("itemID"));
							}
							catch(Throwable e){}
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("themeId", themeId);
							m_site.OpenResourceCenter(params);
							// Drops the cached decorate groups so they are reloaded after the
							// resource center may have changed them.
							temp_decorate_data = null;
						}
					}
				}
			}
		}
	};

	/**
	 * Swaps button images to show whether undo and redo have a target, e.g. 3 entries with s_index
	 * 2 gives an active undo and an inactive redo.
	 */
	private void UpdateUndoRedoBtnState()
	{
		if(s_index > 0)
		{
			m_undoBtn.setImageResource(R.drawable.framework_undo_btn2);
		}
		else
		{
			m_undoBtn.setImageResource(R.drawable.framework_undo_btn1);
		}

		if(s_index + 1 < s_storeData.size())
		{
			m_redoBtn.setImageResource(R.drawable.framework_redo_btn2);
		}
		else
		{
			m_redoBtn.setImageResource(R.drawable.framework_redo_btn1);
		}
	}

	/**
	 * Buttons of the text entry dialog; only OnBtn acts.
	 */
	private PocoEntry.Callback m_pocoEntryCallback = new PocoEntry.Callback()
	{
		@Override
		public void OnClose()
		{
			if(m_uiEnabled)
			{
			}
		}

		@Override
		public void OnBtn()
		{
			if(m_uiEnabled)
			{
				// App state 0 hands the current image to the other app; states 1 and 2 open its
				// download page instead.
				switch(PocoEntry.GetAppState(getContext()))
				{
					case 0:
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_文字_启动POCO相机);
						if(m_bmp != null)
						{
							// The bitmap is saved at quality 100 to a cache path; if saving fails
							// nothing is opened.
							String path = FileCacheMgr.GetLinePath();
							path = Utils.SaveImg(getContext(), m_bmp, path, 100, false);
							if(path != null)
							{
								boolean isBack = true;
								// The banner link may carry must_back; only the value "0" turns
								// off returning to this page.
								if(PocoEntry.m_banner != null && PocoEntry.m_banner.mLinkUrl != null)
								{
									BannerCore3.CmdStruct struct = BannerCore3.GetCmdStruct(PocoEntry.m_banner.mLinkUrl);
									if(struct != null)
									{
										Object param = BannerCore3.DecodeParams(struct.m_params).get("must_back");
										if(param != null)
										{
											if(param.equals("0"))
											{
												isBack = false;
											}
										}
									}
								}
								m_site.OpenPocoCamera((Activity) getContext(), path, isBack);
							}
						}
						break;
					}
					case 1:
					case 2:
					{
						TongJi2.AddCountByRes(getContext(), R.integer.美化_文字_下载POCO相机);
						m_site.OpenUrl(getContext(), "http://world.camera.example/app/camera.php");
						break;
					}
				}
			}
		}
	};

	/**
	 * Listener registered with the shared downloader in InitData and removed in onClose. It only
	 * reacts when the first changed resource has m_type 2.
	 */
	public AbsDownloadMgr.DownloadListener m_downloadLst = new cn.garmevio.resource.AbsDownloadMgr.DownloadListener()
	{
		@Override
		public void OnDataChange(int resType, int downloadId, IDownload[] resArr)
		{
			// resArr[0] is read directly, so the listener relies on a non-empty array when it is
			// non-null.
			if(resArr != null && ((BaseRes)resArr[0]).m_type == 2)
			{
				if(resType == ResType.DECORATE.GetValue())
				{
					if(m_module == AdvancedModuleType.PENDANT)
					{
						// In the pendant module the group list, recommendation, bar buttons, new
						// marks and download count are all rebuilt; elsewhere the cache is dropped
						// and rebuilt on the next entry.
						temp_decorate_data = BeautifyResMgr2.GetDecorateGroupRes();
						addRecommend();
						if(m_pendantClassBtnList != null)
						{
							mPendantItemViews = GetDecorateTagInfoList(temp_decorate_data);
							m_pendantClassBtnList.SetData(mPendantItemViews, m_pendantListCallbackNew);
							int len = temp_decorate_data.size();

							for(int i = 0; i < len; i++)
							{
								if(ResourceMgr.IsNewDecorate(temp_decorate_data.get(i).m_id))
								{
									m_pendantClassBtnList.SetNewByIndex(i, true);
								}
							}
							m_pendantClassBtnList.SetDownloadNum(ResourceMgr.GetDecorateNoDownloadGroupResArr().size());
						}
					}
					else
					{
						temp_decorate_data = null;
					}
				}
				else if(resType == ResType.CARD.GetValue())
				{
					UpdateFrameAndCard(resArr);
				}
			}
		}
	};

	/**
	 * Brings the card list in line with downloaded cards: update the count, mark downloaded items
	 * NORMAL, add new cards, delete vanished ones, and fall back to no card if the selected card
	 * was deleted.
	 */
	private void UpdateFrameAndCard(IDownload[] resArr)
	{
		boolean needReset = false;
		if(m_cardList != null && m_cardList.m_view != null){
			((FastDynamicListV2)m_cardList.m_view).SetNum("" + AdvancedResMgr.GetCardDownloadNum());
			if(resArr != null)
			{
				for(int i = 0; i < resArr.length; i++)
				{
					// Each downloaded resource that already has a list item gets NORMAL style and
					// the fresh resource as its extra.
					FastItemList.ItemInfo itemInfo = m_cardList.m_view.GetItemInfoByUri(((BaseRes)resArr[i]).m_id);
					if(itemInfo != null)
					{
						((FastDynamicListV2)m_cardList.m_view).SetItemStyleByUri(((BaseRes)resArr[i]).m_id, FastDynamicListV2.ItemInfo.Style.NORMAL);
						itemInfo.m_ex = resArr[i];
					}
				}
			}

			// firstIndex is taken before the -15 entry is removed from src, then new items are
			// inserted at that index.
			ArrayList<FastDynamicListV2.ItemInfo> src = (ArrayList<FastDynamicListV2.ItemInfo>)((FastDynamicListV2)m_cardList.m_view).GetResData();
			int firstIndex = AdvancedResMgr.GetFirstInsertIndex(src);
			int len = src.size();
			for(int i = 0; i < len; i++)
			{
				if(src.get(i).m_uri == -15)
				{
					src.remove(i);
					break;
				}
			}
			ArrayList<FastDynamicListV2.ItemInfo> dst = AdvancedResMgr.GetCardRes();
			// As used below, after this call dst holds cards to add and src holds cards to remove
			// from the list.
			PuzzleResMgr.AddDelArr(dst, src);
			len = dst.size();
			for(int i = 0; i < len; i++)
			{
				((FastDynamicListV2)m_cardList.m_view).AddItem(firstIndex, dst.get(i));
			}
			len = src.size();
			for(int i = 0; i < len; i++)
			{
				int uri = src.get(i).m_uri;
				// If the selected card is among those removed, selection falls back to uri 0 after
				// the list is updated.
				if(uri == m_cardUri)
				{
					needReset = true;
				}
				((FastDynamicListV2)m_cardList.m_view).DeleteItemByUri(src.get(i).m_uri);
			}
		}
		if(needReset)
		{
			SetSelItemByUri(0);
		}
	}

	/**
	 * InitData runs before InitUI because the UI uses the bar heights and frame size it computes.
	 */
	public AdvancedPage(Context context, BaseSite site)
	{
		super(context, site);

		m_site = (AdvancedPageSite)site;
		InitData();
		InitUI();
		StatService.onPageStart(getContext(), "美化");
	}

	/**
	 * Prepares screen data, the worker thread and its handler, bar sizes, the download listener,
	 * the card unlock dialog and the deferred banners. Input stays disabled until an image is
	 * loaded.
	 */
	protected void InitData()
	{
		ShareData.InitData((Activity)getContext());
		BeautifyPage.ResetData(true);

		m_UIHandler = new UIHandler();
		// The worker thread owns the looper of m_mainHandler; onClose quits it.
		m_imageThread = new HandlerThread("my_handler_thread");
		m_imageThread.start();
		m_mainHandler = new AdvancedHandler(m_imageThread.getLooper(), getContext(), m_UIHandler);
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());

		m_uiEnabled = false;
		m_cmdEnabled = true;

		m_topBarHeight = ShareData.PxToDpi_xhdpi(100);
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		m_btnBarHeight = ShareData.PxToDpi_xhdpi(122);

		// The frame is forced even by dropping one pixel, e.g. a width of 1081 becomes 1080, and a
		// height of 1697 left between the bars becomes 1696.
		m_frW = ShareData.m_screenWidth;
		m_frW -= (m_frW % 2);
		m_frH = ShareData.m_screenHeight - m_bottomBarHeight - m_topBarHeight;
		m_frH -= (m_frH % 2);

		AdvancedResMgr.s_textDrawer.resetNetFlag();
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.AddDownloadListener(m_downloadLst);
		}

		// A successful card unlock turns on cards 471 and 465 in the list, and a toast appears
		// unless s_unlockCard is 2.
		m_cardUnlock = new CardUnlock((Activity)getContext(), new AsetUnlock.Callback() {
			@Override
			public void OnUnlockFinish() {
				TongJi2.AddCountByRes(getContext(), R.integer.美化_卡片_解锁成功);
				if(m_cardList != null )
				{
					if(m_cardList.m_view != null)
					{
						((FastDynamicListV2)m_cardList.m_view).Unlock(471);
						((FastDynamicListV2)m_cardList.m_view).Unlock(465);
					}
				}

				if(LockResMgr.s_unlockCard != 2)
				{
					String msg = "解锁成功！";
					if(m_unlockTip == null)
					{
						m_unlockTip = new Toast(getContext().getApplicationContext());
						TextView tv = new TextView(getContext());
						tv.setBackgroundResource(R.drawable.framework_toast_bk);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						tv.setTextColor(0xff8a8b8c);
						tv.setText(msg);
						tv.setGravity(Gravity.CENTER);
						m_unlockTip.setView(tv);
						m_unlockTip.setGravity(Gravity.CENTER, 0, 0);
						m_unlockTip.setDuration(Toast.LENGTH_SHORT);
					}
					m_unlockTip.show();
				}
			}

			@Override
			public void OnCancel()
			{

			}

			@Override
			public void OnUnlockBtn()
			{

			}
		});

		// Banners are created on a later main-loop turn through post, after construction has
		// finished.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				m_banner1 = new BannerCore3("theme_mapping", m_bannerCB);		// 主题美化、装饰 更多
				m_banner1.CheckUpdate();
				m_banner3 = new BannerCore3("decoration_icon", m_bannerCB);			// 美化一级页右侧icon
				m_banner3.CheckUpdate();
			}
		});
	}

	/**
	 * Builds the static chrome: top bar, editing frame, scrolling tool row, banner logo, hidden
	 * ok/cancel bar and the wait dialog.
	 */
	private void InitUI()
	{
		setBackgroundColor(0xffedede9);

		//顶部栏
		m_topBarFr = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.framework_top_bar_bg);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_topBarFr.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_topBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_topBarFr.setLayoutParams(fl);
		addView(m_topBarFr);
		//返回
		m_backBtn = new ImageView(getContext());
		m_backBtn.setBackgroundResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_backBtn.setLayoutParams(fl1);
		m_topBarFr.addView(m_backBtn);
		m_backBtn.setOnClickListener(m_btnListener);
		//撤销
		m_undoBtn = new ImageView(getContext());
		m_undoBtn.setImageResource(R.drawable.framework_undo_btn1);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Undo and redo sit symmetrically, 100 xhdpi pixels to either side of the screen centre.
		fl2.leftMargin = ShareData.m_screenWidth / 2 - ShareData.PxToDpi_xhdpi(100);
		m_undoBtn.setLayoutParams(fl2);
		m_topBarFr.addView(m_undoBtn);
		m_undoBtn.setOnClickListener(m_btnListener);
		//重做
		m_redoBtn = new ImageView(getContext());
		m_redoBtn.setImageResource(R.drawable.framework_redo_btn1);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl3.rightMargin = ShareData.m_screenWidth / 2 - ShareData.PxToDpi_xhdpi(100);
		m_redoBtn.setLayoutParams(fl3);
		m_topBarFr.addView(m_redoBtn);
		m_redoBtn.setOnClickListener(m_btnListener);
		//保存
		m_saveBtn = new ImageView(getContext());
		m_saveBtn.setBackgroundResource(R.drawable.framework_save_btn);
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		m_saveBtn.setLayoutParams(fl4);
		m_topBarFr.addView(m_saveBtn);
		m_saveBtn.setOnClickListener(m_btnListener);

		//视图整体
		m_viewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl5.gravity = Gravity.LEFT | Gravity.TOP;
		fl5.topMargin = m_topBarHeight;
		m_viewFr.setLayoutParams(fl5);
		addView(m_viewFr);

		//底部条
		m_btnBarFr = new HorizontalScrollView(getContext());
		BitmapDrawable bk = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bk.setTileModeX(Shader.TileMode.REPEAT);
		m_btnBarFr.setBackgroundDrawable(bk);
		m_btnBarFr.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_btnBarHeight);
		fl6.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_btnBarFr.setLayoutParams(fl6);
		addView(m_btnBarFr);
		//Btn容器
		LinearLayout btnList = new LinearLayout(getContext());
		btnList.setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnList.setLayoutParams(fl7);
		m_btnBarFr.addView(btnList);
		// Seven tool buttons, or eight when a text entry image exists. Each gets width/count; if
		// that is below the minimum width, a fixed width is used for all and the row scrolls.
		int pic_num = 7;
		boolean hasPic = false;
		if(PocoEntry.s_img_res != null)
		{
			pic_num++;
			hasPic = true;
		}
		int ew2;
		int ew = ShareData.m_screenWidth / pic_num;
		if(ew < ShareData.PxToDpi_xhdpi(122))
		{
			if(ShareData.m_resScale > 2.0f && ShareData.m_resScale < 3.0f){
				ew = ShareData.PxToDpi_xhdpi(122);
			}else {
				ew = ShareData.PxToDpi_xhdpi(130);
			}
			ew2 = ew;
		}
		else
		{
			// Otherwise the last buttons take the remainder, width - ew*(count-1), so the row
			// fills the screen, e.g. 1080 across 7 gives ew 154 and ew2 156.
			ew2 = ShareData.m_screenWidth - ew * (pic_num - 1);
		}
		//裁剪
		m_clipBtn = new MyTempButton(getContext());
		m_clipBtn.InitButton(R.drawable.advanced_beautify_clip_btn_out, R.drawable.advanced_beautify_clip_btn_over, "裁剪", m_btnListener);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_clipBtn.setLayoutParams(ll);
		btnList.addView(m_clipBtn);
		m_clipBtn.setOnClickListener(m_btnListener);
		//边框
		m_frameBtn = new MyTempButton(getContext());
		m_frameBtn.InitButton(R.drawable.advanced_beautify_frame_btn_out, R.drawable.advanced_beautify_frame_btn_over, "相框", m_btnListener);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_frameBtn.setLayoutParams(ll1);
		btnList.addView(m_frameBtn);
		m_frameBtn.setOnClickListener(m_btnListener);
		if(FrameResMgr.m_hasNewRes)
		{
			m_frameBtn.SetNewFlag2(true);
		}
		//装饰
		m_pendantBtn = new MyTempButton(getContext());
		m_pendantBtn.InitButton(R.drawable.advanced_beautify_pendant_btn_out, R.drawable.advanced_beautify_pendant_btn_over, "贴图", m_btnListener);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_pendantBtn.setLayoutParams(ll2);
		btnList.addView(m_pendantBtn);
		m_pendantBtn.setOnClickListener(m_btnListener);
		if(DecorateResMgr.m_hasNewRes)
		{
			m_pendantBtn.SetNewFlag2(true);
		}
		//毛玻璃
		m_glassBtn = new MyTempButton(getContext());
		m_glassBtn.InitButton(R.drawable.advanced_beautify_glass_btn_out, R.drawable.advanced_beautify_glass_btn_over, "毛玻璃", m_btnListener);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_glassBtn.setLayoutParams(ll3);
		btnList.addView(m_glassBtn);
		m_glassBtn.setOnClickListener(m_btnListener);
		//马赛克
		m_mosaicBtn = new MyTempButton(getContext());
		m_mosaicBtn.InitButton(R.drawable.advanced_beautify_mosaic_btn_out, R.drawable.advanced_beautify_mosaic_btn_over, "马赛克", m_btnListener);
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_mosaicBtn.setLayoutParams(ll4);
		btnList.addView(m_mosaicBtn);
		m_mosaicBtn.setOnClickListener(m_btnListener);
		//指尖魔法
		m_brushBtn = new MyTempButton(getContext());
		m_brushBtn.InitButton(R.drawable.advanced_beautify_brush_btn_out, R.drawable.advanced_beautify_brush_btn_over, "指尖魔法", m_btnListener);
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(ew, LayoutParams.WRAP_CONTENT);
		m_brushBtn.setLayoutParams(ll5);
		btnList.addView(m_brushBtn);
		m_brushBtn.setOnClickListener(m_btnListener);
		if(TagMgr.CheckTag(getContext(), "adv_brush_nf1"))
		{
			m_brushBtn.SetNewFlag2(true);
		}

		//卡片
		m_cardBtn = new MyTempButton(getContext());
		m_cardBtn.InitButton(R.drawable.advanced_beautify_card_btn_out, R.drawable.advanced_beautify_card_btn_over, "卡片", m_btnListener);
		LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(ew2, LayoutParams.WRAP_CONTENT);
		m_cardBtn.setLayoutParams(ll6);
		btnList.addView(m_cardBtn);
		m_cardBtn.setOnClickListener(m_btnListener);
		//文字
		if(hasPic)
		{
			m_textBtn = new MyTempButton(getContext());
			m_textBtn.InitButton(R.drawable.advanced_beautify_text_btn_out, R.drawable.advanced_beautify_text_btn_over, "文字", m_btnListener);
			LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(ew2, LayoutParams.WRAP_CONTENT);
			m_textBtn.setLayoutParams(ll7);
			btnList.addView(m_textBtn);
			m_textBtn.setOnClickListener(m_btnListener);
		}

		// The banner logo stays hidden until the NONE module is built and its bitmap arrives.
		m_resourceLogo = new ImageView(getContext());
		m_resourceLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl8.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl8.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(90);
		m_resourceLogo.setLayoutParams(fl8);
		m_resourceLogo.setVisibility(View.GONE);
		addView(m_resourceLogo);
		m_resourceLogo.setOnClickListener(m_btnListener);

		//底部条
		m_bottomBarFr = new FrameLayout(getContext());
		BitmapDrawable bmpDraw1 = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		m_bottomBarFr.setBackgroundDrawable(bmpDraw1);
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl9.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl9);
		// The ok/cancel bar starts hidden; SetModuleUI shows it for the pendant, card and clip
		// modules.
		m_bottomBarFr.setVisibility(View.GONE);
		addView(m_bottomBarFr);
		//取消
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl10.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl10.leftMargin = ShareData.PxToDpi_xhdpi(21);
		m_cancelBtn.setLayoutParams(fl10);
		m_cancelBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_cancelBtn);
		//确定
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl11.rightMargin = ShareData.PxToDpi_xhdpi(21);
		m_okBtn.setLayoutParams(fl11);
		m_okBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_okBtn);

		//等待框
		m_waitDlg = new WaitAnimDialog((Activity)getContext());

		// Starts with every tool button visible.
		SetMode(false);
	}

	/**
	 * Sets the view background from the frame's bitmap, or its colour when there is none, then
	 * shows the edit-text buttons for cards: the second one when text exists, the first when
	 * empty, neither in other modules.
	 */
	private void UpdateUI2Frame(Object info, Bitmap fThumb)
	{
		Object bk = null;
		int bkcolor = 0xffffffff;
		boolean isCard = false;
		if(info instanceof FrameRes)
		{
			FrameRes finfo = (FrameRes)info;
			bk = finfo.f_bk;
			bkcolor = finfo.m_bkColor;
		}
		else if(info instanceof CardRes)
		{
			CardRes finfo = (CardRes)info;
			bkcolor = finfo.m_bkColor;
			isCard = true;
		}
		// Card resources never set bk, so cards always use their background colour.
		if(!AdvancedResMgr.IsNull(bk))
		{
			((BeautifyViewV3)m_view).SetBkBmp(bk, null);
		}
		else
		{
			((BeautifyViewV3)m_view).SetBkColor(bkcolor);
		}
		if(m_editTextBtn2 != null && m_editTextBtn != null)
		{
			if(isCard)
			{
				if(m_module == AdvancedModuleType.CARD)
				{
					if(m_text != null && m_text.length() > 0)
					{
						m_editTextBtn2.setVisibility(View.VISIBLE);
						m_editTextBtn.setVisibility(View.GONE);
					}
					else
					{
						m_editTextBtn2.setVisibility(View.GONE);
						m_editTextBtn.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					m_editTextBtn2.setVisibility(View.GONE);
					m_editTextBtn.setVisibility(View.GONE);
				}
			}
			else
			{
				m_editTextBtn2.setVisibility(View.GONE);
				m_editTextBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Applies a list selection to the view. Pendant uri 0 removes all pendants; card uri 0 removes
	 * the card frame. Other modules ignore the call.
	 */
	protected void SetSelItemByUri(int uri)
	{
		switch(m_module)
		{
			case PENDANT:
				if(uri == 0)
				{
					((BeautifyViewV3)m_view).DelAllPendant();
				}
				else
				{
					DecorateRes info = null;
					if(m_pendant != null)
					{
						for(int i = 0; i < m_pendant.size(); i++)
						{
							if(m_pendant.get(i).m_uri == uri)
							{
								Object ex = m_pendant.get(i).m_ex;
								info = (DecorateRes)ex;
								break;
							}
						}
					}
					if(info != null)
					{
						// A negative index means the view refused another pendant, which shows the
						// limit toast.
						int index = ((BeautifyViewV3)m_view).AddPendant(info, null);
						if(index < 0)
						{
							ShowMaxTip();
						}
						else
						{
							ShapeEx tempItem = ((BeautifyViewV3)m_view).m_pendantArr.get(index);
							// New pendants are shrunk on narrow screens: 0.6 at 480 px or less,
							// 0.8 up to 720 px, full size above.
							if(ShareData.m_screenWidth <= 480){
								tempItem.SetScaleXY(0.6f, 0.6f);
							}else if(ShareData.m_screenWidth <= 720){
								tempItem.SetScaleXY(0.8f, 0.8f);
							}
							((BeautifyViewV3)m_view).SetSelPendant(index);
							m_ctrlInterface.SelectPendant(index);
						}
					}
				}
				((BeautifyViewV3)m_view).UpdateUI();
				break;
			case CARD:
				// The list highlight and scroll are updated before the uri checks, so re-selecting
				// the same card only recentres it.
				if(m_cardList != null && m_cardList.m_view != null){
					((FastDynamicListV2)m_cardList.m_view).SetSelectByUri(uri);
					m_cardList.ScrollToCenter(ShareData.m_screenWidth, true);
				}
				if(uri == 0)
				{
					m_cardUri = uri;
					((BeautifyViewV3)m_view).SetFrame2(null);
					((BeautifyViewV3)m_view).UpdateUI();
					m_editTextBtn2.setVisibility(View.GONE);
					m_editTextBtn.setVisibility(View.GONE);
				}
				else if(m_cardUri != uri)
				{
					m_cardUri = uri;
					CardRes info = CardResMgr.GetCard(uri);
					if(info != null)
					{
						// A card change is rendered on the worker thread; the wait dialog appears
						// only when text exists and UIHandler case 64 hides it.
						if(m_text != null && m_text.length() > 0)
						{
							m_waitDlg.show();
						}
						SendFrameMsg(info, m_name, m_text, true);
					}
				}
				break;
		}
	}

	/**
	 * Posts a card render request with message code 64 to the worker. m_bmp must be non-null
	 * because its size is read here; UIHandler case 64 applies the result.
	 */
	private void SendFrameMsg(Object frameInfo, String name, String text, boolean resetPos)
	{
		AdvancedHandler.FrameMsg msgInfo = new AdvancedHandler.FrameMsg();
		msgInfo.m_w = m_bmp.getWidth();
		msgInfo.m_h = m_bmp.getHeight();
		msgInfo.m_frameInfo = frameInfo;
		msgInfo.m_name = name;
		msgInfo.m_text = text;
		msgInfo.m_resetPos = resetPos;
		Message msg = m_mainHandler.obtainMessage();
		msg.obj = msgInfo;
		msg.what = 64;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * The limit toast is built once and reused.
	 */
	private void ShowMaxTip()
	{
		if(m_maxTip == null)
		{
			m_maxTip = Toast.makeText(getContext(), "装饰数量已超过内存使用上限", Toast.LENGTH_SHORT);
			m_maxTip.setGravity(Gravity.CENTER, 0, 0);
		}
		m_maxTip.show();
	}

	/**
	 * Removes the UI of the module being left. Modules added to the page itself (frame, brush,
	 * mosaic, glass) are removed from the page; views inside m_viewFr are removed from there.
	 */
	private void ClearUI(AdvancedModuleType module)
	{
		switch(module)
		{
			case PENDANT:
				StatService.onPageEnd(getContext(), TAG_DECORATE);
				removeView(m_pendantClassBtnList);
				m_pendantClassBtnList.ClearAll();
				m_pendantClassBtnList = null;
				removeView(m_pendantBoxCtrl);
				m_pendantBoxCtrl.ClearAll();
				m_pendantBoxCtrl = null;
				if(m_view != null)
				{
					// The view's image reference is cleared before ReleaseMem, so the page's
					// working bitmap is not released with the view.
					m_viewFr.removeView(m_view);
					((BeautifyViewV3)m_view).m_img.m_bmp = null;
					((BeautifyViewV3)m_view).ReleaseMem();
					m_view = null;
				}
				break;
			case CARD:
				StatService.onPageEnd(getContext(), TAG_CARD);
				removeView(m_cardList);
				m_cardList.ClearAll();
				m_cardList = null;
				if(m_view != null)
				{
					m_viewFr.removeView(m_view);
					((BeautifyViewV3)m_view).m_img.m_bmp = null;
					((BeautifyViewV3)m_view).ReleaseMem();
					m_view = null;
				}
				m_viewFr.removeView(m_editTextBtn2);
				m_editTextBtn2 = null;
				m_viewFr.removeView(m_editTextBtn);
				m_editTextBtn = null;
				break;
			// The frame, brush, mosaic and glass cases keep m_view set; the next module build
			// replaces it.
			case FRAME:
				if(m_view != null)
				{
					if(m_view instanceof FramePage)
					{
						((FramePage)m_view).onClose();
					}
					removeView(m_view);
				}
				break;
			case CLIP:
				StatService.onPageEnd(getContext(), TAG_CLIP);
				m_bottomBarFr.removeView(m_clipClassBar);
				m_clipClassBar.ClearAll();
				m_clipClassBar = null;
				removeView(m_flipBtn);
				m_flipBtn = null;
				removeView(m_rotationBtn);
				m_rotationBtn = null;
				if(m_view != null)
				{
					m_viewFr.removeView(m_view);
					m_view = null;
				}
				break;
			case BRUSH:
				if(m_view != null)
				{
					if(m_view instanceof BrushPage)
					{
						((BrushPage)m_view).onClose();
					}
					removeView(m_view);
				}
				break;
			case MOSAIC:
			case GLASS:
				if(m_view != null)
				{
					if(m_view instanceof FilterPendantPage)
					{
						((FilterPendantPage)m_view).onClose();
					}
					else if(m_view instanceof MosaicPage)
					{
						((MosaicPage)m_view).onClose();
					}
					removeView(m_view);
				}
				break;
			// NONE removes the preview and hides the banner logo until the preview is rebuilt.
			default:
				if(m_view != null)
				{
					m_viewFr.removeView(m_view);
					((SimplePreviewV2)m_view).ClearAll();
					m_view = null;
				}
				if(m_resourceLogo != null)
				{
					m_resourceLogo.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Builds the clip view with flip and rotate buttons above the bottom bar and a ratio bar
	 * inside it.
	 */
	private void InitClipUI()
	{
		StatService.onPageStart(getContext(), TAG_CLIP);
		m_view = MakeModuleView(AdvancedModuleType.CLIP);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);

		m_flipBtn = new ImageView(getContext());
		m_flipBtn.setImageResource(R.drawable.advanced_beautify_clip_flip_btn);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl1.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(15);
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(20);
		m_flipBtn.setLayoutParams(fl1);
		addView(m_flipBtn);
		m_flipBtn.setOnClickListener(m_btnListener);

		m_rotationBtn = new ImageView(getContext());
		m_rotationBtn.setImageResource(R.drawable.advanced_beautify_clip_rotation_btn);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.LEFT | Gravity.BOTTOM;
		fl2.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(15);
		fl2.leftMargin = ShareData.PxToDpi_xhdpi(120);
		m_rotationBtn.setLayoutParams(fl2);
		addView(m_rotationBtn);
		m_rotationBtn.setOnClickListener(m_btnListener);

		ArrayList<String> titles = new ArrayList<String>();
		titles.add(" 1:1 ");
		titles.add(" 4:3 ");
		titles.add("16:9");
		titles.add("任意");
		m_clipClassBar = new GridBtnList(getContext());
		m_clipClassBar.SetData(titles, new GridBtnList.Callback()
		{
			@Override
			public void Select(int index)
			{
				if(m_uiEnabled)
				{
					// -1 means a free crop ratio.
					float scale = -1;
					switch(index)
					{
						case 0:
							m_clipClassBar.SetSelect(0);
							scale = 1.0f;
							((ClipView)m_view).SetClipWHScale(scale);
							m_view.invalidate();
							break;
						case 1:
							m_clipClassBar.SetSelect(1);
							// Ratios flip for portrait images, e.g. a 3000x4000 bitmap gets 3/4 =
							// 0.75 instead of 1.33.
							scale = 4.0f / 3.f;
							if(m_bmp != null && m_bmp.getWidth() < m_bmp.getHeight())
							{
								scale = 1.0f / scale;
							}
							((ClipView)m_view).SetClipWHScale(scale);
							m_view.invalidate();
							break;
						case 2:
							m_clipClassBar.SetSelect(2);
							scale = 16.0f / 9.f;
							if(m_bmp != null && m_bmp.getWidth() < m_bmp.getHeight())
							{
								scale = 1.0f / scale;
							}
							((ClipView)m_view).SetClipWHScale(scale);
							m_view.invalidate();
							break;
						case 3:
							m_clipClassBar.SetSelect(3);
							scale = -1;
							((ClipView)m_view).SetClipWHScale(scale);
							m_view.invalidate();
							break;
					}
				}
			}
		});
		// The ratio bar is 200 xhdpi pixels narrower than the screen, leaving room for cancel and
		// ok.
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(200), m_bottomBarHeight);
		fl3.gravity = Gravity.CENTER;
		m_clipClassBar.setLayoutParams(fl3);
		m_bottomBarFr.addView(m_clipClassBar);
		// Starts on the free ratio without calling the callback.
		m_clipClassBar.SetSelect(3);
	}

	/**
	 * The frame page covers the whole page and brings its own controls, so it is added to the page
	 * rather than m_viewFr.
	 */
	private void InitFrameUI()
	{
		m_view = MakeModuleView(AdvancedModuleType.FRAME);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		addView(m_view);
	}

	/**
	 * Builds the card list with this page's click callback and adds the download-more entry.
	 */
	private FastHSV MakeCardList(ArrayList<FastDynamicListV2.ItemInfo> resInfoArr, boolean isShowTitle)
	{
		FastHSV out = CommonUI.MakeFastDynamicList1((Activity)getContext(), resInfoArr, isShowTitle, m_listCallback);
		((FastDynamicListV2)out.m_view).AddDownloadBtn();
		return out;
	}

	/**
	 * Card data is kept in m_card for default-uri lookups; the list starts on uri 0 with the
	 * download count shown.
	 */
	private void InitCardList()
	{
		m_card = AdvancedResMgr.GetCardRes();
		m_cardList = MakeCardList(m_card, false);
		((FastDynamicListV2)m_cardList.m_view).SetSelectByUri(0);
		((FastDynamicListV2)m_cardList.m_view).SetNum("" + AdvancedResMgr.GetCardDownloadNum());
	}

	/**
	 * Builds the card view, both edit-text buttons and the card list, resetting the card, name and
	 * text.
	 */
	private void InitCardUI()
	{
		StatService.onPageStart(getContext(), TAG_CARD);
		m_view = MakeModuleView(AdvancedModuleType.CARD);
		// The view is 2 px larger than the frame and centred, so it overhangs by 1 px on each
		// side.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW + 2, m_frH + 2);
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);

		m_cardUri = 0;
		m_name = null;
		m_text = null;
		m_editTextBtn = new ImageView(getContext());
		m_editTextBtn.setImageResource(R.drawable.photofactory_card_add_text_btn);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.bottomMargin = m_bottomBarHeight;
		fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		m_editTextBtn.setLayoutParams(fl1);
		// m_cardUri was just set to 0, so the first button starts hidden.
		if(m_cardUri == 0 || m_cardUri == -1)
		{
			m_editTextBtn.setVisibility(View.GONE);
		}
		m_viewFr.addView(m_editTextBtn);
		m_editTextBtn.setOnClickListener(m_btnListener);
		m_editTextBtn2 = new ImageView(getContext());
		m_editTextBtn2.setImageResource(R.drawable.photofactory_card_add_text2_btn);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl2.bottomMargin = m_bottomBarHeight;
		m_editTextBtn2.setLayoutParams(fl2);
		m_editTextBtn2.setVisibility(View.GONE);
		m_viewFr.addView(m_editTextBtn2);
		m_editTextBtn2.setOnClickListener(m_btnListener);
		InitCardList();
		if(m_cardList != null)
		{
			FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ShareData.m_screenWidth, LayoutParams.WRAP_CONTENT);
			fl3.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl3.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
			m_cardList.setLayoutParams(fl3);
			addView(m_cardList);
			m_cardList.ScrollToCenter(ShareData.m_screenWidth, false);
		}
	}
	/**
	 * Loads the items of a group into the box. Returns false and leaves the box unchanged when no
	 * group list is loaded.
	 */
	private boolean UpdatePendantDataToBoxUI(int type, boolean isUpdate)
	{
		boolean result = false;
		if(temp_decorate_data != null)
		{
			ArrayList<ItemBoxV3.ItemInfo> tempResArr = AdvancedResMgr.GetPendantRes(temp_decorate_data, type);
			m_pendant = tempResArr;
			if(isUpdate)
				m_pendantBoxCtrl.m_box.UpdateData(m_pendant);
			else
				m_pendantBoxCtrl.m_box.SetData(m_pendant, 0);
			result = true;
		}
		return result;
	}
	/**
	 * Loads the groups and recommendation, builds the pendant view, the hidden item box and the
	 * group bar, then opens a default group when one was requested.
	 */
	private void InitPendantUI()
	{
		StatService.onPageStart(getContext(), TAG_DECORATE);
		temp_decorate_data = BeautifyResMgr2.GetDecorateGroupRes();
		addRecommend();
		m_view = MakeModuleView(AdvancedModuleType.PENDANT);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW + 2, m_frH + 2);
		fl.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);
		m_pendantTypeSel = -1;
		m_pendantBoxCtrl = new ResBoxCompoent2(getContext(), m_boxCallback);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl1.bottomMargin = m_bottomBarHeight - 2;
		m_pendantBoxCtrl.setLayoutParams(fl1);
		m_pendantBoxCtrl.setVisibility(View.GONE);
		// The box is inserted just above m_viewFr in drawing order, e.g. with m_viewFr as child 1
		// it goes in at 2, so bars added later draw over it.
		int len = getChildCount();
		int index = 0;
		for(int i = 0; i < len; i++)
		{
			if(getChildAt(i) == m_viewFr)
			{
				index = i;
				index++;
				break;
			}
		}
		addView(m_pendantBoxCtrl, index);

		// The more-logo is decoded again from the stored banner resource each time the module
		// opens.
		if(m_decorateMoreLogoBmp != null)
		{
			m_decorateMoreLogoBmp.recycle();
			m_decorateMoreLogoBmp = null;
		}
		if(m_decorateMoreLogoRes != null)
		{
			m_decorateMoreLogoBmp = MakeBmpV2.DecodeXHDpiResource((Activity)this.getContext(), m_decorateMoreLogoRes);
		}
		m_pendantClassBtnList = new MyPendantBtnList(getContext());
		MyPendantBtnList.text_out_color = 0xff8c8c8c;
		MyPendantBtnList.text_over_color = 0xffffffff;
		m_pendantClassBtnList.def_new_res = R.drawable.photofactory_adv_pendant_new;
		MyPendantBtnList.def_new_x = 0;
		MyPendantBtnList.def_new_y = ShareData.PxToDpi_xhdpi(50);

		mPendantItemViews = GetDecorateTagInfoList(temp_decorate_data);
		m_pendantClassBtnList.SetData(mPendantItemViews, m_pendantListCallbackNew);

		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The group bar sits at 7/9 of the bottom bar height, overlapping the bar.
		fl2.bottomMargin = (m_bottomBarHeight * 7) / 9;
		m_pendantClassBtnList.setLayoutParams(fl2);
		addView(m_pendantClassBtnList);
		// temp_decorate_data is dereferenced here before the null check below.
		len = temp_decorate_data.size();
		for(int i = 0; i < len; i++)
		{
			if(ResourceMgr.IsNewDecorate(temp_decorate_data.get(i).m_id))
			{
				m_pendantClassBtnList.SetNewByIndex(i, true);
			}
		}
		m_pendantClassBtnList.SetDownloadNum(ResourceMgr.GetDecorateNoDownloadGroupResArr().size());

		// With a default uri, its group is opened; if it is not found, index 2 opens when the
		// recommended group is first, else index 1.
		if(temp_decorate_data != null && temp_decorate_data.size() > 1)
		{
			if(m_defUri != -1)
			{
				int selClassIndex = BaseResMgr.HasItem(temp_decorate_data, m_defUri);
				if (selClassIndex >= 0)
				{
					m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(selClassIndex), selClassIndex);
				}else{
					if(mRecommendDecorate != null && mRecommendDecorate.m_id == mPendantItemViews.get(0).m_uri)
					{
						m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(2), 2);
					}else{
						m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(1), 1);
					}
				}
			}
			m_defUri = -1;
		}

	}
	/**
	 * Finds the first recommendation with a matching theme that passes its tag check, whose
	 * decorate ids all resolve and contain a type-4 item. That group goes first in
	 * temp_decorate_data, its thumbnail is downloaded, and its lock state is then set.
	 * temp_decorate_data must be loaded before the call.
	 */
	public void 	addRecommend()
	{
		ArrayList<ThemeRes> orgThemeRes = cn.garmevio.resource.ThemeResMgr.GetAllThemeResArr();
		ArrayList<RecommendRes> pendantRecommendRes = RecommendResMgr.m_pendantRecommendResArr;
		cn.garmevio.resource.DecorateGroupRes pendantGroupRecommendRes = null;
		mRecommendDecorate = null;
		out:
		if(orgThemeRes != null && pendantRecommendRes != null ) {
			for (cn.garmevio.resource.RecommendRes recommendRes : pendantRecommendRes)
			{
				for (cn.garmevio.resource.ThemeRes themeRes : orgThemeRes)
				{
					// The themes are matched by id; the theme needs at least one decorate id.
					if (themeRes.m_id == recommendRes.m_id && TagMgr.CheckTag(getContext(),"adv_reco_pendant_dl_id_" + recommendRes.m_id) && themeRes.m_decorateIDArr != null && themeRes.m_decorateIDArr.length > 0) {
						ArrayList<cn.garmevio.resource.DecorateRes> tempArr = ResourceMgr.GetDecorateArr(themeRes.m_decorateIDArr, false);
						for (int i = 0; i < tempArr.size(); i++)
						{
							// The size check requires every id to resolve, e.g. 6 ids giving 5
							// resources never qualify.
							if (tempArr.size() == themeRes.m_decorateIDArr.length && tempArr.get(i).m_type == 4)
							{
								cn.garmevio.resource.DecorateGroupRes group = new cn.garmevio.resource.DecorateGroupRes();
								group.m_id = themeRes.m_id;
								group.m_name = themeRes.m_name;
								group.m_titleThumb = themeRes.m_decorateThumb;
								group.m_group = tempArr;

								pendantGroupRecommendRes = group;
								break out;
							}
						}
					}
				}
			}
		}
		if(pendantRecommendRes != null && pendantRecommendRes.size() > 0 && pendantGroupRecommendRes != null)
		{

			mRecommendDecorate = pendantGroupRecommendRes;
			// Inserting at 0 shifts every ordinary group one place, which is why default selection
			// uses index 2 instead of 1.
			temp_decorate_data.add(0,mRecommendDecorate);
			for(cn.garmevio.resource.RecommendRes ress : pendantRecommendRes) {
				PocoCamera.s_downloader.DownloadRes(ress, new AbsDownloadMgr.Callback() {
					@Override
					public void OnProgress(int downloadId, IDownload res, int progress) {

					}

					@Override
					public void OnFail(int downloadId, IDownload res) {

					}

					@Override
					public void OnComplete(int downloadId, IDownload res) {
						// The thumbnail is set only if the bar's first button is still a recommend
						// item for the same id.
						if (mRecommendDecorate != null && mPendantItemViews != null && mPendantItemViews.size() > 0 &&
								mPendantItemViews.get(0) instanceof MyPendantBtnList.RecommendItem && ((cn.garmevio.resource.RecommendRes ) res).m_id == mRecommendDecorate.m_id)
						{
							((MyPendantBtnList.RecommendItem)mPendantItemViews.get(0)).setRemomendBmp(MakeBmpV2.DecodeXHDpiResource((Activity) getContext(), ((cn.garmevio.resource.RecommendRes ) res).m_thumb));
						}
					}
				});
			}
		}
		// The recommended group is locked when a theme lock with that id has a non-zero share type
		// and its unlock tag check passes.
		mLockThemeInfo = null;
		hasLock = false;
		if (LockResMgr.m_themeLockArr != null && LockResMgr.m_themeLockArr.size() > 0) {

			for (LockRes themeInfo:LockResMgr.m_themeLockArr )
			{
				if (mRecommendDecorate != null && themeInfo.m_id == mRecommendDecorate.m_id && themeInfo.m_shareType != 0 && TagMgr.CheckTag(getContext(), "theme_unlock_id_" + themeInfo.m_id)) {

					mLockThemeInfo = themeInfo;
					hasLock = true;
					break;
				}
			}
		}

	}
	/**
	 * Builds one bar button per group in the same order. When the recommended group is first, it
	 * becomes a recommend button and -14 becomes a download-more button; otherwise every group
	 * gets a default button.
	 */
	public ArrayList<SimpleBtnList100.Item> GetDecorateTagInfoList(ArrayList<DecorateGroupRes> arr)
	{
		ArrayList<SimpleBtnList100.Item> out = new ArrayList<>();
		if(arr != null)
		{
			boolean noRecommend = true;
			// Only a recommendation at index 0 counts; a stale mRecommendDecorate with a different
			// first group leaves noRecommend true.
			if(mRecommendDecorate != null) {
				if (arr.get(0).m_id == mRecommendDecorate.m_id) {
					noRecommend = false;
				} else {
					noRecommend = true;
				}
			}
			SimpleBtnList100.Item tempItem;
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				DecorateGroupRes res = arr.get(i);
				if (noRecommend)
				{
					tempItem = new MyPendantBtnList.DefaultItem(getContext());
					((MyPendantBtnList.DefaultItem)tempItem).setData(new MyPendantBtnList.ItemInfo(res.m_id, res.m_name));
					out.add(tempItem);
				} else {
					if (res.m_id == mRecommendDecorate.m_id) {
						tempItem = new MyPendantBtnList.RecommendItem(getContext());
						((MyPendantBtnList.RecommendItem) tempItem).setData(new MyPendantBtnList.ItemInfo(res.m_id, res.m_name));
						out.add(tempItem);
					} else if (res.m_id == -14) {
						tempItem = new MyPendantBtnList.DownloadMoreItem(getContext());
						((MyPendantBtnList.DownloadMoreItem) tempItem).setData(new MyPendantBtnList.ItemInfo(res.m_id, res.m_name));
						out.add(tempItem);
					} else {
						tempItem = new MyPendantBtnList.DefaultItem(getContext());
						((MyPendantBtnList.DefaultItem) tempItem).setData(new MyPendantBtnList.ItemInfo(res.m_id, res.m_name));
						out.add(tempItem);
					}
				}
			}
		}
		return out;
	}

	private void InitBrushUI()
	{
		m_view = MakeModuleView(AdvancedModuleType.BRUSH);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		addView(m_view);
	}

	private void InitMosaicUI()
	{
		m_view = MakeModuleView(AdvancedModuleType.MOSAIC);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		addView(m_view);
	}

	private void InitGlassUI()
	{
		m_view = MakeModuleView(AdvancedModuleType.GLASS);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		addView(m_view);
	}
	/**
	 * Unlock panel for the recommended theme; rebuilt on each unlock attempt.
	 */
	protected RecomDisplayMgr m_unlockView;
	/**
	 * Shows the unlock panel for mLockThemeInfo. On success it sets the unlock tag, clears hasLock
	 * and downloads the whole group the same way as the download dialog.
	 */
	private void unLock(){
		TongJi2.AddCountByRes(getContext(), R.integer.素材中心_解锁);

		// Any previous panel is cleared first, so the following null check always creates a new
		// one.
		if(m_unlockView != null)
		{
			m_unlockView.ClearAll();
			m_unlockView = null;
		}

		if(m_unlockView == null)
		{
			m_unlockView = new RecomDisplayMgr(mLockThemeInfo, ResType.THEME.GetValue(), new RecomDisplayMgr.Callback() {
				@Override
				public void OnClose() {
					m_unlockView.OnCancel(true);
				}

				@Override
				public void OnBtn(int state) {

				}

				@Override
				public void UnlockSuccess(BaseRes res) {
					Toast.makeText(getContext(),"解锁成功", Toast.LENGTH_SHORT).show();
					if(mRecommendDecorate != null) {
						TagMgr.SetTag(getContext(), "theme_unlock_id_" + mRecommendDecorate.m_id);
						hasLock = false;
						int decorateLen = mRecommendDecorate.m_group.size();
						BaseRes[] ress = new BaseRes[decorateLen];
						int[] ressIds = new int[decorateLen];
						for (int i = 0; i < decorateLen; i++) {
							ress[i] = mRecommendDecorate.m_group.get(i);
							ressIds[i] = ress[i].m_id;
						}
						m_pendantBoxCtrl.showProgress(true);
						AbsDownloadMgr.DownloadGroupInfo info = PocoCamera.s_downloader.DownloadRes(ress, false, m_downloadPendantCB);
						m_downloadPendantCB.setDatas(ressIds, ResType.DECORATE, mRecommendDecorate.m_id, info.m_id);
					}
				}

				@Override
				public void OnCloseBtn() {

				}

				@Override
				public void OnLogin() {
					m_site.OnLogin();
				}
			});
			m_unlockView.Create();
			m_unlockView.Show(AdvancedPage.this);
		}
	}

	/**
	 * Shows or hides at once, then optionally slides by the view's own height over 350 ms: from
	 * below into place when opening, from place to below when closing.
	 */
	private void SetResBoxState(View view, boolean isOpen, boolean hasAnimation)
	{
		if(view != null)
		{
			view.clearAnimation();
			int start, end;
			if(isOpen)
			{
				view.setVisibility(View.VISIBLE);
				start = 1;
				end = 0;
			}
			else
			{
				view.setVisibility(View.GONE);
				start = 0;
				end = 1;
			}
			if(hasAnimation)
			{
				AnimationSet as = new AnimationSet(true);
				TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
				ta.setDuration(350);
				as.addAnimation(ta);
				view.startAnimation(as);
			}
		}
	}

	/**
	 * Takes the module's result into m_bmp, posts it to the worker as a new history step (code 2),
	 * and returns to NONE. A card with no text stays open and asks for text instead.
	 */
	protected void OnOkBtn(Object params)
	{
		// Marks the page as edited even for outputs that change nothing.
		m_loseInquire = true;
		if(m_module != null)
		{
			switch(m_module)
			{
				case FRAME:
				case BRUSH:
				case MOSAIC:
				case GLASS:
					// These modules hand their finished bitmap in as params.
					m_bmp = (Bitmap)params;
					break;
				case CARD:		//卡片与装饰共用后面的输出流程，所以不用break
					// Reads as (text not empty) or (no card): a card with text or no card at all
					// proceeds, a chosen card without text reopens the dialog.
					if(m_text != null && m_text.length() > 0 || m_cardUri == 0)
					{
						String param = "beauty_camera01t" + m_cardUri;
						Credit.CreditIncome(param,PocoCamera.main,R.integer.积分_首次使用新素材);
					}
					else
					{
						OpenEditTextDlg(false);
						return;
					}
				case PENDANT:
					// The frame's resource and each pendant's resource are counted and credited
					// before the view renders its output.
					if(((BeautifyViewV3)m_view).m_frame != null)
					{
						Object obj = ((BeautifyViewV3)m_view).m_frame.m_ex;
						if(obj instanceof BaseRes)
						{
							TongJi2.AddCountById("" + ((BaseRes)obj).m_tjId);
							String param = "beauty_camera03t" + ((BaseRes)obj).m_id;
							Credit.CreditIncome(param,PocoCamera.main,R.integer.积分_首次使用新素材);
						}
					}
					if(((BeautifyViewV3)m_view).m_pendantArr != null)
					{
						int len = ((BeautifyViewV3)m_view).m_pendantArr.size();
						String param = "";
						for(int i = 0; i < len; i++)
						{
							Object obj = ((BeautifyViewV3)m_view).m_pendantArr.get(i).m_ex;
							if(obj instanceof BaseRes)
							{
								TongJi2.AddCountById("" + ((BaseRes)obj).m_tjId);
								param += "beauty_camera02t" + ((BaseRes)obj).m_id + ",";
							}
						}
						if(param != null && param.length() > 0) {
							// The pendant keys are joined with commas and the trailing comma is
							// cut, e.g. ids 12 and 30 give
							// "beauty_camera02t12,beauty_camera02t30".
							String incomeInfo = param.substring(0, param.length() - 1);
							Credit.CreditIncome(incomeInfo, PocoCamera.main,R.integer.积分_首次使用新素材);
						}
					}
					m_bmp = ((BeautifyViewV3)m_view).GetOutputBmp();
					((BeautifyViewV3)m_view).ReleaseMem();
					break;
				case CLIP:
					m_bmp = ((ClipView)m_view).GetClipBmp();
					((ClipView)m_view).ClearAll();
					break;
			}
			// Input stays off until UIHandler case 2 records the step.
			m_uiEnabled = false;
			AdvancedHandler.CmdMsg msgInfo = new AdvancedHandler.CmdMsg();
			msgInfo.m_thumb = m_bmp;
			Message msg = m_mainHandler.obtainMessage();
			msg.obj = msgInfo;
			msg.what = 2;
			m_mainHandler.sendMessage(msg);
		}
		// The module UI is torn down before the new bitmap is shown in the rebuilt preview.
		SetModuleUI(m_module, AdvancedModuleType.NONE, true);
		SetShowImg(m_bmp);
		UpdateView();
		m_module = AdvancedModuleType.NONE;
	}

	/**
	 * Leaves the module without keeping its work: the preview is rebuilt and shows the unchanged
	 * m_bmp, and history is untouched.
	 */
	protected void OnCancelBtn()
	{
		SetModuleUI(m_module, AdvancedModuleType.NONE, true);
		if(m_module != null)
		{
			switch(m_module)
			{
				case FRAME:
				case BRUSH:
				case MOSAIC:
				case GLASS:
				case PENDANT:
				case CARD:
				case CLIP:
					SetShowImg(m_bmp);
					UpdateView();
					break;
			}
		}
		m_module = AdvancedModuleType.NONE;
	}

	private BlessEditDialog m_editDlg;

	/**
	 * Opens a fresh text dialog. Submitting stores text and name and, with a card selected,
	 * re-renders it keeping the frame position; closing only dismisses.
	 */
	private void OpenEditTextDlg(boolean isOk)
	{
		if(m_editDlg != null)
		{
			m_editDlg.dismiss();
			m_editDlg = null;
		}
		m_editDlg = new BlessEditDialog(getContext(), R.style.dialog);
		m_editDlg.setOnLoginOkListener(new BlessEditDialog.EditCallback()
		{
			@Override
			public void onSubmit(String strText, String strNickName)
			{
				m_text = strText;
				m_name = strNickName;
				if(isOk)
				{
					SetModuleUI(m_module, AdvancedModuleType.NONE, false);
					m_module = AdvancedModuleType.NONE;
				}
				// Without a card the text is only stored for the next card chosen.
				if(m_cardUri != 0)
				{
					m_uiEnabled = false;
					SetWaitUI(true, "");
					CardRes info = CardResMgr.GetCard(m_cardUri);
					if(info != null)
					{
						SendFrameMsg(info, m_name, m_text, false);
					}
					else
					{
						// If the card cannot be found, input and the wait dialog are restored at
						// once.
						m_uiEnabled = true;
						SetWaitUI(false, "");
					}
				}
				// The listener is detached before dismissing so no further callbacks reach the
				// page.
				m_editDlg.setOnLoginOkListener(null);
				m_editDlg.dismiss();
				m_editDlg = null;
			}

			/**
			 * 用户关闭时 回调接口
			 */
			@Override
			public void onConfirm()
			{
				m_editDlg.setOnLoginOkListener(null);
				m_editDlg.dismiss();
				m_editDlg = null;
			}

		});
		// The dialog opens pre-filled with the current text.
		m_editDlg.setInputText(m_text);
		m_editDlg.show();
	}

	/**
	 * Shows or hides the top bar, optionally sliding it by its own height from or to above the
	 * screen over 350 ms.
	 */
	private void SetTopBarState(boolean isShow, boolean hasAnimation)
	{
		m_topBarFr.clearAnimation();
		int start, end;
		if(isShow)
		{
			m_topBarFr.setVisibility(View.VISIBLE);
			start = -1;
			end = 0;
		}
		else
		{
			m_topBarFr.setVisibility(View.GONE);
			start = 0;
			end = -1;
		}
		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_topBarFr.startAnimation(as);
		}
	}

	/**
	 * Moves the editing frame to the top (bars hidden) or below the top bar. The animation starts
	 * from the old position, so moving up starts topBarHeight lower and moving down starts
	 * topBarHeight higher.
	 */
	private void SetViewState(boolean isShow, boolean isTopLayout, boolean hasAnimation)
	{
		m_viewFr.clearAnimation();
		if(isShow)
		{
			m_viewFr.setVisibility(View.VISIBLE);
		}
		else
		{
			m_viewFr.setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		int start, end;
		if(isTopLayout)
		{
			fl.topMargin = 0;
			start = m_topBarHeight;
			end = 0;
		}
		else
		{
			fl.topMargin = m_topBarHeight;
			start = -m_topBarHeight;
			end = 0;
		}
		m_viewFr.setLayoutParams(fl);
		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(0, 0, start, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_viewFr.startAnimation(as);
		}
	}

	/**
	 * Shows or hides the tool button row with the same slide-from-below animation as the item box.
	 */
	private void SetBtnBarState(boolean isShow, boolean hasAnimation)
	{
		m_btnBarFr.clearAnimation();
		int start, end;
		if(isShow)
		{
			m_btnBarFr.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;
		}
		else
		{
			m_btnBarFr.setVisibility(View.GONE);
			start = 0;
			end = 1;
		}
		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_btnBarFr.startAnimation(as);
		}
	}

	/**
	 * Shows or hides the ok/cancel bar with the same slide-from-below animation.
	 */
	private void SetBottomBarState(boolean isShow, boolean hasAnimation)
	{
		m_bottomBarFr.clearAnimation();
		int start, end;
		if(isShow)
		{
			m_bottomBarFr.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;
		}
		else
		{
			m_bottomBarFr.setVisibility(View.GONE);
			start = 0;
			end = 1;
		}
		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			m_bottomBarFr.startAnimation(as);
		}
	}

	/**
	 * Clears the old module's UI, then builds the new one; NONE shows the banner logo and falls
	 * through to build the preview.
	 */
	private void UpdateUI(AdvancedModuleType oldPage, AdvancedModuleType dstPage)
	{
		if(oldPage != null)
		{
			ClearUI(oldPage);
		}
		if(dstPage != null)
		{
			switch(dstPage)
			{
				case PENDANT:
					InitPendantUI();
					return;
				case CARD:
					InitCardUI();
					return;
				case FRAME:
					InitFrameUI();
					return;
				case BRUSH:
					InitBrushUI();
					return;
				case CLIP:
					InitClipUI();
					return;
				case MOSAIC:
					InitMosaicUI();
					return;
				case GLASS:
					InitGlassUI();
					return;
				case NONE:
					if(m_resourceLogo != null)
					{
						m_resourceLogo.setVisibility(View.VISIBLE);
					}
				default:
					m_view = MakeModuleView(AdvancedModuleType.NONE);
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
					fl.gravity = Gravity.LEFT | Gravity.TOP;
					m_view.setLayoutParams(fl);
					m_viewFr.addView(m_view, 0);
					break;
			}
		}
	}

	/**
	 * Swaps module UIs, then lays out the bars for the target.
	 */
	protected void SetModuleUI(AdvancedModuleType oldSel, AdvancedModuleType dstSel, boolean hasAnimation)
	{
		UpdateUI(oldSel, dstSel);
		if(dstSel != null)
		{
			switch(dstSel)
			{
				// These modules keep the editing frame and use the ok/cancel bar.
				case PENDANT:
				case CARD:
				case CLIP:
					SetTopBarState(false, hasAnimation);
					SetBtnBarState(false, false);
					SetBottomBarState(true, false);
					SetViewState(true, true, hasAnimation);
					break;
				// These modules bring full-screen pages, so every bar and the frame are hidden.
				case FRAME:
				case BRUSH:
				case MOSAIC:
				case GLASS:
					SetTopBarState(false, false);
					SetBtnBarState(false, false);
					SetBottomBarState(false, false);
					SetViewState(false, true, false);
					break;
				// Back at NONE: top bar and tool row shown, ok/cancel hidden, frame below the top
				// bar.
				case NONE:
					SetTopBarState(true, hasAnimation);
					SetBtnBarState(true, false);
					SetBottomBarState(false, false);
					SetViewState(true, false, hasAnimation);
					break;
			}
		}
	}

	/**
	 * The str argument is not used; only the dialog's visibility changes.
	 */
	protected void SetWaitUI(boolean flag, String str)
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
	 * Creates the view for a module and wires its callbacks; everything not listed becomes the
	 * plain preview.
	 */
	protected View MakeModuleView(AdvancedModuleType type)
	{
		View out;
		switch(type)
		{
			case PENDANT:
				// Pendant view: 2 px larger than the frame, pendants capped at 0.95 scale, operate
				// mode 8.
				out = new BeautifyViewV3(getContext(), m_frW + 2, m_frH + 2);
				((BeautifyViewV3)out).def_pendant_max_scale = 0.95f;
				((BeautifyViewV3)out).def_flip_res = R.drawable.photofactory_pendant_flip;
				((BeautifyViewV3)out).def_delete_res = R.drawable.photofactory_pendant_delete;
				((BeautifyViewV3)out).def_rotation_res = R.drawable.photofactory_pendant_rotation;
				((BeautifyViewV3)out).InitData(m_ctrlInterface);
				((BeautifyViewV3)out).SetOperateMode(8);
				((BeautifyViewV3)out).CreateViewBuffer();
				break;
			case CARD:
				out = new BeautifyViewV3(getContext(), m_frW + 2, m_frH + 2);
				((BeautifyViewV3)out).InitData(m_ctrlInterface);
				((BeautifyViewV3)out).SetOperateMode(4);
				((BeautifyViewV3)out).CreateViewBuffer();
				break;
			case FRAME:
				out = new FramePage(getContext(), m_site.m_frameSite);
				((FramePage)out).SetCallback(m_frameCB);
				break;
			case CLIP:
				// The clip view gets the exact frame size and its callback, which builds no
				// images.
				MyClipView tempClip = new MyClipView((Activity)getContext(), m_frW, m_frH, m_ctrlInterface3);
				out = tempClip;
				break;
			case BRUSH:
				out = new BrushPage(getContext(), m_site.m_brushSite);
				((BrushPage)out).SetCallback(m_brushCB);
				break;
			case MOSAIC:
				out = new MosaicPage(getContext(), m_site.m_mosaicSite);
				((MosaicPage)out).setMyBtnOnClickListener(m_mosaicCB);
				break;
			case GLASS:
				out = new FilterPendantPage(getContext(), m_site.m_glassSite);
				((FilterPendantPage)out).setMyBtnOnClickListener(m_glassCB);
				break;
			// The preview uses no padding around the image.
			default:
				out = new SimplePreviewV2(getContext());
				((SimplePreviewV2)out).def_space_size = 0;
				break;
		}
		return out;
	}

	/**
	 * Clip callback that builds no images, returning null for both display and output.
	 */
	private ClipView.Callback m_ctrlInterface3 = new ClipView.Callback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return null;
		}
	};

	/**
	 * Callback for the pendant and card views; only pendant display images and pendant deletion
	 * are handled.
	 */
	BeautifyViewV3.ControlCallback m_ctrlInterface = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// Pendants are decoded to at most two thirds of the frame, e.g. a 1080x1600 frame
			// gives a 720x1066 bound.
			return Utils.DecodeImage(getContext(), ((DecorateRes)info).m_res, 0, -1, frW * 2 / 3, frH * 2 / 3);
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void SelectPendant(int index)
		{

		}

		@Override
		public void TouchImage(boolean isTouch)
		{

		}

		// Deletion only acts in the pendant module, removing the pendant through the view and
		// redrawing.
		@Override
		public void DeletePendant(ShapeEx pendant)
		{
			if(m_module == AdvancedModuleType.PENDANT && m_view != null)
			{
				((BeautifyViewV3)m_view).DelPendant();
				UpdateView();
			}
		}
	};

	/**
	 * Hands the bitmap to whichever module view is active; brush and frame pages also get the
	 * background bitmap, and the clip view gets the original input.
	 */
	protected void SetShowImg(Bitmap bmp)
	{
		if(m_view instanceof BeautifyViewV3)
		{
			((BeautifyViewV3)m_view).SetImg(null, bmp);
		}
		else if(m_view instanceof ClipView)
		{
			((ClipView)m_view).SetImg(m_orgInfo, bmp);
		}
		else if(m_view instanceof SimplePreviewV2)
		{
			((SimplePreviewV2)m_view).SetImage(bmp);
		}
		else if(m_view instanceof BrushPage)
		{
			((BrushPage)m_view).SetBmp(bmp, m_bkBmp);
		}
		else if(m_view instanceof MosaicPage)
		{
			((MosaicPage)m_view).setImageBmp(bmp);
		}
		else if(m_view instanceof FilterPendantPage)
		{
			((FilterPendantPage)m_view).setImageBmp(bmp);
		}
		else if(m_view instanceof FramePage)
		{
			((FramePage)m_view).SetBmp(bmp, m_bkBmp);
		}
	}

	/**
	 * Pendant and card views redraw through UpdateUI; other views are invalidated. m_view must be
	 * non-null.
	 */
	protected void UpdateView()
	{
		if(m_view instanceof BeautifyViewV3)
		{
			((BeautifyViewV3)m_view).UpdateUI();
		}
		else
		{
			m_view.invalidate();
		}
	}

	/**
	 * Fresh load: disables input, builds the preview, decodes the input and sends it to the worker
	 * with code 1. UIHandler case 1 records the first history path, re-enables input and opens
	 * m_firstModule.
	 */
	protected void MySetImages(HashMap<String, Object> params)
	{
		SetWaitUI(true, "载入图片中");
		m_uiEnabled = false;
		m_module = AdvancedModuleType.NONE;

		// Without "save_path" the earlier path is kept.
		Object obj = params.get("save_path");
		if(obj != null)
		{
			m_savePath = (String)obj;
		}
		obj = params.get("def_page");
		if(obj != null)
		{
			m_firstModule = AdvancedModuleType.GetType(((Integer)obj));
		}
		else
		{
			m_firstModule = AdvancedModuleType.NONE;
		}

		if(m_view != null)
		{
			m_viewFr.removeView(m_view);
		}
		// With no old module only the NONE preview is built and the bars are laid out.
		SetModuleUI(null, m_module, false);
		m_orgInfo = params.get("imgs");
		m_bmp = AdvancedHandler.MakeBmp(getContext(), m_orgInfo, DEF_IMG_SIZE, DEF_IMG_SIZE);
		if(m_bmp != null)
		{
			// DST_ATOP with white fills transparent pixels with white and keeps opaque ones, so
			// the image has no transparent areas.
			Canvas canvas = new Canvas(m_bmp);
			canvas.drawColor(0xffffffff, PorterDuff.Mode.DST_ATOP);
		}
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_bmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		SetShowImg(m_bmp);
		UpdateView();

		AdvancedHandler.InitMsg info = new AdvancedHandler.InitMsg();
		info.m_imgs = m_orgInfo;
		info.m_thumb = m_bmp;
		Message msg = m_mainHandler.obtainMessage();
		msg.what = 1;
		msg.obj = info;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Return path: decodes the current history entry instead of the input, opens "def_page" at
	 * once and enables input straight away, without posting to the worker.
	 */
	protected void MySetImages2(HashMap<String, Object> params)
	{
		m_orgInfo = params.get("imgs");
		// The local copy lets decoding use the history entry while the field keeps the caller's
		// input for the clip view.
		Object m_orgInfo = this.m_orgInfo;
		if(s_index >= 0 && s_index < s_storeData.size())
		{
			m_orgInfo = new RotationImg2[]{new RotationImg2(s_storeData.get(s_index), 0, 0)};
		}
		Object obj = params.get("save_path");
		if(obj != null)
		{
			m_savePath = (String)obj;
		}
		obj = params.get("def_page");
		if(obj != null)
		{
			m_module = AdvancedModuleType.GetType(((Integer)obj));
		}
		else
		{
			m_module = AdvancedModuleType.NONE;
		}

		if(m_view != null)
		{
			m_viewFr.removeView(m_view);
		}
		SetModuleUI(null, m_module, false);
		m_bmp = AdvancedHandler.MakeBmp(getContext(), m_orgInfo, DEF_IMG_SIZE, DEF_IMG_SIZE);
		if(m_bmp != null)
		{
			Canvas canvas = new Canvas(m_bmp);
			canvas.drawColor(0xffffffff, PorterDuff.Mode.DST_ATOP);
		}
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_bmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
		if(m_bkBmp != null)
		{
			this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		}
		SetShowImg(m_bmp);
		UpdateView();
		UpdateUndoRedoBtnState();
		m_uiEnabled = true;
	}

	/**
	 * Clears history. Cache files already listed stay on disk because only the list is cleared.
	 */
	public static void ResetData()
	{
		s_index = -1;
		s_storeData.clear();
	}

	/**
	 * Mosaic and glass buttons are not affected by this mode.
	 */
	public void SetMode(boolean isLocal)
	{
		m_mode = isLocal;
		if(m_mode)
		{
			m_clipBtn.setVisibility(View.GONE);
			m_frameBtn.setVisibility(View.GONE);
			m_pendantBtn.setVisibility(View.GONE);
			m_brushBtn.setVisibility(View.GONE);
			m_cardBtn.setVisibility(View.GONE);
			if(m_textBtn != null)
			{
				m_textBtn.setVisibility(View.GONE);
			}
		}
		else
		{
			m_clipBtn.setVisibility(View.VISIBLE);
			m_frameBtn.setVisibility(View.VISIBLE);
			m_pendantBtn.setVisibility(View.VISIBLE);
			m_brushBtn.setVisibility(View.VISIBLE);
			m_cardBtn.setVisibility(View.VISIBLE);
			if(m_textBtn != null)
			{
				m_textBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Jumps to a module and item from outside. A different module is cancelled and the target
	 * opened; the current module only applies the item.
	 */
	public void setSelect(int type, int uri)
	{
		m_firstModule = AdvancedModuleType.GetType(type);
		m_defUri = uri;

		if (m_module != m_firstModule)
		{
			//到了首选页面后，在onclick里面操作子项
			OnCancelBtn();
			setFirstModuleAndUri(m_firstModule);
			m_firstModule = AdvancedModuleType.NONE;
		} else {
			//直接进行子项操作

			setFirstSelectUri(m_firstModule);
		}
	}


	/**
	 * Opens a module by simulating its button click, then passes m_defUri to the new view. Because
	 * the click is ignored while m_uiEnabled is false, this only works with input on.
	 */
	private void setFirstModuleAndUri(AdvancedModuleType module)
	{
		switch(module)
		{
			case CLIP:
				m_btnListener.onClick(m_clipBtn);
				break;
			case FRAME:
				m_btnListener.onClick(m_frameBtn);
				if(m_defUri != -1)
				{
					((FramePage)m_view).SetSelUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case CARD:
				m_btnListener.onClick(m_cardBtn);
				// A card uri missing from m_card falls back to no card.
				if(m_defUri != -1 && m_card != null)
				{
					int count = m_card.size();
					FastDynamicListV2.ItemInfo info = null;
					int index = -1;
					for(int i = 0; i < count; i++)
					{
						if(m_card.get(i).m_uri == m_defUri )
						{
							info = m_card.get(i);
							index = i;
							break;
						}
					}

					if(info != null && index >= 0)
					{
						m_listCallback.OnItemClick((FastDynamicListV2)m_cardList.m_view, info, index);
					}
					else
					{
						SetSelItemByUri(0);
					}
				}
				else
				{
					SetSelItemByUri(0);
				}
				m_defUri = -1;
				break;
			case TEXT:
				m_btnListener.onClick(m_textBtn);
				break;
			case PENDANT:
				m_btnListener.onClick(m_pendantBtn);
				break;
			case BRUSH:
				m_btnListener.onClick(m_brushBtn);
				if(m_defUri != -1)
				{
					((BrushPage)m_view).SetSelUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case MOSAIC:
				m_btnListener.onClick(m_mosaicBtn);
				if(m_defUri != -1)
				{
					((MosaicPage)m_view).SetDefUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case GLASS:
				m_btnListener.onClick(m_glassBtn);
				if(m_defUri != -1)
				{
					((FilterPendantPage)m_view).SetDefUri(m_defUri);
				}
				m_defUri = -1;
				break;
		}
	}

	/**
	 * Applies m_defUri inside an already-open module; it is always reset to -1 afterwards.
	 */
	private void setFirstSelectUri(AdvancedModuleType module)
	{
		switch(module)
		{
			case PENDANT:

				if(temp_decorate_data != null && temp_decorate_data.size() > 1)
				{
					if(m_defUri != -1)
					{
						int selClassIndex = BaseResMgr.HasItem(temp_decorate_data, m_defUri);
						if (selClassIndex >= 0)
						{
							m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(selClassIndex), selClassIndex);
						}else {
							if (mRecommendDecorate != null && mRecommendDecorate.m_id == mPendantItemViews.get(0).m_uri)
							{
								m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(2), 2);
							} else {
								m_pendantListCallbackNew.onItemClick(mPendantItemViews.get(1), 1);
							}
						}
					}
					m_defUri = -1;
				}
				break;
			case CARD:
				if(m_defUri != -1)
				{
					int count = m_card.size();
					FastDynamicListV2.ItemInfo info = null;
					int index = -1;
					for(int i = 0; i < count; i++)
					{
						if(m_card.get(i).m_uri == m_defUri )
						{
							info = m_card.get(i);
							index = i;
							break;
						}
					}

					if(info != null && index >= 0)
					{
						m_listCallback.OnItemClick((FastDynamicListV2)m_cardList.m_view, info, index);
					}
				}
				m_defUri = -1;
				break;
			case FRAME:
				if(m_defUri != -1)
				{
					((FramePage)m_view).SetSelUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case BRUSH:
				if(m_defUri != -1)
				{
					((BrushPage)m_view).SetSelUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case MOSAIC:
				if(m_defUri != -1)
				{
					((MosaicPage)m_view).SetDefUri(m_defUri);
				}
				m_defUri = -1;
				break;
			case GLASS:
				if(m_defUri != -1)
				{
					((FilterPendantPage)m_view).SetDefUri(m_defUri);
				}
				m_defUri = -1;
				break;
		}
	}

	/**
	 * Entry point for page data. The site's stored params are merged over the caller's and then
	 * cleared, so a stored is_back applies only once.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		HashMap<String, Object> myParams = (HashMap<String, Object>)params.clone();
		myParams.putAll(m_site.m_myParams);
		m_site.m_myParams.clear();
		Object v = myParams.get("imgs");
		// "imgs" is required; without it the page throws.
		if(v == null)
		{
			RuntimeException e = new RuntimeException("MyLog--Input params is null!");
			throw e;
		}

		v = myParams.get("sel_uri");
		if(v != null)
		{
			m_defUri = (Integer)v;
		}

		// is_back true reuses the history; anything else starts a new history from the input.
		Object v1 = myParams.get("is_back");
		if(v1 != null && (Boolean)v1)
		{
			MySetImages2(myParams);
		}
		else
		{
			ResetData();
			v1 = myParams.get("imgs");
			// Every RotationImg2 path must name an existing file and the array must be non-empty,
			// otherwise a RuntimeException is thrown.
			if(v1 instanceof RotationImg2[])
			{
				int len = ((RotationImg2[])v1).length;
				if(len > 0)
				{
					for(int i = 0; i < len; i++)
					{
						RotationImg2 temp = ((RotationImg2[])v1)[i];
						if(temp.m_img == null || !(new File((String)temp.m_img)).exists())
						{
							RuntimeException e = new RuntimeException("MyLog--Input path is null!");
							throw e;
						}
					}
				}
				else
				{
					RuntimeException e = new RuntimeException("MyLog--Input path num is 0!");
					throw e;
				}
				// The array is cloned before use, so later changes in this page do not touch the
				// caller's array.
				myParams.put("imgs", AdvancedResMgr.CloneRotationImgArr((RotationImg2[])v1));
			}
			MySetImages(myParams);
		}
	}

	/**
	 * Mosaic, glass and frame pages handle back themselves; any other state goes through the back
	 * button logic.
	 */
	@Override
	public void onBack()
	{
		if(m_module == AdvancedModuleType.MOSAIC)
		{
			if(m_view != null)
			{
				((MosaicPage)m_view).onBack();
			}
		}
		else if(m_module == AdvancedModuleType.GLASS)
		{
			if(m_view != null)
			{
				((FilterPendantPage)m_view).onBack();
			}
		}
		else if(m_module == AdvancedModuleType.FRAME)
		{
			if(m_view != null)
			{
				((FramePage)m_view).onBack();
			}
		}
		else
		{
			m_btnListener.onClick(m_backBtn);
		}
	}

	/**
	 * Tears down the page: stops the worker thread, closes dialogs, toasts, lists, module views,
	 * banners and popups, recycles the background and detaches from the downloader.
	 */
	@Override
	public void onClose()
	{
		m_uiEnabled = false;
		// Quitting the thread stops further worker messages from being handled.
		if(m_imageThread != null)
		{
			m_imageThread.quit();
			m_imageThread = null;
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_maxTip != null)
		{
			m_maxTip.cancel();
		}
		if(m_cardList != null)
		{
			m_cardList.ClearAll();
		}
		if(m_view != null)
		{
			if(m_view instanceof SimplePreviewV2)
			{
				((SimplePreviewV2)m_view).ClearAll();
			}
			else if(m_view instanceof MosaicPage)
			{
				((MosaicPage)m_view).onClose();
			}
			else if(m_view instanceof FilterPendantPage)
			{
				((FilterPendantPage)m_view).onClose();
			}
			else if(m_view instanceof FramePage)
			{
				((FramePage)m_view).onClose();
			}
		}
		if(m_viewFr != null)
		{
			m_viewFr.removeAllViews();
		}
		if(m_maxTip != null)
		{
			m_maxTip.cancel();
		}
		if(m_pendantBoxCtrl != null)
		{
			m_pendantBoxCtrl.ClearAll();
		}
		if(m_cardUnlock != null)
		{
			m_cardUnlock.ClearAll();
		}
		if(m_editDlg != null)
		{
			m_editDlg.setOnLoginOkListener(null);
			m_editDlg.dismiss();
			m_editDlg = null;
		}
		// The background is replaced with white before m_bkBmp is recycled, so the page never
		// draws a recycled bitmap.
		setBackgroundColor(0xffffffff);
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}
		if(m_banner1 != null)
		{
			m_banner1.ClearAll();
			m_banner1 = null;
		}
		if(m_banner3 != null)
		{
			m_banner3.ClearAll();
			m_banner3 = null;
		}
		if(m_popupView != null)
		{
			m_popupView.ClearAll();
			m_popupView = null;
		}
		if(PocoCamera.s_downloader != null)
		{
			PocoCamera.s_downloader.RemoveDownloadListener(m_downloadLst);
		}
		if(m_downloadPendantCB != null) m_downloadPendantCB.ClearAll();
		if(m_pocoEntry != null)
		{
			m_pocoEntry.ClearAll();
			m_pocoEntry = null;
		}
		StatService.onPageEnd(getContext(), TAG);
		super.onClose();
	}

	/**
	 * Runs on the looper of the thread that executed InitData and handles worker results. Code 1
	 * finishes loading, 2 records a history step and 64 applies a card render.
	 */
	protected class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(m_cmdEnabled)
			{
				switch(msg.what)
				{
					case 1:
					{
						AdvancedHandler.InitMsg params = (AdvancedHandler.InitMsg)msg.obj;
						msg.obj = null;
						// Loading creates history entry 0 only if the worker produced a cache
						// path.
						if(params.m_tempPath != null)
						{
							s_index = 0;
							s_storeData.add(params.m_tempPath);
						}
						SetWaitUI(false, "");
						m_uiEnabled = true;
						// The first module is opened only after loading, so its button click is no
						// longer blocked by m_uiEnabled.
						if(m_module != m_firstModule)
						{
							setFirstModuleAndUri(m_firstModule);
						}
						if(m_module == AdvancedModuleType.NONE)
						{
							// The tips popup is created only at NONE, after dropping a recycled
							// one, and is kept only if CanShow allows it.
							if(m_popupView != null && m_popupView.IsRecycle())
							{
								m_popupView = null;
							}
							if(m_popupView == null){
								m_popupView = new PopupMgr("decoration_tips_popup", true, new PopupMgr.Callback()
								{
									@Override
									public void OnClose(){}

									@Override
									public void OnCloseBtn(){}

									@Override
									public void OnBtn(){}

									@Override
									public void OnJump(PopupMgr view, BannerRes res){
										if(m_uiEnabled)
										{
												if(res != null)
												{
													BannerCore3.ExecuteCommand(getContext(), res.m_cmdStr, m_site.m_cmdProc);
												}

										}
									}
								});

								if(m_popupView.CanShow())
								{
									m_popupView.Create();
									m_popupView.Show(AdvancedPage.this);
								}
								else
								{
									m_popupView.ClearAll();
									m_popupView = null;
								}
							}


						}
						break;
					}
					case 2:
					{
						AdvancedHandler.CmdMsg params = (AdvancedHandler.CmdMsg)msg.obj;
						msg.obj = null;
						// A new step cuts off any redo branch, deleting those files. Example:
						// entries [a,b,c] with s_index 0 becomes s_index 1, c and b are removed,
						// and the new path is appended, giving [a,new].
						s_index++;
						for(; s_index >= 0 && s_index < s_storeData.size(); )
						{
							File file = new File(s_storeData.remove(s_storeData.size() - 1));
							if(file != null)
							{
								file.delete();
							}
						}
						s_storeData.add(params.m_tempPath);
						UpdateUndoRedoBtnState();
						m_uiEnabled = true;
						break;
					}
					case 64:
					{
						AdvancedHandler.FrameMsg params = (AdvancedHandler.FrameMsg)msg.obj;
						msg.obj = null;
						if(params.m_frameInfo != null && m_view instanceof BeautifyViewV3)
						{
							// Only a new card selection resets the frame position; edited text
							// keeps it through SetFrame3.
							if(params.m_resetPos)
							{
								((BeautifyViewV3)m_view).SetFrame(params.m_frameInfo, params.m_fThumb);
							}
							else
							{
								((BeautifyViewV3)m_view).SetFrame3(params.m_frameInfo, params.m_fThumb);
							}
							UpdateUI2Frame(params.m_frameInfo, params.m_fThumb);
						}
						UpdateView();
						SetWaitUI(false, "");
						m_uiEnabled = true;
						break;
					}
				}
			}
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// A result carrying a "pic" path that copies successfully becomes a new history step. Any
		// other result goes to the base class.
		if(requestCode == 4096)
		{
			if(data != null)
			{
				String bmpPath = data.getStringExtra("pic");
				if(bmpPath != null)
				{
					// The returned picture is copied into a cache path so history owns its own
					// file, which it deletes when the branch is cut off.
					String tempPath = FileCacheMgr.GetLinePath();
					try
					{
						tempPath = copyFileTo(bmpPath, tempPath);
					}
					catch(Exception e)
					{
						tempPath = null;
					}
					if(tempPath == null)
					{
						// A failed copy still reports the result as handled, and history is left
						// unchanged.
						return true;
					}

					// Same branch cut as UIHandler case 2, then the new file is decoded and shown.
					s_index++;
					for(; s_index >= 0 && s_index < s_storeData.size(); )
					{
						File file = new File(s_storeData.remove(s_storeData.size() - 1));
						if(file != null)
						{
							file.delete();
						}
					}
					s_storeData.add(tempPath);

					if(m_bmp != null)
					{
						m_bmp.recycle();
						m_bmp = null;
					}
					m_bmp = Utils.DecodeImage(getContext(), s_storeData.get(s_index), 0, -1, -1, -1);
					SetShowImg(m_bmp);
					UpdateView();
					UpdateUndoRedoBtnState();
					return true;
				}
			}
		}

		return super.onActivityResult_2(requestCode, resultCode, data);
	}

	/**
	 * Copies src to dst in 10 KB chunks, creating dst's parent directory when needed. Returns dst,
	 * or null when either path is null, src is missing or the directory cannot be made; stream
	 * errors propagate.
	 */
	public static String copyFileTo(String src, String dst) throws Exception
	{
		if(src != null && dst != null)
		{
			File fsrc = new File(src);
			if(fsrc.exists())
			{
				// Only the part before the last '/' is treated as a directory; a path without '/'
				// is written as given.
				int index = dst.lastIndexOf('/');
				if(index != -1)
				{
					File dir = new File(dst.substring(0, index));
					if(!dir.exists())
					{
						if(!dir.mkdirs())
						{
							dst = null;
							return dst;
						}
					}
				}
				FileInputStream fis = new FileInputStream(fsrc);
				try
				{
					FileOutputStream fos = new FileOutputStream(dst);
					try
					{
						byte[] buffer = new byte[10240];
						int size = 0;
						while((size = fis.read(buffer, 0, buffer.length)) != -1)
						{
							fos.write(buffer, 0, size);
						}
					}
					finally
					{
						fos.close();
					}
				}
				finally
				{
					fis.close();
				}
				return dst;
			}
		}
		dst = null;
		return dst;
	}

	/**
	 * Routes mosaic results to OnOkBtn and cancels to OnCancelBtn, ignoring both while input is
	 * disabled.
	 */
	protected MosaicPage.MyBtnOnClickListener m_mosaicCB = new MosaicPage.MyBtnOnClickListener()
	{
		@Override
		public void onCancel()
		{
			if(m_uiEnabled)
			{
				OnCancelBtn();
			}
		}

		@Override
		public void onComplete(Bitmap pImage)
		{
			if(m_uiEnabled)
			{
				OnOkBtn(pImage);
			}
		}
	};

	/**
	 * Same routing as the mosaic callback, for the glass page.
	 */
	protected FilterPendantPage.MyBtnOnClickListener m_glassCB = new FilterPendantPage.MyBtnOnClickListener()
	{
		@Override
		public void onCancel()
		{
			if(m_uiEnabled)
			{
				OnCancelBtn();
			}
		}

		@Override
		public void onComplete(Bitmap pImage)
		{
			if(m_uiEnabled)
			{
				OnOkBtn(pImage);
			}
		}
	};

	/**
	 * Same routing for the brush page.
	 */
	protected BrushPage.Callback m_brushCB = new BrushPage.Callback()
	{

		@Override
		public void OnOk(Bitmap bitmap)
		{
			if(m_uiEnabled)
			{
				OnOkBtn(bitmap);
			}
		}

		@Override
		public void OnCancel()
		{
			if(m_uiEnabled)
			{
				OnCancelBtn();
			}
		}
	};

	/**
	 * Same routing for the frame page.
	 */
	protected FramePage.Callback m_frameCB = new FramePage.Callback()
	{
		@Override
		public void OnOk(Bitmap bitmap)
		{
			if(m_uiEnabled)
			{
				OnOkBtn(bitmap);
			}
		}

		@Override
		public void OnCancel()
		{
			if(m_uiEnabled)
			{
				OnCancelBtn();
			}
		}
	};
}
