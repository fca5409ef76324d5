/*
 * Loads the "mine" page data and splits the result between a first load and a later update.
 * loadMine passes !refresh to RequestBuilder.encodeEnvelope and runs the request on the io
 * scheduler. On the main thread it hands mine.data to onMineInfoLoaded when refresh is true, or to
 * onMineInfoUpdated otherwise.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.MineData;
import com.velrivex.common.minepage.presenter.contract.MineInfoPresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的主页 Presenter
 */

public class MinePresenter extends MineInfoPresenter {

    public MinePresenter(Context context) {
        super(context);
    }

    @Override
    public void loadMine(final boolean refresh) {
        JSONObject obj = new JSONObject();
        // The envelope flag is the inverse of refresh: refresh=true sends false, and refresh=false
        // sends true.
        getDataManager().getMineIndex(RequestBuilder.encodeEnvelope(context, obj, !refresh))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MineData>(getView().hashCode()) {
                    @Override
                    protected void onSuccess(BaseModel<MineData> result) throws Exception {
                        if (refresh) {
                            // Only the refresh path guards against a null getData(), passing null
                            // on to the view; the update path reads it directly.
                            if (result.getData() != null) {
                                getView().onMineInfoLoaded(result.getData().getResult().mine.data);
                            } else {
                                getView().onMineInfoLoaded(null);
                            }
                        } else {
                            getView().onMineInfoUpdated(result.getData().getResult().mine.data);
                        }
                    }

                    @Override
                    protected void onResult(MineData data, int code, String msg) {
                        // On failure, refreshing is stopped before the message is shown.
                        getView().stopRefreshing();
                        getView().showToast(msg);
                    }
                });
    }
}
