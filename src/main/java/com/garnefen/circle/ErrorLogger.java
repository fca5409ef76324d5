/*
 * Consumer installed by CircleConfig as the global RxJava error handler; it only writes each
 * throwable to the debug log.
 */
package com.garnefen.circle;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ErrorLogger implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.d("rxjava_error", "accept: " + throwable);
    }
}
