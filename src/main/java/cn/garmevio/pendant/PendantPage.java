package cn.garmevio.pendant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.pendant.site.PendantSite;
import cn.garmevio.pendant.view.PendantView;
import cn.garmevio.pendant.view.SelectPanel;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.DecorateResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The sticker page, opened on the current photo ("imgs" or "img"): the photo in a PendantView, the
 * downloaded sticker groups (ResourceMgr's decorate groups) in the select panel below; a tapped
 * sticker goes on the photo, where it is moved, scaled and turned with the fingers. A theme of the
 * store whose stickers are not on the device is downloaded and shown first as the recommended
 * group, locked while its lock stands. OK hands the photo with its stickers to the site ("img").
 */
public class PendantPage extends IPage
{
	/** Stickers on one page of a group (the grid's six columns, two rows). */
	public static final int PAGE_SIZE = 12;
	public static int itemsPerPage = PAGE_SIZE;
	/** The panel's layout once it stands at the bottom. */
	static int panelLayoutMode;

	PendantSite site;
	Context pageContext;
	PendantView pendantView;
	SelectPanel selectPanel;
	View panelFollowView;
	View blurBgView;
	View dimView;
	FrameLayout popupView;
	View viewToRestore;
	Bitmap blurBackground;
	ConfirmDialog confirmDialog;
	AdRecoController unlockController;
	ArrayList<DecorateGroupRes> groupResList = new ArrayList<>();
	DecorateGroupRes recommendGroupRes;
	ThemeRes lockTheme;
	boolean recommendAdded;
	boolean updatingPanel;
	boolean animating;
	boolean unlocking;
	boolean modified;
	boolean panelFolded;
	boolean compactPanel;
	int curGroupIndex;
	int curPageIndex;
	int curItemIndex;
	int panelWidth;
	int panelHeight;
	int compactPanelHeight;
	int pendantViewHeight;
	private final ResourceManager.ResourceListener resListener;

	public PendantPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (PendantSite)site;
		pageContext = context;
		setBackgroundColor(0xFF1E1E1E);
		int w = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : getResources().getDisplayMetrics().widthPixels;
		int h = ScreenUtils.screenHeight > 0 ? ScreenUtils.screenHeight : getResources().getDisplayMetrics().heightPixels;
		panelWidth = w;
		panelHeight = ScreenUtils.scalePx(500);
		compactPanelHeight = ScreenUtils.scalePx(380);
		compactPanel = h < ScreenUtils.scalePx(1200);
		int barH = ScreenUtils.scalePx(88);
		pendantViewHeight = h - (compactPanel ? compactPanelHeight : panelHeight) - barH;

		pendantView = new PendantView(context, w, pendantViewHeight);
		pendantView.setListener(new EditCallback(this));
		addView(pendantView, new FrameLayout.LayoutParams(w, pendantViewHeight));

		// The bar over the panel: cancel and OK; it follows the panel's moves.
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xFF2B2B2B);
		TextView cancel = button(context, bar, R.string.pendant_cancel);
		cancel.setOnClickListener(new PanelToggleClickListener(this));
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		TextView ok = button(context, bar, R.string.pendant_ok);
		ok.setOnClickListener(new ConfirmClickListener(this));
		panelFollowView = bar;
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(w, barH, Gravity.BOTTOM);
		fl.bottomMargin = compactPanel ? compactPanelHeight : panelHeight;
		addView(bar, fl);

		selectPanel = new SelectPanel(context, this.site);
		selectPanel.setOnResClickListener(new PageItemSelectListener(this));
		selectPanel.setOnGroupClickListener(new TitleClickListener(this));
		selectPanel.setCallback(new SelectPanelBridge(this));
		addView(selectPanel, new FrameLayout.LayoutParams(panelWidth, compactPanel ? compactPanelHeight : panelHeight, Gravity.BOTTOM));

		blurBgView = new View(context);
		blurBgView.setVisibility(INVISIBLE);
		addView(blurBgView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dimView = new View(context);
		dimView.setBackgroundColor(0x99000000);
		dimView.setVisibility(INVISIBLE);
		addView(dimView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		popupView = new FrameLayout(context);
		popupView.setVisibility(INVISIBLE);
		addView(popupView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		confirmDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		confirmDialog.setMessageRes(R.string.pendant_exit_tip).setCallback(new CloudAlbumCallback(this));
		unlockController = new AdRecoController(context, new BeautifyUnlockCallback(this));
		resListener = new ResLoadListener(this);
		MaterialConfig.getInstance().addListener(resListener);
	}

	private static TextView button(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 0, 24, 0);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return btn;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		Bitmap bmp = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		if(bmp != null)
		{
			pendantView.createMainItem(img, bmp);
			pendantView.enableCache();
			pendantView.setEditMode(8);
		}
		groupResList = ResourceMgr.GetDecorateGroupResArr();
		selectPanel.setShopNumber(ResourceMgr.GetDecorateNoDownloadGroupResArr().size());
		int last = cn.garmevio.flags.PreferenceUtils.getInt(getContext(), DecorateMgr.LAST_GROUP_KEY, 0);
		for(int i = 0; i < groupResList.size(); i++)
		{
			if(groupResList.get(i).m_id == last)
			{
				curGroupIndex = i;
			}
		}
		loadRecommendGroup();
		selectPanel.setDecorateGroupRes(groupResList, curGroupIndex, curPageIndex, curItemIndex, false);

		// The panel slides up from below.
		animating = true;
		ValueAnimator anim = ValueAnimator.ofInt(compactPanel ? compactPanelHeight : panelHeight, 0);
		anim.addUpdateListener(new TranslationUpdater(this));
		anim.addListener(new LayoutResetListener(this));
		anim.setDuration(300).start();
	}

	/**
	 * The first locked theme of the store (a lock of LockResMgr that was not unlocked) with stickers
	 * that the device lacks and the server lists: they are downloaded (PendantResourceListener) and
	 * shown as the first group, with the theme's lock on them.
	 */
	void loadRecommendGroup()
	{
		ArrayList<ThemeRes> themes = ThemeResMgr.m_downloadArr;
		if(themes == null || DecorateResMgr.m_downloadArr == null)
		{
			return;
		}
		for(ThemeRes theme : themes)
		{
			int[] ids = theme.m_decorateIDArr;
			if(ids == null || ids.length == 0 || ResourceMgr.GetDecorateArr(ids, true).size() == ids.length
					|| ThemeMaterialHelper.findLockById(theme.m_id) == null || !cn.garmevio.flags.PreferenceUtils.hasFlag(getContext(), "theme_unlock_id_" + theme.m_id))
			{
				continue;
			}
			ArrayList<DecorateRes> arr = new ArrayList<>();
			for(int id : ids)
			{
				DecorateRes res = DecorateResMgr.GetItem(DecorateResMgr.m_downloadArr, id);
				if(res != null)
				{
					arr.add(res);
				}
			}
			if(arr.size() != ids.length)
			{
				continue;
			}
			DecorateGroupRes group = new DecorateGroupRes();
			group.m_id = theme.m_id;
			group.m_name = theme.m_name;
			group.m_titleThumb = theme.m_decorateThumb;
			group.m_group = arr;
			recommendGroupRes = group;
			lockTheme = theme;
			updatingPanel = true;
			MaterialConfig.getInstance().loadBatch(arr.toArray(new ResourceItem[0]), false, new PendantResourceListener(this));
			return;
		}
	}

	/** The recommended group came: it is the current group. */
	void onRecommendGroupAdded()
	{
		groupResList.add(0, recommendGroupRes);
		curGroupIndex = 0;
		curPageIndex = 0;
		selectPanel.scrollToGroup(0);
	}

	/** New stickers were downloaded: the panel slides out and back with the new groups. */
	void refreshSelectPanel()
	{
		groupResList = ResourceMgr.GetDecorateGroupResArr();
		if(recommendAdded && recommendGroupRes != null)
		{
			groupResList.add(0, recommendGroupRes);
		}
		curGroupIndex = Math.min(curGroupIndex, Math.max(0, groupResList.size() - 1));
		selectPanel.setShopNumber(ResourceMgr.GetDecorateNoDownloadGroupResArr().size());
		animating = true;
		ValueAnimator anim = ValueAnimator.ofInt(selectPanel.getHeight(), 0);
		anim.addUpdateListener(new SlideTranslationUpdater(this));
		anim.addListener(new DecorateLayoutResetListener(this));
		anim.setDuration(300).start();
	}

	/** On a short screen the panel folds to its titles once a sticker is on. */
	void onCompactPendantAdded()
	{
		if(panelFolded || animating)
		{
			return;
		}
		View title = selectPanel.getTitleView(curGroupIndex);
		if(title != null)
		{
			new TitleClickListener(this).onItemClick(title, curGroupIndex, curGroupIndex);
		}
		else
		{
			animating = true;
			ValueAnimator anim = ValueAnimator.ofInt(0, compactPanelHeight - ScreenUtils.scalePx(88));
			anim.addUpdateListener(new PanelTranslationUpdater(this));
			anim.addListener(new AnimatingResetListener(this));
			anim.setDuration(300).start();
		}
	}

	/** The done button: the selected sticker is let go. */
	void onPanelSelected(int groupIndex, int index, DecorateRes res)
	{
		pendantView.selectItem(-1);
		pendantView.invalidate();
	}

	/** The locked recommended group: its unlock panel over the dimmed page. */
	void showUnlockView()
	{
		if(animating || unlocking || lockTheme == null)
		{
			return;
		}
		unlocking = true;
		animating = true;
		viewToRestore = panelFollowView;
		viewToRestore.setVisibility(INVISIBLE);
		blurBgView.setVisibility(VISIBLE);
		dimView.setVisibility(VISIBLE);
		popupView.setVisibility(VISIBLE);
		unlockController.showLayout(popupView);
		unlockController.showResource(ThemeMaterialHelper.findLockById(lockTheme.m_id), ResType.DECORATE.GetValue());
		unlockController.addToLayout(popupView);
		ObjectAnimator anim = ObjectAnimator.ofFloat(dimView, "alpha", 0, 1);
		anim.addListener(new BackgroundAnimEndListener(this));
		anim.setDuration(300).start();
	}

	/** The unlock panel closed: the page comes back. */
	void hideUnlockView()
	{
		animating = true;
		unlocking = false;
		ObjectAnimator anim = ObjectAnimator.ofFloat(dimView, "alpha", 1, 0);
		anim.addListener(viewToRestore != null ? new PanelHideEndListener(this) : new TitleHideEndListener(this));
		anim.setDuration(300).start();
	}

	void showExitConfirmDialog()
	{
		confirmDialog.show();
	}

	/** Cancel: the photo stays as it came. */
	void exitPage()
	{
		if(site != null)
		{
			site.openDefault(getContext(), null);
		}
	}

	/** OK: the photo with its stickers goes to the site under "img". */
	void onConfirmClick()
	{
		if(animating || site == null)
		{
			return;
		}
		HashMap<String, Object> params = new HashMap<>();
		if(pendantView.mainItem != null && !pendantView.items.isEmpty())
		{
			pendantView.selectItem(-1);
			params.put("img", pendantView.exportBitmap());
			for(ScalableShape item : pendantView.items)
			{
				if(item.data instanceof BaseRes)
				{
					ResourceMgr.DeleteDecorateNewFlag(getContext(), ((BaseRes)item.data).m_id);
				}
			}
			site.openWithParams(getContext(), params);
		}
		else
		{
			exitPage();
		}
	}

	@Override
	public void onBack()
	{
		if(unlockController.isViewVisible())
		{
			unlockController.setViewVisible(true);
			viewToRestore = null;
			panelFollowView.setVisibility(VISIBLE);
			hideUnlockView();
		}
		else if(modified && !pendantView.items.isEmpty())
		{
			showExitConfirmDialog();
		}
		else
		{
			exitPage();
		}
	}

	@Override
	public void onClose()
	{
		MaterialConfig.getInstance().removeListener(resListener);
		unlockController.destroy();
		super.onClose();
	}

	/** Gives the view its bitmaps: a sticker's image (DecorateImageDecoder), the photo. */
	static class EditCallback implements PendantView.OnPendantClickListener
	{
		final PendantPage page;
		final DecorateImageDecoder decoder;

		EditCallback(PendantPage page)
		{
			this.page = page;
			decoder = new DecorateImageDecoder(page);
		}

		@Override
		public Bitmap createItemBitmap(Object source, int maxWidth, int maxHeight)
		{
			return source instanceof DecorateRes ? decoder.provideBitmap(source, maxWidth, maxHeight) : null;
		}

		@Override
		public Bitmap createBackgroundBitmap(Object source, int maxWidth, int maxHeight)
		{
			return Utils.DecodeImage(page.getContext(), source, 0, -1, maxWidth, maxHeight);
		}

		@Override
		public Bitmap createMainBitmap(Object source, int maxWidth, int maxHeight)
		{
			return Utils.DecodeImage(page.getContext(), source, 0, -1, maxWidth, maxHeight);
		}

		@Override
		public Bitmap createOverlayBitmap(Object source, int maxWidth, int maxHeight)
		{
			return Utils.DecodeImage(page.getContext(), source, 0, -1, maxWidth, maxHeight);
		}

		@Override
		public void onSelectionChanged(int index)
		{
			page.curItemIndex = index;
		}

		/** The sticker's delete corner: it comes off the photo. */
		@Override
		public void onPendantClick(ScalableShape item)
		{
			page.pendantView.removeSelected();
			page.pendantView.invalidate();
		}
	}
}
