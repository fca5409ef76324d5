package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import cn.garmevio.MaterialMgr2.ResUnlockHelper;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.share.SharePage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * The controller of the recommend and unlock panel (RecomDisplayUIV2) that the pages and sticker
 * lists show over themselves for a locked, limited or recommended material: the panel shows the
 * material (SetDatas); its share button shares the material to WeChat and unlocks it, its credit
 * button buys it with the user's credits (a user who is not logged in is sent to the login), its
 * download button reports the state (OnBtn) and a limited material is handed back at once.
 */
public class RecomDisplayMgr implements RecomDisplayUIV2.RecomCallback
{
	public interface Callback
	{
		void UnlockSuccess(BaseRes res);

		void OnCloseBtn();

		void OnBtn(int state);

		void OnClose();

		void OnLogin();
	}

	public interface ExCallback extends Callback
	{
		void onWXCancel();
	}

	protected Context m_context;
	protected Callback m_cb;
	protected RecomDisplayUIV2 m_ui;
	protected BaseRes m_res;
	protected int m_type;
	protected boolean m_recycle;

	public RecomDisplayMgr(Callback cb)
	{
		this(PocoCamera.main, cb);
	}

	public RecomDisplayMgr(BaseRes res, int type, Callback cb)
	{
		this(PocoCamera.main, cb);
		m_res = res;
		m_type = type;
	}

	public RecomDisplayMgr(Context context, Callback cb)
	{
		m_context = context;
		m_cb = cb;
		m_ui = new RecomDisplayUIV2((Activity)context, this);
	}

	public void setCallback(Callback cb)
	{
		m_cb = cb;
	}

	public void Create()
	{
		Create(null, 0);
	}

	public void Create(int mode)
	{
		Create(null, mode);
	}

	public void Create(FrameLayout parent)
	{
		Create(parent, 0);
	}

	/**
	 * Builds the panel (mode 0 or RecomDisplayUIV2.MODE_UNLOCK), hidden in parent when one is given.
	 */
	public void Create(FrameLayout parent, int mode)
	{
		if(parent != null)
		{
			m_ui.attachTo(parent, mode);
		}
		else
		{
			m_ui.buildViews(mode);
		}
		if(m_res != null)
		{
			SetDatas(m_res, m_type);
		}
	}

	public void SetBk(int color)
	{
		m_ui.setBackgroundColor(color);
	}

	public void SetBk(Bitmap bmp, boolean recycleOld)
	{
		m_ui.setBackgroundBitmap(bmp);
	}

	/**
	 * Shows the material: its name, its text and picture, and the button for its state (a locked
	 * one unlocks, a limited one is limited, another downloads).
	 */
	public void SetDatas(BaseRes res, int type)
	{
		m_res = res;
		m_type = type;
		String desc = "";
		Object img = res.m_thumb;
		if(res instanceof LockRes)
		{
			desc = ((LockRes)res).m_showContent;
			if(((LockRes)res).m_showImg != null) img = ((LockRes)res).m_showImg;
		}
		else if(res instanceof RecommendRes)
		{
			desc = ((RecommendRes)res).m_showContent;
			if(((RecommendRes)res).m_showImg != null) img = ((RecommendRes)res).m_showImg;
		}
		else if(res instanceof LimitRes)
		{
			desc = ((LimitRes)res).mLimitExplainContent;
			if(((LimitRes)res).mLimitExplainThumb != null) img = ((LimitRes)res).mLimitExplainThumb;
		}
		m_ui.setTitleAndDesc(res.m_name != null ? res.m_name : "", desc != null ? desc : "");
		m_ui.setContentImage(img);
		m_ui.setLoadingState(RecomDisplayUIV2.MODE_IMAGE);
		m_ui.setDownloadState(res instanceof LockRes ? 1 : res instanceof LimitRes ? RecomDisplayUIV2.STATE_LIMIT : RecomDisplayUIV2.STATE_DOWNLOAD);
		UpdateCredit();
	}

	public BaseRes getData()
	{
		return m_res;
	}

	public void Show()
	{
		m_ui.showAnimated();
	}

	public void Show(FrameLayout parent)
	{
		m_ui.showIn(parent);
	}

	public boolean IsShow()
	{
		return m_ui.isShowing;
	}

	public boolean IsRecycle()
	{
		return m_recycle;
	}

	public void OnCancel(boolean anim)
	{
		m_ui.hide(anim);
	}

	/** The user's credits, or the login tip for a user who is not logged in. */
	public void UpdateCredit()
	{
		if(m_ui.rootLayout != null)
		{
			UserInfo2 info = LoginChecker.getUserInfo(m_context);
			if(info != null)
			{
				m_ui.setCreditValue(String.valueOf(info.freeCredit));
			}
			else
			{
				m_ui.showLoginTip();
			}
		}
	}

	public void onResume()
	{
		UpdateCredit();
	}

	public void onPause()
	{
		if(m_ui.isShowing) m_ui.hide(false);
	}

	public void ClearAll()
	{
		m_recycle = true;
		m_ui.release();
		m_res = null;
	}

	public void ClearAllaa()
	{
		ClearAll();
	}

	@Override
	public void onClose()
	{
		if(m_cb != null) m_cb.OnCloseBtn();
		OnCancel(true);
	}

	@Override
	public void onHidden()
	{
		if(m_cb != null) m_cb.OnClose();
	}

	/**
	 * The share button (fromShare) or a locked material's button shares it to WeChat and unlocks
	 * it; a limited material is handed back; the others only report the state.
	 */
	@Override
	public void onDownloadClick(int state, boolean fromShare)
	{
		if(m_cb != null) m_cb.OnBtn(state);
		if(m_res == null) return;
		if(fromShare || state == 1)
		{
			final BaseRes res = m_res;
			String title = res instanceof LockRes && ((LockRes)res).m_shareContent != null ? ((LockRes)res).m_shareContent : res.m_name;
			String link = res instanceof LockRes ? ((LockRes)res).m_shareLink : null;
			Object thumb = res instanceof LockRes && ((LockRes)res).m_shareImg != null ? ((LockRes)res).m_shareImg : res.m_thumb;
			SharePage.shareUrl(m_context, title, link, MakeWXLogo(m_context, thumb), new WxResultDispatcher.WxResultListener()
			{
				@Override
				public void onResult(int result)
				{
					if(result == -2 || result == -6)
					{
						if(m_cb instanceof ExCallback) ((ExCallback)m_cb).onWXCancel();
						return;
					}
					Unlocked(res);
				}
			});
		}
		else if(state == RecomDisplayUIV2.STATE_LIMIT)
		{
			if(m_cb != null) m_cb.UnlockSuccess(m_res);
			OnCancel(true);
		}
	}

	/** Buys the material with credits; a user who is not logged in is asked to log in. */
	@Override
	public void onUseCredit(String creditValue)
	{
		if(m_res == null) return;
		if(LoginChecker.getUserInfo(m_context) == null)
		{
			m_ui.showLoginTip();
			if(m_cb != null) m_cb.OnLogin();
			return;
		}
		final BaseRes res = m_res;
		m_ui.requestCreditUnlock(m_context, res.m_id, new CreditsUtil.ResultListener()
		{
			@Override
			public void onFailure(String msg)
			{
				m_ui.showToast(msg);
			}

			@Override
			public void onSuccess(String msg)
			{
				m_ui.showToast(msg);
				m_ui.unlockMaterial(m_context, m_type, res.m_id, res.m_id);
				Unlocked(res);
			}
		});
	}

	protected void Unlocked(BaseRes res)
	{
		ResUnlockHelper.saveUnlockId(m_context, res.m_id);
		if(m_cb != null) m_cb.UnlockSuccess(res);
		if(!m_recycle) OnCancel(true);
	}

	/** Opens the app market to unlock a material (the market unlocks it at once). */
	public static void OpenMarket(Context context, int resType, int id)
	{
		ResUnlockHelper.openMarket(context, id);
	}

	/** The small picture that a WeChat share of a material carries. */
	public static Bitmap MakeWXLogo(Context context, Object thumb)
	{
		return ResUnlockHelper.loadThumb(context, thumb);
	}

	public static Bitmap MakeWXLogo(Object thumb)
	{
		return MakeWXLogo(PocoCamera.main, thumb);
	}
}
