/*
 * Feeds a RecyclerView with rows inflated from item_stranger, one row per element of the list
 * given at construction. When a holder is created, ButterKnife fills its avatar, nickname, content
 * and time view fields through the matching _ViewBinding class. Binding a position reads that
 * element and hands it to bindItem together with the holder.
 */
package com.velrivex.common.news.stranger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StrangerAdapter extends RecyclerView.Adapter<StrangerAdapter.StrangerViewHolder> {

    private Context context;
    /**
     * The element type is unchecked. A null list counts as empty in getItemCount.
     */
    private List<?> items;

    public StrangerAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public StrangerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_stranger, parent, false);
        StrangerViewHolder holder = new StrangerViewHolder(layoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StrangerViewHolder holder, int position) {
        Object item = items.get(position);
        bindItem(holder, item);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is not reached with a null list.
        return items == null ? 0 : items.size();
    }

    private void bindItem(StrangerViewHolder holder, Object item) {

    }

    /**
     * The fields are package-visible so the generated binding class can assign and clear them
     * directly.
     */
    static class StrangerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.avatar_image_view)
        CircleImageView mAvatarImageView;

        @BindView(R2.id.time_text_view)
        TextView mTimeTextView;

        @BindView(R2.id.nickname_text_view)
        TextView mNicknameTextView;

        @BindView(R2.id.content_text_view)
        TextView mContentTextView;

        public StrangerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
