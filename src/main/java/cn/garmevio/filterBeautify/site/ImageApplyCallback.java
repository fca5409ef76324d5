/*
 * Renderer surface callback that pushes the page's stored edit state into the GL view once the
 * surface is created and sized. onCreated sets isDataReady. The first onChanged after that clears
 * the flag and, unless the page is destroyed or the view already reports ready, posts a task that
 * applies beauty, shape, filter, blur, alpha, exposure, crop and the image in that order. The
 * first such run also starts a face-detection task, whose result is applied before the intro
 * animation starts.
 */
package cn.garmevio.filterBeautify.site;

import android.os.AsyncTask;


import cn.garmevio.filterBeautify.gl.BeautifyRenderer;

class ImageApplyCallback extends BeautifyRenderer.SurfaceCallback
{
	final FilterBeautifyPageV3 page;


	ImageApplyCallback(FilterBeautifyPageV3 page)
	{
		this.page = page;
	}


	@Override
	public void onCreated()
	{
		page.isDataReady = true;
	}


	@Override
	public void onChanged(int width, int height)
	{
		if (!page.isDataReady)
		{
			return;
		}

		// Clearing the flag here makes later size changes return early until a new onCreated.
		page.isDataReady = false;

		if (page.isDestroyed)
		{
			return;
		}

		if(page.glView != null && page.glView.isReady())
		{
			return;
		}

        page.postOnHandler(() ->
		{
            if (page.beautyParams != null)
            {
                page.applyBeautyData(page.beautyParams.first, false);
                page.applyShapeData(page.beautyParams.second, false);
            }

            page.applyFilterRes(page.resolveFilterRes(), false);

            page.setBlurDark(page.isBlur, page.isDark, false);
            page.applyFilterAlpha(page.filterAlpha, false);
            page.applyExposure(page.exposureSize, false);
            page.setCropEnable(page.fromCamera);

            // Only the image call passes true; every setting applied before it passes false.
            page.applyImage(page.imageSource, page.showBmp, true);

            if (!page.isReady)
            {
                page.isReady = true;

                page.faceTask = new FilterBeautifyPageV3.FaceDetectTask(page.showBmp, (img, data) ->
				{
                    page.isReady = true;
                    page.applyFaceData(data, true);

                    // After 200 ms, the picture view is given showBmp as its original image and is
                    // laid out again.
                    page.postOnHandlerDelayed(() ->
					{
                        if (page.pictureView != null)
                        {
                            page.pictureView.setDrawImg(false);
                            page.pictureView.setOrgImage(page.showBmp);
                            page.pictureView.requestLayout();
                        }
                    }, 200L);

                    page.postOnHandler(() ->
					{
						page.startIntroAnimation();
					});

                    // The finished task is then cancelled and released from the page.
                    if (page.faceTask != null)
					{
						page.faceTask.onCancelled();
						page.faceTask = null;
					}
                });

                page.faceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
	}
}
