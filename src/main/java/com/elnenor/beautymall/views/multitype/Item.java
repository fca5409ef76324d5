package com.elnenor.beautymall.views.multitype;

/**************************************************************************
 * The Item, Provider, ViewHolder are the rules of the multi-type rule.
 * You should implement {@link Item} and {@link ItemViewBinder} to show
 * something in {@link RecyclerView}.
 * You can also use different implementations of {@link Item} and
 * {@link ItemViewBinder} which win the different {@link RecyclerView.ViewHolder}
 * in {@link RecyclerView} Adapter.
 *
 * @see ItemViewBinder
 * @see Item
 * ************************************************************************/
public interface Item {

}
