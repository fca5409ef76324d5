/*
 * Hosts the image-selection screen: a SelecteImage view is the whole layout, it is seeded with
 * paths from the starting intent, picker results are forwarded to it, and on back press it reports
 * the final selection through a SelectResultCallback.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;

import java.util.ArrayList;

public class SelectImageActiviy extends BaseActivity {

    private SelecteImage imageSelector;

    @Override
    public Object getLayout() {

        // The selector is created here, and handleIntent, initListener and onActivityResult all
        // use it, so they rely on getLayout having run first.
        imageSelector = new SelecteImage(this);

        return imageSelector;
    }

    @Override
    public void initView() {

    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // addPhotos calls size() on this list, so the intent must carry this extra.
        ArrayList<String> paths = intent.getStringArrayListExtra("IMAGE_SELECTED");
        imageSelector.addPhotos(paths);
    }

    @Override
    public void initListener() {
        imageSelector.setOnImageChangeListener(new SelectResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // submitSelection in the shown code always returns true, so the default back handling is
        // skipped.
        boolean b = imageSelector.submitSelection();
        if (!b) {
            super.onBackPressed();
        }
    }
}
