/*
 * Full-screen image viewer whose content is an ImageBrowserView created in getLayout. start passes
 * a URL array and a start index through ActivityLoader. handleIntent reads either a flat list or
 * grouped lists, shows them from that index and, when HAS_TITLE is set, adds a delete listener.
 * onDestroy releases the view.
 */
package com.velrivex.common.browser;

import android.content.Context;
import android.content.Intent;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.StatusBarUtil2;

import java.util.HashMap;

public class ImageBrowserActivity extends BaseActivity {
    private ImageBrowserView browserView;

    public static void start(Context context, String[] urls, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("IMAGE_LIST", urls);
        params.put("POSITION", position);
        ActivityLoader.startActivity(context, "1000001", params);
    }

    @Override
    public Object getLayout() {
        // browserView is built here and later used by handleIntent and onDestroy.
        browserView = new ImageBrowserView(this);
        return browserView;
    }

    @Override
    public void initView() {
        StatusBarUtil2.setTransparentStatusBar(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        browserView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing POSITION starts at index 0.
        int position = intent.getIntExtra("POSITION", 0);
        // IMAGE_LIST wins when both extras exist; with neither, no images are set.
        if (intent.hasExtra("IMAGE_LIST")) {
            String[] list = intent.getStringArrayExtra("IMAGE_LIST");
            browserView.setImages(list,position);
        } else if (intent.hasExtra("IMAGE_GROUP_LIST")) {
            ImageBrowserData groupData = (ImageBrowserData) intent.getSerializableExtra("IMAGE_GROUP_LIST");
            browserView.setImages(groupData.imgs,position);
        }

        if (intent.getBooleanExtra("HAS_TITLE", false)) {
            browserView.setOnDeleteListener(new ImageIndexListener(this));
        }
    }

}
