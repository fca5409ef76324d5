/*
 * Turns processor callbacks, delivered on the main thread, into page updates. A result becomes the
 * page's back image and a cancel clears it.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;

class ProcessorCallbackAdapter implements ImageTask.ImageTaskCallback
{
	final NoseAndToothPresenter presenter;

	ProcessorCallbackAdapter(NoseAndToothPresenter noseAndToothPresenter)
	{
		presenter = noseAndToothPresenter;
	}

	@Override public void onResult(Bitmap image)
	{
		presenter.page.setBackImage(image);
	}

	@Override public void onCancel()
	{
		presenter.page.clearBackImage();
	}
}
