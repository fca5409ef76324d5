package com.velrivex.common.minepage.location;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;

/**
 * 信息提交请求的观察者。
 * <p>
 * 在 {@link LocationPresenter#submitField(String, Object)} 中注册。成功时通过
 * {@link CityListView#onSubmitSuccess()} 通知 View 层；
 * 否则以 Toast 提示返回的信息。
 * </p>
 *
 * @see LocationPresenter#submitField(String, Object)
 * @see CityListView#onSubmitSuccess()
 * @see BaseObserver
 */
class CitySubmitSubscriber extends BaseObserver<Object> {

    /** 所属的 Presenter，用于回调 View */
    final LocationPresenter presenter;

    /**
     * 构造方法。
     *
     * @param presenter   所属的 Presenter 实例
     * @param requestKey  请求标记（当前 View 的 hashCode）
     */
    CitySubmitSubscriber(LocationPresenter presenter, int requestKey) {
        super(requestKey);
        this.presenter = presenter;
    }

    @Override
    protected void onResult(Object baseModelData, int pageNum, String pageMessage) {
        // Non-success path: the message is toasted, and onSubmitSuccess is not called.
        presenter.getView().showToast(pageMessage);
        presenter.getView().onRequestFailed();
    }

    @Override
    protected void onSuccess(BaseModel<Object> data) throws Exception {
        // The payload is not read. The view learns of success only through onSubmitSuccess.
        presenter.getView().onSubmitSuccess();
    }

}
