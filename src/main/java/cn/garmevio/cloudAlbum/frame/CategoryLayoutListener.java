/*
 * Selects the cell for categoryId on the category layout after the next global layout pass. It
 * removes itself first so that it runs only once and later layout passes leave the user's choice
 * alone.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.ViewTreeObserver;

class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CloudAlbumCategoryFrame frame;
    final String categoryId;

    CategoryLayoutListener(CloudAlbumCategoryFrame frame, String categoryId) {
        this.frame = frame;
        this.categoryId = categoryId;
    }

    @Override
    public void onGlobalLayout() {
        frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        frame.categoryLayout.setCurrentSelectCategoryCell(categoryId);
    }
}
