/*
 * Supplies the storage library with the app name, version, device key and token endpoint. It
 * builds upload details by asking that endpoint for a policy. The web-update hooks return null.
 */
package cn.garmevio.business;

import android.content.Context;

import cn.garmevio.protocol.PocoProtocol;
import cn.garmevio.storagesystemlibs.IStorage;
import cn.garmevio.storagesystemlibs.StorageStruct;
import cn.garmevio.storagesystemlibs.UpdateInfo;
import cn.garmevio.storagesystemlibs.UploadInfo;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;

import org.json.JSONObject;

public class MyIStorage2 implements IStorage
{
	public MyIStorage2(Context context, String channelValue)
	{
		mContext = context;
		mChannelValue = channelValue;
	}

	@Override
	public String GetAppName()
	{
		return "beauty_business";
	}

	@Override
	public String GetAppVer()
	{
		return CommonUtils.GetAppVer(mContext);
	}

	@Override
	public String GetMKey()
	{
		return CommonUtils.GetIMEI(mContext);
	}

	@Override
	public String GetTokenUrl()
	{
		String url = null;

		// Debug builds ask a separate test host for the policy.
		if(SysConfig.IsDebug())
		{
			url = "https://tw.storage.example/zt/web/index.php?r=api/v1/oss/policy";
		}
		else
		{
			url = "https://zt.storage.example/index.php?r=api/v1/oss/policy";
		}

		return url;
	}

	@Override
	public String GetUpdateMyWebUrl()
	{
		return null;
	}

	@Override
	public String MakeUpdateMyWebData(UpdateInfo info)
	{
		return null;
	}

	@Override
	public UploadInfo GetUploadInfo(StorageStruct storageStruct, int num)
	{
		UploadInfo out = null;

		try
		{
			JSONObject json = new JSONObject();
			json.put("channel", mChannelValue);
			// Requests the policy with the channel in a JSON object and the device key from
			// GetMKey.
			byte[] bytes = PocoProtocol.Get(GetTokenUrl(), GetAppVer(), "beauty_camera_android", false, GetMKey(), json, null);
			// The reply bytes are decoded with the platform default charset.
			String str = new String(bytes);
			JSONObject obj = new JSONObject(str);
			JSONObject data = obj.getJSONObject("data");
			JSONObject model = data.getJSONObject("ret_data");
			UploadInfo info = new UploadInfo();
			info.mAccessKeyId = model.getString("access_key_id");
			info.mAccessKeySecret = model.getString("access_key_secret");
			info.mSecurityToken = model.getString("security_token");
			info.mBucketName = model.getString("bucket_name");
			info.mEndpoint = model.getString("endpoint");
			info.mExpire = model.getString("expire_in");
			// The key array and the URL array each hold one entry: the base file name and its URL
			// from the response.
			info.mKeys = new String[]{model.getString("file_base_name")};
			info.mUrls = new String[]{model.getString("file_base_name_url")};
			out = info;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return out;
	}

	protected Context mContext;
	protected String mChannelValue;
}
