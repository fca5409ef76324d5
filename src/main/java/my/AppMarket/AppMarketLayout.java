package my.AppMarket;

/**
 * The app market's layout; the tree names only its ad callback.
 */
public class AppMarketLayout
{
	/** Told whether the market's ad banner has an ad to show. */
	public interface AdViewCallBack
	{
		void onShowAdView(boolean isTrue);
	}
}
