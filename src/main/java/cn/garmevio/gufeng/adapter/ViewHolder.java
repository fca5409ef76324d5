/*
 * Holds a row's view. The view is either given directly or inflated from a layout id against the
 * parent. When attachToRoot is false, it is left unattached so RecyclerView can add it itself.
 */
package cn.garmevio.gufeng.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArray<>();
    }

    public ViewHolder(@NonNull ViewGroup parent, int layoutId, boolean attachToRoot) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot));
    }
}
