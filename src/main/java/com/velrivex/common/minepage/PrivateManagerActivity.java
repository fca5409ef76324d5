/*
 * Privacy management page whose title bar back button and blacklist row are handled by a
 * BackClickListener and a BlacklistClickListener, each bound to this activity.
 */
package com.velrivex.common.minepage;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.ctrls.TitleBarView;

public class PrivateManagerActivity extends BaseActivity {

    private TitleBarView titleBar;
    private RelativeLayout blockLayout;
    Context context;

    @Override
    public Object getLayout() {
        // context is assigned here in getLayout rather than in initView, so it is set as soon as
        // the layout has been requested.
        context = this;
        return R.layout.activity_private_manager;
    }

    @Override
    public void initListener() {
        titleBar.setOnBackBtnClickListener(new BackClickListener(this));
        blockLayout.setOnClickListener(new BlacklistClickListener(this));
    }

    @Override
    public void initView() {
        titleBar = (TitleBarView)findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.setting_private_manager));
        blockLayout = (RelativeLayout)findViewById(R.id.blockLayout);
    }
}
