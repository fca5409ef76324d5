/*
 * Image view for ad intro pages that takes bitmaps through the inherited setBitmap and can drop
 * its bitmap reference.
 */
package cn.garmevio.business;

import android.content.Context;
import android.graphics.Bitmap;

public class AdIntroImgView extends ADImageView {

	public AdIntroImgView(Context context) {
		super(context);
	}

	public void clearBitmap() {
		bitmap = null;
	}

	public void setImageBitmap(Bitmap bmp) {
		setBitmap(bmp);
	}

}
