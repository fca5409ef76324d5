/*
 * Adds a left inset of ScreenAdapter.scaleFor720(10) before the first item of the duration list
 * only.
 */
package cn.garmevio.camera3;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.util.ScreenAdapter;

/** 间距 */
class DurationItemDecoration extends RecyclerView.ItemDecoration {
    final CameraVideoDurationLayout layout;

    DurationItemDecoration(final CameraVideoDurationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
        @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        // Every other position, including NO_POSITION (-1) for a view being removed, keeps the
        // zero offsets set by the superclass call.
        if (position == 0) {
            outRect.left = ScreenAdapter.scaleFor720(10);
        }
    }
}
