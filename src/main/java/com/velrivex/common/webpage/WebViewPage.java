/*
 * A RelativeLayout that builds an in-app browser entirely in code. It contains a top bar (back,
 * close, more, title), a no-network placeholder, a status-tips overlay, and a WebView with
 * JavaScript, storage, caching and an extended user agent. A JsBridge, exposed to page script as
 * "callApp", and a ChromeClient send page events back through handler objects built with this
 * page. Network availability is checked once at construction; if it is down, networkOk turns false
 * and loads are skipped, and nothing here sets it back. Custom URLs are split by parseUrl into an
 * action and key=value params, which handleShareAction and handleOpenApp consume.
 */
package com.velrivex.common.webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.network.AppConfig;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.ctrls.StatusTips;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.DebugLog;
import com.garnefen.circle.PathConfig;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewPage extends RelativeLayout {
    private WebView webView;
    private JsBridge bridge;
    private RelativeLayout topBar;
    ImageView backButton;
    View closeButton;
    ImageButton moreButton;
    TextView titleView;
    /**
     * Set by ChromeClient.openFileChooser, then delivered once and cleared in
     * handleFileChooserResult, so only one upload can be pending.
     */
    public ValueCallback<Uri> uploadCallback;
    StatusTips statusTips;
    /**
     * Paired with progressHidden. A new dialog is created only while progressHidden is true, and
     * dismissProgress sets it back to true.
     */
    public ProgressDialog progressDialog;
    private LinearLayout noNetLayout;
    private ImageView noNetIcon;
    private TextView noNetText;
    String homeUrl;
    String title;
    /**
     * Holds the last URL starting with "http" passed to loadUrl; javascript: calls never replace
     * it.
     */
    String pageUrl;
    /**
     * Decides in destroy whether the bridge is reset and webView is nulled.
     */
    private boolean popupPage = false;
    boolean progressHidden = true;
    private String tempImagePath = CommonUtils.getExternalStoragePath() + PathConfig.cacheDir + "/webtemp.img";
    Bitmap icon;
    /**
     * Cleared in initViews when offline. It gates loadUrl, loadUrlWithTitle and title updates.
     */
    private boolean networkOk = true;
    boolean pendingLoad = false;
    /**
     * Field initializers run before the constructor calls initViews, so this listener already
     * exists when the back and close buttons are wired.
     */
    private OnClickListener clickListener = new TopBarClickListener(this);
    HashMap<String, String> paramMap = new HashMap<String, String>();
    HashMap<String, JSONObject> jsonParams = new HashMap<String, JSONObject>();
    private JsBridge.CallHandler bridgeCallback = new AlarmCallHandler(this);

    public void setPopupPage(boolean v) {
        this.popupPage = v;
    }

    public WebViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public WebViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WebViewPage(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * In popup mode webView becomes null, so the null checks in loadUrl and handleBackPressed skip
     * it from then on.
     */
    public void destroy() {
        if (this.icon != null) {
            this.icon.recycle();
            this.icon = null;
        }
        if (this.webView != null && this.popupPage) {
            bridge.reset();
            this.webView.destroy();
            this.webView = null;
        } else if (this.webView != null) {
            this.webView.destroy();
        }
        CommonUtils.hideSoftKeyboard(this.getContext());
    }

    private void applyTheme() {
        CommonUtils.applyDefaultFilter(this.getContext(), backButton);
        // When hasBaseWidth() is true, the value of getBaseWidth() is used as the top bar's
        // background colour, and the back button takes the theme filter on top of the default one.
        if (CommonUtils.hasBaseWidth()) {
            this.topBar.setBackgroundColor(CommonUtils.getBaseWidth());
            titleView.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(getContext(), backButton);
        }
    }

    final void showTips() {
        statusTips.showLoading();
    }

    protected void handleShareAction(String url) {
        ParsedUrl parsed = parseUrl(url);
        if (parsed != null) {
            if (parsed.action != null && parsed.action.equals("action_share")) {
                ArrayList<String> paramList = new ArrayList<String>();
                if (parsed.params != null) for (int i = 0; i < parsed.params.length; i++) {
                    paramList.add(parsed.params[i]);
                }
                if (paramList.size() > 0) {
                    String sharePlatform = "";
                    String shareTxt = "";
                    String shareLink = "";
                    String shareImg = "";
                    String weixinUser = "";
                    // tjId stays null when absent, while every other field defaults to "".
                    String tjId = null;
                    for (int i = 0; i < paramList.size(); i++) {
                        String[] str = paramList.get(i).split("=");
                        // Only exact key=value pairs count. "sharetxt=" splits to one element and
                        // "sharelink=a=b" to three, so both are ignored.
                        if (str.length == 2) {
                            if (str[0].equals("shareplatform")) {
                                sharePlatform = str[1];
                            } else if (str[0].equals("sharetxt")) {
                                shareTxt = str[1];
                            } else if (str[0].equals("sharelink")) {
                                shareLink = str[1];
                            } else if (str[0].equals("shareimg")) {
                                shareImg = str[1];
                            } else if (str[0].equals("weixinuser")) {
                                weixinUser = str[1];
                            } else if (str[0].equals("tj_id")) {
                                tjId = str[1];
                            }
                        }
                    }
                    if (sharePlatform.equals("weixin") && weixinUser.equals("1")) {
                        sharePlatform = "weixinuser";
                    }
                    showShareDialog(sharePlatform, shareTxt, shareImg, shareLink, tjId);
                }

            }
        }
    }

    public void loadUrl(String url) {
        DebugLog.print("loadUrl:" + url);
        // pageUrl is recorded even when offline; "https" URLs match as well.
        if (url != null && url.startsWith("http")) {
            pageUrl = url;
        }
        if (webView != null && networkOk) {
            webView.loadUrl(url);
        }
    }

    public void loadUrlWithTitle(String url, String title) {
        DebugLog.print("loadUrl:" + url);
        // The given title is shown only when the load is skipped; otherwise onReceivedTitle
        // supplies the title.
        if (webView != null && networkOk) {
            webView.loadUrl(url);
        } else {
            titleView.setText(title);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initViews(Context context) {
        RelativeLayout.LayoutParams params;
        // root fills this view and stacks the top bar, the no-network placeholder and the WebView
        // vertically. statusTips is added to this view afterwards, so it draws centred above root.
        LinearLayout root = new LinearLayout(context);
        {
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(root, params);
        }

        {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height));
            params.addRule(ALIGN_PARENT_TOP);
            topBar = new RelativeLayout(context);
            topBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
            root.addView(topBar, params);
            // Hidden only until setTopBarMode, called later in this method, makes it visible.
            topBar.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params2;
            {
                params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params2.addRule(RelativeLayout.CENTER_VERTICAL);
                backButton = new ImageView(getContext());
                backButton.setImageResource(R.drawable.framework_back_normal);
                CommonUtils.applyDefaultFilter(context, backButton);
                backButton.setOnClickListener(clickListener);
                topBar.addView(backButton, params2);
            }
            {
                params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.addRule(ALIGN_PARENT_RIGHT);
                params2.addRule(CENTER_VERTICAL);
                // This first close button is replaced by setTopBarMode.
                closeButton = new ImageButton(getContext());
                ((ImageButton) closeButton).setButtonImage(R.drawable.framework_close_normal, R.drawable.framework_close_hover);
                closeButton.setOnClickListener(clickListener);
                topBar.addView(closeButton, params2);
            }
            {
                // Title width is scaleWidth(500) here; mode 2 narrows it to scaleWidth(300).
                params2 = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(500), ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleView = new TextView(context);
                titleView.setSingleLine();
                titleView.setTextColor(getResources().getColor(R.color.topbar_title_color));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleView.setText("");
                titleView.setGravity(Gravity.CENTER);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                topBar.addView(titleView, params2);
            }
        }
        // no net state
        {
            noNetLayout = new LinearLayout(context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            noNetLayout.setOrientation(LinearLayout.VERTICAL);
            noNetLayout.setGravity(Gravity.CENTER);
            noNetLayout.setBackgroundColor(0xfff0f0f0);
            root.addView(noNetLayout, params);
            noNetLayout.setVisibility(View.GONE);

            noNetIcon = new ImageView(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            noNetIcon.setImageResource(R.drawable.web_nonet_icon);
            noNetLayout.addView(noNetIcon, params2);

            noNetText = new TextView(context);
            params2 = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(230), LinearLayout.LayoutParams.WRAP_CONTENT);
            noNetText.setTextColor(0xff000000);
            noNetText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            noNetText.setText("当前网络不可用请检查网络连接");
            noNetText.setLineSpacing(CommonUtils.scaleBaseWidth(20), 1);
            noNetLayout.addView(noNetText, params2);
        }
        {
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            statusTips = new StatusTips(context);
            addView(statusTips, params);
            statusTips.setVisibility(View.GONE);
        }
        {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webView = new WebView(context);
            root.addView(webView, params);
            // Cache and database directories are private app directories. The cache cap is 20 *
            // 1024 * 1024 = 20,971,520 bytes.
            String appCachePath = context.getDir("webcache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            // 启用应用缓存
            webView.getSettings().setAppCacheEnabled(true);
            // 设置WebView支持JavaScript脚本
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            // 设置缓存管理
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            String databasePath = context.getDir("webdatabase", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(databasePath);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setSavePassword(true);
            //适应屏幕
            webView.getSettings().setUseWideViewPort(true);
            // The user agent is read back before each append, so the result is the default agent +
            // " circle/<versionName>", followed by " zaldeZo/<apiVersion>" when circleType is 3.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " circle/" + CommonUtils.getAppVersionName(context));
            // circleType 为 3 时在 UA 中追加 zaldeZo 标识
            if (CircleConfig.circleType == 3) {
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " zaldeZo/" + AppConfig.apiVersion);
            }
            webView.requestFocus();
            // The bridge is fully wired (call handler, initial evaluateScript, page and action
            // listeners) before being exposed as "callApp", the name page script must use.
            bridge = new JsBridge(context, webView);
            bridge.setCallHandler(bridgeCallback);
            bridge.evaluateScript("", new ShenceResultCallback(this));
            bridge.setPageListener(new PageEventHandler(this));
            bridge.setActionListener(new ActionCallback(this));
            webView.addJavascriptInterface(bridge, "callApp");
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new ChromeClient());
            // 设置下载监听器
            webView.setDownloadListener(new CircleSyncTask(this));
            // Runs before the network check, so the top bar is already built when the offline
            // title is set.
            setTopBarMode(2);
            // 这里先进行一次全局判断网络是否不可用，如果网络不可用则不加载页面
            if (!CommonUtils.isNetworkAvailable(getContext())) {
                // Offline: the WebView is hidden and the placeholder shown, and a false networkOk
                // also stops onReceivedTitle from overwriting the error title.
                networkOk = false;
                webView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                titleView.setText("网络错误");
            }
        }
        // Runs last because it needs topBar, titleView and backButton to exist.
        applyTheme();
    }

    /**
     * Builds a javascript: URL that calls the page's _AppCallJSFunc with the name and an object
     * literal. For example, {n=3, s="it's"} gives
     * "javascript:_AppCallJSFunc('f',{n:3,s:'it\'s'});". Entries follow the map's iteration order.
     * Keys go in unquoted and funcName is not escaped, so both must be valid inside that literal.
     */
    public void callJsFunction(String funcName, Map<String, Object> params) {
        String strPars = "";
        if (params != null) {
            for (Map.Entry<String, Object> item : params.entrySet()) {
                if (strPars.length() > 0) {
                    strPars += ",";
                }
                Object value = item.getValue();
                // Non-string values use string concatenation: numbers appear as is and null
                // becomes null.
                String strValue = item.getValue() + "";
                if (value instanceof String) {
                    // 转义后作为 JS 字符串字面量传入
                    strValue = "'" + strValue.replace("\\", "\\\\").replace("'", "\\'") + "'";
                }

                strPars += item.getKey() + ":" + strValue;
            }
        }
        String url;
        if (strPars.length() > 0) {
            url = "javascript:_AppCallJSFunc('" + funcName + "',{" + strPars + "});";
        } else {
            url = "javascript:_AppCallJSFunc('" + funcName + "');";
        }
        DebugLog.print("callJs:" + url);
        webView.loadUrl(url);
    }

    final void handleOpenApp(String url) {
        ParsedUrl parsed = parseUrl(url);
        if (parsed == null) return;
        if (parsed.action != null) {
            if ("openapp".equals(parsed.action) && parsed.params != null && parsed.params.length > 0) {
                String appUrl = "";
                String pkgName = "";
                for (int i = 0; i < parsed.params.length; i++) {
                    String[] str = parsed.params[i].split("=");
                    if (str.length == 2) {
                        if ("pkgname".equals(str[0])) {
                            pkgName = str[1];
                        } else if ("appurl".equals(str[0])) {
                            appUrl = str[1];
                        }
                    }
                }
                try {
                    // If decoding fails, the raw pkgname is kept; appurl is left encoded because
                    // openExternal decodes it.
                    pkgName = URLDecoder.decode(pkgName, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = ((Activity) getContext()).getPackageManager().getLaunchIntentForPackage(pkgName);
                // An installed package is launched directly; otherwise appurl is opened with
                // ACTION_VIEW.
                if (intent != null) {
                    ((Activity) getContext()).startActivity(intent);
                } else {
                    openExternal(getContext(), appUrl);
                }
            }
        }
    }

    private void showShareDialog(String platform, String text, String image, String link, String tjId) {
        if (text != null) {
            text = URLDecoder.decode(text);
        }
        // These decode calls use the platform default charset, unlike the UTF-8 decoding in
        // handleOpenApp.
        image = URLDecoder.decode(image);
        link = URLDecoder.decode(link);
        // Only a non-empty image opens the progress dialog, and progressHidden prevents a second
        // one from stacking.
        if (image != null && image.length() > 0) {
            if (this.progressHidden) {
                this.progressDialog = new ProgressDialog(getContext());
                this.progressDialog.setMessage("加载分享界面...");
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
                this.progressHidden = false;
            }
        }
    }

    /**
     * Mode 2 sets up a hidden text close button plus a hidden more button; any other value puts a
     * share icon at the right. The existing close and more buttons are removed first, since the
     * closeButton field is replaced on every call. If removal throws, both fields are cleared and
     * the Activity is finished.
     */
    public void setTopBarMode(int mode) {
        RelativeLayout.LayoutParams params;
        topBar.setVisibility(View.VISIBLE);
        if (mode == 2) {
            try {
                topBar.removeView(closeButton);
                if (this.moreButton != null) {
                    topBar.removeView(this.moreButton);
                    this.moreButton = null;
                }
            } catch (Exception e) {
                this.moreButton = null;
                this.closeButton = null;
                ((Activity) getContext()).finish();
            }
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).width = CommonUtils.scaleWidth(300);
            // The text button gets a fixed width of scaleWidth(100) and the full bar height.
            params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(100), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RIGHT_OF, 1);
            params.addRule(CENTER_VERTICAL);
            TextView textView = new TextView(this.getContext());
            textView.setText("关闭");
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(View.GONE);
            textView.setTextColor(0xff333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            this.topBar.addView(textView, params);
            textView.setOnClickListener(clickListener);
            this.closeButton = textView;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(CENTER_VERTICAL);
            moreButton = new ImageButton(getContext());
            this.moreButton.setVisibility(View.GONE);
            this.moreButton.setButtonImage(R.drawable.webview_morebtn_normal, R.drawable.webview_morebtn_press);
            this.moreButton.setOnClickListener(clickListener);
            topBar.addView(moreButton, params);
        } else {
            try {
                topBar.removeView(closeButton);
                if (this.moreButton != null) {
                    topBar.removeView(this.moreButton);
                    this.moreButton = null;
                }
            } catch (Exception e) {
                this.closeButton = null;
                this.moreButton = null;
                ((Activity) getContext()).finish();
            }

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButton = new ImageView(getContext());
            ((ImageView) closeButton).setImageResource(R.drawable.activity_share_icon_selector);
            // In this mode the right-hand icon opens sharing instead of closing, and it is themed
            // the same way as the back button.
            closeButton.setOnClickListener(new ShareClickListener(this));
            CommonUtils.applyDefaultFilter(this.getContext(), (ImageView) closeButton);
            if (CommonUtils.hasBaseWidth()) {
                CommonUtils.applyThemeFilter(this.getContext(), (ImageView) closeButton);
            }
            topBar.addView(closeButton, params);
        }
    }

    public boolean handleBackPressed() {
        // Returns true when the back press was consumed by WebView history; false tells the caller
        // to handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            hasHistory = false;
            return false;
        }
    }

    private boolean hasHistory = false;

    /**
     * An inner class, so it reads and writes the page's titleView, title, networkOk and
     * uploadCallback directly.
     */
    class ChromeClient extends WebChromeClient {

        private ChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means the app shows the dialog. The page script waits until the
            // JsResult is confirmed or cancelled, so both the button path and the cancel path
            // receive it.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setTitle("提示");
            dialog.setMessage(message);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ensure),
                    new JsDialogOkListener(this, result));
            dialog.setOnCancelListener(new JsDialogCancelListener(this, result));
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            DebugLog.print("onJsBeforeUnload:" + message);
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            DebugLog.print("onJsConfirm:" + message);
            // Three paths (OK, Cancel, dismiss) each receive the JsResult, so the page always gets
            // an answer.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setTitle("提示");
            dialog.setMessage(message);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ensure), new JsDialogOkListenerAlt(this, result));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), new JsDialogNegativeListener(this, result));
            dialog.setOnCancelListener(new JsDialogCancelListenerAlt(this, result));
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            DebugLog.print("onJsPrompt:" + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsTimeout() {
            DebugLog.print("onJsTimeout");
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String newTitle) {
            // Skipped when offline, so the error title stays.
            if (titleView != null && networkOk) {
                titleView.setText(newTitle);
                title = newTitle;
            }
            super.onReceivedTitle(view, newTitle);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            DebugLog.print("openFileChooser");
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            DebugLog.print("openFileChooser:" + acceptType);
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            DebugLog.print("openFileChooser:" + acceptType);
            uploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

        }

    }

    public boolean handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            // Returns false when no upload is pending, for example a second result for the same
            // request.
            if (uploadCallback == null) return false;
            // A cancelled or empty pick still delivers null, so the page's upload request
            // completes instead of staying open.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
            return true;
        }
        return false;
    }

    public void openExternal(Context context, String url) {
        try {
            String strUri = URLDecoder.decode(url, "UTF-8");
            Uri uri = Uri.parse(strUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ((Activity) context).startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Both fields may be null; parseUrl leaves them unset when the URL lacks the matching parts.
     */
    public static class ParsedUrl {
        public String action;
        public String[] params;
    }

    public static ParsedUrl parseUrl(String url) {
        ParsedUrl parsed = null;
        if (url != null) {
            String action = null;
            String[] params = null;
            int start = url.indexOf("://");
            if (start > -1) {
                start += 3;
                int end = url.indexOf("/?", start);
                if (end > -1) {
                    action = url.substring(start, end);
                    // start now points at the "?" itself, so the query search below finds it at
                    // once.
                    start = end + 1;
                } else {
                    action = url.substring(0, start - 3);
                }
            }
            // When no "://" was found, start is -1, and indexOf treats a negative start as 0, so
            // the whole string is searched.
            int query = url.indexOf("?", start);
            if (query > -1) {
                start = query + 1;
            }
            // A trailing "?", or no "?" in a URL without "://", leaves params null.
            if (start > -1 && start < url.length()) {
                String tmp = url.substring(start);
                if (tmp != null) {
                    params = tmp.split("&");
                }
            }

            parsed = new ParsedUrl();
            parsed.action = action;
            parsed.params = params;
        }
        return parsed;
    }

    public void dismissProgress() {
        // Safe to call repeatedly; the flag makes a second call do nothing.
        if (this.progressDialog != null && !this.progressHidden) {
            this.progressDialog.dismiss();
            this.progressHidden = true;
        }
    }
}
