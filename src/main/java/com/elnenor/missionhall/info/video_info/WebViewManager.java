/*
 * Builds the mission description page in a WebView. jsoup merges the sanitized content HTML into
 * the raw mission_detail template, and the result is loaded with JavaScript enabled and
 * WebAppInterface exposed as "JSInterface". The page script calls back through that interface:
 * obtainUrl stores the video URL and starts ImgLoadAsyncTask, which extracts a frame, shows it in
 * img and caches it in the static mFstFrmBmp that VideoPlayerActivity reads. setFirstFrameImgSize
 * then sizes and reveals the overlay, whose play button launches VideoPlayerActivity with the
 * stored URL. The destroy callback registered with MissionInfoActivity clears the cached bitmap,
 * the context and the WebView.
 */
package com.elnenor.missionhall.info.video_info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.ui.activities.MissionInfoActivity;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;

public class WebViewManager {
    private static final String TAG = "WebViewManager";
    /**
     * Shared across instances and with VideoPlayerActivity; set in onPostExecute and cleared by
     * the onInfoDestory callback.
     */
    public static Bitmap mFstFrmBmp = null;
    /**
     * Set only from JavaScript through obtainUrl; null until the page reports a video.
     */
    private String mUrl;
    private WebView mWebView;
    private String mContent;
    private Context mCtx;
    private float[] offSetFloats;
    private ImageView img;
    private RelativeLayout rlWrapper;
    private ImageView ivPlay;

    public WebViewManager(@NonNull Context context, @NonNull RelativeLayout descPansent, @NonNull String content) {
        mCtx = context;
        this.mContent = content;
        // When the parent is null, every view stays null and setContentToWebView returns early
        // because mWebView is null.
        if (descPansent == null) {
            return;
        }
        mWebView = descPansent.findViewById(R.id.webview_missioninfo);
        img = descPansent.findViewById(R.id.iv);
        rlWrapper = descPansent.findViewById(R.id.rl_wrapper);
        ivPlay = descPansent.findViewById(R.id.iv_play);
        if (null == ivPlay || context == null) {
            return;
        }
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P02_L1_F04");
                try {
                    // Uses the constructor's context parameter rather than mCtx, so the click
                    // still works after onInfoDestory has nulled mCtx.
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra(KeyConstant.video_url_info, mUrl);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //直接在view上加载的视频第一帧(没有视频播放那么方便)使用下面的retrive方法,能获取到视频第一帧
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        // Sets the data source, then calls getFrameAtTime() with no time argument, which lets the
        // retriever pick a representative frame. Any exception is rethrown as a Throwable carrying
        // the original message, and the retriever is released in finally on both paths.
        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap bitmap = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The overload that takes a header map, here an empty one, is used for network
                // URLs on newer platforms.
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    private void setVideoUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Starts from jsoup's relaxed list and adds video and source tags, whose src and poster are
     * limited to http and https, plus style and class on every tag; everything else is stripped by
     * Jsoup.clean.
     */
    private static Safelist contentSafelist() {
        return Safelist.relaxed()
                .addTags("video", "source")
                .addAttributes("video", "src", "poster", "controls", "preload", "width", "height")
                .addAttributes("source", "src", "type")
                .addProtocols("video", "src", "http", "https")
                .addProtocols("video", "poster", "http", "https")
                .addProtocols("source", "src", "http", "https")
                .addAttributes(":all", "style", "class");
    }

    /**
     * Returns without loading when the context, the WebView or the content is missing. The
     * constructor must have found the views before this is called.
     */
    public void setContentToWebView() {
        if (mCtx == null) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(mContent)) {
            return;
        }
        //1.先加载html
        InputStream inputStream = mCtx.getResources().openRawResource(R.raw.mission_detail);
        if (inputStream != null) {
            try {
                // The base URI lets jsoup resolve relative URLs in the template against the raw
                // resource path.
                Document document = Jsoup.parse(inputStream, "UTF-8", "file:///android_res/raw/mission_detail.html");
                // The template must contain this id; otherwise append throws a
                // NullPointerException, which the IOException handler does not catch.
                Element webviewContent = document.body().getElementById("webview_content_wrapper");
                // Only the content is cleaned, so scripts in the template keep working while
                // scripts in the content are removed.
                webviewContent.append(Jsoup.clean(mContent, contentSafelist()));
                WebSettings webSettings = mWebView.getSettings();
                // JavaScript is needed both for the autoplay injection below and for the
                // JSInterface callbacks.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // After each page load, starts the first video element on the page.
                        mWebView.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
                    }
                });
                mWebView.setWebChromeClient(new WebChromeClient());
                // The page script reaches WebAppInterface under this name.
                mWebView.addJavascriptInterface(new WebAppInterface(mCtx), "JSInterface");//添加一个对象, 让JS可以访问该对象的方法
                // Loads the serialized document as a string with no base URL.
                mWebView.loadDataWithBaseURL(null, document.html(), "text/html", "utf-8", null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //2.在webView的生命周期结束之前,置空mWebView里的图片和context对象以防止内存泄漏
        ((MissionInfoActivity) mCtx).setiInfoDestory(new MissionInfoActivity.IInfoDestory() {
            @Override
            public void onInfoDestory() {
                mFstFrmBmp = null;
                mCtx = null;
                mWebView = null;
            }
        });
    }

    public class WebAppInterface {//供页面中的JavaScript调用的接口
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void videoPlay() {
        }

        @JavascriptInterface
        public void obtainUrl(String url, String poster) {
            Logger.e(TAG, "obtainUrl: html = " + poster);
            Logger.e(TAG, "obtainUrl: url = " + url);
            // Both values must be present, although poster is only logged.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(poster)) return;
            setVideoUrl(url);
            // Frame extraction may read over the network, so it runs off the main thread.
            new ImgLoadAsyncTask().execute(url.trim());
        }

        @JavascriptInterface
        public void videoOffSetValues(float[] array) {
            Logger.e(TAG, "videoOffSetValues: video offset = " + Arrays.toString(array));
            offSetFloats = array;
        }

        /**
         * [2] -- fstFrmImgY
         * [3] -- fstFrmImgRealW
         * [4] -- fstFrmImgRealH
         * [5] -- fstFrmImgContainerW
         */
        @JavascriptInterface
        public void setFirstFrameImgSize(final float[] array) {
            //此方法在JavaScrip线程
            Log.e(TAG, "setFirstFrameImgSize: " + Arrays.toString(array));
            // Views may only be touched on the main thread, so the layout work is posted to the
            // main looper.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the resize when the page reports a zero real width or height, or when
                    // the WebView is already cleared.
                    if (mWebView == null || array[3] == 0 || array[4] == 0) return;
                    int containerW = mWebView.getMeasuredWidth();
                    //webview的宽/页面内容器的宽
                    float rateX = containerW / array[5];
                    // Requires rlWrapper to sit inside a RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlWrapper.getLayoutParams();
                    params.width = (int) (array[3] * rateX);
                    params.height = (int) (array[4] * rateX);
                    params.topMargin = (int) (array[2] * rateX);
                    Log.e(TAG, "setFirstFrameImgSize: img = " + params.width + " ; height = " + params.height);
                    rlWrapper.setLayoutParams(params);
                    // The wrapper and the play button stay hidden until the page reports the frame
                    // size.
                    rlWrapper.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Extracts the first frame of the URL in the background; onPostExecute then runs on the main
     * thread to show and cache it.
     */
    private class ImgLoadAsyncTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(params[0])) {
                try {
                    bitmap = retriveVideoFrameFromVideo(params[0]);
                } catch (Throwable e) {
                    // Failures are swallowed and yield null, which onPostExecute ignores, leaving
                    // img unchanged.
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // Cached so VideoPlayerActivity can use it as the cover without decoding again.
                mFstFrmBmp = bitmap;
                // CENTER_CROP fills the wrapper sized in setFirstFrameImgSize, cropping when the
                // aspect ratios differ.
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageBitmap(bitmap);
                Logger.e(TAG, "onPostExecute: img load success");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
