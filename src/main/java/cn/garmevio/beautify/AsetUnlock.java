package cn.garmevio.beautify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.garmevio.share.SharePage;
import cn.garmevio.system.TagMgr;

import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * An unlock by a share to the WeChat moments: its dialog says what the share unlocks, its button
 * shares (OnUnlockBtn), and once WeChat answers that the share went, the unlock's tag is set (the
 * pages hold the material locked while TagMgr.CheckTag of it is true) and the callback hears
 * OnUnlockFinish; the dialog closed without sharing is OnCancel. A subclass gives the tag, the
 * dialog's text and the page that is shared; this one unlocks the beautify page's makeup sets.
 */
public class AsetUnlock
{
	public interface Callback
	{
		void OnUnlockFinish();

		void OnUnlockBtn();

		void OnCancel();
	}

	protected Activity m_ac;
	protected Callback m_cb;
	protected AlertDialog m_dlg;

	protected WxResultDispatcher.WxResultListener m_wxListener = new WxResultDispatcher.WxResultListener()
	{
		@Override
		public void onResult(int result)
		{
			WxResultDispatcher.removeListener(this);
			// 0: WeChat says the share went; a cancelled or failed one leaves the lock.
			if(result == 0)
			{
				TagMgr.SetTag(m_ac, GetTag());
				m_cb.OnUnlockFinish();
			}
		}
	};

	public AsetUnlock(Activity ac, Callback cb)
	{
		m_ac = ac;
		m_cb = cb;
	}

	protected String GetTag()
	{
		return "bty_aset_unlock";
	}

	protected String GetText()
	{
		return "分享到朋友圈，即可解锁彩妆套装";
	}

	protected String GetShareTitle()
	{
		return "美颜：给照片上妆";
	}

	protected String GetShareUrl()
	{
		return "http://a.app.qq.com/o/simple.jsp?pkgname=my.zaldeZo";
	}

	/** The dialog for the locked set of this uri (the sets unlock together). */
	public void ShowDlg(int uri)
	{
		ShowDlg();
	}

	public void ShowDlg()
	{
		if(m_dlg == null)
		{
			m_dlg = new AlertDialog.Builder(m_ac).setMessage(GetText()).setPositiveButton("分享解锁", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					m_cb.OnUnlockBtn();
					SharePage.shareUrl(m_ac, GetShareTitle(), GetShareUrl(), null, m_wxListener);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					m_cb.OnCancel();
				}
			}).create();
		}
		m_dlg.show();
	}

	public void ClearAll()
	{
		WxResultDispatcher.removeListener(m_wxListener);
		if(m_dlg != null)
		{
			m_dlg.dismiss();
			m_dlg = null;
		}
	}
}
