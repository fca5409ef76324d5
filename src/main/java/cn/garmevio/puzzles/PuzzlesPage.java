/*
 * Hosts the puzzle (collage) screen: it checks the incoming photo list, blurs the first photo into
 * the page background, and puts either a PolygonPage or a FreedomPage editor into a frame above a
 * bottom bar of cancel, save and tab buttons. The static s_classSel records which editor is chosen
 * and outlives the page, so the next page opens on the same tab. Tab taps and SetData both go
 * through SetSelPageUI and then SetSelPage, which swaps the editor only when the old one agrees to
 * clear. Saving goes from the save button to the editor's SaveImage, then back through m_cb to the
 * site's OnSave.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrivex.common.photopicker.ImageStore;
import cn.garmevio.advanced.PocoEntry;
import cn.garmevio.banner.BannerCore3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.GridBtnList;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.puzzles.site.PuzzlesPageSite;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class PuzzlesPage extends IPage
{
	private static final String TAG = "拼图";
	/**
	 * Recomputed by InitData each time a page is built. The bottom height sizes the button bar and
	 * its buttons, and it pads the bottom of the editor frame.
	 */
	public static int s_topBarHeight;
	public static int s_bottomBarHeight;
	/**
	 * Editor selection shared by every instance: 16385 goes with tab 0 and PolygonPage, 16386 with
	 * tab 1 and FreedomPage, and 16392 also builds PolygonPage.
	 */
	public static int s_classSel = 16385;
	private BasePage m_view;
	private FrameLayout m_viewFr;
	private FrameLayout m_btnFr;
	private ImageView m_cancelBtn;
	private ImageView m_saveBtn;
	private GridBtnList m_btns;
	public boolean m_isFirstPolygon = true;
	public Bitmap m_bkBmp;
	private JaneEntry m_janeEntry;
	private ImageView m_janeNewFlag;

	protected PuzzlesPageSite m_site;
	protected PopupMgr m_popupView;

	/**
	 * InitData must run before InitUI, because the layout in InitUI reads the bar heights and
	 * screen width that ShareData.InitData prepares.
	 */
	public PuzzlesPage(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (PuzzlesPageSite)site;

		InitData();
		InitUI();
		StatService.onPageStart(getContext(), TAG);
	}

	/**
	 * Target output size from SysConfig, passed to the editor's SaveImage when the save button is
	 * pressed.
	 */
	private int DEF_IMG_SIZE;

	private void InitData()
	{
		ShareData.InitData((Activity)getContext());
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());
		s_topBarHeight = 0;
		s_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
	}

	/**
	 * Photos and their rotation and flip, as given to SetData. They are passed to each new editor,
	 * turned back into image-store entries on exit, and sent to the simple-puzzle app.
	 */
	private RotationImg2[] m_orgInfos;

	private void InitUI()
	{
		//修改view最初显示的图片解析格式
		BitmapFactory.Options optsL = new BitmapFactory.Options();
		optsL.inPreferredConfig = Bitmap.Config.RGB_565;
		optsL.inDither = true; //最初的时候，为true

		BitmapFactory.Options optsH = new BitmapFactory.Options();
		optsH.inPreferredConfig = Bitmap.Config.ARGB_8888;
		optsL.inDither = true; //最初的时候，为true

		//拼图界面的背景颜色
		setBackgroundColor(0xffedede9);
		//编辑区域，放在底层
		m_viewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams viewFrLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_viewFr.setLayoutParams(viewFrLp);
		// The bottom padding keeps the editor from drawing under the button bar, which is added
		// afterwards on top of it.
		m_viewFr.setPadding(0, s_topBarHeight, 0, s_bottomBarHeight);
		this.addView(m_viewFr, 0);
		//用于放置按钮的frame
		m_btnFr = new FrameLayout(getContext());
		m_btnFr.setBackgroundResource(R.drawable.framework_bottom_bar_bk_out);
		FrameLayout.LayoutParams btnFrLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s_bottomBarHeight);
		btnFrLp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_btnFr.setLayoutParams(btnFrLp);
		this.addView(m_btnFr);
		////////////////////添加按钮///////////////////////
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER);
		FrameLayout.LayoutParams cancelLp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), s_bottomBarHeight);
		cancelLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_cancelBtn.setLayoutParams(cancelLp);
		m_btnFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		//确定按钮
		m_saveBtn = new ImageView(getContext());
		m_saveBtn.setImageResource(R.drawable.framework_ok_btn);
		m_saveBtn.setScaleType(ImageView.ScaleType.CENTER);
		FrameLayout.LayoutParams saveLp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), s_bottomBarHeight);
		saveLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		m_saveBtn.setLayoutParams(saveLp);
		m_btnFr.addView(m_saveBtn);
		m_saveBtn.setOnClickListener(m_btnListener);
		//选择拼图模板布局，“模板拼图”和“自由拼图”
		m_btns = new GridBtnList(getContext());
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("模板拼图");
		titles.add("自由拼图");
		// The third tab is offered only when JaneEntry has image resources. Its "new" badge is
		// created only while the tag check returns true, and tapping that tab sets the tag.
		if(JaneEntry.s_img_res != null)
		{
			titles.add("　简拼　");
			if(TagMgr.CheckTag(getContext(), "puzzles_jane_new_flag"))
			{
				m_janeNewFlag = new ImageView(getContext());
				m_janeNewFlag.setImageResource(R.drawable.savepage_new);
			}
		}
		m_btns.SetData(titles, m_myBtnListCB);
		// Any other stored value, including 16392, leaves the tab list unselected and the button
		// list at its constructor width until SetData runs.
		if(s_classSel == 16386)
		{
			m_btns.SetSelect(1);
			SetButtomBarStyle(true);
		}
		else if(s_classSel == 16385)
		{
			m_btns.SetSelect(0);
			SetButtomBarStyle(false);
		}
		FrameLayout.LayoutParams btnsLp = new FrameLayout.LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(200), s_bottomBarHeight);
		btnsLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		m_btns.setLayoutParams(btnsLp);
		m_btnFr.addView(m_btns);
		if(m_janeNewFlag != null)
		{
			m_btnFr.addView(m_janeNewFlag);
		}
		SetJaneNewLayout(View.VISIBLE);

		//提示弹窗
		if(m_popupView != null && m_popupView.IsRecycle())
		{
			m_popupView = null;
		}
		if(m_popupView == null)
		{
			m_popupView = new PopupMgr("puzzle_tips_popup", true, new PopupMgr.Callback()
			{
				@Override
				public void OnCloseBtn()
				{

				}

				@Override
				public void OnClose()
				{

				}

				@Override
				public void OnBtn()
				{

				}

				@Override
				public void OnJump(PopupMgr view, BannerRes res)
				{
					// A banner command from the popup runs only while the editor's UI is enabled
					// and a resource came with the jump.
					if(m_view.m_uiEnabled && res != null)
					{
						BannerCore3.ExecuteCommand(getContext(), res.m_cmdStr, m_site.m_cmdProc);
					}
				}
			});
			if(m_popupView.CanShow())
			{
				m_popupView.Create();
				m_popupView.Show(this);
			}
			else
			{
				m_popupView.ClearAll();
				m_popupView = null;
			}
		}
	}

	/**
	 * Converts rotation records back into image-store entries by scanning the whole store. A null
	 * array gives an empty result, and the output follows the store's order, not the input's.
	 */
	public static ImageStore.ImageInfo[] RotationImgArr2ImageInfoArr(Context context, RotationImg2[] arr)
	{
		String imgs = "";
		if(arr != null)
		{
			for(int i = 0; i < arr.length; i++)
			{
				// All paths are joined into one string, so a store entry matches when its path
				// appears anywhere in that string.
				imgs += arr[i].m_img;
			}
		}

		ArrayList<ImageStore.ImageInfo> selImgs = new ArrayList<ImageStore.ImageInfo>();
		ArrayList<ImageStore.ImageInfo> allImgs = ImageStore.getImages(context, (String)null, false);

		if(allImgs != null)
		{
			ImageStore.ImageInfo[] images = allImgs.toArray(new ImageStore.ImageInfo[allImgs.size()]);
			for(int i = 0; i < images.length; i++)
			{
				ImageStore.ImageInfo img = images[i];
				if(imgs.contains(img.image))
				{
					selImgs.add(img);
				}
			}
		}

		ImageStore.ImageInfo[] out = selImgs.toArray(new ImageStore.ImageInfo[selImgs.size()]);

		return out;
	}

	/**
	 * Handles tab taps. Tabs 0 and 1 switch editors only when the tab actually changes and an
	 * editor exists with its UI enabled, so taps before SetData do nothing. Tab 2 opens the
	 * simple-puzzle entry without touching s_classSel.
	 */
	private GridBtnList.Callback m_myBtnListCB = new GridBtnList.Callback()
	{
		@Override
		public void Select(int index)
		{
			switch(index)
			{
				case 0:
					// Both action buttons are shown again before the switch, in case the current
					// editor hid them.
					if(s_classSel != 16385 && m_view != null && m_view.m_uiEnabled)
					{
						SetCancelBtnVisibility(View.VISIBLE);
						SetSaveBtnVisibility(View.VISIBLE);
						s_classSel = 16385;
						SetSelPageUI(s_classSel);
						SetSelPage(s_classSel);
					}
					break;
				case 1:
					if(s_classSel != 16386 && m_view != null && m_view.m_uiEnabled)
					{
						SetCancelBtnVisibility(View.VISIBLE);
						SetSaveBtnVisibility(View.VISIBLE);
						s_classSel = 16386;
						SetSelPageUI(s_classSel);
						SetSelPage(s_classSel);
					}
					break;
				case 2:
					if(m_janeNewFlag != null)
					{
						TagMgr.SetTag(getContext(), "puzzles_jane_new_flag");
						m_btnFr.removeView(m_janeNewFlag);
						m_janeNewFlag = null;
					}
					// The app is launched straight away only when its state is 0 and the dialog
					// tag check returns false. Otherwise the dialog is created once, kept for
					// reuse, and shown over this page.
					if((JaneEntry.GetAppState((Activity)getContext()) == 0 && !TagMgr.CheckTag(getContext(), "puzzles_jane_dlg_need_show")))
					{
						m_janeEntryCallback.OnBtn();
					}
					else
					{
						if(m_janeEntry == null)
						{
							m_janeEntry = new JaneEntry((Activity)getContext(), m_janeEntryCallback);
						}
						m_janeEntry.ShowDlg(PuzzlesPage.this);
					}
					break;
			}
		}
	};

	/**
	 * Only type 16386 narrows the button list. Types 16385 and 16392 select tab 0 and leave the
	 * width alone.
	 */
	private void SetSelPageUI(int type)
	{
		if(type == 16386)
		{
			SetButtomBarStyle(true);
			m_btns.SetSelect(1);
		}
		else if(type == 16385 || type == 16392)
		{
			m_btns.SetSelect(0);
		}
	}

	/**
	 * Forwards the editor's finished bitmap to the site under "bmp", along with the current
	 * selection under "sel".
	 */
	private BasePage.Callback m_cb = new BasePage.Callback()
	{
		@Override
		public void OnSave(Bitmap bmp)
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("bmp", bmp);
			params.put("sel", s_classSel);
			m_site.OnSave(params);
		}
	};

	/**
	 * 在m_viewFr中清空原来的view，再放入【自由拼图】或【模板拼图】对应的view
	 *
	 * @param type view的类型
	 */
	private void SetSelPage(int type)
	{

		// If ClearAll on the current editor returns false, nothing is replaced and the old editor
		// stays. A new editor is added only after the frame is emptied, and it is given the photos
		// and the save callback.
		if(type == 16386)
		{
			if(m_view == null || m_view.ClearAll())
			{
				m_view = null;
				m_view = new FreedomPage(getContext(), m_site);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				m_view.setLayoutParams(lp);
				m_viewFr.removeAllViews();
				m_viewFr.addView(m_view);
				m_view.SetImages(m_orgInfos, m_cb);
			}
		}
		else if(type == 16385 || type == 16392)
		{
			if(m_view == null || m_view.ClearAll())
			{
				m_view = new PolygonPage(getContext(), m_site);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				m_view.setLayoutParams(lp);
				m_viewFr.removeAllViews();
				m_viewFr.addView(m_view);
				m_view.SetImages(m_orgInfos, m_cb);
			}
		}
	}

	/**
	 * Maps a page code to a tab tap, so the same enabled and unchanged checks apply. Unknown codes
	 * are ignored.
	 */
	public void setSelect(int defPage)
	{
		switch(defPage)
		{
			case 16385:
				m_myBtnListCB.Select(0);
				break;
			case 16386:
				m_myBtnListCB.Select(1);
				break;
			case 16392:
				m_myBtnListCB.Select(2);
				break;
		}
	}

	/**
	 * 设置【返回/取消】按钮显示
	 *
	 * @param visibility 按钮的可见性
	 */
	public void SetCancelBtnVisibility(int visibility)
	{
		if(m_cancelBtn != null)
		{
			m_cancelBtn.setVisibility(visibility);
		}
	}

	/**
	 * 设置【确定按钮】的显示/隐藏
	 *
	 * @param visibility 按钮的可见性
	 */
	public void SetSaveBtnVisibility(int visibility)
	{
		if(m_saveBtn != null)
		{
			m_saveBtn.setVisibility(visibility);
		}
		SetJaneNewLayout(visibility);
	}

	/**
	 * Places the "new" badge near the third tab. With the side buttons visible, the tab list
	 * starts further right. For example, a screen width of 1080 with leftSpace 200 gives w = (1080
	 * - 200 - 4) / 6 = 146, so leftMargin = 730 + 3 + PxToDpi_hdpi(18) + rightSpace.
	 */
	public void SetJaneNewLayout(int visibility)
	{
		if(m_janeNewFlag != null)
		{
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			int leftSpace = 0;
			int rightSpace = 0;
			if(visibility == View.VISIBLE)
			{
				leftSpace = ShareData.PxToDpi_xhdpi(200);
				rightSpace = ShareData.PxToDpi_xhdpi(100);
			}
			int w = ((ShareData.m_screenWidth - leftSpace - 2 * 2) / 6);
			lp.leftMargin = (w * 5) + 3 + ShareData.PxToDpi_hdpi(18) + rightSpace;
			lp.bottomMargin = ShareData.PxToDpi_hdpi(52);
			m_janeNewFlag.setLayoutParams(lp);
		}
	}

	/**
	 * 设置底部按钮列表的布局宽度
	 *
	 * @param flag true时两侧留出取消/确定按钮的位置，false时占满整个宽度
	 */
	public void SetButtomBarStyle(boolean flag)
	{
		// Full width is used when flag is false. The narrower width matches the 100-unit cancel
		// and save buttons on each side.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s_bottomBarHeight);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		if(flag)
		{
			lp = new FrameLayout.LayoutParams(ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(200), s_bottomBarHeight);
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		}
		m_btns.setLayoutParams(lp);

	}

	/**
	 * 设置拼图需要的图片数组（要分别带有角度）
	 */
	public void SetImgInfos(RotationImg2[] infos)
	{
		m_orgInfos = infos;
	}

	/**
	 * Expects "imgs" as a RotationImg2 array and may include "def_page" as an Integer. An unknown
	 * or missing page code keeps the static selection from an earlier page.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		RotationImg2[] infos = (RotationImg2[])params.get("imgs");
		Object obj = params.get("def_page");
		int defPage = 0;
		if(obj != null)
		{
			defPage = (Integer)obj;
		}
		switch(defPage)
		{
			case 16385:
			case 16386:
			case 16392:
				s_classSel = defPage;
				break;
			default:
				break;
		}
		// Throws on an empty list, and below on any null or missing file path, before any state
		// changes, so a bad list never reaches the editors.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		int len = infos.length;
		for(int i = 0; i < len; i++)
		{
			if(infos[i].m_img == null || new File((String)infos[i].m_img).exists() == false)
			{
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}
		m_orgInfos = infos;
		// Only the first photo is decoded at screen size with its rotation. BeautifyResMgr2 builds
		// the background from it, and the decoded source is then recycled.
		Bitmap orgBk = Utils.DecodeImage(getContext(), m_orgInfos[0].m_img, m_orgInfos[0].m_degree, -1f, ShareData.m_screenWidth, ShareData.m_screenHeight);
		if(orgBk != null)
		{
			m_bkBmp = BeautifyResMgr2.MakeBkBmp(orgBk, ShareData.m_screenWidth, ShareData.m_screenHeight);
			orgBk.recycle();
			setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		}
		SetSelPageUI(s_classSel);
		SetSelPage(s_classSel);
		// For 16392 the polygon editor is built first. The selection is then reset to 16385 and
		// the third tab is triggered, so the simple-puzzle entry opens over a working template
		// editor.
		if(s_classSel == 16392)
		{
			s_classSel = 16385;
			setSelect(16392);
		}
	}

	/**
	 * 返回键的监听
	 */
	@Override
	public void onBack()
	{
		// The back key closes the simple-puzzle dialog first, then the tips popup, and only then
		// leaves the page with the photos turned back into store entries.
		if(m_janeEntry != null && m_janeEntry.IsShow())
		{
			m_janeEntry.OnCancel();
		}
		else if(m_popupView != null && m_popupView.IsShow())
		{
			m_popupView.OnCancel(true);
		}
		else
		{
			m_site.OnBack(RotationImgArr2ImageInfoArr(getContext(), m_orgInfos));
		}
	}

	/**
	 * 页面关闭时释放资源
	 */
	@Override
	public void onClose()
	{
		if(m_view != null)
		{
			m_view.ClearAll();
		}
		m_view = null;
		m_viewFr.removeAllViews();
		// The background is replaced before m_bkBmp is recycled, so the view no longer draws a
		// freed bitmap.
		setBackgroundColor(0xffffffff);
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}
		if(m_popupView != null)
		{
			m_popupView.ClearAll();
			m_popupView = null;
		}
		StatService.onPageEnd(getContext(), TAG);
		super.onClose();
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// Results from pages opened by the editor are passed through to it. They are dropped if no
		// editor exists.
		if(m_view != null)
		{
			m_view.onPageResult(siteID, params);
		}
	}

	/////////////////////////////onclick事件/////////////////////////////////
	private View.OnClickListener m_btnListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Cancel leaves only when the editor exists, its UI is enabled and ClearAll returns
			// true.
			if(v == m_cancelBtn)
			{
				///////////////////////////////////////取消按钮//////////////////////////////////////
				if(m_view != null && m_view.m_uiEnabled && m_view.ClearAll())
				{
					m_site.OnBack(RotationImgArr2ImageInfoArr(getContext(), m_orgInfos));
				}
			}
			else if(v == m_saveBtn)
			{///////////////////////////////////////确定按钮//////////////////////////////////////
				// Save is handed to the editor, which reports back asynchronously through m_cb.
				if(m_view != null && m_view.m_uiEnabled)
				{
					m_view.SaveImage(DEF_IMG_SIZE);
				}
			}


		}
	};

	/**
	 * Acts on the app state from JaneEntry. Any value other than 0, 1 or 2 does nothing.
	 */
	private PocoEntry.Callback m_janeEntryCallback = new PocoEntry.Callback()
	{
		@Override
		public void OnBtn()
		{
			switch(JaneEntry.GetAppState(getContext()))
			{
				case 0:
					TongJi2.AddCountByRes(getContext(), R.integer.拼图_简拼_启动);
					//打开应用
					if(m_orgInfos != null && m_orgInfos.length > 0)
					{
						// Each photo's path, rotation and flip go into arrays with matching
						// indexes, sent as intent extras together with this app's package name.
						String[] imgs = new String[m_orgInfos.length];
						int[] ds = new int[m_orgInfos.length];
						int[] fs = new int[m_orgInfos.length];
						for(int i = 0; i < m_orgInfos.length; i++)
						{
							imgs[i] = (String)m_orgInfos[i].m_img;
							ds[i] = m_orgInfos[i].m_degree;
							fs[i] = m_orgInfos[i].m_flip;
						}

						// Any failure to start the activity, such as no app handling the action,
						// is caught and only printed.
						try
						{
							Intent intent = new Intent();
							intent.setAction("cn.garmevio.jane.puzzle");
							intent.putExtra("imgs", imgs);
							intent.putExtra("rotations", ds);
							intent.putExtra("flip", fs);
							intent.putExtra("package", getContext().getApplicationContext().getPackageName());
							getContext().startActivity(intent);
						}
						catch(Throwable e)
						{
							e.printStackTrace();
						}
					}
					break;
				// States 1 and 2 both count a download and open a browser page.
				case 1:
				case 2:
					TongJi2.AddCountByRes(getContext(), R.integer.拼图_简拼_下载);
					//提示安装
					CommonUtils.OpenBrowser(getContext(), "http://share.example/app/jane/share.php");
					break;
			}
		}

		@Override
		public void OnClose()
		{
		}
	};
}
