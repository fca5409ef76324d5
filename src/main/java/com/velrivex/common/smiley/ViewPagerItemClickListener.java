/*
 * Item click handler for a smiley grid page: the tapped cell's emoji goes to the item's
 * itemChooseListener, and the delete cell is routed to onDeleteClick instead.
 */
package com.velrivex.common.smiley;

import android.view.View;
import android.widget.AdapterView;

import com.velrivex.common.smiley.emoji.Emoji;

class ViewPagerItemClickListener implements AdapterView.OnItemClickListener {
    final SmileyViewPagerItem item;

    ViewPagerItemClickListener(SmileyViewPagerItem item){
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(item.itemChooseListener != null) {
            // Every cell must be a SmileyViewPagerItem.SmileyItem; a cell with no smiley does
            // nothing.
            Emoji tmpE = ((SmileyViewPagerItem.SmileyItem)view).smiley;
            if (tmpE != null) {
                // "delEmojiBtn" names the delete cell.
                if (tmpE.name.equals("delEmojiBtn"))
                    item.itemChooseListener.onDeleteClick();
                else
                    item.itemChooseListener.onEmojiSelected(tmpE);
            }
        }
    }
}
