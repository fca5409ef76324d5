/*
 * Shows an advertisement banner as either an animated GIF or a still image, using a cache folder
 * on external storage. At construction, getCacheInfo reads ad.xml from that folder into the
 * fields, and the cached picture is shown if its file still exists. Unless the static sCheckFlag
 * is already set, a background thread then fetches an XML ad description over HTTP. If the fetched
 * date differs from the stored one and a picture URL is given, loadPic downloads the picture, and
 * a Runnable posted through mHandler stores the new link and tracking URLs and rewrites ad.xml. A
 * click sends a tracking request, then opens web links or passes any other link to PocoCamera.main
 * as a command.
 */
package my.Share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import my.Gif.GifView;
import com.garnefen.circle.PLog;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.Utils;

import org.xmlpull.v1.XmlPullParser;

public class ShareAdvBar extends RelativeLayout {

	/**
	 * Connect and read timeout in milliseconds for both the ad XML request and the picture
	 * download: 60 * 1000 = 60 seconds.
	 */
	private final int TIMEOUT = (60 * 1000);

	/**
	 * Local path of the cached picture: read from ad.xml, replaced by loadPic after a download,
	 * and set to "" when the server sends no picture.
	 */
	private String mPic = null;

	private String mLinkUrl = null;

	/**
	 * Tracking URL sent on every click.
	 */
	private String mTjUrl = null;
	
	/**
	 * Tracking URL sent each time updateAdvBar shows a picture.
	 */
	private String mTjUrlShow = null;

	/**
	 * Server-supplied stamp; a fetched date that differs from this one triggers a download.
	 * initialize zeroes it before checkUpdate, so any non-zero date from the server counts as
	 * changed.
	 */
	private long mDate = 0;

	private GifView mGifView = null;

	private ShareScaleImgView mImgView = null;

	/**
	 * Created with the view, so it belongs to the constructing thread; checkUpdate's worker thread
	 * posts its field updates through it.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Static, so it is shared by every instance: once one bar starts a check, later bars skip it
	 * unless initialize clears the flag because the cached picture file is gone.
	 */
	public static boolean sCheckFlag = false;

	public ShareAdvBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize();
	}

	public ShareAdvBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	public ShareAdvBar(Context context) {
		super(context);

		initialize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// initialize runs before layout, so the GifView only gets its display size once a nonzero
		// width and height arrive here.
		if (w > 0 && h > 0) {
			mGifView.setShowDimension(w, h);
			mGifView.requestLayout();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void initialize() {
		// 添加GifView 直到获得宽高后 再调用setShowDimension
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mGifView = new GifView(getContext());
		addView(mGifView, params);
		mGifView.setVisibility(View.GONE);
		mGifView.setScaleType(2);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mImgView = new ShareScaleImgView(getContext());
		addView(mImgView, params1);
		mImgView.setVisibility(View.GONE);
		
		setOnClickListener(onClickListener);

		// 读取缓存信息
		getCacheInfo();
		// A path containing the text "null" is skipped; updateXml writes that text when it is
		// handed a null picture path.
		if (mPic != null && mPic.length() > 0 && mPic.indexOf("null") == -1) {
			File fd = new File(mPic);
			if (fd.exists()) {
				updateAdvBar();
			}else{
				// The cached ad is gone, so allow the update check below to run again.
				sCheckFlag = false;
			}
		}

		// 检查更新
		if (!sCheckFlag) {
			sCheckFlag = true;
			mDate = 0;
			checkUpdate();
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mTjUrl != null) {
				PocoWI.sendTj(getContext(), mTjUrl);
			}
			if (mLinkUrl != null && (mLinkUrl.indexOf("http://") != -1 || mLinkUrl.indexOf("https://") != -1)) {
				Utils.openUrl(getContext(), mLinkUrl);
			} else if (mLinkUrl != null) {
				parseCommand(URLDecoder.decode(mLinkUrl));
			}
		}
	};
	
	private void parseCommand(String command) {
		if (command != null) {
			String instruction = "";
			ArrayList<String> args = new ArrayList<String>();
			// 获取指令名称
			int pos = command.indexOf("://");
			if (pos != -1) {
				instruction = command.substring(0, pos);
			}
			pos = command.indexOf("?");
			if (pos != -1) {
				String params = command.substring(pos + 1);
				if (params != null) {
					String[] arr = params.split("&");
					for (int i = 0; i < arr.length; i++) {
						args.add(arr[i]);
					}
				}
			}
			// 执行指令
			PocoCamera.main.executeCommand(instruction, args);
		}
	}

	/**
	 * The view is chosen by file extension and the other view is hidden; any exception is
	 * swallowed, leaving the bar as far as it got.
	 */
	private void updateAdvBar() {
		if (mPic != null) {
			try {
				// 判断是否gif动画
				if (mPic.endsWith(".gif") || mPic.endsWith(".GIF")) {
					PLog.out("更新广告条显示1");
					// gif动画
					mGifView.setGifImage(mPic);
					mGifView.setVisibility(View.VISIBLE);
					mImgView.setVisibility(View.GONE);
					// Drops the image view's bitmap so the still picture is no longer held while
					// the GIF shows.
					mImgView.setImageBitmap(null);
				} else {
					PLog.out("更新广告条显示2");
					// 普通图片
					mImgView.setImageBitmap(BitmapFactory.decodeFile(mPic));
					mImgView.setVisibility(View.VISIBLE);
					mGifView.setVisibility(View.GONE);
				}
				if (mTjUrlShow != null && mTjUrlShow.length() > 0) {
					PocoWI.sendTj(getContext(), mTjUrlShow);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Only the GifView is cleared; the image view keeps its bitmap.
	 */
	public void clear(){
		if (mGifView != null) {
			mGifView.clear();
		}
	}
	
	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// The network work runs off the calling thread; the random value makes every request URL
		// differ.
		new Thread(new Runnable() {
			public void run() {
				checkUpdate("http://ads.example/MobileAPI/Ad/camera_ads.php?ctype=android&v="
						+ Utils.getAppVersionNoSuffix(getContext()) + "&rand="
						+ Math.random());
			}
		}).start();
	}

	/**
	 * Returns true only when a new picture was downloaded; in that case the remaining field
	 * updates and the ad.xml rewrite are deferred to mHandler.
	 */
	private boolean checkUpdate(String url) {
		PLog.out("检查更新");
		// Starts from the stored date, so a response without a date tag counts as unchanged.
		long date = mDate;
		InputStream is = null;
		InputStreamReader isReader;
		String name;
		String advpic = null;
		String advurl = null;
		String tjUrl = null;
		String tjUrlShow = null;

		HttpURLConnection conn = null;
		try {
			URL _url = new URL(url);
			conn = (HttpURLConnection) _url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setUseCaches(false);

			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				isReader = new InputStreamReader(is);

				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(isReader);

				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equals("pic")) {
							advpic = URLDecoder.decode(parser.nextText());
						} else if (name.equals("url")) {
							advurl = URLDecoder.decode(parser.nextText());
						} else if (name.equals("ad_banner")) {
							tjUrl = URLDecoder.decode(parser.nextText());
						}else if (name.equals("ad_show")) {
							tjUrlShow = URLDecoder.decode(parser.nextText());
						} else if (name.equals("date")) {
							String strDate = parser.nextText();
							if (strDate != null && strDate.length() > 0) {
								// A non-numeric date throws here, and the catch below ends the
								// whole check without rewriting ad.xml.
								date = Long.parseLong(strDate);
							}
						}
						break;
					default:
						break;
					}
					event = parser.next();
				}
				PLog.out("url:" + advurl);
				PLog.out("pic:" + advpic);
				PLog.out("oldDate:" + mDate);
				PLog.out("newDate:" + date);
				if (date != mDate) {
					if (advpic != null && advpic.length() > 0) {
						if (loadPic(advpic)) {
							// Copies for the Runnable; mPic was already set by loadPic on this
							// worker thread.
							final long newDate = date;
							final String newLinkUrl = advurl, newTjUrl = tjUrl, newTjUrlShow = tjUrlShow;
							
							mHandler.post(new Runnable() {
								public void run() {
									mDate = newDate;
									mLinkUrl = newLinkUrl;
									mTjUrl = newTjUrl;
									mTjUrlShow = newTjUrlShow;
									updateXml(mPic, mLinkUrl, mTjUrl, mTjUrlShow, mDate);
								}
							});

							return true;
						}
					} else {
						// No picture offered: an empty path fails initialize's length check, so
						// nothing is shown next time.
						mPic = "";
						mLinkUrl = "";
					}
				}
				// 更新xml
				updateXml(mPic, mLinkUrl, mTjUrl, mTjUrlShow, mDate);
			}
		} catch (Exception ex) {
			PLog.out("检测更新失败");
		} finally {
			if (is != null) try { is.close(); } catch (Exception e) {}
			if (conn != null) conn.disconnect();
		}

		return false;
	}

	/**
	 * Reads the whole response into memory, deletes the old cached files, writes the picture into
	 * the cache folder and sets mPic. Returns false when there is no storage, the folder can't be
	 * made, the URL has no '/', the status isn't 200 or an exception occurs.
	 */
	private boolean loadPic(String url) {
		InputStream inStream = null;
		FileOutputStream fos = null;
		ByteArrayOutputStream outputStream;
		int len;
		byte[] buffer;
		String name;
		HttpURLConnection conn = null;
		boolean returnFlag = false;
		String pic;

		// 获取sdCard
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			// 创建保存目录
			String cacheDir = sdcard.getAbsolutePath()
					+ "/zaldeZo/appdata/adv";
			File file = new File(cacheDir);
			if (file.exists() || file.mkdirs()) {
				int pos = url.lastIndexOf("/");
				if (pos != -1) {
					PLog.out("下载广告图片:" + url);

					// Example: ".../b.jpg" is saved as "b.jpgs", while ".../x.gif" keeps its name,
					// so updateAdvBar's extension test still picks the GIF view only for GIFs.
					name = url.substring(pos + 1);
					if (!(name.endsWith(".gif") || name.endsWith(".GIF"))) {
						name = name + "s";
					}

					try {
						URL _url = new URL(url);
						conn = (HttpURLConnection) _url.openConnection();
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.setReadTimeout(TIMEOUT);
						conn.setConnectTimeout(TIMEOUT);
						conn.setUseCaches(false);

						int responseCode = conn.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							inStream = conn.getInputStream();
							outputStream = new ByteArrayOutputStream();
							buffer = new byte[1024];
							while ((len = inStream.read(buffer)) != -1) {
								outputStream.write(buffer, 0, len);
							}
							byte[] xdata = outputStream.toByteArray();

							// 删除旧的文件
							clearPic();

							// 保存到文件
							pic = cacheDir + "/" + name;
							fos = new FileOutputStream(pic);
							fos.write(xdata);
							fos.flush();
							fos.close();

							inStream.close();
							outputStream.close();

							mPic = pic;

							returnFlag = true;
						}
					} catch (Exception ex) {
						PLog.out("下载图片失败");
					} finally {
						if (inStream != null) try { inStream.close(); } catch (Exception e) {}
						if (fos != null) try { fos.close(); } catch (Exception e) {}
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}
		}

		return returnFlag;
	}

	/**
	 * Rebuilds ad.xml as a whole from the given values, with each value in a CDATA section;
	 * returns true once the file is written.
	 */
	private boolean updateXml(String pic, String url, String tjUrl, String tjUrlShow, long date) {
		PLog.out("updateXml:" + pic + "," + url + "," + date);
		FileOutputStream fos = null;
		boolean returnFlag = false;

		// 获取sdCard
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			// 创建保存目录
			String cacheDir = sdcard.getAbsolutePath()
					+ "/zaldeZo/appdata/adv";
			File file = new File(cacheDir);
			if (file.exists() || file.mkdirs()) {
				// 获取当前日期
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",
						Locale.CHINA);
				// Today's date as yyyyMMdd goes into last_update; getCacheInfo reads that tag but
				// doesn't use it.
				String strDate = df.format(new Date());

				// A null link is written as empty, and a null tracking URL leaves its tag out; a
				// null picture path is written as the text "null".
				if (url == null) {
					url = "";
				}

				String xml = "<xml>\n";
				xml += "	<date><![CDATA[" + mDate + "]]></date>\n";
				xml += "	<pic><![CDATA[" + pic + "]]></pic>\n";
				xml += "	<url><![CDATA[" + url + "]]></url>\n";
				xml += "	<last_update><![CDATA[" + strDate
						+ "]]></last_update>\n";
				if(tjUrl!=null){
					xml += "	<ad_banner><![CDATA[" + tjUrl + "]]></ad_banner>\n";
				}
				if(tjUrlShow!=null){
					xml += "	<ad_show><![CDATA[" + tjUrlShow + "]]></ad_show>\n";
				}
				xml += "</xml>";

				// 创建xml文件
				byte[] buffer = xml.getBytes();
				String strFileName = cacheDir + "/ad.xml";
				try {
					fos = new FileOutputStream(strFileName);
					fos.write(buffer);
					fos.flush();
					fos.close();

					returnFlag = true;
				} catch (Exception ex) {

				} finally {
					if (fos != null) try { fos.close(); } catch (Exception e) {}
				}
			}
		}

		return returnFlag;
	}

	/**
	 * 删除旧文件
	 */
	private void clearPic() {
		// 获取sdCard
		File sdcard = Environment.getExternalStorageDirectory();
		// Deletes every regular file in the cache folder except ad.xml (matched ignoring case);
		// subfolders are left.
		if (sdcard != null) {
			// 保存目录
			String cacheDir = sdcard.getAbsolutePath()
					+ "/zaldeZo/appdata/adv";
			File cache = new File(cacheDir);
			if (cache.exists()) {
				File[] files = cache.listFiles();
				if (files != null) {
					int len = files.length;
					for (int i = 0; i < len; i++) {
						if (!files[i].getName().equalsIgnoreCase("ad.xml")) {
							if (files[i].isFile()) {
								files[i].delete();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 读取缓存的广告信息
	 */
	private void getCacheInfo() {
		// Only the picture path and link are reset; the tracking URLs and mDate keep their earlier
		// values if ad.xml lacks those tags.
		mPic = null;
		mLinkUrl = null;

		InputStream is = null;
		InputStreamReader isReader;
		String name;

		// 获取sdCard
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			// 保存目录
			String cacheDir = sdcard.getAbsolutePath()
					+ "/zaldeZo/appdata/adv";
			File cache = new File(cacheDir);
			if (cache.exists()) {
				String strFileName = cacheDir + "/ad.xml";
				File file = new File(strFileName);
				if (file != null) {
					// A missing ad.xml makes FileInputStream throw; the catch then leaves mPic and
					// mLinkUrl null.
					try {
						is = new FileInputStream(file);
						isReader = new InputStreamReader(is);

						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(isReader);

						int event = parser.getEventType();
						while (event != XmlPullParser.END_DOCUMENT) {
							switch (event) {
							case XmlPullParser.START_TAG:
								name = parser.getName();
								if (name.equals("pic")) {
									mPic = parser.nextText();
								} else if (name.equals("url")) {
									mLinkUrl = parser.nextText();
								} else if (name.equals("ad_banner")) {
									mTjUrl = parser.nextText();
								} else if (name.equals("ad_show")) {
									mTjUrlShow = parser.nextText();
								} else if (name.equals("date")) {
									String strDate = parser.nextText();
									if (strDate != null && strDate.length() > 0) {
										mDate = Long.parseLong(strDate);
									}
								} else if (name.equals("last_update")) {
									String strDate = parser.nextText();
									if (strDate != null && strDate.length() > 0) {
										
									}
								}
								break;
							default:
								break;
							}
							event = parser.next();
						}

						isReader.close();
						is.close();
					} catch (Exception ex) {

					} finally {
						if (is != null) try { is.close(); } catch (Exception e) {}
					}
				}
			}
		}
	}
}
