/*
 * Activity that runs one social login, chosen by the "type" extra: "sina", "qq" or "wechat". Each
 * branch creates its platform helper and gives it a listener from this package. A missing, empty
 * or unknown type sets RESULT_CANCELED with the request intent and finishes at once. The Sina and
 * QQ helpers receive activity results forwarded from onActivityResult. WeChat answers come through
 * a listener added to WxResultDispatcher, and fetchAccessToken starts the token step on a new
 * thread.
 */
package cn.garmevio.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import android.app.Activity;

import androidx.annotation.Nullable;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import my.zaldeZo.BaseActivity;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

public class BlogLoginActivity extends BaseActivity {

    /**
     * Only the helper for the chosen type is created; the other fields stay null, which is why
     * onActivityResult checks each one.
     */
    WeiboShare sinaLogin;
    TencentShareHelper qqLogin;
    WeiXinBlog wechatLogin;
    Intent requestIntent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.sinaLogin != null) {
            this.sinaLogin.onActivityResult(requestCode, resultCode, data, -1);
        }

        if (this.qqLogin != null) {
            this.qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharePage.init(this);
        this.requestIntent = getIntent();
        String type = getIntent().getExtras().getString("type");
        if (type == null || type.length() <= 0) {
            setResult(Activity.RESULT_CANCELED, this.requestIntent);
            finish();
            return;
        }
        if (type.equals("sina")) {
            loginSina();
        } else if (type.equals("qq")) {
            loginQq();
        } else if (type.equals("wechat")) {
            loginWechat();
        } else {
            setResult(Activity.RESULT_CANCELED, this.requestIntent);
            finish();
        }
    }


    private void loginQq() {
        this.qqLogin = new TencentShareHelper(this);
        this.qqLogin.login(null, new QqLoginListener(this));
    }


    private void loginSina() {
        this.sinaLogin = new WeiboShare(this);
        this.sinaLogin.authorize(new BlogAuthListener(this));
    }


    private void loginWechat() {
        this.wechatLogin = new WeiXinBlog(this);
        // The auth request is sent and the listener added only when registerIfInstalled returns
        // true. Otherwise errorCode picks the toast: 20496 and 20498 each have their own message,
        // any other value gets the generic login failure, and the activity then finishes
        // cancelled.
        if (this.wechatLogin.registerIfInstalled()) {
            this.wechatLogin.sendAuthRequest();
            WxResultDispatcher.addListener(new WxLoginListener(this));
        } else {
            switch (this.wechatLogin.errorCode) {
                case 20496:
                    Toast.makeText(this, getResources().getString(R.string.share_wechat_not_installed), Toast.LENGTH_SHORT).show();
                    break;
                case 20498:
                    Toast.makeText(this, getResources().getString(R.string.share_wechat_version_low), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this, getResources().getString(R.string.share_wechat_login_failed), Toast.LENGTH_SHORT).show();
            }

            setResult(Activity.RESULT_CANCELED, this.requestIntent);
            finish();
        }
    }

    /**
     * Starts the token exchange on a new thread through LoginCompleteRunnable, which is given this
     * activity and the code.
     */
    public void fetchAccessToken(String code) {
        if (this.wechatLogin == null) {
            setResult(Activity.RESULT_CANCELED, this.requestIntent);
            finish();
        }
        (new Thread(new LoginCompleteRunnable(this, code))).start();
    }
}
