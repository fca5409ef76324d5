package com.velrivex.common.minepage.location;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.CityInfo;

import java.util.ArrayList;

/**
 * 城市列表页面的视图接口（MVP 视图层）。
 *
 * <p>作为 {@link BaseCityPresenter} 的泛型参数，定义了
 * {@link LocationPresenter} 可以回调通知 View 的方法。</p>
 *
 * @see LocationPresenter
 */
public interface CityListView extends MvpView {

    /**
     * 展示城市列表数据。
     *
     * <p>由 {@link CityListSubscriber} 在城市列表请求成功后调用。</p>
     *
     * @param city_list 城市信息列表
     */
    void showCities(ArrayList<CityInfo> city_list);

    /**
     * 提交成功。
     *
     * <p>由 {@link CitySubmitSubscriber} 在信息提交成功后调用。</p>
     */
    void onSubmitSuccess();

    /** The submit failed (CitySubmitSubscriber); its message came through showToast. */
    void onRequestFailed();

    void showErrorTips(String errMsg);

    /** Server messages are shown as the view's error tips. */
    @Override
    default void showToast(String str) {
        showErrorTips(str);
    }
}
