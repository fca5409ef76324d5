/*
 * Turns feature-menu events into actions on the owning Home4Page. Each menu item records
 * statistics, then opens a site page, a task-center screen or the login flow. Items that need an
 * account check LoginChecker first. When the user is logged out they set page.loginAction to a
 * per-item code (1 cloud album, 2 credit, 3 wallet, 5 chat, 6 comment) before openLogin, and
 * onUserClick resets it to 0. Items that also need a phone number read UserSettings and send the
 * user to phone binding when the stored mobile is too short.
 */
package cn.garmevio.home.home4;

import android.app.Activity;
import android.text.TextUtils;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.page.FeatureMenuPage;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.taskCenter.TaskCenterState;

import com.elnenor.missionhall.utils.gz_Iutil.StoreTime;

import my.zaldeZo.R;

class HomeFeatureMenuCallback implements FeatureMenuPage.Callback
{
	final Home4Page page;

	HomeFeatureMenuCallback(Home4Page page)
	{
		this.page = page;
	}

	/**
	 * 用户点击
	 */
	@Override
	public void onUserClick()
	{
		this.page.loginAction = 0;

		StatTracker.trackResId(this.page.getContext(), R.integer.菜单_点击头像);
		MyBeautyStat.onClickByRes(2131822467);
		// Logged-in users go to their own user page by id; others are sent to login with
		// loginAction left at 0.
		if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
		{
			UserSettings set = SettingManager.getInfo(this.page.getContext());
			this.page.site.openUserPage(this.page.getContext(), set.getUserId(false));
		}
		else
		{
			this.page.openLogin(false);
		}
	}

	@Override
	public void onUrlClick(String url)
	{
		ClickHandler.handle(this.page.getContext(), url, this.page.site.clickCallback);
	}

	@Override
	public void onItemUrlClick(int position, String url)
	{
		ClickHandler.handle(this.page.getContext(), url, this.page.site.clickCallback);
	}

	/**
	 * 功能菜单项选择
	 */
	@Override
	public void onFeatureSelected(FeatureType feature)
	{
		// Switching on a null enum throws NullPointerException, so a null item is ignored here.
		if(feature == null)
		{
			return;
		}

		switch(feature)
		{
			case RATEUS:
			{
				MyBeautyStat.onClickByRes(2131822470);
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_APP评分);
				this.page.site.openRateUs(this.page.getContext());
			}
			break;
			case CUSTOMBEAUTY:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_美形定制);
				MyBeautyStat.onClickByRes(2131822453);
				// The flag preference is removed and the preferences are saved before the custom
				// beauty page opens.
				PreferenceUtils.remove(this.page.getContext(), "camera_tailor_made_flag");
				PreferenceUtils.getInstance().save(this.page.getContext());
				this.page.site.openCustomBeauty(this.page.getContext());
			}
			break;
			case CLOUDALBUM:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_云相册);
				MyBeautyStat.onClickByRes(2131822462);
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					UserSettings set = SettingManager.getInfo(this.page.getContext());
					// A missing mobile, or one of 4 characters or fewer, counts as unbound. In
					// that case loginAction 1 is set and the bind-phone page gets the user id and
					// access token; otherwise the cloud album opens with the same credentials.
					if(set.getMobile() == null || set.getMobile().length() <= 4)
					{
						this.page.loginAction = 1;
						AccessInfoParser accessInfo = new AccessInfoParser();
						accessInfo.userId = set.getUserId(false);
						accessInfo.accessToken = set.getAccessToken(false);
						this.page.site.openBindPhone(this.page.getContext(), accessInfo, this.page.getSiteParams());
					}
					else
					{
						this.page.site.openCloudAlbum(this.page.getContext(), set.getUserId(false), set.getAccessToken(false), this.page.getSiteParams());
					}
				}
				else
				{
					this.page.loginAction = 1;
					this.page.openLogin(false);
				}
			}
			break;
			case HELPANDFEEDBACK:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_帮助与反馈);
				MyBeautyStat.onClickByRes(2131822444);//帮助与反馈
				this.page.site.openHelp(this.page.getContext());
			}
			break;
			case APPRECOMENDATION:
			{
				MyBeautyStat.onClickByRes(2131822469);
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_精品推荐);
				this.page.site.openAppRecommend(this.page.getContext(), this.page.getSiteParams());
			}
			break;
			case GENERALSETTING:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置);
				MyBeautyStat.onClickByRes(2131822473);
				this.page.site.openSettings(this.page.getContext());
			}
			break;
			case LIVESHOW:
			{
				this.page.site.openLiveShow(this.page.getContext());
			}
			break;
			case CHANGETHEMESKIN:
			{
				MyBeautyStat.onClickByRes(2131822461);
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_主题换肤);
				PreferenceUtils.saveValue(this.page.getContext(), (Object)"notify_appskin_feature", "false");
				this.page.site.openThemeSkin(this.page.getContext());
			}
			break;
			case BEAUTYMALL:
			{
				MyBeautyStat.onClickByRes(2131822468);
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_福利社);
				// userId stays null for logged-out users, so the mall opens without an id.
				String userId = null;
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					UserSettings set = SettingManager.getInfo(this.page.getContext());
					userId = set.getUserId(false);
				}
				this.page.site.openMall(this.page.getContext(), userId);
			}
			break;
			case CHAT:
			{
				MyBeautyStat.onClickByRes(2131822471);
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					this.page.openChat();
				}
				else
				{
					this.page.loginAction = 5;
					this.page.openLogin(false);
				}
			}
			break;
			case ABOUT:
			{
				MyBeautyStat.onClickByRes(2131822465);
				this.page.site.openAbout(this.page.getContext());
			}
			break;
			case COMMENT:
			{
				MyBeautyStat.onClickByRes(2131822463);
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					this.page.openComment();
				}
				else
				{
					this.page.loginAction = 6;
					this.page.openLogin(false);
				}
			}
			break;
			case TASKHALL:
			{
				StatTracker.trackResId(this.page.getContext(), R.integer.菜单_任务大厅);
				MyBeautyStat.onClickByRes(2131822464);
				// The click time is stored before the login check, so it is recorded for
				// logged-out users too.
				StoreTime.setClickTime(System.currentTimeMillis(), this.page.getContext());
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					UserSettings set = SettingManager.getInfo(this.page.getContext());
					// The boolean passed to openTaskHall is true only for a logged-in user whose
					// mobile is longer than 4 characters; logged-out users get a null id and
					// false. openTaskHall and openWallet cast the page context to Activity, so it
					// must be one.
					if(set.getMobile() == null || set.getMobile().length() <= 4)
					{
						TaskCenterState.getInstance().openTaskHall((Activity) this.page.getContext(), set.getUserId(false), false, this.page.site.clickCallback);
					}
					else
					{
						TaskCenterState.getInstance().openTaskHall((Activity) this.page.getContext(), set.getUserId(false), true, this.page.site.clickCallback);
					}
				}
				else
				{
					TaskCenterState.getInstance().openTaskHall((Activity) this.page.getContext(), null, false, this.page.site.clickCallback);
				}
			}
			break;
			case SHAREWITHFRIENDS:
			{
				MyBeautyStat.onClickByRes(2131822466);

			}
			break;
			case MYCREDIT:
			{
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					UserSettings set = SettingManager.getInfo(this.page.getContext());
					this.page.site.openCredit(this.page.getContext(), set.getUserId(false), set.getAccessToken(false), this.page.getSiteParams());
				}
				else
				{
					this.page.loginAction = 2;
					this.page.openLogin(false);
				}
			}
			break;
			case WALLET:
			{
				MyBeautyStat.onClickByRes(2131822474);
				if(LoginChecker.isLoggedIn(this.page.getContext(), (LoginChecker.Callback)null))
				{
					UserSettings set = SettingManager.getInfo(this.page.getContext());
					String token = set.getMobile();
					// Wallet uses a stricter cut-off than cloud album: the mobile must exceed 5
					// characters. For example, a 5-character value opens the cloud album but sends
					// wallet users to phone binding with loginAction 3.
					if(token == null || token.length() <= 5)
					{
						this.page.loginAction = 3;
						AccessInfoParser accessInfo = new AccessInfoParser();
						accessInfo.userId = set.getUserId(false);
						accessInfo.accessToken = set.getAccessToken(false);
						this.page.site.openBindPhone(this.page.getContext(), accessInfo, this.page.getSiteParams());
					}
					else
					{
						TaskCenterState.getInstance().openWallet((Activity) this.page.getContext(), set.getUserId(false), this.page.site.clickCallback);
					}
				}
				else
				{
					this.page.loginAction = 3;
					this.page.openLogin(false);
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 分享
	 */
	@Override
	public void onShareRequested(String title, String thumbUrl)
	{
		// The title is ignored, and an empty or null thumbnail URL leads to no share page.
		if(!TextUtils.isEmpty(thumbUrl))
		{
			this.page.site.openSharePage(this.page.getContext(), thumbUrl);
		}
	}
}
