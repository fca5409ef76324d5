/*
 * Reports a timeout to its listener as code 2, with zero coordinates and an empty city, once
 * BaseLocationListener's delay passes.
 */
package com.velrivex.common.gaode;

class TimeoutRunnable implements Runnable {
    final LocationHelper.BaseLocationListener callback;

    TimeoutRunnable(LocationHelper.BaseLocationListener baseLocationListener) {
        super();
        this.callback = baseLocationListener;
    }

    @Override
    public void run() {
        callback.onResult(0.0D, 0.0D, "", 2, null);
    }
}
