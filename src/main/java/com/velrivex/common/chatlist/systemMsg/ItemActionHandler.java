/*
 * Keeps the edit screen's selection state in step with row events. It writes isSelect on the
 * affected record, then scans the adapter's items to set hasSelection, the delete-bar look,
 * selectAllPending and the select-all label. A row tap only marks the record read and hides its
 * dot.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.view.View;

import com.velrivex.common.bean.systemMsg.SystemMsgInfo;

class ItemActionHandler implements EditSystemSmgAdater.ItemActionListener {
    final EditSystemMsgActivity activity;

    ItemActionHandler(EditSystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRead(View spotView, SystemMsgInfo info) {
        spotView.setVisibility(View.GONE);
        info.is_read = "1";
    }

    @Override
    public void onItemUnchecked(SystemMsgInfo data) {
        // Unchecking any item means not all are selected, so the label goes back to select-all.
        // The scan then stops at the first selected item to keep the delete bar enabled; for
        // example, unchecking the first of 1,1,0 leaves 0,1,0, which stays enabled, while 1,0,0
        // becomes 0,0,0 and disables it.
        data.isSelect = 0;
        activity.selectAllPending = true;
        activity.selectAllView.setText("全选");
        boolean hasSelect = false;
        for(int i=0; i<activity.adapter.items.size();i++ ){
            try{
                if(activity.adapter.items.get(i).isSelect == 1){
                    hasSelect = true;
                    activity.hasSelection = true;
                    activity.updateDeleteState(true);
                    break;
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }
        }
        if(!hasSelect){
            activity.hasSelection = false;
            activity.updateDeleteState(false);
        }
    }

    @Override
    public void onItemChecked(SystemMsgInfo data) {
        data.isSelect = 1;
        activity.hasSelection = true;
        activity.updateDeleteState(true);
        // The scan stops at the first unselected item; for example, 1,1,0 keeps the select-all
        // label. Only when every item is 1 does selectAllPending become false and the label switch
        // to its deselect-all text.
        boolean isAllCheck = true;
        for(int i=0; i<activity.adapter.items.size();i++ ){
            try{
                if(activity.adapter.items.get(i).isSelect == 0){
                    isAllCheck = false;
                    activity.selectAllPending = true;
                    activity.selectAllView.setText("全选");
                    break;
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }
        }
        if(isAllCheck){
            activity.selectAllPending = false;
            activity.selectAllView.setText("取消全选");
        }
    }
}
