/*
 * Handles callbacks from WeChat: the SDK's handleIntent routes incoming requests to onReq and
 * responses to onResp, and onCreate additionally reads the launch extras as a login response. The
 * stored auth code in LoginPage.sharedTitle and the error code passed to WxResultDispatcher
 * connect this screen to the login flow. Each handled request or response ends the activity.
 */
package my.zaldeZo.wxapi;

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

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, ShareLabels.getShareSuccessText(this));
        // Parses the intent and calls back onReq or onResp on this activity before the login
        // extras below are checked.
        this.api.handleIntent(getIntent(), this);
        // Extras are also read directly as a login response. Only a response whose state equals
        // WeiXinBlog.mAuthState is taken, so replies to other requests and a null state are
        // skipped.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                SendAuth.Resp resp = new SendAuth.Resp(bundle);
                if (resp.state != null && resp.state.equals(WeiXinBlog.mAuthState)) {
                    if (resp.errCode == 0) {
                        // The auth code is kept only on success (errCode 0), but any matching
                        // errCode is still dispatched.
                        LoginPage.sharedTitle = resp.code;
                    }
                    WxResultDispatcher.dispatchResult(resp.errCode);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onReq read this new intent's extras through getIntent.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            // WeChat asks the app for content: open the camera
            case 3:
                Intent intent = new Intent(this, PocoCamera.class);
                if (getIntent() != null) {
                    Bundle bb = new Bundle();
                    // The original extras are nested under "bundle", and "startBy" is set to "wx",
                    // for PocoCamera to read.
                    bb.putBundle("bundle", getIntent().getExtras());
                    bb.putString("startBy", "wx");
                    intent.putExtras(bb);
                    startActivity(intent);
                }
                // Reached even when no intent is present, so the activity closes without opening
                // the camera.
                finish();
                return;
            // WeChat asks the app to show a message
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
    public void onResp(BaseResp baseResp) {
        // Every response's errCode is forwarded before the activity closes.
        WxResultDispatcher.dispatchResult(baseResp.errCode);
        finish();
    }
}
