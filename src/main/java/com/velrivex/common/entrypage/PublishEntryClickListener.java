/*
 * Routes clicks inside PublishEntryView to its actions. Where an action is chosen, the branch
 * depends on CircleConfig.circleType and the view's publishType. Most branches log a statistics
 * event before acting. Cancel and the animated background both close the dialog, and the guide
 * view just hides itself.
 */
package com.velrivex.common.entrypage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;

class PublishEntryClickListener implements View.OnClickListener {
    final PublishEntryView view;

    PublishEntryClickListener(PublishEntryView entryView) {
        view = entryView;
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the fields of the entry view, so each button must be
        // one of those exact instances.
        if (view == this.view.cancelButton) {
            this.view.closeDialog();
        } else if (view == this.view.aniBackground) {
            this.view.closeDialog();
        } else if (view == this.view.videoGuide) {
            this.view.videoGuide.setVisibility(View.INVISIBLE);
        } else if (view == this.view.interphotoButton) {
            CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击印象);
            this.view.checkInterphoto();
        } else if(view == this.view.janeButton) {
            // When jane is not available the click is dropped with no statistics event.
            if(!this.view.janeAvailable) {
                return;
            }

            CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击简拼);
            this.view.checkJane();
        } else if(view != this.view.beautyButton && view != this.view.dynamicBigItem) {
            if (view == this.view.photosButton) {
                CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击相册);
                // With circleType 4 and publishType 1 the photo picker opens directly; every other
                // case goes to clickBtnListener, if one is set.
                if (CircleConfig.circleType == 4) {
                    if (this.view.publishType == 1) {
                        this.view.openPhotoPicker(this.view.getContext());
                    } else if (this.view.clickBtnListener != null) {
                        this.view.clickBtnListener.onClickBtn();
                    }
                } else if (this.view.clickBtnListener != null) {
                    this.view.clickBtnListener.onClickBtn();
                }
            } else if (view == this.view.cameraButton) {
                // The camera event is logged after the switch only when the branch does not
                // return. That covers type 1, types 2 and 5 with publishType not 1, and any other
                // circleType.
                if (CircleConfig.circleType == 1) {
                    this.view.onCameraButton(1);
                } else if (CircleConfig.circleType == 2) {
                    // With publishType 1, type 2 logs its own event and opens the custom camera
                    // instead of the plain camera.
                    if (this.view.publishType == 1) {
                        CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击拼图);
                        this.view.openJaneCustomCamera(this.view.getContext());
                        return;
                    }

                    this.view.onCameraButton(1);
                } else if (CircleConfig.circleType == 5) {
                    if (this.view.publishType == 1) {
                        this.view.openJaneCustomCamera(this.view.getContext());
                        return;
                    }

                    this.view.onCameraButton(1);
                } else if (CircleConfig.circleType == 4) {
                    if (this.view.publishType == 1) {
                        this.view.openVideoAlbum(this.view.getContext());
                    } else {
                        this.view.openJaneCustomCamera(this.view.getContext());
                    }

                    return;
                } else {
                    this.view.openJaneCustomCamera(this.view.getContext());
                }

                CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击相机);

            }
        } else if (CircleConfig.circleType == 1) {
            CircleShenCeStat.trackEvent(this.view.getContext(), R.string.秀发布_相册_相机选择页面_点击美人相机);
            this.view.checkZaldeZo();
        } else {
            this.view.openVideoFunction(this.view.getContext());
        }
    }
}
