/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the status, body and message
 * in a NetMsg instead of throwing. GET and both POST methods go through Request, which chooses a
 * urlencoded or a multipart body by whether any files are given. Each connection stays in
 * m_running while its call lasts. That lets ClearAll, called from another thread, disconnect it,
 * and the blocked call then ends with an error message.
 */
package cn.garmevio.tianutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP client: GET, and POST of form fields, as a urlencoded body or, with files, as
 * multipart/form-data. Each call blocks; ClearAll breaks the calls that are running.
 */
public class NetCore2
{
	/** The answer: HTTP status (-1 when no answer came), body and error text. */
	public static class NetMsg
	{
		/**
		 * Stays -1 when the call fails before a status is read.
		 */
		public int m_stateCode = -1;
		public byte[] m_data;
		public String m_msg;
	}

	/** A file part of a multipart POST. */
	public static class FormData
	{
		public String m_name;
		public String m_filename;
		public byte[] m_data;
	}

	/**
	 * Both timeouts are in milliseconds and are read when each request starts.
	 */
	public int m_connectTimeout = 15000;
	public int m_readTimeout = 30000;
	/**
	 * Connections in flight, shared by the calling threads and ClearAll; every access holds this
	 * list's lock.
	 */
	protected final List<HttpURLConnection> m_running = new ArrayList<HttpURLConnection>();

	/** The file name at the end of a path. */
	public static String GetSubFileName(String path)
	{
		if(path == null) return null;
		// With no separator, i is -1 and the whole path is kept; "a/b\c.jpg" gives "c.jpg".
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(i + 1);
	}

	/** The suffix of a path's file name, with its dot (".jpg"), or null when the name has none. */
	public static String GetFileSuffix(String path)
	{
		String name = GetSubFileName(path);
		if(name == null) return null;
		// Searches the name only, so dots in folder names are ignored; "x.tar.gz" gives ".gz".
		int i = name.lastIndexOf('.');
		return i < 0 ? null : name.substring(i);
	}

	public NetMsg HttpGet(String url)
	{
		return Request(url, "GET", null, null, null);
	}

	public NetMsg HttpPost(String url, Map<String, String> params, List<FormData> files)
	{
		return Request(url, "POST", null, params, files);
	}

	public NetMsg HttpPost(String url, Map<String, String> headers, Map<String, String> params, List<FormData> files)
	{
		return Request(url, "POST", headers, params, files);
	}

	/** Breaks every call that is running. */
	public void ClearAll()
	{
		synchronized(m_running)
		{
			for(HttpURLConnection c : m_running)
			{
				// A call blocked on this connection then fails with an IOException, which Request
				// turns into its message text.
				c.disconnect();
			}
			m_running.clear();
		}
	}

	protected NetMsg Request(String url, String method, Map<String, String> headers, Map<String, String> params, List<FormData> files)
	{
		NetMsg msg = new NetMsg();
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)new URL(url).openConnection();
			synchronized(m_running)
			{
				// Added before the connect and any body write, so ClearAll can break those steps
				// too.
				m_running.add(conn);
			}
			conn.setConnectTimeout(m_connectTimeout);
			conn.setReadTimeout(m_readTimeout);
			conn.setRequestMethod(method);
			if(headers != null)
			{
				for(Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
			}
			if("POST".equals(method))
			{
				conn.setDoOutput(true);
				byte[] body;
				if(files != null && !files.isEmpty())
				{
					// The boundary differs on each call because it is built from the clock.
					String boundary = "----NetCore2" + System.nanoTime();
					// Set after the caller's headers, so it replaces any Content-Type given there.
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					body = Multipart(boundary, params, files);
				}
				else
				{
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					body = UrlEncode(params).getBytes("UTF-8");
				}
				// The whole body is built in memory first and written in one go.
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			msg.m_stateCode = conn.getResponseCode();
			// HttpURLConnection throws from getInputStream for error statuses, so their body is
			// read from the error stream, which can be null.
			InputStream in = msg.m_stateCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			msg.m_data = in != null ? BitmapUtils.readBytes(in) : null;
			if(in != null) in.close();
			msg.m_msg = conn.getResponseMessage();
		}
		catch(IOException e)
		{
			// If the status was read before the failure, it stays in m_stateCode next to this
			// text.
			msg.m_msg = e.toString();
		}
		finally
		{
			// Runs on success and on failure, so no connection is left in m_running.
			if(conn != null)
			{
				synchronized(m_running)
				{
					m_running.remove(conn);
				}
				conn.disconnect();
			}
		}
		return msg;
	}

	protected static String UrlEncode(Map<String, String> params) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		if(params != null)
		{
			for(Map.Entry<String, String> e : params.entrySet())
			{
				if(sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
				// Null values become empty: {q: "a b", n: null} gives q=a+b&n=, in the map's own
				// order.
				sb.append(URLEncoder.encode(e.getValue() != null ? e.getValue() : "", "UTF-8"));
			}
		}
		return sb.toString();
	}

	protected static byte[] Multipart(String boundary, Map<String, String> params, List<FormData> files) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if(params != null)
		{
			for(Map.Entry<String, String> e : params.entrySet())
			{
				// Each field is its own part: boundary line, disposition header, blank line,
				// value, then CRLF.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
				out.write((e.getValue() != null ? e.getValue() : "").getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// files is never null or empty here, since Request only calls this when files are given; a
		// file with null data gives an empty part.
		for(FormData f : files)
		{
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.m_name + "\"; filename=\"" + f.m_filename
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			if(f.m_data != null) out.write(f.m_data);
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends in two dashes, as multipart/form-data requires.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
