/*
 * Receives the ad lookup's result: a boot-ad resource is stored on the page and shown, while any
 * other result, null included, finishes the boot straight away.
 */
package cn.garmevio.bootimg;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;

import cn.garmevio.ad2.AdHelper;

class AdResCallback implements AdHelper.AdListener
{
	final BootImgPage page;
	AdResCallback(BootImgPage page){this.page = page;}


	@Override
	public void onAdResult(AbsAdRes res)
	{
		if(res instanceof AbsBootAdRes)
		{
			page.bootAdRes = (AbsBootAdRes)res;
			page.showBootAd();
		}
		else
		{
			page.finishBoot();
		}
	}
}
