/*
 * Item click handler for a GIF smiley grid: it reads the emoji held by the tapped cell and routes
 * it to the page's itemChooseListener.
 */
package com.velrivex.common.smiley;

import android.view.View;
import android.widget.AdapterView;

import com.velrivex.common.smiley.emoji.Emoji;

class GifPageItemClickListener implements AdapterView.OnItemClickListener {
    final GifSmileyPage page;

    GifPageItemClickListener(GifSmileyPage page){
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(page.itemChooseListener != null) {
            // Every cell must be a GifSmileyPage.EmojiItem or this cast throws; a cell with no
            // smiley is ignored.
            Emoji tmpE = ((GifSmileyPage.EmojiItem)view).smiley;
            if (tmpE != null) {
                // The name "delEmojiBtn" marks the delete cell.
                if (tmpE.name.equals("delEmojiBtn"))
                    page.itemChooseListener.onDeleteClick();
                else
                    page.itemChooseListener.onEmojiSelected(tmpE);
            }
        }
    }
}
