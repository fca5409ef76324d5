/*
 * Item decoration for the text-selection list. Every item gets a right gap and the first laid-out
 * item also gets a left gap, so the row starts inset; drawing is left to the default.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;

class TextItemDecoration extends RecyclerView.ItemDecoration {
    final EditTextLayout layout;
    TextItemDecoration(EditTextLayout layout){
        this.layout = layout;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both gaps come from ScreenScale.scaleHeight720: 20 on the right of every item and 30 on
        // the left of the first item.
        outRect.right = ScreenScale.scaleHeight720(20);
        // Only the item at layout position 0 gets the left inset.
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.left = ScreenScale.scaleHeight720(30);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
