/*
 * Backs a list of specification options, one row per option showing its text. Rows are rebuilt on
 * each getView call, so all row state lives in the adapter. The selected position and a list of
 * disabled positions both make a row unclickable, and disabled rows are also greyed. accept()
 * reports the selected position through TagFilter.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.views.listener.TagFilter;

import java.util.ArrayList;
import java.util.List;

public class SpecificationAdapter extends BaseAdapter implements TagFilter {

	private final Context context;
	private final List<GoodsDetailPopBean> items;
	/**
	 * Rows at these positions are greyed and unclickable; null until setDisabledPositions is first
	 * called.
	 */
	private List<Integer> disabledPositions;

	public SpecificationAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	public void addItems(List<GoodsDetailPopBean> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// 规格筛选选择切换
	private int selectedPosition = -1;
	/**
	 * The starting value -1 matches no row. Notifying redraws every row, so the previous selection
	 * becomes clickable again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View coverView, ViewGroup parent) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.pop_specification_item_bm, null);
		TextView specification_tv = (TextView) inflate.findViewById(R.id.specification_tv);

		specification_tv.setText(items.get(position).getSpecifition().toString() + "");

		// 二级规格选择，上次点击的选中的不能点击
		if(selectedPosition==position){
			inflate.setEnabled(false);
			inflate.setClickable(false);
		}else{
			inflate.setEnabled(true);
			inflate.setClickable(true);
		}

		// This check runs after the selection check, so a disabled row stays unclickable even when
		// it is not the selected one.
		if (disabledPositions!=null && disabledPositions.size()>0){
			for (int i = 0; i < disabledPositions.size(); i++) {
				if (position==disabledPositions.get(i)){
					inflate.setEnabled(false);
					inflate.setClickable(false);
					specification_tv.setTextColor(context.getResources().getColor(R.color.bm_color_b2b2b2));
				}
			}
		}
		return inflate;
	}

	@Override
	public boolean accept(int position) {
		return selectedPosition==position;
	}

	/**
	 * Null or empty input becomes an empty list. No refresh happens here, so rows change only on
	 * the next redraw, such as the one addItems or setSelectedPosition causes.
	 */
	public void setDisabledPositions(List<Integer> disabledPositions) {
		if (disabledPositions!=null && disabledPositions.size()>0){
			this.disabledPositions = disabledPositions;
		}else{
			this.disabledPositions =new ArrayList<>();
		}
	}
}
