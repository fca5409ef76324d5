/*
 * Turns a clicked link URL into a call to the owner's clickCallback, passing the view and the href
 * stored for that URL in linkMap.
 */
package com.velrivex.ctrls.links;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class LinkClickAdapter implements GestureTouchHelper.OnTextClickListener {

    final CommentTouchListener touchListener;
    final View view;

    LinkClickAdapter(CommentTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void onTextClick(String s) {
        Log.i("aaa","onClick: "+s);
        if (TextUtils.isEmpty(s)) return;
        // URLs not in linkMap, such as text that never came from an anchor, are ignored. Keys keep
        // their padding, such as " tag ".
        if (touchListener.owner.linkMap.containsKey(s)) {
            if (touchListener.owner.clickCallback != null) {
                touchListener.owner.clickCallback.onClick(view, touchListener.owner.linkMap.get(s));
            }
        }
    }
}
