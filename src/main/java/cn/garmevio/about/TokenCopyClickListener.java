/*
 * In debug mode, five taps on the push token text copy the stored push token to the clipboard and
 * report the result in a toast. The counter belongs to this listener and is separate from the
 * page's tapCount.
 */
package cn.garmevio.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.flags.ChannelHelper;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

class TokenCopyClickListener implements View.OnClickListener
{
	final AboutPage page;
	int tapCount;

	TokenCopyClickListener(AboutPage page)
	{
		this.page = page;
		tapCount = 0;
	}

	@Override
	public void onClick(View v)
	{
		tapCount++;
		if(tapCount >= 5)
		{
			tapCount = 0;

			// On devices whose manufacturer string passes this check, the channel is reloaded, and
			// any channel code other than the expected one stops the copy with an error toast,
			// leaving the counter at zero.
			if(Build.MANUFACTURER.contains("OPPO"))
			{
				ChannelHelper.loadChannel(page.getContext());
				if(!"_r32".equals(ChannelHelper.getChannelCode()))
				{
					Toast.makeText(page.getContext().getApplicationContext(), "渠道包安装错误", Toast.LENGTH_LONG).show();
					return;
				}
			}

			UserSettings userSettings = SettingManager.getSettings(page.getContext());
			if(userSettings != null)
			{
				String pushToken = userSettings.getPushToken();
				// A null or empty token shows a retry hint instead of copying anything.
				if(TextUtils.isEmpty(pushToken))
				{
					Toast.makeText(page.getContext().getApplicationContext(), "Token不存在，重新打开App再试试", Toast.LENGTH_LONG).show();
				}
				else
				{
					ClipboardManager cmb = (ClipboardManager)page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					if(cmb != null)
					{
						Log.i("vvv", "onClick: pushToken copied");

						cmb.setPrimaryClip(ClipData.newPlainText("text", pushToken));
						Toast.makeText(page.getContext().getApplicationContext(), "已复制到剪切板:\n" + pushToken, Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(page.getContext().getApplicationContext(), "复制失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
}
