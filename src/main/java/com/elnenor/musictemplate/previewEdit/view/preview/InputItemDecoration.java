/*
 * Item decoration for the input list that adds a gap above every row except the first; onDraw adds
 * nothing to the default drawing.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;

class InputItemDecoration extends RecyclerView.ItemDecoration {
    final EditCurTextInputLayout layout;
    InputItemDecoration(EditCurTextInputLayout layout){
        this.layout = layout;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first row is decided by layout position, not adapter position, so only the row at
        // layout position 0 gets no top gap. Every other row gets ScreenScale.scaleWidth1920(90)
        // above it.
        if (parent.getChildLayoutPosition(view) != 0)
            outRect.top = ScreenScale.scaleWidth1920(90);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
