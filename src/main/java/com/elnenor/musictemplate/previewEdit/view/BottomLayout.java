/*
 * Builds a bottom panel with two stacked full-size layers and a method that switches between them.
 * The first layer holds a white "编辑蒙版" text button in the middle. The second layer starts hidden
 * and holds a row of three icons: "替换照片" on the left, "编辑照片" in the centre and "编辑文字" on the
 * right. The click listener is created before the views so that each view that gets a listener
 * receives a non-null one.
 */
package com.elnenor.musictemplate.previewEdit.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.videotemplatelibs.R;

import app.util.screen.ScreenScale;

public class BottomLayout extends FrameLayout {
    IconView editPhotoIcon;
    IconView replaceIcon;
    /**
     * Stored from the constructor; nothing in this class reads it.
     */
    Handler handler;
    RelativeLayout mainLayout;
    RelativeLayout iconLayout;
    TextView editMaskButton;
    private IconView editTextIcon;
    /**
     * Reused for each view added, but every addView receives a newly built params object, so
     * earlier views keep their own.
     */
    private FrameLayout.LayoutParams frameParams;
    private RelativeLayout.LayoutParams relativeParams;
    private OnClickListener clickListener;
    public BottomLayout(@NonNull Context context,Handler h) {
        super(context);
        handler = h;
        // Must run before initViews, because initViews passes clickListener to the button and
        // icons; in the other order they would get null.
        initClickListener();
        initViews();
    }

    private void initClickListener() {
        clickListener = new BottomLayoutClickListener(this);
    }

    private void initViews() {
        mainLayout = new RelativeLayout(getContext());
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mainLayout,frameParams);

        editMaskButton = new TextView(getContext());
        editMaskButton.setBackgroundColor(Color.WHITE);
        editMaskButton.setText("编辑蒙版");
        editMaskButton.setGravity(Gravity.CENTER);
        editMaskButton.setTextColor(0x99999999);
        editMaskButton.setOnClickListener(clickListener);
        // Scaled 300 by 50 and centred in the layer.
        relativeParams = new RelativeLayout.LayoutParams(ScreenScale.scaleWidth(300),ScreenScale.scaleHeight(50));
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(editMaskButton,relativeParams);

        iconLayout = new RelativeLayout(getContext());
        // Hidden at first, so only the mask button layer shows after construction.
        iconLayout.setVisibility(GONE);
        frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(iconLayout,frameParams);

        RelativeLayout iconLayoutCore = new RelativeLayout(getContext());
        // The icon row is a scaled 600 wide and centred; the icons inside it are placed by rules
        // at its left edge, its centre and its right edge.
        relativeParams = new RelativeLayout.LayoutParams(ScreenScale.scaleWidth(600),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLayout.addView(iconLayoutCore,relativeParams);

        replaceIcon = new IconView(getContext(),R.mipmap.ic_launcher,"替换照片");
        // With no rule this icon sits at the row's top-left.
        relativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        replaceIcon.setOnClickListener(clickListener);
        iconLayoutCore.addView(replaceIcon,relativeParams);

        editPhotoIcon = new IconView(getContext(),R.mipmap.ic_launcher,"编辑照片");
        relativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLayoutCore.addView(editPhotoIcon,relativeParams);

        editTextIcon = new IconView(getContext(),R.mipmap.ic_launcher,"编辑文字");
        relativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editTextIcon.setOnClickListener(clickListener);
        iconLayoutCore.addView(editTextIcon,relativeParams);
    }


    /**
     * Returns true only when the icon layer was visible and has now been swapped back for the main
     * layer; otherwise it returns false and changes nothing, so the caller can tell whether the
     * panel changed.
     */
    public boolean restoreMainLayout(){
        if (iconLayout.getVisibility()==View.VISIBLE){
            mainLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
