/*
 * Checks template actions before BeautyCommunityActivity handles them. It runs the url through
 * ResourceCmdProCheckUtil, and when any ClickListener callback fires it forwards the stored intent
 * marked with isFromProxyAct. Intents with any other action are forwarded at once. An intent with
 * no action, or a template action without a url, just closes this activity. Orientation is locked
 * to portrait except on API 26.
 */
package cn.garmevio.community.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.garmevio.command.ClickHandler.ClickListener;
import cn.garmevio.resource.ResourceCmdProCheckUtil;

public class BeautyCommunityProxyActivity extends AppCompatActivity implements ClickListener {

    /**
     * Holds the template intent from onCreate until the first ClickListener callback. It is
     * cleared after forwarding, so a later callback finds it null and only finishes.
     */
    private Intent pendingIntent;

    private void launchPendingIntent() {
        if (pendingIntent != null) {
            forwardToActivity(pendingIntent);
            pendingIntent = null;
        } else {
            finish();
        }
    }

    private void forwardToActivity(Intent intent) {
        Intent cmdIntent = new Intent(intent);
        cmdIntent.setClass(this, BeautyCommunityActivity.class);
        // This flag makes BeautyCommunityActivity open the template instead of sending the intent
        // back here.
        cmdIntent.putExtra("isFromProxyAct", true);
        startActivity(cmdIntent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Build.VERSION_CODES.O is API 26; on that version alone the portrait request is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (".community.action.template".equals(
                        action.replace(getPackageName(), ""))) {
                    String url = getIntent().getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        pendingIntent = intent;
                        // This activity passes itself as the ClickListener, so whichever callback
                        // the check triggers ends in launchPendingIntent.
                        ResourceCmdProCheckUtil.execute(this, url, this, "template");
                    } else {
                        finish();
                    }
                } else {
                    forwardToActivity(intent);
                }
                // Every path with a non-null action returns here, after forwarding, storing the
                // intent or finishing.
                return;
            }
        }

        finish();
    }

    @Override
    public void onOpenPage(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenWeb(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenSystemWeb(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onShare(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenBusiness(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenApp(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenMall(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenCamera(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenTopic(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenOther(Context context, String... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenPageWithArgs(Context context, Object... data) {
        launchPendingIntent();
    }

    @Override
    public void onOpenResource(Context context, int resType, String... data) {
        launchPendingIntent();
    }
}
