/*
 * Binds the found users into rows and reports row taps to the single listener set by the activity.
 * It reads the activity's own users list, so it shows whatever that list holds after the next
 * notify. Each bind passes the current keyword for highlighting.
 */
package com.velrivex.common.SearchPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.UserInfo;

import java.util.ArrayList;

class SearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<UserInfo> users;
    /**
     * Set by SearchTextWatcher for each non-empty text and passed to every bind to highlight
     * matching parts of the nickname.
     */
    private String keyword;
    OnItemClickListener itemClickListener;

    public SearchAdapter(Context context, ArrayList<UserInfo> users) {
        this.context = context;
        this.users = users;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        // With a null list the adapter reports no rows instead of throwing.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {

            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.bind(users.get(position), keyword);
            // A new click listener is made on each bind so it carries the position this row was
            // bound at.
            viewHolder.rootView.setOnClickListener(new ItemViewClickListener(this, viewHolder, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.search_list_top_user_item, null);
        SearchViewHolder viewHolder = new SearchViewHolder(view);
        return viewHolder;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
