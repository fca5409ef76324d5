/*
 * Records the tapped photo's path as the frame's pending item, then either shows the hint popup or
 * adds the item.
 */
package cn.garmevio.album.frame;

import cn.garmevio.album.adapter.PhotoAdapter;

class PhotoItemClickListener implements PhotoAdapter.OnPhotoSelectListener {
    final RepeatFrame frame;

    PhotoItemClickListener(RepeatFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onPhotoSelect(int position) {
        frame.pendingItem = frame.currentPhotos.get(position).getPath();
        //如果已选中提示取消
        if (frame.selectedList.contains(frame.pendingItem) && frame.hintPopup != null) {
            frame.hintPopup.show();
        } else {
            frame.addPendingItem();
        }
    }
}
