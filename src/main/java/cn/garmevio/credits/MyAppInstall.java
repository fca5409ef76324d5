/*
 * Credits the user when an app install is reported. OnInstall chooses the integer credit resource
 * that matches the AppName, reads its value from the context's resources, and passes that amount
 * as text to Credit.CreditIncome.
 */
package cn.garmevio.credits;

import android.content.Context;

import cn.garmevio.scorelibs.AppName;
import cn.garmevio.scorelibs.IAppInstall;

import my.zaldeZo.R;

public class MyAppInstall implements IAppInstall
{
	@Override
	public void OnInstall(Context context, String pkgName, AppName name)
	{
		switch(name)
		{
			//安装简客
			case JK:
			{
				// String concatenation turns the resource integer into its decimal text, which is
				// the form CreditIncome is given here.
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_简客) + "");
				break;
			}

			//安装简拼
			case JP:
			{
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_简拼) + "");
				break;
			}

			//安装poco相机
			case POCO:
			{
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_POCO相机) + "");
				break;
			}

			case MRXJ:
			{
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_美人相机) + "");
				break;
			}

			case QZXJ:
			{
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_亲子相机) + "");
				break;
			}

			case TPHCQ:
			{
				Credit.CreditIncome(context, context.getResources().getInteger(R.integer.积分_下载_图片合成器) + "");
				break;
			}

			// Any other AppName earns no credit.
			default:
				break;
		}
	}
}
