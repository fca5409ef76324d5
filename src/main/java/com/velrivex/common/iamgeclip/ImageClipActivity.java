/*
 * Activity that hosts an ImageClipPage. getLayout builds the page, which is later reused to
 * register the result handler, take the image path and clip ratio from the intent, and free the
 * bitmap when the activity is destroyed.
 */
package com.velrivex.common.iamgeclip;

import android.content.Intent;

import com.velrivex.common.base.BaseActivity;

public class ImageClipActivity extends BaseActivity
{
    ImageClipPage clipPage;

    @Override
    public void initView() {
    }

    @Override
    public Object getLayout() {
        // clipPage stays null until this runs, so initListener, handleIntent, onBackPressed and
        // onDestroy all depend on getLayout being called first.
        clipPage = new ImageClipPage(this);
        return clipPage;
    }

    @Override
    public void initListener() {
        clipPage.setOnClipCompleteListener(new ClipResultHandler(this));
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed always returns true, so super.onBackPressed is never reached and
        // leaving goes through the page's confirm dialog.
        if (!clipPage.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        clipPage.recycle();
        super.onDestroy();
    }

    @Override
    public void handleIntent(Intent intent)
    {
        super.handleIntent(intent);
        String path = intent.getStringExtra("IMAGE_KEY");
        // A missing width or height extra defaults to 1, so an intent without them asks for a 1:1
        // clip.
        int width = intent.getIntExtra("CLIP_WIGHT_KEY",1);
        int height = intent.getIntExtra("CLIP_HEIGHT_KEY",1);
        clipPage.setData(path,width,height);
        clipPage.hideLoading();
        clipPage.showTitleBar();
    }
}
