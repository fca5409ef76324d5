/*
 * WeChat share result listener: result 0 runs deductCreditsIf, and the result then goes to the
 * listener if one is set. Afterwards the callback removes itself from WxResultDispatcher, so it
 * handles one result per registration.
 */
package cn.garmevio.share;

import my.zaldeZo.wxapi.WxResultDispatcher;

class WxShareCallback implements WxResultDispatcher.WxResultListener
{


    final ShareManager helper;

    final ShareManager.ShareCallback listener;

    WxShareCallback(ShareManager helper, ShareManager.ShareCallback listener)
    {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onResult(int result)
    {
        if(result == 0)
        {
            this.helper.deductCreditsIf(this.helper.context, this.helper.closeOnSuccess);
        }
        if(this.listener != null)
        {
            this.listener.onResult(result);
        }
        WxResultDispatcher.removeListener(this);
    }
}
