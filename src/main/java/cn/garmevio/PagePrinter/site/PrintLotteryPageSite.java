/*
 * Builds PrintLotteryPage and steps back through the framework. PrintShowPageSite.OpenLottery pops
 * it up with goods_id and goods_key.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;

import cn.garmevio.PagePrinter.PrintLotteryPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;

public class PrintLotteryPageSite extends BaseSite {

	public PrintLotteryPageSite () {
		super(53);
	}
	
	@Override
	public IPage createPage(Context context) {
		return new PrintLotteryPage(context, this);
	}
	
	public void OnBack (Context context) {
		MyFramework.SITE_Back(context, null, 0);
	}
}
