/*
 * Implements the category-select callback with an empty body, so a selection changes nothing here;
 * CategoryActionBarListener reads the selected cell itself when done is tapped.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudalbumlibs.AbsAlbumCategoryFrame;
import cn.garmevio.cloudalbumlibs.view.CategorySelectLayout;

class CategorySelectListener implements AbsAlbumCategoryFrame.OnCategorySelectListener {

    final CloudAlbumCategoryFrame frame;

    CategorySelectListener(CloudAlbumCategoryFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onCategorySelected(CategorySelectLayout.CategoryItemCell cell) {
    }
}
