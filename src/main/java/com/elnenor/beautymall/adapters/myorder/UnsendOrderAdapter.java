/*
 * Adapter typed on CommonViewHolder that reports zero items and returns a null holder. It also has
 * parameterless upData and addRes methods with empty bodies.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.view.ViewGroup;

import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;

public class UnsendOrderAdapter extends BaseAdapter<CommonViewHolder> {

    public void upData(){

    }

    public void addRes(){

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
