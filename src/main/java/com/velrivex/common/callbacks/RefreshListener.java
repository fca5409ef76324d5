package com.velrivex.common.callbacks;

public interface RefreshListener {
    /**
     * Both flags come in one call, so they always describe the same load.
     */
    void onRefresh(boolean refresh, boolean haveMore);
}
