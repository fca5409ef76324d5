/*
 * Passes the launching intent to CircleApi.getInstance(this, 3).handleCallBackMessage on creation,
 * with this activity as the callback.
 */
package com.elnenor.zaldeZo.circleapi;

import android.os.Bundle;

import com.garnefen.cn.circlesdk.CircleApi;

import my.zaldeZo.BaseActivity;

public class CircleReceiveActivity
        extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CircleApi.getInstance(this, 3).handleCallBackMessage(getIntent(), this);
    }
}
