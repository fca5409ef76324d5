/*
 * Builds the chip views for a flow layout of topic tags from a list of strings. getView inflates
 * one chip per position, colours it according to the highlighted list, shows or hides its delete
 * icon based on the deletable flag and currentTag, and attaches select and delete click handlers.
 * Those handlers call back into this adapter's listener fields, so setOnTagSelectListener and
 * setOnTagDeleteListener can be called at any time. Tag text and delete positions are resolved
 * through the same list passed to the constructor.
 */
package com.velrivex.common.publishpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class TopicTagAdapter extends TagAdapter {
    List<String> tags;
    private int textColor;
    private Context context;
    private String currentTag;
    private List<String> highlightedTags;
    private boolean deletable;
    private ImageView deleteImage;
    private ImageView topicIcon;
    private boolean showTopicIcon;

    public TopicTagAdapter(Context ctx, List<String> datas, boolean deletable) {
        super(datas);
        this.context = ctx;
        tags = datas;
        this.deletable = deletable;
    }

    @Override
    public View getView(FlowLayout parent, final int position, Object o) {

        // A fresh view is inflated for every call; with an empty or null list it is returned
        // unfilled.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.addtopic_tag, null);
        if (tags != null && tags.size() > 0) {
            TextView tagName = (TextView) view.findViewById(R.id.tag_name);
            tagName.setText(tags.get(position));
            // Tags found in the highlighted list get the selected colour, and all others get the
            // normal colour.
            if (highlightedTags != null && highlightedTags.contains(tags.get(position)))
                textColor = context.getResources().getColor(R.color.addtopic_tag_txt_color_select);
            else
                textColor = context.getResources().getColor(R.color.addtopic_tag_txt_color_normal);
            tagName.setTextColor(textColor);
            // These fields are overwritten on every call, so they refer only to the most recently
            // built chip.
            deleteImage = (ImageView) view.findViewById(R.id.tag_delete_img);
            topicIcon = (ImageView) view.findViewById(R.id.tag_topic_icon);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // The margins are set after setLayoutParams, but on the same params object, so they
            // still apply: the right and bottom margins are 15, scaled.
            params.setMargins(0, 0, CommonUtils.scaleWidth(15), CommonUtils.scaleWidth(15));
            if (deletable) {//可删除
                deleteImage.setVisibility(View.VISIBLE);
                view.setPadding(CommonUtils.scaleBaseWidth(24), 0, 0, 0);
                // The first tag cannot be deleted when it equals currentTag; its icon is hidden
                // and right padding is added to match the left.
                if (position == 0 && (!TextUtils.isEmpty(currentTag) && currentTag.equals(tags.get(0)))) {
                    deleteImage.setVisibility(View.GONE);
                    view.setPadding(CommonUtils.scaleBaseWidth(24), 0, CommonUtils.scaleBaseWidth(24), 0);
                }
            } else {//不可删除
                deleteImage.setVisibility(View.GONE);
                view.setPadding(CommonUtils.scaleBaseWidth(24), 0, CommonUtils.scaleBaseWidth(24), 0);
            }
            if (showTopicIcon) {
                topicIcon.setVisibility(View.VISIBLE);
            } else {
                topicIcon.setVisibility(View.GONE);
            }

            view.setOnClickListener(new TagSelectClickListener(this, position));
            // Each chip gets its own handlers that capture its position, so delete callbacks
            // report the index at build time.
            deleteImage.setOnClickListener(new TagDeleteClickListener(this, position));

            // The filter is applied only when circleType is 8 and a non-zero default colour is
            // set.
            if (CircleConfig.circleType == 8 && CommonUtils.getDefaultColor() != 0) {
                CommonUtils.applyDefaultFilter(context, deleteImage);
            }
        }
        return view;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public void setHighlightedTags(List<String> lightTags) {
        this.highlightedTags = lightTags;
    }

    /**
     * Null until set; the click handlers check for null before calling it.
     */
    OnTagSelectListener onTagSelectListener;

    public interface OnTagSelectListener {
        void onSelect(String tag);
    }

    public interface OnTagDeleteListener {
        void onDelete(int position);
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    OnTagDeleteListener onTagDeleteListener;

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.onTagDeleteListener = listener;
    }
}
