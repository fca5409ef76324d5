/*
 * A panel callback for the page that reacts only to closing. onClose hides the beauty helper's
 * view when a helper exists; start, finish, mode and item-selection events are ignored.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;

class BeautifyPanelListenerImpl implements AdRecoController.ViewCallback {
    final FilterBeautifyPageV3 this_;

    BeautifyPanelListenerImpl(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onClose() {
        if (this_.beautyHelper != null) {
            this_.beautyHelper.setViewVisible(false);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMode(int arg0) {

    }

    @Override
    public void onItemSelected(BaseRes arg0) {

    }
}
