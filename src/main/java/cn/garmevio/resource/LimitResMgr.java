package cn.garmevio.resource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stickers given out in limited number, as the lock list of the materials server names them
 * (items of type "limit", read by LockResMgr), and the check of the number left, which asks the
 * server again. A limited sticker stays limited until the server says otherwise.
 */
public class LimitResMgr extends BaseResMgr
{
	public static ArrayList<LimitRes> m_videoFaceLimitArr = new ArrayList<LimitRes>();
	/**
	 * The same list, as the camera's sticker list reads it.
	 */
	public static ArrayList<LimitRes> limitList = m_videoFaceLimitArr;

	public interface CheckRealLimitResCallback
	{
		public void onProgress();

		/**
		 * resultCode 0: the answer names no number for it, 1: the server can't be had, 2: res
		 * holds the number left (mRealLimit, isLimitEnd).
		 */
		public void onFinish(int resultCode);
	}

	protected static void SetLimitArr(ArrayList<LimitRes> arr)
	{
		m_videoFaceLimitArr = arr;
		limitList = arr;
	}

	protected static LimitRes ReadResItem(JSONObject obj)
	{
		LimitRes res = new LimitRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = BaseRes.TYPE_NETWORK_URL;
		res.m_name = obj.optString("name", "");
		res.isLimit = true;
		res.mRealLimit = obj.optString("real_limit", "0");
		res.isLimitEnd = "0".equals(res.mRealLimit);
		res.mLimitThumb = obj.optString("limit_thumb", null);
		res.mLimitExplainTitle = obj.optString("explain_title", null);
		res.mLimitExplainContent = obj.optString("explain_content", null);
		res.mLimitExplainEndText = obj.optString("explain_end_text", null);
		res.mLimitExplainEndTextLink = obj.optString("explain_end_link", null);
		res.mLimitExplainEndGoWebButtonText = obj.optString("explain_end_button", null);
		res.mLimitExplainThumbUrl = obj.optString("explain_thumb", null);
		res.mLimitExplainRemainingThumb = obj.optString("explain_remaining_thumb", null);
		return res;
	}

	/**
	 * Asks the server for the number of res that is left; cb hears on the main thread.
	 */
	public static void checkVideoFaceRealLimit(Context context, final String appVer, final LimitRes res, final CheckRealLimitResCallback cb)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		if(cb != null)
		{
			cb.onProgress();
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int code = 1;
				HttpRequester.HttpResult result = new HttpRequester().get(LockResMgr.CLOUD_URL);
				if(result != null && result.statusCode == 200 && result.body != null)
				{
					code = 0;
					try
					{
						JSONArray arr = new JSONObject(new String(result.body, "UTF-8")).getJSONArray("data");
						for(int i = 0; i < arr.length(); i++)
						{
							JSONObject obj = arr.optJSONObject(i);
							if(obj != null && "limit".equals(obj.optString("type")) && obj.optInt("id") == res.m_id && obj.has("real_limit"))
							{
								res.mRealLimit = obj.getString("real_limit");
								res.isLimitEnd = "0".equals(res.mRealLimit);
								code = 2;
								break;
							}
						}
					}
					catch(Throwable t)
					{
						t.printStackTrace();
					}
				}
				final int resultCode = code;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(cb != null)
						{
							cb.onFinish(resultCode);
						}
					}
				});
			}
		}, "LimitResMgr").start();
	}
}
