package com.velrivex.common.news.chat.view;

/**
 * @Description: Activity销毁监听
 */
public interface ActivityDestroyListener {
    /**
     * Activity销毁执行
     */
    void onActivityDestroy();
}
