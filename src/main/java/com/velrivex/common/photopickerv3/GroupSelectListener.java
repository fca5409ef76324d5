/*
 * Toggles selection for every image in the section after a tapped group row. If any image there is
 * unselected, all of them become selected; otherwise all are deselected. The page's select
 * listener and adapter are then told to refresh.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class GroupSelectListener implements android.view.View.OnClickListener{
    final MImagePage.ListItem item;

    GroupSelectListener(MImagePage.ListItem item ) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int size = item.page.imageGroups.size();
        boolean selDoit = false;
        // 查找该分组下是否有未选中的图片
        for(int i=0;i<size;i++){
            // Groups are matched by identity. The section runs from the next entry up to the next
            // type-2 group or the end of the list, so an empty section leaves selDoit false and
            // changes no image.
            if (item.page.imageGroups.get(i) == item.group) {
                int k = i+1;
                while ((k<size)&&(item.page.imageGroups.get(k).type!=2)
                        ){
                    MImagePage.ImageGroup g = item.page.imageGroups.get(k);
                    int groupSize = g.images.size();
                    for(int j=0;j<groupSize&&(!selDoit);j++){
                        if (!g.images.get(j).photo.selected) {
                            selDoit = true;
                        }
                    }
                    k++;
                }
                break;
            }
        }

        for(int i=0;i<size;i++){
            if (item.page.imageGroups.get(i) == item.group) {
                int k = i+1;
                while ((k<size)&&(item.page.imageGroups.get(k).type!=2)){
                    MImagePage.ImageGroup g = item.page.imageGroups.get(k);
                    int groupSize = g.images.size();
                    for(int j=0;j<groupSize;j++){
                        g.images.get(j).photo.selected = selDoit;
                    }
                    k++;
                }
                break;
            }
        }

        // The listener receives null rather than one image, since many may have changed at once.
        if (item.page.imageSelectListener != null) {
            item.page.imageSelectListener.onImageSelected(null);
        }

        item.page.adapter.notifyDataSetChanged();
    }
}
