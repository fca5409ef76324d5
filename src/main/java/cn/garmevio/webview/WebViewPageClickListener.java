/*
 * Click listener for the web page's controls: only the back button acts, exiting the page. Both
 * press callbacks are overridden with empty bodies.
 */
package cn.garmevio.webview;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class WebViewPageClickListener extends ScaleTouchListener
{
    final WebViewPage page;

    WebViewPageClickListener(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if(v == page.backBtn)
        {
            page.exitPage();
        }
    }

    @Override
    public void onPressed(View v)
    {
    }

    @Override
    public void onPressStateChanged(View v)
    {
    }
}
