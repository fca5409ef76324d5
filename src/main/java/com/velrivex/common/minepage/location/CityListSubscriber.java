package com.velrivex.common.minepage.location;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.CityInfo;

import java.util.ArrayList;

/**
 * 城市列表请求的观察者。
 * <p>
 * 在 {@link LocationPresenter#loadCities()} 中注册。成功时通过
 * {@link CityListView#showCities(ArrayList)} 将城市列表交给 View 层；
 * 否则以 Toast 提示返回的信息。
 * </p>
 *
 * @see LocationPresenter#loadCities()
 * @see CityListView#showCities(ArrayList)
 * @see BaseObserver
 */
class CityListSubscriber extends BaseObserver<ArrayList<CityInfo>> {

    /** 所属的 Presenter，用于回调 View */
    final LocationPresenter presenter;

    /**
     * 构造方法。
     *
     * @param presenter   所属的 Presenter 实例
     * @param requestKey  请求标记（当前 View 的 hashCode）
     */
    CityListSubscriber(LocationPresenter presenter, int requestKey) {
        // requestKey is the view's hashCode supplied by LocationPresenter, handed on unchanged to
        // BaseObserver.
        super(requestKey);
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(BaseModel<ArrayList<CityInfo>> data) throws Exception {
        // This is a raw cast of getResult(), so the element type is not checked here.
        presenter.getView().showCities((ArrayList) data.getData().getResult());
    }

    @Override
    protected void onResult(ArrayList<CityInfo> baseModelData, int pageNum, String pageMessage) {
        // On a non-success result only pageMessage is shown, and the list argument is ignored.
        presenter.getView().showToast(pageMessage);
    }

}
