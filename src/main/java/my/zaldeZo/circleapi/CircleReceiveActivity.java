package my.zaldeZo.circleapi;

import android.os.Bundle;

import com.garnefen.cn.circlesdk.LoginSession;

import my.zaldeZo.BaseActivity;

public class CircleReceiveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is handed to the login session for handling.
        LoginSession.getInstance(this, 3).handleIntent(getIntent(), this);
    }
}
