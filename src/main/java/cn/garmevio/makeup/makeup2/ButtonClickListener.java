/*
 * Routes clicks on the page's compare, undo, reset and save buttons to actions on the shared
 * MakeupSPage. While page.uiEnabled is false every click is ignored. Compare, undo and reset also
 * need page.faceSelected, but save does not. Each branch changes page flags and calls page
 * methods, and all but undo also log statistics.
 */
package cn.garmevio.makeup.makeup2;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class ButtonClickListener implements View.OnClickListener{
    final MakeupSPage page;
    ButtonClickListener(MakeupSPage page){
        this.page=page;
    }

    @Override
    public void onClick(View view) {
        // uiEnabled is set to true by MessageHandler after a detection or image message and by
        // MakeUpViewCallback.onItemSelected, so no button reacts before one of those runs.
        if (page.uiEnabled) {//检测完人脸成功后生效
            if (view == page.compareBtn && page.faceSelected) {//对比按钮
                // comparing is flipped first and the new value is pushed to showCompare, so the
                // statistics event logged depends on the state after the toggle.
                page.comparing = !page.comparing;
                page.showCompare(page.comparing);
                if (page.comparing) {
                    MyBeautyStat.onClickByRes(2131823269);
                } else {
                    MyBeautyStat.onClickByRes(2131823267);
                }
                StatTracker.trackResId(page.getContext(), R.integer.一键萌妆);
            } else if (view == page.undoBtn && page.faceSelected) {//撤销按钮
                // Undo here always forces undoState to false rather than toggling it, unlike
                // MakeUpViewCallback.onUndo.
                page.undoState = false;
                page.setUndoState(page.undoState);
            } else if (view == page.resetBtn && page.faceSelected) {//重置按钮

                StatTracker.trackResId(page.getContext(), R.integer.一键萌妆_确认);
                MyBeautyStat.onClickByRes(2131823270);
                // Running animations are stopped before the reset tip is shown and the makeup is
                // cleared.
                page.stopAllAnim();
                page.showResetTip();
                page.resetMakeup();

            } else if (view == page.saveBtn) {

                // In uiMode 101 or 102, save is turned into a click on the point panel's
                // topLeftIcon or leftArrow and returns early, so nothing is saved or logged. If
                // the panel or its listener is null, it falls through to the normal save path.
                if (page.uiMode == 101) {
                    //单点编辑状态下，点击保存相当于点击changePointFr的topLeftIcon
                    if (page.changePointFr != null && page.changePointListener != null) {
                        page.changePointListener.onClick(page.changePointFr.topLeftIcon);
                        return;
                    }
                } else if (page.uiMode == 102) {
                    //点击保存相当于点击changePointFr的leftArrow
                    if (page.changePointFr != null && page.changePointListener != null) {
                        page.changePointListener.onClick(page.changePointFr.leftArrow);
                        return;
                    }
                }

                MyBeautyStat.onClickByRes(2131823265);
                StatTracker.trackResId(page.getContext(), R.integer.一键萌妆_取消);
                // MessageHandler sets hasEffect once a processed image is shown. Without it there
                // is nothing to save, so the page simply exits.
                if (page.hasEffect) {
                    page.saveResult();
                } else {

                    page.onExit();
                }
            }
        }
    }
}
