/*
 * Holds one duration item view together with a reference to the duration adapter it was given. It
 * binds nothing itself.
 */
package cn.garmevio.camera3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 视图holder */
class DurationViewHolder extends RecyclerView.ViewHolder {
    final CameraVideoDurationLayout.DurationAdapter holder;

    DurationViewHolder(final CameraVideoDurationLayout.DurationAdapter holder,
        final View itemView) {
        super(itemView);
        this.holder = holder;
    }
}
