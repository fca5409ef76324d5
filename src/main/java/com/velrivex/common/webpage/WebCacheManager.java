/*
 * Serves web resources from a local cache instead of the network. A shared instance lazily loads a
 * JSON config that maps request paths to files, first from the external-storage cache directory
 * and otherwise from the app assets under webcache. interceptRequest strips the query and fragment
 * from a path, looks it up, reads the file and wraps it in a WebResourceResponse typed by
 * extension. A null return lets the WebView fetch the resource itself.
 */
package com.velrivex.common.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.DebugLog;
import com.garnefen.circle.PathConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebCacheManager
{
	/**
	 * True when the map holds asset paths and false when it holds file-system paths, so
	 * interceptRequest can pick the opener.
	 */
	private boolean fromAssets;
	private String currentVersion;
	/**
	 * Maps a request path without query or fragment to the file holding it; while empty, loading
	 * is retried on each lookup.
	 */
	private HashMap<String, String> resourcePaths;
	private static WebCacheManager instance;
	
	private WebCacheManager()
	{
		resourcePaths = new HashMap<String, String>();
		fromAssets = false;
		currentVersion = null;
	}
	
	public static WebCacheManager getInstance()
	{
		if(instance == null) instance = new WebCacheManager();
		return instance;
	}
	
	/**
	 * Reads cacheConfig.json from the external cache root in the form {"currentVer": ...,
	 * "cacheTable": {requestPath: relativeFile}} and resolves each file against that root. Returns
	 * true only when at least one entry was loaded.
	 */
	private boolean loadDiskCache()
	{
		boolean isOk = false;
		
		// 根目录
		String rootPath = CommonUtils.getExternalStoragePath() + PathConfig.webCacheDir;
		// 配置文件路径
		String configPath = rootPath + "/cacheConfig.json";
		
		if(new File(configPath).exists())
		{
			try
			{
				FileInputStream inputStream = new FileInputStream(configPath);
				byte[] contents = readStream(inputStream);
				inputStream.close();
				
				// 获取配置文件内容
				JSONObject json = new JSONObject(new String(contents));
				
				// 当前资源版本号
				if(json.has("currentVer")) currentVersion = json.getString("currentVer");
				
				// 文件映射表
				if(json.has("cacheTable"))
				{
					JSONObject table = json.getJSONObject("cacheTable");
					JSONArray names = table.names();
					if(names != null)
					{
						for(int i = 0; i < names.length(); i++)
						{
							String key = names.getString(i);
							String value = table.getString(key);
							putCacheEntry(key, rootPath + "/" + value);
						}
					}
				}
				
				if(resourcePaths.size() > 0)
				{
					fromAssets = false;
					isOk = true;
				}
			}
			catch(Exception e)
			{
				// A read or parse failure drops any partly loaded entries so the asset fallback
				// starts from an empty map, while currentVersion keeps whatever was already read.
				resourcePaths.clear();

			}
		}
		
		return isOk;
	}
	
	@SuppressLint("NewApi")
	public WebResourceResponse interceptRequest(Context context, String path)
	{
		// Loading happens on first use and again on any later call while the map is still empty,
		// for example when neither config produced entries.
		if(resourcePaths.size() == 0)
		{
			if(!loadDiskCache()) loadAssetCache(context);
		}
		
		// The query is cut first, then the fragment: "page/app.js?v=2#top" becomes "page/app.js"
		// here, and "page/a.css#x" becomes "page/a.css" on the next line.
		path = path.substring(0, path.indexOf('?') != -1 ? path.indexOf('?') : path.length());
		path = path.substring(0, path.indexOf('#') != -1 ? path.indexOf('#') : path.length());
		
		String filePath = resourcePaths.get(path);
		if(filePath != null)
		{
			InputStream inputStream = null;
			byte[] contents = null;
			
			try
			{
				// The loader that filled the map set fromAssets, so filePath is opened with the
				// matching API.
				if(!fromAssets)
				{
					inputStream = new FileInputStream(filePath);
				}
				else
				{
					inputStream = context.getAssets().open(filePath);
				}
				
				contents = readStream(inputStream);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			if(contents != null)
			{
				try
				{
					ByteArrayInputStream byteStream = new ByteArrayInputStream(contents);
					// The type follows the cached file's extension, not the request path. HTML is
					// declared as gbk and the rest as UTF-8, and any other extension falls through
					// to a null return.
					if(filePath.endsWith(".css"))
					{
						return new WebResourceResponse("text/css", "UTF-8", byteStream);
					}
					else if(filePath.endsWith(".js"))
					{
						return new WebResourceResponse("application/x-javascript", "UTF-8", byteStream);
					}
					else if(filePath.endsWith(".html"))
					{
						return new WebResourceResponse("text/html", "gbk", byteStream);
					}
					else if(filePath.endsWith(".png"))
					{
						return new WebResourceResponse("image/png", "UTF-8", byteStream);
					}
					else if(filePath.endsWith(".gif"))
					{
						return new WebResourceResponse("image/gif", "UTF-8", byteStream);
					}
					else if(filePath.endsWith(".jpg"))
					{
						return new WebResourceResponse("image/jpeg", "UTF-8", byteStream);
					}
				}
				catch(Exception e)
				{
				
				}
			}
		}
		
		// Reached on a miss, an unreadable file or an unsupported extension; returning null makes
		// the WebView load the resource normally.
		DebugLog.print("nocache:" + path);
		
		return null;
	}
	
	/**
	 * Fallback loader that reads webcache/cacheConfig.json from the assets, in the disk format but
	 * with files resolved under webcache/. It switches fromAssets on and reports success only when
	 * the table yields entries.
	 */
	private boolean loadAssetCache(Context context)
	{
		boolean hr = false;
		
		InputStream inputStream = null;
		byte[] contents = null;
		
		try
		{
			inputStream = context.getAssets().open("webcache/cacheConfig.json");
			contents = readStream(inputStream);
		}
		catch(Exception e)
		{
			DebugLog.print(e.getMessage() + "");
		}
		finally
		{
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		if(contents != null && contents.length > 0)
		{
			try
			{
				String contentsStr = new String(contents);
				JSONObject json = new JSONObject(contentsStr);
				
				// 当前资源版本号
				if(json.has("currentVer")) currentVersion = json.getString("currentVer");
				
				// 文件映射表
				if(json.has("cacheTable"))
				{
					JSONObject table = json.getJSONObject("cacheTable");
					JSONArray names = table.names();
					if(names != null)
					{
						for(int i = 0; i < names.length(); i++)
						{
							String key = names.getString(i);
							String value = table.getString(key);
							putCacheEntry(key, "webcache/" + value);
						}
					}
					
					if(resourcePaths.size() > 0)
					{
						fromAssets = true;
						hr = true;
					}
				}
			}
			catch(Exception e)
			{
			
			}
		}
		
		return hr;
	}
	
	/**
	 * The version of the cached web resources ("currentVer" of the cache config), loading the
	 * cache first as interceptRequest does; null when there is none.
	 */
	public String getPackageVersion(Context context)
	{
		if(resourcePaths.size() == 0)
		{
			if(!loadDiskCache()) loadAssetCache(context);
		}
		return currentVersion;
	}

	private void putCacheEntry(String key, String filePath)
	{
		resourcePaths.put(key, filePath);
	}
	
	/**
	 * Reads a stream to its end in 10 KiB chunks and returns the bytes, leaving the caller to
	 * close the input stream. Any read error yields null instead of a partial result.
	 */
	private byte[] readStream(InputStream inputStream)
	{
		byte[] buffer = new byte[10 * 1024];
		byte[] contents = null;
		ByteArrayOutputStream outputStream = null;
		
		try
		{
			outputStream = new ByteArrayOutputStream();
			int size = 0;
			while(true)
			{
				size = inputStream.read(buffer);
				
				if(size > 0)
				{
					outputStream.write(buffer, 0, size);
				}
				else
				{
					break;
				}
			}
			contents = outputStream.toByteArray();
		}
		catch(Exception e)
		{
		
		}
		finally
		{
			if(outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch(Exception e)
				{
				
				}
			}
		}
		
		return contents;
	}
}
