/*
 * A horizontal list adapter for the first page's templates. Each row is a square FrameImageView
 * showing the item's thumb, and the selected row is framed. A click moves the selection, rebinds
 * all rows and reports the position and item to the listener, so the page's selected field follows
 * the framed row. The adapter holds the list it is given, not a copy.
 */
package cn.garmevio.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garmevio.business.ADInnisfreePage;
import cn.garmevio.business.view.FrameImageView;
import cn.garmevio.tianutils.ScreenSize;

import java.util.ArrayList;

public class ADInnisfreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first template is framed before any click, matching the page's initial
     * selected value.
     */
    private int selectedIndex = 0;
    private ArrayList<ADInnisfreePage.PageItem> items;
    private OnItemClickListener listener;

    public ADInnisfreeRecyclerAdapter(ArrayList<ADInnisfreePage.PageItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FrameImageView view = new FrameImageView(viewGroup.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenSize.toPx(160), ScreenSize.toPx(160));
        view.setLayoutParams(params);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final ADInnisfreePage.PageItem item = items.get(i);
        FrameImageView imageView = (FrameImageView) viewHolder.itemView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // thumb must hold an Integer drawable id, or this cast fails.
        imageView.setImageResource((Integer) item.thumb);
        if (selectedIndex == i) {
            imageView.setShowFrame(true);
        } else {
            imageView.setShowFrame(false);
        }
        // The listener captures the position i it was bound with. It is replaced on each bind, so
        // a reused view reports its new position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = i;
                // Rebinds every row so the old frame is cleared and the new one is drawn.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(i, items == null ? null : items.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position,
                         ADInnisfreePage.PageItem item);
    }
}
