package com.garnefen.circle;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public class DeepLink {
    public String linkType = "inner_web";
    public String wifiUrl;
    public String url;
    public HashMap<String, String> queryParams;

    public String originalUrl;

    public DeepLink(String strUrl) {
        // parse returns null for a null or empty string, so this constructor needs a non-empty
        // argument.
        DeepLink link = parse(strUrl);
        wifiUrl = link.wifiUrl;
        url = link.url;
        linkType = link.linkType;
        queryParams = link.queryParams;
    }

    public DeepLink() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static DeepLink parse(String strUrl) {
        if (strUrl != null && strUrl.length() > 0) {
            DeepLink link = new DeepLink();
            link.url = strUrl;
            link.originalUrl = strUrl;

            if (strUrl != null) {
                try {
                    // For an opaque URI such as mailto:x, getQueryParameterNames throws before
                    // queryParams is set, so it stays null, the exception is only logged, and the
                    // sns branch below is skipped.
                    Uri uri = Uri.parse(strUrl);

                    Set<String> allQueryParams = uri.getQueryParameterNames();
                    link.queryParams = new HashMap<>();

                    for (String k : allQueryParams) {
                        link.queryParams.put(k, uri.getQueryParameter(k));
                    }
                } catch (Exception ex) {
                    Log.d("parseurlexception", "open link exception--->" + ex.getMessage());
                }

                if (strUrl.startsWith("sns://")) {
                    if (link.queryParams != null) {
                        String strType = link.queryParams.get("type");
                        if (strType != null) {
                            if (strType.equals("inner_web") || strType.equals("outside_web")
                                    || strType.equals("inner_app") || strType.equals("outside_app")) {
                                link.linkType = strType;
                            }
                        }

                        if (link.linkType != null) {
                            if (link.linkType.equals("inner_web") || link.linkType.equals("outside_web")) {
                                // This replaces the original string, so an sns link without a url
                                // parameter ends with url null.
                                link.url = link.queryParams.get("url");
                                link.wifiUrl = link.queryParams.get("wifi_url");
                            }
                        }
                    }
                }
            }
            return link;
        }

        return null;
    }
}
