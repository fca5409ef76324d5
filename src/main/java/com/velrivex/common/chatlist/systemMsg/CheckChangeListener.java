/*
 * Reacts to a row's check box toggling by swapping the box between its checked and unchecked
 * drawables and fading it in on check. It then passes the row's bound message to the adapter's
 * item listener, which updates the screen's selection state. Both listener calls are skipped while
 * no item listener is set.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.widget.CompoundButton;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EditSystemSmgAdater.EditSystemItem item;
    final EditSystemSmgAdater adapter;

    CheckChangeListener(EditSystemSmgAdater.EditSystemItem item, EditSystemSmgAdater adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            item.checkBox.setBackgroundResource(R.drawable.cupid_check_btn_check);
            CommonUtils.applyBackgroundFilter(item.checkBox);
            // fadeInAnim is one AlphaAnimation object that every row of the adapter shares.
            item.checkBox.startAnimation(adapter.fadeInAnim);
            if(adapter.listener != null){
                adapter.listener.onItemChecked(item.info);
            }
        }
        else{
            item.checkBox.setBackgroundResource(R.drawable.circle_msg_un_check);
            if(adapter.listener != null){
                adapter.listener.onItemUnchecked(item.info);
            }
        }
    }
}
