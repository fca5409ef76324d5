package cn.garmevio.beautify;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.UndoCtrl;
import cn.garmevio.credits.Credit;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.WaitAnimDialog;

import com.baidu.mobstat.StatService;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.SendWXAPI;

/**
 * Static, so the edit state outlives any one page instance. The colour id is read back from the
 * "bty_color_id" tag, which OnSave writes, only when the last-save-colour setting is on; otherwise
 * GetDefColor gets null.
 */
public class BeautifyPage extends IPage
{
	//<editor-fold desc="BeautifyPage">
	// Current color-filter state.
	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;
	public static int s_filterUri = 0;
	public static SparseIntArray s_filterAlphaMap = new SparseIntArray();
	// Face-detection / local editing state.
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	public static boolean s_hasBlur = false;
	public static boolean s_hasDark = false;
	public static ArrayList<PointData> s_acneDatas = new ArrayList<>();
	public static ArrayList<LineData> s_slimDatas = new ArrayList<>();
	public static ArrayList<LineData> s_slimToolDatas = new ArrayList<>();
	public static ArrayList<BeautifyView.MakeupShape> s_pendantDatas = new ArrayList<>();

	/**
	 * Alpha lookup order: a value saved in s_filterAlphaMap, then the item's m_ex if it is an
	 * Integer in 0..100, else 100.
	 */
	private int GetFilterAlpha(int uri)
	{
		int out = 100;
		if(s_filterAlphaMap != null)
		{
			// -1 marks "no saved value"; any saved value of 0 or more wins, including 0.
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
							// An out-of-range default is replaced by 100, not clamped; for
							// example, 150 becomes 100.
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

	protected AlertDialog m_backHintDlg;
	protected WaitAnimDialog m_waitDlg;
	protected BeautifyView2 m_view;
	protected LinearLayout m_faceTypeList;
	protected TextView m_faceName;
	protected ImageView m_chooseState;
	protected TextView m_guaziBtn;
	protected TextView m_zhuiziBtn;
	protected TextView m_edanBtn;
	protected FrameLayout m_replaceBar;
	protected FrameLayout m_viewFr;
	protected SimpleBtnListV3 m_colorClassBtnList;
	protected FastHSV100 m_asetList;
	protected MyFastHSV m_filterList;
	protected SimpleBtnListV3 m_shapeClassBtnList;
	protected int m_aSetSelUri;
	protected FastHSV m_replaceList;
	public AbsDownloadMgr.DownloadListener m_downloadLst;
	// Undo/redo controller.
	protected UndoCtrl m_undoCtrl;
	protected ImageView m_checkBtn;
	protected RecomDisplayMgr m_recomView;
	protected PopupMgr m_popupView;
	protected FullScreenDlg m_noFaceHelpFr;
	protected AsetUnlock m_asetUnlock;
	protected Toast m_unlockTip;
	private FrameLayout m_adAllFr;
	private ImageView m_adView;
	protected Toast m_makeupNullTip;
	protected int m_myTime;
	protected ImageView m_partMakeupTip;
	protected Bitmap m_bkBmp;
	protected boolean m_uiEnabled;
	protected int DEF_IMG_SIZE;
	protected FullScreenDlg m_slimmingHelpDlg;
	protected Toast m_acneHelp;
	protected AnimationDialog m_ad55AnimDlg;
	protected HandlerThread m_imageThread;
	protected BeautifyHandler2 m_mainHandler;

	protected Bitmap m_orgThumb;
	protected ArrayList<FastDynamicListV2.ItemInfo> m_filterDatas = new ArrayList<>();

	/**
	 * Type 1 carries the full state (colour, slimming, acne, face data, filter). The shape and
	 * makeup commands carry progressively less.
	 */
	private void SendColorMsg()
	{
		BeautifyHandler2.CmdMsg cmd = new BeautifyHandler2.CmdMsg();
		cmd.m_type = 1;
		// Each queued command gets a fresh, increasing stamp from m_myTime.
		cmd.m_time = ++m_myTime;
		cmd.m_orgBmp = m_orgThumb;
		cmd.m_colorUri = s_colorUri;

		cmd.m_colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
		cmd.m_lightValue = s_lightValue;
		cmd.m_blurValue = s_blurValue;
		cmd.m_hueValue = s_hueValue;
		// The slim and acne lists are passed by reference, so later edits to them are visible to a
		// queued command.
		cmd.m_slimDatas = s_slimDatas;
		cmd.m_slimToolDatas = s_slimToolDatas;
		cmd.m_acneDatas = s_acneDatas;

		// Face data is cloned, so edits made after queuing do not change this command.
		cmd.m_faceLocalData = s_faceLocalData.Clone();
		cmd.m_hasBlur = s_hasBlur;
		cmd.m_hasDark = s_hasDark;

		cmd.m_filterUri = s_filterUri;
		cmd.m_filterAlpha =  GetFilterAlpha(s_filterUri);

		// The command goes into the handler's queue first; the what=8 message only signals that
		// something is queued.
		m_mainHandler.m_queue.AddItem(cmd);

		Message msg = m_mainHandler.obtainMessage();
		msg.what = 8;
		m_mainHandler.sendMessage(msg);
	}

	/**
	 * Type 2 omits the colour fields.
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
	 * Type 4 omits the colour, slimming and acne fields.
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

	/**
	 * A filter change sends the same type 4 command as makeup.
	 */
	private void SendFilterMsg()
	{
		SendMakeupMsg();
	}

	private void UpdateUI()
	{
		SetWaitUI(false, "");

		if(m_view != null)
		{
			m_view.UpdateUI();
		}
	}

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

	protected void OnSave()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.美颜_保存);
		// -14 is excluded from the first-use credit.
		if(m_aSetSelUri != -14)
		{
			String param = "beauty_camera05t" + m_aSetSelUri;
			Credit.CreditIncome(param, PocoCamera.main, R.integer.积分_首次使用新素材);
		}

		filter.deleteAllCacheFilterFile();

		// Light, blur and hue are stored only for colour 8329.
		if(s_colorUri == 8329)
		{
			TagMgr.SetTagValue(getContext(), "bty_color_light", Integer.toString(s_lightValue));
			TagMgr.SetTagValue(getContext(), "bty_color_blur", Integer.toString(s_blurValue));
			TagMgr.SetTagValue(getContext(), "bty_color_hue", Integer.toString(s_hueValue));
		}

		if(SettingInfoMgr.GetSettingInfo(getContext()).GetLastSaveColor())
		{
			TagMgr.SetTagValue(getContext(), "bty_color_id", Integer.toString(s_colorUri));
			TagMgr.SetTagValue(getContext(), "bty_color_alpha", Integer.toString(s_colorAlphaMap.get(s_colorUri, 100)));
		}

		if(m_view != null)
		{
			m_uiEnabled = false;
			SetWaitUI(true, "正在保存...");

			// Pendants are kept as clones with m_bmp cleared, so s_pendantDatas holds shape data
			// only, without bitmaps.
			s_pendantDatas.clear();
			int len = m_view.m_otherMakeup.size();
			for(int i = 0; i < len; i++)
			{
				BeautifyView.MakeupShape temp = (BeautifyView.MakeupShape)m_view.m_otherMakeup.get(i).Clone();
				temp.m_bmp = null;
				s_pendantDatas.add(temp);
			}

			BeautifyHandler2.SaveMsg msgInfo = new BeautifyHandler2.SaveMsg();
			// The handler gets a clone of the view, so it saves a snapshot unaffected by further
			// edits.
			msgInfo.m_view = (BeautifyView)m_view.Clone();
			msgInfo.m_size = DEF_IMG_SIZE;
			msgInfo.m_ready = false;
			Message sendMsg = m_mainHandler.obtainMessage();
			sendMsg.obj = msgInfo;
			sendMsg.what = 4;
			m_mainHandler.sendMessage(sendMsg);
		}
	}

	private void showAdView(int uri)
	{
		int res = -1;
		// Each drawable is reached by two uris. An unknown uri leaves the ad frame as it was.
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

	private void OpenFaceTypeList()
	{
		// All three buttons are greyed first, then only the current face type is highlighted.
		// Other types leave all three grey.
		SetViewState(m_faceTypeList, true, true, 1);
		m_chooseState.setImageResource(R.drawable.beautify_face_choose_over);
		m_guaziBtn.setTextColor(0xff8c8c8c);
		m_zhuiziBtn.setTextColor(0xff8c8c8c);
		m_edanBtn.setTextColor(0xff8c8c8c);

		// m_faceIndex must be a valid index into m_faceType_multi.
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

	private void CloseFaceTypeList()
	{
		// Sets the "bty_fsftl" tag each time the list is closed.
		TagMgr.SetTag(getContext(), "bty_fsftl");

		SetViewState(m_faceTypeList, false, false, 0);
		m_chooseState.setImageResource(R.drawable.beautify_face_choose_out);

		// For types other than 101, 102 and 104 the shown name is left unchanged.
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

	@Override
	public void onClose()
	{
		m_uiEnabled = false;
		// Assumes m_imageThread is non-null; a second onClose would fail here.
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
			// Removed from the layout before ClearAll, then dropped so nothing uses a cleared
			// list.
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
			// Dialogs are dismissed and dropped here, whereas SetWaitUI only hides m_waitDlg so it
			// can be shown again.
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

		SendWXAPI.removeAllListener();

		if(PocoCamera.s_downloader != null)
		{
			// Without this, the shared downloader keeps calling back into a closed page.
			PocoCamera.s_downloader.RemoveDownloadListener(m_downloadLst);
		}

		StatService.onPageEnd(getContext(), "美颜");
	}

	/**
	 * Setters are called only when the state actually changes. A null or empty list turns that
	 * button off.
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
				// hide keeps the dialog for reuse.
				m_waitDlg.hide();
			}
		}
	}

	/**
	 * Returns the index of the first item with a matching uri, or -1 if there is none; datas must
	 * not be null.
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
	//</editor-fold>
}
