/*
 * Lists wallet rule strings, one text row per array entry, in array order.
 */
package com.elnenor.missionhall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.viewholder.CommonViewHolder;

public class WalletExplanationRecyclerAdapter extends BaseAdapter<CommonViewHolder> {

    private LayoutInflater mInflater;
    private String[] mRules;
    private  Context mContext;


    public WalletExplanationRecyclerAdapter(String[] rules, Context context) {

        mRules = rules;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return CommonViewHolder.create(mInflater.inflate(R.layout.item_wallet_rule,parent,false));
    }

    @Override
    public int getItemCount() {

        // The row count follows the length of the array given to the constructor, which is kept as
        // passed.
        return mRules.length;
    }
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Runs the base bind before filling in the rule text for this position.
        super.onBindViewHolder(holder, position);

        ((TextView)holder.getView(R.id.tv_WalletRule)).setText(mRules[position]);

    }
}
