/*
 * Forwards touches on a comment TextView to a GestureTouchHelper. It rebinds the click listener on
 * each event, so clicks report the touched view to the owning CommentTextHelper.
 */
package com.velrivex.ctrls.links;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {

    final CommentTextHelper owner;
    GestureTouchHelper gestureHelper;
    CommentTouchListener(CommentTextHelper owner) {
        this.owner = owner;
        gestureHelper = new GestureTouchHelper();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureHelper.setClickListener(new LinkClickAdapter(this,v));
        return gestureHelper.onTouch(v, event);
    }
}
