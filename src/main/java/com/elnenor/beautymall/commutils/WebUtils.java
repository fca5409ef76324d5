/*
 * Offers one static check that asks the package manager whether any activity can view an http
 * address.
 */
package com.elnenor.beautymall.commutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页相关的工具
 */
public class WebUtils {
    /**
     * 本机是否有能打开网页链接的应用
     */
    public static boolean hasBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // An empty list of matching activities gives false; any match at all gives true.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
