/*
 * Relays tab bar events to the owner and the camera page. A tab change records an interaction,
 * stores the index, switches the page's tab and schedules a hide. Hide and show events toggle the
 * debug button, which is shown only for camera type 8 in shutter mode 16 with the debug flag on.
 */
package cn.garmevio.camera3;

import android.view.View;

import cn.garmevio.camera3.ui.tab.TabView;

class BottomControlTabListener implements TabView.TabListener {
    final CameraBottomControlV3 owner;

    BottomControlTabListener(CameraBottomControlV3 bottomControlV3) {
        owner = bottomControlV3;
    }

    @Override
    public void onTabChanged(int index, int tab) {
        owner.onUserInteraction();
        // index is the owner's position and tab is the value the page switches to; the two are
        // passed separately.
        owner.setCurrentTab(index);
        if (owner.cameraPage != null) {
            owner.cameraPage.switchTab(tab);
        }
        // Uses the value 1000, where the other bottom control listeners use 200 or 300.
        owner.scheduleHide(1000);
    }

    @Override
    public void onTabTouched() {
        owner.onUserInteraction();
    }

    @Override
    public void onTabHidden() {
        if (owner.cameraPage != null && owner.cameraPage.isRecording()) {
            owner.cameraPage.enableUi();
        }
        if (owner.debugButton != null) {
            owner.debugButton.setVisibility(View.GONE);
            // The translation is reset so the button reappears at its base position.
            owner.debugButton.setTranslationY(0);
        }
    }

    @Override
    public void onTabShown() {
        owner.updateUiState();
        if (owner.showDebugButton) {
            if (owner.debugButton != null) {
                // All three conditions must hold; otherwise the button keeps its current
                // visibility.
                if (owner.cameraType == 8 && owner.shutterMode == 16) {
                    owner.debugButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onTabOffset(int index) {
        if (owner.cameraPage != null) {
            owner.cameraPage.setTabOffset(index);
        }
    }
}
