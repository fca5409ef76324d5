/*
 * Receives WeChat callbacks for this app. onCreate and onNewIntent hand the intent to the WeChat
 * API, which calls back onReq or onResp. onCreate also reads the extras as a login response and,
 * when its state matches WeiXinBlog.mAuthState, forwards the result through WxResultDispatcher.
 * Every path through onReq and onResp finishes the activity.
 */
package com.elnenor.zaldeZo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.login.LoginPage;
import cn.garmevio.share.ShareLabels;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import my.zaldeZo.BaseActivity;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.wxapi.WxResultDispatcher;

public class WXEntryActivity
        extends BaseActivity
        implements IWXAPIEventHandler
{
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The value returned by ShareLabels.getShareSuccessText serves as the app id for the API.
        this.api = WXAPIFactory.createWXAPI(this, ShareLabels.getShareSuccessText(this));
        this.api.handleIntent(getIntent(), this);
        Bundle extras;
        SendAuth.Resp resp;
        if ((getIntent() != null) && ((extras = getIntent().getExtras()) != null))
        {
            // Without extras an empty response is built; its null state skips the login handling
            // below.
            resp = new SendAuth.Resp(extras);
        }
        else
        {
            resp = new SendAuth.Resp();
        }
        // Only handle login responses that carry our own auth state
        if ((resp.state != null) && (resp.state.equals(WeiXinBlog.mAuthState)))
        {
            if (resp.errCode == 0) {
                // On success the authorization code is kept in LoginPage.sharedTitle before the
                // error code is dispatched.
                LoginPage.sharedTitle = resp.code;
            }
            WxResultDispatcher.dispatchResult(resp.errCode);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the intent lets onReq read the extras of this newer launch through getIntent.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        switch (req.getType())
        {
            case 3:
                // Type 3 relaunches PocoCamera with the incoming extras nested under bundle and
                // startBy set to wx; without an intent it only finishes.
                Intent intent = new Intent(this, PocoCamera.class);
                if (getIntent() != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBundle("bundle", getIntent().getExtras());
                    bundle.putString("startBy", "wx");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                finish();
                return;
            case 4:
                Toast.makeText(this, "分享到微信成功", Toast.LENGTH_LONG).show();
                finish();
                return;
            default:
                finish();
                return;
        }
    }

    @Override
    public void onResp(BaseResp resp)
    {
        WxResultDispatcher.dispatchResult(resp.errCode);
        finish();
    }
}
