/*
 * Shows an ad's name and a wait animation while the resources the ad needs are fetched, then hands
 * control to the DownloadSite. initData reads the ad from the "business" entry and sets the title.
 * It then calls loadAdResources, which gathers the ad itself plus any listed frame and decorate
 * resources whose m_type is 4, and queues them as one batch download. The ResourceCallback for
 * that batch calls launchDownload on success. When some listed ids cannot be resolved,
 * loadAdResources returns false and initData starts a worker thread instead. onPageShow detaches
 * any pending callback from the site.
 */
package cn.garmevio.business;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.business.site.DownloadSite;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.ArrayList;
import java.util.HashMap;
import my.zaldeZo.R;

public class DownloadBusinessPage extends IPage
{
	protected TextView titleView;
	protected ImageView logoView;
	protected WaitAnimDialog.WaitAnimView waitView;
	protected AbsAdRes adRes;
	protected DownloadSite site;
	protected View.OnClickListener clickListener = new DownloadClickListener(this);
	/**
	 * Set only when a batch download is started; kept so onPageShow can clear the callback's site
	 * reference.
	 */
	protected ResourceCallback resourceCallback;

	public DownloadBusinessPage(Context context, BaseSite site)
	{
		super(context, site);
		// Throws ClassCastException if the page is given any site other than a DownloadSite.
		this.site = (DownloadSite)site;
		// Views must exist before initData runs, because initData writes into titleView.
		this.initViews();
	}

	@Override
	public void onPageShow()
	{
		// Only the callback's site is cleared, so a batch result arriving after the page is shown
		// again cannot launch the download; a failure toast can still appear.
		if(this.resourceCallback != null)
		{
			this.resourceCallback.clearSite();
			this.resourceCallback = null;
		}
		super.onPageShow();
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// A missing key leaves adRes null, and the page then shows only the empty header and the
		// wait view. A value of another type throws ClassCastException.
		this.adRes = (AbsAdRes)params.get("business");
		if(this.adRes != null)
		{
			BaseRes res = this.adRes;
			String s = res.m_name;
			if(s != null)
			{
				this.titleView.setText(s);
			}
			//资源加载
			if(!this.loadAdResources(this.adRes))
			{
				// The Handler is created here on the calling thread, so it is bound to that
				// thread's Looper; it is passed to the worker thread along with the page.
				Handler handler = new Handler();
				Thread thread = new Thread(new DownloadResourceRunnable(this, handler));
				thread.start();
			}
		}
	}

	@Override
	public void onBack()
	{
		this.site.goBack(this.getContext());
	}

	protected void initViews()
	{
		this.setBackgroundColor(0xffedede9);

		// The header height is 90 via toPx, plus the status bar height when the status bar is
		// translucent. The download area uses the same value as its top margin, so it starts just
		// below the header.
		int headHeight = ScreenUtils.toPx(90);

		//返回栏
		{
			FrameLayout headLayout = new FrameLayout(this.getContext());
			headLayout.setBackgroundColor(0xf4ffffff);
			if(ScreenUtils.translucentStatusBar)
			{
				headLayout.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
				headHeight += ScreenUtils.statusBarHeight;
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headHeight);
			this.addView(headLayout, params);

			//返回按钮
			{
				this.logoView = new ImageView(this.getContext());
				this.logoView.setImageResource(R.drawable.framework_logo);
				ImageUtils2.applyThemeTint(this.getContext(), this.logoView);
				// The logo is the back control; taps go to the shared clickListener.
				this.logoView.setOnClickListener(this.clickListener);
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				params.leftMargin = ScreenUtils.toPx(5);
				headLayout.addView(this.logoView, params);
			}
			//标题
			{
				this.titleView = new TextView(this.getContext());
				this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				this.titleView.setTextColor(0xff6e6e6e);
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				headLayout.addView(this.titleView, params);

			}
		}
		//下载界面
		{
			FrameLayout downLayout = new FrameLayout(this.getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.topMargin = headHeight;
			this.addView(downLayout, params);
			//进度条
			{
				this.waitView = new WaitAnimDialog.WaitAnimView(this.getContext());
				FrameLayout.LayoutParams downloadparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				downloadparams.gravity = Gravity.CENTER;
				downLayout.addView(this.waitView, downloadparams);
			}
		}
	}

	protected boolean loadAdResources(AbsAdRes adRes)
	{
		boolean loadOk = true;
		ArrayList<BaseRes> ar = new ArrayList<>();
		// Only resources whose m_type is 4 are queued, and the ad itself is included on the same
		// condition.
		if(adRes.m_type == 4)
		{
			ar.add(adRes);
		}
		if(adRes instanceof AbsChannelAdRes)
		{
			AbsChannelAdRes channelAdRes = (AbsChannelAdRes)adRes;
			int[] frameIds = null;
			AbsChannelAdRes.FramePageData framePageData = channelAdRes.GetFramePageData();
			if(framePageData != null)
			{
				frameIds = framePageData.frameIds;
			}
			if(frameIds != null && frameIds.length > 0)
			{
				ExResManager mgr = ExResManager.getInstance();
				ArrayList<FrameRes> tmp = mgr.getResArr(frameIds, false);
				int resCount = tmp.size();
				// All or nothing: if fewer frames come back than ids were asked for (for example 3
				// ids but 2 found), loadOk becomes false and nothing at all is queued.
				if(resCount == frameIds.length)
				{
					for(int i = 0; i< resCount; i++)
					{
						FrameRes res = tmp.get(i);
						if(res.m_type == 4)
						{
							ar.add(tmp.get(i));
						}
					}
				}
				else
				{
					loadOk = false;
				}
			}

			//装饰贴纸
			int[] decorateIds = null;
			AbsChannelAdRes.DecoratePageData decoratePageData = channelAdRes.GetDecoratePageData();
			if(decoratePageData != null)
			{
				decorateIds = decoratePageData.decorateIds;
			}
			// Decorate ids are looked up only when every frame id resolved, so a missing frame
			// also skips the decorate lookup.
			if(loadOk)
			{
				if(decorateIds != null && decorateIds.length > 0)
				{
					DecorateMgr mgr = DecorateMgr.getInstance();
					ArrayList<DecorateRes> tmp = mgr.getResArr(decorateIds, false);
					int resCount = tmp.size();
					// Same count check as for frames: one unresolved decorate id sends the whole
					// load to the fallback thread.
					if(resCount == decorateIds.length)
					{
						for(int i = 0; i< resCount; i++)
						{
							DecorateRes res = tmp.get(i);
							if(res.m_type == 4)
							{
								ar.add(tmp.get(i));
							}
						}
					}
					else
					{
						loadOk = false;
					}
				}
			}
		}
		if(loadOk)
		{
			if(ar.size() > 0)
			{
				// Without a network, only a toast is shown. The method still returns true, so no
				// fallback thread starts and the page stays on the wait animation.
				if(NetworkUtils.isNetworkAvailable(this.getContext()))
				{
					ResourceItem[] tmp = new ResourceItem[ar.size()];
					// ar is typed as BaseRes, so toArray into a ResourceItem array throws
					// ArrayStoreException if any collected element is not a ResourceItem.
					ar.toArray(tmp);

					// Each call makes a fresh callback and overwrites the field, so onPageShow can
					// clear only the latest one.
					this.resourceCallback = new ResourceCallback(this.site);
					MaterialConfig config = MaterialConfig.getInstance();
					config.loadBatch(tmp, false, this.resourceCallback);
				}
				else
				{
					Toast.makeText(this.getContext(), R.string.noconnect_download, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				DownloadStartRunnable runnable = new DownloadStartRunnable(this);
				// Nothing needs downloading, so the start is posted with zero delay; it runs later
				// on the UI thread rather than inside initData.
				this.postDelayed(runnable, 0);
			}
		}

		// false only when some frame or decorate id did not resolve; a missing network still
		// returns true.
		return(loadOk);
	}

	/**
	 * Static, so the callback holds no reference to the page, only to the site, which clearSite
	 * can drop.
	 */
	protected static class ResourceCallback implements ResourceManager.BatchListener
	{
		public DownloadSite site;

		public ResourceCallback(DownloadSite site)
		{
			this.site = site;
		}

		/**
		 * Progress and per-item callbacks are ignored; only the batch outcome matters.
		 */
		@Override
		public void onBatchProgress(int index, ResourceItem[] items, int progress)
		{

		}

		@Override
		public void onBatchSuccess(int index, ResourceItem[] items)
		{
			// Does nothing if clearSite has run or no context is current; otherwise it launches
			// with the context PocoApplication reports as current.
			if(this.site != null && PocoApplication.create().getCurrentContext() != null)
			{
				this.site.launchDownload(PocoApplication.create().getCurrentContext());
			}
		}

		@Override
		public void onBatchFail(int index, ResourceItem[] items)
		{
			// Unlike success, the failure toast does not depend on the site, so it still appears
			// after clearSite.
			if(PocoApplication.create().getCurrentContext() != null)
			{
				Toast.makeText(PocoApplication.create().getCurrentContext(), PocoApplication.create().getCurrentContext().getString(R.string.resource_download_failed), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int index, ResourceItem item)
		{

		}

		@Override
		public void onFail(int index, ResourceItem item)
		{

		}

		@Override
		public void onProgress(int index, ResourceItem item, int progress)
		{

		}

		public void clearSite()
		{
			this.site = null;
		}
	}
}
