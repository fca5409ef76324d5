/*
 * Commits its SelecteImage's current photo selection when clicked.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

class SelectImageClickListener
    implements View.OnClickListener
{
    public void onClick(View v)
    {
        image.submitSelection();
    }
    SelectImageClickListener(SelecteImage selecteimage)
    {
        image = selecteimage;
    }
    final SelecteImage image;
}
