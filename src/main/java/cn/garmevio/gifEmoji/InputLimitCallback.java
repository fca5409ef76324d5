package cn.garmevio.gifEmoji;

import cn.garmevio.tianutils.TextLimitHelper;

/**
 * Shows the caption page's "too long" toast when the caption reaches its limit.
 */
class InputLimitCallback implements TextLimitHelper.InputLimitListener {

    final EditPage page;

    InputLimitCallback(final EditPage page) {
        this.page = page;
    }

    @Override
    public void onLimitReached() {
        page.initToast();
        page.toast.show();
    }
}
