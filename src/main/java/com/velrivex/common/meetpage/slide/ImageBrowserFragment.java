/*
 * Shows one drawable over a black full-screen root and fades in and out with an alpha animation; a
 * tap on the root closes it. A drawable can be supplied before the view exists: setImage then
 * keeps it in pendingDrawable, and initView applies it once getLayout has built the image view.
 */
package com.velrivex.common.meetpage.slide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.ctrls.ResizableImageView;
import com.velrivex.utils.fragmentanim.AlphaAnimator;
import com.velrivex.utils.fragmentanim.FragmentAnimator;

/**
 * 图片浏览
 */
public class ImageBrowserFragment extends BaseFragment {

    private ResizableImageView imageView;
    private RelativeLayout root;

    public static ImageBrowserFragment newInstance() {
        Bundle bundle = new Bundle();
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        root = new RelativeLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ResizableImageView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        root.addView(imageView);
        return root;
    }

    public void setImage(Drawable drawable) {
        // imageView is null until getLayout runs. In that case the drawable is kept for initView
        // rather than set directly.
        if (imageView == null || root.indexOfChild(imageView) == -1) {
            pendingDrawable = drawable;
        } else {
            imageView.setImageDrawable(drawable);
        }

    }

    /**
     * Holds the last drawable given before the view was built; it is not cleared after initView
     * applies it.
     */
    private Drawable pendingDrawable;

    @Override
    protected void initView(View rootView) {
        // Stays null when setImage was never called, or when every call came after the view was
        // built.
        if (pendingDrawable != null) {
            imageView.setImageDrawable(pendingDrawable);
        }
    }

    @Override
    protected void initListener() {
        // The listener goes on the root; the image view fills the root, so taps land on whatever
        // it passes on.
        root.setOnClickListener(new ImageBrowserClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected FragmentAnimator createAnimator() {
        return new AlphaAnimator();
    }
}
