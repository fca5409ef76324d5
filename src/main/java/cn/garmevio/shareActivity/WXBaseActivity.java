/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the current intent to the SDK, and
 * onResp posts event 10242, forwards the error code to WxResultDispatcher and closes the activity.
 * onCreate also reads the launch extras as an authorization response and reports it only when its
 * state matches WeiXinBlog.mAuthState.
 */
package cn.garmevio.shareActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.framework.EventBus2;
import my.zaldeZo.wxapi.WxResultDispatcher;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXBaseActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口
	public IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId);

		api.handleIntent(getIntent(), this);

		// 授权回调：state 与发起授权时一致才处理
		SendAuth.Resp resp = new SendAuth.Resp(getIntent().getExtras());
		// A null state skips the branch below, as does any state other than the one stored when
		// authorization began.
		String _code = resp.state;

		if(_code != null && _code.equals(WeiXinBlog.mAuthState))
		{
			EventBus2.post(10243, new Object[]{});

			WxResultDispatcher.dispatchResult(resp.errCode);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one that first
		// launched the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		EventBus2.post(10242, new Object[] {});

		WxResultDispatcher.dispatchResult(resp.errCode);
		this.finish();
	}

}
