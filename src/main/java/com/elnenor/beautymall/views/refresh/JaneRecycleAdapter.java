/*
 * Base RecyclerView adapter that remembers the RecyclerView it is attached to, plus a position, an
 * enabled flag and a server-side total that subclasses and owning views can read.
 */
package com.elnenor.beautymall.views.refresh;

import androidx.recyclerview.widget.RecyclerView;

public abstract class JaneRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected RecyclerView recyclerView;
    /**
     * Read by JaneRecyclerView.isAtBottom through getPosition.
     */
    public int position;
    public boolean enabled;
    //服务端记录总数（分页列表）
    protected int total;

    public int getPosition() {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
