/*
 * Routes taps on a ChooseMoreList's buttons to its item-choose listener as integer codes. The
 * album button sends 1, the camera button 2 and the truth button 4. Any other view, or a null
 * listener, does nothing.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

class ChooseMoreListClickListener implements View.OnClickListener {
    final ChooseMoreList list;

    ChooseMoreListClickListener(ChooseMoreList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the list's own button fields, so only those exact
        // instances produce a code.
        if (view == list.albumButton) {
            if (list.itemChooseListener != null) {
                list.itemChooseListener.onItemChoose(1);
            }
        } else if (view == list.cameraButton) {
            if (list.itemChooseListener != null) {
                list.itemChooseListener.onItemChoose(2);
            }
        } else if (view == list.truthButton){
            if (list.itemChooseListener != null) {
                list.itemChooseListener.onItemChoose(4);
            }
        }
    }
}
