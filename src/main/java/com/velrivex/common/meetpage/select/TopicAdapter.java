/*
 * Binds topic cards, each showing a topic image, its title, and an entry label with an arrow icon.
 * The label and arrow are tinted when the app has a default color. Each card's root view carries
 * its adapter position as a tag. The adapter itself is the click listener and reads that tag back
 * to report clicks through OnItemClickListener.
 */
package com.velrivex.common.meetpage.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;

/**
 * 模块：meet
 * 描述：话题列表
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate card layouts, load images, and apply color filters.
     */
    Context context;

    /**
     * A null list shows no cards; items are read by position during binding.
     */
    ArrayList<HomePageBanner.MeetTopicInfo> topics;

    public TopicAdapter(Context context,
                        ArrayList<HomePageBanner.MeetTopicInfo> topics) {
        this.context = context;
        this.topics = topics;
    }
    /**
     * Set through setOnItemClickListener; clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    /**
     * recycler view holder
     */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView icon;
        TextView name, entry;
        ImageView rightIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (RoundedImageView) itemView.findViewById(R.id.topic_icon);
            // Center-crop fills the rounded icon without distorting the topic image.
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            name = (TextView) itemView.findViewById(R.id.topic_name);
            entry = (TextView) itemView.findViewById(R.id.topic_entry);
            rightIcon = (ImageView) itemView.findViewById(R.id.topic_right_iv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }


    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag holds the position stored at the last bind of this view, so the reported
            // position follows recycling.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int pos) {

        // Every card is 280 by 406 scaled units with a right margin of 16; only the first card
        // also gets a left margin of 30.
        if (pos == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(280), CommonUtils.scaleBaseWidth(406));
            params.leftMargin = CommonUtils.scaleBaseWidth(30);
            params.rightMargin = CommonUtils.scaleBaseWidth(16);
            viewHolder.itemView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(280), CommonUtils.scaleBaseWidth(406));
            params.rightMargin = CommonUtils.scaleBaseWidth(16);
            viewHolder.itemView.setLayoutParams(params);
        }
        loadImage(topics.get(pos).img_url, viewHolder.icon);
        // Tinting happens only when a default color is set; circleType 4 uses the fixed gray
        // 0xFF999999 for both the entry text and the arrow instead.
        if (CommonUtils.getDefaultColor() != 0) {
            if (CircleConfig.circleType == 4) {
                viewHolder.entry.setTextColor(0xFF999999);
                CommonUtils.applyImageColorFilter(context, viewHolder.rightIcon, 0xFF999999);
            } else {
                viewHolder.entry.setTextColor(CommonUtils.getDefaultColor());
                CommonUtils.applyDefaultFilter(context, viewHolder.rightIcon);
            }
        }
        // Appending an empty string shows a null title as the text "null".
        viewHolder.name.setText(topics.get(pos).title + "");
        viewHolder.name.getPaint().setFakeBoldText(true);
        viewHolder.entry.getPaint().setFakeBoldText(true);
        // The tag is set again on every bind because holders are reused for other positions.
        viewHolder.itemView.setTag(pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating without a parent ignores the XML root's layout params, so they are set here
        // and again in onBindViewHolder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.meet_topic_items, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(280), CommonUtils.scaleBaseWidth(406)));
        // One shared listener serves every card; the card tags tell positions apart.
        itemView.setOnClickListener(this);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    private void loadImage(String uri, ImageView view) {
        if (uri != null) {
            // Images are requested at 600 by 600; a null uri leaves the view's current image as it
            // is.
            Glide.with(context).load(uri).override(600, 600).into(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View topic, int pos);
    }
}
