/*
 * Removes a picked photo tile from the selection grid, then updates the add-photo tile.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import cn.garmevio.communitylib.R;

class PhotoRemoveListener
    implements View.OnClickListener
{

    PhotoRemoveListener(SelecteImage.PhotoItem photoitem)
    {
        item = photoitem;
    }
    @Override
    public void onClick(View v)
    {
        item.outer.gridLayout.removeView(item);
        // After removal, more than 9 children hides the add tile. Otherwise it is shown, with the
        // added-photo icon when more than one child remains and the plain add icon otherwise; for
        // example, 3 children become 2 and the added icon is picked.
        if (item.outer.gridLayout.getChildCount() > 9)
        {
        	item.outer.addContainer.setVisibility(View.GONE);
        }else
        {
        	 item.outer.addContainer.setVisibility(View.VISIBLE);
        	 if(item.outer.gridLayout.getChildCount() >1)
        		item.outer.addButton.setImageResource(R.drawable.create_post_page_added_photo_icon);
        	 else
        		 item.outer.addButton.setImageResource(R.drawable.create_post_page_add_photo_icon);
        }
           
        	
    }
   
    final SelecteImage.PhotoItem item;
}
