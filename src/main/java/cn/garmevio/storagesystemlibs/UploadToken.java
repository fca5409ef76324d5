/*
 * Parses the token response's "ret_data" object into temporary access credentials, bucket,
 * endpoint and expiry, plus optional arrays of object base names and their URLs.
 * Uploader.convertToken turns the credentials into a federation token, and UploadTask uses the
 * bucket and first name and URL to build the upload.
 */
package cn.garmevio.storagesystemlibs;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.BaseResponse;

public class UploadToken extends BaseResponse {

	public String accessKeyId;

	public String accessKeySecret;

	public String securityToken;

	public String bucketName;

	public String endpoint;

	public String expireIn;

	public String[] fileBaseNames;

	public String[] fileBaseNameUrls;

	@Override
	protected boolean handleData(Object data) throws Throwable {
		// Every getString here throws when its key is missing, and the exception leaves
		// handleData, so partial credentials are not reported as success.
		JSONObject info = ((JSONObject)data).getJSONObject("ret_data");
		accessKeyId = info.getString("access_key_id");
		accessKeySecret = info.getString("access_key_secret");
		securityToken = info.getString("security_token");
		bucketName = info.getString("bucket_name");
		endpoint = info.getString("endpoint");
		expireIn = info.getString("expire_in");

		// Both arrays are optional and stay null when absent; UploadTask treats missing base names
		// as a failed token.
		if (info.has("file_base_name_arr")) {
			JSONArray baseNames = info.getJSONArray("file_base_name_arr");
			fileBaseNames = new String[baseNames.length()];
			for (int i = 0; i < fileBaseNames.length; i++) {
				fileBaseNames[i] = baseNames.getString(i);
			}
		}

		if (info.has("file_base_name_url_arr")) {
			JSONArray baseNameUrls = info.getJSONArray("file_base_name_url_arr");
			fileBaseNameUrls = new String[baseNameUrls.length()];
			for (int i = 0; i < fileBaseNameUrls.length; i++) {
				fileBaseNameUrls[i] = baseNameUrls.getString(i);
			}
		}

		// Reaching here means every required field was present.
		return true;
	}
}
