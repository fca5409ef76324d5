/*
 * Shows topics in a RecyclerView row from the adapter's own list. Holders are built in code: a
 * fixed-size rounded picture over a one-line title. Binding loads the picture with Glide and wires
 * a click that reports the holder's current adapter position to the listener set by
 * setOnItemClickLitener. clear() empties the list and drops the listener.
 */
package com.velrivex.common.meetpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of topics at the top of the meet page: each topic's picture with its title under it. The
 * adapter keeps its own copy of the topics (mData), which the page fills again on each refresh.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * The list object is never replaced; callers change its contents and then notify the adapter
     * so the RecyclerView sees the change.
     */
    public final List<PageDataInfo.MeetTopicInfo> mData = new ArrayList<>();
    private final Context mContext;
    private OnItemClickLitener mListener;

    /**
     * A null list gives an adapter with no items.
     */
    public TopicAdapter(Context context, List<PageDataInfo.MeetTopicInfo> topics) {
        mContext = context;
        if (topics != null) {
            mData.addAll(topics);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    /** The page is closing: the topics and the listener are let go. */
    public void clear() {
        // After this, taps on bound items do nothing, because the click handler checks mListener
        // for null.
        mData.clear();
        mListener = null;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is 300 scaled px wide with a 20 scaled px left margin. It holds a 300 by 300
        // picture and a title of the same width under it.
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = Utils.getRealPixel(300);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel(20);
        item.setLayoutParams(params);
        RoundedImageView image = new RoundedImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setCornerRadius(Utils.getRealPixel(10));
        image.setBackgroundColor(0xffe0e0e0);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        title.setTextColor(0xff333333);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        item.addView(title, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TopicHolder(item, image, title);
    }

    @Override
    public void onBindViewHolder(final TopicHolder holder, int position) {
        PageDataInfo.MeetTopicInfo topic = mData.get(position);
        holder.title.setText(topic.Ttitle);
        // An empty or null URL clears the image, so a recycled holder does not keep the previous
        // topic's picture; the grey background shows instead.
        if (!TextUtils.isEmpty(topic.Timg_url)) {
            Glide.with(mContext).load(topic.Timg_url).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after items move. NO_POSITION, as when the item has been removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        TopicHolder(View itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
        }
    }
}
