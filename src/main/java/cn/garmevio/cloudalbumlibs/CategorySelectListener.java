/*
 * When a category cell is ticked, enables the action bar's right button and forwards the ticked
 * cell to the frame's listener.
 */
package cn.garmevio.cloudalbumlibs;

import cn.garmevio.cloudalbumlibs.view.CategorySelectLayout;

class CategorySelectListener implements CategorySelectLayout.TickCheckListener {
    final AbsAlbumCategoryFrame categoryFrame;

    CategorySelectListener(AbsAlbumCategoryFrame frame) {
        super();
        categoryFrame = frame;
    }

    @Override
    public void onTickCheck(CategorySelectLayout.CategoryItemCell cell) {
        // The right button may be absent; when present, a tick makes it enabled and fully opaque.
        if (categoryFrame.actionBar.getRightTextBtn() != null) {
            categoryFrame.actionBar.getRightTextBtn().setEnabled(true);
            categoryFrame.actionBar.getRightTextBtn().setAlpha(1.0f);
        }

        // listener is optional; without it a tick only changes the button.
        if (categoryFrame.listener != null) {
            categoryFrame.listener.onCategorySelected(cell);
        }
    }
}
