/*
 * Handles the end of a template download started by downloadResource. On success an InterRes item
 * is opened with useTemplate; on failure a short toast is shown. Both paths reset the adapter's
 * playing position to -1, undoing the setPlayingPosition(currentIndex) made when the download
 * began.
 */
package com.elnenor.musictemplate.templateList;

import android.widget.Toast;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import com.elnenor.resource.inter.InterRes;

/**
 * TemplateListActivity 的资源下载完成回调。
 */
class ResourceLoadCallback implements ResourceManager.LoadListener {

    final TemplateListActivity activity;

    ResourceLoadCallback(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, ResourceItem resourceItem) {
        if (activity.adapter == null) {
            return;
        }
        // Items of other types are not opened, yet the playing position is still reset.
        if (resourceItem instanceof InterRes) {
            activity.useTemplate((InterRes) resourceItem);
        }
        activity.adapter.setPlayingPosition(-1);
    }

    @Override
    public void onFail(int type, ResourceItem resourceItem) {
        if (activity.adapter == null) {
            return;
        }
        activity.adapter.setPlayingPosition(-1);
        Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int type, ResourceItem resourceItem, int progress) {
        // do nothing
    }
}
