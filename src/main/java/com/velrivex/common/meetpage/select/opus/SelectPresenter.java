/*
 * Loads the select page's banner, first feed page, later pages and meet list for a SelectView.
 * Each load builds a JSON body, wraps it with a RequestBuilder method, runs on the IO scheduler,
 * observes on the main thread and subscribes a matching observer that calls back into this
 * presenter's view. Banner data also passes through filterAds before the view sees it.
 */
package com.velrivex.common.meetpage.select.opus;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPresenter extends SelectPresenterBase {


    public SelectPresenter(Context context) {
        super(context);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadMeetList() {
        JSONObject body = new JSONObject();
        // The body is sent empty; the request parameters come from buildMultipartBodyWithFlag with its
        // flag set to true.
        getDataManager().getRecommendFlow(RequestBuilder.buildMultipartBodyWithFlag(getContext(), body, true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MeetListSubscriber(this, getView().hashCode()));
    }

    @Override
    public void loadBanner(final boolean isRefresh) {

        JSONObject body = new JSONObject();

        // isRefresh goes both to encodeEnvelope and to BannerSubscriber, which uses it to choose
        // refreshBanner or showBanner.
        getDataManager().getHomeBanner(RequestBuilder.encodeEnvelope(getContext(), body, isRefresh))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BannerSubscriber(this, getView().hashCode(), isRefresh));
    }

    @Override
    public void loadPageByTime(final int page, final String time, final int mp) {
        JSONObject body = new JSONObject();
        try {
            body.put("page", page);
            body.put("time", time);
            // Unlike loadFirstPage, time arrives as a string here, and PageSubscriber appends the
            // results.
            body.put("mp", mp);
            body.put("cm_app_version", AppConfig.apiVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getDataManager().getRecommendFlow(RequestBuilder.buildMultipartBody(getContext(), body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber(this, getView().hashCode()));
    }

    @Override
    public void loadFirstPage(final int mp) {

        JSONObject body = new JSONObject();
        try {
            // The first page is page 1 with time 0; LatestListSubscriber shows it through
            // showLatestOpus.
            body.put("page", 1);
            body.put("time", 0);
            body.put("mp", mp);
            body.put("cm_app_version", AppConfig.apiVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getDataManager().getRecommendFlow(RequestBuilder.buildMultipartBody(getContext(), body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LatestListSubscriber(this, getView().hashCode()));
    }

    /**
     * 过滤掉投放时间不符的广告位
     *
     * @param data banner数据
     * @return 有效广告
     */
    HomePageBanner filterAds(HomePageBanner data) {
        // A null banner is returned as null; otherwise the same object is returned with its ad
        // list changed in place.
        if (data == null) return null;

        ArrayList<HomePageBanner.ADInfo> removeAd = new ArrayList<>();
        // Times are compared in seconds, so begin_time and end_time must be epoch seconds; a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        final long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < data.getAd().size(); i++) {
            // An ad that is missing either time is kept.
            if (TextUtils.isEmpty(data.getAd().get(i).begin_time) || TextUtils.isEmpty(data.getAd().get(i).end_time)) {
                continue;
            }

            // The window is inclusive at both ends: with begin 100 and end 200, an ad is kept for
            // now values 100 through 200 and removed at 201.
            if (!(now >= Long.valueOf(data.getAd().get(i).begin_time)
                    && now <= Long.valueOf(data.getAd().get(i).end_time))) {
                removeAd.add(data.getAd().get(i));
            }
        }

        // Removals are collected first and applied after the loop, because removing inside the
        // indexed loop would shift later ads and skip one.
        if (removeAd.size() > 0) {
            data.getAd().removeAll(removeAd);
        }

        return data;
    }

}
