/*
 * Drives one unlock panel for one resource at a time. showResource fills the panel's cover, title,
 * text and status according to the kind of resource, and loadUserInfo either shows the VIP hint or
 * passes the user id to the panel countdown. For each shown resource the controller builds three
 * callbacks that point back to it: a resource batch listener, a pay-result listener and a credits
 * listener. When their results arrive, they record unlock ids with the per-type managers, remove
 * preference tags, and update the panel and the ViewCallback. releaseListeners cuts those
 * callbacks off before new ones are made and on destroy, so results that arrive late do nothing.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapScaler;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

import java.util.ArrayList;
import java.util.List;

public class AdRecoController
{
	/**
	 * Host side of the controller; onItemSelected receives the controller's current res after a
	 * pay result of 0 or after a credits failure.
	 */
	public interface ViewCallback
	{
		void onStart();

		void onFinish();

		void onMode(int mode);

		void onItemSelected(BaseRes res);

		void onClose();
	}

	/**
	 * If the host callback also implements this interface, a pay result of -2 calls retry.
	 */
	public interface RetryCallback extends ViewCallback
	{
		void retry();
	}

	/**
	 * Opens this app's store page, then removes the theme-unlock tag for the seven listed types.
	 * The tag removal runs after the try/catch, so it happens even when no store app could be
	 * opened. Example: resType equal to FILTER's value and resId 12 removes "theme_unlock_id_12";
	 * a DECORATE type removes nothing.
	 */
	public static void openMarketAndReset(Context context, int resType, int resId)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Without FLAG_ACTIVITY_NEW_TASK, Android refuses to start an activity from a context
			// that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Throwable t)
		{
			// Any failure to start the store, including a missing handler for the market URI, ends
			// here with a toast, and the method carries on.
			Toast.makeText(context, R.string.no_market_error, Toast.LENGTH_LONG).show();
			t.printStackTrace();
		}

		if(resType == ResType.FRAME.GetValue()
				|| resType == ResType.FRAME2.GetValue()
				|| resType == ResType.MAKEUP_GROUP.GetValue()
				|| resType == ResType.MOSAIC.GetValue()
				|| resType == ResType.GLASS.GetValue()
				|| resType == ResType.BRUSH.GetValue()
				|| resType == ResType.FILTER.GetValue())
		{
			clearThemeUnlock(context, resId);
		}
	}

	/**
	 * Removes the tag that showResource checks for a RecommendRes; without the tag, that resource
	 * cannot get status 1.
	 */
	public static void clearThemeUnlock(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "theme_unlock_id_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	/**
	 * Each clear*Reco method removes one tag, built from a fixed prefix plus resId, and saves
	 * PreferenceUtils right away. onBatchSuccess calls the method that matches its type once that
	 * type's ids are recorded.
	 */
	public static void clearFrameReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_frame_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearMosaicReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_mosaic_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearSframeReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_sframe_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearGlassReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_glass_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearFaceReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_face_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearMakeupReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "bty_reco_mpcb_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearBrushReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_brush_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	/**
	 * Called from the DECORATE branch of onBatchSuccess.
	 */
	public static void clearPendantReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_pendant_dl_id_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	public static void clearFilterReco(Context context, int resId)
	{
		PreferenceUtils.removeTag(context, "adv_reco_filter_" + resId);
		PreferenceUtils.getInstance().save(context);
	}

	/**
	 * Set to null by destroy, so getContext, which the callbacks read, returns null after that.
	 */
	protected Context context;
	protected ViewCallback callback;
	/**
	 * res and resType are set by showResource and copied into each callback by createListeners.
	 */
	protected BaseRes res;
	protected int resType;
	/**
	 * The LockRes that matches a RecommendRes by id, or null when there is none or the shown
	 * resource is of another kind.
	 */
	protected LockRes lockRes;
	protected boolean loaded = false;
	/**
	 * Built once in the constructor and reused for every resource; destroy releases it and sets it
	 * to null.
	 */
	protected BeautifyUnlockPanel adView;
	/**
	 * A ResourceActionListener bound to this controller. The pay and credits results also call it
	 * with (4, true).
	 */
	protected BeautifyUnlockPanel.PanelListener viewListener;
	protected ResourceLoadListener resListener;
	protected PayResultCallback payListener;
	protected CreditsCallback creditsListener;
	/**
	 * Set to true by destroy and back to false only by the next showResource.
	 */
	protected boolean destroyed = false;

	/**
	 * The context is cast to Activity to build the panel, so passing any other Context throws
	 * ClassCastException here.
	 */
	public AdRecoController(@NonNull Context context, ViewCallback callback)
	{
		this.context = context;
		this.callback = callback;
		this.viewListener = new ResourceActionListener(this);
		this.adView = new BeautifyUnlockPanel(((Activity) this.context), this.viewListener);
	}

	/** The page that shows the controller's panel now (a page opened again after a close). */
	public void bindContext(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns false after destroy, because adView is then null.
	 */
	public boolean isViewVisible()
	{
		return this.adView != null ? this.adView.isAttachedToParent() : false;
	}

	public Context getContext()
	{
		return this.context;
	}

	public BaseRes getRes()
	{
		return this.res;
	}

	public boolean isDestroyed()
	{
		return destroyed;
	}

	public void onHide()
	{
	}

	/**
	 * Does nothing when there is no pay listener. Otherwise it clears the pending flag on the
	 * current one only.
	 */
	public void resetPayFlag()
	{
		if(this.payListener != null && this.payListener.payPending)
		{
			this.payListener.payPending = false;
		}
	}

	public void setMode(int mode)
	{
		if(this.adView != null)
		{
			this.adView.applyBackgroundColor(mode);
		}
	}

	/**
	 * Each callback captures res.m_id and resType at creation time, so a later showResource never
	 * changes an older callback's target. When res is null, no callbacks are made and the fields
	 * stay null from releaseListeners.
	 */
	protected void createListeners()
	{
		if(this.res != null)
		{
			ResourceLoadListener listener = new ResourceLoadListener(this, res.m_id, resType);
			this.resListener = listener;

			PayResultCallback callback = new PayResultCallback(this, res.m_id, resType);
			this.payListener = callback;

			CreditsCallback callback1 = new CreditsCallback(this, res.m_id, resType);
			this.creditsListener = callback1;
		}
	}

	/**
	 * The callbacks are not unregistered anywhere here. Each of their handlers checks owner, so
	 * setting owner to null is what turns their later results into no-ops.
	 */
	protected void releaseListeners()
	{
		if(this.resListener != null)
		{
			ResourceLoadListener listener = this.resListener;
			listener.clearOwner();
			this.resListener = null;
		}
		if(this.payListener != null)
		{
			PayResultCallback listener = this.payListener;
			listener.clearOwner();
			this.payListener = null;
		}
		if(this.creditsListener != null)
		{
			CreditsCallback listener = this.creditsListener;
			listener.clearOwner();
			this.creditsListener = null;
		}
	}

	public void showLayout(FrameLayout parent)
	{
		this.showLayoutMode(parent, 0);
	}

	/**
	 * Attaches the panel and then refreshes the login-dependent part, VIP hint or countdown.
	 */
	public void showLayoutMode(FrameLayout parent, int displayMode)
	{
		if(this.adView != null)
		{
			this.adView.attachToParent(parent, displayMode);
			this.loadUserInfo();
		}
	}

	/**
	 * The visibility check stops a second attach while the panel is already in a parent.
	 */
	public void addToLayout(FrameLayout parent)
	{
		if(this.adView != null && !isViewVisible())
		{
			this.adView.attachAndShow(parent);
		}
	}

	/**
	 * Shows the VIP hint only while the panel is not attached.
	 */
	public void updateView()
	{
		if(this.adView != null && !isViewVisible())
		{
			this.adView.showVipHint();
		}
	}

	/**
	 * Passes the flag as is to adView.hide.
	 */
	public void setViewVisible(boolean visible)
	{
		if(this.adView != null)
		{
			this.adView.hide(visible);
		}
	}

	/**
	 * Does three passes over the new resource: display mode and cover, then status and option
	 * text, then title and description. Callbacks are rebuilt before any loading starts, because
	 * loadAppendWrapped needs the new resListener. A null res gets display mode 2, and none of the
	 * later branches apply to it.
	 */
	public void showResource(BaseRes resource, int type)
	{
		this.destroyed = false;
		this.res = resource;
		this.resType = type;
		this.releaseListeners();
		this.createListeners();
		// Clears the cover first, so the previous resource's image is not shown while the new one
		// is set or loaded.
		this.adView.loadCoverImage(null);
		this.adView.setLaterLabel();
		this.loadUserInfo();
		if(this.res != null)
		{
			// When m_type is 4, the cover is not set here. The load result later reaches
			// ResourceLoadListener.onSuccess, which sets mode 1 and the cover.
			if(this.res.m_type == 4)
			{
				this.adView.setDisplayMode(2);
				MaterialConfig.getInstance().loadAppendWrapped(this.res, this.resListener);
			}
			else
			{
				// loadCoverImage takes an Object, either the stored image or, when that is null
				// and the URL is not empty, the URL string. Example: m_showImg null and
				// url_showImg empty passes null.
				this.adView.setDisplayMode(1);
				if(res instanceof LockRes)
				{
					Object image = ((LockRes)res).m_showImg;
					if(image == null && !TextUtils.isEmpty(((LockRes)res).url_showImg))
					{
						image = ((LockRes)res).url_showImg;
					}
					this.adView.loadCoverImage(image);
				}
				else if(res instanceof RecommendRes)
				{
					Object image = ((RecommendRes)res).m_showImg;
					if(image == null && !TextUtils.isEmpty(((RecommendRes)res).url_showImg))
					{
						image = ((RecommendRes)res).url_showImg;
					}
					this.adView.loadCoverImage(image);
				}
				else if(res instanceof LimitRes)
				{
					Object image = ((LimitRes)res).mLimitExplainThumb;
					if(image == null && !TextUtils.isEmpty(((LimitRes)res).mLimitExplainThumbUrl))
					{
						image = ((LimitRes)res).mLimitExplainThumbUrl;
					}
					this.adView.loadCoverImage(image);
					// Only a LimitRes also supplies the VIP image.
					this.adView.setVipImage(((LimitRes)res).mLimitExplainRemainingThumb);
				}
			}
		}
		else
		{
			this.adView.setDisplayMode(2);
		}
		if(this.res instanceof LockRes)
		{
			LockRes lockRes = ((LockRes)this.res);
			// Share type 1 gives the video label with status 1, and type 2 gives the share label
			// with status 1. Any other value, 0 included, gives the video label with status 4.
			switch(lockRes.m_shareType)
			{
				case 1:
				{
					this.adView.setPrimaryOptionText(R.string.video_unlock);
					this.adView.setStatus(1);
				}
				break;
				case 2:
				{
					this.adView.setPrimaryOptionText(R.string.share_to_unlock);
					this.adView.setStatus(1);
				}
				break;
				default:
				{
					this.adView.setPrimaryOptionText(R.string.video_unlock);
					this.adView.setStatus(4);
				}
			}
		}
		else if(this.res instanceof RecommendRes)
		{
			// A RecommendRes starts at status 4. It rises to 1 only when a LockRes with the same
			// id exists, the theme-unlock tag is present, and that LockRes has a nonzero share
			// type. Example: share type 2 with the tag gives status 1 and the share label; without
			// the tag it gives status 4 and still the share label.
			this.adView.setStatus(4);
			this.lockRes = ThemeMaterialHelper.findLockById(this.res.m_id);
			if(this.lockRes != null)
			{
				// Loaded with no listener, so this controller never sees the result of this load.
				MaterialConfig.getInstance().loadAppendWrapped(this.lockRes, null);
				if(PreferenceUtils.hasTag(this.context, "theme_unlock_id_" + this.res.m_id))
				{
					if(this.lockRes.m_shareType != 0)
					{
						this.adView.setStatus(1);
					}
				}
				if(this.lockRes.m_shareType != 2)
				{
					this.adView.setPrimaryOptionText(R.string.video_unlock);
				}
				else
				{
					this.adView.setPrimaryOptionText(R.string.share_to_unlock);
				}
			}
		}
		else if(this.res instanceof LimitRes)
		{
			// LimitRes always gets status 16, whatever its other fields.
			this.adView.setStatus(16);
		}
		if(this.adView != null)
		{
			if(this.res instanceof LockRes)
			{
				this.adView.setTitleAndDesc(this.res.m_name, ((LockRes)this.res).m_showContent);
			}
			else if(this.res instanceof RecommendRes)
			{
				this.adView.setTitleAndDesc(this.res.m_name, ((RecommendRes)this.res).m_showContent);
			}
			else if(this.res instanceof LimitRes)
			{
				this.adView.setTitleAndDesc(((LimitRes)this.res).mLimitExplainTitle, ((LimitRes)this.res).mLimitExplainContent);
			}
		}
	}

	/**
	 * When LoginChecker.checkLogin returns false, the VIP hint is shown and the countdown is left
	 * unchanged. Otherwise the countdown receives the user id, or an empty string when there are
	 * no settings or no id.
	 */
	public void loadUserInfo()
	{
		loaded = true;
		if(!LoginChecker.checkLogin(this.context, null) && this.adView != null)
		{
			this.adView.showVipHint();
			return;
		}
		if(this.adView != null)
		{
			UserSettings userInfo = SettingManager.getSettings(this.context);
			String userId = (userInfo != null) ? userInfo.getUserId() : null;
			userId = (userId == null) ? "" : userId;
			this.adView.setCountdown(userId);
		}
	}

	/**
	 * Callbacks are released before the panel is, so no late result touches a released panel.
	 * After this, getContext and isViewVisible give null and false.
	 */
	public void destroy()
	{
		this.lockRes = null;
		this.context = null;
		this.destroyed = true;
		this.releaseListeners();
		if(this.adView != null)
		{
			this.adView.release();
			this.adView = null;
		}
	}

	/**
	 * Used both for single-item loads, which update the cover, and for batch loads, which record
	 * unlocks. Its fields are fixed at creation, and owner is the only one cleared later.
	 */
	protected static class ResourceLoadListener implements ResourceManager.BatchListener
	{
		public int resId = 0;
		public int resType = 0;
		public AdRecoController owner;

		public ResourceLoadListener(AdRecoController owner, int resId, int resType)
		{
			this.owner = owner;
			this.resId = resId;
			this.resType = resType;
		}

		public void clearOwner()
		{
			this.owner = null;
		}

		@Override
		public void onProgress(int requestId, ResourceItem resourceItem, int progress)
		{

		}

		@Override
		public void onSuccess(int requestId, ResourceItem resourceItem)
		{
			if(resourceItem instanceof LockRes)
			{
				if(this.owner != null)
				{
					this.owner.adView.setDisplayMode(1);
					Object image = ((LockRes)resourceItem).m_showImg;
					if(image == null && !TextUtils.isEmpty(((LockRes)resourceItem).url_showImg))
					{
						image = ((LockRes)resourceItem).url_showImg;
					}
					this.owner.adView.loadCoverImage(image);
				}
			}
			else if(resourceItem instanceof RecommendRes)
			{
				if(this.owner != null)
				{
					this.owner.adView.setDisplayMode(1);
					Object image = ((RecommendRes)resourceItem).m_showImg;
					if(image == null && !TextUtils.isEmpty(((RecommendRes)resourceItem).url_showImg))
					{
						image = ((RecommendRes)resourceItem).url_showImg;
					}
					this.owner.adView.loadCoverImage(image);
				}
			}
			else if(resourceItem instanceof LimitRes)
			{
				if(this.owner != null)
				{
					this.owner.adView.setDisplayMode(1);
					Object image = ((LimitRes)resourceItem).mLimitExplainThumb;
					if(image == null && !TextUtils.isEmpty(((LimitRes)resourceItem).mLimitExplainThumbUrl))
					{
						image = ((LimitRes)resourceItem).mLimitExplainThumbUrl;
					}
					this.owner.adView.loadCoverImage(image);
					this.owner.adView.setVipImage(((LimitRes)resourceItem).mLimitExplainRemainingThumb);
				}
			}
		}

		@Override
		public void onFail(int requestId, ResourceItem resourceItem)
		{

		}

		@Override
		public void onBatchProgress(int requestId, ResourceItem[] resourceItems, int progress)
		{

		}

		@Override
		public void onBatchSuccess(int requestId, ResourceItem[] resourceItems)
		{
			// FRAME, BRUSH, MAKEUP_GROUP, DECORATE and FILTER record the single resId. FRAME2,
			// MOSAIC and GLASS record the ids of the matching items in the batch. DEEP_FACE
			// records nothing. Every branch then reports a click using the first item's m_id and
			// removes its own reco tag.
			if(this.resType == ResType.FRAME.GetValue())
			{
				if(this.owner != null)
				{
					ExResManager.getInstance().addUnlockId(this.resId);
					ExResManager.getInstance().saveUnlockId(this.owner.getContext(), this.resId);
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearFrameReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.FRAME2.GetValue())
			{
				if(this.owner != null)
				{
					// Only FrameExRes items count. Example: items [FrameExRes 5, other, FrameExRes
					// 9] give {5, 9}. With no match, nothing is saved, but the click report and
					// the tag removal still run.
					ArrayList<Integer> list = new ArrayList<>();
					if(resourceItems != null)
					{
						for(ResourceItem r : resourceItems)
						{
							if(r instanceof FrameExRes)
							{
								list.add(((FrameExRes)r).m_id);
							}
						}
					}

					int[] unlockIds = null;
					if(list != null)
					{
						int cnt = list.size();
						if(cnt > 0)
						{
							unlockIds = new int[cnt];
							for(int i = 0; i < cnt; ++i)
							{
								unlockIds[i] = list.get(i);
							}
						}
					}

					if(unlockIds != null)
					{
						Frame2ResMgr.getInstance().addUnlockIds(unlockIds);
						Frame2ResMgr.getInstance().saveUnlockIds(this.owner.getContext(), unlockIds);
					}
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearSframeReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.BRUSH.GetValue())
			{
				if(this.owner != null)
				{
					BgmResMgr.getInstance().addUnlockId(this.resId);
					BgmResMgr.getInstance().saveUnlockId(this.owner.getContext(), this.resId);
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearBrushReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.MAKEUP_GROUP.GetValue())
			{
				if(this.owner != null)
				{
					MakeupGroupMgr.getInstance().addUnlockId(this.resId);
					MakeupGroupMgr.getInstance().saveUnlockId(this.owner.getContext(), this.resId);
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearMakeupReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.MOSAIC.GetValue())
			{
				if(this.owner != null)
				{
					List<Integer> list = new ArrayList<>();
					if(resourceItems != null)
					{
						for(ResourceItem r : resourceItems)
						{
							if(r instanceof MosaicRes)
							{
								list.add(((MosaicRes)r).m_id);
							}
						}
					}

					int[] unlockIds = null;
					if(list != null)
					{
						int cnt = list.size();
						if(cnt > 0)
						{
							unlockIds = new int[cnt];
							for(int i = 0; i < cnt; ++i)
							{
								unlockIds[i] = list.get(i);
							}
						}
					}

					// MOSAIC ids are added to and saved through FrameResMgr.
					if(unlockIds != null)
					{
						FrameResMgr.getInstance().addUnlockIds(unlockIds);
						FrameResMgr.getInstance().saveUnlockIds(this.owner.getContext(), unlockIds);
					}
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearMosaicReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.GLASS.GetValue())
			{
				if(this.owner != null)
				{
					List<Integer> list = new ArrayList<>();
					if(resourceItems != null)
					{
						for(ResourceItem r : resourceItems)
						{
							if(r instanceof GlassRes)
							{
								list.add(((GlassRes)r).m_id);
							}
						}
					}

					int[] unlockIds = null;
					if(list != null)
					{
						int cnt = list.size();
						if(cnt > 0)
						{
							unlockIds = new int[cnt];
							for(int i = 0; i < cnt; ++i)
							{
								unlockIds[i] = list.get(i);
							}
						}
					}

					// GLASS ids are added to and saved through FontResMgr.
					if(unlockIds != null)
					{
						FontResMgr.getInstance().addUnlockIds(unlockIds);
						FontResMgr.getInstance().saveUnlockIds(this.owner.getContext(), unlockIds);
					}
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearGlassReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.DECORATE.GetValue())
			{
				if(this.owner != null)
				{
					DecorateMgr.getInstance().addUnlockId(this.resId);
					DecorateMgr.getInstance().saveUnlockId(this.owner.getContext(), this.resId);
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearPendantReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.FILTER.GetValue())
			{
				if(this.owner != null)
				{
					FilterResManager.getInstance().addUnlockId(this.resId);
					FilterResManager.getInstance().saveUnlockId(this.owner.getContext(), this.resId);
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearFilterReco(this.owner.getContext(), this.resId);
				}
			}
			else if(this.resType == ResType.DEEP_FACE.GetValue())
			{
				if(this.owner != null)
				{
					if(this.owner != null && this.owner.adView != null && resourceItems != null && resourceItems.length > 0 && resourceItems[0] != null)
					{
						this.owner.adView.reportResourceClick(this.owner.getContext(), this.resType, this.resId, ((BaseRes)resourceItems[0]).m_id);
					}
					AdRecoController.clearFaceReco(this.owner.getContext(), this.resId);
				}
			}
			// Runs after every batch success, including a resType that matched no branch, as long
			// as the owner and its panel still exist.
			if(this.owner != null && this.owner.adView != null)
			{
				this.owner.adView.hide(true);
			}
		}

		@Override
		public void onBatchFail(int requestId, ResourceItem[] resourceItems)
		{
			// A failed batch puts the panel back to status 4.
			if(this.owner != null && this.owner.adView != null)
			{
				this.owner.adView.setStatus(4);
			}
		}
	}

	/**
	 * payPending is cleared on every result, by clearOwner and by resetPayFlag. Code -2 asks a
	 * RetryCallback to retry. Code 0 removes the theme-unlock tag for six types, then sets status
	 * 4 and notifies both listeners. Any other code only clears the flag.
	 */
	protected static class PayResultCallback implements WxResultDispatcher.WxResultListener
	{
		public int resId = 0;
		public int resType = 0;
		public boolean payPending = false;
		public AdRecoController owner;

		public PayResultCallback(AdRecoController owner, int resId, int resType)
		{
			this.owner = owner;
			this.resId = resId;
			this.resType = resType;
			this.payPending = false;
		}

		public void clearOwner()
		{
			this.owner = null;
			this.payPending = false;
		}

		@Override
		public void onResult(int code)
		{
			// Cleared before the branches, so every code, including unhandled ones, ends the
			// pending state.
			this.payPending = false;
			if(code == -2)
			{
				if(this.owner != null && this.owner.callback instanceof AdRecoController.RetryCallback)
				{
					((AdRecoController.RetryCallback)this.owner.callback).retry();
				}
			}
			else if(code == 0)
			{
				// FILTER is not in this list, unlike openMarketAndReset and the credits failure
				// path, so a code 0 for a filter keeps its tag.
				if((this.resType == ResType.FRAME.GetValue()
						|| this.resType == ResType.FRAME2.GetValue()
						|| this.resType == ResType.MAKEUP_GROUP.GetValue()
						|| this.resType == ResType.MOSAIC.GetValue()
						|| this.resType == ResType.GLASS.GetValue()
						|| this.resType == ResType.BRUSH.GetValue()) && this.owner != null)
				{
					// A throw while removing the tag is printed and swallowed, so the panel and
					// callback updates below still run.
					try
					{
						AdRecoController.clearThemeUnlock(this.owner.getContext(), this.resId);
					}
					catch(Throwable t)
					{
						t.printStackTrace();
					}
				}
				if(this.owner != null && this.owner.adView != null)
				{
					this.owner.adView.setStatus(4);
					if(this.owner.viewListener != null)
					{
						// The same (4, true) call that a primary-option click on status 4 would
						// send, followed by onItemSelected with the current res.
						this.owner.viewListener.onResultSelected(4, true);
					}
					if(this.owner.callback != null)
					{
						this.owner.callback.onItemSelected(this.owner.res);
					}
				}
			}
		}
	}

	/**
	 * onSuccess shows the returned code string as a toast and sets loaded. onFailure removes the
	 * theme-unlock tag for seven types, reloads user info, then sets status 4 and notifies both
	 * listeners the same way a pay result of 0 does.
	 */
	public static class CreditsCallback implements CreditsUtil.ResultListener
	{
		public int resId = 0;
		public int resType = 0;
		public AdRecoController owner;

		public CreditsCallback(AdRecoController owner, int resId, int resType)
		{
			this.owner = owner;
			this.resId = resId;
			this.resType = resType;
		}

		public void clearOwner()
		{
			this.owner = null;
		}

		@Override
		public void onSuccess(String code)
		{
			if(this.owner != null)
			{
				this.owner.adView.showToast(code);
				this.owner.loaded = true;
			}
		}

		@Override
		public void onFailure(String code)
		{
			if((this.resType == ResType.FRAME.GetValue()
				|| this.resType == ResType.FRAME2.GetValue()
				|| this.resType == ResType.MAKEUP_GROUP.GetValue()
				|| this.resType == ResType.MOSAIC.GetValue()
				|| this.resType == ResType.GLASS.GetValue()
				|| this.resType == ResType.BRUSH.GetValue()
				|| this.resType == ResType.FILTER.GetValue()) && this.owner != null)
			{
				AdRecoController.clearThemeUnlock(this.owner.getContext(), this.resId);
			}
			if(this.owner != null && this.owner.adView != null)
			{
				// User info is refreshed before the status change, so the VIP hint or countdown is
				// current when the listeners run.
				this.owner.loadUserInfo();
				this.owner.adView.setStatus(4);
				if(this.owner.viewListener != null)
				{
					this.owner.viewListener.onResultSelected(4, true);
				}
				if(this.owner.callback != null)
				{
					this.owner.callback.onItemSelected(this.owner.res);
				}
			}
		}
	}

	/**
	 * Decodes path through Utils.DecodeImage when it is not null. If that is null or gives
	 * nothing, it falls back to the blank_image drawable, and only then applies the size check.
	 * Example: 120 by 200 is scaled because its height is over 180, while 180 by 180 is returned
	 * as is.
	 */
	public static Bitmap decodeThumbnail(Context context, Object path)
	{
		Bitmap bit = null;
		if(path != null)
		{
			bit = Utils.DecodeImage(
					context,
					path,
					0,
					-1,
					-1,
					-1);
		}
		bit = (bit != null) ? bit : BitmapFactory.decodeResource(context.getResources(), R.drawable.blank_image);
		if(bit != null)
		{
			if(bit.getWidth() > 180 || bit.getHeight() > 180) // 太大则缩小
			{
				bit = BitmapScaler.scale(bit, 180, 180, -1F, 0, Bitmap.Config.ARGB_8888);
			}
		}
		return bit;
	}

	/**
	 * When blured is true, the bitmap first goes through FaceBeautyFilter.applyGlassBeautyDefault,
	 * and that same object is then set as the panel background. Does nothing after destroy.
	 */
	public void applyBitmap(Bitmap image, boolean blured)
	{
		if(this.adView != null)
		{
			if(blured)
			{
				FaceBeautyFilter.applyGlassBeautyDefault(image, 0x33000000);
			}
			this.adView.setBackgroundBitmap(image);
		}
	}
}
