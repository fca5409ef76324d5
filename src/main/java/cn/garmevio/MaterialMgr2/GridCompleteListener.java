/*
 * Runs when the grid reports that it has finished. For an item that has more content, it either
 * shows the more button or gives the adapter the full resource list, and then lifts the adapter's
 * limit.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;
import my.zaldeZo.R;

class GridCompleteListener implements UnScrollGridView.OnCompleteListener {
    final BaseItem baseItem;

    GridCompleteListener(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onComplete() {
        if (this.baseItem.hasMore && this.baseItem.item != null && this.baseItem.gridAdapter != null) {
            // Example: with 4 columns, 6 resources exceed one row, so the more button is shown.
            // With 3 resources the button is hidden and the adapter gets the whole list.
            if (this.baseItem.item.resList.size() > this.baseItem.columns) {
                this.baseItem.moreBtn.setVisibility(View.VISIBLE);
                this.baseItem.moreBtn.setImageResource(R.drawable.material_item_more);
            } else {
                this.baseItem.moreBtn.setVisibility(View.GONE);
                this.baseItem.gridAdapter.setItems(this.baseItem.item.resList);
            }
            this.baseItem.gridAdapter.setLimited(false);
            this.baseItem.gridAdapter.notifyDataSetChanged();
        }
    }
}
