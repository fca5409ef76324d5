/*
 * Turns a click on a group row into onGroupItemClick with that row's group info. It does nothing
 * when no listener is set or the row has no info.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class GroupItemClickListener implements View.OnClickListener
{
    final GroupItemView view;

    GroupItemClickListener(GroupItemView _view)
    {
        this.view = _view;
    }

    @Override
    public void onClick(View v)
    {
        if(view.listener != null)
        {
            // This listener must only be attached to ListItem views; any other view makes this
            // cast throw.
            GroupItemView.ListItem item = (GroupItemView.ListItem)v;
            GroupItemView.GroupInfo info = item.getGroupInfo();
            if(info != null)
            {
                view.listener.onGroupItemClick(info);
            }
        }
    }
}
