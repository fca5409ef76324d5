/*
 * Captures the page's activity at full screen size and scales the capture. It keeps the scaled
 * bitmap in the page's blurBackground and installs it as the blur view's background.
 */
package cn.garmevio.pendant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.garmevio.beautify.BeautifyMakeupBuilder;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.ScreenUtils;

class BackgroundLoader implements Runnable {
	@Override
	public void run() {
		// pageContext must be an Activity, or this cast throws.
		Bitmap bitmap = BitmapUtils.takeScreenShot((Activity) this.owner.page.pageContext, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
		this.owner.page.blurBackground = BeautifyMakeupBuilder.scaleBitmap(bitmap, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
		this.owner.page.blurBgView.setBackgroundDrawable(new BitmapDrawable(this.owner.page.getResources(), this.owner.page.blurBackground));
		// The raw capture is recycled only after the scaled bitmap has been made from it and set
		// on the view.
		bitmap.recycle();
	}

	BackgroundLoader(BackgroundAnimEndListener owner) {
		this.owner = owner;
	}

	final BackgroundAnimEndListener owner;
}
