/*
 * Handles a tap on one topic in a TopicContainerView. It first notifies the optional item listener
 * with the stored position, then opens that topic's uri through LinkRouter. The link opens whether
 * or not a listener is set.
 */
package com.velrivex.ctrls;

import android.view.View;

import com.velrivex.utils.LinkRouter;

class TopicItemClickListener implements View.OnClickListener
{
    final TopicContainerView view;
    final int position;
    TopicItemClickListener(TopicContainerView view, int position)
    {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        TopicContainerView.OnItemClickListener itemClickListener = view.itemClickListener;
        if(itemClickListener != null)
        {
            itemClickListener.onItemClick(position);
        }
        // position is fixed when the listener is created, so it must still index view.topics when
        // the click arrives.
        String uri = view.topics.get(position).uri;
        LinkRouter.getInstance().openUrl(view.context, uri);
    }
}
