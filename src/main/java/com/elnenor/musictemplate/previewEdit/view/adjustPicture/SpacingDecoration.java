/*
 * Gives every thumbnail a left gap of scaleSize(20) and adds the same gap on the right of the last
 * item only, so the strip has equal margins at both ends. Example: with 3 images, position 2 gets
 * both gaps, while positions 0 and 1 get only the left one.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

//RecyclerView 间距装饰器
class SpacingDecoration extends RecyclerView.ItemDecoration {
    final AdjustPictureView view;

    SpacingDecoration(AdjustPictureView adjustPictureView) {
        this.view = adjustPictureView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, child, parent, state);
        int itemCount = 0;
        if (parent.getAdapter() != null) {
            itemCount = parent.getAdapter().getItemCount();
        }

        rect.set(
                ScreenUtils.scaleSize(20),
                0,
                parent.getChildAdapterPosition(child) == itemCount - 1 ? ScreenUtils.scaleSize(20) : 0,
                0
        );
    }
}
