package cn.garmevio.tianutils;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/** NetCore2 with downloads into a file. */
public class NetCore extends NetCore2
{
	protected Context m_context;

	public NetCore(Context context)
	{
		m_context = context;
	}

	/**
	 * GETs the address with the parameters added to its query and writes the body to savePath
	 * when the answer is 200. The handler, if any, gets an empty message when the call is over.
	 */
	public NetMsg HttpGet(String url, Map<String, String> params, String savePath, Handler handler)
	{
		NetMsg msg;
		try
		{
			String query = UrlEncode(params);
			msg = HttpGet(query.length() > 0 ? url + (url.contains("?") ? "&" : "?") + query : url);
		}
		catch(IOException e)
		{
			msg = new NetMsg();
			msg.m_msg = e.toString();
		}
		if(savePath != null && msg.m_stateCode == 200 && msg.m_data != null && !BitmapUtils.writeFile(savePath, msg.m_data))
		{
			msg.m_stateCode = -1;
		}
		if(handler != null) handler.sendEmptyMessage(msg.m_stateCode);
		return msg;
	}
}
