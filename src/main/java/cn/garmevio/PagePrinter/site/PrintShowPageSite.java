/*
 * Builds PrintShowPage, handles back, and pops up the lottery site.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.PrintShowPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

public class PrintShowPageSite extends BaseSite
{
	public PrintShowPageSite ()
	{
		super(54);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new PrintShowPage(context, this);
	}
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	/**
	 * orderNo is stored under goods_id and orderKey under goods_key. These are the keys that
	 * OpenPrintShow in PrintWeb2PageSite also uses.
	 */
	public void OpenLottery(Context context, String orderNo, String orderKey)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", orderNo);
		params.put("goods_key", orderKey);
		MyFramework.SITE_Popup(context, PrintLotteryPageSite.class, params, 0);
	}
}
