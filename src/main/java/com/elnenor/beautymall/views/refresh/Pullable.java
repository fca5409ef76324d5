package com.elnenor.beautymall.views.refresh;

/**
 * 当RefreshLoadLayout的dirction > 0 时需要实现该接口
 */

public interface Pullable {
    /**
     * 判断是否可以下拉
     * @return
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉
     * @return
     */
    boolean canPullUp();
}
