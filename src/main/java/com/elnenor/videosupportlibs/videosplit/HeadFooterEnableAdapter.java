/*
 * Base RecyclerView adapter that builds plain ImageViews for positions 0 and 1, sized headWidth or
 * footWidth by itemHeight, and asks the subclass for the holder at every other position.
 * Subclasses fill the three size fields in initItemSizes, which the constructor calls, and supply
 * createCustomViewHolder.
 */
package com.elnenor.videosupportlibs.videosplit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 可以设置头部、尾部视图的Adapter
 */
public abstract class HeadFooterEnableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int headWidth;
    protected int footWidth;
    protected int itemHeight;
    private Context context;
    public List<T> items;

    public HeadFooterEnableAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        // This runs inside the base constructor, before the subclass's own field initializers, so
        // initItemSizes can rely only on state this constructor has already set.
        initItemSizes();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so positions 0 and 1 reach the head and foot cases
        // below, and holders are never shared between positions.
        return position;
    }

    /**
     * 初始化item尺寸
     */
    protected abstract void initItemSizes();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        ImageView imageView = new ImageView(context);
        if (viewType == 0) {
            imageView.setLayoutParams(new RecyclerView.LayoutParams(headWidth, itemHeight));
            viewHolder = new ViewHolder(imageView);
        } else if (viewType == 1) {
            imageView.setLayoutParams(new RecyclerView.LayoutParams(footWidth, itemHeight));
            viewHolder = new ViewHolder(imageView);
        } else {
            viewHolder = createCustomViewHolder(viewType);
        }
        return viewHolder;
    }

    /**
     * 创建子类自定义的viewType的ViewHolder
     */
    protected abstract ViewHolder createCustomViewHolder(int viewType);

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
