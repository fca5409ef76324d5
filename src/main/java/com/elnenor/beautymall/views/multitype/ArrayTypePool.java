/*
 * Keeps two parallel lists, item classes and their binders, so that a class's position is its
 * RecyclerView view type and the binder at that same position serves it. Lookup falls back to the
 * first registered supertype when the exact class is absent.
 */
package com.elnenor.beautymall.views.multitype;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The providers sore in the arrayList. This is the basic TypePool.
 */
public final class ArrayTypePool implements TypePool {

    private final String tag = ArrayTypePool.class.getSimpleName();
    private ArrayList<Class<? extends Item>> types = new ArrayList<>();
    private ArrayList<ItemViewBinder> providers = new ArrayList<>();

    @Override
    public void register(@NonNull Class<? extends Item> clazz, @NonNull ItemViewBinder provider) {
        // Registering a class a second time replaces only the binder at its existing index, so
        // view types already handed out keep pointing at the same slot.
        if (!types.contains(clazz)) {
            types.add(clazz);
            providers.add(provider);
        } else {
            int index = types.indexOf(clazz);
            providers.set(index, provider);
            Log.w(tag, "You have registered the " + clazz.getSimpleName() + " type. It will override the original provider.");
        }
    }

    /**
     * 我们在外面的 adapter 传过来一个 bean类型
     * @return 对应的 viewType（注册时的索引），找不到时为负数
     */
    @Override
    public int indexOf( @NonNull Class<? extends Item> clazz) {
        int index = types.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        // Example: with only a base class registered at index 0, a subclass instance maps to 0.
        // The first assignable entry in registration order wins, and if none matches, -1 is
        // returned.
        for (int i = 0; i < types.size(); i++) {
            // 没有直接注册这个 class 时，使用已注册的父类型
            if (types.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return index;
    }

    @NonNull
    @Override
    public ItemViewBinder getProvider(int viewType) {
        return providers.get(viewType);
    }
}
