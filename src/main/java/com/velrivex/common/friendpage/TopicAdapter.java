/*
 * Supplies one tag view per topic string to a flow layout. A tag's text is drawn in the selected
 * colour when the string is in the checked list, and in the normal colour otherwise. A delete icon
 * and a topic icon are shown according to flags that the setters store and getView reads, so those
 * setters only affect views built afterwards. Tapping a tag reports its string, and tapping its
 * delete icon reports its position.
 */
package com.velrivex.common.friendpage;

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

import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class TopicAdapter extends TagAdapter {
    private Context mContext;
    private List<String> mDatas;
    /**
     * The two icon fields are reassigned on every getView call, so they refer only to the most
     * recently built tag.
     */
    private ImageView mDeleteIcon;
    private ImageView mTagTopicIcon;
    /**
     * Recomputed in getView for each item from the selected or normal colour resource.
     */
    private int mColor;
    private String mDefaultTopic;//默认话题
    private boolean mDeleteVisible;
    private boolean mTopicVisible;
    /**
     * Membership is tested with contains, so a tag counts as checked when an equal string is in
     * this list.
     */
    private List<String> mCheckItem;
    // 默认点击每个item监听器
    private OnTagClickListener mOnTagClickListener;
    private OnTagDeleteClickListener mOnTagDeleteClickListener;

    public static final int IS_PULISHPAGE = 0;
    public static final int IS_ADDTOPICPAGE = 0;

    public void setDefaultTopic(String defaultTopic) {
        mDefaultTopic = defaultTopic;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setCheckItem(List<String> check) {
        this.mCheckItem = check;
    }

    public void setTopicIcon(boolean topic) {
        this.mTopicVisible = topic;
    }

    public void setDeleteIcon(boolean delete) {
        this.mDeleteVisible = delete;
    }

    public TopicAdapter(Context context, List<String> datas, boolean delete) {
        super(datas);
        mContext = context;
        mDatas = datas;
        mDeleteVisible = delete;
    }

    public TopicAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        mDatas = datas;
    }

    @Override
    public View getView(FlowLayout parent, final int position, Object o) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.addtopic_tag, null);

        // With null or empty data, the freshly inflated layout is returned unfilled and without
        // listeners.
        if (mDatas != null && mDatas.size() > 0) {
            TextView tagName = (TextView) view.findViewById(R.id.tag_name);
            tagName.setText(mDatas.get(position));
            if (mCheckItem != null && mCheckItem.contains(mDatas.get(position))) {
                mColor = mContext.getResources().getColor(R.color.addtopic_tag_txt_color_select);
            } else {
                mColor = mContext.getResources().getColor(R.color.addtopic_tag_txt_color_normal);
            }
            tagName.setTextColor(mColor);

            mDeleteIcon = (ImageView) view.findViewById(R.id.tag_delete_img);
            mTagTopicIcon = (ImageView) view.findViewById(R.id.tag_topic_icon);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            // The margins still apply after setLayoutParams, because lp is the same object the
            // view now holds.
            lp.setMargins(0, 0, Utils.getRealPixel2(15), Utils.getRealPixel2(15));
            // With delete icons on, tags get left padding only. The exception is a tag at position
            // 0 whose text equals the default topic: it hides its delete icon and gets right
            // padding too. For example, with default "A" and data ["A", "B"], only "B" shows a
            // delete icon.
            if (mDeleteVisible) {
                mDeleteIcon.setVisibility(View.VISIBLE);

                view.setPadding(Utils.getRealPixel(24), 0, 0, 0);//动态设置item的padding
                if (position == 0 && !TextUtils.isEmpty(mDefaultTopic) && mDefaultTopic.equals(mDatas.get(0))) {
                    mDeleteIcon.setVisibility(View.GONE);
                    view.setPadding(Utils.getRealPixel(24), 0, Utils.getRealPixel(24), 0);
                }
            } else {
                mDeleteIcon.setVisibility(View.GONE);
                view.setPadding(Utils.getRealPixel(24), 0, Utils.getRealPixel(24), 0);
            }

            if (mTopicVisible) {
                mTagTopicIcon.setVisibility(View.VISIBLE);
            } else {
                mTagTopicIcon.setVisibility(View.GONE);
            }

            // 设置每个条目点击监听事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener == null) {
                        return;
                    }
                    // The position is captured when the view is built, so the reported string is
                    // whatever mDatas holds at that index when the tag is clicked.
                    mOnTagClickListener.click(mDatas.get(position));
                }
            });

            // 给"删除"图片按钮添加监听事件
            mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagDeleteClickListener == null) {
                        return;
                    } else {
                        // Reports the index rather than the string, so the caller must map it back
                        // into its own list.
                        mOnTagDeleteClickListener.deleteClick(position);
                    }
                }
            });
            // The delete icon is re-skinned only when the app code is 9 and a skin colour is set.
            if (Community.APP_CODE == 9 && Utils.GetSkinColor() != 0) {
                Utils.AddSkin(mContext, mDeleteIcon);
            }
        }
        return view;
    }

    public interface OnTagClickListener {
        void click(String tag);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagDeleteClickListener {
        void deleteClick(int i);
    }

    public void setOnTagDeleteClickListener(OnTagDeleteClickListener l) {
        this.mOnTagDeleteClickListener = l;
    }
}
