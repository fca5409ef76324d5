/*
 * A single callback that receives a loaded list of collected thread items.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.CollectionThreadInfo;

import java.util.List;

public interface CollectionView extends MvpView {
    void showCollections(List<CollectionThreadInfo> itemInfo);
}
