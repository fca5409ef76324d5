/*
 * Builds a top bar with two scaled 50 by 50 image buttons. One is inset 20 from the top-left
 * corner. The other is inset 20 from the top and the right edge and is held to the right edge by a
 * rule. Both buttons share a single click listener, which is created before the views so that
 * neither button receives null.
 */
package com.elnenor.musictemplate.previewEdit.view;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnenor.videotemplatelibs.R;

import app.util.screen.ScreenScale;

public class Toolbar extends RelativeLayout {
    ImageView leftButton;
    ImageView rightButton;
    Handler handler;
    /**
     * The one listener serves both buttons, so it has to tell them apart by the view it is handed.
     */
    private OnClickListener clickListener;
    private RelativeLayout.LayoutParams layoutParams;
    public Toolbar(Context context, Handler h) {
        super(context);
        handler = h;
        initClickListener();
        initViews();
        doNothing();
    }

    private void doNothing() {
    }

    private void initClickListener() {
        clickListener = new ToolbarClickListener(this);
    }

    private void initViews() {
        leftButton = new ImageView(getContext());
        leftButton.setImageResource(R.mipmap.ic_launcher);
        leftButton.setOnClickListener(clickListener);
        // The margins below are scaled the same way as the size, so the gap from the edges grows
        // with the screen.
        layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleWidth(50),ScreenScale.scaleHeight(50));
        layoutParams.leftMargin = ScreenScale.scaleWidth(20);
        layoutParams.topMargin = ScreenScale.scaleHeight(20);
        addView(leftButton,layoutParams);

        rightButton = new ImageView(getContext());
        rightButton.setImageResource(R.mipmap.ic_launcher);
        rightButton.setOnClickListener(clickListener);
        layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleWidth(50),ScreenScale.scaleHeight(50));
        layoutParams.topMargin = ScreenScale.scaleHeight(20);
        layoutParams.rightMargin = ScreenScale.scaleWidth(20);
        // Without this rule the right button would stack on the left one at the top-left corner.
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton,layoutParams);
    }
}
