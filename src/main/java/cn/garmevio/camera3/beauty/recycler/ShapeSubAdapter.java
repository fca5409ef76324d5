/*
 * Lists the parts of one unfolded face shape as cells inside ShapeItemView's container. setItems
 * replaces the parts and drops the selection. selectItem marks one part, rebinds the old and new
 * cells and posts a scroll.
 */
package cn.garmevio.camera3.beauty.recycler;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The parts of an unfolded face shape: a tap selects one (TagClickListener), which the click
 * listener hears of with its ItemHolder.
 */
public class ShapeSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface SubItemClickListener {
        void onSubItemSelected(int i, ShapeExAdapter.ItemHolder itemHolder);
    }

    final ShapeExAdapterConfig config;
    /**
     * A copy that setItems refills, so later changes to the item's own list show only after
     * setItems runs again.
     */
    final ArrayList<ShapeExAdapter.ItemHolder> items = new ArrayList<>();
    final TagClickListener touchListener = new TagClickListener(this);
    SubItemClickListener clickListener;
    /**
     * Null until the adapter is attached; until then selectItem posts no scroll and
     * scrollToItemView does nothing.
     */
    RecyclerView recyclerView;
    /**
     * Position of the marked part, or -1 for none.
     */
    int selectedIndex = -1;

    public ShapeSubAdapter(ShapeExAdapterConfig config) {
        this.config = config;
    }

    void setItems(ArrayList<ShapeExAdapter.ItemHolder> list) {
        items.clear();
        items.addAll(list);
        // An old index would point at a part of another shape, so the mark goes with the old list.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /** Marks the part at this index and scrolls it into view. */
    void selectItem(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Rebinding the old cell takes its marked colour away; with nothing marked before, only
        // the new cell is rebound.
        if (old != -1) {
            notifyItemChanged(old);
        }
        notifyItemChanged(index);
        if (recyclerView != null) {
            recyclerView.post(new SmoothScrollRunnable(this));
        }
    }

    /** Scrolls the list so that this part stands in its middle. */
    void scrollToItemView(View view) {
        if (view == null || recyclerView == null) {
            return;
        }
        // This centres the cell. Example: a list 300 px wide and a cell at left 200, 112 wide,
        // give dx = 200 + 56 − 150 = 106, a scroll forward; a cell left of the middle gives a
        // negative dx.
        int dx = view.getLeft() + view.getWidth() / 2 - recyclerView.getWidth() / 2;
        recyclerView.smoothScrollBy(dx, 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // The same per-part width that ShapeItemView.expandedWidth adds for each part.
        view.setLayoutParams(new RecyclerView.LayoutParams(config.subItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnTouchListener(touchListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setTag(position);
        view.setText(items.get(position).title);
        view.setBackgroundColor(position == selectedIndex ? 0xffad1457 : 0xff616161);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
