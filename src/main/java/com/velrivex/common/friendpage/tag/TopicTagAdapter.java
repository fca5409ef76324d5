/*
 * Builds the views for a FlowLayout of topic tags from a list of strings. getView inflates one row
 * per position and colours its text by membership in selectedTags. It shows or hides the delete
 * and topic icons according to editable, selectedTag and showTopicIcon. It also attaches
 * TagClickListener and TagDeleteListener instances, which call back through the package-visible
 * tags, clickListener and deleteListener fields. The setters only change fields that getView
 * reads, so their effect shows in rows built after they are called.
 */
package com.velrivex.common.friendpage.tag;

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

import java.util.List;

public class TopicTagAdapter extends com.zhy.view.flowlayout.TagAdapter {
    List<String> tags;
    private Context context;
    /**
     * deleteIcon and topicIcon hold only the icons of the most recently built row; each getView
     * call replaces them.
     */
    private ImageView deleteIcon;
    private boolean editable;
    private String selectedTag;
    private List<String> selectedTags;
    /**
     * getView overwrites this for every row with either the select or the normal colour resource,
     * depending on selectedTags.
     */
    private int selectedTextColor;
    private ImageView topicIcon;
    private boolean showTopicIcon;
    OnTagClickListener clickListener;
    OnTagDeleteListener deleteListener;

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagDeleteListener {
        void onTagDelete(int position);
    }

    public TopicTagAdapter(Context context, List<String> tags, boolean editable) {
        super(tags);
        this.context = context;
        this.tags = tags;
        this.editable = editable;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object t) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.addtopic_tag, null);
        // A null or empty list yields the bare inflated layout, with no text, padding, icons or
        // listeners set up.
        if (tags == null || tags.size() <= 0) {
            return layout;
        }
        TextView textView = (TextView) layout.findViewById(R.id.tag_name);
        textView.setText(tags.get(position));
        // Selection uses string equality through contains, so duplicate tag strings get the same
        // colour.
        if (selectedTags != null && selectedTags.contains(tags.get(position))){
            selectedTextColor = context.getResources().getColor(R.color.addtopic_tag_txt_color_select);
        }else {
            selectedTextColor = context.getResources().getColor(R.color.addtopic_tag_txt_color_normal);
        }
        textView.setTextColor(selectedTextColor);
        deleteIcon = (ImageView) layout.findViewById(R.id.tag_delete_img);
        topicIcon = (ImageView) layout.findViewById(R.id.tag_topic_icon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        // The margins are set after setLayoutParams but on the same params object, leaving 15
        // scaled units to the right of and below each tag.
        params.setMargins(0, 0, CommonUtils.scaleWidth(15), CommonUtils.scaleWidth(15));
        if (editable) {
            deleteIcon.setVisibility(View.VISIBLE);
            // Editable rows get left padding only. Rows whose delete icon is hidden get 24 scaled
            // units on both sides, as in the non-editable branch.
            layout.setPadding(CommonUtils.scaleWidth(24), 0, 0, 0);
            if (position == 0 && !TextUtils.isEmpty(selectedTag) && selectedTag.equals(tags.get(0))) {//第一个标签为固定标签,不显示删除按钮
                deleteIcon.setVisibility(View.GONE);
                layout.setPadding(CommonUtils.scaleWidth(24), 0, CommonUtils.scaleWidth(24), 0);
            }
        } else {
            deleteIcon.setVisibility(View.GONE);
            layout.setPadding(CommonUtils.scaleWidth(24), 0, CommonUtils.scaleWidth(24), 0);
        }
        if (showTopicIcon){
            topicIcon.setVisibility(View.VISIBLE);
        }else {
            topicIcon.setVisibility(View.GONE);
        }
        // Each listener captures this position, and TagClickListener looks the tag up again in
        // tags when clicked.
        layout.setOnClickListener(new TagClickListener(this,position));
        deleteIcon.setOnClickListener(new TagDeleteListener(this,position));
        // This filter step runs whether or not the delete icon was hidden above.
        if (CircleConfig.circleType == 8){
            if (CommonUtils.getDefaultColor() != 0){
                CommonUtils.applyDefaultFilter(context,deleteIcon);
            }
        }
        return layout;
    }


    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * This only matters in editable mode, where the tag at position 0 loses its delete icon if it
     * equals this string.
     */
    public void setSelectedTag(String tag) {
        selectedTag = tag;
    }

    public void setSelectedTags(List<String> selectedTags){
        this.selectedTags = selectedTags;
    }

    public void setShowTopicIcon(boolean b){
        showTopicIcon = b;
    }

    public void setClickListener(OnTagClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setDeleteListener(OnTagDeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }
}
