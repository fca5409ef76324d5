package cn.garmevio.prompt;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.CacheResMgr;

import java.util.ArrayList;

import my.zaldeZo.PocoCamera;

/**
 * A page's tips pop-up: the first banner of the materials' list under its key (CacheResMgr) that
 * was not shown before, in a PromptView over the page. Its button hands the banner to OnJump
 * when jumps are allowed.
 */
public class PopupMgr
{
	public interface Callback
	{
		void OnCloseBtn();

		void OnClose();

		void OnBtn();

		void OnJump(PopupMgr view, BannerRes res);
	}

	protected String m_key;
	protected boolean m_canJump;
	protected Callback m_cb;
	protected BannerRes m_res;
	protected PromptView m_view;
	protected boolean m_recycled;

	public PopupMgr(String key, boolean canJump, Callback cb)
	{
		m_key = key;
		m_canJump = canJump;
		m_cb = cb;
	}

	/** Finds the banner to show; false when the key has none left unshown. */
	public boolean CanShow()
	{
		if(m_res == null)
		{
			ArrayList<BannerRes> arr = CacheResMgr.getInstance().getBanners(m_key);
			for(int i = 0; arr != null && i < arr.size() && m_res == null; i++)
			{
				if(PreferenceUtils.checkFlag(PocoCamera.main, m_key + arr.get(i).m_id + arr.get(i).m_beginTime))
				{
					m_res = arr.get(i);
				}
			}
		}
		return m_res != null;
	}

	public void Create()
	{
		m_view = new PromptView(PocoCamera.main, new PromptView.PromptCallback()
		{
			@Override
			public void onCancel()
			{
				m_cb.OnCloseBtn();
			}

			@Override
			public void onDismissed()
			{
				m_cb.OnClose();
			}

			@Override
			public void onConfirm()
			{
				m_cb.OnBtn();
				if(m_canJump)
				{
					m_cb.OnJump(PopupMgr.this, m_res);
				}
				OnCancel(true);
			}
		});
		m_view.buildViews();
		m_view.setState(PromptView.STATE_READY);
		m_view.setThumb(m_res.m_thumb);
		m_view.setMessage(m_res.m_name);
	}

	/** Shows the pop-up over parent; the banner is marked shown. */
	public void Show(FrameLayout parent)
	{
		PreferenceUtils.updateFlag(PocoCamera.main, m_key + m_res.m_id + m_res.m_beginTime);
		m_view.showIn(parent);
	}

	public boolean IsShow()
	{
		return m_view != null && m_view.isAttachedToParent();
	}

	public void OnCancel(boolean anim)
	{
		if(m_view != null)
		{
			m_view.hide(anim);
		}
	}

	public boolean IsRecycle()
	{
		return m_recycled;
	}

	public void ClearAll()
	{
		if(m_view != null)
		{
			m_view.hide(false);
			m_view.clearImages();
			m_view = null;
		}
		m_recycled = true;
	}
}
