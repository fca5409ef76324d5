/*
 * A share send callback that ignores every result it receives.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.share.ShareSendUtil;

class EmptyShareCallback implements ShareSendUtil.SendCallback {
    final FilterBeautifyPageV3 this_;

    EmptyShareCallback(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    @Override
    public void onResult(int result) {
    }
}
