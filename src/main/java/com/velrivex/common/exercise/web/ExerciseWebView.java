/*
 * Builds, in code, a full-size overlay: a translucent black mask behind a VerticalScrollLayout
 * that holds a JavaScript-enabled WebView, a close button, a join button and a bottom status bar.
 * setWebPageData feeds it one DetailBean: it registers a JsBridge whose callbacks post image and
 * link handling to the shared handler, loads the assembled HTML, and chooses between the join
 * button and the status text. The listener classes in this package read and write its
 * package-private fields (touchEnabled, maskView, scrollLayout, the buttons and the listeners) to
 * fade the mask, gate dragging and detach the view. Fullscreen video goes through
 * FullscreenChromeClient into enterFullscreen and exitFullscreen, and release tears the WebView
 * down.
 */
package com.velrivex.common.exercise.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.exercise.ExerciseDetail;
import com.velrivex.common.network.AppConfig;
import com.velrivex.ctrls.CustomWebview;
import com.velrivex.ctrls.VerticalScrollLayout;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.lang.reflect.Field;

/**
 * All three constructors call init, so every way of creating the view builds the full child
 * hierarchy at once; no XML layout is used.
 */
public class ExerciseWebView extends RelativeLayout {

    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Created on the constructing thread, so runnables posted from JavaScript callbacks run on
     * that thread's looper; release clears its queue.
     */
    Handler handler = new Handler();

    //蒙版交互开关, 上滑出现状态图就不允许交互
    boolean touchEnabled = true;
    /**
     * Peak alpha of the mask; ScrollAlphaListener scales it down as the scroll layout moves.
     */
    float maskAlpha = 0.3f;

    ImageView maskView;
    //webView容器  可滑动
    VerticalScrollLayout scrollLayout;
    private CustomWebview webView;
    ImageView closeButton;
    RelativeLayout joinButtonContainer;
    private ImageView cameraIcon;
    private TextView joinButtonText;

    private RelativeLayout statusContainer;//页面底部的提示状态（活动结束等。。。）
    private TextView statusText;

    /**
     * Kept for the listeners in this package, which need a Context for tracking, login checks and
     * link routing.
     */
    Context context;
    private View customView;
    private FrameLayout fullscreenHolder;
    private WebChromeClient.CustomViewCallback customViewCallback;

    OnJoinClickListener joinClickListener;

    public interface OnJoinClickListener {
        void onJoin();
    }

    public void setOnClickActivityJoinBtn(OnJoinClickListener listener) {
        joinClickListener = listener;
    }

    OnCloseListener closeListener;

    public interface OnCloseListener {
        void onClose();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Order matters: buildLayout creates every child before bindListeners attaches to scrollLayout
     * and webView, and appendUserAgent reads webView settings. Either would throw
     * NullPointerException if moved before buildLayout.
     */
    private void init(Context context) {
        this.context = context;
        buildLayout(context);
        bindListeners(context);
        scrollLayout.snapToTop();
        appendUserAgent();
    }

    private void appendUserAgent(){
        // The identifier and API version are appended to the existing user agent, separated by a
        // space, only when circleType is 3; other types keep the default string.
        if(CircleConfig.circleType == 3){
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+" "+
                    "zaldeZo/"+ AppConfig.apiVersion);
        }
    }

    /**
     * A null bean only hides the join button and loads nothing. Otherwise the bridge is registered
     * before the page loads, so page scripts can reach it as clickOnAndroid.
     */
    public void setWebPageData(ExerciseDetail.DetailBean detailBean) {
        if (detailBean == null) {
            joinButtonContainer.setVisibility(GONE);
        } else {
            JsBridge bridge = new JsBridge();
            bridge.setCallback(new JsCallbackHandler(ExerciseWebView.this,detailBean));
            webView.addJavascriptInterface(bridge, "clickOnAndroid");

            // Content and CSS must both be non-empty. The title HTML is prefixed to the content
            // before CommonUtils wraps it, with the JS, into one page.
            if (!TextUtils.isEmpty(detailBean.getContent()) && !TextUtils.isEmpty(detailBean.getCss())) {
                String htmlString = CommonUtils.buildHtmlPage(detailBean.getTitle_content() + detailBean.getContent(), detailBean.getCss(), detailBean.getJs());
                if (!TextUtils.isEmpty(htmlString)) {
                    // The asset base URL lets the page refer to files bundled under android_asset
                    // by relative path.
                    webView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "utf-8", "");
                }
            }

            if (!TextUtils.isEmpty(detailBean.getButton_text())) {
                joinButtonText.setText(detailBean.getButton_text());
            }

            // The join button shows only when attend_button is 1 and status_code is 1. With
            // attend_button 0 and any other status code, the status text replaces it, but only if
            // that text is non-empty. Other combinations, such as attend_button 1 with status_code
            // 2, leave visibility as it was.
            if (detailBean.getAttend_button() == 1 && detailBean.getStatus() != null && detailBean.getStatus().getStatus_code() == 1) {
                statusContainer.setVisibility(GONE);
                joinButtonContainer.setVisibility(VISIBLE);
            } else if (detailBean.getAttend_button() == 0 && detailBean.getStatus() != null && detailBean.getStatus().getStatus_code() != 1) {
                joinButtonContainer.setVisibility(GONE);
                if (!TextUtils.isEmpty(detailBean.getStatus().getStatus_text())) {
                    statusText.setText(detailBean.getStatus().getStatus_text());
                    statusContainer.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Children are added in drawing order: first the mask, so it sits under the scroll layout;
     * then, inside the scroll layout, the WebView, close button, join button and status bar, each
     * later one drawn above the earlier ones.
     */
    private void buildLayout(Context context) {
        setBackgroundColor(Color.TRANSPARENT);//透明背景

        LayoutParams maskParams = new LayoutParams(matchParent, matchParent);
        maskView = new ImageView(context);
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setAlpha(maskAlpha);
        addView(maskView, maskParams);


        LayoutParams scrollParams = new LayoutParams(matchParent, matchParent);
        scrollLayout = new VerticalScrollLayout(context);
        scrollLayout.setDragable(true);
        scrollLayout.setHasFling(false);
        // Called before any layout pass, when getHeight returns 0, so the starting position passed
        // is 0.
        scrollLayout.setYPosition(-scrollLayout.getHeight());
        scrollLayout.setAnimationParam(300, 0.1f, 2);

        addView(scrollLayout, scrollParams);

        LayoutParams webParams = new LayoutParams(matchParent, matchParent);
        webView = new CustomWebview(context);
        scrollLayout.addView(webView, webParams);
        webView.getSettings().setLoadsImagesAutomatically(true);
        //处理webview的下载
        webView.setDownloadListener(new DownloadHandler());

        WebChromeClient client = new WebChromeClient();
        WebSettings webSettings = webView.getSettings();

        /**
         * adjust text size
         */
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // For the one brand matched here (compared in upper case after trimming), no chrome client
        // is set, so fullscreen video is not handled on those devices. Elsewhere the plain client
        // is replaced at once by FullscreenChromeClient, which is the one that stays.
        if (!Build.BRAND.toUpperCase().trim().equals("LEECO")) {
            webView.setWebChromeClient(client);
            webView.setWebChromeClient(new FullscreenChromeClient(this, context));
        }

        //防止客户端弹窗
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));
        //关闭按钮
        LayoutParams closeParams = new LayoutParams(wrapContent, wrapContent);

        closeParams.rightMargin = CommonUtils.scaleWidth(28);
        closeParams.topMargin = CommonUtils.scaleWidth(28);

        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeButton = new ImageView(context);
        closeButton.setBackgroundResource(R.drawable.arrow_close_icon_selector);
        // Both buttons share one ButtonClickListener, which tells them apart by identity.
        closeButton.setOnClickListener(clickListener);

        scrollLayout.addView(closeButton, closeParams);

        //添加立即参与按钮容器
        joinButtonContainer = new RelativeLayout(context);

        LayoutParams joinParams = new LayoutParams(CommonUtils.scaleWidth(280), wrapContent);

        joinParams.addRule(ALIGN_PARENT_BOTTOM);
        joinParams.addRule(CENTER_HORIZONTAL);

        joinParams.bottomMargin = CommonUtils.scaleWidth(40);

        joinButtonContainer.setOnClickListener(clickListener);

        joinButtonContainer.setClickable(true);
        // Hidden until setWebPageData decides the join button may show.
        joinButtonContainer.setVisibility(GONE);

        scrollLayout.addView(joinButtonContainer, joinParams);

        //参与按钮背景色
        LayoutParams imageParams = new LayoutParams(wrapContent, wrapContent);
        imageParams.addRule(CENTER_IN_PARENT);
        ImageView background = new ImageView(context);
        background.setImageResource(R.drawable.circle_activity_join_selector);
        CommonUtils.applyDefaultFilter(context, background);
        joinButtonContainer.addView(background, imageParams);

        LayoutParams contentParams = new LayoutParams(wrapContent, wrapContent);
        contentParams.addRule(CENTER_IN_PARENT);
        LinearLayout joinLayout = new LinearLayout(context);
        joinLayout.setOrientation(LinearLayout.HORIZONTAL);
        joinButtonContainer.addView(joinLayout, contentParams);

        LinearLayout.LayoutParams cameraParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        cameraParams.gravity = Gravity.CENTER_VERTICAL;
        cameraIcon = new ImageView(context);
        cameraIcon.setBackgroundResource(R.drawable.circle_activity_camera_selector);
        joinLayout.addView(cameraIcon, cameraParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = CommonUtils.scaleWidth(10);

        joinButtonText = new TextView(context);
        joinButtonText.setText(context.getString(R.string.activity_immediately_join));
        joinButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        joinButtonText.setTextColor(0xffffffff);

        joinLayout.addView(joinButtonText, textParams);

        /**
         * 活动详情底部状态
         */
        statusContainer = new RelativeLayout(context);
        LayoutParams containerParams = new LayoutParams(matchParent, CommonUtils.scaleBaseWidth(100));
        containerParams.addRule(ALIGN_PARENT_BOTTOM);

        statusContainer.setBackgroundColor(0xfff5f5f5);
        statusContainer.setAlpha(0.96f);
        statusContainer.setVisibility(GONE);
        // Clickable, so taps on the status bar are consumed instead of reaching the WebView
        // underneath.
        statusContainer.setClickable(true);

        scrollLayout.addView(statusContainer, containerParams);

        statusText = new TextView(context);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        statusText.setTextColor(0xff5a5a5a);
        LayoutParams statusParams = new LayoutParams(wrapContent, wrapContent);
        statusParams.addRule(CENTER_IN_PARENT);
        statusContainer.addView(statusText, statusParams);
    }

    //处理 WebChromeClient 全屏播放视频
    final void exitFullscreen() {
        // There is nothing to undo when no video is fullscreen; this also keeps customViewCallback
        // from being used while it is null.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        // getContext must be an Activity, and the decor view is cast to FrameLayout.
        FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        decor.removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    //处理 WebChromeClient 全屏播放视频
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: passing 0 clears it and
        // shows the status bar, while passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) getContext()).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Wires three interactions. Scrolls of the outer layout fade the mask and gate touches. Page
     * scrolls of the WebView allow outer dragging only at the top. Touches on the WebView are
     * swallowed while touchEnabled is false.
     */
    void bindListeners(Context context) {
        scrollLayout.setOnScrollListener(new ScrollAlphaListener(this));
        webView.setCustomOnScrollListener(new WebScrollListener(this));
        webView.setOnTouchListener(new ScrollTouchListener(this));

    }



    /**
     * Java runs field initializers after super() returns but before the constructor body calls
     * init, so this is already set when buildLayout attaches it.
     */
    private OnClickListener clickListener = new ButtonClickListener(this);

    public ExerciseWebView(Context context) {
        super(context);
        init(context);
    }

    public ExerciseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExerciseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        return result;
    }


    //处理WebChromeClient的全屏播放
    final void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused by telling its callback,
        // right away, that it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        // The holder is black and swallows touches, so the views under it in the decor receive
        // none while the video plays.
        fullscreenHolder = new FullscreenHolder(getContext());
        fullscreenHolder.addView(view, FULL_SCREEN_PARAMS);
        // The same static params object is used for both adds; it only asks for match_parent in
        // both directions.
        decor.addView(fullscreenHolder, FULL_SCREEN_PARAMS);
        customView = view;

        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);


    /**
     * 处理web下载
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download is not fetched here; the URL is handed to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }


    /**
     * 全屏视频的黑色容器，拦截所有触摸
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 通过反射把BrowserFrame的sConfigCallback静态字段置为null
     */
    public void clearWebViewConfigCallback() {
        // Below Jelly Bean the field is reached through the declared types of WebView's
        // mWebViewCore and its mBrowserFrame; from Jelly Bean on, the class is loaded by name. The
        // static field is set with a null target. Every lookup failure is caught and ignored, so
        // where the field or class does not exist the method does nothing.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field webviewClassField = WebView.class.getDeclaredField("mWebViewCore");
                Field webviewCoreField = webviewClassField.getType().getDeclaredField("mBrowserFrame");
                Field browserFrameField = webviewCoreField.getType().getDeclaredField("sConfigCallback");
                browserFrameField.setAccessible(true);
                browserFrameField.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }

        } else {
            try {
                Class<?> tempClass = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallbackField = tempClass.getDeclaredField("sConfigCallback");
                if (sConfigCallbackField != null) {
                    sConfigCallbackField.setAccessible(true);
                    sConfigCallbackField.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * Order: the WebView's children are removed and the WebView is destroyed, then the static
     * callback is cleared, and last the handler queue is emptied.
     */
    public void release(){
        webView.removeAllViews();
        webView.destroy();

        clearWebViewConfigCallback();

        // Drops queued image and link runnables, so none run against the destroyed WebView.
        handler.removeCallbacksAndMessages(null);
    }
}
