/*
 * Maps the dialog's chosen index to a site action: index 0 calls openCamera and index 1 calls
 * openAlbumFromCamera. Any other value, such as a negative button constant, is ignored.
 */
package cn.garmevio.webview;

import android.content.DialogInterface;

class WebViewPageDialogClickListener implements DialogInterface.OnClickListener
{
    final WebViewPage page;

    WebViewPageDialogClickListener(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
                page.site.openCamera(page.getContext());
                break;
            case 1:
                page.site.openAlbumFromCamera(page.getContext());
                break;
            default:
                break;
        }
    }
}
