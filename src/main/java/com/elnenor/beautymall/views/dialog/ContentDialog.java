/*
 * A full-width, wrap-height dialog whose content view is a FrameLayout that callers fill through
 * addContent(). The layout is created in the constructor and installed in onCreate(), so content
 * can be added before or after the dialog is first shown. Building the dialog also makes
 * ScreenUtils read the screen metrics.
 */
package com.elnenor.beautymall.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContentDialog extends Dialog {


    public FrameLayout contentLayout;
    public ContentDialog(Activity context, int theme) {
        super(context, theme);
        initWindow(context);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void initWindow(Activity context) {
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ScreenUtils.initMetrics(context);
        contentLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout);;
    }

    public void addContent(View content, FrameLayout.LayoutParams layoutParams){
        if (layoutParams!=null){
            contentLayout.addView(content,layoutParams);
        }else {
            contentLayout.addView(content);
        }
    }
}
