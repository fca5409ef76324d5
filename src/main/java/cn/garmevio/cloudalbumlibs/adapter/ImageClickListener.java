/*
 * Each grid cell gets one of these, holding its adapter, its flat photo index across all groups
 * and its photo; a tap is passed to ImageGridAdapter.onPhotoClicked, which either opens the photo
 * or toggles its selection depending on the current mode.
 */
package cn.garmevio.cloudalbumlibs.adapter;

import android.view.View;

import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.view.AbsImageLayout;

class ImageClickListener implements AbsImageLayout.OnMyClickListener {
   final int position;
   final CloudPhotoItem photo;
   final ImageGridAdapter owner;

   ImageClickListener(ImageGridAdapter adapter, int pos, CloudPhotoItem photo) {
      this.owner = adapter;
      this.position = pos;
      this.photo = photo;
   }

   @Override
   public void onClick(View v) {
      owner.onPhotoClicked(v, position, photo);
   }
}
