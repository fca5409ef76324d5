package com.velrivex.common.minepage.location;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LocationPresenter - 地区选择的 Presenter 表现层（MVP），继承自 {@link BaseCityPresenter}。
 *
 * <ul>
 *   <li>{@link #loadCities()} -- 异步加载城市列表，结果交给 {@link CityListSubscriber}</li>
 *   <li>{@link #submitField(String, Object)} -- 异步提交单个字段，结果交给 {@link CitySubmitSubscriber}</li>
 * </ul>
 *
 * @see BaseCityPresenter
 * @see CityListView
 */
public class LocationPresenter extends BaseCityPresenter {

    public LocationPresenter(Context context) {
        super(context);
    }

    /**
     * 提交单个字段（如 "location_id"）。
     *
     * @param key  字段键名
     * @param val  字段值
     */
    public void submitField(String key, Object val) {
        JSONObject reqParams = new JSONObject();
        try {
            // put throws for a null key or a non-finite number. The request is still sent, then
            // with an empty object.
            reqParams.put(key, val);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The view must be attached, because its hashCode becomes the request key.
        getDataManager().editUserInfo(RequestBuilder.buildMultipartBody(context, reqParams))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CitySubmitSubscriber(this, getView().hashCode()));
    }

    /**
     * 加载城市列表。
     */
    public void loadCities() {
        // Sends an empty JSON body. The list arrives through CityListSubscriber.
        getDataManager().getCityList(RequestBuilder.buildRequest(getContext(), new JSONObject()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CityListSubscriber(this, getView().hashCode()));
    }

}
