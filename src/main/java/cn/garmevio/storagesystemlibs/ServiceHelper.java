/*
 * Static helpers for the upload flow. One builds the OSS client that Uploader shares. One posts a
 * token request through ApiClient. One turns a PhotoRequest into a signed "req=" parameter string,
 * adding the file's size, pixel size and creation time read from the local file.
 */
package cn.garmevio.storagesystemlibs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

import cn.garmevio.pocointerfacelibs.ApiClient;
import cn.garmevio.request.SignedRequest;

public class ServiceHelper {

	/**
	 * Timeouts are 3 * 60 * 1000 = 180,000 ms. The endpoint host must match the one UploadTask
	 * puts into ossUrl. The system property garmevio.cloudalbum.oss (http://host:port) sends the
	 * client to that storage instead.
	 */
	public static OSSClient createOssClient(Context context, OSSCredentialProvider provider) {
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(3 * 60 * 1000); // 连接超时为 3 分钟
		conf.setSocketTimeout(3 * 60 * 1000); // socket超时为 3 分钟
		conf.setMaxErrorRetry(3); // 失败后最大重试次数
		// The application context is passed so the client keeps no reference to a shorter-lived
		// context such as an Activity.
		return new OSSClient(context.getApplicationContext(), System.getProperty("garmevio.cloudalbum.oss", "oss-cn-shenzhen.aliyuncs.com"), provider, conf);
	}

	/**
	 * Returns the parsed UploadToken, or null when building or sending the request throws, because
	 * every Throwable is printed and swallowed here; callers must check for null.
	 */
	public static UploadToken requestToken(String userId, String accessToken, int imageCount, boolean isTs, TokenProvider config) {
		UploadToken result = null;
		try {
			JSONObject data = new JSONObject();
			data.put("user_id", userId);
			data.put("access_token", accessToken);
			data.put("file_base_name_count", imageCount);
			data.put("b_beauty_space", isTs);

			result = ApiClient.request(UploadToken.class, config.getServerUrl(), false, data, null, null, config);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "req=" followed by the JSON signed with the config's secret, signature and key, or
	 * null when request is null or any step other than EXIF reading throws.
	 */
	public static String buildRequestParam(PhotoRequest request, TokenProvider config) {
		if (null != request) {
			try {
				JSONObject data = new JSONObject();
				data.put("user_id", request.userId);
				data.put("access_token", request.accessToken);
				data.put("folder_id", request.folderId);

				data.put("photo_url", request.photoUrl);

				File file = new File(request.photoPath);

				// The file's modification time is the fallback creation time; File.lastModified
				// gives 0 for a missing file, which becomes 0 seconds below.
				long digitized_time = file.lastModified();

				data.put("photo_volume", file.length());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the image header is decoded, so no pixels are allocated; outWidth and
				// outHeight become -1 if the file cannot be decoded.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(request.photoPath, options);
				data.put("width", options.outWidth);
				data.put("height", options.outHeight);
				// EXIF failures are caught separately so a missing or malformed date keeps the
				// lastModified fallback instead of aborting the whole parameter build.
				try {
					ExifInterface exif = new ExifInterface(request.photoPath);
					String value = exif.getAttribute(ExifInterface.TAG_DATETIME);
					if (null != value && value.length() > 0) {
						// EXIF DateTime uses colons in the date part too; it is parsed in the
						// device's default time zone.
						SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
						digitized_time = format.parse(value).getTime();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Milliseconds are converted to whole seconds, e.g. 1,500,999 ms becomes 1,500.
				data.put("create_at", digitized_time / 1000);


				String reqJson = SignedRequest.buildRequestJson(config.getApiSecret(), config.getSignature(), false, config.getApiKey(), data);
				return "req=" + reqJson;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
