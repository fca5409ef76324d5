/*
 * Removes the tapped entry from the frame's selected list, tells the adapter about the removal,
 * then refreshes the frame state.
 */
package cn.garmevio.album.frame;

import android.view.View;

import cn.garmevio.album.adapter.SelectedAdapter;

class SelectedItemRemoveListener implements SelectedAdapter.OnSelectedItemClickListener {
    final RepeatFrame frame;

    SelectedItemRemoveListener(RepeatFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onItemClick(View view, int position) {
        frame.selectedList.remove(position);
        // An exception from the adapter notice is only printed, so updateState still runs.
        try {
            frame.adapter.notifyItemRemoved(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        frame.updateState();
    }
}
