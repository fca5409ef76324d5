/*
 * Declares the contract for the text-and-picture editor views: save content to a JSON string and
 * restore it from one, read the picture paths and topics, and register listeners for bottom-bar
 * actions and for whether publishing is allowed. The constructors only forward to LinearLayout.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class FullTextBaseView extends LinearLayout {

    public FullTextBaseView(Context context) {
        super(context);
    }

    public FullTextBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullTextBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setContentFromJson(String json);

    public abstract String getContentByJson();

    public abstract ArrayList<String> getPictureList();

    public abstract ArrayList<String> getTopicList();

    public abstract void setOnBottomItemClickListener(ActionListener listener);

    public abstract void setOnPublishIsAbleListener(ToggleListener listener);
}
