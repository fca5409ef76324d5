/*
 * Manages the list of users the current user has blocked. loadBlockList fetches the list with an
 * empty JSON body and hands its imshield entries to the view. blockUser sends a single user id to
 * the unblockUser endpoint and, on success, removes that id from the displayed list. Both calls
 * run on the io scheduler and call back on the main thread.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.BlockListInfo;
import com.velrivex.common.minepage.presenter.contract.BlockListView;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 拉黑用户列表
 */

public class BlockListPresenter extends com.velrivex.common.minepage.presenter.contract.BlockListPresenter {

    public BlockListPresenter(Context context) {
        super(context);
    }

    @Override
    public void blockUser(final String blockUserId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tuid", blockUserId);
            // The id goes out as "tuid" to unblockUser. The view only drops the row after the
            // server confirms, so a failed call leaves the list as it was apart from the toast.
            getDataManager().unblockUser(RequestBuilder.build(context, obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<Object> result) throws Exception {
                            getView().removeBlockedUser(blockUserId);
                        }

                        @Override
                        protected void onResult(Object data, int code, String msg) {
                            getView().showToast(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBlockList() {
        // buildBody gets an empty JSONObject, so no paging or filter fields are sent.
        getDataManager().getBlockList(RequestBuilder.buildBody(context, new JSONObject()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BlockListInfo>(getView().hashCode()) {

                          @Override
                          protected void onSuccess(BaseModel<BlockListInfo> result) throws Exception {
                              // Requires getData() and its result to be non-null; the imshield
                              // field is passed to the view as is.
                              getView().showBlockList(result.getData().getResult().imshield);
                          }

                          @Override
                          protected void onResult(BlockListInfo data, int code, String msg) {
                              // On failure showLoading is called before the toast.
                              getView().showLoading();
                              getView().showToast(msg);
                          }
                      }
                );
    }
}
