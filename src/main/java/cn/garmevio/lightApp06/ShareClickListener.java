/*
 * Routes every share-button click on the video share page to one share path. Most buttons follow
 * the same ladder. A live bitmap is shared directly. Otherwise the video file must exist: while
 * videoResult is null, prepareVideo runs with a button-specific handler, and once a result exists,
 * startShare or a page share method is called. A missing file shows a resource-not-found toast.
 * The codes 10000, 2 and 10004 are passed unchanged to prepareVideo and startShare. Buttons from
 * wechatButton onward skip the prepare step.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.MediaUtils;

import my.zaldeZo.R;

import java.io.File;

class ShareClickListener implements View.OnClickListener
{
	final BeautyVideoSharePage page;

	ShareClickListener(BeautyVideoSharePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		// The sharing, animating and destroyed flags all block input, so a tap during an ongoing
		// share or a show or hide animation does nothing.
		if(!page.sharing && !page.animating && !page.destroyed)
		{
			if(v == page.saveButton)
			{
				// A bitmap counts only when it is non-null and not recycled; a recycled bitmap
				// falls through to the video path as if none were set.
				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					BeautyVideoSharePage.shareWithBitmap(page, page.videoPath, false);
				}
				else
				{
					// A null path and a path whose file no longer exists both end in the toast
					// below.
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						// prepareVideo is called while videoResult is still null; once a result
						// exists, startShare is called with the same code 10000 and a different
						// handler.
						if(page.videoResult == null)
						{
							BeautyVideoSharePage.prepareVideo(page, 10000, new VideoShareBlogLoginHandler(this));
						}
						else
						{
							//曝光监测
							if(page.needWatermark)
							{
								// The watermark scan is made just before the share call, and only
								// on the branch where a videoResult already exists.
								MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
							}

							BeautyVideoSharePage.startShare(page, 10000, new VideoShareActionHandler(this));
						}
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.shareButton)
			{
				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					BeautyVideoSharePage.shareWithBitmap(page, page.videoPath, true);
				}
				else if(page.remoteUrl != null && page.remoteUrl.length() > 0)
				{
					// With no live bitmap, a non-empty remoteUrl takes priority over the local
					// video file for this button; an empty string is treated like null.
					BeautyVideoSharePage.openRemote(page, page.remoteUrl, page.remoteType, true);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						if(page.videoResult == null)
						{
							BeautyVideoSharePage.prepareVideo(page, 10000, new VideoShareBlogHandler(this));
						}
						else
						{
							//曝光监测
							if(page.needWatermark)
							{
								MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
							}

							// This branch hands the path to shareVideoFile rather than calling
							// startShare.
							BeautyVideoSharePage.shareVideoFile(page, page.videoPath, new ThemePopup(this));
						}
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.weiboButton)
			{
				if(page.weiboShare == null)
				{
					// The Weibo helper is created on first use and kept on the page for later
					// clicks.
					page.weiboShare = new WeiboShare(page.getContext());
				}

				if(!SettingPage.isWeiboBound(page.getContext()))
				{
					// An unbound account goes through authorize first; nothing is shared in this
					// click, and VideoShareBlogCallback receives the outcome.
					page.weiboShare.authorize(new VideoShareBlogCallback(this));
				}
				else
				{
					if(page.bitmap != null && !page.bitmap.isRecycled())
					{
						page.shareWeibo(page.videoPath);
					}
					else
					{
						if(page.videoPath != null && new File(page.videoPath).exists())
						{
							if(page.videoResult == null)
							{
								// With multi-image support the share goes straight to
								// shareWeiboAfterLogin without preparing the video; only otherwise
								// is prepareVideo called, with code 2.
								if(page.weiboShare.supportsMultiImage())
								{
									page.shareWeiboAfterLogin(page.videoPath);
								}
								else
								{
									BeautyVideoSharePage.prepareVideo(page, 2, new VideoShareLoginCheckB(this));
								}
							}
							else
							{
								//曝光监测
								if(page.needWatermark)
								{
									MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
								}

								// The Weibo route uses code 2 for both prepareVideo and
								// startShare, where the other buttons use 10000 or 10004.
								BeautyVideoSharePage.startShare(page, 2, new VideoShareActionHandlerB(this));
							}
						}
						else
						{
							Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			else if(v == page.qqButton)
			{
				if(page.tencentShare == null)
				{
					// The QQ and Qzone buttons share one lazily created TencentShareHelper stored
					// on the page.
					page.tencentShare = new TencentShareHelper(page.getContext());
				}

				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					page.shareQzone(page.videoPath);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						if(page.videoResult == null)
						{
							// The QQ and Qzone buttons both pass code 10004 but differ in the
							// handler passed to prepareVideo and startShare.
							BeautyVideoSharePage.prepareVideo(page, 10004, new SharePageListener(this));
						}
						else
						{
							//曝光监测
							if(page.needWatermark)
							{
								MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
							}

							BeautyVideoSharePage.startShare(page, 10004, new SharePageCallback(this));
						}
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.qzoneButton)
			{
				if(page.tencentShare == null)
				{
					page.tencentShare = new TencentShareHelper(page.getContext());
				}

				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					page.shareQq(page.videoPath);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						if(page.videoResult == null)
						{
							BeautyVideoSharePage.prepareVideo(page, 10004, new VideoBlogShareStarter(this));
						}
						else
						{
							//曝光监测
							if(page.needWatermark)
							{
								MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
							}

							BeautyVideoSharePage.startShare(page, 10004, new VideoShareClickHandler(this));
						}
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.wechatButton)
			{
				//曝光监测
				if(page.needWatermark)
				{
					MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
				}

				// Unlike the earlier buttons, the watermark scan above runs before the bitmap and
				// file checks, so it fires on every click that passes the guard, even when the
				// file turns out to be missing.
				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					page.shareWechat(page.videoPath);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						// There is no prepare step here: the existing file goes straight to the
						// page's share method, whatever videoResult holds.
						page.shareWechatFriend(page.videoPath);
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.wechatFriendButton)
			{
				//曝光监测
				if(page.needWatermark)
				{
					MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
				}

				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					// The second argument is null on both the bitmap and the video branches.
					page.shareQqFriendImage(page.videoPath, null);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						page.shareQqFriend(page.videoPath, null);
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.momentsButton)
			{
				//曝光监测
				if(page.needWatermark)
				{
					MediaUtils.scanFile(page.getContext(), "http://ad.example/cav/0000000000/0000000000/?url=https://img.example/images/blank.gif");
				}

				if(page.bitmap != null && !page.bitmap.isRecycled())
				{
					page.shareSina(page.videoPath);
				}
				else
				{
					if(page.videoPath != null && new File(page.videoPath).exists())
					{
						// A missing or null path still ends in the resource-not-found toast, as on
						// the other buttons.
						page.shareMore(page.videoPath);
					}
					else
					{
						Toast.makeText(page.getContext(), page.getResources().getString(R.string.resourcenotfound), Toast.LENGTH_LONG).show();
					}
				}
			}
			else if(v == page.moreButton)
			{
				// The panel is hidden before the hand-off, for blog and non-blog pages alike.
				page.hidePanel();

				// fromBlog sets the last argument of shareToMore, and only the blog case records a
				// click stat.
				if(!page.fromBlog)
				{
					BeautyVideoSharePage.shareToMore(page, page.getContext(), page.videoPath, false);
				}
				else
				{
					MyBeautyStat.trackClick(2131822904);

					BeautyVideoSharePage.shareToMore(page, page.getContext(), page.videoPath, true);
				}
			}
		}
	}
}
