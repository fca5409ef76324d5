/*
 * Click listener bound to one ManageItem, which it keeps in a final field set at construction.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class ManageItemClickListener implements View.OnClickListener {

    final ManageItem manageItem;

    ManageItemClickListener(ManageItem manageItem)
    {
        this.manageItem = manageItem;
    }

    @Override
    public void onClick(View v)
    {
    }
}
