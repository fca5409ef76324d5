/*
 * Shows a banner picture and link that are cached on disk and refreshed from a remote XML feed.
 * The constructor derives the cache paths with setLocalFile and calls initialize, which reads the
 * cached XML through getCacheInfo and reports the picture, or null, to the Callback. checkUpdate
 * fetches the feed on a new thread; when the feed's date differs, it downloads the picture with
 * loadPic and then posts to the Handler, which rewrites the cache with updateXml and reports the
 * new picture. Clicks go either to a web URL or, for other schemes, to
 * PocoCamera.main.executeCommand.
 */
package cn.garmevio.home;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Xml;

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
import java.util.HashMap;
import java.util.Locale;

import com.garnefen.circle.PLog;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;

import org.xmlpull.v1.XmlPullParser;

public class BannerCore
{
	/**
	 * Connect and read timeout in milliseconds (60 seconds), used by both the feed request and the
	 * image request.
	 */
	protected static final int TIMEOUT = 1000 * 60;
	protected Callback m_cb;
	protected String mUrl;
	/**
	 * Set when an update check starts, so checkUpdate starts at most one check while it stays
	 * true; initialize clears it when the cached picture file is missing.
	 */
	public boolean mCheckFlag = false;
	public String mPic = null;
	public String mLinkUrl = null;
	public String mTjUrl = null;
	public String mTjUrlShow = null;
	/**
	 * Date value from the feed; a check replaces the banner only when the feed's date differs from
	 * this.
	 */
	public long mDate = 0;
	public String mTitle;
	/**
	 * Folder for downloaded pictures: the cache file path without its extension (see
	 * setLocalFile).
	 */
	protected String mImageDir;
	protected String mLocalFile;
	protected int mDefaultPic = -1;
	/**
	 * Created together with the object, so posted work runs on the looper of the thread that
	 * constructed it.
	 */
	protected Handler mHandler = new Handler();
	protected String mLocalDir;
	public String mDefaultLink;
	

	/**
	 * Receives the picture path as img, or null when no cached picture file was shown.
	 */
	public interface Callback
	{
		public void ShowImg(BannerCore core, Object img);
	}

	public void initialize()
	{
		// Guard so that the cache is read and the callback fired only once per instance.
		if(!mInitialized)
		{
			mInitialized = true;
			getCacheInfo();
			boolean displayed = false;
			// A path containing "null" is treated as absent, because updateXml writes the text
			// "null" when the picture was null.
			if(mPic != null && mPic.length() > 0 && mPic.indexOf("null") == -1)
			{
				final File fd = new File(mPic);
				if(fd.exists())
				{
					if(m_cb != null)
					{
						m_cb.ShowImg(this, mPic);
						displayed = true;
					}
				}
				else
				{
					// Clearing the flag lets checkUpdate fetch again, so the missing file can be
					// downloaded.
					mCheckFlag = false;
				}
			}

			// The callback gets null whenever no file was shown, including when the file is
			// missing.
			if(!displayed)
			{
				if(m_cb != null)
				m_cb.ShowImg(this, null);
			}
		}
	}
	
	public void sendShowTj(Context context)
	{
		// Runs at most once per instance, even if mTjUrlShow is empty on the first call.
		if(!mSentShowTj)
		{
			mSentShowTj = true;
			if(mTjUrlShow != null && mTjUrlShow.length() > 0)
			{
				cn.garmevio.utils.Utils.UrlTrigger(context, mTjUrlShow);
			}
		}
	}
	
	public void setUrl(String url)
	{
		mUrl = url;
	}
	
	/**
	 * Prefers the feed link and falls back to mDefaultLink; returns null only when the feed link
	 * is null or empty and no default is set.
	 */
	public String getLink()
	{
		String s = null;
		if(mLinkUrl != null && mLinkUrl.length() > 0)
		{
			s = mLinkUrl;
		}
		else
		{
			if(mDefaultLink != null)
			{
				s = mDefaultLink;
			}
		}
		return s;
	}

	public HashMap<String, String> getParams()
	{
		String linkstr = null;
		if(mLinkUrl != null && mLinkUrl.length() > 0)
		{
			linkstr = mLinkUrl;
		}
		else
		{
			linkstr = mDefaultLink;
		}
		HashMap<String, String> map = null;
		if(linkstr != null)
		{
			map = new HashMap<String, String>();
			int pos = linkstr.indexOf("?");
			if(pos != -1)
			{
				String temp = linkstr.substring(pos+1);
				if(temp != null)
				{
					String[] args = temp.split("&");
					for(int i = 0; i < args.length; i++)
					{
						String[] arr = args[i].split("=");
						if(arr != null && arr.length > 1)
						{
							map.put(arr[0], arr[1]);
						}
					}
				}
			}
		}
		return map;
	}
	
	public void setDefaultLink(String link)
	{
		mDefaultLink = link;
	}

	/**
	 * The order matters: the paths must be set before initialize reads the cache, and m_cb must be
	 * set first so the cached picture is reported.
	 */
	public BannerCore(String localfile, Callback cb)
	{
		m_cb = cb;
		setLocalFile(localfile);
		initialize();
	}

	/**
	 * Example: "/sdcard/app/banner.xml" gives mLocalDir "/sdcard/app" and mImageDir
	 * "/sdcard/app/banner". A path without '/' leaves all three fields unchanged.
	 */
	public void setLocalFile(String f)
	{
		if(f != null)
		{
			int pos = f.lastIndexOf('/');
			if(pos != -1)
			{
				mLocalFile = f;
				mLocalDir = mLocalFile.substring(0, pos);
				mImageDir = mLocalDir;
				int pos2 = mLocalFile.lastIndexOf('.');
				if(pos2 != -1)
				{
					mImageDir += mLocalFile.substring(pos, pos2);
				}
				else
				{
					mImageDir += mLocalFile.substring(pos);
				}
			}
		}
	}

	/**
	 * Fires the click tracking URL first. The default link replaces the feed link when either the
	 * link or the picture is empty, so a banner without a picture opens the default target.
	 */
	public void onClick(Context context)
	{
		if(mTjUrl != null) cn.garmevio.utils.Utils.UrlTrigger(context, mTjUrl);
		String url = mLinkUrl;
		if(mLinkUrl == null || mLinkUrl.length() == 0 || mPic == null || mPic.length() == 0)
		{
			if(mDefaultLink != null)
			{
				url = mDefaultLink;
			}
		}
		// Null and http or https URLs go to Utils.openUrl; anything else is URL-decoded and run as
		// an in-app command.
		if(url == null || url.indexOf("http://") != -1 || url.indexOf("https://") != -1)
		{
			Utils.openUrl(context, url);
		}
		else
		{
			url = URLDecoder.decode(url);
			parseCommand(url);
		}
	}

	private void parseCommand(String url)
	{
		if(url != null)
		{
			String cmd = "";
			ArrayList<String> params = new ArrayList<String>();
			int pos = url.indexOf("://");
			if(pos != -1) cmd = url.substring(0, pos);
			pos = url.indexOf("?");
			if(pos != -1)
			{
				String temp = url.substring(pos + 1);
				if(temp != null)
				{
					String[] arr = temp.split("&");
					for(int i = 0; i < arr.length; i++)
					{
						params.add(arr[i]);
					}
				}
			}
			PocoCamera.main.executeCommand(cmd, params);
		}
	}

	/**
	 * Appends the app version and a random value to mUrl, which must already hold a query string
	 * because "&" is added directly. The request runs on a new thread.
	 */
	public void checkUpdate()
	{
		if(mUrl != null && !mCheckFlag)
		{
			mCheckFlag = true;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					checkUpdate(mUrl + "&v=" + Utils.getAppVersionNoSuffix(PocoCamera.main) +"&rand=" +  Math.random());
				}
			}).start();
		}
	}

	/**
	 * Connection of the running check, kept in a field so that clear can disconnect it from
	 * another thread.
	 */
	private HttpURLConnection mConn;

	/**
	 * Dropping the callback stops an already posted update from reporting; disconnecting makes a
	 * blocked read throw, which checkUpdate catches.
	 */
	public void clear()
	{
		m_cb = null;
		if(mConn != null)
		{
			mConn.disconnect();
			mConn = null;
		}
	}

	/**
	 * Returns true only when a new picture was stored and its report was posted.
	 */
	private boolean checkUpdate(String url)
	{
		PLog.out("检查更新:" + url);
		boolean done = false;
		// Starts from the current date, so a feed without a date element counts as unchanged.
		long date = mDate;
		String advpic = null;
		String advurl = null;
		String advtitle = null;
		String tjUrl = null;
		String tjUrlShow = null;

		mConn = null;
		InputStream is = null;
		try
		{
			URL _url = new URL(url);
			mConn = (HttpURLConnection)_url.openConnection();
			mConn.setRequestMethod("GET");
			mConn.setDoInput(true);
			mConn.setReadTimeout(TIMEOUT);
			mConn.setConnectTimeout(TIMEOUT);
			mConn.setUseCaches(false);

			int responseCode = mConn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{
				is = mConn.getInputStream();
				java.io.Reader reader = new InputStreamReader(is);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(reader);
				int mEventType = parser.getEventType();
				String _val = "";
				String _attr = "";
				while(mEventType != XmlPullParser.END_DOCUMENT)
				{
					switch(mEventType)
					{
						case XmlPullParser.START_TAG:
							_attr = parser.getName();
							if(_attr.equals("pic"))
							{
								_val = parser.nextText();
								advpic = URLDecoder.decode(_val);
							}
							else if(_attr.equals("url"))
							{
								_val = parser.nextText();
								advurl = URLDecoder.decode(_val);
							}
							else if(_attr.equals("title"))
							{
								_val = parser.nextText();
								advtitle = URLDecoder.decode(_val);
							}
							else if(_attr.equals("ad_banner"))
							{
								_val = parser.nextText();
								tjUrl = URLDecoder.decode(_val);
							}
							else if(_attr.equals("ad_show"))
							{
								_val = parser.nextText();
								tjUrlShow = URLDecoder.decode(_val);
							}
							else if(_attr.equals("date"))
							{
								_val = parser.nextText();
								// A non-numeric date throws, and the check ends in the catch block
								// without changing any field.
								if(_val != null && _val.length() > 0) date = Long.parseLong(_val);
							}
							break;
						default:
							break;
					}
					mEventType = parser.next();
				}

				if(date != mDate)
				{
					if(advpic != null && advpic.length() > 0)
					{
						// The other fields are replaced only after the picture is stored. A failed
						// download keeps the old banner and date, but mCheckFlag stays set, so
						// checkUpdate will not start another check.
						if(loadPic(advpic))
						{
							mDate = date;
							mLinkUrl = advurl;
							mTjUrl = tjUrl;
							mTitle = advtitle;
							mTjUrlShow = tjUrlShow;
							// The cache write and the callback run on the Handler's thread and
							// read the fields just set here.
							mHandler.post(new Runnable()
							{
								@Override
								public void run()
								{
									updateXml(mPic, mLinkUrl, mTjUrl, mTjUrlShow, mDate, mTitle);
									if(m_cb != null)
									{
										m_cb.ShowImg(BannerCore.this, BannerCore.this.mPic);
									}
								}
							});
							done = true;
							return done;
						}
					}
					else
					{
						// When the date changed but the feed has no picture, the picture is
						// emptied, so a click falls back to the default link.
						mPic = "";
					}
				}
				// Reached when nothing new was loaded; rewriting the cache still refreshes
				// last_update with today's date.
				updateXml(mPic, mLinkUrl, mTjUrl, mTjUrlShow, mDate, mTitle);
			}
		}
		catch(Exception e)
		{
			PLog.out("检测更新失败");
		}
		finally
		{
			if(is != null) try { is.close(); } catch(Exception e) {}
			if(mConn != null) try { mConn.disconnect(); } catch(Exception e) {}
			mConn = null;
		}
		return done;
	}

	private boolean mInitialized = false;
	private boolean mSentShowTj = false;

	private boolean loadPic(String url)
	{
		boolean done = false;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard == null)
		{
			return done;
		}

		File fd = new File(mImageDir);
		if(!fd.exists()) if(!fd.mkdirs()) return done;
		int pos = url.lastIndexOf("/");
		if(pos == -1) return done;
		PLog.out("下载广告图片:" + url);

		String filename = url.substring(pos + 1);
		if(!filename.endsWith(".gif") && !filename.endsWith(".GIF"))
			filename += "s";
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream fos = null;
		try
		{
			URL _url = new URL(url);
			conn = (HttpURLConnection)_url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setUseCaches(false);

			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{
				inStream = conn.getInputStream();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int len = 0;
				while((len = inStream.read(bytes)) != -1)
				{
					outputStream.write(bytes, 0, len);
				}
				// The whole body is read into memory before clearPic runs, so old pictures are
				// deleted only after a complete download.
				byte[] xdata = outputStream.toByteArray();
				clearPic();
				String _pic = mImageDir + "/" + filename;
				fos = new FileOutputStream(_pic);
				fos.write(xdata);
				fos.flush();
				fos.close();
				inStream.close();
				outputStream.close();
				done = true;
				mPic = _pic;
				conn.disconnect();
				return done;
			}
		}
		catch(Exception e)
		{
			PLog.out("下载图片失败");
		}
		finally
		{
			if(inStream != null) try { inStream.close(); } catch(Exception e) {}
			if(fos != null) try { fos.close(); } catch(Exception e) {}
			if(conn != null) conn.disconnect();
		}
		return done;
	}

	/**
	 * Writes the cache as CDATA elements. A null url or title becomes empty, and a null tracking
	 * URL leaves out its element. The date element takes the field mDate, not the date argument.
	 */
	private boolean updateXml(String pic, String url, String tjUrl, String tjUrlShow, long date, String title)
	{
		boolean done = false;
		if(mLocalFile == null || mLocalDir == null) return false;
		PLog.out("updateXml:" + pic + "," + url + "," + date);
		File fd = new File(mLocalDir);
		if(!fd.exists()) if(!fd.mkdirs()) return done;
		// last_update holds today's date as eight digits in yyyyMMdd form.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String strDate = df.format(new Date());
		if(url == null) url = "";
		if(title == null) title = "";
		String xml = "<xml>\n";
		xml += "\t<date><![CDATA[" + mDate + "]]></date>\n";
		xml += "\t<pic><![CDATA[" + pic + "]]></pic>\n";
		xml += "\t<url><![CDATA[" + url + "]]></url>\n";
		xml += "\t<title><![CDATA[" + title + "]]></title>\n";
		xml += "\t<last_update><![CDATA[" + strDate + "]]></last_update>\n";
		if(tjUrl != null)
		{
			xml += "\t<ad_banner><![CDATA[" + tjUrl + "]]></ad_banner>\n";
		}
		if(tjUrlShow != null)
		{
			xml += "\t<ad_show><![CDATA[" + tjUrlShow + "]]></ad_show>\n";
		}
		xml += "</xml>";
		byte[] xdata;
		FileOutputStream fos = null;
		try
		{
			xdata = xml.getBytes();
			fos = new FileOutputStream(mLocalFile);
			fos.write(xdata);
			fos.flush();
			fos.close();
			done = true;
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(fos != null) try { fos.close(); } catch(Exception e) {}
		}
		return done;
	}

	/**
	 * Deletes every plain file in mImageDir except names ending in ".xml"; subfolders are kept.
	 */
	private void clearPic()
	{
		File fd = new File(mImageDir);
		if(fd.exists())
		{
			File[] files = fd.listFiles();
			if(files != null)
			{
				int n = files.length;
				for(int i = 0; i < n; i++)
				{
					if(!files[i].getName().endsWith(".xml") && files[i].isFile())
					{
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * Resets only mPic and mLinkUrl, so the other fields keep their values when the file is
	 * missing or unreadable. A parse error stops reading but keeps the values found before it.
	 */
	private void getCacheInfo()
	{
		mPic = null;
		mLinkUrl = null;

		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard == null)
		{
			return;
		}

		File fd = new File(mLocalDir);
		if(!fd.exists())
		{
			return;
		}
		File f = new File(mLocalFile);
		if(f != null)
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(f);
				java.io.Reader reader = new InputStreamReader(fis);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(reader);
				int mEventType = parser.getEventType();
				String _val = "";
				String _attr = "";
				while(mEventType != XmlPullParser.END_DOCUMENT)
				{
					switch(mEventType)
					{
						case XmlPullParser.START_TAG:
							_attr = parser.getName();
							if(_attr.equals("pic"))
							{
								mPic = parser.nextText();
							}
							else if(_attr.equals("title"))
							{
								mTitle = parser.nextText();
							}
							else if(_attr.equals("url"))
							{
								mLinkUrl = parser.nextText();
							}
							else if(_attr.equals("ad_banner"))
							{
								mTjUrl = parser.nextText();
							}
							else if(_attr.equals("ad_show"))
							{
								mTjUrlShow = parser.nextText();
							}
							else if(_attr.equals("date"))
							{
								_val = parser.nextText();
								if(_val != null && _val.length() > 0) mDate = Long.parseLong(_val);
							}
							else if(_attr.equals("last_update"))
							{
								_val = parser.nextText();
								if(_val != null && _val.length() > 0)
								{

								}
							}
							break;
						default:
							break;
					}
					mEventType = parser.next();
				}
				reader.close();
				fis.close();
			}
			catch(Exception e)
			{

			}
			finally
			{
				if(fis != null) try { fis.close(); } catch(Exception e) {}
			}
		}
	}
}
