/*
 * Holds the click callbacks that the mall's RecyclerView adapters share, and sets a whole-row
 * click in onBindViewHolder. The listener interfaces adapt to one another through default methods:
 * OnItemOperationListener turns a typed click into onItemOperation, and OnChildClickListener turns
 * onItemAction into onChildClick. The setters store listeners in four fields, but binding reads
 * only rowClickListener and itemClickListener. A subclass must call super.onBindViewHolder for the
 * row click to be attached.
 */
package com.elnenor.beautymall.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 福利社列表 Adapter 的基类，连同各列表共用的点击回调。
 * 子类在绑定时调用 super.onBindViewHolder，整行的点击交给 ItemClickListener。
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * type 是被点的按钮种类
         */
        default void onItemClick(View view, int position, int type) {
            // The typed form falls back to the two-argument click, so an implementer that ignores
            // type needs only the one abstract method.
            onItemClick(view, position);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * id 是被点的子 View
     */
    public interface ItemActionListener {
        void onItemAction(int id, int position);
    }

    /**
     * 行内子控件的点击：position 是行，type 是子控件
     */
    public interface OnChildClickListener extends ItemActionListener {
        void onChildClick(int position, int type);

        /**
         * Forwards both arguments in order: ItemActionListener's first argument becomes
         * onChildClick's position, and its second becomes type.
         */
        @Override
        default void onItemAction(int position, int type) {
            onChildClick(position, type);
        }
    }

    /**
     * 行内按钮的操作：operation 是操作种类
     */
    public interface OnItemOperationListener extends OnItemClickListener {
        void onItemOperation(View view, int position, int operation);

        /**
         * Left empty so that an operation listener implements only onItemOperation; a plain
         * two-argument click on it does nothing.
         */
        @Override
        default void onItemClick(View view, int position) {
        }

        /**
         * Routes the typed click into onItemOperation, with type passed as the operation.
         */
        @Override
        default void onItemClick(View view, int position, int type) {
            onItemOperation(view, position, type);
        }
    }

    public interface OnViewClickListener {
        void onViewClick(int position, int type);
    }

    protected OnItemClickListener itemClickListener;
    protected ItemClickListener rowClickListener;
    protected ItemActionListener itemActionListener;
    protected OnViewClickListener mOnViewClickListener;

    //服务端记录总数（分页列表）
    protected int total;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setmOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Writes the same field as setOnItemClickListener(OnItemClickListener), so whichever of the
     * two is called last wins.
     */
    public void setOnItemOperationListener(OnItemOperationListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * This overload and setItemClickListener both set rowClickListener, which takes precedence
     * over itemClickListener when a row is clicked.
     */
    public void setOnItemClickListener(ItemClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    public void setItemClickListener(ItemClickListener rowClickListener) {
        this.rowClickListener = rowClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // When both listeners are null, no click handler is attached at all.
        if (rowClickListener != null || itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the callback reports the index the row
                    // had when it was bound; rowClickListener wins when both are set.
                    if (rowClickListener != null) {
                        rowClickListener.onItemClick(v, position);
                    } else {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
