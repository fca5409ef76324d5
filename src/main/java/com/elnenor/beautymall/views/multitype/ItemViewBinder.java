package com.elnenor.beautymall.views.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/***************************************************
 * The ViewBinder of the {@link Item}, you should implement
 * {@link #createViewHolder} method to create layout of your Item
 * and implement {@link #bind(RecyclerView.ViewHolder, Item)} method
 * to bindData to your ViewHolder.
 *
 * @see Item
 * @param <C> The bean type
 * @param <V> The ViewHolder type
 * *********************************************************/
public abstract class ItemViewBinder<C extends Item, V extends RecyclerView.ViewHolder> {

    /**
     * Called from the adapter's onCreateViewHolder with the adapter's shared inflater and the
     * RecyclerView as parent.
     */
    @NonNull
    protected abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Also called for recycled holders, so every view state must be set here. The item has already
     * passed through prepareItem.
     */
    protected abstract void bind(@NonNull V viewHolder, @NonNull C item);

}
