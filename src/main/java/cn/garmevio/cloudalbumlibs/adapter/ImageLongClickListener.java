/*
 * A long press on a cell in normal mode switches its adapter into selection mode and selects the
 * pressed photo by writing the adapter's shared fields directly, then tells the selection
 * listener. The count listener is not called on this path. The press is always consumed, including
 * in selection mode, where it changes nothing.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.view.AbsImageLayout;

class ImageLongClickListener implements View.OnLongClickListener {
   final CloudPhotoItem photo;
   final ImageGridAdapter owner;

   ImageLongClickListener(ImageGridAdapter adapter, CloudPhotoItem photo) {
      this.owner = adapter;
      this.photo = photo;
   }

   @Override
   public boolean onLongClick(View v) {
      if (owner.selectionMode == 0) {
         owner.selectionMode = 1;
         ((AbsImageLayout) v).setSelect(true);
         photo.setSelected(true);
         owner.selectedPhotos.add(photo);
         owner.selectedCount++;
         if (owner.selectionListener != null) {
            owner.selectionListener.onSelectionModeEntered();
         }
      }
      return true;
   }
}
