/*
 * Asks for credits when one of six known apps is reported as installed. Each case reads that app's
 * integer resource, turns it into a string by concatenating with "" and passes it with the context
 * to CreditsUtil.fetchCreditsAsync.
 */
package cn.garmevio.credits;

import android.content.Context;

import cn.garmevio.scorelibs.AppInstallListener;
import cn.garmevio.scorelibs.AppName;

import my.zaldeZo.R;

public class AppCreditsResolver implements AppInstallListener {

    @Override
    public void onAppInstalled(Context context, String s, AppName name) {
        // Any AppName outside the six cases falls through and nothing is requested. A null name
        // makes the enum switch throw NullPointerException.
        switch (name) {
            case POCO:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_POCO相机) + "");
                break;
            case TPHCQ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_图片合成器) + "");
                break;
            case QZXJ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_亲子相机) + "");
                break;
            case JK:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_简客) + "");
                break;
            case JP:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_简拼) + "");
                break;
            case MRXJ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(R.integer.积分_下载_美人相机) + "");
                break;
        }
    }
}
