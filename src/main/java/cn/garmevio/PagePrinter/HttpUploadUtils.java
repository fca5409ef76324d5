package cn.garmevio.PagePrinter;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The print service's requests: a GET with the bundle as its query, or a POST of the bundle as a
 * multipart form, in which the order's file ("pic", a path) goes under the form name that
 * "formname" gives; the upload's progress goes to the handler (what 2, obj the percent). The
 * answer's text comes back, null when the server does not answer 200.
 * The setting garmevio.print.server (a system property, http://host:port) sends the requests
 * to that server in place of the host that the address names.
 */
public class HttpUploadUtils
{
	public static final String SERVER_SETTING = "garmevio.print.server";
	private static final String BOUNDARY = "----PrintUploadBoundary7d9f2a";

	private Handler mHandler;
	private HttpURLConnection mConnection;

	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}

	public String openUrl(String url, String method, Mbundle params) throws IOException
	{
		url = serverUrl(url);
		HttpURLConnection conn;
		if("POST".equalsIgnoreCase(method))
		{
			conn = (HttpURLConnection)new URL(url).openConnection();
			mConnection = conn;
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setChunkedStreamingMode(64 * 1024);
		}
		else
		{
			String query = encode(params);
			conn = (HttpURLConnection)new URL(query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url).openConnection();
			mConnection = conn;
		}
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try
		{
			if("POST".equalsIgnoreCase(method))
			{
				OutputStream os = conn.getOutputStream();
				try
				{
					writeForm(os, params);
				}
				finally
				{
					os.close();
				}
			}
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		}
		finally
		{
			conn.disconnect();
			mConnection = null;
		}
	}

	/** Stops the request that runs: its openUrl ends with an IOException. */
	public void shutdownConnect()
	{
		HttpURLConnection conn = mConnection;
		if(conn != null)
		{
			conn.disconnect();
		}
	}

	static String serverUrl(String url)
	{
		String server = System.getProperty(SERVER_SETTING);
		if(server == null || server.length() == 0)
		{
			return url;
		}
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	private static String encode(Mbundle params) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		for(int i = 0; params != null && i < params.size(); i++)
		{
			if(sb.length() > 0)
			{
				sb.append('&');
			}
			String value = params.getValue(i);
			sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		return sb.toString();
	}

	private void writeForm(OutputStream out, Mbundle params) throws IOException
	{
		String formName = params.getValue("formname");
		for(int i = 0; i < params.size(); i++)
		{
			String key = params.getKey(i);
			String value = params.getValue(i);
			if(key.equals("formname"))
			{
				continue;
			}
			if(key.equals("pic") && value != null && new File(value).isFile())
			{
				File file = new File(value);
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + (formName != null ? formName : key)
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				writeFile(out, file);
				out.write("\r\n".getBytes("UTF-8"));
			}
			else
			{
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
						+ (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private void writeFile(OutputStream out, File file) throws IOException
	{
		long total = Math.max(1, file.length());
		long sent = 0;
		int lastPercent = 0;
		FileInputStream in = new FileInputStream(file);
		try
		{
			byte[] buf = new byte[16 * 1024];
			int n;
			while((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
				sent += n;
				int percent = (int)(sent * 100 / total);
				if(mHandler != null && percent != lastPercent && percent < 100)
				{
					lastPercent = percent;
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = percent;
					mHandler.sendMessage(msg);
				}
			}
		}
		finally
		{
			in.close();
		}
	}
}
