/*
 * Dispatches clicks on the share page's icons and share targets, matching the clicked view by
 * identity against the page's fields. Each branch first records a click for statistics. The two
 * icons hand the page context to site, but only when site is set. Each share target first checks
 * the network and shows a no-network toast when it is down. Otherwise it shares imagePath to its
 * target. A view that matches none of the fields is ignored.
 */
package cn.garmevio.gufeng;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ShareClickListener2 extends ScaleTouchListener
{
	final GuFengSharePage sharePage;

	ShareClickListener2(GuFengSharePage page)
	{
		super();
		this.sharePage = page;
	}

	@Override public void onClick(View v)
	{
		if(v == sharePage.rightIcon)
		{
			MyBeautyStat.trackClick(2131822580);
			// When site is null the click is only recorded.
			if(sharePage.site != null)
			{
				sharePage.site.openShareOrPush(sharePage.getContext());
			}
		}
		else if(v == sharePage.leftIcon)
		{
			MyBeautyStat.trackClick(2131822579);
			// Same null guard as the right icon.
			if(sharePage.site != null)
			{
				sharePage.site.openShareWithCallback(sharePage.getContext());
			}
		}
		else if(v == sharePage.bottomItem1)
		{
			MyBeautyStat.trackClick(2131822577);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				// authorize first when no Weibo account is bound
				if(!(SettingPage.isWeiboBound(sharePage.getContext())))
				{
					// The WeiboShare is created once and kept on the page, so later clicks reuse
					// it.
					if(sharePage.sinaShare == null)
					{
						sharePage.sinaShare = new WeiboShare(sharePage.getContext());
					}

					// The auth callback gets this listener so it can reach sharePage and share
					// once authorization succeeds.
					sharePage.sinaShare.authorize(new ShareAuthCallback(this));
				}
				else
				{
					// With an account already bound, the share starts without authorizing.
					sharePage.shareToWeibo(sharePage.imagePath);
				}
			}
		}
		else if(v == sharePage.topItem4)
		{
			MyBeautyStat.trackClick(2131822573);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				sharePage.shareToQzone(sharePage.imagePath);
			}
		}
		else if(v == sharePage.topItem1)
		{
			MyBeautyStat.trackClick(2131822576);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				// topItem1 and topItem2 both call shareToWechat and differ only in the flag, true
				// here and false for topItem2.
				sharePage.shareToWechat(sharePage.imagePath, true);
			}
		}
		else if(v == sharePage.topItem2)
		{
			MyBeautyStat.trackClick(2131822578);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				sharePage.shareToWechat(sharePage.imagePath, false);
			}
		}
		else if(v == sharePage.topItem3)
		{
			MyBeautyStat.trackClick(2131822572);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				sharePage.shareToQq(sharePage.imagePath);
			}
		}
		else if(v == sharePage.bottomItem2)
		{
			MyBeautyStat.trackClick(2131822574);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				// bottomItem2 shares through shareImage, while bottomItem3 passes the same path to
				// shareLink.
				sharePage.shareImage(sharePage.imagePath);
			}
		}
		else if(v == sharePage.bottomItem3)
		{
			MyBeautyStat.trackClick(2131822575);
			if(!NetworkUtils.isNetworkAvailable(sharePage.getContext()))
			{
				Toast.makeText(sharePage.getContext(), sharePage.getContext().getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
			}
			else
			{
				sharePage.shareLink(sharePage.imagePath);
			}
		}
	}
}
