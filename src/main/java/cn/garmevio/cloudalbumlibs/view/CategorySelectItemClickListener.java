/*
 * Keeps a single selected category cell: clicking a cell not yet in cellList unticks the old one
 * and makes the clicked cell the only entry and currentCell. tickListener is then told the current
 * cell.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.view.View;

class CategorySelectItemClickListener implements View.OnClickListener {

    final CategorySelectLayout layout;

    CategorySelectItemClickListener(CategorySelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views that are not CategoryItemCell are ignored.
        if (v instanceof CategorySelectLayout.CategoryItemCell) {
            final CategorySelectLayout.CategoryItemCell currentCell = (CategorySelectLayout.CategoryItemCell) v;
            // Clicking the cell that is already selected skips this block, but tickListener is
            // still notified below.
            if (layout.cellList.indexOf(currentCell) == -1) {
                if (layout.cellList.size() > 0) {
                    // Because the list is cleared before each add, it holds at most one entry, so
                    // only index 0 needs its tick hidden.
                    layout.cellList.get(0).setSelectTickVisibility(View.GONE);
                    layout.cellList.clear();
                }
                layout.cellList.add(currentCell);
                currentCell.setSelectTickVisibility(View.VISIBLE);
                layout.currentCell = currentCell;
            }

            if (layout.tickListener != null) {
                layout.tickListener.onTickCheck(layout.currentCell);
            }
        }
    }
}
