/*
 * Site with identifier 86 that builds a MakeupSPage bound to itself and sends its back and save
 * actions through MyFramework.
 */
package cn.garmevio.makeup.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.share.site.SharePageSite8;

import java.util.HashMap;

public class MakeupSPageSite extends BaseSite
{
	public MakeupSPageSite()
	{
		super(86);
	}

	@Override
	public IPage MakePage(Context context)
	{
		return new MakeupSPage(context, this);
	}

	public void onBack(Context context, HashMap<String, Object> params)
	{
		// Steps back with no parameters; the params argument is ignored.
		MyFramework.SITE_Back(context, null, 0);
	}

	public void onSave(Context context, HashMap<String, Object> params)
	{
		// Records the back flag and the caller's backData in this site's own inputs before opening
		// the share site; params must be non-null.
		m_inParams.put("backflag",true);
		m_inParams.put("backData",params.get("backData"));
		MyFramework.SITE_Open(context, SharePageSite8.class, params, 0);
	}
}
