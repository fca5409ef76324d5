package my.zaldeZo.circleapi;

import android.os.Bundle;

import com.garnefen.cn.circlesdk.CircleApi;

import my.zaldeZo.BaseActivity;

public class CircleReceiveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent (the Circle app's share result) is handed to the Circle SDK.
        CircleApi.getInstance(this, 3).handleCallBackMessage(getIntent(), this);
    }
}
