/*
 * Static lookups for share-page text. Each method resolves one string resource through the given
 * context at call time, so the result follows that context's current resources. A null context
 * fails on getResources.
 */
package cn.garmevio.share;

import android.content.Context;

import my.zaldeZo.R;

public class ShareLabels {
    public static String getPageTitle(Context context) {
        return context.getResources().getString(R.string.share);
    }
    public static String getLoginHint(Context context) {
        return context.getResources().getString(R.string.tip_share_login);
    }
    public static String getLogoutHint(Context context) {
        return context.getResources().getString(R.string.tip_share_logout);
    }
    public static String getShareSuccessText(Context context) {
        return context.getResources().getString(R.string.share_my_moments_success_tip);
    }
    public static String getShareFailText(Context context) {
        return context.getResources().getString(R.string.share_my_moments_fail_tip);
    }
}
