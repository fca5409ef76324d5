/*
 * Counts frames finished by an extractor's pool threads and passes each one to its callback,
 * flagging the result that brings the count up to the total.
 */
package cn.garmevio.k.frame;

import android.graphics.Bitmap;

class FrameCollector implements FrameLoader.FrameLoadListener {


    final FrameExtractor owner;

    FrameCollector(FrameExtractor owner) {
        this.owner = owner;
    }


    @Override
    public void onFrameLoaded(FrameExtractor.FrameRequest request, Bitmap bitmap) {
        // Locking the class object makes every extractor share one lock, so the count and complete
        // flag change one thread at a time; with ten requests, the tenth result carries complete
        // true.
        synchronized (FrameExtractor.class) {
            owner.loadedCount += 1;
            if (owner.loadedCount == owner.totalCount) {
                owner.complete = true;
            }
            if (owner.callback != null) {
                owner.callback.onFrameResult(request, bitmap, owner.complete);
            }
        }
    }
}
