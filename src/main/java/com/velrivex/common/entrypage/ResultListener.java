/*
 * Receives chosen media from a publish popup: paths, publish type, an optional extra string and a
 * flag.
 */
package com.velrivex.common.entrypage;

public interface ResultListener {
    void onResult(String[] paths, int type, String jane, boolean isReward);
}
