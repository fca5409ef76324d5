/*
 * Reports a refresh pass changing state and finishing, each call carrying a refresh flag and
 * whether more data remains.
 */
package com.velrivex.common.callbacks;

public interface RefreshListener {
    void onRefreshStateChanged(boolean refresh, boolean haveMore);

    void onRefreshFinished(boolean refresh, boolean haveMore);
}
