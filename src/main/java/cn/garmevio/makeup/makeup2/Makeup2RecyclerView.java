/*
 * Drag container for the second makeup list that passes the context and drag adapter straight to
 * RecommendDragContainer and adds no behaviour of its own.
 */
package cn.garmevio.makeup.makeup2;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.widget.recycle.RecommendDragContainer;

public class Makeup2RecyclerView extends RecommendDragContainer {
    public Makeup2RecyclerView(@NonNull Context context, AbsDragAdapter adapter) {
        super(context, adapter);
    }
}
