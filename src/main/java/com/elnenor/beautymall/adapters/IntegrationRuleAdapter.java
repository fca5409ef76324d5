/*
 * Shows each string of a rule array as one item_rule_bm row, setting its text on the tv_rule view
 * of a CommonViewHolder. onBindViewHolder forwards to bindItem, which calls the base binding
 * first.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;

public class IntegrationRuleAdapter extends BaseAdapter {
    private final Context context;
    private final String[] rules;
    private LayoutInflater inflater;

    public IntegrationRuleAdapter(Context context, String[] contens) {
        this.context = context;
        this.rules = contens;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // The array is kept exactly as passed in, so it must be non-null, and changes to its
        // elements appear the next time rows are bound.
        return rules.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        bindItem(commonViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(inflater.inflate(R.layout.item_rule_bm, parent, false));
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // super resolves to BaseAdapter's onBindViewHolder, so the base class still sees each bind
        // even though this class overrides that method.
        super.onBindViewHolder(holder, position);
        TextView ruleName = (TextView) holder.getView(R.id.tv_rule);
        ruleName.setText(rules[position]);
    }
}
