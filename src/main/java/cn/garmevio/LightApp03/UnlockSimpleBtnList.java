package cn.garmevio.LightApp03;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.tianutils.SimpleBtnList;

import my.zaldeZo.R;

/** The group buttons, of which a locked one (by its uri) shows a lock beside its name. */
public class UnlockSimpleBtnList extends SimpleBtnList
{
	public UnlockSimpleBtnList(Activity ac)
	{
		super(ac);
	}

	public void lock(int uri)
	{
		SetLockMark(uri, R.drawable.lightapp03_lock);
	}

	public void unLock(int uri)
	{
		SetLockMark(uri, 0);
	}

	protected void SetLockMark(int uri, int res)
	{
		for(int i = 0; m_datas != null && i < m_datas.size(); i++)
		{
			View view = m_views.get(i);
			if(m_datas.get(i).m_uri == uri && view instanceof TextView)
			{
				((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
			}
		}
	}
}
