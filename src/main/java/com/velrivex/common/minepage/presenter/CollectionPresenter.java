/*
 * Loads one page of threads, either the collected threads or the user's own threads depending on
 * the item type. Each branch posts the page number and receives a list of CollectionThreadInfo. It
 * fills each item's url_145 thumbnail from its image data and passes the list to showCollections.
 * Requests run on the io scheduler with callbacks on the main thread; failures show the server
 * message and call showLoading.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.CollectionThreadInfo;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏列表
 */

public class CollectionPresenter extends com.velrivex.common.minepage.presenter.contract.CollectionPresenter {

    public CollectionPresenter(Context context) {
        super(context);
    }

    /**
     * page is sent as a string. Item type 102 reads the collected threads (getCollectList) and every
     * other value the user's own threads (getMyThreads). Both branches prepare thumbnails the same way.
     */
    @Override
    public void loadCollection(String page, int mItemType) {
        JSONObject obj = new JSONObject();
        // A JSONException from put skips both requests, so the view gets neither a list nor an
        // error.
        try {
            obj.put("page", page);
            if (mItemType == 102) {
                // getView().hashCode() is evaluated while subscribing, so a view must be attached
                // when loadCollection is called.
                getDataManager().getCollectList(RequestBuilder.buildBody(context, obj))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ArrayList<CollectionThreadInfo>>(getView().hashCode()) {
                            @Override
                            protected void onSuccess(BaseModel<ArrayList<CollectionThreadInfo>> result) throws Exception {
                                // The result list must be non-null, since the loop calls size() on
                                // it. An empty list skips the loop, and showCollections gets an
                                // empty list.
                                ArrayList<CollectionThreadInfo> threads = result.getData().getResult();
                                for (int i = 0; i < threads.size(); i++) {
                                    CollectionThreadInfo threadInfo = threads.get(i);
                                    if (threadInfo.custom_data != null) {
                                        if (threadInfo.custom_data.img_info != null) {
                                            // Items with no custom_data, no img_info or an empty
                                            // image list keep whatever url_145 they arrived with.
                                            if (threadInfo.custom_data.img_info.data != null && threadInfo.custom_data.img_info.data.size() > 0) {
                                                if (threadInfo.custom_data.img_info.data.get(0).size145 != null) {
                                                    // The first image's size145 url is taken first.
                                                    threadInfo.url_145 = threadInfo.custom_data.img_info.data.get(0).size145.url;
                                                }
                                                // With two or more images, the second image's
                                                // size440 url overwrites url_145. For example, data
                                                // [A with size145 "a", B with size440 "b"] ends with
                                                // url_145 = "b"; with only A it ends with "a".
                                                if (threadInfo.custom_data.img_info.data.size() > 1) {
                                                    if (threadInfo.custom_data.img_info.data.get(1).size440 != null) {
                                                        threadInfo.url_145 = threadInfo.custom_data.img_info.data.get(1).size440.url;
                                                    }
                                                }
                                                // threadInfo is the same object already in the list,
                                                // so this set writes back the element it just read
                                                // and leaves the list size unchanged.
                                                threads.set(i, threadInfo);
                                            }
                                        }
                                    }
                                }
                                // The list passed on is the same instance the response held, now
                                // with url_145 filled where the image data allowed.
                                getView().showCollections(threads);
                            }

                            @Override
                            protected void onResult(ArrayList<CollectionThreadInfo> data, int code, String msg) {
                                // Here showLoading comes before the toast; the other branch calls
                                // them in the reverse order.
                                getView().showLoading();
                                getView().showToast(msg);
                            }
                        });
            } else {
                //默认收藏帖子
                getDataManager().getMyThreads(RequestBuilder.buildBody(context, obj))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ArrayList<CollectionThreadInfo>>(getView().hashCode()) {
                            @Override
                            protected void onSuccess(BaseModel<ArrayList<CollectionThreadInfo>> result) throws Exception {
                                // Same thumbnail selection as the collected-threads branch: the
                                // first image's size145, replaced by the second image's size440
                                // when present.
                                ArrayList<CollectionThreadInfo> threads = result.getData().getResult();
                                for (int i = 0; i < threads.size(); i++) {
                                    CollectionThreadInfo threadInfo = threads.get(i);
                                    if (threadInfo.custom_data != null) {
                                        if (threadInfo.custom_data.img_info != null) {
                                            if (threadInfo.custom_data.img_info.data != null && threadInfo.custom_data.img_info.data.size() > 0) {
                                                if (threadInfo.custom_data.img_info.data.get(0).size145 != null) {
                                                    threadInfo.url_145 = threadInfo.custom_data.img_info.data.get(0).size145.url;
                                                }
                                                if (threadInfo.custom_data.img_info.data.size() > 1) {
                                                    if (threadInfo.custom_data.img_info.data.get(1).size440 != null) {
                                                        threadInfo.url_145 = threadInfo.custom_data.img_info.data.get(1).size440.url;
                                                    }
                                                }
                                                threads.set(i, threadInfo);
                                            }
                                        }
                                    }
                                }
                                getView().showCollections(threads);
                            }

                            @Override
                            protected void onResult(ArrayList<CollectionThreadInfo> data, int code, String msg) {
                                getView().showToast(msg);
                                getView().showLoading();
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
