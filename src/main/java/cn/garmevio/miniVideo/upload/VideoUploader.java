/*
 * Sends one video to the upload service as a multipart form and reports the outcome to an optional
 * callback. All of the work runs inside the constructor, on the calling thread. The reply's JSON
 * decides between onReceive and onError.
 */
package cn.garmevio.miniVideo.upload;

import android.content.Context;

import com.elnenor.admasterlibs.AdMasterApi;
import com.elnenor.admasterlibs.data.UploadInfo;

import core.async.ResultCallback;
import core.async.net.ApiConfig;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads a video with its tag, text and extras (a multipart POST to the upload service's
 * "upload") as soon as it is made, on the caller's thread, and tells the callback the service's
 * answer ({"code": 0, "url": ...}) or the error.
 */
public class VideoUploader {
    public VideoUploader(Context context, UploadInfo info, ApiConfig config, ResultCallback<AdMasterApi.UploadResult> callback) {
        try {
            File file = new File(info.filePath);
            // A null content is sent as an empty string and a null extra as "{}"; the file part is
            // always typed video/mp4 and named after the file.
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("tag", info.tag)
                    .addFormDataPart("content", info.content == null ? "" : info.content)
                    .addFormDataPart("extra", info.extra == null ? "{}" : info.extra)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                    .build();
            // The target is the config's server root with "/upload" appended.
            Request request = new Request.Builder().url(config.serverRoot + "/upload").post(body).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                AdMasterApi.UploadResult result = new AdMasterApi.UploadResult();
                // A reply without a code counts as -1, so it takes the error path.
                result.code = json.optInt("code", -1);
                result.url = json.optString("url", null);
                // Throwing here sends a refused upload to the same catch as network and parsing
                // errors, so the callback gets onError with the code in the message.
                if (result.code != 0) {
                    throw new IllegalStateException("upload refused: " + result.code);
                }
                if (callback != null) callback.onReceive(result);
            }
        } catch (Throwable e) {
            // Because the whole body is caught, an exception thrown from onReceive itself also
            // reaches onError.
            if (callback != null) callback.onError(e);
        }
    }
}
