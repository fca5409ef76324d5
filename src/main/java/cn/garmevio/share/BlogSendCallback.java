/*
 * Tencent share callback for ShareManager: a result of 1001 triggers deductCreditsIf with the
 * manager's context and closeOnSuccess. Every result, 1001 included, is then passed unchanged to
 * the listener if one is set.
 */
package cn.garmevio.share;

import cn.garmevio.blogcore.TencentShareHelper;

class BlogSendCallback implements TencentShareHelper.ShareCallback {


    final ShareManager helper;

    final ShareManager.ShareCallback listener;

    BlogSendCallback(ShareManager helper, ShareManager.ShareCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResult(int result) {
        if (result == 1001) {
            this.helper.deductCreditsIf(this.helper.context, this.helper.closeOnSuccess);
        }
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
