/*
 * Adds spacing around music cards in a horizontal list: a scaled 16-unit gap after every card and
 * before the first card only, so all gaps stay equal with no doubled space between neighbours.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;

class PaddingItemDecoration extends RecyclerView.ItemDecoration {

     final MusicSelectAndRandomView musicView;

    PaddingItemDecoration(MusicSelectAndRandomView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With three cards the layout is 16 | A | 16 | B | 16 | C | 16; putting the left gap on
        // every card would double the inner spaces.
        outRect.right = ScreenScale.scaleHeight720(16);

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = ScreenScale.scaleHeight720(16);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws nothing beyond the default.
        super.onDraw(c, parent, state);

    }
}
