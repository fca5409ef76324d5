package com.elnenor.beautymall.views.multitype;

import androidx.annotation.NonNull;

/**
 * The TypePool to manage the types and providers.
 * {@link #indexOf(Class)}} based on the index to get {@link androidx.recyclerview.widget.RecyclerView.ViewHolder#getItemViewType()}.
 * And Get the multi-type list in the future.
 * {@link #getProvider(int)} based ViewType to get the {@link ItemViewBinder}.
 */
public interface TypePool {

    /**
     * Register the type and its coordinate provider.
     *
     * @param clazz    The class of {@link Item}.
     * @param provider The coordinate of {@link Item}.
     */
    void register(@NonNull Class<? extends Item> clazz, @NonNull ItemViewBinder provider);
    /**
     * Get the index of the type class. This method will be called in the
     * {@link androidx.recyclerview.widget.RecyclerView.Adapter#getItemViewType(int)}.
     * So it is the viewType.
     *
     * @param clazz The class of {@link Item}.
     * @return The viewType. Also the index of pair. You can use the index to
     * {@link #getProvider(int)} the right item view and coordinate provider
     */
    int indexOf(@NonNull Class<? extends Item> clazz);
    /**
     * Get the coordinate provider of an Item by its viewType. Also the index of
     * multi-type list.
     *
     * @param viewType the type of the {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}
     * @return the coordinate provider bound to this viewType.
     */
    @NonNull
    ItemViewBinder getProvider(int viewType);
}
