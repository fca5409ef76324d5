/*
 * Passes a click on a title item view to the list holder's item callback, along with the holder's
 * adapter position.
 */
package cn.garmevio.pendant.view;

import android.view.View;

/**
 * Description:点击父item
 */
class ItemClickForwarder implements View.OnClickListener {
    final SelectPanel.ListHolder owner;
    final SelectPanel.ItemHolder holder;

    ItemClickForwarder(SelectPanel.ListHolder owner, SelectPanel.ItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemCallback != null) {
            // The position is read when the click happens, not when binding, so it follows later
            // moves; it can be RecyclerView.NO_POSITION (-1), and that value is passed on as it
            // is.
            owner.itemCallback.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
