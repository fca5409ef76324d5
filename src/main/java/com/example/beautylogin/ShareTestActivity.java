/*
 * Test screen with one button per social network. Every button shares the same title, text, image
 * and link built in initData; only the target network on the shared ShareValueHZCommon is switched
 * before it goes to the share listener held by BeautyLoginCall. Without a registered listener, a
 * toast is shown and nothing is shared. Results return through onActivityResult, where the codes
 * 1001 and 1002 each show their own toast.
 */
package com.example.beautylogin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

public class ShareTestActivity extends LoginBaseActivity implements View.OnClickListener{
    private Button wxpyq,wxhy,wb,qqkj,qqhy,facebook,twitter;
    /**
     * One mutable instance is reused for every click, and each branch of onClick overwrites its
     * network before sharing.
     */
    private ShareValueHZCommon shareValue;
    /**
     * These custom result codes differ from RESULT_OK (-1) and RESULT_CANCELED (0), so they cannot
     * be confused with the standard outcomes.
     */
    private static final int SHARE_SUCCESS_RESULT_CODE=1001;
    private static final int SHARE_FAIL_RESULT_CODE=1002;

    /**
     * Runs after initView, as the base class orders the hooks. The network passed here is only a
     * default, because each click replaces it.
     */
    @Override
    protected void initData() {
         //分享参数
        shareValue = new ShareValueHZCommon("\u5206\u4eabtitle", "\u5206\u4eabcontent\uff0c\u5206\u4eabcontent", "https://www.baidu.com/img/bd_logo1.png", "https://www.baidu.com/",
                ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share_test);
        wxpyq=(Button)findViewById(R.id.id_wxpyq);
        wxhy=(Button)findViewById(R.id.id_wxhy);
        wb=(Button)findViewById(R.id.id_wb);
        qqkj=(Button)findViewById(R.id.id_qqkj);
        qqhy=(Button)findViewById(R.id.id_qqhy);
        facebook=(Button)findViewById(R.id.id_facebook);
        twitter=(Button)findViewById(R.id.id_twitter);


    }

    @Override
    protected void initListener() {
        wxpyq.setOnClickListener(this);
        wxhy.setOnClickListener(this);
        wb.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void onClick(View view) {
        // The listener is checked before the view id, so every button reports a missing listener
        // the same way.
        if(BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin()==null){
           showToast("\u63a5\u53e3\u6ca1\u6709\u88ab\u8d4b\u503c");
            return;
        }
        int id = view.getId();
        // Each id maps to exactly one network constant; an id that matches none of them does
        // nothing.
        if (id == R.id.id_wxpyq) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_wxhy) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.WECHAT);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_wb) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.WEIBO);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_qqkj) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.QZONE);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_qqhy) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.QQ);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_facebook) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.FACEBOOK);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        } else if (id == R.id.id_twitter) {
            shareValue.setSocialNetwork(ShareValueHZCommon.SocialNetwork.TWITTER);
            BeautyLoginCall.getInstance().getOnShareListenter_beautyLogin().onShare(this, shareValue);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancellation and a null Intent are ignored, so a result that arrives without data shows
        // no toast even when its code matches.
        if (resultCode==RESULT_CANCELED)
            return;
        if (data == null)
            return;
        if (resultCode==SHARE_SUCCESS_RESULT_CODE)
            Toast.makeText(ShareTestActivity.this,"\u5206\u4eab\u6210\u529f...",Toast.LENGTH_SHORT).show();
        if (resultCode==SHARE_FAIL_RESULT_CODE)
            Toast.makeText(ShareTestActivity.this,"\u5206\u4eab\u5931\u8d25...",Toast.LENGTH_SHORT).show();
    }
}
