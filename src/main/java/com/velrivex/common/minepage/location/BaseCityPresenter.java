package com.velrivex.common.minepage.location;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

/**
 * BaseCityPresenter - 城市相关的 Presenter 基类（MVP 表现层基类）。
 *
 * <p>继承自 {@link BasePresenter}，泛型绑定为 {@link CityListView}。</p>
 *
 * @see LocationPresenter
 * @see CityListView
 * @see com.velrivex.common.base.BasePresenter
 */
public abstract class BaseCityPresenter extends BasePresenter<CityListView> {

    /**
     * Only forwards the context. The view type is fixed to CityListView, so subclasses reach its
     * methods without casts.
     */
    public BaseCityPresenter(Context context) {
        super(context);
    }

}
