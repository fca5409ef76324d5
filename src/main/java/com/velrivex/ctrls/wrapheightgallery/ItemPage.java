/*
 * Page view for the gallery: a light-gray FrameLayout holding one centre-cropped ImageView that
 * fills it. Each of the three constructors stores the context and runs init, which creates the
 * image view.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ItemPage extends FrameLayout {
    Context context;
    ImageView imageView;

    public ItemPage(Context context) {
        super(context);
        this.context=context;
        this.init();
    }

    private void init(){
        // Same gray as the ViewPager background, visible until a bitmap is set.
        this.setBackgroundColor(0xfff0f0f0);
        imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        childParams=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.addView(imageView,childParams);
    }

    protected ImageView getChildView(){
        // Exposes the inner image view so the adapter can load into it.
        return imageView;
    }

    LayoutParams childParams;
    public ItemPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.init();
    }

    public ItemPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        this.init();
    }



}
