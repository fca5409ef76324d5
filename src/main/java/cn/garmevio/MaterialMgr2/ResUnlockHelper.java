/*
 * Unlocks a LockRes through a CreditsUnlockPopup. The constructor wires the popup and two result
 * callbacks to this helper, and performUnlock prepares the popup and checks login. A credits
 * result (UnlockCallback) or a share result (WxResultCallback) then stores an unlock flag in
 * preferences and notifies the UnlockListener. The context must be an Activity because the popup
 * is built from it. release detaches both callbacks and drops the popup, so results that arrive
 * later are ignored.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.imagecore.ImageProcessJni;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapScaler;
import my.zaldeZo.wxapi.WxResultDispatcher;

public class ResUnlockHelper
{
	Context context;

	public interface UnlockListener
	{
		void onItemPicked(BaseRes baseRes);

		void onRetry();

		void onClose();

		void onComplete();
	}

	protected boolean unlocked = false;
	protected boolean sharing = false;
	protected LockRes lockRes;
	protected UnlockListener listener;
	protected WxResultCallback wxCallback;
	protected UnlockCallback unlockCallback;
	protected CreditsUnlockPopup.PopupListener viewListener;
	protected CreditsUnlockPopup unlockView;

	/**
	 * lockRes must be non-null because its id is read immediately, and context is cast to Activity
	 * here.
	 */
	public ResUnlockHelper(Context context, LockRes lockRes, UnlockListener listener)
	{
		this.context = context;
		this.lockRes = lockRes;
		this.listener = listener;

		wxCallback = new WxResultCallback(this, lockRes.m_id);
		unlockCallback = new UnlockCallback(this, lockRes.m_id);
		viewListener = new ShareCallback(this);
		unlockView = new CreditsUnlockPopup((Activity)context, viewListener);
	}

	public void performUnlock()
	{
		if(unlockView != null)
		{
			if(lockRes != null)
			{
				MaterialConfig.getInstance().loadAppendWrapped(lockRes, null);
			}
			unlockView.initViews();
			startShare();
			// Share types 1 and 2 choose different left-button texts; any other value leaves the
			// text unchanged.
			switch(lockRes.m_shareType)
			{
			case 1:
				unlockView.setLeftButtonText(2131822288);
				break;
			case 2:
				unlockView.setLeftButtonText(2131822287);
				break;
			}
		}
	}

	public boolean isUnlocked()
	{
		return this.unlocked;
	}

	/**
	 * Loading means the popup is currently attached; showIn uses this to avoid showing it twice.
	 */
	public boolean isLoading()
	{
		if(unlockView != null)
		{
			return unlockView.isAttached();
		}
		else
		{
			return false;
		}
	}

	public void startShare()
	{
		// sharing is set before the login check, so it stays true even when the user is not logged
		// in and only the waiting hint is shown.
		sharing = true;
		// do login check now
		if(!LoginChecker.checkLogin(context, null))
		{
			if(unlockView != null)
			{
				unlockView.showWaitingHint();
			}
			return;
		}
		if(unlockView != null)
		{
			UserSettings settings = SettingManager.getSettings(context);
			String myUserId = null;
			if(settings != null)
			{
				myUserId = settings.getUserId();
			}
			// A missing settings object or user id falls back to an empty string, so
			// setRemainingTime never receives null.
			if(myUserId == null)
			{
				myUserId = "";
			}
			unlockView.setRemainingTime(myUserId);
		}
	}

	public Context getContext()
	{
		return this.context;
	}

	public void showIn(FrameLayout host)
	{
		if(unlockView != null && !isLoading())
		{
			unlockView.show(host);
		}
	}

	public void setProgressVisible(boolean visible)
	{
		if(unlockView != null)
		{
			unlockView.hide(visible);
		}
	}

	public void showBitmap(Bitmap input, boolean purple)
	{
		if(unlockView != null)
		{
			if(purple)
			{
				// The glass effect is applied before the bitmap is handed to the popup as its
				// background.
				ImageProcessJni.fakeGlass(input, 0x33000000);
			}
			unlockView.setBackgroundBitmap(input);
		}
	}

	/**
	 * The unlock state is a preference flag named by the resource id; for example, id 42 gives
	 * "theme_unlock_id_42".
	 */
	public static void saveUnlockId(Context context, int id)
	{
		PreferenceUtils.setFlag(context, "theme_unlock_id_" + id);
	}

	/**
	 * The id is saved as unlocked whether or not the market app opened; a failure only shows a
	 * long toast and prints the stack trace.
	 */
	public static void openMarket(Context context, int id)
	{
		try
		{
			// The market URI uses this app's own package name, not the id.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch(Throwable t)
		{
			Toast.makeText(context, "\u8fd8\u6ca1\u6709\u5b89\u88c5\u5b89\u5353\u5e02\u573a\uff0c\u8bf7\u5148\u5b89\u88c5", Toast.LENGTH_LONG).show();
			t.printStackTrace();
		}
		saveUnlockId(context, id);
	}

	/**
	 * Null input or a failed decode falls back to a bundled resource. The result is scaled down
	 * only when a side exceeds 180: a 200x100 image goes through BitmapScaler with a 180x180
	 * bound, while a 180x180 image is returned as is. The method can still return null if the
	 * fallback decode also fails.
	 */
	public static Bitmap loadThumb(Context context, Object input)
	{
		Bitmap output = null;
		if(input != null)
		{
			output = Utils.DecodeImage(context, input, 0, -1f, -1, -1);
		}
		//传入为空或解码失败时使用默认图片
		if(output == null){
			output = BitmapFactory.decodeResource(context.getResources(), 2131623936);
		}
		if(output != null && (output.getWidth() > 180 || output.getHeight() > 180))
		{
			output = BitmapScaler.scale(output, 180, 180, -1f, 0, Bitmap.Config.ARGB_8888);
		}
		return output;
	}

	/**
	 * Detaching sets each callback's owner to null, so results that arrive afterwards neither save
	 * a flag nor reach the listener.
	 */
	public void release()
	{
		if(wxCallback != null)
		{
			wxCallback.detach();
			wxCallback = null;
		}
		if(unlockCallback != null)
		{
			unlockCallback.detach();
			unlockCallback = null;
		}
		if(unlockView != null)
		{
			unlockView.clearBackground();
			unlockView = null;
		}
	}

	/**
	 * Credits result handler that holds only the helper and the resource id; release sets its
	 * owner to null.
	 */
	public static class UnlockCallback implements CreditsUtil.ResultListener
	{
		public ResUnlockHelper owner;

		public int resId;

		public UnlockCallback(ResUnlockHelper owner, int resId)
		{
			this.owner = owner;
			this.resId = resId;
		}

		@Override
		public void onSuccess(String message)
		{
			// The unlock flag is saved whenever an owner is attached, but the toast and listener
			// calls also need the popup to still exist.
			if(owner != null)
			{
				saveUnlockId(owner.getContext(), resId);
			}
			if(owner != null && owner.unlockView != null)
			{
				owner.unlockView.showToast(message);
				if(owner.listener != null)
				{
					owner.listener.onItemPicked(owner.lockRes);
					owner.listener.onComplete();
				}
			}
		}

		@Override
		public void onFailure(String message)
		{
			if(owner != null && owner.unlockView != null)
			{
				owner.unlockView.showToast(message);
			}
		}

		public void detach()
		{
			owner = null; // break the reference chain
		}
	}

	protected static class WxResultCallback implements WxResultDispatcher.WxResultListener
	{
		public ResUnlockHelper owner;

		public int resId;

		public WxResultCallback(ResUnlockHelper owner, int resId)
		{
			this.owner = owner;
			this.resId = resId;
		}

		/**
		 * Any code other than -2 and -6 counts as success. Like UnlockCallback, it saves the flag
		 * first and notifies the listener only while the popup exists, but it shows no toast.
		 */
		@Override
		public void onResult(int errorCode)
		{
			// result codes -2 and -6 leave the resource locked
			if(errorCode == -2 || errorCode == -6)
			{
				return;
			}
			if(owner != null)
			{
				saveUnlockId(owner.getContext(), resId);
			}
			if(owner != null && owner.unlockView != null)
			{
				if(owner.listener != null)
				{
					owner.listener.onItemPicked(owner.lockRes);
					owner.listener.onComplete();
				}
			}
		}

		public void detach()
		{
			owner = null; // break the reference chain
		}
	}
}
