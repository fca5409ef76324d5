/*
 * Builds a TransitionItem for each entry in the transition list; TransitionItemData carries the
 * transition id that the item renders.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.content.Context;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseAdapter;
import cn.garmevio.recycleview.BaseItem;

public class TransitionAdapter extends BaseAdapter {

    public TransitionAdapter(AdapterSpacing spacing) {
        super(spacing);
    }

    @Override
    protected BaseItem createItemView(Context context) {
        return new TransitionItem(context);
    }

    static class TransitionItemData extends AbsDragAdapter.DragItemData {
        int transitionId;

        public TransitionItemData(int id) {
            this.transitionId = id;
            // The inherited id gets the same value as transitionId, so an item's adapter id equals
            // its transition id.
            this.id = id;
        }
    }
}
