package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;

/**
 * Empty upload has its own callback, apart from errors; success reports both media and cover ids.
 */
public interface UploadView extends MvpView {
    void showUploadError(String message);

    void onUploadEmpty();

    void onUploadSuccess(String mediaId, String coverId);

    void showUploadProgress(UpLoadMediaInfo info);

    void onDeleteSuccess(String fileId, String msg);

    void onDeleteFailed(String message);

    void onUploadFinished(UpLoadMediaInfo temp);
}
