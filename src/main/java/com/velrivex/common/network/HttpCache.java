/*
 * Builds OkHttp logging and cache interceptors and stores API replies as JSON files on external
 * storage. shouldUseCache looks inside a request's "param" object for a true GET_CACHE_TAG_KEY
 * flag. buildCachedResponse turns a stored file into a synthetic reply, and cacheResponse saves a
 * live reply when CacheRules accepts the key and the reply reports success. Files sit under the
 * storage path, page cache dir, AppConfig.environment and AppConfig.channel, so changing either
 * setting switches to a separate set of files.
 */
package com.velrivex.common.network;

import android.text.TextUtils;

import com.velrivex.utils.Base64Coder;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.JsonWrapper;
import com.garnefen.circle.PathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCache {

	/**
	 * Level BODY logs the request and response lines, headers and full bodies, and hands every
	 * line to HttpLogSink.
	 */
	public static HttpLoggingInterceptor createLoggingInterceptor() {
		HttpLoggingInterceptor loggingInterceptor =  new HttpLoggingInterceptor(new HttpLogSink());
		return loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
	}

	public static Interceptor createCacheInterceptor() {
		return new CacheInterceptor();
	}

	/**
	 * GET requests carry the payload in the "req" query parameter, and other methods carry it in
	 * the first multipart part; any other kind of body returns false.
	 */
	static boolean shouldUseCache(Request request) {
		if ("GET".equals(request.method())) {
			return isCacheGetRequest(request.url());
		} else {
			RequestBody body = request.body();
			if (body instanceof MultipartBody) {
				return isCacheMultipartRequest((MultipartBody) body);
			}
		}
		return false;
	}

	/**
	 * The "req" value is Base64-decoded to JSON whose "param" field is itself a JSON string; a
	 * JSONException, such as a missing field, yields false.
	 */
	private static boolean isCacheGetRequest(HttpUrl url) {
		try {
			String reqParam = url.queryParameter("req");
			String reqStr = new String(Base64Coder.decode(reqParam));
			JSONObject req = new JSONObject(reqStr);
			JSONObject param = new JSONObject(req.getString("param"));
			if (param.has("GET_CACHE_TAG_KEY")) {
				boolean b = param.getBoolean("GET_CACHE_TAG_KEY");
				if (b) return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads part 0 as UTF-8 JSON, with no Base64 step, into a fresh buffer; any exception,
	 * including a body with no parts, yields false.
	 */
	private static boolean isCacheMultipartRequest(MultipartBody body) {
		try {
			Buffer buffer = new Buffer();
			body.part(0).body().writeTo(buffer);
			String bodyStr = buffer.clone().readString(Charset.forName("UTF-8"));
			JSONObject req = new JSONObject(bodyStr);
			JSONObject param = new JSONObject(req.getString("param"));
			if (param.has("GET_CACHE_TAG_KEY")) {
				boolean b = param.getBoolean("GET_CACHE_TAG_KEY");
				if (b) return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 强制请求缓存
	 */
	static Response buildCachedResponse(Request request, String cacheKey) {
		// The status is always 200, even with no stored file; the body is then {"code":2000,...},
		// so callers must check the code field rather than the HTTP status.
		Response.Builder cachedResponse = new Response.Builder();
		cachedResponse.protocol(Protocol.HTTP_1_1);
		cachedResponse.request(request);
		cachedResponse.code(200);
		cachedResponse.message("success");
		// The key goes through RequestBuilder.cacheKey, the same transform cacheResponse uses when
		// writing, so reads and writes resolve to the same file.
		String cacheStr = HttpCache.readCache(RequestBuilder.cacheKey(cacheKey));
		if (TextUtils.isEmpty(cacheStr)) {
			JSONObject cacheJson = new JSONObject();
			try {
				cacheJson.put("code", 2000);
				cacheJson.put("msg", "没有缓存");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			cachedResponse.body(ResponseBody.create(RequestBuilder.jsonMediaType, cacheJson.toString()));
		} else {
			cachedResponse.body(ResponseBody.create(RequestBuilder.jsonMediaType, cacheStr));
		}
		return cachedResponse.build();
	}


	static void cacheResponse(Response networkResponse, String cacheKey) {
		if (!CacheRules.isCachePath(cacheKey)) {
			return;
		}
		if (networkResponse.body() != null) {
			try {
				// Reading a clone of the source buffer leaves the original bytes in place for the
				// caller; only bytes already buffered are seen.
				String bodyStr = networkResponse.body().source().buffer().clone().readString(Charset.forName("UTF-8"));
				JsonWrapper bodyJson = new JsonWrapper(bodyStr);
				// A reply is stored only when data.status.code is 0 and data.result is non-empty;
				// for example, code 0 with an empty result is not cached.
				int code = bodyJson.getInt("data.status.code");
				if (code == 0){
					String result = bodyJson.getString("data.result");
					if (!TextUtils.isEmpty(result)) {
						writeCache(bodyStr, RequestBuilder.cacheKey(cacheKey));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 缓存内容
	 */
	public static void writeCache(String cache, String cacheKey) {
		// Writes the string's default-charset bytes to <root>/<cacheKey>.json, replacing any
		// earlier file; write errors are swallowed.
		String rootPath = CommonUtils.getExternalStoragePath() + PathConfig.pageCacheDir + File.separator + AppConfig.environment + File.separator + AppConfig.channel;
		File root = new File(rootPath);
		if (!root.exists()) {
			root.mkdirs();
		}
		String path = rootPath + "/" + cacheKey + ".json";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			byte[] buffer = cache.getBytes();
			fos.write(buffer);
			fos.close();
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取缓存
	 * @param cacheKey 缓存key
	 */
	public static String readCache(String cacheKey) {
		// Reads the whole file in 10 KB chunks and decodes it with the default charset; a missing
		// or unreadable file returns null.
		String rootPath = CommonUtils.getExternalStoragePath() + PathConfig.pageCacheDir + File.separator + AppConfig.environment + File.separator + AppConfig.channel;
		File root = new File(rootPath);
		if (!root.exists()) {
			root.mkdirs();
		}
		String path = rootPath + "/" + cacheKey + ".json";
		String cache = null;
		FileInputStream fis = null;
		try {
			byte[] buffer = new byte[1024 * 10];
			fis = new FileInputStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len;
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] data = baos.toByteArray();
			cache = new String(data);
			baos.close();
			fis.close();
		} catch (Exception e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return cache;
	}
}
