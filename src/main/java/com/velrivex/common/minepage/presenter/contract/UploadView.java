package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;

/**
 * Empty upload has its own callback, apart from errors; success reports both media and cover ids.
 * The edit screens (MineEditActivity, EditSexActivity, EditSignatureActivity, EditNickNameActivity)
 * each take only the callbacks of their own requests.
 */
public interface UploadView extends MvpView {
    default void showUploadError(String message) {
    }

    default void onUploadEmpty() {
    }

    default void onUploadSuccess(String mediaId, String coverId) {
    }

    default void showUploadProgress(UpLoadMediaInfo info) {
    }

    default void onDeleteSuccess(String fileId, String msg) {
    }

    default void onDeleteFailed(String message) {
    }

    /** An uploaded image (AvatarUploadSubscriber); its img_url is the server copy. */
    void onMediaUploaded(UpLoadMediaInfo temp);

    void onMediaUploadFailed(UpLoadMediaInfo info);

    /** The fields sent by MineUploadPresenter.loadMineInfo were saved (UserChangedObserver). */
    default void onSaveSuccess() {
    }

    default void onUploadError(String info, String code) {
    }

    default void onLoadFailed(String error) {
    }

    default void onRequestError(String error) {
    }

    /** An album photo was added (CoverSaveObserver), or not (onPhotoFailed). */
    default void onPhotoSaved(String url, String localUrl) {
    }

    default void onPhotoFailed(String url) {
    }

    /** An album photo was deleted (AvatarSaveObserver). */
    default void onPhotoDeleted(String url) {
    }

    /** The new avatar was saved as the user icon (UserIconObserver), or its upload or save failed. */
    default void onAvatarSaved(String localUrl, String avatarUrl) {
    }

    default void onAvatarUploadFailed() {
    }

    default void onAvatarSaveFailed() {
    }

    default void showTips(String text) {
    }
}
