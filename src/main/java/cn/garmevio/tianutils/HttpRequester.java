/*
 * Blocking HttpURLConnection helpers: a GET that buffers the body in memory, a GET that streams
 * into a file with Handler progress, a POST sending a urlencoded or multipart body, and static
 * URL-to-file-name helpers. Each request method is synchronized on the instance, keeps its
 * connection in the shared connection field and calls disconnect in finally. disconnect locks on
 * lock instead of the instance monitor, so it can run while a request holds that monitor. A null
 * result means an exception was caught. Status 500 replaces 200 when the bytes read differ from a
 * known Content-Length.
 */
package cn.garmevio.tianutils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * http请求帮助类
 */
public class HttpRequester
{
	/**
	 * 请求结果
	 */
	public static class HttpResult
	{
		//响应码，200成功，其他失败
		public int statusCode = -1;
		//结果内容
		public byte[] body;
	}

	/**
	 * A part whose content is a String is read from that file path. A byte[] is written directly.
	 * Any other non-null type gets only its part headers.
	 */
	public static class MultipartPart
	{
		//参数名
		public String name = "";
		//文件名称
		public String fileName = "";
		//文件数据或者文件路径，当参数是文件时为String，否则为byte[]；
		public Object content = null;
		//默认二进制数据
		public String contentType = "application/octet-stream";
	}

	/**
	 * Guards the connection field only inside disconnect.
	 */
	protected final Object lock = new Object();

	/**
	 * 读取数据的缓冲区
	 */
	public int bufferSize = 10240;

	//连接超时
	public int connectTimeout = 60000;

	//读取超时
	public int readTimeout = 60000;

	//发送请求的对象
	protected HttpURLConnection connection;

	/**
	 * get 请求
	 * @param url 请求地址
	 * @return 请求结果
	 */
	public HttpResult get(String url)
	{
		// No extra headers are added.
		return fetch(url, null);
	}

	/**
	 * 取 URL 请求的文件扩展名（扩展名包含点）
	 * @param url 请求地址
	 * @return 返回扩展名（扩展名包含点）;
	 */
	public static String getExtension(String url)
	{
		return getFileExtension(url, true);
	}

	/**
	 * 根据url获取文件名，返回null表示取不到名称
	 * @param url
	 * @return
	 */
	public static String getFileName(String url)
	{
		String name = null;
		String[] lines = url.split("[/]");
		if (lines.length > 0) {
			name = lines[lines.length - 1];
			name = name.toLowerCase(Locale.ENGLISH);
		}

		return sanitizeFileName(name == null ? "" : name);
	}

	/**
	 * 根据源url获取文件扩展名，withDot表示结果是否包含点
	 * @param url
	 * @param withDot
	 * @return 注意取不到返回空字符串
	 */
	public static String getFileExtension(String url, boolean withDot)
	{
		String ext = "";
		String path = url.replaceFirst("^[^:/?#]+://[^/?#]*([^?#]*).*$", "$1");
		path = path.substring(path.lastIndexOf('/') + 1);
		String[] lines = path.split("[.]");
		if (lines.length > 1) {
			if (withDot) {
				ext += ".";
			}
			ext += lines[lines.length - 1];
			ext = ext.toLowerCase(Locale.ENGLISH);
		}
		return sanitizeFileName(ext);
	}

	/**
	 * 清除文件名称中非法字符
	 * @param name
	 * @return
	 */
	public static String sanitizeFileName(String name)
	{
		if (name != null) {
			//过滤掉get参数
			int pos = name.indexOf("?");
			// A name starting with "?" is all query, so nothing of it is kept.
			if (pos == 0) {
				name = "";
			} else if (pos > 0) {
				name = name.substring(0, pos);
			}

			// Strips \ / : * ? " < > |, so "a:b" becomes "ab".
			return name.replaceAll("[\\\\/:*?\"<>|]", "");
		}

		return null;
	}

	/**
	 * 下载文件
	 * @param url      下载地址
	 * @param headers  请求头部信息
	 * @param savePath 保存路径, 以文件分隔符结尾时文件名称取url最后一段
	 * @param handler  主线取进行进度回调，为100表示下载完成。 消息类型为4096，消息值为下载百分比
	 * @return 请求结果, 如果body不为null, 保存了下载文件的完整地址，否则下载失败
	 */
	public HttpResult downloadFile(String url, HashMap<String, String> headers, String savePath, Handler handler)
	{
		// Reads 20480 bytes per call unless bufferSize is larger.
		return downloadFile(url, headers, savePath, 20480, handler);
	}

	/**
	 * 下载文件
	 * @param url      下载地址
	 * @param headers  请求头部信息
	 * @param savePath 保存路径, 以文件分隔符结尾时文件名称取url最后一段
	 * @param read_once 一次读取多少数据
	 *            ,小于bufferSize时使用bufferSize
	 * @param handler  主线取进行进度回调，为100表示下载完成。 消息类型为4096，消息值为下载百分比
	 * @return 请求结果, 如果body不为null, 保存了下载文件的完整地址，否则下载失败
	 */
	public synchronized HttpResult downloadFile(String url, HashMap<String, String> headers, String savePath, int read_once, Handler handler)
	{
		HttpResult rs = new HttpResult();
		InputStream is = null;
		BufferedOutputStream os = null;
		// A value such as 4096 is raised to bufferSize (10240 by default).
		if(read_once < bufferSize)
			read_once = bufferSize;

		try
		{
			URL u = new URL(url);
			connection = (HttpURLConnection)u.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			//兼容android4.4系统，强制禁用压缩编码
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				connection.setRequestProperty("Accept-Encoding", "identity");
			}
			//请求头
			if(headers != null)
			{
				Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
				while(it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			// Headers must be set before this call, which sends the request and waits for the
			// status.
			rs.statusCode = connection.getResponseCode();
			// A non-200 status or a null savePath returns rs with a null body, and no file is
			// written.
			if(rs.statusCode == HttpURLConnection.HTTP_OK && savePath != null)
			{
				//创建文件名称
				if(savePath.endsWith(File.separator))
				{
					// This URL is read after connecting, so it can differ from url when redirects
					// were followed.
					String fileName = getFileName(connection.getURL().toString());
					if(fileName != null)
						savePath = savePath + fileName;
				}

				//总大小
				long total_size = connection.getContentLength();

				os = new BufferedOutputStream(new FileOutputStream(savePath), read_once);

				//开始请求数据
				is = connection.getInputStream();
				int got_len = -1;
				byte[] buf = new byte[read_once];
				long got_total = 0;
				long time = System.currentTimeMillis();
				long new_time;
				while((got_len = is.read(buf, 0, read_once)) > -1)
				{
					os.write(buf, 0, got_len);
					got_total += got_len;

					//每900毫秒 更新一次 回执
					new_time = System.currentTimeMillis();
					// Progress is sent at most about every 900 ms and only when the size is known.
					if(total_size > 0 && new_time - time > 900)
					{
						time = new_time;
						if(handler != null)
						{
							Message m = handler.obtainMessage();
							m.what = 4096;
							// Scaled to 99 so that 100 marks only completion. 5,000,000 of
							// 10,000,000 bytes gives 49. The multiplication is done in long.
							m.arg1 = (int) (got_total * 99 / total_size);
							handler.sendMessage(m);
						}
					}
				}
				// Closing flushes the buffered file before the 100 message and before the path is
				// returned.
				os.close();
				os = null;
				//如果下载完成通知
				if(handler != null)
				{
					Message m = handler.obtainMessage();
					m.what = 4096;
					m.arg1 = 100;
					handler.sendMessage(m);
				}
				// The body carries the saved path's bytes in the platform charset, not the
				// downloaded data.
				rs.body = savePath.getBytes();
				// A size mismatch still leaves the file on disk and the 100 message already sent.
				if(total_size > 0 && got_total != total_size) rs.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			// The finally block still closes the streams and disconnects before null is returned.
			return null;
		}
		finally
		{
			//关闭流
			if(os != null)
			{
				try {os.close();}catch(Throwable e2) {e2.printStackTrace();}
			}
			if(is != null)
			{
				try {is.close();}catch(Throwable e2) {e2.printStackTrace();}
			}
			disconnect();
		}
		return rs;
	}

	/**
	 * GET 请求
	 * @param url
	 * @param headers 请求头部信息
	 * @return 请求结果
	 */
	public synchronized HttpResult fetch(String url, HashMap<String, String> headers)
	{
		HttpResult rs = new HttpResult();
		InputStream is = null;
		ByteArrayOutputStream os = null;
		try
		{
			URL u = new URL(url);
			connection = (HttpURLConnection)u.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			//兼容android4.4系统，强制禁用压缩编码
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				connection.setRequestProperty("Accept-Encoding", "identity");
			}
			//请求头
			if(headers != null)
			{
				Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
				while(it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			// A non-200 status returns rs with a null body.
			rs.statusCode = connection.getResponseCode();
			if(rs.statusCode == HttpURLConnection.HTTP_OK)
			{
				long contentLength = connection.getContentLength();
				// Initial capacity is four read buffers, 40960 bytes by default.
				os = new ByteArrayOutputStream(bufferSize << 2);
				is = connection.getInputStream();
				int got_len = -1;
				byte[] buf = new byte[bufferSize];
				long got_total = 0;
				while((got_len = is.read(buf, 0, bufferSize)) > -1)
				{
					os.write(buf, 0, got_len);
					got_total += got_len;
				}
				os.close();

				rs.body = os.toByteArray();

				// Here a Content-Length of 0 is also checked, so a declared-empty response
				// carrying bytes is marked 500.
				if(contentLength >= 0 && got_total != contentLength) rs.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			//关闭流
			if(is != null)
			{
				try {is.close();}catch(Throwable e2) {e2.printStackTrace();}
			}
			disconnect();
		}
		return rs;
	}

	/**
	 * 发送 multipart 的post请求
	 * @param url 请求的地址
	 * @param headers 附加请求头
	 * @param text_params 文本参数
	 * @param parts 部件参数
	 * @param length 是否指定数据长度
	 * @return 请求结果, 注意，返回结果可能为xml, html字符串，当然也有可能是二进制文件
	 */
	public synchronized HttpResult postMultipart(String url, HashMap<String, String> headers, HashMap<String, String> text_params, List<MultipartPart> parts, boolean length)
	{
		HttpResult rs = new HttpResult();
		InputStream is = null;
		OutputStream os = null;
		ByteArrayOutputStream bao = null;
		try
		{
			URL u = new URL(url);
			connection = (HttpURLConnection)u.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			// Chunk length 0 selects the default chunk size. With length true, the body is
			// buffered so that Content-Length can be sent.
			if(!length) {
				connection.setChunkedStreamingMode(0);
			}
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestProperty("Accept-Charset", "UTF-8");

			//兼容android4.4系统，强制禁用压缩编码
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				connection.setRequestProperty("Accept-Encoding", "identity");//强制系统不改变响应数据
			}

			//请求头
			if(headers != null)
			{
				Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
				while(it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			// With no parts, text_params are joined as key=value pairs separated by &, in HashMap
			// iteration order. For example, {a=1,b=2} may be written as "a=1&b=2".
			if(parts == null || parts.size() <= 0) {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				os = connection.getOutputStream();
				if(text_params != null)
				{
					int indx = 0;
					StringBuffer sb = new StringBuffer(1024);
					Iterator<Map.Entry<String, String>> it = text_params.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<String, String> entry = it.next();
						if(indx != 0)
						{
							sb.append("&");
						}
						sb.append(entry.getKey()).append("=").append(entry.getValue());
						indx++;
					}
					// Written as given, without URL encoding, in the platform charset.
					os.write(sb.toString().getBytes());
				}
			}
			else {
				// A random UUID serves as the boundary between parts.
				String bundary = UUID.randomUUID().toString();
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + bundary);
				os = connection.getOutputStream();
				//Content-Disposition 固定值，name 后面为发送值的名称，双换行之后发送实际值
				StringBuffer sb = new StringBuffer(1024);
				//普通参数
				if(text_params != null)
				{
					Iterator<Map.Entry<String, String>> it = text_params.entrySet().iterator();
					while(it.hasNext()) {
						Map.Entry<String, String> entry = it.next();
						// Each text parameter becomes its own part: boundary line, disposition
						// header, blank line, then the value.
						sb.append("--").append(bundary).append("\r\n");
						sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
						sb.append(entry.getValue() + "\r\n");
					}
					os.write(sb.toString().getBytes());
				}
				if(parts != null)
				{
					File f;
					for(MultipartPart v: parts)
					{
						// Parts with null content are left out entirely, headers included.
						if(v.content == null) {
							continue;
						}
						sb = new StringBuffer(1024);
						sb.append("--").append(bundary).append("\r\n");
						sb.append("Content-Disposition: form-data; name=\"" + v.name + "\"; filename=\"" + v.fileName + "\"\r\n");
						sb.append("Content-Type: " + v.contentType + "\r\n\r\n");
						os.write(sb.toString().getBytes());
						if(v.content instanceof byte[]) {
							os.write((byte[]) v.content);
						}
						else if(v.content instanceof String) {
							f = new File((String) v.content);
							// A missing file yields a part with headers but no content.
							if(f.exists()) {
								byte[] temp = new byte[1024];
								FileInputStream  fis = null;
								try {
									fis = new FileInputStream(f);
									int len = 0;
									while((len = fis.read(temp)) != -1) {
										os.write(temp, 0, len);
									}
								} catch (Throwable e) {
									// Rethrown so that the outer catch returns null after the
									// finally block closes the file.
									throw e;
								} finally {
									if(fis != null) {
										fis.close();
										fis = null;
									}
								}

							}
						}
						// Ends the part's content before the next boundary.
						os.write("\r\n".getBytes());
					}
				}
				// The boundary followed by "--" marks the end of the multipart body.
				String endline = "--" + bundary + "--\r\n";
				os.write(endline.getBytes());

			}
			if(os != null) {
				// Closing completes the request body and must happen before the response code is
				// read.
				os.close();
				os = null;
			}


			rs.statusCode = connection.getResponseCode();
			if(rs.statusCode == HttpURLConnection.HTTP_OK)
			{
				long contentLength = connection.getContentLength();
				bao = new ByteArrayOutputStream(bufferSize << 2);
				is = connection.getInputStream();
				int got_len = -1;
				byte[] buf = new byte[bufferSize];
				long got_total = 0;
				while((got_len = is.read(buf, 0, bufferSize)) > -1)
				{
					bao.write(buf, 0, got_len);
					got_total += got_len;
				}
				bao.close();
				rs.body = bao.toByteArray();

				if(contentLength >= 0 && got_total != contentLength) rs.statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			//关闭流
			if(os != null)
			{
				try {os.close();}catch(Throwable e2) {e2.printStackTrace();}
			}
			if(is != null)
			{
				try {is.close();}catch(Throwable e2) {e2.printStackTrace();}
			}
			disconnect();
		}
		return rs;
	}

	/**
	 * * 发送 multipart 的post请求
	 * @param url 请求的地址
	 * @param text_params 文本参数
	 * @param parts 部件参数
	 * @return 请求结果, 注意，返回结果可能为xml, html字符串，当然也有可能是二进制文件
	 */
	public HttpResult postMultipart(String url, HashMap<String, String> text_params, List<MultipartPart> parts)
	{
		// No extra headers, and chunked streaming because length is false.
		return postMultipart(url, null, text_params, parts, false);
	}

	/**
	 * 断开连接，可以在外部主动调用
	 */
	public void disconnect()
	{
		// Clearing the field lets repeated calls from finally blocks or other threads be harmless.
		synchronized (lock) {
			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
		}
	}
}
