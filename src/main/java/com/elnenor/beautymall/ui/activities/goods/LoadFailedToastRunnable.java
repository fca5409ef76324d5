/*
 * Runnable that CartBindPhoneCallback posts when its request fails. It shows a long load-failure
 * toast on the application context, passing 0 and the negated R.dimen.x24 size, truncated to int,
 * as the last two arguments.
 */
package com.elnenor.beautymall.ui.activities.goods;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.utils.ToastUtil;

class LoadFailedToastRunnable implements Runnable {
    final CartBindPhoneCallback callback;

    LoadFailedToastRunnable(CartBindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.singleToastLongMove(callback.activity.getApplication(), "嘤嘤~加载失败了...",
            0, (int) -callback.activity.getResources().getDimension(R.dimen.x24));
    }
}
