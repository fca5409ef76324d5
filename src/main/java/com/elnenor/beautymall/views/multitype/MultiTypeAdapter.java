/*
 * Adapts a list of items to a RecyclerView. getItemViewType turns each item's runtime class into
 * an index in the type pool. onCreateViewHolder uses that index to pick the binder that builds the
 * holder, and onBindViewHolder repeats the lookup so the same binder fills it. Registration is
 * forwarded to the pool, so every item class must be registered, directly or through a supertype,
 * before the list is shown.
 */
package com.elnenor.beautymall.views.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A adapter to show {@link Item} in {@link RecyclerView}
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TypePool {

    /**
     * Held by reference rather than copied, so getItemCount and binding always read the caller's
     * current list.
     */
    protected final List<? extends Item> items;
    protected LayoutInflater inflater;
    protected TypePool typePool = new ArrayTypePool();

    /**
     * 就是我们的上面生命的 属性 ，通过构造函数传进来
     * @param items the Item list
     */
    public MultiTypeAdapter(@NonNull List<? extends Item> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        //viewTypeView 返回ViewHolder
        return getProvider(viewType).createViewHolder(inflater, parent);
    }

    /**
     * The view type is recomputed from the item at this position, so the binder chosen matches
     * that item's current class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //view type 得到真正的返回的类型
        int viewType = getItemViewType(position);
        //得到数组里面对应的一个bean
        Item item = items.get(position);
        //到这里得到我们真正需要绑定的bean……这里的prepareItem，没有做什么预处理的，直接返回的bean
        getProvider(viewType).bind(holder, prepareItem(item));
    }

    @Override
    public int getItemViewType(int position) {
       //拿到真正 bean 的 class对象，然后去调用 indexof 方法，传进去的是一个class对象
        //得到是真正的viewtype
        return indexOf(getItemClass(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public Class getItemClass(@NonNull Item item) {
        return item.getClass();
    }

    @NonNull
    public Item prepareItem(@NonNull Item item) {

        return item;
    }

    @Override
    public void register( @NonNull Class<? extends Item> clazz,  @NonNull ItemViewBinder provider) {
        typePool.register(clazz, provider);
    }

    /**
     * 传入 bean 的类对象，返回它对应的 viewType，找不到时抛出异常
     * @throws ProviderNotFoundException
     */
    @Override
    public int indexOf( @NonNull Class<? extends Item> clazz) throws ProviderNotFoundException {
        int index = typePool.indexOf(clazz);
        // A negative pool result means neither the class nor any supertype was registered.
        // Throwing here raises ProviderNotFoundException inside getItemViewType instead of an
        // index error later in getProvider.
        if (index < 0) {
            throw new ProviderNotFoundException(clazz);
        }

        return index;
    }

    @NonNull
    @Override
    public ItemViewBinder getProvider(int viewType) {
        return typePool.getProvider(viewType);
    }
}
