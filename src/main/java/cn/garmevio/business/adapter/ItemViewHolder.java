/*
 * Plain view holder for NewYearCFAdapter rows that also keeps a reference to the adapter that
 * created it.
 */
package cn.garmevio.business.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemViewHolder extends RecyclerView.ViewHolder
{

	final NewYearCFAdapter adapter;

	ItemViewHolder(NewYearCFAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
	}
}
