/*
 * Updates the static SendBlogList from broadcasts, choosing a branch by the int extra "msg". Codes
 * 100, 101 and 103 find the item whose number matches the "number" extra and set its status to
 * 1003, 1004 or 1002. Code 100 also counts successful targets, lowers the shown count and toasts
 * success. Code 101 stores the error and success arrays on the item, counts results, toasts a
 * numbered list of failed targets and clears stored configuration for targets that report an error
 * code. Code 106 rebuilds the whole list from extras suffixed by index.
 */
package my.Share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.TongJi;

public class MainSendBlogReceiver extends BroadcastReceiver
{

	/**
	 * Each call builds a filter holding just the given action and registers this same instance
	 * with the context.
	 */
	public void registerAction(Context context, String action)
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing "msg" defaults to 0, which matches no case, so such a broadcast changes
		// nothing. A missing "number" becomes -1.
		int msg = intent.getIntExtra("msg", 0);
		long number = intent.getLongExtra("number", -1);
		int size = SendBlogList.getListSize();
		boolean[] blogList = null;
		switch (msg)
		{
			case 100:
				// Linear search by blog number that stops at the first match, so only the first of
				// several items with the same number is updated.
				for (int i = 0; i < size; i++)
				{
					if (SendBlogList.getListItem(i).getBlogNumber() == number)
					{
						SendBlogList.getListItem(i).setBlogStatus(1003);
						if ((blogList = intent.getBooleanArrayExtra("blogList")) != null)
						{
							// Only indexes 1 to 5 and 9 are counted as successes. Flags at 0 and 6
							// to 8 are read but not counted, and indexes from 10 up are never
							// read.
							for (int j = 0; j < 10 && j < blogList.length; j++)
							{
								if (blogList[j])
								{
									switch (j)
									{
										case 1:
											TongJi.add_using_count("分享/POCO微博发送/成功");
											break;

										case 2:
											TongJi.add_using_count("分享/新浪微博发送/成功");
											break;
										case 3:
											TongJi.add_using_count("分享/腾讯微博发送/成功");
											break;
										case 4:
											TongJi.add_using_count("微博发送/人人网/成功");
											break;
										case 5:
											TongJi.add_using_count("微博发送/QQ空间/成功");
											break;
										case 9:
											if (blogList[j])
												TongJi.add_using_count("微博发送/豆瓣/成功");
											break;
									}
								}
							}
						}
						// The shown count drops by one only when an item matched. If no item
						// matched, neither the count nor the list status is touched.
						int count = SendBlogList.getShowNum();
						SendBlogList.changeShowNum(count - 1);
						SendBlogList.updataBlogsStatue();
						break;
					}
				}
				// blogList is still null here when no item matched or the extra was absent, and
				// then the general success toast is chosen. Example: a length-10 array with only
				// index 0 true gives the activity toast; any other true flag among 1 to 9 gives
				// the general one.
				if (PocoCamera.main.getCurrentPage() != null)
				{
					// Only the activity entry was sent
					if (blogList != null && blogList.length >= 10 && blogList[0] && !blogList[9] && !blogList[6] && !blogList[1] && !blogList[3] && !blogList[4] && !blogList[5] && !blogList[2] && !blogList[8] && !blogList[7])
						Toast.makeText(context, "发送活动成功", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(context, "发送微博成功", Toast.LENGTH_SHORT).show();
				}

				break;
			case 101:
				for (int i = 0; i < size; i++)
				{
					if (SendBlogList.getListItem(i).getBlogNumber() == number)
					{
						SendBlogList.getListItem(i).setBlogStatus(1004);
						// blogList now holds the error flags, which the failure report below
						// reads. If no item matches, it stays null, and neither the failure toast
						// nor the token clearing runs.
						blogList = intent.getBooleanArrayExtra("errorList");
						String[] errList = intent.getStringArrayExtra("errMsgList");
						boolean[] successList = intent.getBooleanArrayExtra("successList");
						SendBlogList.getListItem(i).setBlogList(blogList);
						SendBlogList.getListItem(i).setErrList(errList);
						SendBlogList.getListItem(i).setSuccessList(successList);
						SendBlogList.updataBlogsStatue();
						if (successList != null)
						{
							// Uses the same index-to-counter mapping as the success branch, driven
							// here by successList.
							for (int j = 0; j < 10 && j < successList.length; j++)
							{
								switch (j)
								{
									case 1:
										if (successList[j])
											TongJi.add_using_count("分享/POCO微博发送/成功");
										break;
									case 2:
										if (successList[j])
											TongJi.add_using_count("分享/新浪微博发送/成功"); break;
									case 3:
										if (successList[j])
											TongJi.add_using_count("分享/腾讯微博发送/成功"); break;
									case 4:
										if (successList[j])
											TongJi.add_using_count("微博发送/人人网/成功");break;
									case 5:
										if (successList[j])
											TongJi.add_using_count("微博发送/QQ空间/成功");break;
									case 9:
										if (successList[j])
											TongJi.add_using_count("微博发送/豆瓣/成功");
										break;
								}
							}
						}
						break;
					}
				}
				if (blogList != null)
				{
					int fail = 0;
					String failWeibo = "";
					// fail grows for every true flag within the first 10, but only indexes 0 to 5
					// and 9 add a numbered label. Labels are appended with no separator. Example:
					// true at 2 and 4 gives fail = 2 and the text "1." plus the index-2 label,
					// then "2." plus the index-4 label.
					for (int i = 0; i < 10 && i < blogList.length; i++)
					{
						if (blogList[i])
						{
							fail++;
							switch (i)
							{
								case 0:
									failWeibo = new StringBuilder(String.valueOf(failWeibo)).append(fail).append(".活动").toString();
									break;
								case 1:
									failWeibo += fail + ".Poco微博";
									TongJi.add_using_count("分享/POCO微博发送/失败");
									break;
								case 2:
									failWeibo += fail + ".Sina微博";
									TongJi.add_using_count("分享/新浪微博发送/失败");
									break;
								case 3:
									failWeibo += fail + ".QQ微博";
									TongJi.add_using_count("分享/腾讯微博发送/失败");
									break;
								case 4:
									failWeibo += fail + ".人人网";
									TongJi.add_using_count("微博发送/人人网/失败");
									break;
								case 9:
									failWeibo += fail + ".豆瓣";
									TongJi.add_using_count("微博发送/豆瓣/失败 ");
									break;
								case 5:
									failWeibo += fail + ".QQ空间";
									TongJi.add_using_count("微博发送/QQ空间/失败");
									break;
							}
						}
					}
					String fail_msg = "发送完毕,失败" + fail + "个：" + failWeibo;
					// The toast needs a current page, but the error-code checks below run either
					// way.
					if (PocoCamera.main.getCurrentPage() != null)
					{
						Toast.makeText(context, fail_msg + "，可到微博列表中进行重发", Toast.LENGTH_LONG).show();
					}
	                // These codes default to -1, so absent extras do nothing. Code 0, or 1 for
	                // qqErr, clears that target's saved configuration and asks the user to bind it
	                // again.
	                switch(intent.getIntExtra("sinaErr", -1)){
                    case 0:
                    	Configure.clearSinaConfigure();
                    	Toast.makeText(context, "Sina微博发送令牌出现错误，请重新绑定Sina微博", Toast.LENGTH_LONG).show();
                    	break;
                    default: break;
	                }
	                switch(intent.getIntExtra("qqErr", -1)){
                    case 0:
                    	Configure.clearQQConfigure();
                    	Toast.makeText(context, "腾讯微博发送令牌出现错误，请重新绑定腾讯微博", Toast.LENGTH_LONG).show();
                    	break;
                    case 1:
                    	Configure.clearQQConfigure();
                    	Toast.makeText(context, "腾讯微博尚未实名认证，请到腾讯官网完成认证后再重新绑定腾讯微博", Toast.LENGTH_LONG).show();
                    	break;
                    default: break;
	                }
	                switch(intent.getIntExtra("qzoneErr", -1)){
                    case 0:
                    	Configure.clearQzoneConfigure();
                    	Toast.makeText(context, "QQ空间发送令牌出现错误，请重新绑定QQ空间", Toast.LENGTH_LONG).show();
                    	break;
                    default: break;
	                }					
				}
				break;
			case 103:
				for (int i = 0; i < size; i++)
				{
					if (SendBlogList.getListItem(i).getBlogNumber() == number)
					{
						SendBlogList.getListItem(i).setBlogStatus(1002);
						break;
					}
				}
				break;

			case 106:
				// Item i is read from keys suffixed by i, for example "number0" and "statue0".
				// Error and success arrays are read only for items with status 1004.
				int blog_size = intent.getIntExtra("size", 0);
				if (blog_size > 0)
				{
					ArrayList<SendBlogItem> BlogList = new ArrayList<SendBlogItem>();
					
					SendBlogItem item;
					// completeCount counts statuses 1001 and 1002, and failCount counts 1004.
					// Items with any other status are added but not counted.
					int completeCount = 0;
					int failCount = 0;
					for (int i = 0; i < blog_size; i++)
					{
						item = new SendBlogItem();
						item.setBlogNumber(intent.getLongExtra("number" + i, 0));
						item.setBlogStatus(intent.getIntExtra("statue" + i, 0));
						item.setBlogContent(intent.getStringExtra("content" + i));
						item.setBlogFile(intent.getStringExtra("file" + i));
						item.setBlogList(intent.getBooleanArrayExtra("blogList" + i));
						item.setQQAt(intent.getStringArrayExtra("QQAt" + i));
						item.setSinaAt(intent.getStringArrayExtra("SinaAt" + i));
						item.setPocoAt(intent.getStringArrayExtra("PocoAt" + i));
						item.setRenRenAt(intent.getStringArrayExtra("RenRenAt" + i));
						item.setFacebookAt(intent.getStringArrayExtra("FacebookAt" + i));
						item.setTwitterAt(intent.getStringArrayExtra("TwitterAt" + i));
						item.setDoubanAt(intent.getStringArrayExtra("DoubanAt" + i));
						item.setLatitude(intent.getStringExtra("latitude" + i));
						item.setLongitude(intent.getStringExtra("longitude" + i));
						item.setAddress(intent.getStringExtra("address" + i));
						item.setActUrl(intent.getStringExtra("actUrl" + i));
						// count failed and still-sending items
						if (item.getBlogStatus() == 1004)
						{
							item.setErrList(intent.getStringArrayExtra("errMsgList" + i));
							item.setSuccessList(intent.getBooleanArrayExtra("successList" + i));
							failCount++;
						}
						else if (item.getBlogStatus() == 1002 || item.getBlogStatus() == 1001)
							completeCount++;

						BlogList.add(item);
					}

					if (BlogList != null && BlogList.size() > 0)
					{
						SendBlogList.initialize(BlogList);
						// be careful initialize and NumberComplete. watch out
						// their order
						SendBlogList.getNumberComplete(completeCount, failCount);
					}
					else
					{
						SendBlogList.initialize(null);
					}
				}
				else
				{
					// A size of zero, negative or missing clears the list through
					// initialize(null).
					SendBlogList.initialize(null);
				}
				break;
		}
	}
}
