/*
 * Routes in-app links. URLs starting with "sns" are parsed into a DeepLink, whose link type and
 * query parameters pick an ActivityLoader page, an ACTION_VIEW intent or a login prompt. Other
 * URLs are first offered to AppLauncher and otherwise dispatched to CommunityManager as an
 * OPEN_AGREEMENT_RUL message. A single shared instance is created lazily.
 */
package com.velrivex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.loader.ActivityLoader;
import com.garnefen.circle.CircleLoginGuard;
import com.garnefen.circle.DebugLog;
import com.garnefen.circle.DeepLink;

import java.util.HashMap;

public class LinkRouter {
    private static LinkRouter instance;

    private LinkRouter() {

    }

    public static LinkRouter getInstance() {
        if (instance == null) {
            synchronized (LinkRouter.class) {
                if (instance == null) {
                    instance = new LinkRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the same ActivityLoader target used for inner_web links, passing the URL as its
     * request parameter. An empty URL opens nothing.
     */
    private void reportRequest(Context context, String page, int skin) {
        if (!TextUtils.isEmpty(page)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("request", page);
            ActivityLoader.startActivity(context, "1280188", param);
        }
    }

    public void openUrl(Context context, String url) {
        openUrlWithType(context, url, 0);
    }

    public void openUrlWithType(Context context, String url, int isLoadUserinfo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("sns")) {
            DeepLink deepLink = new DeepLink(url);
            openLink(context, deepLink, isLoadUserinfo);
        } else {
            if (!AppLauncher.tryOpenApp(context, url)) {
                CommunityManager.getInstance().dispatch(
                        new CommunityMessage("OPEN_AGREEMENT_RUL", context, url));
            }
        }
    }

    public void openLink(Context context, DeepLink deepLink, int isLoadUserinfo) {
        if (deepLink == null) {
            return;
        }

        String url = deepLink.url;
        DebugLog.print("openLink:" + url);
        // The Wi-Fi URL replaces the normal one when the device is on Wi-Fi or when the normal URL
        // is empty. For example, an empty url plus a wifiUrl on mobile data still uses wifiUrl.
        if (!TextUtils.isEmpty(deepLink.wifiUrl)) {
            if (CommonUtils.isWifiConnected(context) || TextUtils.isEmpty(url)) {
                url = deepLink.wifiUrl;
            }
        }

        // Links with no type are treated as plain pages through reportRequest.
        if (deepLink.linkType == null || deepLink.linkType.length() == 0) {
            reportRequest(context, url, 0);
        } else {
            if (!deepLink.linkType.equals("outside_web")) {
                // This check covers every type except outside_web that carries a pid. A failed
                // login check stops here with the login dialog only when hasEnterCommunityLogin is
                // "1"; otherwise the link opens anyway.
                if (deepLink.queryParams.containsKey("pid")) {//判断目标位置是否需要登录
                    if (!CircleLoginGuard.checkLoginByText(context, deepLink.queryParams.get("pid"))) {
                        if (deepLink.queryParams.containsKey("hasEnterCommunityLogin") && "1".equals(deepLink.queryParams.get("hasEnterCommunityLogin"))) {
                            openLoginPage(context);
                            return;
                        }
                    }
                }
            }

            openByType(context, deepLink.linkType, deepLink.queryParams, isLoadUserinfo);
        }
    }

    private void openByType(Context context, String type, HashMap<String, String> params, int isLoadUserinfo) {
        String pid = "";
        int openType = -1;
        // The string is mapped to a number first. An unknown type stays -1 and opens nothing.
        switch (type) {
            case "inner_web":
                openType = 0;
                break;
            case "outside_web":
                openType = 1;
                break;
            case "inner_app":
                openType = 2;
                break;
            case "outside_app":
                openType = 3;
                break;
        }
        switch (openType) {
            case 0:
                ActivityLoader.startActivity(context, "1280188", params, isLoadUserinfo);
                break;
            case 1:
                // outside_web opens the request parameter with ACTION_VIEW, so the system picks
                // the handling app. Without that parameter nothing happens.
                if (params != null && params.get("request") != null) {
                    Uri uri = Uri.parse(params.get("request"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
                break;
            case 2:
                // inner_app uses the link's pid as the ActivityLoader target and passes all query
                // parameters along.
                pid = params.get("pid");
                ActivityLoader.startActivity(context, pid, params, isLoadUserinfo);

                break;
            case 3:
                // outside_app links are accepted but open nothing.
                break;
        }
    }

    private void openLoginPage(Context context) {
        CircleLoginGuard.showLoginDialog(context, "", "", "");
    }
}
