/*
 * Binds the share activity's three views from a source view and wires their clicks. Each view is
 * looked up as required, cast to its field type and stored on the target. The clickable views are
 * kept here, each with a ShareViewClick1, 2 or 3 listener that gets this binding and the target.
 * unbind does nothing, so fields and listeners stay set.
 */
package com.velrivex.common.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

public class ImageBrowserForShareActivity_ViewBinding implements Unbinder {
    private ImageBrowserForShareActivity target;
    private View changeCardImageClickView;
    private View changeCardTextClickView;
    private View saveCardClickView;

    @UiThread
    public ImageBrowserForShareActivity_ViewBinding(ImageBrowserForShareActivity target, View source) {
        this.target = target;
        // A missing view, or one of the wrong type, fails here with a message naming the field.
        target.mImageBrowserView = Utils.findRequiredViewAsType(source, R.id.image_browser_view, "field 'mImageBrowserView'", ImageBrowserView.class);
        // The raw view is fetched first so the same object can be cast into the field and kept for
        // its listener.
        View view = Utils.findRequiredView(source, R.id.change_card_image_view, "field 'mChangeCardImageView' and method 'onViewClicked'");
        target.mChangeCardImageView = Utils.castView(view, R.id.change_card_image_view, "field 'mChangeCardImageView'", ImageView.class);
        changeCardImageClickView = view;
        changeCardImageClickView.setOnClickListener(new ShareViewClick1(this, target));
        View view_0 = Utils.findRequiredView(source, R.id.change_card_text_view, "field 'mChangeCardTextView' and method 'onViewClicked'");
        target.mChangeCardTextView = Utils.castView(view_0, R.id.change_card_text_view, "field 'mChangeCardTextView'", TextView.class);
        changeCardTextClickView = view_0;
        changeCardTextClickView.setOnClickListener(new ShareViewClick2(this, target));
        View view_1 = Utils.findRequiredView(source, R.id.save_card_text_view, "field 'mSaveCardTextView' and method 'onViewClicked'");
        target.mSaveCardTextView = Utils.castView(view_1, R.id.save_card_text_view, "field 'mSaveCardTextView'", TextView.class);
        saveCardClickView = view_1;
        saveCardClickView.setOnClickListener(new ShareViewClick3(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
