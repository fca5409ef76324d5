/*
 * Decodes a decorate resource's image for the view at reduced size.
 */
package cn.garmevio.pendant;

import android.graphics.Bitmap;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.view.BaseView;

class DecorateImageDecoder implements BaseView.BitmapProvider {
	@Override
	public Bitmap provideBitmap(Object res, int reqWidth, int reqHeight) {
		// res must be a DecorateRes. The bounds are two thirds of the request with integer
		// division, e.g. 300x150 gives 200x100.
		Bitmap bmp = Utils.DecodeImage(this.page.getContext(), ((DecorateRes) res).m_res, 0, -1.f, reqWidth * 2 / 3, reqHeight * 2 / 3);
		return bmp;
	}

	DecorateImageDecoder(PendantPage page) {
		this.page = page;
	}

	final PendantPage page;
}
