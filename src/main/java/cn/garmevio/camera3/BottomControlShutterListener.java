/*
 * Drives the bottom control through a shutter mode change in two calls. setState marks the switch
 * as pending and freezes tab scrolling, then setMode stores the mode, restores scrolling and shows
 * or hides the sticker, tab, filter and button views for that mode. The owner's isSwitchingMode is
 * set by setState and cleared by every path of setMode and by onStart, so the owner can tell when
 * a switch is in flight. Modes 32 and 256 share one branch, and any other mode only clears the
 * flag and schedules a hide.
 */
package cn.garmevio.camera3;

import android.view.View;

import cn.garmevio.camera3.control.ModeSwitchListener;
import cn.garmevio.camera3.mgr.StickerResMgr;

class BottomControlShutterListener implements ModeSwitchListener {
    final CameraBottomControlV3 owner;

    BottomControlShutterListener(CameraBottomControlV3 units) {
        owner = units;
    }

    @Override
    public void setState(int state) {
        // Only recorded here; the shutter mode itself changes in setMode.
        owner.pendingMode = state;
        owner.isSwitchingMode = true;
        if (owner.tabScrollLayout != null) {
            // Scrolling stays off until setMode re-enables it, so the tabs cannot move in the
            // middle of a switch.
            owner.tabScrollLayout.setScrollEnabled(false);
        }
    }

    @Override
    public void setMode(int mode) {
        owner.shutterMode = mode;
        // Pushed to the button layout before the per-mode view changes below.
        owner.controlBtnLayout.setShutterMode(mode);
        if (owner.tabScrollLayout != null) {
            owner.tabScrollLayout.setScrollEnabled(true);
        }
        switch (mode) {
            // Hides the sticker panel, lets the page resume, then queues a hide with the value
            // 200.
            case 16: {
                if (owner.stickerLayout != null) {
                    owner.stickerLayout.setVisibility(View.GONE);
                }
                if (owner.cameraPage != null) {
                    owner.cameraPage.onResume2();
                }
                owner.isSwitchingMode = false;
                owner.scheduleHide(200);
                break;
            }
            case 32:
            // Both record modes hide the buttons and tabs and put the sticker layout into record
            // mode.
            case 256: {
                if (owner.controlBtnLayout != null) {
                    owner.controlBtnLayout.setVisibility(View.GONE);
                }
                if (owner.tabScrollLayout != null) {
                    owner.tabScrollLayout.setVisibility(View.GONE);
                }
                if (owner.stickerLayout != null) {
                    owner.stickerLayout.enterRecordMode();
                }
                owner.isSwitchingMode = false;
                owner.scheduleHide(200);
                break;
            }
            case 64: {
                if (owner.stickerLayout != null) {
                    owner.stickerLayout.setVisibility(View.GONE);
                }
                if (owner.stickerCaptureView != null) {
                    owner.stickerCaptureView.setVisibility(View.VISIBLE);
                }
                if (owner.tabScrollLayout != null) {
                    // The tabs are moved to the hide offset before they are set to gone, so they
                    // start from that offset when shown again.
                    owner.tabScrollLayout.setTranslationY(owner.tabHideOffset);
                    owner.tabScrollLayout.setVisibility(View.GONE);
                }
                if (owner.filterList != null) {
                    owner.filterList.setVisibility(View.GONE);
                }
                if (owner.controlBtnLayout != null) {
                    owner.controlBtnLayout.resetButtons();
                }
                if (owner.cameraPage != null) {
                    owner.cameraPage.enterStickerCapture();
                }
                owner.isSwitchingMode = false;
                // This branch and the 128 branch refresh the UI state directly instead of
                // scheduling a hide.
                owner.updateUiState();
                break;
            }
            case 128: {
                // Sets the sticker manager's capture flag, then enables the shutter with the value
                // 262144 and reports status 2.
                StickerResMgr.getInstance().setCaptureFlag(true);
                owner.setShutterEnable(262144);
                if (owner.controlBtnLayout != null) {
                    owner.controlBtnLayout.setBtnClickable(true);
                }
                if (owner.statusCallback != null) {
                    owner.statusCallback.onStatusChanged(2);
                }
                owner.isSwitchingMode = false;
                owner.updateUiState();
                break;
            }
            default: {
                // Any other mode value still clears the switching flag, so the flag cannot stay
                // set.
                owner.isSwitchingMode = false;
                owner.scheduleHide(200);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // Clears the flag even if setMode never ran for the pending state.
        owner.isSwitchingMode = false;
        owner.updateUiState();
    }
}
