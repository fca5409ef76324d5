/*
 * View contract for the hot tab, which adds receiving a page of wrapped opus entries to the
 * MvpView methods.
 */
package com.velrivex.common.exercise.main.request;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.OpusListInfo;

import java.util.List;

public interface OpusListView extends MvpView{

    /**
     * 函数实现要点：showOpusList
     * 函数基本作用：加载活动详情作品列表
     */
    void showOpusList(List<OpusListInfo> opusInfo);
}
