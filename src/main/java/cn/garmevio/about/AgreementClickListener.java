/*
 * Opens the user agreement web page through the About site, choosing a language code from the
 * app's language setting, or from the system's when that setting is 0.
 */
package cn.garmevio.about;

import android.view.View;

import cn.garmevio.setting.SettingManager;
import cn.garmevio.utils.DeviceUtils2;

class AgreementClickListener implements View.OnClickListener
{
	final AboutPage page;

	AgreementClickListener(AboutPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(page.site != null)
		{
			int localSystemLanguage = 0;
			try
			{
				localSystemLanguage = SettingManager.getSettings(page.getContext()).getLanguageType();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// A failed settings read also leaves 0 and forces the system fallback; for example, a
			// setting of 0 with system type 2 gives "tw", and any type other than 1 or 2 gives
			// "en".
			if(localSystemLanguage == 0)
			{
				localSystemLanguage = DeviceUtils2.getSystemLanguageType(page.getContext());
			}
			String language;
			if(localSystemLanguage == 1)
			{
				language = "cn";
			} else if(localSystemLanguage == 2)
			{
				language = "tw";
			} else
			{
				language = "en";
			}

			// 网页地址
			String url = "http://www.app-vendor.example/beauty_camera/wap/user_agreement.php?language=" + language;

			page.site.openWebPage(page.getContext(), url);
		}
	}
}
