/*
 * Ignores its flag and always tries to open the WeChat app. It creates the page's WeiXinBlog
 * helper on first use and shows a long toast from a fixed string resource when WeChat is not
 * installed.
 */
package cn.garmevio.lightApp06;

class VideoShareBlogHandler implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareBlogHandler(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (this.holder.page.weChatShare == null) {
            this.holder.page.weChatShare = new cn.garmevio.blogcore.WeiXinBlog(this.holder.page.getContext());
        }

        if (this.holder.page.weChatShare.isInstalled()) {
            this.holder.page.weChatShare.openWeChatApp();
        } else {
            android.widget.Toast.makeText(this.holder.page.getContext(), this.holder.page.getContext().getResources().getString(2131822147), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
