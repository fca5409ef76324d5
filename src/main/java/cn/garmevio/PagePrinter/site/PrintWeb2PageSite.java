/*
 * Builds PrintWeb2Page and carries out its actions: going back, returning to PrinterPageSite,
 * composing mail, opening a browser or a given app, and popping up PrintShowPageSite. Three empty
 * subclasses reuse all of this under their own class.
 */
package cn.garmevio.PagePrinter.site;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.garmevio.PagePrinter.PrintWeb2Page;
import cn.garmevio.PagePrinter.PrinterNetCore;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import my.zaldeZo.Utils;
import cn.garmevio.tianutils.CommonUtils;

import java.util.HashMap;

public class PrintWeb2PageSite extends BaseSite
{
	public PrintWeb2PageSite ()
	{
		super(55);
	}
	@Override
	public IPage createPage(Context context)
	{
		return new PrintWeb2Page(context, this);
	}
	public void OnBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
	/**
	 * Returns to PrinterPageSite rather than one step back, so any sites popped above it are left.
	 */
	public void BackToMain(Context context)
	{
		MyFramework.SITE_BackTo(context, PrinterPageSite.class, null, 0);
	}
	/**
	 * ACTION_SENDTO with a mailto URI limits the match to mail apps. If no activity can take it,
	 * startActivity throws, and a message box is shown instead of crashing.
	 */
	public void SendEmail(Context context, String mailAddr)
	{
		Intent data=new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:"+mailAddr));
		data.putExtra(Intent.EXTRA_SUBJECT, "标题");
		data.putExtra(Intent.EXTRA_TEXT, "内容");
		try
		{
			context.startActivity(data);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Utils.msgBox(context, "没有找到可用的邮箱，请安装绑定邮箱后重试!");
		}
	}
	public void OpenOtherWeb(Context context, String url)
	{
		CommonUtils.OpenBrowser(context, url);
	}
	/**
	 * The URL is only sent to the package checked by isAvilible. When that package is missing, a
	 * message box is shown. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not
	 * an Activity.
	 */
	public void StartWeixin(Context context, String url)
	{
		if(PrinterNetCore.isAvilible(context, "com.tencent.mm"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setPackage("com.tencent.mm");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else
		{
			Utils.msgBox(context, "你的设备还没有安装微信，请安装后重试");
		}
	}
	/**
	 * Order number, key and share URL go under goods_id, goods_key and share_url.
	 */
	public void OpenPrintShow(Context context, String orderNo, String orderKey, String shareUrl)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("goods_id", orderNo);
		params.put("goods_key", orderKey);
		params.put("share_url", shareUrl);
		MyFramework.SITE_Popup(context, PrintShowPageSite.class, params, 0);
	}
}
