/*
 * Wraps a WxResultDispatcher listener so it fires once: it unregisters itself before forwarding
 * the result to the wrapped callback, which may be null.
 */
package cn.garmevio.share;

import my.zaldeZo.wxapi.WxResultDispatcher;

final class SingleUseWxCallback implements WxResultDispatcher.WxResultListener
{
	final WxResultDispatcher.WxResultListener callback;
	
	SingleUseWxCallback(WxResultDispatcher.WxResultListener callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(int i) {
		WxResultDispatcher.removeListener(this);
		if(callback != null) {
			callback.onResult(i);
		}
	}
}
