/*
 * Forwards focus gains to the adapter's editFocusListener, if one is set, as onEditSelected(null,
 * -1); losing focus does nothing.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

class AdapterFocusListener implements View.OnFocusChangeListener{
    final RecycleAdapter adapter;

    AdapterFocusListener(RecycleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if(b){
            if(adapter.editFocusListener!=null){
                adapter.editFocusListener.onEditSelected(null,-1);
            }
        }
    }
}
