/*
 * Binds a section header row in a multi-type RecyclerView list, showing a title and a "more" link.
 * The listener passed to the constructor is shared by every row this binder creates. bindItem sets
 * the title text and attaches a click handler to the more view that reports the item's section id.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;

/**
 * 处理分区标题和更多按钮
 */

public class TitleItemBinder extends ItemViewBinder<TitleItem2, TitleItemBinder.SectionTwoHolder> {
    /**
     * May be null, in which case taps on the more link do nothing.
     */
    private OnItemClickListener listener;

    public TitleItemBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SectionTwoHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void bind(@NonNull SectionTwoHolder holder, @NonNull TitleItem2 item) {
        bindItem(holder, item);
    }

    @NonNull
    protected SectionTwoHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View root = inflater.inflate(R.layout.item_section_two, container, false);
        return new SectionTwoHolder(root);
    }

    protected void bindItem(@NonNull SectionTwoHolder holder, @NonNull TitleItem2 item) {
        holder.titleName.setText(item.getTitle());
        // A new click listener replaces the old one on every bind, so a recycled holder always
        // reports the section of the item it currently shows.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The second argument is always 0 in this binder; only the section id tells
                    // the listener which header's more link was tapped.
                    listener.onItemClick(item.getSectionId(), 0);
                }
            }
        });
    }

    static class SectionTwoHolder extends RecyclerView.ViewHolder {
        private TextView moreView;
        private TextView titleName;

        SectionTwoHolder(View itemView) {
            super(itemView);
            moreView = (TextView) itemView.findViewById(R.id.section_two_more);
            titleName = (TextView) itemView.findViewById(R.id.section_title_name);
        }
    }
}
