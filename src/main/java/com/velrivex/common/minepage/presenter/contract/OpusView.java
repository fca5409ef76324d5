/*
 * A single callback that takes a loaded list, marked with RxJava's NonNull annotation so callers
 * do not expect null.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public interface OpusView extends MvpView {
    void onOpusListLoaded(@NonNull ArrayList<OpusListInfo> list);
}
