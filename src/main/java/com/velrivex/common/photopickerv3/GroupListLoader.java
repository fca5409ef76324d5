/*
 * Collects the group list on whichever thread runs it. It then posts the result to the main looper
 * in a GroupListUpdateRunnable, so the update is applied on the main thread.
 */
package com.velrivex.common.photopickerv3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class GroupListLoader implements Runnable
{
    final GroupItemView view;

    GroupListLoader(GroupItemView _view)
    {
        this.view = _view;
    }

    @Override
    public void run()
    {
        ArrayList<GroupItemView.GroupInfo> collected = view.collectItems();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new GroupListUpdateRunnable(this, collected));
    }
}
