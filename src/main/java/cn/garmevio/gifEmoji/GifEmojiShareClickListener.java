/*
 * Handles taps on the GIF share page: each share option refreshes the page's GIF path and hands it
 * to the matching share method on the page, and the preview image closes the preview through the
 * page's back listener. Taps are ignored while page.framesShown is true. When the path is empty or
 * names no existing file, a toast shows instead of any action.
 */
package cn.garmevio.gifEmoji;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.setting.SettingPage;
import cn.garmevio.statistics.MyBeautyStat;

import java.io.File;

class GifEmojiShareClickListener implements View.OnClickListener
{
	final GifEmojiSharePage page;

	GifEmojiShareClickListener(GifEmojiSharePage page)
	{
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// framesShown is set while the page's hide animation runs, so taps during it do nothing.
		if(page.framesShown)
		{
			return;
		}
		if(TextUtils.isEmpty(page.gifPath) || !(new File(page.gifPath)).exists())
		{
			Toast.makeText(page.getContext(), 2131821926, Toast.LENGTH_LONG).show();
		}
		else
		{
			if(v == page.firstOptionLayout)
			{
				page.refreshGifPath();
				page.shareToWechat(page.gifPath);
			}
			else if(v == page.fourthOptionLayout)
			{
				page.refreshGifPath();
				// When not bound, the share object is created once and reused on later taps, and
				// an SsoAuthCallback is attached to it; when bound, the GIF goes straight to
				// shareToSina.
				if (!SettingPage.isSinaBound(page.getContext()))
				{
					if (page.sinaShare == null)
					{
						page.sinaShare = new cn.garmevio.blogcore.WeiboShare(page.getContext());
					}
					page.sinaShare.setShareListener(new SsoAuthCallback(this));
				}
				else
				{
					page.shareToSina(page.gifPath);
				}
			}
			else if(v == page.thirdOptionLayout)
			{
				page.refreshGifPath();
				page.shareToQq(page.gifPath);
			}
			else if(v == page.secondOptionLayout)
			{
				page.refreshGifPath();
				page.shareToMoments(page.gifPath);
			}
			else if(v == page.fifthOptionLayout)
			{
				page.refreshGifPath();
				page.shareToTwitter(page.gifPath);
			}
			else if(v == page.previewImage)
			{
				MyBeautyStat.onClickByRes(2131822876);

				if(page.backListener != null)
				{
					page.backListener.onPreviewClosed();
				}
			}
		}
	}
}
