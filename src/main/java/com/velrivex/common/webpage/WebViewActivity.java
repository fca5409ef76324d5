/*
 * Activity whose content is a single WebViewPage. It loads the URL from the "request" extra, with
 * an optional title, and forwards back presses, file-chooser results, pause and destroy to that
 * page.
 */
package com.velrivex.common.webpage;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebViewPage page;

    @Override
    public Object getLayout() {
        // page stays null until this runs, and every other override here dereferences it.
        page = new WebViewPage(this);
        return page;
    }

    // 读取传入的地址（及可选标题）并加载到 WebView
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        String url = intent.getStringExtra("request");
        // loadUrlWithTitle shows the title only when the load is skipped, and unlike loadUrl it
        // does not record pageUrl.
        if (intent.hasExtra("TITLE_KEY")) {
            String title = intent.getStringExtra("TITLE_KEY");
            page.loadUrlWithTitle(url, title);
        } else {
            page.loadUrl(url);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page itself checks for request code 1, so results from other requests pass through
        // without effect.
        page.handleFileChooserResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through WebView history; the activity closes only when no history is
        // left.
        if (!page.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        page.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any share progress dialog so it is not left showing while the activity is
        // paused.
        page.dismissProgress();
    }
}
