package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.ad.site.AdEditorSite;
import cn.garmevio.advanced.BeautifyViewV3;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.system.AppConfig;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The ad photo editor: the photo ("imgs") goes through the steps of the channel ad ("business"),
 * a frame, decorations, then the ad's beautify effect, and the result goes to the site's onSave.
 */
public class ADPage extends IPage
{
	/** The state of the last finished edit; cancel clears it. */
	public static int sSavedIndex = -1;
	public static Bitmap sSavedImage;
	public static ArrayList<ADCommonAdapter.AdInfo> sSavedList;
	public static AbsChannelAdRes.PageData sSavedData;
	/** The strength (0..100) of the ad's beautify effect that was applied last; AdHandler colours with it. */
	public static int s_ad_values;

	protected AdEditorSite site;
	protected boolean uiEnabled = true;
	protected boolean firstStep = true;
	protected boolean animFinished = true;
	protected AbsChannelAdRes adRes;
	protected AbsChannelAdRes.PageData curPageData;
	protected Object imgInfo;
	protected int selectedId = -1;

	protected BeautifyViewV3 beautifyView;
	protected ADCommonRecylerView listView;
	protected ArrayList<ADCommonAdapter.AdInfo> listData = new ArrayList<>();
	protected ImageView cancelBtn;
	protected ImageView okBtn;
	protected DeleteButton deleteBtn;

	protected HandlerThread thread;
	protected ADPageHandler threadHandler;
	protected Handler uiHandler;

	public ADPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (AdEditorSite)site;
		ScreenUtils.init(context);
		uiHandler = new UIHandler(this);
		thread = new HandlerThread("ad_page");
		thread.start();
		threadHandler = new ADPageHandler(thread.getLooper(), context, uiHandler);
		initUI();
	}

	protected void initUI()
	{
		int barH = ScreenUtils.scaleSize(148);
		int w = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : getResources().getDisplayMetrics().widthPixels;
		int h = getResources().getDisplayMetrics().heightPixels - barH * 2;
		beautifyView = new BeautifyViewV3(getContext(), w, h);
		beautifyView.setControlCallback(new ADPageBeautifyListener(this));
		addView(beautifyView, new LayoutParams(w, h));

		listView = ADCommonRecylerViewFactory.create(getContext(), listData, new ADPageAdapterListener(this), ScreenUtils.scaleSize(20), ScreenUtils.scaleSize(10));
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM);
		fl.bottomMargin = barH;
		addView(listView, fl);

		ADPageClickListener clickListener = new ADPageClickListener(this);
		cancelBtn = new ImageView(getContext());
		cancelBtn.setImageResource(R.drawable.beautify_cancel);
		cancelBtn.setOnTouchListener(clickListener);
		addView(cancelBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.LEFT));
		okBtn = new ImageView(getContext());
		okBtn.setImageResource(R.drawable.beautify_ok);
		okBtn.setOnTouchListener(clickListener);
		addView(okBtn, new LayoutParams(barH, barH, Gravity.BOTTOM | Gravity.RIGHT));

		deleteBtn = new DeleteButton(getContext());
		deleteBtn.setImageResource(R.drawable.album_delete);
		deleteBtn.setOnClickListener(new ADPageButtonClickListener(this));
		deleteBtn.hide();
		addView(deleteBtn, new LayoutParams(barH, barH, Gravity.TOP | Gravity.RIGHT));
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params == null) return;
		imgInfo = params.get("imgs");
		if(params.get("business") instanceof AbsChannelAdRes)
		{
			adRes = (AbsChannelAdRes)params.get("business");
		}
		Bitmap bmp;
		if(imgInfo == null && sSavedImage != null && sSavedData != null)
		{
			// Opened again without a photo: back to the edit that was left, its photo, step and
			// list.
			bmp = sSavedImage;
			curPageData = sSavedData;
			firstStep = false;
		}
		else
		{
			int max = AppConfig.getPhotoSize(getContext());
			bmp = ImageUtils2.decodeImage(getContext(), imgInfo, max, max);
			// The editor starts at the ad's way page (its intro step), which opened the camera; its
			// first OK goes on to the step after it.
			curPageData = adRes != null ? adRes.GetPageData(AbsChannelAdRes.IntroPageData.class) : null;
		}
		if(bmp == null) return;
		beautifyView.setImage(imgInfo, bmp);
		beautifyView.refresh();
		updatePageUI(curPageData);
		if(imgInfo == null && sSavedData != null && sSavedIndex >= 0)
		{
			selectItem(sSavedIndex);
		}
		else if(curPageData instanceof AbsChannelAdRes.FramePageData)
		{
			selectItem(((AbsChannelAdRes.FramePageData)curPageData).resId);
		}
		else if(curPageData instanceof AbsChannelAdRes.DecoratePageData)
		{
			selectItem(((AbsChannelAdRes.DecoratePageData)curPageData).resId);
		}
	}

	/**
	 * Fills the list with the step's frames (the frames' list, ExResManager) or decorations that
	 * are on the device; other steps show none. Those still on the server are downloaded first
	 * (ADPageDownloadCallback fills the list again once they are in).
	 */
	public void updatePageUI(AbsChannelAdRes.PageData data)
	{
		listData.clear();
		int[] ids = null;
		if(data instanceof AbsChannelAdRes.FramePageData)
		{
			ids = ((AbsChannelAdRes.FramePageData)data).frameIds;
		}
		else if(data instanceof AbsChannelAdRes.DecoratePageData)
		{
			ids = ((AbsChannelAdRes.DecoratePageData)data).decorateIds;
		}
		if(data == sSavedData && sSavedList != null)
		{
			listData.addAll(sSavedList);
		}
		else if(ids != null)
		{
			int size = ScreenUtils.scaleSize(148);
			ArrayList<ResourceItem> missing = new ArrayList<>();
			for(int id : ids)
			{
				BaseRes res = data instanceof AbsChannelAdRes.FramePageData ? ExResManager.getInstance().findRes(id) : ResourceMgr.GetDecorate(id, false);
				if(res == null) continue;
				if(res.m_type == BaseRes.TYPE_NETWORK_URL)
				{
					missing.add(res);
					continue;
				}
				ADCommonAdapter.ADItem1.AdItemInfo info = new ADCommonAdapter.ADItem1.AdItemInfo();
				info.adId = id;
				info.imageSource = res.m_thumb;
				info.width = size;
				info.height = size;
				info.bgColor = 0xffe75988;
				listData.add(info);
			}
			if(missing.size() > 0)
			{
				MaterialConfig.getInstance().loadBatch(missing.toArray(new ResourceItem[0]), false, new ADPageDownloadCallback(this, data));
			}
		}
		listView.setVisibility(listData.size() > 0 ? View.VISIBLE : View.GONE);
		listView.getAdapter().notifyDataSetChanged();
		if(deleteBtn != null) deleteBtn.hide();
	}

	/**
	 * Puts on the decoration, or the frame, of that id, as the current step takes.
	 */
	public void selectItem(int id)
	{
		selectedId = id;
		((ADCommonAdapter)listView.getAdapter()).selectItem(id);
		listView.getAdapter().notifyDataSetChanged();
		if(curPageData instanceof AbsChannelAdRes.DecoratePageData)
		{
			DecorateRes res = ResourceMgr.GetDecorate(id, false);
			if(res != null && res.m_type != BaseRes.TYPE_NETWORK_URL)
			{
				beautifyView.addDecoration(res);
				beautifyView.refresh();
			}
		}
		else if(curPageData instanceof AbsChannelAdRes.FramePageData)
		{
			FrameRes res = ExResManager.getInstance().findRes(id);
			if(res != null && res.m_type != BaseRes.TYPE_NETWORK_URL && beautifyView.mainItem != null)
			{
				// The frame is decoded on the worker at the photo's ratio; message 6 brings it.
				ADPageHandler.TextTaskMessage info = new ADPageHandler.TextTaskMessage();
				info.source = res;
				info.width = beautifyView.mainItem.imageWidth;
				info.height = beautifyView.mainItem.imageHeight;
				Message msg = threadHandler.obtainMessage(6, info);
				threadHandler.sendMessage(msg);
			}
		}
	}

	public void scrollToPosition(int position)
	{
		listView.scrollToCenter(position);
	}

	/**
	 * The style id of a beautify effect named by the ad; an unknown name leaves the photo as it
	 * is.
	 */
	public int getEffectId(String name)
	{
		if("\u5ae9\u767d".equals(name)) return 8341;
		if("\u7ec6\u8282".equals(name)) return 9216;
		if("\u8f7b\u5fae".equals(name)) return 8321;
		if("\u4eae\u767d".equals(name)) return 8337;
		if("\u6726\u80e7".equals(name)) return 8322;
		return 8320;
	}

	/**
	 * The beautify step: the effect goes onto the bitmap on the worker, then the page completes
	 * with it.
	 */
	public void startBeautify(Bitmap bmp)
	{
		uiEnabled = false;
		AbsChannelAdRes.PageData next = adRes.GetNext(curPageData.getClass());
		if(next != null) curPageData = next;
		new ADPageSaveTask(this, bmp).run();
	}

	public void onComplete()
	{
		onComplete(beautifyView.getOutputBitmap());
	}

	protected void onComplete(Bitmap out)
	{
		uiEnabled = false;
		sSavedIndex = selectedId;
		sSavedImage = out;
		sSavedList = new ArrayList<>(listData);
		sSavedData = curPageData;
		String path = MediaUtils.saveBitmap(getContext(), out, null, 100);
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", path);
		site.onSave(getContext(), params);
		uiEnabled = true;
	}

	public void onCancel()
	{
		sSavedIndex = -1;
		sSavedImage = null;
		sSavedList = null;
		sSavedData = null;
		site.onBack(getContext());
	}

	@Override
	public void onBack()
	{
		if(uiEnabled) onCancel();
	}

	@Override
	public void onClose()
	{
		thread.quit();
		super.onClose();
	}

	/** The delete button of a selected decoration. */
	protected static class DeleteButton extends ImageView
	{
		public DeleteButton(Context context)
		{
			super(context);
		}

		public void show()
		{
			setVisibility(View.VISIBLE);
		}

		public void hide()
		{
			setVisibility(View.GONE);
		}
	}

	/** Takes the worker's results on the main thread. */
	protected static class UIHandler extends Handler
	{
		protected final ADPage page;

		public UIHandler(ADPage page)
		{
			super(Looper.getMainLooper());
			this.page = page;
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:
					page.onComplete((Bitmap)msg.obj);
					break;
				case 6:
				{
					ADPageHandler.TextTaskMessage info = (ADPageHandler.TextTaskMessage)msg.obj;
					if(info.result != null)
					{
						page.beautifyView.setFrame(info.source, info.result);
						page.beautifyView.refresh();
					}
					break;
				}
			}
		}
	}
}
