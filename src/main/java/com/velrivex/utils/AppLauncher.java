/*
 * Opens another app by URL prefix. tryOpenApp maps a known prefix to a type, and openPackage turns
 * the type into a package name and launches it with the URL as data. When the package has no
 * launch intent, openMarket shows a market details page instead.
 */
package com.velrivex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.garnefen.circle.CircleConfig;

import cn.garmevio.communitylib.R;

public class AppLauncher {
    public static boolean tryOpenApp(Context ctx, String url) {
        // A prefix is skipped when CircleConfig.circleType already equals its type, and the method
        // then returns false. For example, "interphoto..." with circleType 2 opens type 4, but
        // with circleType 4 it returns false.
        if (url.startsWith("jane")) {
            if (CircleConfig.circleType != 2) {
                openPackage(ctx, url, 2);
                return true;
            }
        } else if (url.startsWith("zaldeZo")) {
            if (CircleConfig.circleType != 3) {
                openPackage(ctx, url, 3);
                return true;
            }
        } else if (url.startsWith("interphoto")) {
            if (CircleConfig.circleType != 4) {
                openPackage(ctx, url, 4);
                return true;
            }
        } else if (url.startsWith("pococamera")) {
            if (CircleConfig.circleType != 6) {
                openPackage(ctx, url, 6);
                return true;
            }
        }

        return false;
    }

    private static void openMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.have_not_installed_app_market), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private static void openPackage(Context ctx, String url, int type) {
        String packageName = "";
        switch (type) {
            case 1:
                packageName = "com.garnefen.circle";
                break;
            case 2:
                packageName = "cn.garmevio.jane";
                break;
            case 3:
                packageName = "my.zaldeZo";
                break;
            case 4:
                packageName = "cn.garmevio.interphoto2";
                break;
            case 5:
                packageName = "cn.garmevio.pMix";
                break;
            case 6:
                packageName = "my.PCamera";
                break;
        }

        PackageManager packageManager = ctx.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which sends the user to the market page.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);

        if (intent != null) {
            try {
                // The URL is passed as the intent data so the launched app receives it. A parse
                // failure is ignored and the app still starts.
                Uri uri = Uri.parse(url);
                intent.setData(uri);
            } catch (Exception e) {
            }

            ctx.startActivity(intent);
        } else {
            openMarket(ctx, packageName);
        }

    }
}
