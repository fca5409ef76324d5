package com.velrivex.common.slidepage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the slide item views that were built (weakly, so a dropped view is not held), so that
 * SlidePage.releaseItem can release every one of them, not only the visible one.
 */
public class SlideItemViewManager {
    private static SlideItemViewManager instance;
    private final List<WeakReference<SlideItemView>> views = new ArrayList<>();

    public static synchronized SlideItemViewManager getInstance() {
        if (instance == null) {
            instance = new SlideItemViewManager();
        }
        return instance;
    }

    synchronized void add(SlideItemView view) {
        views.add(new WeakReference<>(view));
    }

    /**
     * Releases each view still alive and forgets them all.
     */
    public synchronized void clearAllSlideItemView() {
        for (WeakReference<SlideItemView> ref : views) {
            SlideItemView view = ref.get();
            if (view != null) {
                view.release();
            }
        }
        views.clear();
    }
}
