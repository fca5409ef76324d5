/*
 * Handles taps on the face list by the tapped row's view type. A type 2 row starts a download of
 * its locked deep-face resource, and a type 0 row becomes the selection and has its effect
 * applied. Any other type does nothing, and long presses do nothing.
 */
package cn.garmevio.gufeng;

import android.view.View;

import cn.garmevio.gufeng.adapter.OnItemClickListener;
import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.resource.FaceResourceUtils;
import cn.garmevio.resource.ResType;

class ItemClickListener implements OnItemClickListener {
    final GuFengFacePage page;

    ItemClickListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (this.page.adapter != null) {
            int type = this.page.adapter.getItemViewType(position);
            // data.getIndex() is turned into a resource id by toLockRes; once DeepFaceLoadListener
            // sees that resource load, it changes the row to type 0.
            if (type == 2) {
                FaceData data = this.page.adapter.getItem(position);
                if (data != null) {
                    this.page.downloadResourceById(
                            FaceResourceUtils.toLockRes(data.getIndex()),
                            ResType.DEEP_FACE.GetValue());
                }
            } else if (type == 0) {
                // Tapping the row that is already selected does nothing; selectedIndex holds the
                // adapter position, the same number DeepFaceLoadListener uses as a faceDataList
                // index.
                if (this.page.selectedIndex != position) {
                    this.page.selectedIndex = position;

                    this.page.updateEffect(true);

                    this.page.applyItem(position);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
