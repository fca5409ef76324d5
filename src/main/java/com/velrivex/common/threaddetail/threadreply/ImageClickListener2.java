/*
 * Click handler for one thumbnail of a MultiImageView that reports the view, the tapped ImageView
 * and its index to the MultiImageView's item listener.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener2 implements View.OnClickListener {

    final MultiImageView imagesView;
    final ImageView imageView;
    final int position;

    ImageClickListener2(MultiImageView multiImageView, ImageView imageView, int index) {
        this.imagesView = multiImageView;
        this.imageView = imageView;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; with none set the click does nothing.
        if (imagesView.itemClickListener != null) {
            imagesView.itemClickListener.onItemClick(imagesView, imageView, position);
        }
    }
}
