/*
 * Settings page with two rows: message management opens a web page whose URL is built by
 * RequestBuilder, and privacy management opens another page with empty parameters. initView must
 * run before initListener, which wires the title bar back button through SettingBackClickListener
 * to onBackPressed, so both back paths log the same event.
 */
package com.velrivex.common.minepage;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

import org.json.JSONObject;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TitleBarView titleBar;
    private RelativeLayout messageLayout;
    private RelativeLayout privateLayout;

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void initListener() {
        titleBar.setOnBackBtnClickListener(new SettingBackClickListener(this));
        messageLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        context = this;
        titleBar = (TitleBarView)findViewById(R.id.titileBar);
        titleBar.setTitle(getString(R.string.setting));
        messageLayout = (RelativeLayout)findViewById(R.id.messageLayout);
        privateLayout = (RelativeLayout)findViewById(R.id.privateLayout);
    }

    @Override
    public void onClick(View view) {
        if(view == messageLayout){
            CircleShenCeStat.onClickEvent(context, R.string.社区设置_我的_设置页面_点击消息管理);
            HashMap<String,Object> param = new HashMap<>();
            // The route string and an empty JSONObject go to RequestBuilder.buildUrl, and the
            // resulting URL is passed under request, with the title under TITLE_KEY.
            param.put("request",RequestBuilder.buildUrl(context,"?r=WebView/UserSettingPage",new JSONObject()));
            param.put("TITLE_KEY",getString(R.string.setting_message_manager));
            ActivityLoader.startActivity(context, "1280188",param);
        }else if(view == privateLayout){
            CircleShenCeStat.onClickEvent(context, R.string.社区设置_我的_设置页面_点击隐私管理);
            HashMap<String,Object> param = new HashMap<>();
            ActivityLoader.startActivity(context,"1280308",param);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and the click is logged after; context still refers to this activity
        // here because this class never clears it.
        super.onBackPressed();
        CircleShenCeStat.onClickEvent(context, R.string.社区设置_我的_设置页面_点击返回);
    }
}
