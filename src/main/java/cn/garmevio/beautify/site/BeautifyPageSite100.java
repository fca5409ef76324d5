/*
 * Forwards saving to FilterBeautifyPageSite100.OnOutsideSave, passing the inherited m_inParams
 * together with the save params.
 */
package cn.garmevio.beautify.site;

import cn.garmevio.FilterBeautify.site.FilterBeautifyPageSite100;

import java.util.HashMap;

public class BeautifyPageSite100 extends BeautifyPageSite
{
	@Override
	public void OnSave(HashMap<String, Object> params)
	{
		FilterBeautifyPageSite100.OnOutsideSave(m_inParams, params);
	}
}
