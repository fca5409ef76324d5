/*
 * Runs on the CircleProgressBar handler after ImageLoadTask has finished. When all three load
 * flags are true, it puts each decoded bitmap in its thumbnail view and hides views left without
 * one. Otherwise it shows a tip and resets every thumbnail. Each bitmap field is cleared once
 * handled, so the next load starts from null.
 */
package com.velrivex.common.circle;

import android.view.View;

import com.velrivex.utils.DialogUtils;

class ImageUpdateTask implements Runnable {
    final ImageLoadTask loader;

    ImageUpdateTask(ImageLoadTask instance) {
        this.loader = instance;
    }

    @Override
    public void run() {
        if (loader.progressBar.loadOk && loader.progressBar.loadOk01 && loader.progressBar.loadOk02) {
            loader.progressBar.setImageVisi();
            // The null checks below decide the final visibility. With two paths, progressImage01
            // is hidden here and stays hidden because progressBitmap02 is null.
            if (loader.paths.length <= 2) {
                loader.progressBar.progressImage01.setVisibility(View.GONE);
            }
            if (loader.paths.length <= 1) {
                loader.progressBar.progressImage02.setVisibility(View.GONE);
            }

            if (loader.progressBar.progressBitmap != null) {
                loader.progressBar.progressImage.setVisibility(View.VISIBLE);
                loader.progressBar.progressImage.setImageBitmap(loader.progressBar.progressBitmap);
                // Cleared after use so a later load with fewer paths finds null and hides this
                // slot.
                loader.progressBar.progressBitmap = null;
            }else {
                loader.progressBar.progressImage.setVisibility(View.GONE);
            }

            // The second path's bitmap is shown in progressImage02. The third path's bitmap is
            // shown in progressImage01.
            if (loader.progressBar.progressBitmap01 != null) {
                loader.progressBar.progressImage02.setVisibility(View.VISIBLE);
                loader.progressBar.progressImage02.setImageBitmap(loader.progressBar.progressBitmap01);
                loader.progressBar.progressBitmap01 = null;
            }else {
                loader.progressBar.progressImage02.setVisibility(View.GONE);
            }

            if (loader.progressBar.progressBitmap02 != null) {
                loader.progressBar.progressImage01.setVisibility(View.VISIBLE);
                loader.progressBar.progressImage01.setImageBitmap(loader.progressBar.progressBitmap02);
                loader.progressBar.progressBitmap02 = null;
            }else {
                loader.progressBar.progressImage01.setVisibility(View.GONE);
            }
        } else {
            //有图片读取失败
            DialogUtils.showTipsView(loader.progressBar.getContext(), "上传的图片已被删除", 0, 0);
            // One failed decode discards every thumbnail, including those that loaded, and hides
            // all three views.
            loader.progressBar.setImageDefault();
            loader.progressBar.progressBitmap = null;
            loader.progressBar.progressBitmap01 = null;
            loader.progressBar.progressBitmap02 = null;
        }
    }
}
