package com.velrivex.common.meetpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONObject;

/**
 * Fetches the meet feed on its own looper (a HandlerThread of the page) and hands each answer to
 * the page's UI handler under the same what: 1 the next page, 5 the first page again (refresh),
 * 13 the copy of the first page kept from the last time.
 */
public class GetDatasThreadHandler extends Handler {
    public static final int MSG_NEXT_PAGE = 1;
    public static final int MSG_REFRESH = 5;
    public static final int MSG_CACHE = 13;

    /** A request (postJson: page, time, mp ...) and, once answered, its list (null on failure). */
    public static class GetRecflowOpusDatasMsg {
        public JSONObject postJson;
        public PageDataInfo.RecflowOpusInfoList mRecflowOpusInfoList;
    }

    private final Context mContext;
    private Handler mUIHandler;

    public GetDatasThreadHandler(Looper looper, Context context, Handler uiHandler) {
        super(looper);
        mContext = context;
        mUIHandler = uiHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof GetRecflowOpusDatasMsg)) {
            return;
        }
        GetRecflowOpusDatasMsg data = (GetRecflowOpusDatasMsg) msg.obj;
        switch (msg.what) {
            case MSG_NEXT_PAGE:
            case MSG_REFRESH:
                data.mRecflowOpusInfoList = data.postJson == null ? null : ServiceUtils.getMeetRecflowInfo(data.postJson);
                break;
            case MSG_CACHE:
                data.mRecflowOpusInfoList = ServiceUtils.getCacheMeetRecflowInfo();
                break;
            default:
                return;
        }
        Handler ui = mUIHandler;
        if (ui != null) {
            Message answer = ui.obtainMessage(msg.what, data);
            ui.sendMessage(answer);
        }
    }

    /** The page is closing: requests still queued are dropped and no answer goes to it any more. */
    public void Clear() {
        removeCallbacksAndMessages(null);
        mUIHandler = null;
        getLooper().quit();
    }
}
