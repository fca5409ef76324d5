/*
 * Scrolls the tab strip to a tapped tab. A tap on the tab that is already selected, or a tap when
 * no strip exists, is ignored. Before scrolling, the page UI is re-enabled if the page is
 * recording, and a user interaction is recorded.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera3.ui.tab.TabAdapter;

class BottomControlTabScrollListener implements TabAdapter.TabClickListener {
    final CameraBottomControlV3 owner;

    BottomControlTabScrollListener(CameraBottomControlV3 units) {
        owner = units;
    }

    @Override
    public void onTabClick(int index) {
        if (owner.tabScrollLayout != null && owner.tabScrollLayout.getSelectedIndex() != index) {
            if (owner.cameraPage != null && owner.cameraPage.isRecording()) {
                owner.cameraPage.enableUi();
            }
            owner.onUserInteraction();
            owner.tabScrollLayout.scrollToIndex(index);
        }
    }
}
