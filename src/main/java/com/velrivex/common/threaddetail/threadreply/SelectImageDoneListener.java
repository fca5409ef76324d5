/*
 * Opens the image picker only when the clicked view is its SelecteImage's addButton. Clicks from
 * other views are ignored.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

class SelectImageDoneListener
    implements View.OnClickListener
{
    public void onClick(View v)
    {
        if (v == image.addButton)
            image.openPicker();
    }
    SelectImageDoneListener(SelecteImage selecteimage)
    {
        image = selecteimage;
    }
    final SelecteImage image;
}
