/*
 * Every public method leads to one of five private helpers: click, clickOnPage, pageStart, pageEnd
 * or share. Each helper first turns its resource ids into text through text, which also refreshes
 * the shared context. track then packs alternating name and value arguments into a JSONObject for
 * the SensorsData singleton. pageStart and pageEnd must be given the same page resource so that
 * the timer one opens is the one the other closes. Errors from the SDK calls are printed and
 * swallowed, so a failed report never reaches the caller.
 */
package com.velrivex.utils.statistics;

import android.content.Context;
import android.content.res.Resources;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SensorsData (神策) statistics of the community. Every event and page is named by a string
 * resource: a click goes out as "$AppClick" with "$element_id" (and "$screen_name" when the page
 * is given), a page as "$AppViewScreen" with "$screen_name", closed by a timer at page end. The
 * calls that carry no context use the application context of the last call that did.
 */
public class CircleShenCeStat {
    public static final String EVENT_NAME_CLICK = "$AppClick";
    public static final String EVENT_NAME_PAGE = "$AppViewScreen";
    public static final String EVENT_NAME_SHARE = "share";

    public enum BlogType {
        微博, QQ空间, QQ好友, 微信好友, 朋友圈, Facebook, Twitter
    }

    /**
     * Replaced on every call that passes a context, and null until the first such call, so the
     * context-free methods send nothing before then.
     */
    private static Context sContext;

    /**
     * Returns null when res is 0, when no context has been seen yet, or when the resource is
     * missing; a null here makes track skip the event.
     */
    private static String text(Context context, int res) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // The application context is stored when there is one, else the context as passed.
            sContext = app != null ? app : context;
        }
        if (sContext == null || res == 0) {
            return null;
        }
        try {
            return sContext.getResources().getString(res);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static void track(String event, String key, Object... keyValues) {
        // A null or empty key means the name could not be resolved, and then no event is sent at
        // all.
        if (key == null || key.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // Arguments are read as name and value pairs: a trailing name without a value is
            // ignored, and a pair whose value is null is left out. For example ("$element_id",
            // "Like", "$screen_name", null) gives {"$element_id":"Like"}, so a click whose page
            // did not resolve still goes out.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    json.put((String) keyValues[i], keyValues[i + 1]);
                }
            }
            SensorsDataAPI.sharedInstance().track(event, json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void click(Context context, int res) {
        String key = text(context, res);
        track(EVENT_NAME_CLICK, key, "$element_id", key);
    }

    private static void clickOnPage(Context context, int res, int pageRes) {
        String key = text(context, res);
        // The page name is resolved after the element name, so text(null, ...) uses the context
        // the first call just stored.
        track(EVENT_NAME_CLICK, key, "$element_id", key, "$screen_name", text(null, pageRes));
    }

    private static void pageStart(Context context, int res) {
        String key = text(context, res);
        if (key != null && key.length() > 0) {
            try {
                // The timer is started under the page name before the page view is sent; pageEnd
                // ends it under the same name.
                SensorsDataAPI.sharedInstance().trackTimerStart(key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            track(EVENT_NAME_PAGE, key, "$screen_name", key);
        }
    }

    private static void pageEnd(Context context, int res) {
        String key = text(context, res);
        if (key != null && key.length() > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("$screen_name", key);
                SensorsDataAPI.sharedInstance().trackTimerEnd(key, json);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void share(Context context, BlogType type, int pageRes) {
        if (type != null) {
            // The enum constant's name, as declared, is both the key and share_type, so a share is
            // never dropped; only $screen_name can be missing.
            track(EVENT_NAME_SHARE, type.name(), "share_type", type.name(), "$screen_name", text(context, pageRes));
        }
    }

    // Clicks

    /** A click whose key the server gives (a banner's or topic's sensors key). */
    public static void onClick(String key) {
        // The key is used as given, with no resource lookup, so this works before any context is
        // stored.
        track(EVENT_NAME_CLICK, key, "$element_id", key);
    }

    /**
     * With no context, the id resolves only after another call has stored one.
     */
    public static void onClickByRes(int res) {
        click(null, res);
    }

    public static void onEventClick(int res, int pageRes) {
        clickOnPage(null, res, pageRes);
    }

    /**
     * The methods from here down to trackEvent all report the same element-only click.
     */
    public static void onClickEvent(Context context, int res) {
        click(context, res);
    }

    public static void onEvent(Context context, int res) {
        click(context, res);
    }

    public static void recordClick(Context context, int res) {
        click(context, res);
    }

    public static void trackClick(Context context, int res) {
        click(context, res);
    }

    public static void trackEvent(Context context, int res) {
        click(context, res);
    }

    /**
     * This and the methods down to report all report a click together with its page.
     */
    public static void trackClick(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void trackClickOnPage(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void trackEventOnPage(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void trackPageClick(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void trackPageEvent(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void onPageEvent(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    public static void report(Context context, int res, int pageRes) {
        clickOnPage(context, res, pageRes);
    }

    // Pages

    public static void onPageStartByRes(int res) {
        pageStart(null, res);
    }

    public static void onPageStart(Context context, int res) {
        pageStart(context, res);
    }

    public static void onPageResume(Context context, int res) {
        pageStart(context, res);
    }

    public static void trackPageView(Context context, int res) {
        pageStart(context, res);
    }

    public static void onPageEnd(Context context, int res) {
        pageEnd(context, res);
    }

    public static void onPagePause(Context context, int res) {
        pageEnd(context, res);
    }

    // Shares

    public static void trackShare(Context context, BlogType type, int pageRes) {
        share(context, type, pageRes);
    }

    public static void onShare(Context context, BlogType type, int pageRes) {
        share(context, type, pageRes);
    }
}
