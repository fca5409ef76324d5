/*
 * Relays MainPage events to the owning Home4Page. The load-complete signal finishes page setup and
 * re-enables the UI. Menu positions map to top-bar menus, ads, the camera menu or the live entry.
 */
package cn.garmevio.home.home4;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import com.elnenor.admasterlibs.data.AbsAdRes;

import my.zaldeZo.R;

class HomeMainPageCallback implements MainPage.Callback
{
	final Home4Page page;

	HomeMainPageCallback(Home4Page page)
	{
		this.page = page;
	}

	/**
	 * 加载完成
	 */
	@Override
	public void onLoadComplete()
	{
		// Order matters here: the page is marked loaded and runs afterLoaded before the theme list
		// callback is attached, and the UI is enabled last.
		this.page.setLoaded(true);

		this.page.afterLoaded();
		this.page.getSiteParams();

		if(this.page.themeListPage != null)
		{
			this.page.themeListPage.setCallback(this.page.themeListCallback);
		}

		this.page.setUiEnabled(true);
	}

	@Override
	public void onRefreshRequested()
	{
		this.page.refreshMainPage();
	}

	@Override
	public void setUiEnable(boolean enable)
	{
		this.page.setUiEnabled(enable);
	}

	@Override
	public void setAdAvailable(boolean enable)
	{
		// With &&, the main page's canShowAd is asked only when enable is true, and mainPage must
		// be set for that call. Ads count as enabled only when both are true.
		this.page.adEnabled = enable && this.page.mainPage.canShowAd();
	}

	@Override
	public void onMenuItemSelected(int position)
	{
		// Positions map to top-bar menu ids as 1→2, 2→1, 3→4, and both 4 and 9→8. Positions 4 and
		// 6 do nothing while menuLocked is set.
		switch(position)
		{
			case 7:
			{
				if(this.page.mainPage != null && !this.page.mainPage.isRefreshing())
				{
					AbsAdRes obj = this.page.mainPage.getCenterAdRes();
					// An ad of m_type 4 is opened with null in place of the page; any other ad,
					// including a null one, is opened with the page.
					if(obj != null && obj.m_type == 4)
					{
						this.page.site.openAd(null, this.page.getContext(), obj);
					}
					else
					{
						this.page.site.openAd(this.page, this.page.getContext(), obj);
					}
				}
			}
			break;
			case 9:
			{
				this.page.userOpenedMenu = true;
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_快捷修图);
				this.page.topBar.openMenu(8);
			}
			break;
			case 1:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.首页_点击运营中心);
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_点击运营中心);
				this.page.topBar.openMenu(2);
			}
			break;
			case 2:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.首页_点击个人中心);
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_点击个人中心);
				this.page.topBar.openMenu(1);
			}
			break;
			case 3:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.首页_点击素材商店);
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_点击素材商店);
				this.page.topBar.openMenu(4);
			}
			break;
			case 4:
			{
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_点击打开相册);
				StatTracker.trackResId(this.page.getContext(), R.integer.首页_点击打开相册);
				if(!this.page.menuLocked)
				{
					this.page.topBar.openMenu(8);
				}
			}
			break;
			case 6:
			{
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_拍照按钮);
				StatTracker.trackResId(this.page.getContext(), R.integer.首页_拍照);
				if(!this.page.menuLocked)
				{
					this.page.openCameraMenu();
				}
			}
			break;
			case 5:
			{
				MyBeautyStat.onClickByRes(R.string.首页_首页_主页面_左下角运营位置);
				// mainPage must already exist for this position.
				ClickHandler.handle(this.page.getContext(), this.page.mainPage.getLiveString(), this.page.site.clickCallback);
			}
			break;
			case 8:
			{
				// A left ad opens when one is present; otherwise the main page switches to page 0.
				// Without a main page, nothing happens.
				if(this.page.mainPage != null && this.page.mainPage.getLeftAdRes() != null)
				{
					this.page.site.openAd(null, this.page.getContext(), this.page.mainPage.getLeftAdRes());
				}
				else
				{
					if(this.page.mainPage != null)
					{
						this.page.mainPage.showPage(0);
					}
				}
			}
			break;

			default:
				break;
		}
	}
}
