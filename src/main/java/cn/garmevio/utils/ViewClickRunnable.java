/*
 * Calls the owner's onClick with the view captured at creation, so the click can be posted to a
 * view's queue.
 */
package cn.garmevio.utils;

import android.view.View;

 class ViewClickRunnable implements Runnable{
    final ScaleTouchListener owner;
     final View view;
     ViewClickRunnable(ScaleTouchListener listener,View view) {
        owner=listener;
         this.view=view;
    }

    @Override
    public void run() {
        owner.onClick(view);
    }
}
