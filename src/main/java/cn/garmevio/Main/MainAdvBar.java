/*
 * Shows an ad banner: a GIF through a GifView, or any other picture as a scaled bitmap in an
 * ImageView, taken from a cache folder on external storage. On construction it reads ad.xml from
 * that folder into mPic, mLinkUrl and mDate, shows the picture if its file exists, and swaps
 * visibility with an optional sibling view. Once per process it starts a worker thread that
 * fetches an XML descriptor, downloads a new picture when the server date differs, and rewrites
 * ad.xml. A newly downloaded picture is not shown by this instance; it appears when a later
 * instance reads the cache. Clicks open web links or pass a decoded command to PocoCamera.main.
 */
package cn.garmevio.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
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

import com.garnefen.circle.PLog;

import my.Gif.GifView;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;

import org.xmlpull.v1.XmlPullParser;

public class MainAdvBar extends RelativeLayout{
	/**
	 * Set to true before the first network check, so later instances skip it. initialize resets it
	 * to false when the cached picture file is missing, so that same instance checks again.
	 */
	static public boolean sCheckFlag = false;
	
	/**
	 * Used as both the connect and read timeout, in milliseconds, for the descriptor request and
	 * the picture download.
	 */
	private final int TIMEOUT = 60000;//1分钟
	private String mPic = null;//广告图路径
	private String mLinkUrl = null;//广告超链接
	/**
	 * Compared only for inequality with the server value, so any change, up or down, counts as an
	 * update. Starts at 0.
	 */
	private long mDate = 0;//更新时间
	private GifView mGifView = null;//动画图片显示控件
	private ImageView mImgView = null;//图片显示控件
	/**
	 * Bound to the constructing thread; the worker thread posts the ad.xml rewrite back through it
	 * after a download.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set only by the third constructor and null for views inflated from XML, so every use checks
	 * for null.
	 */
	private View mSistersView = null;//和广告条共存在同一个区域的界面层,当显示广告条的时候此界面就隐藏
	
	public MainAdvBar(Context context, AttributeSet attrs){
		super(context,attrs);
		this.initialize();
	}
	
	public MainAdvBar(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		this.initialize();
	}
	
	public MainAdvBar(Context context, View sistersView) {
		super(context);
		mSistersView = sistersView;
		this.initialize();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		// Zero sizes seen before layout are skipped. Otherwise the GifView gets the banner's full
		// size to scale the GIF to.
		if(w > 0 && h > 0){
			mGifView.setShowDimension(w, h);
			mGifView.requestLayout();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void initialize(){
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both child views must exist before the cached picture is shown below, because
		// updateAdvBar writes to them.
		mGifView = new GifView(this.getContext());
		this.addView(mGifView, params1);
		mGifView.setVisibility(GONE);
		mGifView.setScaleType(2);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgView = new ImageView(this.getContext());
		this.addView(mImgView, params2);
		mImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mImgView.setVisibility(GONE);
		
		this.setOnClickListener(onClickListener);
		
		// Clears and refills the fields from ad.xml. The check below rejects an empty pic and any
		// path containing "null", which is the text ad.xml holds when updateXml concatenated a
		// null pic.
		this.getCacheInfo();//获取缓存数据
		//根据缓存数据显示广告条
		if(mPic != null && mPic.length() > 0 && mPic.indexOf("null") == -1)//有广告数据,显示广告
		{
			File fd = new File(mPic); 
			if(fd.exists())
			{
				this.updateAdvBar();//更新广告条
			}
			else{
				sCheckFlag = false;
				this.setVisibility(GONE);
			}
			if(mSistersView != null)
			{
				// INVISIBLE rather than GONE keeps the sibling's layout space while the banner
				// covers it. If updateAdvBar failed and hid the banner, the sibling stays visible.
				mSistersView.setVisibility(this.getVisibility() == VISIBLE ? View.INVISIBLE : View.VISIBLE);
			}
		}
		else//无广告
		{
			if(mSistersView != null)
			{
				mSistersView.setVisibility(View.VISIBLE);
			}
			this.setVisibility(GONE);
		}
		
		// Only the first instance in a process, or one whose cached file vanished, reaches the
		// network check.
		if(sCheckFlag == false){
			sCheckFlag = true;
			this.checkUpdate();
		}
	}
	
	//Adb广告点击处理
	OnClickListener onClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(mLinkUrl != null && (mLinkUrl.indexOf("http://") != -1 || mLinkUrl.indexOf("https://") != -1)){
				Uri uri = Uri.parse(mLinkUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				Activity act = (Activity) getContext();
				if(act != null){
					act.startActivity(intent);
				}
			}
			else if(mLinkUrl != null){
				// Any other non-null link is URL-decoded and handled as an app command. A null
				// link does nothing.
				parseCommand(URLDecoder.decode(mLinkUrl));
			}
		}
	};
	
	private void parseCommand(String command){
		if(command != null){
			String instruction = "";
			ArrayList<String> args = new ArrayList<String>();
			
			int pos = command.indexOf("://");
			if(pos != -1){
				instruction = command.substring(0, pos);
			}
			
			pos = command.indexOf("?");
			if(pos != -1){
				String params = command.substring(pos+1);
				if(params != null){
					String[] arr = params.split("&");
					for(int i=0; i<arr.length; i++){
						args.add(arr[i]);
					}
				}
			}
			PocoCamera.main.executeCommand(instruction, args);
		}
	}
	
	//更新广告条显示
	private void updateAdvBar()
	{
		// Only names ending exactly in ".gif" or ".GIF" go to the GifView. loadPic appends "s" to
		// every other name, so those always take the bitmap path.
		if(mPic != null)
		{
			try{
				if(mPic.endsWith(".gif") || mPic.endsWith(".GIF"))
				{
					PLog.out("更新广告条显示1");
					mGifView.setGifImage(mPic);
					mGifView.setVisibility(VISIBLE);
					mImgView.setVisibility(GONE);
					mImgView.setImageBitmap(null);
				}
				else
				{
					PLog.out("更新广告条显示2");
					// decodeFile returns null for an unreadable file. The following getWidth call
					// then throws, and the catch hides the whole banner.
					Bitmap bitmap = BitmapFactory.decodeFile(mPic);
					bitmap = Utils.scaleBitmap(bitmap, Utils.getRealPixel(bitmap.getWidth()), Utils.getRealPixel(bitmap.getHeight()), Bitmap.Config.ARGB_8888);
					mImgView.setImageBitmap(bitmap);
					mImgView.setVisibility(VISIBLE);
					mGifView.setVisibility(GONE);
				}
			}
			catch(Exception ex)
			{
				PLog.out("更新广告条显示失败");
				this.setVisibility(GONE);
			}
		}
	}
	
	public void clear()
	{
		// Only the GifView releases its data; the ImageView's bitmap is left as is.
		if(mGifView != null){
			mGifView.clear();
		} 
	}
	
	private void checkUpdate(){
		// Network I/O runs off the UI thread. The Math.random parameter makes every request URL
		// distinct.
		new Thread(new Runnable(){
			@Override
			public void run() {
				MainAdvBar.this.checkUpdate("http://img.example/mtmpfile/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=resupdate&v=" + Utils.getAppVersionNoSuffix(MainAdvBar.this.getContext()) + "&rand=" + Math.random());
			}
		}).start();
	}
	
	/**
	 * Reads the pic, url and date tags, URL-decoding pic and url. The date starts as mDate, so a
	 * reply without a date tag counts as no update. The return value is true only after a
	 * successful download, and the caller ignores it.
	 */
	private boolean checkUpdate(String url){
		PLog.out("检查更新");
		boolean result = false;
		String advpic = null;
		String advurl = null;
		long date = mDate;
		HttpURLConnection conn = null;
		InputStreamReader isReader = null;
		try{
			URL _url = new URL(url);
			conn = (HttpURLConnection)_url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setUseCaches(false);
			int responseCode = conn.getResponseCode();
			// Any other status skips both the parsing and the cache rewrite.
			if(responseCode == HttpURLConnection.HTTP_OK){
				InputStream is = conn.getInputStream();
				isReader = new InputStreamReader(is);
				XmlPullParser  parser = Xml.newPullParser();
				parser.setInput(isReader);
				int event = parser.getEventType();
				while(event != XmlPullParser.END_DOCUMENT){
					switch(event){
						case XmlPullParser.START_TAG:{//标签开始
							String name = parser.getName();
							if(name.equals("pic")){
								advpic = URLDecoder.decode(parser.nextText());
							}
							else if(name.equals("url")){
								advurl = URLDecoder.decode(parser.nextText());
							}
							else if(name.equals("date")){
								String strDate = parser.nextText();
								if(strDate != null && strDate.length() > 0){
									// A non-numeric date throws here; the catch logs it and
									// nothing is written.
									date = Long.parseLong(strDate);
								}
							}
							break;
						}
					}
					event = parser.next();
				}
				
				PLog.out("url:" + advurl);
				PLog.out("pic:" + advpic);
				PLog.out("oldDate:" + mDate);
				PLog.out("newDate:" + date);
				
				if(date != mDate){//有更新
					if(advpic != null && advpic.length() > 0){
						// On success the new values go to the fields first. The handler then
						// writes them to ad.xml on the constructing thread.
						if(loadPic(advpic)){
							mDate = date;
							mLinkUrl = advurl;
							mHandler.post(new Runnable(){
								public void run()
								{
									MainAdvBar.this.updateXml(mPic, mLinkUrl, mDate);
								}
							});
							return true;
						}
					}
					else{
						// The server cleared the ad. The empty pic written below makes later
						// instances show nothing, while mDate keeps its old value.
						mPic = "";
					}
				}
				// Reached when the date is unchanged, the ad was cleared, or the download failed.
				// It runs on the worker thread and rewrites the current values. Because mDate is
				// unchanged after a failed download, the next check retries.
				updateXml(mPic, mLinkUrl, mDate);
			}			
		}
		catch(Exception e){
			PLog.out("检测更新失败");
		}
		finally{
			if(isReader != null){
				try{ isReader.close(); }catch(Exception e){}
			}
			if(conn != null){
				conn.disconnect();
			}
		}
		return result;
	}
	
	//加载广告条图片,在操作的时候要注意线程阻塞问题
	private boolean loadPic(String url){
		// Blocks on the network, so it is called only from the worker thread. Example:
		// ".../a/b.png" is saved as "b.pngs", while ".../x.gif" keeps its name. The file name is
		// everything after the last '/'.
		boolean result = true;
		if(result){
			File sdcard = Environment.getExternalStorageDirectory();
			if(sdcard == null){
				result = false;
			}
			else{
				// Four methods build this same folder path, and they must keep matching for the
				// cache to be found.
				String cacheDir = sdcard.getAbsolutePath() + "/zaldeZo/appdata/adv"+"/main";//广告地址
				File file = new File(cacheDir);
				if(file.exists() || file.mkdirs()){
					//检测图片url
					int pos = url.lastIndexOf("/");
					if(pos == -1){
						result = false;
					}
					else{
						PLog.out("下载广告图片:" + url);
						
						String name = url.substring(pos+1);
						if(!name.endsWith(".gif") && !name.endsWith(".GIF")){
							name = name + "s";
						}
						HttpURLConnection conn = null;
						InputStream inStream = null;
						FileOutputStream fos = null;
						try{
							URL _url = new URL(url);
							conn = (HttpURLConnection)_url.openConnection();
							conn.setRequestMethod("GET");
							conn.setDoInput(true);
							conn.setReadTimeout(TIMEOUT);
							conn.setConnectTimeout(TIMEOUT);
							conn.setUseCaches(false);
							int responseCode = conn.getResponseCode();
							if(responseCode == HttpURLConnection.HTTP_OK){
								inStream = conn.getInputStream();
								// The whole body is buffered in memory first. clearPic deletes the
								// old files only after the download has finished, so a failed
								// transfer leaves the previous picture in place.
								ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int len = 0;
								while( (len = inStream.read(buffer)) != -1 ){
									outputStream.write(buffer, 0, len);
								}
								byte[] xdata = outputStream.toByteArray();
								
								clearPic();
								String pic = cacheDir + "/" + name;
								fos = new FileOutputStream(pic);
								fos.write(xdata);
								fos.flush();
								fos.close();
								
								inStream.close();
								outputStream.close();
								
								// mPic changes only after the file has been written and closed.
								mPic = pic;
								
								return true;
							}
						}
						catch(Exception e){
							PLog.out("下载图片失败");
						}
						finally{ 
							if(conn != null){
								conn.disconnect();
								conn = null;
							}
							try{ if(inStream != null) inStream.close(); }catch(Exception ex){}
							try{ if(fos != null) fos.close(); }catch(Exception ex){}
						}
						result = false;	
					}
				}
				else{
					result = false;
				}
			}
		}
		return result;
	}
	
	//更新广告配置文件
	private boolean updateXml(String pic,String url,long date){
		// The date element takes the field mDate; the date argument appears only in this log line.
		// The file is overwritten whole each time.
		PLog.out("updateXml:"+pic+","+url+","+date);
		boolean result = false;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard == null){
			result = false;
		}else{
			String cacheDir = sdcard.getAbsolutePath() + "/zaldeZo/appdata/adv"+"/main";
			File file = new File(cacheDir);
			if(file.exists() || file.mkdirs()){
				//获取更新时间
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
				String strDate = df.format(new Date());
				
				if(url == null){
					url = "";
				}
				//获取xml数据
				String xml = "<xml>\n";
				// Values sit in CDATA, so URL characters need no escaping. A null pic is written
				// as the text "null".
				xml += "	<date><![CDATA["+mDate+"]]></date>\n";
				xml += "	<pic><![CDATA["+pic+"]]></pic>\n";
				xml += "	<url><![CDATA["+url+"]]></url>\n";
				xml += "	<last_update><![CDATA["+strDate+"]]></last_update>\n";
				xml += "</xml>";
				// Encoded with the platform default charset, which is also what getCacheInfo's
				// InputStreamReader uses to read it back.
				byte[]	buffer = xml.getBytes();
				//保存xml
				String strFileName = cacheDir + "/ad.xml";
				FileOutputStream fos = null;
				try{
					fos = new FileOutputStream(strFileName);
					fos.write(buffer);
					fos.flush();
					fos.close();
					result = true;
				}
				catch(Exception ex)
				{
					result = false;
				}
				finally{
					try{ if(fos != null) fos.close(); }catch(Exception ex){}
				}
			}else{
				result = false;
			}
		}	
		return result;
	}
	
	//清楚图片文件
	private void clearPic(){
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/zaldeZo/appdata/adv"+"/main";
			File cache = new File(cacheDir);
			if(cache.exists()){
				File[] files = cache.listFiles();
				if(files != null){
					int len = files.length;
					for(int i=0; i<len; i++){
						// Every entry except ad.xml (matched case-insensitively) is deleted, and
						// any failed delete is ignored.
						if(!files[i].getName().equalsIgnoreCase("ad.xml")){
							files[i].delete();
						}
					}
				}
			}
		}
	}
	
	//获取缓存内容
	private void getCacheInfo(){
		// mPic and mLinkUrl are reset, but mDate is not, so mDate stays 0 when ad.xml has no date.
		// A missing file throws inside the try and leaves both fields null. Values are read raw;
		// they were already URL-decoded before being stored.
		mPic = null;
		mLinkUrl = null;
		File sdcard = Environment.getExternalStorageDirectory();
		if(sdcard != null){
			String cacheDir = sdcard.getAbsolutePath() + "/zaldeZo/appdata/adv"+"/main";
			File cache = new File(cacheDir);
			if(cache.exists()){
				File file = new File(cacheDir + "/ad.xml");
				if(file != null){
					FileInputStream fis = null;
					InputStreamReader isReader = null;
					try{
						fis = new FileInputStream(file);
						isReader = new InputStreamReader(fis);
						XmlPullParser parser = Xml.newPullParser();
						parser.setInput(isReader);
						int event = parser.getEventType();
						while(event != XmlPullParser.END_DOCUMENT){
							switch(event){
								case XmlPullParser.START_TAG:{
									String name = parser.getName();
									if(name.equals("pic")){
										mPic = parser.nextText();
									}
									else if(name.equals("url")){
										mLinkUrl = parser.nextText();
									}
									else if(name.equals("date")){
										String strDate = parser.nextText();
										if(strDate != null && strDate.length() > 0){
											mDate = Long.parseLong(strDate);
										}
									}
									else if(name.equals("last_update")){
										// The last_update value is read and then discarded.
										String strDate = parser.nextText();
										if(strDate != null && strDate.length() > 0){
										}
									}
									break;
								}
							}
							event = parser.next();
						}
						isReader.close();
						fis.close();
					}
					catch(Exception ex)
					{
						PLog.out("读取广告缓存失败");
					}
					finally{
						try{ if(isReader != null) isReader.close(); }catch(Exception e){}
						try{ if(fis != null) fis.close(); }catch(Exception e){}
					}
				}
			}
		}
	}			
}
