/*
 * Callbacks this list's presenter drives: a message, removing one user id from the shown list, and
 * showing the loaded list.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.BlockListInfo;

import java.util.ArrayList;

public interface BlockListView extends MvpView {
    void showMessage(String msg);

    void removeBlockedUser(String userId);

    void showBlockList(ArrayList<BlockListInfo.BlockUserInfo> interactiveInfo);
}
