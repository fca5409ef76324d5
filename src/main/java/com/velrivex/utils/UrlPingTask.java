/*
 * Sends one GET request to the URL at index in urls, after decoding it with
 * my.zaldeZo.Utils.pocoDecodeUrl, and ignores the response. Errors are only printed.
 */
package com.velrivex.utils;

import android.content.Context;


import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class UrlPingTask implements Runnable {
    final Context context;
    final ArrayList urls;
    final int index;

    UrlPingTask(Context context, ArrayList urls, int index) {
        this.context = context;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String realUrl = my.zaldeZo.Utils.pocoDecodeUrl(this.context, (String) this.urls.get(this.index));

            URL url = new URL(realUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30 * 1000);
            // Reading the response code makes the request actually be sent; the code itself is
            // discarded.
            conn.getResponseCode();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is closed in every case once it was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
