package my.AppMarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the app market's bottom ad banner (an ad service, not rebuilt): it fetches nothing,
 * shows the banner picture that a run hands it in {@link #banner} and tells its callback whether
 * one shows.
 */
public class BottomAdvBar extends FrameLayout
{
	public static Bitmap banner;

	private AppMarketLayout.AdViewCallBack mCallBack;

	public BottomAdvBar(Context context)
	{
		super(context);
	}

	public void setOnCallBackListener(AppMarketLayout.AdViewCallBack callBack)
	{
		mCallBack = callBack;
	}

	public void initialize()
	{
		if(banner != null)
		{
			ImageView img = new ImageView(getContext());
			img.setImageBitmap(banner);
			addView(img);
		}
		if(mCallBack != null)
		{
			mCallBack.onShowAdView(banner != null);
		}
	}
}
