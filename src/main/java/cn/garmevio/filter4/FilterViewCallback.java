/*
 * Lets gestures on the filter view drive the panel. A toggle gesture opens or closes it, first
 * turning toggle mode off when opening while the mode is on. Selecting an item closes an open
 * panel.
 */
package cn.garmevio.filter4;

import cn.garmevio.view.material.VerFilterViewEx;

class FilterViewCallback implements VerFilterViewEx.FilterViewListener {
    final FilterPage page;

    FilterViewCallback(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onViewChanged(int i) {

    }

    @Override
    public void onViewProgress(int i) {

    }

    @Override
    public void onViewStart() {

    }

    @Override
    public void onViewToggle() {
        if (!page.panelOpen && page.toggled) {
            page.toggled = !page.toggled;
            page.setToggleMode(page.toggled);
            page.setPanelState(page.toggled);
            page.toggleButton.setBtnStatus(true, page.toggled);
        }
        page.togglePanel(!page.panelOpen);
    }

    @Override
    public void onViewSelected(int i) {
        if (page.panelOpen) {
            page.togglePanel(false);
        }
    }
}
