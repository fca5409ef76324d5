/*
 * Asks the server for the latest topic update time and uses it in one of three ways. It either
 * compares the time with two stored times to tell a listener which red-dot badges to show, or
 * saves it as the last browse time or the last slide time. All three public entry points go
 * through getUpdataTime with a RedPointAction. The stored keys "lastTopic" and "lastSlide" tie
 * them together, because checkNewTopic reads what browseNewTopic and slideHost write. The request
 * is asynchronous; on failure, or a non-200 code, nothing is stored or reported.
 */
package com.elnenor.beautymall.commutils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.bean.beauty_mall.TopicUpdataTime;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.UrlEncryption;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BMCheckNewTopic {
    /**
     * 获取专题的更新时间，与本地记录的时间比较，判断是否显示红点
     */
    public static void checkNewTopic(Context mContext, TopicUpdataListener topicUpdataListener) {
        if (null == mContext) {
            return;
        }
        // The -1L defaults mean a device with no stored times gets both badges for any server time
        // above -1, for example 1000.
        getUpdataTime(mContext, topicUpdataListener, (Long) SPUtils.get(mContext, "lastTopic", -1L), (Long) SPUtils.get(mContext, "lastSlide", -1L), RedPointAction.REMIND);
    }


    /**
     * 记录浏览的时间
     */
    public static void browseNewTopic(Context context) {
        // The listener and both times are read only in the REMIND branch, so nulls are passed
        // here.
        getUpdataTime(context, null, null, null, RedPointAction.BROWSE);
    }

    private enum RedPointAction {
        REMIND/*提示*/, BROWSE/*浏览*/, SLIDE/*滑动*/
    }

    /**
     * 请求专题更新时间
     *
     * @param redPointAction REMIND->比较时间并回调红点显示状态
     *                       BROWSE->把更新时间记录为浏览时间
     *                       SLIDE->把更新时间记录为滑动时间
     */
    private static void getUpdataTime(Context mContext, @Nullable TopicUpdataListener topicUpdataListener, @Nullable Long lastUpdataTimeBrowse, @Nullable Long lastUpdataTimeSlide, RedPointAction redPointAction) {
        // One captured timestamp feeds both the map given to UrlEncryption.getUrl and the JSON
        // body, so the signed values and the sent values are identical.
        String format = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", format);
        map.put("channel", BeautyUser.appSourceCode);
        String sign = UrlEncryption.getUrl(map);
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", format);
            json.put("channel", BeautyUser.appSourceCode);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = String.valueOf(json);
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getTopicUpdateTime(jsonString, new RetrofitManager.ResultCallback<TopicUpdataTime>() {
            @Override
            public void onSuccess(Call<TopicUpdataTime> call, Response<TopicUpdataTime> response) {
                // Both the HTTP status and the code inside the body must be 200; anything else is
                // ignored without a callback.
                if (200 == response.code() && 200 == response.body().getCode()) {
                    TopicUpdataTime.DataBean data = response.body().getData();
                    // With no data, a REMIND caller never hears back, and BROWSE or SLIDE store
                    // nothing.
                    if (null == data) {
                        return;
                    }
                    String bottomText = data.getBottomText();
                    String topRightCornerText = data.getTopRightCornerText();
                    long time = data.getTime();
                    switch (redPointAction) {
                        case SLIDE:
                            SPUtils.put(mContext, "lastSlide", time);
                            break;
                        case REMIND:
                            // Without a listener, REMIND has nothing to do; it stores nothing
                            // either.
                            if (null == topicUpdataListener) {
                                return;
                            }
                            // Example: server time 500, lastTopic 400 and lastSlide 600 give
                            // isShowCenterIv false, because 500 is not above 600, and
                            // isShowTopTabAlert true, because 500 is above 400.
                            topicUpdataListener.isApperaRedPoint(time > lastUpdataTimeBrowse && time > lastUpdataTimeSlide, time > lastUpdataTimeBrowse, topRightCornerText, bottomText);
                            break;
                        case BROWSE:
                            SPUtils.put(mContext, "lastTopic", time);
                            break;
                    }

                }
            }

            // Failures are swallowed, so neither a callback nor a stored time results.
            @Override
            public void onError(Call<TopicUpdataTime> call, Throwable t) {

            }
        });
    }

    /**
     * 获取专题更新时间并存入sp
     */
    public static void slideHost(Context context) {
        getUpdataTime(context, null, null, null, RedPointAction.SLIDE);
    }

    //控制是否显示红点
    public interface TopicUpdataListener {
        /**
         * The first flag is true only when the server time is newer than both stored times. The
         * second compares against the browse time alone.
         */
        void isApperaRedPoint(boolean isShowCenterIv, boolean isShowTopTabAlert, String topRightCornerText, String bottomText);
    }
}
