package cn.garmevio.credits;

import android.content.Context;

import cn.garmevio.scorelibs.AppInstallListener;
import cn.garmevio.scorelibs.AppName;

/**
 * Starts a credits fetch when one of the listed apps is installed. Each app reads its own integer
 * resource.
 */
public class AppCreditsResolver implements AppInstallListener {

    @Override
    public void onAppInstalled(Context context, String s, AppName name) {
        // Other AppName values start no fetch. The integer is passed on as its decimal string, so
        // 5 becomes "5".
        switch (name) {
            case POCO:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362411) + "");
                break;
            case TPHCQ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362413) + "");
                break;
            case QZXJ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362412) + "");
                break;
            case JK:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362414) + "");
                break;
            case JP:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362415) + "");
                break;
            case MRXJ:
                CreditsUtil.fetchCreditsAsync(context, context.getResources().getInteger(2131362416) + "");
                break;
        }
    }
}
